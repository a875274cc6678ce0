/*
 * Opens the local microphone through the voice room service, first asking for audio recording
 * permission when the shared media state records none. A granted request is saved back into that
 * state, so later calls open the microphone directly.
 */
package com.zentetec.trtc.talk.room.manager

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.qcloud.tuicore.util.PermissionRequester
import com.zentetec.trtc.talk.room.api.IVoiceRoom
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.state.VoiceRoomState
import com.zentetec.trtc.talk.room.system.App

class MediaManager(val state: VoiceRoomState, private val service: IVoiceRoom) : BaseManager(state, service) {

    @SuppressLint("WrongConstant")
    fun requestMicrophonePermissions(context: Context, callback: PermissionRequester.SimpleCallback?) {
        PermissionRequester.permission("android.permission.RECORD_AUDIO").callback(callback).request()
    }

    fun startMicrophone(callback: RoomDefine.ActionCallback?) {
        // The cached flag means the permission prompt appears only while no grant has been
        // recorded.
        if (mMediaState.hasMicrophonePermission) {
            service.openLocalMicrophone(callback)
        } else {
            requestMicrophonePermissions(App.context, object : PermissionRequester.SimpleCallback {
                override fun onGranted() {
                    // Set before opening, so a repeat call skips the request.
                    mMediaState.hasMicrophonePermission = true
                    service.openLocalMicrophone(callback)
                }

                // On denial the microphone stays closed and the action callback is not invoked.
                override fun onDenied() {}
            })
        }
    }

    override fun destroy() {
        Logger.info(FILE, " destroy")
    }

    companion object {
        private const val FILE = "MediaManager"
    }
}
