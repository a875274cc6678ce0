/*
 * Exposes the live room list as a Flow of room info lists.
 */
package com.zentetec.trtc.talk.room.api

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import kotlinx.coroutines.flow.Flow

interface RoomApi {
    /** 房间列表流。 */
    val liveRoomList: Flow<List<TUIRoomDefine.RoomInfo>>
}
