/*
 * Looks up a family by its numeric id through a chat endpoint and emits the one parsed response
 * into the calling flow.
 */
package com.zy.gamapp.m

import com.drake.net.Net
import com.zy.gamapp.family.FamilyWrap
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun FlowCollector<GamResponse<FamilyWrap>>.fetchFamily(
    repository: GlobalGamRepository,
    familyNo: Int,
) {
    val params = JSONObject().apply {
        put("id", familyNo)
    }
    // The repository wraps the params under the requestParam key before they become the JSON body.
    val requestParam = repository.wrapRequestParam("requestParam", params);
    HttpManager.run {
        val request = Net.post(chatPath(214))
        request.body = jsonBody(requestParam)
        emit(request.execute<GamResponse<FamilyWrap>>())
    }
}
