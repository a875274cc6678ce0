package com.zentetec.trtc.talk.room.zego.roomengine

import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

/**
 * IMSDK 房间元数据回调转换器
 * 适配IMSDK的V2TIMValueCallback，转换为应用的GetRoomMetadataCallback回调
 * @param callback 应用层房间元数据回调（成功/失败）
 */
class ZegoRoomEngineImplGetRoomMetadataClosure(
    private val callback: RoomDefine.GetRoomMetadataCallback?
) : V2TIMValueCallback<Map<String, String>> {

    /**
     * 操作成功回调
     * @param p0 房间元数据（键值对）
     */
    override fun onSuccess(p0: Map<String, String>) {
        // Handed over as a fresh HashMap, so the callback gets its own mutable map.
        callback?.onSuccess(HashMap(p0))
    }

    /**
     * 操作失败回调
     * @param code 错误码
     * @param desc 错误描述
     */
    override fun onError(code: Int, desc: String?) {
        // toString() turns a null desc into the text "null" rather than passing null on.
        callback?.onError(
            CommonDefine.Error.FAILED,
            desc.toString()
        )
    }
}
