/*
 * Builds the room and seat requests as cold flows. Each method puts its fields in a JSONObject and
 * wraps it with the inherited wrapRequestParam under a DTO key. It posts the result with Net to a
 * URL from HttpManager and emits the single parsed GamResponse. Nothing is sent until the flow is
 * collected, and each new collection sends the request again. Most calls use roomApiUrl and a few
 * use apiUrl. The last two methods hand the same steps to separate closure classes.
 */
package com.zentetec.trtc.talk.room.vm

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.flow
import app.request.RequestHelper
import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zentetec.trtc.talk.room.bean.SeatDatas
import com.zentetec.trtc.talk.room.bean.Seats
import com.zentetec.trtc.talk.room.bean.TakeSeatResult
import com.zentetec.trtc.talk.room.bean.TokenData
import com.zy.gamapp.network.HttpManager
import com.zy.gamlib.base.BaseApplication
import com.drake.net.Net
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * Extends RequestHelper only to use wrapRequestParam. It holds no state of its own, so the methods
 * do not depend on each other or on call order.
 */
class RoomRepo : RequestHelper() {

    // 获取房间 RTC Token
    fun getRoomToken(roomID: String): Flow<GamResponse<TokenData>> = flow{
        // This server field is named rtcRoomId, not roomId as in the other calls, and the URL
        // comes from apiUrl with a BusinessApi constant.
        var obj = JSONObject().apply {
            put("rtcRoomId", roomID)
        }
        // The DTO name passed here is the key the server reads the payload under. Each method
        // picks its own key, and some share one.
        val param = wrapRequestParam("liveRtcTokenDto", obj)
        // execute runs before emit, and nothing catches its errors. The collector gets exactly one
        // response, or the exception from execute.
        emit(
            Net.post(HttpManager.apiUrl(BusinessApi.rtcToken)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<TokenData>>()
        )
    }

    /**
     * The body names the seat only by roomId and seatIndex. The user leaving is not in the
     * payload.
     */
    fun leaveSeat(roomId: String, seatIndex: Int, timeout: Int): Flow<GamResponse<Applies>> = flow{
        var obj = JSONObject().apply {
            put("roomId", roomId)
            put("seatIndex", seatIndex)
        }
        val param = wrapRequestParam("leaveSeatReqDto", obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.leaveSeat)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Applies>>()
        )
    }

