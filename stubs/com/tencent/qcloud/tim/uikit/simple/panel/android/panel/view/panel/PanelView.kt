// Stand-in for the panel switch library's panel views (keyboard/emoji panel switcher, repackaged into the IM kit)
package com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A panel shown in place of the keyboard when the view with the trigger id is clicked. */
interface IPanelView {
    fun getBindingTriggerViewId(): Int
}

open class PanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IPanelView {
    var triggerViewId: Int = NO_ID

    override fun getBindingTriggerViewId(): Int = triggerViewId
}
