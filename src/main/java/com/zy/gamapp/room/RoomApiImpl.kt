/*
 * Serves the live room list as a cold flow that emits, on each collection, a list holding a single
 * RoomInfo that Gson parses from an empty JSON object.
 */
package com.zy.gamapp.room

import com.blankj.utilcode.util.GsonUtils
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.zentetec.trtc.talk.room.api.RoomApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RoomApiImpl : RoomApi {
    override val liveRoomList: Flow<List<TUIRoomDefine.RoomInfo>> get() {
        return flow {
            val roomInfo =
                GsonUtils.fromJson("{}", TUIRoomDefine.RoomInfo::class.java)
            val list: List<TUIRoomDefine.RoomInfo> = listOf(roomInfo)
            emit(list)
        }
    }
}
