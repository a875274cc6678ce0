/*
 * Collects the server response to an admin's seat-mode update and turns it into one ActionCallback
 * call: onSuccess on success, or onError with FAILED otherwise.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ZegoRoomEngineImplUpdateRoomSeatModeByAdminClosure1x2(
    private val callback: RoomDefine.ActionCallback?
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(response: GamResponse<Empty>) {
        // When the server gives no resultInfo, the fixed fallback text is passed instead, so
        // onError never receives a null message.
        if (response.isSuccessful) {
            callback?.onSuccess()
        } else callback?.onError(
            CommonDefine.Error.FAILED,
            response.resultInfo ?: "fetch seat list failed"
        )

    }

}
