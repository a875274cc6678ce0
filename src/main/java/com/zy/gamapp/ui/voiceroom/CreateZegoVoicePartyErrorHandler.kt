/*
 * Turns a create-party failure into an error result on the observer, with a message mapped from
 * the throwable.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo

internal fun onCreateZegoVoicePartyError(
    liveRequestCallback: GamResponseObserver<VoiceRoomInfo>,
    e: Throwable,
) {
    val message = HttpManager.ErrorCodeMapper.toErrorMessage(e)
    // The code is always -1000, whatever the throwable; only the message changes.
    liveRequestCallback.postValue(-1000, message)
}
