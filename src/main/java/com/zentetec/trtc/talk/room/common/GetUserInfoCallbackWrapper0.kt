/*
 * Passes user info results and errors unchanged to the wrapped callback, while carrying a userId
 * that these two methods do not use.
 */
package com.zentetec.trtc.talk.room.common

//扩展参数
class GetUserInfoCallbackWrapper0(val userId: String, private val getUserInfoCallback: RoomDefine.GetUserInfoCallback) : RoomDefine.GetUserInfoCallback {
    override fun onError(error: CommonDefine.Error?, message: String?) {
        getUserInfoCallback.onError(error, message)
    }

    override fun onSuccess(userInfo: RoomDefine.UserInfo?) {
        getUserInfoCallback.onSuccess(userInfo)
    }
}
