/*
 * RecyclerView subclass whose two overrides just call the superclass, so it behaves as a plain
 * RecyclerView.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class DebugRecyclerView : RecyclerView {
    /**
     * The only constructor, so it needs a non-null AttributeSet, as when inflated from layout XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }
}
