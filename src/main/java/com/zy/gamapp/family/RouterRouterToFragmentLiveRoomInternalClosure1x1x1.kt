/*
 * Maps the held throwable to a readable error message and shows it as a short toast when invoked.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.network.HttpManager

class RouterRouterToFragmentLiveRoomInternalClosure1x1x1(
    private val e: Throwable
) : () -> Unit {
    override fun invoke() {
        val message = HttpManager.ErrorCodeMapper.toErrorMessage(e)
        ToastUtil.toastShortMessage(message)
    }
}
