/*
 * A ViewPager whose swipe paging stays off until pagingEnabled is set true; while it is false both
 * touch hooks return false, so the pager neither intercepts nor consumes touches.
 */
package com.zy.gamapp.redpackage

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 防止横向滑动喝左右双页面设置冲突
 */
class UnScrollableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ViewPager(context, attrs) {
    var pagingEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean
            = if (pagingEnabled) super.onInterceptTouchEvent(event) else false

    override fun onTouchEvent(event: MotionEvent): Boolean
            = if (pagingEnabled) super.onTouchEvent(event) else false
}
