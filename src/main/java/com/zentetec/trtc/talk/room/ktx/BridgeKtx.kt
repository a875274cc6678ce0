/*
 * Copies the current LiveData values of a UserState.UserInfo into a new TUIRoomDefine.UserInfo, so
 * later changes to the state are not reflected.
 */
package com.zentetec.trtc.talk.room.ktx

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.zentetec.trtc.talk.room.state.UserState

fun UserState.UserInfo.toEngineUser(): TUIRoomDefine.UserInfo {
    val engineUser = TUIRoomDefine.UserInfo()
    engineUser.userId = this.userId
    engineUser.avatarUrl = this.avatarUrl.value
    engineUser.userName = this.name.value
    // Throws if role holds no value; its int code is mapped through Role.fromInt.
    engineUser.userRole = TUIRoomDefine.Role.fromInt(this.role.value!!.value)
    return engineUser
}
