package com.tencent.qcloud.tim.uikit.simple.vm

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.m.GamRepository
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * The simple chat's requests. Each returns a cold Flow that posts once when collected (on IO) and
 * emits the parsed reply: airdrops, the square chat's tabs, and the answers to a truth question or
 * a chatter box sent over the chat interface ("sendIM" 101 and 102).
 */
class SimpleChatRepository : GamRepository() {

    fun getAirDropDetails(bagId: String): Flow<GamResponse<AirdropDetails>> =
        flow(SimpleChatRepositoryGetAirDropDetailsClosure(bagId, this))

    fun getAirDrop(bagId: String, isGetUsable: Boolean): Flow<GamResponse<AirdropDetails>> =
        flow(SimpleChatRepositoryGetAirDropClosure(bagId, isGetUsable, this))

    fun joinSquareChat(familyId: String): Flow<GamResponse<SquareTabs>> =
        flow(SimpleChatRepositoryJoinSquareChatClosure(familyId, this))

    /** The square chat's tabs, from the square endpoint without a family to join. */
    fun querySquareTab(): Flow<GamResponse<SquareTabs>> = flow {
        val data = wrapRequestParam("", JSONObject())
        emit(HttpManager.postJsonSync<GamResponse<SquareTabs>>(HttpManager.buildLivePath(SQUARE_CHAT), data))
    }

    fun acceptTruth(toUserId: String, formUserId: String, type: Int, qMsgKey: String, qMsgTime: String, content: String): Flow<GamResponse<Empty>> =
        sendAnswer(TRUTH, toUserId, formUserId, type, qMsgKey, qMsgTime, content)

    fun acceptChatterBoxes(toUserId: String, formUserId: String, type: Int, qMsgKey: String, qMsgTime: String, content: String): Flow<GamResponse<Empty>> =
        sendAnswer(CHATTER_BOXES, toUserId, formUserId, type, qMsgKey, qMsgTime, content)

    private fun sendAnswer(code: Int, toUserId: String, formUserId: String, type: Int, qMsgKey: String, qMsgTime: String, content: String): Flow<GamResponse<Empty>> = flow {
        val json = JSONObject()
        json.put("toUserId", toUserId)
        json.put("formUserId", formUserId)
        json.put("type", type)
        if (qMsgKey.isNotEmpty()) json.put("qMsgKey", qMsgKey)
        if (qMsgTime.isNotEmpty()) json.put("qMsgTime", qMsgTime)
        json.put("content", content)
        emit(HttpManager.postJsonSync<GamResponse<Empty>>(HttpManager.buildChatPath(code), wrapRequestParam("sendIM", json)))
    }

    private companion object {
        const val SQUARE_CHAT = 273
        const val TRUTH = 101
        const val CHATTER_BOXES = 102
    }
}
