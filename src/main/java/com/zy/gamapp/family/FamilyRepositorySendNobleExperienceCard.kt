/*
 * Shares a noble experience card with one user. It builds a request with type 3, wraps it under
 * "noblePrivilegeReq", posts it to common path 173 and emits the response to the collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject

suspend fun FamilyRepository.sendNobleExperienceCard (
    flow: FlowCollector<GamResponse<Empty>>, userId: String
) {

    val json = JSONObject()
    json.put("type", 3)
    // The share2Uids field is always sent as an array, here holding just the single userId.
    val list = JSONArray()
    list.put(userId)
    json.put("share2Uids", list)
    val paramObj = wrapRequestParam("noblePrivilegeReq", json)
    val response = HttpManager.instance.doPost<Empty>(
        url = HttpManager.instance.buildCommonPath(173),
        body = HttpManager.instance.toJsonRequestBody(paramObj)
    )
    flow.emit(response)
}
