/*
 * No-argument callback that retries entry by calling enterRoom again on the fragment with the same
 * VoiceRoomInfo it was built with.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo

internal class BaseRoomLiveFragmentEnterRoomOnErrorClosure1x1(
    private val fragment: BaseRoomLiveFragment,
    private val voiceRoomInfo: VoiceRoomInfo) : () -> Unit {
    override fun invoke() {
        fragment.enterRoom(voiceRoomInfo)
    }
}
