/*
 * Handles the reply to a follow request. On failure it keeps the base handling and toasts the
 * message. On success with resultCode 0 it hides likeBtn, sets isLike and toasts a confirmation.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.view.View
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

class FollowPartyCallback(
    private val fragment: BaseRoomLiveFragment
) : LifecycleResponseObserver<Empty>(fragment) {

    override fun onFailure(code: Int, msg: String) {
        super.onFailure(code, msg)
        ToastUtil.toastShortMessage(msg)
    }

    override fun onSuccessful(response: GamResponse<Empty>) {
        // A delivered response can still carry a non-zero resultCode, and in that case its
        // resultInfo is shown instead.
        if (response.resultCode == 0) {
            fragment.binding.likeBtn.visibility = View.GONE
            fragment.isLike = true
            ToastUtil.toastShortMessage("关注成功")
        } else {
            ToastUtil.toastShortMessage(response.resultInfo)
        }
    }
}
