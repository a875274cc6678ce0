/*
 * Adapts the IM SDK's V2TIMCallback for a role change to the app's ActionCallback; when the
 * callback is null, both results are silently dropped.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.tencent.imsdk.v2.V2TIMCallback
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

/**
 * IMSDK 角色变更回调转换器
 * 适配IMSDK的V2TIMCallback，转换为应用的ActionCallback回调
 * @param callback 应用层操作结果回调（成功/失败）
 */
class ZegoRoomEngineImplChangeUserRoleClosure(
    private val callback: RoomDefine.ActionCallback?
) : V2TIMCallback {

    /**
     * 操作失败回调
     * @param code 错误码
     * @param desc 错误描述
     */
    override fun onError(code: Int, desc: String?) {
        // The SDK error code is discarded and only desc survives behind a prefix; a null desc
        // prints as "null" in the template.
        callback?.onError(
            CommonDefine.Error.FAILED,
            "changeUserRole failed:${desc}"
        )
    }

    /**
     * 操作成功回调
     */
    override fun onSuccess() {
        callback?.onSuccess()
    }
}
