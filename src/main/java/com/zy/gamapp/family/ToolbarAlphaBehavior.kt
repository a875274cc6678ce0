/*
 * Fades a Toolbar's background in as nested content scrolls, and switches its navigation icon and
 * title between white and black. onStartNestedScroll accepts every nested scroll, so
 * onNestedScroll receives each consumed vertical delta and adds it to a running offset. The fade
 * runs over one toolbar height. onDependentViewChanged only logs and reports no change.
 */
package com.zy.gamapp.family

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.blankj.utilcode.util.LogUtils
import com.zy.gamapp.R

class ToolbarAlphaBehavior(mContext: Context, attrs: AttributeSet?) :
        CoordinatorLayout.Behavior<Toolbar>(mContext, attrs) {
    private var startOffset = 0
    private var endOffset = 0
    /**
     * Running sum of dyConsumed across all scrolls, kept for the life of the behavior and never
     * clamped, so it can drop below zero or pass the height.
     */
    private var offset = 0
    override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: Toolbar,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
    ): Boolean {
        //返回true，表示开始滑动
        return true
    }

    override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: Toolbar,
            dependency: View
    ): Boolean {
        LogUtils.e("onDependentViewChanged")
        return false
    }

    override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: Toolbar,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int
    ) {
        // The title view may be absent, so the null checks below skip it.
        val appCompatTextView = child.findViewById<AppCompatTextView>(R.id.title)
        startOffset = 0
        // Re-read on every scroll, so a change in toolbar height also moves the end of the fade
        // range.
        endOffset = child.height
        offset += dyConsumed
        if (offset <= startOffset) {
            child.background.alpha = 0
            if (child.navigationIcon != null) {
                child.navigationIcon!!.setTint(Color.WHITE)
            }
            if (appCompatTextView != null) {
                appCompatTextView.setTextColor(Color.WHITE)
            }
        } else if (offset in (startOffset + 1) until endOffset) {
            // The alpha scales with distance over the height: height 200 and offset 100 give
            // 100/200*255 = 127.5, which rounds to 128.
            val alphaOffset = Math.round((offset - startOffset).toFloat() / endOffset * 255)
            child.background.alpha = alphaOffset
            if (child.navigationIcon != null) {
                child.navigationIcon!!.setTint(Color.BLACK)
            }
            if (appCompatTextView != null) {
                appCompatTextView.setTextColor(Color.BLACK)
            }
        } else if (offset >= endOffset) {
            child.background.alpha = 255
            if (child.navigationIcon != null) {
                child.navigationIcon!!.setTint(Color.BLACK)
            }
            if (appCompatTextView != null) {
                appCompatTextView.setTextColor(Color.BLACK)
            }
        }
    }

    companion object {
        private const val TAG = "ToolbarAlphaBehavior"
    }
}
