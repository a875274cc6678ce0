/*
 * Handles each server response to a take-seat request and settles the pending entry that outer
 * keeps in requests under requestId. A failed response removes the entry and reports FAILED with
 * the server's resultInfo. A successful one accepts the request at once, except in the
 * "ApplyToTake" mode, where no callback fires and the entry stays pending.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.TakeSeatResult
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ZegoRoomEngineImplTakeSeatClosure1x2(
    private val callback: RoomDefine.RequestCallback?,
    private val requestId: String,
    private val outer: ZegoRoomEngineImpl
) : FlowCollector<GamResponse<TakeSeatResult>> {
    override suspend fun emit(response: GamResponse<TakeSeatResult>) {
        if (response.isSuccessful) {
            // A successful response with no data counts as an acceptance for the local user, whose
            // ID is read from outer.zegoUser.
            if (response.data == null) {
                callback?.onAccepted(requestId, outer.zegoUser.userID)
                outer.requests.remove(requestId)
                return
            }

            // Any mode other than "ApplyToTake" is accepted at once, and the pending request is
            // removed from outer.requests.
            if (response.data!!.micMode != "ApplyToTake") {
                callback?.onAccepted(requestId, outer.zegoUser.userID)
                outer.requests.remove(requestId)
                return
            }
        } else {
            // The entry is removed before onError runs, so the callback sees the request already
            // gone.
            outer.requests.remove(requestId)
            callback?.onError(
                requestId,
                outer.zegoUser.userID, CommonDefine.Error.FAILED,
                response.resultInfo
            )
        }
    }
}
