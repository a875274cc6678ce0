/*
 * Turns the local user's audio on in four steps: it unmutes the remote stream for AppStore.userId,
 * opens the microphone, unmutes local audio, then sets isMicrophoneAudio to true.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.system.AppStore
import kotlin.jvm.functions.Function0

internal class BaseRoomLiveFragmentInitViewClosure2x1(private val fragment: BaseRoomLiveFragment) : Function0<Unit> {
	override fun invoke() {
		fragment.voiceRoomManager.voiceRoom.muteRemoteAudioStream(AppStore.userId, false)
		// With null callbacks the flag below is set at once, without waiting for these calls to
		// succeed.
		fragment.voiceRoomManager.voiceRoom.openLocalMicrophone(null)
		fragment.voiceRoomManager.voiceRoom.unmuteLocalAudio(null)
		fragment.voiceRoomManager.mediaState.isMicrophoneAudio.value = true
	}
}
