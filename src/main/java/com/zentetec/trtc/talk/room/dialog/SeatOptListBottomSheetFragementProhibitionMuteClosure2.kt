/*
 * Failure callback for the mute request that hides the fragment's loading indicator and shows a
 * network error, ignoring the code.
 */
package com.zentetec.trtc.talk.room.dialog

import com.tencent.qcloud.tuicore.util.ToastUtil

internal class SeatOptListBottomSheetFragementProhibitionMuteClosure2(private val fragment: SeatOptListBottomSheetFragement) : (Int) -> Unit{
    override fun invoke(errCode: Int) {
        fragment.hideLoading()
        ToastUtil.toastShortMessage("网络异常")
    }

}
