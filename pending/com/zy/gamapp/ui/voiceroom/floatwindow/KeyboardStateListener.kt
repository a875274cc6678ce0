/*
 * Relays soft-keyboard events to the floating window: showing stores the keyboard height in
 * PartyEasyFloat.windowMode and shifts the picker by it.
 */
package com.zy.gamapp.ui.voiceroom.floatwindow

import com.zy.gamapp.utils.KeyboardObserver

class KeyboardStateListener: KeyboardObserver.KeyboardCallback {

    override fun onKeyboardShown() {
        println("打开键盘")
        PartyEasyFloat.windowMode = KeyboardObserver.keyboardHeight
        PhotoPicker.getInstance().adjustForKeyboard(PartyEasyFloat.windowMode)
    }

    override fun onKeyboardHidden() {
        println("关闭键盘")
        // A stored height of zero or less means nothing was shifted, so no reset is needed.
        if (PartyEasyFloat.windowMode > 0) {
            PhotoPicker.getInstance().resetKeyboardOffset()
        }
    }

}
