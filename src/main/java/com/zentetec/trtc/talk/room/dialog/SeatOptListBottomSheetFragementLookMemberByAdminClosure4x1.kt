/*
 * Room action callback with empty success and error handlers, so either outcome of the action
 * passes without any visible effect.
 */
package com.zentetec.trtc.talk.room.dialog

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

class SeatOptListBottomSheetFragementLookMemberByAdminClosure4x1  : RoomDefine.ActionCallback{
    override fun onSuccess() {

    }

    override fun onError(error: CommonDefine.Error?, message: String?) {

    }
}
