/*
 * Lets a scrollable child sit inside a ViewPager2. Every intercepted touch goes to
 * handleParentIntercept, which finds the nearest ViewPager2 ancestor and checks whether the first
 * child can scroll along the pager's axis. It then sets requestDisallowInterceptTouchEvent on the
 * direct parent, which passes the flag up to the pager. touchStartX/Y are set on ACTION_DOWN, and
 * later ACTION_MOVE events are measured from them.
 */
package com.zy.gamapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @JvmField
    var touchSlop = 0
    @JvmField
    var touchStartX = 0f
    @JvmField
    var touchStartY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        var parent = parent as? View
        while (parent != null && parent !is ViewPager2) {
            parent = parent.parent as? View
        }
        return parent as? ViewPager2
    }

    fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // A positive delta maps to direction -1, so the check asks whether content can scroll back
        // toward its start: delta 30 gives -1, and delta -1 gives 1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    // Keeps the gesture in the child while it can scroll, otherwise hands it to the parent ViewPager2.
    fun handleParentIntercept(event: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation
        // With no scroll room either way along the pager axis, or with no child, nothing is
        // disallowed and the pager handles the gesture as usual.
        if (!canScrollInDirection(orientation, -1f)
            && !canScrollInDirection(orientation, 1f)) return

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchStartX
                val dy = event.y - touchStartY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager axis is halved, so the child keeps the gesture unless
                // it clearly belongs to the pager. For example, a horizontal pager with dx 30 and
                // dy 10 gives 15 against 10, past a slop of 8. The child then keeps the gesture
                // only if canScrollInDirection(0, 30) holds.
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
