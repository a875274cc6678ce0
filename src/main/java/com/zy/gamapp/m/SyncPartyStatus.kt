/*
 * Reports a room's play status, id and visibility type to a voice endpoint and emits the parsed
 * empty-bodied response into the flow, one value per call.
 */
package com.zy.gamapp.m

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 向服务端同步房间的外部状态到服务端
 * @param partyStatus 玩法状态
 * @param partyId 房间ID
 * @param partyVisible 房间类型
 */
internal suspend fun FlowCollector<GamResponse<Empty>>.syncPartyStatus(
    repository: GlobalGamRepository,
    partyStatus: Int,
    partyId: Long,
    partyVisible: Int,
) {
    val params = JSONObject().apply {
        put("partyStatus", partyStatus)
        put("id", partyId);
        put("partyVisible", partyVisible)
        // partyBiz is fixed for every sync, so callers cannot change it.
        put("partyBiz", "yuliao")
    }
    // The fields are wrapped under voicePartyInfo, not the requestParam key used by the family
    // lookups.
    val requestParam = repository.wrapRequestParam("voicePartyInfo", params);
    HttpManager.run {
        val request = Net.post(voiceUrl(13))
        request.body = jsonBody(requestParam)
        emit(request.execute<GamResponse<Empty>>())
    }
}
