/*
 * Binds a square-entry conversation row, showing the current user's province and a pink ripple
 * around the head image. It also offers a looping scale animation for any ImageView, and the
 * animator is kept in a field so that stopBreathAnimation can cancel it.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.zy.gamlib.base.constant.currentUserExt
import com.zy.gamlib.base.view.RippleCircleView

class ConversationChatSquareEntryCustomHolder(itemView: View) : ConversationBaseHolder(itemView) {

    private var breathAnimator: ObjectAnimator? = null
    /**
     * The conversation and position are ignored; the label depends only on currentUserExt, and the
     * ripple restarts on every bind.
     */
    override fun layoutViews(conversation: ConversationInfo?, position: Int) {
        rootView.findViewById<TextView>(R.id.tv_province).text =
            currentUserExt.familyProvince.ifEmpty {
                "广场"
            }
        rootView.findViewById<RippleCircleView>(R.id.ivHeadStroke).apply {
            setCircleColor(Color.parseColor("#FF7FC4"))
            startAnimation()
        }

    }

    // 呼吸缩放动画
    fun startBreathAnimation(view: ImageView) {
        // Three keyframes make each 1600 ms cycle grow to 1.8x and shrink back to normal size,
        // reaching the peak at about 800 ms.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.8f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.8f, 1.0f)
        breathAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            duration = 1600
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
        breathAnimator?.start()
    }

    fun stopBreathAnimation() {
        breathAnimator?.apply {
            cancel()
            removeAllListeners()
        }
        // Clearing the field means a second stop call does nothing.
        breathAnimator = null
    }
}
