/*
 * Changes the hidden state and emits the server's reply into a flow. invoke puts type 5 and the
 * hidden flag into params, has the repository wrap them under "noblePrivilegeReq", posts the
 * result to common path 173 and emits the parsed GamResponse.
 */
package com.zy.gamapp.business

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 修改隐身状态，并将服务端返回结果发送到 Flow
 */
internal class BusinessRepositoryDoChangeHiddenClosure(
    val hidden: Boolean,
    val repository: BusinessRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val params = JSONObject().apply {
            put("type", 5)
            put("hidden", hidden)
        }
        val root = repository.wrapRequestParam("noblePrivilegeReq", params)
        val request = Net.post(HttpManager.buildCommonPath(173))
        request.setBody(HttpManager.buildRequestBody(root))
        // One value is emitted per invoke, after the request has returned.
        collector.emit(request.execute<GamResponse<Empty>>())
    }
}
