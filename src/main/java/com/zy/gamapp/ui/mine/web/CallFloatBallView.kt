/*
 * Draggable floating ball for an ongoing call, showing a round avatar from CallConfig.callHeadUrl
 * and a chronometer counting from CallConfig.callTime. One touch listener handles every gesture
 * and keeps the raw down point, the last raw point and the down time. A move drags the view inside
 * its parent. On release, a short tap becomes a click, and anything else snaps the ball to the
 * nearer side edge. releaseTimer stops the chronometer and drops it.
 */
package com.zy.gamapp.ui.mine.web

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.qcloud.tim.uikit.config.CallConfig
import com.zy.gamapp.R
import com.zy.gamapp.utils.ImageLoader2
import kotlin.math.hypot

/**
 * 悬浮球
 */
class CallFloatBallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var timer: Chronometer? = null
    private var headImage: ImageView?=null
    /**
     * Raw screen coordinates keep the deltas correct even though the view moves under the finger.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var downTime = 0L
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_call_float_ball, this, true)
        isClickable = true
        isFocusable = true
        setOnTouchListener { v, event ->
            val parent = v.parent as ViewGroup
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                lastRawX = downRawX
                lastRawY = downRawY
                downTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastRawX
                    val dy = event.rawY - lastRawY
                    // Moves by the delta since the last event, then clamps to the parent's bounds.
                    // For example, with a parent 1080 wide and a ball 150 wide, x 1000 plus dx 50
                    // gives 1050, which is clamped to 930.
                    val newX = v.x + dx
                    val newY = v.y + dy
                    val maxX = parent.width - v.width
                    val maxY = parent.height - v.height
                    val clampedX = newX.coerceAtLeast(0f).coerceAtMost(maxX.toFloat())
                    val clampedY = newY.coerceAtLeast(0f).coerceAtMost(maxY.toFloat())
                    v.x = clampedX
                    v.y = clampedY
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                val dist = hypot(
                    (event.rawX - downRawX),
                    (event.rawY - downRawY)
                )
                val duration = System.currentTimeMillis() - downTime
                // A tap needs total travel within the system touch slop and less than 300 ms.
                // Otherwise the ball snaps left if its centre is at or left of the parent's
                // centre, and right if not.
                if (dist <= touchSlop && duration < 300L) {
                    v.performClick()
                } else {
                    val parentCenter = parent.width / 2
                    val targetX = if (v.x + v.width / 2 <= parentCenter) {
                        0f
                    } else {
                        (parent.width - v.width).toFloat()
                    }
                    v.animate().x(targetX).setDuration(200).start()
                    }
                }
                else -> return@setOnTouchListener false
            }
                true
        }
        headImage=findViewById(R.id.ivHead)
        ImageLoader2.loadCircle(context,headImage,CallConfig.callHeadUrl)
        timer = findViewById(R.id.chronometer)
        // Setting base to now minus callTime times 1000 ms makes the display start at the elapsed
        // call time; a value of 90 shows 01:30.
        timer?.base = SystemClock.elapsedRealtime() - CallConfig.callTime*1000
        timer?.start()
    }
    fun releaseTimer() {
        timer?.stop()
        timer = null
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
