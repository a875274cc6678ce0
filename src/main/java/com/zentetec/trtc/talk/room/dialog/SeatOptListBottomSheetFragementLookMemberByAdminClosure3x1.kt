/*
 * Room action callback whose success handler has no effect, so a successful action passes without
 * any update or message.
 */
package com.zentetec.trtc.talk.room.dialog

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

class SeatOptListBottomSheetFragementLookMemberByAdminClosure3x1 : RoomDefine.ActionCallback{
    override fun onSuccess() {
    }

    override fun onError(error: CommonDefine.Error?, message: String?) {
        TODO("Not yet implemented")
    }
}
