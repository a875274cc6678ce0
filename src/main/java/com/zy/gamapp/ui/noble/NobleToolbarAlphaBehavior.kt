/*
 * Fades a Toolbar and the view with id tabLayout from transparent to opaque as nested content
 * scrolls. It accepts every nested scroll, adds each consumed vertical delta to a running offset,
 * and maps that offset onto a background alpha of 0 to 255 applied to both views. Each change is
 * also reported through alphaListener, as a value from 0 to 255 rather than 0 to 1.
 */
package com.zy.gamapp.ui.noble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.blankj.utilcode.util.SizeUtils
import com.zy.gamapp.R

class NobleToolbarAlphaBehavior(mContext: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<Toolbar>(mContext, attrs) {

    private var tabLayout: View? = null
    private var startOffset = 0 // 开始渐变的偏移量
    private var endOffset = 0 // 结束渐变的偏移量
    private var offset = 0 // 当前的偏移量

    //Toolbar透明度变化监听
    var alphaListener: ((alpha: Float) -> Unit)? = null

    /**
     * Returning true accepts every nested scroll on any axis, so onNestedScroll receives all
     * scroll events.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: Toolbar, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: Toolbar, target: View, dxConsumed: Int, dyConsumed: Int,dxUnconsumed: Int, dyUnconsumed: Int,type: Int) {
        this.tabLayout = coordinatorLayout.findViewById<View>(R.id.tabLayout)
        startOffset = 0 // 开始渐变的偏移量
        // The fade spans the toolbar height plus 40dp, and is recomputed on each event in case the
        // height changes.
        endOffset = child.height + SizeUtils.dp2px(40f) // 结束渐变的偏移量
        offset += dyConsumed // 累计偏移量，向上滑动为正数，向下滑动为负数
        when {
            //完全透明
            offset <= startOffset -> {
                child.background.alpha = 0 // 设置透明度为0，完全透明
                tabLayout?.background?.alpha=0 // 设置透明度为0，完全透明
                alphaListener?.invoke(0.0f)
            }

            //渐变
            (startOffset + 1 <= offset) && (offset < endOffset) -> {
                // For example, with endOffset 270 and offset 135, 135/270*255 = 127.5, which
                // rounds to 128; offset is not clamped, so the other branches pin alpha at 0 or
                // 255.
                val alpha = Math.round((offset - startOffset) / (endOffset * 1f) * 255)
                child.background.alpha = alpha // 设置透明度为alpha
                alphaListener?.invoke(alpha.toFloat())
                tabLayout?.background?.alpha=alpha // 设置透明度为alpha
            }
            //完全不透明
            offset >= endOffset -> {
                child.background.alpha = 255 // 设置透明度为255，完全不透明
                tabLayout?.background?.alpha=255 // 设置透明度为255，完全不透明
                alphaListener?.invoke(255f)
            }
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: Toolbar, dependency: View): Boolean {
        return false
    }

    companion object {
        private const val TAG = "ToolbarAlphaBehavior"
    }
}
