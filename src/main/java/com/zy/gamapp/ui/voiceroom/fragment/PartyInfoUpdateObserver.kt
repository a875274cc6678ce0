/*
 * Applies a party field update once the server accepts it, with key choosing the field. For
 * "avatar", the value becomes partyAvatar, goes to the info dialog if it exists, and loads into
 * roomOwnerAvatar with the default head as placeholder and error image. For "tip", it becomes
 * partyTip and the bullet dialog is shown.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

class PartyInfoUpdateObserver(
    private val key: String,
    private val fragment: BaseRoomLiveFragment,
    private val value: String
) : GamResponseObserver<Empty>() {

    override fun onSuccessful(response: GamResponse<Empty>) {
            if (response.resultCode == 0) {
                // With resultCode 0, a key other than "avatar" or "tip" changes nothing and shows
                // no toast.
                if (key == "avatar") {
                    fragment.partyAvatar = value
                    fragment.voicePartyInfoDialog?.updateCover(fragment.partyAvatar)
                    Glide.with(fragment.binding.roomOwnerAvatar)
                        .load(fragment.partyAvatar)
                        .placeholder(R.drawable.zentetec_default_head)
                        .error(R.drawable.zentetec_default_head)
                        .into(fragment.binding.roomOwnerAvatar)
                } else if (key == "tip") {
                    fragment.partyTip = value
                    fragment.showBulletDialog()
                }
            } else {
                ToastUtil.toastShortMessage(response.resultInfo)
            }
    }

}
