/*
 * Queries one gift's details and emits the server's reply into a flow. invoke sends giftId as
 * "id", wraps it under "gift" and posts it to live path 59.
 */
package com.zy.gamapp.business

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 查询礼物详情，并将服务端返回结果发送到 Flow
 */
internal class BusinessRepositoryQueryGiftDetailClosure(
    val giftId: Int,
    val repository: BusinessRepository
) : suspend (FlowCollector<GamResponse<GiftWrapper>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<GiftWrapper>>) {
        val params = JSONObject().apply {
            put("id", giftId)
        }
        val liveApi = HttpManager.LiveApi
        val root = repository.wrapRequestParam("gift", params)
        val request = Net.post(HttpManager.buildLivePath(59))
        request.setBody(HttpManager.buildRequestBody(root))
        collector.emit(
            request.execute()
        )
    }
}
