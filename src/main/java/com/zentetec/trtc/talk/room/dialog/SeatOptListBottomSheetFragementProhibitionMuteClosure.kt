/*
 * Handles the response to a mute or unmute request, where a seconds value of 0 means unmute. The
 * loading indicator is hidden on every path. On resultCode 0 the member's local flag is updated to
 * match, and otherwise the server's resultInfo is shown.
 */
package com.zentetec.trtc.talk.room.dialog

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

internal class SeatOptListBottomSheetFragementProhibitionMuteClosure(val fragment: SeatOptListBottomSheetFragement, val memberListItem: RoomDefine.UserInfo, val seconds: Int) : (GamResponse<Empty>) ->Unit {
    override fun invoke(result: GamResponse<Empty>) {
        fragment.hideLoading()
        if (result.resultCode == 0) {
            // For example, seconds 600 sets isMessageDisabled and seconds 0 clears it.
            memberListItem.isMessageDisabled = seconds != 0
            fragment.hideLoading()
            ToastUtil.toastShortMessage(if (seconds != 0) "禁言成功" else "解除禁言成功")
        } else {
            fragment.hideLoading()
            ToastUtil.toastShortMessage("操作失败: " + result.resultInfo)
        }
    }

}
