/*
 * Sends the voice party screens' requests to the server, each wrapped in a cold Flow that emits
 * one parsed GamResponse. Most methods follow one path: put fields into a JSONObject, wrap it with
 * the inherited wrapRequestParam under a string label, and convert it with
 * HttpManager.toJsonRequestBody. The body is then sent either through Net.post to an address from
 * HttpManager.getVoiceUrl or getLiveUrl, or through a call from HttpManager.VoiceApi, and execute
 * parses the reply. getGiftData and getBannerData skip the JSON body and hand their argument
 * straight to a VoiceApi call. The class declares no fields, so the methods share no state, and
 * this code imposes no order of calls.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.zy.gamapp.m.GamRepository
import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.model.responseBean.GiftResourceResponse
import com.zy.gamapp.model.responseBean.LiveRoomResponse
import com.zy.gamapp.model.responseBean.SendGiftResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.live.bean.LiveSendMsgResponse
import com.zy.gamapp.ui.voiceroom.bean.MetaData
import com.zy.gamapp.ui.voiceroom.bean.OnlineMembers
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import com.zy.gamapp.ui.voiceroom.bean.Users
import com.zy.gamapp.ui.voiceroom.bean.UsersBanTalk
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * Each method's request depends only on its arguments, its literals and whatever the inherited
 * wrapRequestParam adds. Any method can be called again, or from any coroutine, without affecting
 * another.
 */
class VoicePartyRepository : GamRepository() {

    fun getPartyOwnerInfo(): Flow<GamResponse<VoiceRoomInfo>> {
        // The builder body runs only when the flow is collected, so building the flow sends
        // nothing. Each new collection of the same flow sends a fresh request.
        return flow {
            val req = JSONObject()
            req.put("partyBiz", "yuliao")
            val body = wrapRequestParam("voicePartyInfo", req)
            // This method uses Net.post with an address from getVoiceUrl instead of a VoiceApi
            // call. The numeric argument selects the address inside HttpManager.
            val response = Net.post(HttpManager.getVoiceUrl(9)).apply {
                this.body = HttpManager.toJsonRequestBody(body)
            }.execute<GamResponse<VoiceRoomInfo>>()
            // emit runs once per collection. If execute throws, nothing is emitted, and the
            // exception reaches the collector because no catch wraps it here.
            emit(response)
        }
    }

