/*
 * Listens for IM signaling events. A new invitation is only passed on to the base listener's
 * handler.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.tencent.imsdk.v2.V2TIMSignalingListener

class ZegoRoomEngineImplV2TIMSignalingListenerClosure:V2TIMSignalingListener() {
    override fun onReceiveNewInvitation(
        inviteID: String?,
        inviter: String?,
        groupID: String?,
        inviteeList: MutableList<String>?,
        data: String?
    ) {
        // All arguments, nulls included, go to the superclass unchanged.
        super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data)
    }
}
