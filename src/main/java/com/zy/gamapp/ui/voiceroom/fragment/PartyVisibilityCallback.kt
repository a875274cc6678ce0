/*
 * Confirms a party visibility change after the base handling runs. With resultCode 0 it stores the
 * requested visible value in the fragment, refreshes the info dialog's type description if the
 * dialog exists and shows a success toast. Any other code toasts resultInfo.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

class PartyVisibilityCallback(
    private val fragment: BaseRoomLiveFragment,
    private val visible: Int
) : LifecycleResponseObserver<Empty>(fragment) {
    override fun onSuccessful(response: GamResponse<Empty>) {
        super.onSuccessful(response)
        val isSuccess = response.resultCode == 0
        if (isSuccess) {
            fragment.partyVisible = visible
            fragment.voicePartyInfoDialog?.updateTypeDescription(fragment.partyVisible)
            ToastUtil.toastShortMessage("修改成功")
        } else {
            ToastUtil.toastShortMessage(response.resultInfo)
        }
    }
}
