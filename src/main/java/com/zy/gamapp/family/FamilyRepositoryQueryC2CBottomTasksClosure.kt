/*
 * Builds the chat-session bottom-button task request for one target user, posts it and emits the
 * parsed response into the collector that invokes it. Each invocation sends one request and emits
 * one response.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 请求聊天会话底部任务列表（groupKey: chat_session_button）
 */
internal class FamilyRepositoryQueryC2CBottomTasksClosure(
    val toUserId: String,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyTasks>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyTasks>>) {
        val requestParams = JSONObject().apply {
            put("groupKey", "chat_session_button")
            put("toUserId", toUserId)
        }
        // The JSON object is nested by the repository under the key requestParam before it is
        // serialized into the request body.
        val requestParam = repository.wrapRequestParam("requestParam", requestParams)

        val manager = HttpManager
        val request = Net.post(manager.buildLivePath(272))
        request.body = manager.createRequestBody(requestParam)
        val response = request.execute<GamResponse<FamilyTasks>>()

        collector.emit(response)
    }
}
