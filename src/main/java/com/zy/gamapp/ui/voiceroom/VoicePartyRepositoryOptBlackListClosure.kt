/*
 * Posts a like-type-4 request about a target user on the current user's behalf to one of two user
 * endpoints chosen by type. The parsed response is emitted to the collector after the fields are
 * wrapped under "userLike".
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class VoicePartyRepositoryOptBlackListClosure(
    private val userId: String,
    private val type: Int,
    private val repository: VoicePartyRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val model = JSONObject()
        model.put("likeType", 4)
        model.put("targetUserId", userId)

        // Only type 1 selects code 18. Any other value, for example 0 or 2, falls through to 19.
        val optCode = if (type == 1) 18 else 19
        // The acting user comes from the UserInfo singleton at call time, while the target is the
        // constructor's userId.
        model.put("userId", UserInfo.getInstance().getUserId())

        val content = repository.wrapRequestParam("userLike", model)

        val request = Net.post(HttpManager.userApiUrl(optCode))
        request.body = HttpManager.jsonBody(content)
        val result = request.execute<GamResponse<Empty>>()
        collector.emit(result)
    }
}
