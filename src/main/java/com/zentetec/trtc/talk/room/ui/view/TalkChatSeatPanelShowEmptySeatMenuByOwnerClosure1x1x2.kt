/*
 * Result callback for the owner locking or unlocking an empty seat: on success it flips the seat's
 * locked flag, redraws that seat's row and shows a toast.
 */
package com.zentetec.trtc.talk.room.ui.view

import com.blankj.utilcode.util.ToastUtils
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import com.zentetec.trtc.talk.room.ui.entities.SeatEntity

class TalkChatSeatPanelShowEmptySeatMenuByOwnerClosure1x1x2(
    val isLock: Boolean,
    val clickSeat: SeatEntity,
    val panel: TalkChatSeatPanel
) : RoomDefine.ActionCallback {
    override fun onSuccess() {
        // isLock means the seat was locked before the request, so success means it is now
        // unlocked.
        if (isLock) {//解锁
            ToastUtils.showShort("麦位已解锁")
            clickSeat.seatInfo?.isLocked?.value = false
            // The row position is index - 1, so seat index 1 maps to adapter position 0.
            panel.adapter.notifyItemChanged(clickSeat.index - 1)
        } else {//上锁
            // Locking clears the seat's user before the row is redrawn.
            clickSeat.userInfo = null
            clickSeat.seatInfo?.isLocked?.value = true
            panel.adapter.notifyItemChanged(clickSeat.index - 1)
            ToastUtils.showShort("麦位上锁成功")

        }
    }

    override fun onError(error: CommonDefine.Error, s: String?) {
        ErrorLocalized.onError(error, s ?: "")
    }

}
