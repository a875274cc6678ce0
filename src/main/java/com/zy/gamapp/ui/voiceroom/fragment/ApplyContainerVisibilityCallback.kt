/*
 * Shows the apply container only to a manager or the room owner, and only while the seat mode is
 * APPLY_TO_TAKE. An error from the user-info lookup is ignored and changes nothing.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.view.View
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

internal class ApplyContainerVisibilityCallback(val fragment: BaseRoomLiveFragment) : RoomDefine.GetUserInfoCallback {
	override fun onSuccess(userInfo: RoomDefine.UserInfo) {
		// Returns early once the fragment is detached or not added, so the view is left alone
		// then. In other seat modes the old visibility also stays.
		if (fragment.isDetached || !fragment.isAdded) {
			return
		}
		fragment.voiceRoomManager.apply {
			if (seatState.seatMode.value == RoomDefine.SeatMode.APPLY_TO_TAKE) {
				fragment.binding.applyContainer.run {
					visibility = if (userInfo.userRole == RoomDefine.Role.MANAGER || roomManager.isOwner) {
						View.VISIBLE
					} else {
						View.GONE
					}
				}
			}
		}
	}

	override fun onError(error: CommonDefine.Error?, message: String?) {

	}
}
