/*
 * Looks up server data for a list of user ids. Invoke wraps the ids under the requestParam key
 * through the repository, posts them to common path 178 and emits the parsed RecentUsers response
 * once.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject

internal class FamilyRepositoryQueryUserListClosure(
    private val userIdList: List<String>,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<RecentUsers>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<RecentUsers>>) {
        val params = repository.wrapRequestParam(
            "requestParam",
            JSONObject().apply {
                // The list is put into the JSON as an array; an empty list is sent as is.
                put("userIdList", JSONArray(userIdList))
            }
        )
        val request = Net.post(HttpManager.buildCommonPath(178))
        request.body = HttpManager.buildRequestBody(params)
        // If execute throws, nothing is emitted and the exception leaves invoke to whoever
        // collects.
        collector.emit(request.execute<GamResponse<RecentUsers>>())
    }
}
