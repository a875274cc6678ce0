/*
 * Adapts the SDK room metadata callback to RoomDefine.GetRoomMetadataCallback; only the error goes
 * through conversion, via toRoomError.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class GetRoomMetadataCallbackWrapper(private val getRoomMetadataCallback: RoomDefine.GetRoomMetadataCallback) :
    TUIRoomDefine.GetRoomMetadataCallback {
    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        val roomError = if (error != null) error.toRoomError() else null
        getRoomMetadataCallback.onError(roomError, message)
    }

    override fun onSuccess(metadata: HashMap<String, String?>?) {
        // The metadata map is forwarded unchanged, including null values and a null map.
        getRoomMetadataCallback.onSuccess(metadata)
    }
}
