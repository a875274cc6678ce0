/*
 * Each method builds a JSONObject of request fields, wraps it with the inherited wrapRequestParam,
 * sends it and emits the single response from a flow. Most calls go through the ImApiInstance,
 * ChatApiInstance or AcApiInstance services on HttpManager, while two post through Net to a
 * numbered common path. Since flow builders are cold, nothing is sent until a collector starts,
 * and each new collection sends the request again. The methods share no state, need no call order,
 * and catch nothing, so any exception raised by a request reaches the collector.
 */
package com.zy.gamapp.pvp

import com.drake.net.Net
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus
import com.tencent.qcloud.tim.uikit.modules.bean.FateMeeting
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.business.PriviegeJump
import com.zy.gamapp.family.LuckyBagSet
import com.zy.gamapp.m.GamRepository
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import com.zy.gamapp.model.responseBean.UserSubsidyRecord
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject

class ChatRepository: GamRepository() {

    /**
     * Posts an empty JSON object to common path 207; Net's execute runs the request inside the
     * flow's coroutine and decodes it into GamResponse of PriviegeJump.
     */
    fun privilegeActive(): Flow<GamResponse<PriviegeJump>> = flow {

        val jsonData = JSONObject()

        val param = wrapRequestParam("", jsonData)

        val resp = Net.post(HttpManager.instance.buildCommonPath(207)).apply {
            body = HttpManager.instance.buildRequestBody(param)
        }.execute<GamResponse<PriviegeJump>>()

        emit(resp)
    }


    fun doRewardRequestAction(params: String): Flow<GamResponse<LuckyBagEvent>> = flow {

        // The caller passes the fields as JSON text, which is parsed here, so malformed text
        // throws JSONException inside the flow before any request is sent.
        val param = wrapRequestParam("", JSONObject(params))

        val resp = Net.post(HttpManager.instance.buildCommonPath(205)).apply {
            body = HttpManager.instance.buildRequestBody(param)
        }.execute<GamResponse<LuckyBagEvent>>()

        emit(resp)
    }

    fun queryLuckyBagList(): Flow<GamResponse<LuckyBagSet>> = flow {

        val jsonData = JSONObject()

        // This and a few other methods pass "requestParam" as the first wrapRequestParam argument,
        // while the rest pass an empty string.
        val resp = HttpManager.ImApiInstance.queryLuckyBagList(wrapRequestParam("requestParam", jsonData))

        emit(resp)
    }

    fun queryLuckyBagDetail(fromUserId: String, toUserId: String):
            Flow<GamResponse<LuckyBagEvent>> = flow {

        val jsonData = JSONObject().apply {

            // The sender goes under senderUserId and the requested user under reqUserId, so
            // swapping the two arguments swaps the roles.
            put("senderUserId", fromUserId)
            put("reqUserId", toUserId)
        }

        val resp = HttpManager.ImApiInstance.getLuckyBagDetail(wrapRequestParam("", jsonData))

        emit(resp)
    }

    fun queryNewFateMeeting(): Flow<GamResponse<FateMeeting>> = flow {

        val noEncryption = JSONObject()

        val resp = HttpManager.ImApiInstance.queryNewFateMeeting(wrapRequestParam("", noEncryption))

        emit(resp)
    }

    /**
     * 嘉宾领取互动礼物
     */
    fun queryChatFreeBag(toUserId: String): Flow<GamResponse<FreeBagResponse>> = flow {
        val jsonData = JSONObject().apply {
            put("reqUserId", toUserId)
        }

        val resp = HttpManager.ImApiInstance.getFreeGiftBag(wrapRequestParam("requestParam", jsonData))
        emit(resp)
    }

    /**
     * 获取麦序状态
     */
    fun queryVoiceRoomStatus(partyId: Long): Flow<GamResponse<VoiceRoomStatus>> = flow {

        val jsonData = JSONObject().apply {
            // partyId is put as a JSON number, not a string.
            put("partyId", partyId)
        }

        val resp = HttpManager.ImApiInstance.getVoiceRoomStatus(wrapRequestParam("", jsonData))
        emit(resp)
    }

