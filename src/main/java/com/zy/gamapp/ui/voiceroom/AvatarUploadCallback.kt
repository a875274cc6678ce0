/*
 * Handles the reply to a room info update: on resultCode 0 with type "avatar" it saves url as the
 * screen's cover, copies it to the info dialog if one exists, and reloads the head image.
 */
package com.zy.gamapp.ui.voiceroom

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.dialog.VoicePartyInfoDialog
import com.zy.gamapp.utils.GlideKtxUtils

/**
 * 头像更新回调函数
 */
class AvatarUploadCallback(private val type: String, private val partyActivity: VoicePartyCreateActivity, private val url: String) : GamResponseObserver<Empty>() {
    override fun onSuccessful(response: GamResponse<Empty>) {
        if (response.resultCode == 0) {
            // Other types are accepted silently and change nothing on screen.
            if (type == "avatar") {
                partyActivity.coverUrl = url
                val dialog: VoicePartyInfoDialog? = partyActivity.infoDialog
                dialog?.coverUrl = partyActivity.coverUrl
                GlideKtxUtils.loadCornerImageFromActivity(partyActivity, partyActivity.coverUrl, partyActivity.binding.ivHead, 6)
            }
        } else {
            // Any non-zero resultCode only shows resultInfo as a toast.
            ToastUtil.toastShortMessage(response.resultInfo)
        }
    }
}
