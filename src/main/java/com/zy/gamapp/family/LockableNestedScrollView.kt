/*
 * Scroll container whose touch scrolling starts locked and is switched by setScrollingEnabled;
 * while locked it neither intercepts nor consumes touch events.
 */
package com.zy.gamapp.family

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView(context: Context,attributeSet: AttributeSet) : NestedScrollView(context,attributeSet) {

    private var scrollable = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The short-circuit keeps the superclass from seeing the event at all while locked.
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollable && super.onTouchEvent(ev)
    }

    fun setScrollingEnabled(enabled:Boolean){
        this.scrollable = enabled
    }
}
