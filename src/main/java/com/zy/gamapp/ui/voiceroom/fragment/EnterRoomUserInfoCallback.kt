/*
 * Handles a user-info lookup made on room entry, and ignores errors. On success, while the
 * fragment is still added, it schedules seat audio recovery after 300 ms. In apply-to-take seat
 * mode it also shows the apply container only to managers or the room owner.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.view.View
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

class EnterRoomUserInfoCallback(
private val fragment: BaseRoomLiveFragment,
private val info: RoomDefine.RoomInfo
) : RoomDefine.GetUserInfoCallback {

override fun onError(error: CommonDefine.Error?, message: String?) {

}

override fun onSuccess(userInfo: RoomDefine.UserInfo) {
    if (fragment.isDetached || !fragment.isAdded) {
        return
    }
    fragment.handler.postDelayed(
        { fragment.recoverSeatAudioStream() },
        300
    )
    // In any other seat mode the apply container's visibility is left as it was.
    if (info.seatMode === RoomDefine.SeatMode.APPLY_TO_TAKE) {
        val condition = userInfo.userRole === RoomDefine.Role.MANAGER
                || fragment.voiceRoomManager.roomManager.isOwner
        fragment.binding.applyContainer.visibility =
            if (condition) View.VISIBLE else View.GONE
    }
  }
}
