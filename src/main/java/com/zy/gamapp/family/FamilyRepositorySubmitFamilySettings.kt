package com.zy.gamapp.family

import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

suspend fun FamilyRepository.submitFamilySettings(
    flow: FlowCollector<GamResponse<Empty>>, familySettingWrap: FamilySettingWrap
) {
    // JSONObject(String) throws JSONException if toJson does not yield a JSON object, so nothing
    // is posted or emitted.
    val json = JSONObject(familySettingWrap.toJson())
    val paramObj = wrapRequestParam("requestParam", json)
    val response = HttpManager.instance.doPost<Empty>(
        url = HttpManager.instance.buildLivePath(203),
        body = HttpManager.instance.toJsonRequestBody(paramObj)
    )
    flow.emit(response)
}
