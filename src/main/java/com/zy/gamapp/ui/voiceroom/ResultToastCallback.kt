/*
 * Shows a short toast for a request's outcome: the response's resultInfo on success, or the error
 * text on failure.
 */
package com.zy.gamapp.ui.voiceroom

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse

class ResultToastCallback : ResultCallback<BaseResponse<*>>() {
    override fun onSuccess(data: BaseResponse<*>) {
        ToastUtil.toastShortMessage(data.resultInfo)
    }

    /**
     * The code is ignored, so every failure is shown the same way.
     */
    override fun onFailure(code: Int, error: String) {
        ToastUtil.toastShortMessage(error)
    }
}
