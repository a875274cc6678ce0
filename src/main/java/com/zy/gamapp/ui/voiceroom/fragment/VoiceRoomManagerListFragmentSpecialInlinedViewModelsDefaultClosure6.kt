/*
 * Returns the captured fragment on every call.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.fragment.app.Fragment

class VoiceRoomManagerListFragmentSpecialInlinedViewModelsDefaultClosure6(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
