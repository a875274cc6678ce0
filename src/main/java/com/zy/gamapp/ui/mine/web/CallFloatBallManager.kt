/*
 * Shows one shared floating ball over the current activity's decor view during a call. Tapping the
 * ball posts a MessageEvent and reopens TCAudioCallActivity. The single floatBall instance
 * outlives any one activity: addFloatBall builds it lazily and attaches it, and removeFloatBall
 * only detaches it. destroyFloatBall also releases its timer and drops it, so the next add builds
 * a fresh ball.
 */
package com.zy.gamapp.ui.mine.web

import android.app.Activity
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity
import eventbus.EventBusHelper

object CallFloatBallManager {
    /**
     * Built on the application context rather than on an activity, so the same view can be
     * attached to different activities' decor views.
     */
    private var floatBall: CallFloatBallView? = null

    fun removeFloatBall(activity: Activity) {
        val decorView = activity.window.decorView as ViewGroup
        floatBall?.takeIf { it.parent != null }?.let {
            decorView.removeView(it)
        }
    }

    fun addFloatBall(activity: Activity) {
        if (floatBall == null) {
            floatBall = CallFloatBallView(activity.applicationContext).apply {
                setOnClickListener {
                    // 悬浮球点击事件
                    EventBusHelper.getInstance().post(MessageEvent(162,2))
                    val intent = Intent(context, TCAudioCallActivity::class.java).apply {
                        // NEW_TASK is needed because the click starts the activity from an
                        // application context. REORDER_TO_FRONT brings an existing call activity
                        // forward instead of stacking a new one.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        putExtra("param_layout", "param_layout_recover_full")
                    }
                    context.startActivity(intent)
                }
            }
        }
        val displayMetrics: DisplayMetrics = activity.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // 获取悬浮球的宽高
        floatBall?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val width = floatBall?.measuredWidth ?: 0
        val height = floatBall?.measuredHeight ?: 0

        // 设置悬浮球的位置
        val params = FrameLayout.LayoutParams(width, height).apply {
            // Example: on a 1080x2340 screen with a 150x150 ball, leftMargin is 930 and topMargin
            // is 1170 - 75 = 1095.
            leftMargin = screenWidth - width // 在屏幕右侧
            topMargin = (screenHeight / 2) - (height / 2) // 在屏幕垂直中心
        }
        val decorView = activity.window.decorView as ViewGroup
        // addView rejects a view that already has a parent, so a ball still attached elsewhere is
        // left where it is.
        if (floatBall?.parent == null) {
            decorView.addView(floatBall, params)
        }
    }

    fun destroyFloatBall(activity: Activity) {
        removeFloatBall(activity)
        // The timer is released before the reference is cleared, since nothing can reach the view
        // afterwards.
        floatBall?.releaseTimer() // 释放定时器
        floatBall = null
    }
}
