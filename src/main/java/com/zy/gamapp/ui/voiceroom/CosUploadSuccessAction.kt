/*
 * Action that sends accessUrl to the create screen as the current user's "avatar" room info
 * update.
 */
package com.zy.gamapp.ui.voiceroom

import com.tencent.liteav.login.UserInfo

class CosUploadSuccessAction(private val partyActivity: VoicePartyCreateActivity, private val accessUrl: String) : () -> Unit {
    override fun invoke() {
        partyActivity.forwardUpdateRoomInfo( "avatar",UserInfo.getInstance().userId, accessUrl)
    }
}