    fun createVoiceParty(type: Int): Flow<GamResponse<VoiceRoomInfo>> {
        return flow {
            val req = JSONObject()
            req.put("partyType", type)
            // The background field is a fixed address, so callers choose only partyType.
            req.put("partyBg", "https://files.example/party_bg.png")
            val body = wrapRequestParam("voicePartyStart", req)
            val response = HttpManager.VoiceApi.createVoiceParty(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<VoiceRoomInfo>>()
            emit(response)
        }
    }


    fun endParty(partyId: Long, roomId: String, anchorId: String): Flow<GamResponse<VoiceRoomInfo>> {
        return flow {
            val req = JSONObject()
            req.put("partyId", partyId)
            // The single roomId string is sent under the plural key roomIds, next to partyId and
            // anchorId.
            req.put("roomIds", roomId)
            req.put("anchorId", anchorId)
            val body = wrapRequestParam("voicePartyFinish", req)
            val response = HttpManager.VoiceApi.endParty(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<VoiceRoomInfo>>()
            emit(response)
        }
    }


    fun sendPropGift(body: JSONObject): Flow<GamResponse<SendGiftResponse>> {
        return flow {
            // The caller-built body gets no fields added here. sendGift wraps its body the same
            // way under the same sendIM label, and only the getVoiceUrl argument differs (8 here,
            // 107 there). So the address, not the label, is what separates the two calls.
            val req = wrapRequestParam("sendIM", body)
            val response = Net.post(HttpManager.getVoiceUrl(8)).apply {
                this.body = HttpManager.toJsonRequestBody(req)
            }.execute<GamResponse<SendGiftResponse>>()
            emit(response)
        }

    }

    fun sendGift(body: JSONObject): Flow<GamResponse<SendGiftResponse>> {
        return flow {
            val req = wrapRequestParam("sendIM", body)
            val response = Net.post(HttpManager.getVoiceUrl(107)).apply {
                this.body = HttpManager.toJsonRequestBody(req)
            }.execute<GamResponse<SendGiftResponse>>()
            emit(response)
        }
    }

    fun getGiftData(anchorId: String): Flow<GamResponse<GiftResourceResponse>> {
        return flow {
            // No JSON body is built: anchorId goes straight into the VoiceApi call, which sets how
            // it is encoded.
            val response = HttpManager.VoiceApi.getGiftData(anchorId).execute<GamResponse<GiftResourceResponse>>()
            emit(response)
        }
    }

    fun likeSomeOne(
        userId: String,
        partyId: Long,
        interestType: Int,
    ): Flow<GamResponse<Empty>> {
        return flow {
            val req = JSONObject()
            req.put("checkUserId", userId)
            // The party id is sent under the key roomId, as in applyTakeSeatEvent, enterParty and
            // seatOpt. userId travels as checkUserId and interestType as checkStatus.
            req.put("roomId", partyId)
            req.put("checkStatus", interestType)
            val body = wrapRequestParam("likeSomeOne", req)
            val response = HttpManager.VoiceApi.likeSomeOne(
                requestBody = HttpManager.toJsonRequestBody(body)).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun getLikerList(): Flow<GamResponse<LiveRoomResponse>> {
        return flow {
            val req = JSONObject()
            req.put("scene", "VOICE")
            val body = wrapRequestParam("liveReq", req)
            // This is the only method that takes its address from getLiveUrl. The scene field is
            // fixed to VOICE.
            val response = Net.post(HttpManager.getLiveUrl(65)).apply {
                this.body = HttpManager.toJsonRequestBody(body)
            }.execute<GamResponse<LiveRoomResponse>>()
            emit(response)
        }
    }

    fun getOnlineUserList(roomId: String, partyId: Long, page: Int) : Flow<GamResponse<OnlineMembers>> {
        return flow {
            val req = JSONObject()
            req.put("roomId", roomId)
            req.put("fliterTag", "")
            req.put("page", page)
            req.put("partyId", partyId)
            // pageSize is fixed at 20 here, as it is in getBanTalkList, getBlackList, getPartyList
            // and getManagerList. page is sent as given, so the caller must track which page comes
            // next.
            req.put("pageSize", 20)
            val body = wrapRequestParam("voicePartyMembers", req)
            val response = HttpManager.VoiceApi.getOnlineUserList(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<OnlineMembers>>()
            emit(response)
        }
    }

    fun shareRoom(body: JSONObject): Flow<GamResponse<Empty?>> {
        return flow {
            // The caller-built body is wrapped under the voiceReqDto label, which searchMyParty
            // also uses.
            val req = wrapRequestParam("voiceReqDto", body)
            val response = Net.post(HttpManager.getVoiceUrl(29)).apply {
                this.body = HttpManager.toJsonRequestBody(req)
            }.execute<GamResponse<Empty?>>()
            emit(response)
        }
    }

    fun updateRoomInfo(auditType: String, userId: String, content: String): Flow<GamResponse<Empty>> {
        return flow {
            val req = JSONObject()
            req.put("auditType", auditType)
            req.put("content", content)
            req.put("userId", userId)
            // auditType, content and userId are all sent as given. The caller supplies the user id
            // rather than this method reading it from anywhere.
            val body = wrapRequestParam("liveRoomUpdateIntro", req)
            val response = HttpManager.VoiceApi.updateRoomInfo(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun updatePartyType(partyId: Long, partyVisible: Int): Flow<GamResponse<Empty>> {
        return flow {
            val req = JSONObject()
            req.put("partyId", partyId)
            // partyVisible is sent as a number under the key visibility. getPartyList, by
            // contrast, sends its partyVisible value as a string.
            req.put("visibility", partyVisible)
            val body = wrapRequestParam("updatePartyVisibility", req)
            val response = HttpManager.VoiceApi.updatePartyType(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun applyTakeSeatEvent(partyId: Long): Flow<GamResponse<Empty>> {
        return flow {
            val req = JSONObject()
            req.put("roomId", partyId)
            val body =  wrapRequestParam("takeSeatApply", req)
            val response = HttpManager.VoiceApi.applyTakeSeat(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun getRoomMetadataByAdmin(partyId: Long, key: String) : Flow<GamResponse<MetaData>>{
        return flow {
            val req = JSONObject()
            req.put("partyId", partyId)
            req.put("key", key)
            // The request carries the same partyId and key fields that setRoomMetadataByAdmin
            // sends; that method also adds value.
            val body = wrapRequestParam("getRoomMetadataByAdmin", req)
            val response = HttpManager.VoiceApi.getRoomMetadataByAdmin(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<MetaData>>()
            emit(response)
        }
    }

    fun loadRoomHistory(roomId: String): Flow<GamResponse<RoomRecentMgs>> {
        return flow {
            val req = JSONObject()
            req.put("roomId", roomId)
            req.put("msgTag", "")
            val body = wrapRequestParam("loadRoomHistory", req)
            val response = HttpManager.VoiceApi.loadRoomHistory(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<RoomRecentMgs>>()
            emit(response)
        }
    }

    fun getBannerData(type: Int): Flow<GamResponse<BannerResponse>> {
        return flow {
            // type is handed straight to VoiceApi.getBanner, with no wrapper and no JSON body.
            val response = HttpManager.VoiceApi.getBanner(type).execute<GamResponse<BannerResponse>>()
            emit(response)
        }
    }

    fun sendPartyMessage(msg: TUIBarrageModel, atUserValue: String?, partyId: String?): Flow<GamResponse<LiveSendMsgResponse>> {
        return flow {
            val req = JSONObject()
            // liveId, msgFilterFlag and subType are fixed numbers. Only roomId, atUserList, text
            // and type come from the arguments.
            req.put("liveId", 150)
            // When partyId is null, org.json's put removes the roomId key rather than storing
            // null, so the request carries no roomId at all.
            req.put("roomId", partyId)
            val msgInfo = JSONObject()
            // A null atUserValue is replaced before sending, so the atUserList field is always
            // present inside messageInfo.
            msgInfo.put("atUserList", atUserValue ?: "")
            msgInfo.put("msgFilterFlag", 1)
            msgInfo.put("subType", 1001)
            msgInfo.put("text", msg.content)
            msgInfo.put("type", msg.type)
            // The message fields travel nested under messageInfo, not at the top level of the
            // request.
            req.put("messageInfo", msgInfo)
            val body =wrapRequestParam("sendIM", req)
            val response = HttpManager.VoiceApi.sendPartyMessage(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<LiveSendMsgResponse>>()
            emit(response)
        }
    }

    fun syncSeat(userId: String, roomId: String): Flow<GamResponse<Empty>> {
        return flow {
            val body = JSONObject()
            // roleTarget is fixed to ON_SEAT. This request shares the bossLiveOpt label with
            // enterMessage, seatOpt and optBlackList, and the VoiceApi method chosen is what tells
            // those four apart.
            body.put("roleTarget", "ON_SEAT")
            body.put("roomId", roomId)
            body.put("userId", userId)
            val params = wrapRequestParam("bossLiveOpt", body)
            val response = HttpManager.VoiceApi.syncSeat(
                requestBody = HttpManager.toJsonRequestBody(params)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun enterMessage(roomId: String, joinSource: Int, sourceUserId: String): Flow<GamResponse<Empty>> {
        return flow {
            val body = JSONObject()
            body.put("roomId", roomId)
            // joinSource is sent under enterType and sourceUserId under inviteUserId.
            body.put("enterType", joinSource)
            body.put("inviteUserId", sourceUserId)
            val params = wrapRequestParam("bossLiveOpt", body)
            val response = HttpManager.VoiceApi.enterMessage(
                requestBody = HttpManager.toJsonRequestBody(params)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun enterParty(partyId: Long): Flow<GamResponse<VoiceRoomInfo>> {
        return flow {
            val body = JSONObject()
            // The Long party id is sent under roomId, and it is the only field of the request.
            body.put("roomId", partyId)
            val req = wrapRequestParam("voicePartyEnter", body)
            val response = HttpManager.VoiceApi.enterParty(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<VoiceRoomInfo>>()
            emit(response)
        }
    }

    fun getRecentParty(): Flow<GamResponse<VoicePartyResponse>> {
        return flow {
            val body = JSONObject()
            // The body holds no fields of its own, so only what wrapRequestParam adds reaches the
            // server.
            val req = wrapRequestParam("", body)
            val response = Net.post(HttpManager.getVoiceUrl(147)).apply {
                this.body = HttpManager.toJsonRequestBody(req)
            }.execute<GamResponse<VoicePartyResponse>>()
            emit(response)
        }
    }

    fun searchMyParty(): Flow<GamResponse<VoicePartyList>> {
        return flow {
            val body = JSONObject()
            // partyBiz is fixed, so this call takes no arguments. The reply is parsed as
            // VoicePartyList, not the VoicePartyResponse that getPartyList uses.
            body.put("partyBiz", "yuliao")
            val req = wrapRequestParam("voiceReqDto", body)
            val response = Net.post(HttpManager.getVoiceUrl(148)).apply {
                this.body = HttpManager.toJsonRequestBody(req)
            }.execute<GamResponse<VoicePartyList>>()
            emit(response)
        }
    }

    fun uploadPartyOnlineTime(roomId: String, dataNum: Int): Flow<GamResponse<Empty>> {
        return flow {
            val body = JSONObject()
            body.put("roomId", roomId)
            // dataNum is sent under the key data alongside roomId, and nothing in this method
            // converts or checks it.
            body.put("data", dataNum)
            val req = wrapRequestParam("uploadPartyOnlineTime", body)
            val response = HttpManager.VoiceApi.uploadPartyOnlineTime(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun seatOpt(opType: String, partyId: Long): Flow<GamResponse<Empty>> {
        return flow {
            val body = JSONObject()
            body.put("opType", opType)
            // opType is passed through as a string, and the party id goes under roomId.
            body.put("roomId", partyId)
            val req = wrapRequestParam("bossLiveOpt", body)
            val response = HttpManager.VoiceApi.seatOpt(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun setRoomMetadataByAdmin(partyId: Long, key: String, value: String): Flow<GamResponse<Empty?>> {
        return flow {
            val body = JSONObject()
            // This request has the same partyId and key fields as getRoomMetadataByAdmin, plus
            // value, under its own wrapper label.
            body.put("key", key)
            body.put("partyId", partyId)
            body.put("value", value)
            val req = wrapRequestParam("setRoomMetadataByAdmin", body)
            val response = HttpManager.VoiceApi.setRoomMetadataByAdmin(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<Empty?>>()
            emit(response)
        }
    }

    fun getBanTalkList(partyId: Long, page: Int): Flow<GamResponse<UsersBanTalk>> {
        return flow {
            val body = JSONObject()
            body.put("partyId", partyId)
            body.put("page", page)
            body.put("pageSize", 20)
            val req = wrapRequestParam("listRoomBannedUser", body)
            val response = HttpManager.VoiceApi.getBanTalkList(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<UsersBanTalk>>()
            emit(response)
        }
    }

    fun getUserCardData(toUserId: String, liveId: String): Flow<GamResponse<VoicePartyResponse>> {
        return flow {
            val body = JSONObject()
            body.put("toUserId", toUserId)
            // liveId is sent as a string, unlike the numeric liveId that sendPartyMessage sends.
            // The reply is parsed as VoicePartyResponse.
            body.put("liveId", liveId)
            val req = wrapRequestParam("liveUserInfo", body)
            val response = HttpManager.VoiceApi.getUserCardData(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<VoicePartyResponse>>()
            emit(response)
        }
    }

    fun optBlackList(userId: String, type: Int): Flow<GamResponse<Empty>> {
        return flow {
            val body = JSONObject()
            body.put("roomId", userId)
            body.put("opType", type)
            val req = wrapRequestParam("bossLiveOpt", body)
            val response = HttpManager.VoiceApi.optBlackList(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<Empty>>()
            emit(response)
        }
    }

    fun getBlackList(page: Int): Flow<GamResponse<Users>> {
        return flow {
            val body = JSONObject()
            body.put("page", page)
            body.put("pageSize", 20)
            val req = wrapRequestParam("getPartyBlackList", body)
            val response = HttpManager.VoiceApi.getBlackList(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<Users>>()
            emit(response)
        }
    }

    fun getPartyList(page: Int, partyVisible: Int = 0): Flow<GamResponse<VoicePartyResponse>> {
        return flow {
            val body = JSONObject()
            body.put("partyBiz","yuliao")
            // partyVisible is turned into a string, so the default 0 goes out as "0" rather than
            // the number 0. partyBiz stays fixed.
            body.put("partyVisible","$partyVisible")
            body.put("page", page)
            body.put("pageSize", 20)
            val req = wrapRequestParam("voicePartyListByType", body)
            val response = HttpManager.VoiceApi.getPartyList(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<VoicePartyResponse>>()
            emit(response)
        }
    }

    fun getManagerList(partyId: Long, page: Int): Flow<GamResponse<Users>> {
        return flow {
            val body = JSONObject()
            body.put("partyId", partyId)
            body.put("page", page)
            body.put("pageSize", 20)
            val req = wrapRequestParam("getRoomAdminList", body)
            val response = HttpManager.VoiceApi.getManagerList(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<Users>>()
            emit(response)
        }
    }

    fun endPartyData(partyId: Long): Flow<GamResponse<VoiceRoomInfo>> {
        return flow {
            val body = JSONObject()
            body.put("partyId", partyId)
            // Only partyId is sent, under the voicePartyLeave label. endParty, by contrast, sends
            // partyId, roomIds and anchorId under voicePartyFinish.
            val req = wrapRequestParam("voicePartyLeave", body)
            val response = HttpManager.VoiceApi.endPartyData(
                requestBody = HttpManager.toJsonRequestBody(req)
            ).execute<GamResponse<VoiceRoomInfo>>()
            emit(response)
        }
    }

    fun createZegoVoiceParty(type: Int): Flow<GamResponse<VoiceRoomInfo>> {
        return flow {
            val req = JSONObject()
            req.put("partyType", type)
            req.put("partyBg", "https://files.example/party_bg.png")
            // The fields and the VoiceApi.createVoiceParty call are the same as in
            // createVoiceParty. Only the wrapper label differs, so the label is what separates the
            // two ways of starting a party.
            val body = wrapRequestParam("voicePartyZegoStart", req)
            val response = HttpManager.VoiceApi.createVoiceParty(
                requestBody = HttpManager.toJsonRequestBody(body)
            ).execute<GamResponse<VoiceRoomInfo>>()
            emit(response)
        }
    }
}
