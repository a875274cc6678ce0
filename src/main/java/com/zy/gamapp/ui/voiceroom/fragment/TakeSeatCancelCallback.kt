/*
 * After a seat request is cancelled, shows a toast, resets the takeSeat button text and clears
 * requestTakeSeat. A failed cancel leaves all three unchanged.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.blankj.utilcode.util.ToastUtils
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

internal class TakeSeatCancelCallback(val fragment: BaseRoomLiveFragment): RoomDefine.ActionCallback {
	override fun onSuccess() {
		ToastUtils.showShort("您已取消申请上麦")
		fragment.binding.takeSeat.text = "上麦"
		fragment.requestTakeSeat = null
	}

	override fun onError(error: CommonDefine.Error, message: String) {

	}
}
