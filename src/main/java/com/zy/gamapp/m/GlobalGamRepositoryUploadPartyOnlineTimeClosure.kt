/*
 * Holds the flow body for uploadPartyOnlineTime; because it is a suspend function type over
 * FlowCollector, it can be passed straight to flow(). On each collection it sends roomId, dataNum
 * and a fixed dataType of 1, wrapped through the given repository, to api code 54, and emits the
 * single response.
 */
package com.zy.gamapp.m

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 上传组队在线时长的请求体，同步执行请求并发送结果
 */
class GlobalGamRepositoryUploadPartyOnlineTimeClosure(
    private val roomId: String,
    private val dataNum: Int,
    private val repository: GlobalGamRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val param = JSONObject().apply {
            put("roomId", roomId)
            put("dataNum", dataNum)
            put("dataType", 1)
        }
        val requestParamPackage = repository.wrapRequestParam("requestParam", param)
        collector.emit(
            Net.post(HttpManager.getApiUrl(54)).apply {
                body = HttpManager.createRequestBody(requestParamPackage)
            }.execute<GamResponse<Empty>>()
        )
    }
}
