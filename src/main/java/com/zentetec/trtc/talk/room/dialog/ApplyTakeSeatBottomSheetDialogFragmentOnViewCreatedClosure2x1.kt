/*
 * When switching to apply-to-take seat mode succeeds, it toasts a confirmation and publishes
 * APPLY_TO_TAKE to the shared seat state; errors go to ErrorLocalized.
 */
package com.zentetec.trtc.talk.room.dialog

import com.blankj.utilcode.util.ToastUtils
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized

/**
 * 切换成申请上麦模式的回调
 */
class ApplyTakeSeatBottomSheetDialogFragmentOnViewCreatedClosure2x1(private val fragment: ApplyTakeSeatBottomSheetDialogFragment) :
    RoomDefine.ActionCallback {

    override fun onSuccess() {
        ToastUtils.showShort("申请上麦模式已生效")
        // postValue can be called from any thread, and observers see the new mode later on the
        // main thread.
        fragment.voiceRoomManager.seatState.seatMode.postValue(RoomDefine.SeatMode.APPLY_TO_TAKE)
    }

    override fun onError(error: CommonDefine.Error, message: String) {
        ErrorLocalized.onError(error, message)
    }
}
