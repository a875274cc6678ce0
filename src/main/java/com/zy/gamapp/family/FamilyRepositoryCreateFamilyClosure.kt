/*
 * Creates a family as a suspend lambda that is meant to be collected as a flow. The cover image
 * url and the family name go into a JSON object, which the repository wraps under the key
 * requestParam. The wrapped value is posted, and the single response, parsed as FamilyWrap, is
 * emitted.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryCreateFamilyClosure(
    val url: String,
    val familyName: String,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyWrap>>) -> Unit {

    override suspend fun invoke(collect: FlowCollector<GamResponse<FamilyWrap>>) {
        val requestParamObj: JSONObject = JSONObject().apply {
            put("coverImage", url)
            put("familyName", familyName)
        }
        val requestParam = repository.wrapRequestParam("requestParam", requestParamObj)
        // synchronous post to api 200, the parsed response is emitted
        val request = Net.post(HttpManager.getApiUrl(200))
        request.body = HttpManager.buildRequestParamBody(requestParam)
        collect.emit(request.execute<GamResponse<FamilyWrap>>())
    }
}
