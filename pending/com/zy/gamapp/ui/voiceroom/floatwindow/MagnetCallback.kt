/*
 * Forwards the magnet view's primary and secondary actions to handlers held in PartyEasyFloat; an
 * unset handler makes that action do nothing.
 */
package com.zy.gamapp.ui.voiceroom.floatwindow

import floating.MagnetViewCallback
import com.zy.gamapp.ui.live.floatwindow.FloatingMagnetView

class MagnetCallback: MagnetViewCallback {
    override fun onPrimaryAction(magnetView: FloatingMagnetView) {
        PartyEasyFloat.primaryClickAction?.invoke(magnetView)
    }

    override fun onSecondaryAction(magnetView: FloatingMagnetView) {
        PartyEasyFloat.secondaryClickAction?.invoke(magnetView)
    }

}
