/*
 * Posts a chat message to a voice party room and emits the server's single reply into a flow.
 * invoke collects partyId, the message text and optional @ fields into JSON. The repository then
 * wraps it under "voiceReqDto", and one response is emitted per call.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.live.bean.LiveSendMsgResponse

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

/**
 * 发送房间消息
 */
internal class VoicePartyRepositorySendPartyMessageClosure(
    val partyId: String,
    val msg: TUIBarrageModel,
    val atUserValue: String?,
    val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<LiveSendMsgResponse>>) -> Unit {

    override suspend fun invoke(emitter: FlowCollector<GamResponse<LiveSendMsgResponse>>) {
        val param = JSONObject().apply {
            put("partyId", partyId)
            put("content", msg.message)
            // The atUserValue argument is only a fallback and is skipped when it is null or empty.
            if (!atUserValue.isNullOrEmpty()) {
                put("atUserValue", atUserValue)
            }
            // 消息扩展信息中的 @ 用户会覆盖上面的值
            val atUserValue = msg.extInfo["atUserValue"]?.toString()
            // This local shadows the argument, and put replaces the key. For example, argument "a"
            // with extInfo "b" sends "b", while a missing or empty extInfo value keeps "a".
            if (!atUserValue.isNullOrEmpty()) {
                put("atUserValue", atUserValue)

            }

            // atUserId comes only from extInfo, and toString sends non-string values in their text
            // form.
            val atUserId = msg.extInfo["atUserId"]?.toString()
            if (!atUserId.isNullOrEmpty()) {
                put("atUserId", atUserId)
            }
        }
        val requestJson = repository.wrapRequestParam("voiceReqDto", param)
        // 接口地址由 HttpManager 按编号给出
        val resp: GamResponse<LiveSendMsgResponse> = Net.post(HttpManager.apiUrl(123)).apply {
            body = HttpManager.buildRequestBody(requestJson)
        }.execute<GamResponse<LiveSendMsgResponse>>()
        // Exceptions from the request are not caught, so they reach the collector instead of an
        // emitted value.
        emitter.emit(resp)

    }
}
