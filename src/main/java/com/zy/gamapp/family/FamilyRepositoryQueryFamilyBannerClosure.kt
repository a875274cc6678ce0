/*
 * Fetches the family banner list for one type by posting the wrapped type field to a common path,
 * then emits the one parsed response.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 请求家族Banner列表
 */
internal class FamilyRepositoryQueryFamilyBannerClosure(
    val type: Int,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyBanner>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyBanner>>) {
        // 请求参数
        val requestParams = JSONObject().apply {
            put("type", type)
        }

        // 包装请求
        val requestParam = repository.wrapRequestParam("appBanner", requestParams)

        val manager = HttpManager
        val request = Net.post(manager.buildCommonPath(93))
        request.body = manager.createRequestBody(requestParam)
        val response = request.execute<GamResponse<FamilyBanner>>()

        // Emitting happens only after execute returns, so the collector receives nothing if the
        // request throws.
        collector.emit(response)
    }
}
