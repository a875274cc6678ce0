/*
 * Handles the server reply to a mute or unmute request for one family member. Both outcomes first
 * hide the fragment's loading state. The member item's muteStatus is updated from the requested
 * seconds only when resultCode is 0.
 */
package com.zy.gamapp.family

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

class FamilyManageBottomSheetDialogFragmentProhibitionMuteClosure(
    private val fragment: FamilyManageBottomSheetDialogFragment,
    private val seconds: Int,
    private val memberListItem: FamilyMemberListItem,
    activity: AppCompatActivity
) : GamResponseObserver<Empty>(activity) {

    override fun onFailure(code: Int, msg: String) {
        super.onFailure(code, msg)
        fragment.hideLoading()
        // Blank failure messages are skipped, so a failure with an empty msg only clears the
        // loading state.
        if (msg.isNotBlank()) ToastUtils.showShort(msg)
    }

    override fun onSuccessful(response: GamResponse<Empty>) {
        fragment.hideLoading()
        if (response.resultCode == 0) {
            // a non-positive duration lifts the mute
            if (seconds <= 0) {
                ToastUtils.showShort("${memberListItem.userBase.nickName}已被解除禁言")
                memberListItem.muteStatus = false
            } else {
                ToastUtils.showShort("${memberListItem.userBase.nickName}已被禁言")
                memberListItem.muteStatus = true
            }
        } else {
            // A non-zero resultCode leaves muteStatus unchanged, and the server's resultInfo is
            // shown only if it has text.
            val resultInfo = response.resultInfo
            if (!resultInfo.isNullOrBlank())
                ToastUtils.showShort(resultInfo)
        }
    }
}
