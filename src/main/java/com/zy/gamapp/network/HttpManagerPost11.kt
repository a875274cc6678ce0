/*
 * Dispatches a parsed BaseResponse to the optional listener, where resultCode 0 reports t as
 * success and any other code reports a failure. With a null listener nothing is called.
 */
package com.zy.gamapp.network

import com.zy.gamapp.network.model.responseBean.BaseResponse

class HttpManagerPost11(
    private val baseResponse: BaseResponse<*>,
    private val netWorkCallBackListener: ResultCallback<Any?>?,
    private val t: Any?
) : () -> Unit {
    override fun invoke() {
        // For failures, blank data selects the two-argument onFailure, and otherwise data goes
        // along as a third argument.
        if (baseResponse.resultCode == 0) {
            // 业务成功
            netWorkCallBackListener?.onSuccess(t)
        } else {
            // 业务失败
            if (baseResponse.data.isBlank()){
                // 业务失败
                netWorkCallBackListener?.onFailure(
                    baseResponse.resultCode,
                    baseResponse.resultInfo)
            }else{
                // 业务失败
                netWorkCallBackListener?.onFailure(
                    baseResponse.resultCode,
                    baseResponse.resultInfo,
                    baseResponse.data,
                )
            }
        }
    }

}
