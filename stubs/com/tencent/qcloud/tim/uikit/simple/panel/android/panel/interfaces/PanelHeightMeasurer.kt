// Stand-in for the panel switch library's panel height source (keyboard/emoji panel switcher, repackaged into the IM kit)
package com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces

/** The height a panel opened by the trigger view gets before a keyboard height is known. */
interface PanelHeightMeasurer {
    fun getPanelTriggerId(): Int
    fun getTargetPanelDefaultHeight(): Int
    fun synchronizeKeyboardHeight(): Boolean
}
