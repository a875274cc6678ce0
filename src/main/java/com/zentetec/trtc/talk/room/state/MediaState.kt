package com.zentetec.trtc.talk.room.state

import androidx.lifecycle.MutableLiveData

/** The local user's media: whether the microphone's audio is going out */
class MediaState {
    @JvmField
    val isMicrophoneAudio = MutableLiveData(false)

    /** Set once the user granted the microphone, so later opens skip the request */
    @JvmField
    var hasMicrophonePermission = false
}