    fun getFemaleUserSubsily(toUser: String): Flow<GamResponse<UserSubsidyRecord>> = flow {

        val jsonData = JSONObject().apply {
            put("toUserId", toUser)
        }

        val resp = HttpManager.ImApiInstance.queryUserSubsidyInfo(wrapRequestParam("", jsonData))
        emit(resp)
    }

    /**
     * 表情包列表
     */
    fun queryEmoticonList(keyword: String, isHot: Boolean) : Flow<GamResponse<GifEmojiResponse>> = flow {
        val jsonData = JSONObject().apply {
            by(this, "keyword", keyword)
            put("hotGif", isHot)
        }

        val resp = HttpManager.ImApiInstance.queryEmoticonList(wrapRequestParam("", jsonData))

        emit(resp)
    }

    /**
     * 添加喜欢表情包
     */
    fun addLikeEmoticon(md5: String, gif: String): Flow<GamResponse<EmoticonWrapper>> = flow {

        val jsonData = JSONObject().apply {

            put("md5", md5)
            put("url", gif)
        }
        val resp = HttpManager.ChatApiInstance.addLikeEmoticon(wrapRequestParam("", jsonData))

        emit(resp)
    }

    /**
     * 我的喜欢表情包列表
     */
    fun getMyLikeEmoticonList(): Flow<GamResponse<EmoticonPackget>> = flow {

        val jsonData = JSONObject().apply {

            // Only one page is requested, page 1 with up to 200 entries.
            put("pageNum", 1)
            put("pageSize", 200)
        }

        val resp = HttpManager.ChatApiInstance.getLikeEmoticonList(wrapRequestParam("requestParam", jsonData))

        emit(resp)

    }

    /**
     * 喜欢表情包置顶
     */
    fun moveLikeEmotionToFront(id: Int): Flow<GamResponse<Empty>> = flow {

        val jsonData = JSONObject().apply {

            put("emoticonId", id)
        }

        // This and moveLikeEmoticon both call top2Emoticon, with a single emoticonId here and an
        // emoticonIds array there.
        val resp = HttpManager.ChatApiInstance.top2Emoticon(wrapRequestParam("", jsonData))

        emit(resp)
    }

    fun deleteEmoticon(ids: List<Int>): Flow<GamResponse<Empty>> = flow {

        val jsonData = JSONObject().apply {

            // For ids [3, 7] the body carries ids as the JSON array [3, 7]; an empty list sends
            // [].
            put("ids", listToJSONArray(ids))
        }

        val resp = HttpManager.ChatApiInstance.deleteEmoticon(wrapRequestParam("", jsonData))
        emit(resp)
    }

    fun moveLikeEmoticon(ids: List<Int>): Flow<GamResponse<Empty>> = flow {

        val jsonData = JSONObject().apply {

            put("emoticonIds", listToJSONArray(ids))
        }

        val resp = HttpManager.ChatApiInstance.top2Emoticon(wrapRequestParam("", jsonData))
        emit(resp)
    }

    fun activityCheck(): Flow<GamResponse<Empty>> = flow {

        // The body is an empty JSON object, since this check needs no fields.
        val jsonData = JSONObject().apply {

        }

        val resp = HttpManager.AcApiInstance.checkShowInActivity(wrapRequestParam("", jsonData))
        emit(resp)
    }

    /** Puts value under key only when it is not blank, so an empty filter is never sent */
    private fun by(json: JSONObject, key: String, value: String?) {
        if (!value.isNullOrBlank()) json.put(key, value)
    }

    /**
     * Uses the org.json JSONArray constructor that takes a collection and copies each Int in list
     * order.
     */
    private fun listToJSONArray(list: List<Int>): JSONArray = JSONArray(list)
}
