/*
 * Claims a task's reward and emits the server's reply into a flow. invoke puts taskId into params,
 * wraps them under "userTaskObtainRewardVo", posts them to common path 186 and emits one
 * GamResponse of Empty.
 */
package com.zy.gamapp.business

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 领取任务奖励，并将服务端返回结果发送到 Flow
 */
internal class BusinessRepositoryGetRewardsClosure(
    val taskId: String,
    val repository: BusinessRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val params: JSONObject = JSONObject().apply {
            // taskId is sent exactly as given, with no check here for an empty value.
            put("taskId", taskId)
        }
        val root = repository.wrapRequestParam("userTaskObtainRewardVo", params)
        val request = Net.post(HttpManager.buildCommonPath(186))
        request.setBody(HttpManager.buildRequestBody(root))
        collector.emit(request.execute<GamResponse<Empty>>())
    }
}
