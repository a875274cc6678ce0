/*
 * Turns one API response carrying an ApplyEntity into exactly one callback. The first entry of
 * partyUserInfos is converted with toUserInfo and passed to onSuccess. Missing data, an empty list
 * or a failed conversion all go to onError with FAILED.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.toUserInfo
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从接口中获取用户信息
 */
internal class ZegoRoomEngineImplGetUserInfoFromApiClosure1x2(
    private val roomEngine: ZegoRoomEngineImpl,
    private val callback: RoomDefine.GetUserInfoCallback?,
    private val roomId: String,
    private val userID: String
) : FlowCollector<GamResponse<ApplyEntity>> {
    override suspend fun emit(response: GamResponse<ApplyEntity>) {
        Logger.e(
            roomEngine.TAG,
            "collect thread:${Thread.currentThread().name} getUserInfoFromApi"
        )
        if (response.isSuccessful && response.data != null) {
            val applyEntity = response.data!!
            // Only the first entry is used. An empty list gives null here and ends in onError with
            // an empty message.
            val applyItem = applyEntity.partyUserInfos.firstOrNull()
            val userInfo = applyItem?.toUserInfo()
            if (userInfo != null) {
                callback?.onSuccess(userInfo)
            } else {
                callback?.onError(CommonDefine.Error.FAILED, "")
            }
        } else {
            // Both an unsuccessful response and a successful one with null data land here. Either
            // way the message is empty, and the detail goes only to the log.
            callback?.onError(CommonDefine.Error.FAILED, "")
            Logger.error(
                roomEngine.TAG,
                "getUserInfo failed: empty user info, roomId:${roomId} userId:${userID}"
            )
        }
    }
}
