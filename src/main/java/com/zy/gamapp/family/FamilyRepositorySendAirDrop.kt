/*
 * Sends an air-drop request for a family. The family id, template id and delay flag go into one
 * JSON object, which is wrapped, posted to live path 278 and parsed as AirdropDetails before
 * reaching the collector.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

suspend fun FamilyRepository.sendAirDrop(
    flow: FlowCollector<GamResponse<AirdropDetails>>,
    familyId: String,
    templateId: String,
    isDelay: Boolean
) {
    val json = JSONObject()
    json.put("familyId", familyId)
    json.put("templateId", templateId)
    json.put("isDelay", isDelay)

    val paramObj = wrapRequestParam("requestParam", json)
    val response = HttpManager.instance.doPost<AirdropDetails>(
        url = HttpManager.instance.buildLivePath(278),
        body = HttpManager.instance.toJsonRequestBody(paramObj)
    )
    // The response is emitted as returned, with no status check here, so callers must inspect it
    // themselves.
    flow.emit(response)
}
