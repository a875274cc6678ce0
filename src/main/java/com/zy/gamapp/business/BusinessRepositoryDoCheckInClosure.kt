/*
 * Checks in for the current user and emits the server's reply into a flow. invoke puts the user
 * id, activity type 78 and seq into params, wraps them under "activityReq", posts them to
 * buildAcRootPath(2) and emits one GamResponse of SignInResponse.
 */
package com.zy.gamapp.business

import com.drake.net.Net
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 签到，并将服务端返回结果发送到 Flow
 */
internal class BusinessRepositoryDoCheckInClosure(
    val seq: Int,
    val repository: BusinessRepository
) : suspend (FlowCollector<GamResponse<SignInResponse>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<SignInResponse>>) {
        val params: JSONObject = JSONObject().apply {
            // The user id is read when invoke runs, not when the object is built, so it is whoever
            // is logged in when the flow is collected.
            put("userId", UserInfo.getInstance().getUserId())
            put("activityType", 78)
            put("seq", seq)
        }
        val acApi: HttpManager.AcApi = HttpManager.AcApi
        val root = repository.wrapRequestParam("activityReq", params)
        val request = Net.post(
            HttpManager.buildAcRootPath(2)
        )
        request.setBody(HttpManager.buildRequestBody(root))
        collector.emit(
            request.execute<GamResponse<SignInResponse>>()
        )
    }
}
