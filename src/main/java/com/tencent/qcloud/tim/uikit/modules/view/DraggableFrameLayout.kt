/*
 * Lets the user drag this layout's first child up and down inside the padding, and turns short
 * taps into click callbacks. ViewDragHelper moves the child during a drag. On release the new
 * position is written into the child's margins, so later layout passes keep it there. The touch
 * methods share initialY: a gesture whose vertical travel from down to up is under 10 pixels is
 * reported to the stored listener. The view passed to the listener is the child of the draggable
 * view under the finger, or this layout if there is none.
 */
package com.tencent.qcloud.tim.uikit.modules.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

class DraggableFrameLayout(context: Context, attr: AttributeSet) :
    FrameLayout(context, attr) {
    /**
     * Set only in onFinishInflate. While it is null, every touch method falls back to
     * FrameLayout's default handling.
     */
    private var draggableView: View? = null

    /**
     * setOnClickListener stores the listener here and never passes it to View. Only
     * onChildViewClick calls it.
     */
    private var onClickListener0: OnClickListener? = null
    /**
     * The y of ACTION_DOWN in this layout's coordinates, compared against ACTION_UP to spot a tap.
     */
    private var initialY = 0f

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child === draggableView
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Returning the current left locks horizontal movement.
            return child.left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Keeps the child inside the padding: with height 1000, child height 200 and padding
            // 20/30, top stays within 20..770. The child must fit, or coerceIn throws for the
            // empty range.
            return top.coerceIn(paddingTop, height - child.height - paddingBottom)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            (releasedChild.layoutParams as LayoutParams).also { params ->
                params.leftMargin = releasedChild.left - paddingLeft
                // Left 40 with paddingLeft 16 gives leftMargin 24. Without the margins, the next
                // layout would put the child back where it was.
                params.topMargin = releasedChild.top - paddingTop
                releasedChild.layoutParams = params
                releasedChild.requestLayout()
            }
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
        }
    }

    private val dragHelper = ViewDragHelper.create(this, 1f, dragCallback)

    /**
     * Looks only at the draggable view's direct children, last index first, so the child drawn on
     * top wins. Returns null if the draggable view is not a ViewGroup.
     */
    private fun findChildViewUnder(event: MotionEvent): View? {
        val draggableView = draggableView ?: return null
        if (draggableView is ViewGroup) {
            for (i in draggableView.childCount - 1 downTo 0) {
                val child = draggableView.getChildAt(i)
                if (child.visibility == VISIBLE && isTouchPointInView(child, event)) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * rawX/rawY and getLocationOnScreen are both screen coordinates, so this works across nested
     * views. The edges count as inside.
     */
    private fun isTouchPointInView(view: View, event: MotionEvent): Boolean {
        val touchX = event.rawX
        val touchY = event.rawY
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewLeft = location[0]
        val viewTop = location[1]
        val viewRight = viewLeft + view.width
        val viewBottom = viewTop + view.height
        return touchX >= viewLeft && touchX <= viewRight && touchY >= viewTop && touchY <= viewBottom
    }

    private fun onChildViewClick(event: MotionEvent) {
        val clickedView = findChildViewUnder(event) ?: this

        onClickListener0?.onClick(clickedView)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            draggableView = getChildAt(0)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val draggableView = draggableView ?: return super.onInterceptTouchEvent(ev)

        // A down is intercepted only when it lands on the draggable view. This routes the gesture
        // to onTouchEvent and dragHelper, while touches elsewhere still reach the children.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            initialY = ev.y
            return isTouchPointInView(draggableView, ev)
        }

        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (draggableView == null) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            // Only vertical travel is measured: a down at y=100 and an up at y=106 counts as a
            // click, whatever the horizontal movement.
            if (abs(event.y - initialY) < 10) {
                onChildViewClick(event)
            }
        }
        // While a drag is active or settling the event is consumed. When idle, FrameLayout's
        // normal handling applies.
        return if (dragHelper.viewDragState == ViewDragHelper.STATE_IDLE) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        this.onClickListener0 = listener
    }
}
