package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.common.RoomDefine

// A request counts as expired once it is older than one minute
internal object BaseRoomLiveFragmentAgreeRequestByUserClosure2 : (RoomDefine.Request) -> Boolean {
    override fun invoke(request: RoomDefine.Request): Boolean {
        // For example, a request stamped 61,000 ms ago is expired; one exactly 60,000 ms old is
        // not.
        return System.currentTimeMillis() - request.timestamp > 1000 * 60
    }
}