    /**
     * Same body and leaveSeatReqDto key as leaveSeat. Only the endpoint, RoomApi.moveSeat, is
     * different.
     */
    fun moveSeat(roomId: String, seatIndex: Int, timeout: Int): Flow<GamResponse<Applies>> = flow{
        var obj = JSONObject().apply {
            put("roomId", roomId)
            put("seatIndex", seatIndex)
        }
        val param = wrapRequestParam("leaveSeatReqDto", obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.moveSeat)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Applies>>()
        )
    }

    /**
     * requestId goes out as seq. cancelRequest, responseRemoteRequest and the admin take-on-seat
     * closure send their requestId in that same seq field.
     */
    fun takeSeat(requestId: String, roomId: String, seatIndex: Int, timeout: Int): Flow<GamResponse<TakeSeatResult>> = flow{
        var obj = JSONObject().apply {
            put("roomId", roomId)
            put("seatIndex", seatIndex)
            put("desc", "")
            // desc and feeType are constants here, not taken from any parameter.
            put("feeType", 1)
            put("seq", requestId)
        }
        val param = wrapRequestParam("enterSeatReqDto", obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.takeSeat)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<TakeSeatResult>>()
        )
    }

    /**
     * Lock and unlock differ only in isLock. status is sent as 3 in both cases, and the key is the
     * same enterSeatReqDto used by takeSeat.
     */
    fun lockSeatByAdmin(roomId: String, seatIndex: Int, timeout: Int, isLock: Boolean): Flow<GamResponse<Applies>> = flow{
        var obj = JSONObject().apply {
            put("roomId", roomId)
            put("seatIndex", seatIndex)
            put("status", 3)
            put("isLock", isLock)
        }
        val param = wrapRequestParam("enterSeatReqDto", obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.lockSeatByAdmin)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Applies>>()
        )
    }

    /**
     * This uses apiUrl with CommApi.getUserInfo, wraps the id under user, and parses the reply as
     * Seats. The getUserInfo method below is a different request.
     */
    fun getSeatUserInfo(id: String) : Flow<GamResponse<Seats>> = flow {
        var obj = JSONObject().apply {
            put("userId", id)
        }
        val param = wrapRequestParam("user", obj)
        emit(
            Net.post(HttpManager.apiUrl(CommApi.getUserInfo)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Seats>>()
        )
    }

    /**
     * opType is sent unchanged as type. The reply is Empty, so callers can only read the response
     * status.
     */
    fun notifyServerSeatOpt(opType: String, partyId: Long) : Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("type", opType)
            put("partyId", partyId)
        }
        val param = wrapRequestParam("seatOptReqDto", obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.notifyServerSeatOpt)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * Only roomId varies. The other four fields are fixed on every call.
     */
    fun getSeatList(roomId : String) : Flow<GamResponse<SeatDatas>> = flow {
        var obj = JSONObject().apply {
            put("roomId",roomId)
            put("status", "")
            put("seatIndex", "")
            put("desc", "")
            put("freeType", 1)
        }
        val param = wrapRequestParam("queryReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.getSeatList)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<SeatDatas>>()
        )
    }

    /**
     * userId is nullable. org.json's put with a null value removes the key, so passing null sends
     * only roomId and seatIndex.
     */
    fun kickUserOffSeatByAdmin(roomId: String, seatIndex : Int, userId : String?) : Flow<GamResponse<Applies>> = flow {
        var obj = JSONObject().apply {
            put("userId", userId)
            put("roomId",roomId)
            put("seatIndex",seatIndex)
        }
        val param = wrapRequestParam("leaveSeatReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.kickUserOffSeatByAdmin)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Applies>>()
        )
    }

    /**
     * agree is turned into a number: true sends 0 and false sends 1. Callers pass the boolean;
     * this line does the encoding.
     */
    fun responseRemoteRequest(requestId : String, roomId: String, agree : Boolean) : Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("roomId", roomId)
            put("seq", requestId)
            put("agree", if (agree) 0 else 1)
        }
        val param = wrapRequestParam("enterSeatReqDto", obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.responseRemoteRequest)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * Same body and agree encoding as responseRemoteRequest, but wrapped as replyInviteOnMicReqDto
     * and posted to a different endpoint.
     */
    fun responseRemoteInviteOnMicRequest(requestId : String, roomId: String, agree : Boolean) : Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("roomId", roomId)
            put("seq", requestId)
            put("agree", if (agree) 0 else 1)
        }
        val param = wrapRequestParam("replyInviteOnMicReqDto", obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.responseRemoteInviteOnMicRequest)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * The type parameter is sent as role. The caller's value is forwarded without any check.
     */
    fun changeUserRole(userId : String, partyId : Long, ownerId : String, type : Int): Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("partyId", partyId)
            put("userId", userId)
            put("ownerId", ownerId)
            put("role", type)
        }
        val param = wrapRequestParam("changeRoleReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.changeUserRoleByOwner)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * seconds and type are forwarded unchanged. Both roomId and partyId are sent, so callers need
     * both.
     */
    fun disableSendingMessageByAdmin(roomId : String, partyId : Long, ownerId : String, userId : String, seconds : Int, type : Int) : Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("roomId", roomId)
            put("ownerId", ownerId)
            put("seconds", seconds)
            put("userId", userId)
            put("partyId", partyId)
            put("type", type)
        }
        val param = wrapRequestParam("messageForbiddenReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.disableSendingMessageByAdmin)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * Sends userId and partyId under the leaveSeatReqDto key, the same key the seat-leave calls
     * use.
     */
    fun reportGhostMic(userId: String, partyId: Long) : Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("userId",userId)
            put("partyId",partyId)
        }
        val param = wrapRequestParam("leaveSeatReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.reportGhostMic)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * userIds is sent as one string, exactly as the caller built it.
     */
    fun loadApplyTakeSeatList(userIds: String, partyId : Long) : Flow<GamResponse<ApplyEntity>> = flow {
        var obj = JSONObject().apply {
            put("userIds",userIds)
            put("partyId",partyId)
        }
        val param = wrapRequestParam("loadSeatListReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.loadApplyTakeSeatList)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<ApplyEntity>>()
        )
    }

    /**
     * The body and DTO key match loadApplyTakeSeatList exactly. Only the endpoint,
     * RoomApi.getUserInfo, differs.
     */
    fun getUserInfo(partyId: Long, userIds : String) : Flow<GamResponse<ApplyEntity>> = flow {
        var obj = JSONObject().apply {
            put("userIds",userIds)
            put("partyId",partyId)
        }
        val param = wrapRequestParam("loadSeatListReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.getUserInfo)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<ApplyEntity>>()
        )
    }

    /**
     * kickOutOfRoomEventV3 sends the same userId and partyId body; the two differ only in DTO key
     * and endpoint.
     */
    fun kickOutOfRoomV2(userId: String, partyId: Long): Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("userId",userId)
            put("partyId",partyId)
        }
        val param = wrapRequestParam("RoomV2",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.kickOutOfRoomV2)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    fun kickOutOfRoomEventV3(userId: String, partyId: Long): Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("userId",userId)
            put("partyId",partyId)
        }
        val param = wrapRequestParam("RoomEventResultV3",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.kickOutOfRoomEventV3)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * Only roomId comes from the caller. keyword is fixed.
     */
    fun getSeatApplicationList(roomId: String): Flow<GamResponse<Applies>> = flow {
        var obj = JSONObject().apply {
            put("roomId",roomId)
            put("keyword","")
        }
        val param = wrapRequestParam("findLinkMicroReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(RoomApi.getSeatApplicationList)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Applies>>()
        )
    }

    // likeType 固定为 4，type 参数未使用
    fun addToBlackList(userId : String, type : Int ) : Flow<GamResponse<Empty>> = flow {
        // The acting user comes from BaseApplication.appUser at collection time, not from a
        // parameter, so appUser must be set before the flow is collected. The userId parameter
        // becomes targetUserId.
        var obj = JSONObject().apply {
            put("userId", BaseApplication.appUser.userId)
            put("targetUserId",userId)
            put("likeType",4)
        }
        val param = wrapRequestParam("userLike",obj)
        emit(
            Net.post(HttpManager.apiUrl(18)).apply {
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * seq carries the same requestId that takeSeat sent, so the request being cancelled is named
     * by that id together with roomId.
     */
    fun cancelRequest(requestId: String,roomId: String): Flow<GamResponse<Empty>> = flow {
        var obj = JSONObject().apply {
            put("roomId",roomId)
            put("seq", requestId)
        }
        val param = wrapRequestParam("voiceReqDto",obj)
        emit(
            Net.post(HttpManager.roomApiUrl(159)).apply {
                // Only this method in the class replaces okHttpClient. The client from
                // roomRequestConfig applies to this one request, and the other calls keep Net's
                // default.
                okHttpClient = HttpManager.roomRequestConfig()
                body = HttpManager.jsonBody(param)
            }.execute<GamResponse<Empty>>()
        )
    }

    /**
     * 切换麦位模式
     */
    fun updateRoomSeatModeByAdmin(roomId: String,  micMode: String) =
        flow<GamResponse<Empty>>(RoomRepoUpdateRoomSeatModeByAdminClosure(roomId, micMode, this))

    /**
     * 管理员抱用户上麦
     */
    fun takeUserOnSeatByAdmin(requestId: String, roomId: String, userId: String) =
        flow<GamResponse<Empty>>(RoomRepoTakeUserOnSeatByAdminClosure(roomId, requestId, userId, this))

}
