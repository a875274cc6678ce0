/*
 * Receives SDK experimental API JSON responses and discards them, so nothing is forwarded.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class ExperimentalAPIResponseCallbackWrapper :
    TUIRoomDefine.ExperimentalAPIResponseCallback {
    override fun onResponse(jsonString: String?) {

    }
}
