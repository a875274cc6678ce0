/*
 * Fetches a family by its string family number through a chat endpoint and emits the one parsed
 * response into the calling flow.
 */
package com.zy.gamapp.m

import com.drake.net.Net
import com.zy.gamapp.family.FamilyWrap
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun FlowCollector<GamResponse<FamilyWrap>>.fetchFamilyByFamilyNo(
    repository: GlobalGamRepository,
    familyNo: String,
) {
    val params = JSONObject().apply {
        // The number stays a string in the JSON, unlike the integer id that fetchFamily sends.
        put("familyNo", familyNo)
    }
    val requestParam = repository.wrapRequestParam("requestParam", params);
    HttpManager.run {
        val request = Net.post(chatPath(218))
        request.body = jsonBody(requestParam)
        emit(request.execute<GamResponse<FamilyWrap>>())
    }
}
