/*
 * Handles one user asking another to turn off their microphone, using IM signaling invitations, as
 * the shared base for voice room implementations. requestUserMuteMic sends one target user an
 * invitation whose JSON payload is a Request with requestAction 1. On the target device, the
 * signaling listener reads that payload. It then shuts off local audio and the microphone, clears
 * the media state flag and accepts the invitation. The listener is registered in init and must be
 * removed through destroy. Subclasses supply the audio methods through IVoiceRoom and may override
 * LOGTAG and bindRoomInfo.
 */
package com.zentetec.trtc.talk.room.api.impl

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.zentetec.trtc.talk.room.api.IVoiceRoom
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.Request
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.system.AppStore
import com.zy.gamlib.base.BaseApplication

abstract class BaseVoiceRoom: IVoiceRoom {
    /**
     * Read only when a mute request arrives. While it is null, audio is still shut off, but the
     * microphone state flag is not updated.
     */
    var voiceRoomManager: VoiceRoomManager? = null
    open val LOGTAG = "BaseVoiceRoom"
    var roomId = ""

    /**
     * Set by bindRoomInfo; nothing in this class reads it.
     */
    var roomInfo: RoomDefine.RoomInfo? = null

    override fun destroy() {
        // Removes the same listener instance that init registered. Without this call the signaling
        // manager keeps holding the listener, and through it this room, and it keeps reacting to
        // invitations.
        V2TIMManager.getSignalingManager().removeSignalingListener(v2TIMSignalingListener)
    }

    /**
     * The invitation carries the sender's own id as Request.userId and goes only to online users,
     * with empty offline push info and a 5 second timeout. On failure the caller gets a null error
     * and the SDK description, and the numeric code is lost.
     */
    override fun requestUserMuteMic(userId: String, mute: Boolean, callback: RoomDefine.ActionCallback?) {
        val request = Request()
        // Action 1 is the only value the receiving listener acts on.
        request.requestAction = 1
        request.userId = AppStore.userId
        V2TIMManager.getSignalingManager().invite(
            userId,
            request.toJson(),
            true,
            V2TIMOfflinePushInfo(),
            5,
            object : V2TIMCallback {
                override fun onSuccess() {
                    callback?.onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    callback?.onError(null, desc ?: "Unknown error")
                }

            })
    }

    private val v2TIMSignalingListener = object: V2TIMSignalingListener() {
        override fun onReceiveNewInvitation(
            inviteID: String?,
            inviter: String?,
            groupID: String?,
            inviteList: MutableList<String>?,
            data: String?
        ) {
            super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteList, data)
            // Invitations with no invitee list or no payload are dropped.
            if (inviteList == null) return
            if (null == data) return
            // Only invitations that list the current user are handled; one addressed only to other
            // members is ignored.
            if (inviteList.contains(AppStore.userId)) {
                val request: Request? = Gson().fromJson(data, Request::class.java)
                request ?: return
                // Any other requestAction value is ignored, without the invitation being accepted
                // or rejected.
                when (request.requestAction) {
                    1 -> { //邀请静麦
                        val intent = Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_MANAGER_CLOSAE_MIC")
                        LocalBroadcastManager.getInstance(BaseApplication.loadModuleProxyOf()).sendBroadcast(intent)
                        Logger.d(LOGTAG, "onReceiveNewInvitation: requestAction is REQUEST_ACTION_INVITE_MUTE_MIC")
                        // 收到邀请静麦
                        muteRemoteAudioStream(AppStore.userId, true)
                        muteLocalAudio()
                        closeLocalMicrophone()
                        val mediaState = voiceRoomManager?.mediaState
                        // Updates the shared media state so observers show the microphone as off.
                        mediaState?.isMicrophoneAudio?.value = false
                        // 接受邀请
                        V2TIMManager.getSignalingManager().accept(
                            inviteID,
                            "",
                            object : V2TIMCallback {
                                override fun onSuccess() {
                                    Logger.d(LOGTAG, "onReceiveNewInvitation: accept success")
                                }

                                override fun onError(code: Int, desc: String?) {
                                    Logger.e(
                                        LOGTAG,
                                        "onReceiveNewInvitation: accept error, code:${code}, desc:${desc}"
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * The listener property is declared above this block, so it is already built here. Placing
     * this block above that property would register a null listener.
     */
    init {
        // 监听信令邀请消息
        V2TIMManager.getSignalingManager().addSignalingListener(v2TIMSignalingListener)
    }

    /**
     * Open so subclasses can extend binding; the base class only stores the value.
     */
    open fun bindRoomInfo(roomInfo: RoomDefine.RoomInfo){
        this.roomInfo = roomInfo
    }

}
