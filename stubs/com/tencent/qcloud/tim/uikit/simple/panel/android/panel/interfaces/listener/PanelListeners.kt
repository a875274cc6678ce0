// Stand-in for the panel switch library's listeners (keyboard/emoji panel switcher, repackaged into the IM kit)
package com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener

import android.view.View
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.IPanelView

/** Told when the keyboard, a panel or nothing is shown below the input. */
interface OnPanelChangeListener {
    fun onKeyboard()
    fun onNone()
    fun onPanel(panel: IPanelView?)
    fun onPanelSizeChange(panel: IPanelView?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int)
}

interface OnKeyboardStateListener {
    fun onKeyboardChange(visible: Boolean, height: Int)
}

interface OnEditFocusChangeListener {
    fun onFocusChange(view: View?, hasFocus: Boolean)
}

interface OnViewClickListener {
    fun onClickBefore(view: View?)
}
