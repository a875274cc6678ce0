/*
 * Requests one page of the close-friends list. It builds paging and filter fields, wraps them
 * under netizen, posts them to a common path and emits the one parsed response to the caller's
 * collector.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 请求亲密好友列表
 */
internal class FamilyRepositoryQueryCloseFriendsClosure(
    val page: Int,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<CloseFriendsResponse>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<CloseFriendsResponse>>) {
        // 请求参数
        val requestParams = JSONObject().apply {
            // The page value is sent unchanged, with no bounds check here, so the caller decides
            // where numbering starts.
            put("pageNum", page)
            put("sortType", 1)
            put("onLine", 0)
        }

        // 包装请求
        val requestParam = repository.wrapRequestParam("netizen", requestParams)

        val manager = HttpManager
        val request = Net.post(manager.buildCommonPath(50))
        request.body = manager.createRequestBody(requestParam)
        val response = request.execute<GamResponse<CloseFriendsResponse>>()

        collector.emit(response)
    }
}
