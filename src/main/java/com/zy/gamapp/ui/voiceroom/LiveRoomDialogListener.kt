/*
 * Handles the two buttons of a dialog about room roomId and party partyId: confirm enters that
 * room and closes the create screen, while cancel ends the party first.
 */
package com.zy.gamapp.ui.voiceroom

import com.blankj.utilcode.util.LogUtils
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.family.Router
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo

class LiveRoomDialogListener(
    private val roomId: String, private val partyId: Long, private val activity: VoicePartyCreateActivity
) : BaseXpopup.ButtonClickListener {

    /**
     * 直接进入已有的直播房间
     */
    override fun onConfirm() {
        Router.routeToTalkLiveRoom(roomId, true, partyId, 0, "")
        activity.finish()
    }

    /**
     * 结束当前的直播房间，重新开播并关闭直播
     */
    override fun cancel() {
        LogUtils.file("直播", "结束直播房间重新开播关闭直播:partyId:${partyId}")
        activity.viewModel.endPartyData(partyId, object : LifecycleResponseObserver<VoiceRoomInfo>(activity) {
            override fun onSuccessful(response: GamResponse<VoiceRoomInfo>) {
                // A new party is created only when ending returns resultCode 0; otherwise nothing
                // happens and the screen stays open.
                if (response.resultCode == 0) {
                    activity.createVoiceParty()
                }
            }
        })
    }
}
