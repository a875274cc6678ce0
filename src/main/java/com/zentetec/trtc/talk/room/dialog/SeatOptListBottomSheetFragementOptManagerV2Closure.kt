/*
 * Handles the response to setting or cancelling an administrator, where type 1 means set and any
 * other value means cancel. A non-zero resultCode shows the server's resultInfo, and zero shows
 * the matching success text.
 */
package com.zentetec.trtc.talk.room.dialog

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

/** 取消或设置管理员V2请求回调 */
internal class SeatOptListBottomSheetFragementOptManagerV2Closure(private val type: Int,private val fragment: SeatOptListBottomSheetFragement) :
    (GamResponse<Empty>) -> Unit {
    override fun invoke(result: GamResponse<Empty>) {
        if (type == 1) {
            if(result.resultCode != 0) ToastUtil.toastShortMessage(result.resultInfo.toString())
            else ToastUtil.toastShortMessage("设置管理员成功")
        } else {
            if(result.resultCode != 0) ToastUtil.toastShortMessage(result.resultInfo.toString())
            else ToastUtil.toastShortMessage("取消管理员成功")
        }
        // Runs on success and failure alike; allowing state loss lets the dismissal go through
        // even if the fragment's state has already been saved.
        fragment.dismissAllowingStateLoss()
    }
}
