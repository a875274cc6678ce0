/*
 * Combo-finish handler that resets the fragment's startCount to zero and removes the gift view's
 * combo loop when that view exists.
 */
package com.zy.gamapp.ui.voiceroom.fragment

internal class BaseRoomLiveFragmentInitBarrageOnComboFinishClosure3x1(private val fragment: BaseRoomLiveFragment) : () -> Unit {
    override fun invoke() {
        fragment.startCount = 0
        fragment.tuiPartyGiftPlayView?.removeComboLoop()
    }
}
