/*
 * Connects one room's group to the gift kit over IM. Creating the service registers a message
 * listener. Each custom message of this group is parsed as a JSON object and routed by its
 * businessID to the presenter as a gift or a like. Sends wrap a gift or a like count into such a
 * message. A presenter must be set for received messages to reach anywhere. unInitImListener is
 * the only call that removes the listener; destroy only drops the presenter.
 */
package com.tencent.qcloud.tuikit.tuigift.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.qcloud.tuicore.model.TUIGiftModel
import com.tencent.qcloud.tuikit.tuigift.listener.ITUIGiftMvpView
import com.tencent.qcloud.tuikit.tuigift.presenter.TUIGiftCallBack

/**
 * The gift kit's IM side for one room's group: the gifts and likes sent in the group (by the app's server for a paid
 * gift, or by a member through this service) arrive as custom messages of the group and go to the presenter.
 */
class TUIGiftIMService(private val groupId: String?) {
    /**
     * This is null before setPresenter and after destroy, and messages arriving then are dropped.
     */
    private var presenter: ITUIGiftMvpView? = null

    private val listener = object : V2TIMSimpleMsgListener() {
        override fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?) {
            // Messages of other groups, or without a payload, are ignored.
            if (groupID == null || groupID != groupId || customData == null) return
            // A payload that does not parse as a JSON object is skipped silently.
            val json = runCatching { JsonParser.parseString(String(customData)).asJsonObject }.getOrNull() ?: return
            when (json.get(KEY_BUSINESS)?.asString) {
                BUSINESS_GIFT -> presenter?.recvGroupGiftMessage(groupID, fromJson(json))
                // A likeCount given as 5 or "5" yields 5. A missing, non-primitive or non-integer
                // value counts as one like.
                BUSINESS_LIKE -> presenter?.recvGroupLikeMessage(groupID,
                    json.get("likeCount")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 1)
            }
        }
    }

    init {
        // Registered at construction, so the service hears the group from then until
        // unInitImListener.
        V2TIMManager.getInstance().addSimpleMsgListener(listener)
    }

    fun setPresenter(presenter: ITUIGiftMvpView?) {
        this.presenter = presenter
    }

    fun unInitImListener() {
        V2TIMManager.getInstance().removeSimpleMsgListener(listener)
    }

    fun destroy() {
        presenter = null
    }

    fun sendGroupGiftMessage(model: TUIGiftModel, callback: TUIGiftCallBack.ActionCallBack) {
        send(toJson(model), callback)
    }

    fun sendGroupLikeMessage(number: Int, callback: TUIGiftCallBack.ActionCallBack) {
        send(JsonObject().apply {
            addProperty(KEY_BUSINESS, BUSINESS_LIKE)
            addProperty("likeCount", number)
        }, callback)
    }

    private fun send(json: JsonObject, callback: TUIGiftCallBack.ActionCallBack) {
        val im = V2TIMManager.getMessageManager()
        // Sent to the group with no single receiver, at default priority, not limited to online
        // users, and with no offline push info. The callback gets code 0 on success or the IM's
        // error code.
        im.sendMessage(im.createCustomMessage(json.toString().toByteArray()), null, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
            false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}
                override fun onSuccess(message: V2TIMMessage?) = callback.onCallback(0, "")
                override fun onError(code: Int, desc: String?) = callback.onCallback(code, desc ?: "")
            })
    }

    companion object {
        /** The custom message's field that tells a gift or a like from the group's other custom messages */
        const val KEY_BUSINESS = "businessID"
        const val BUSINESS_GIFT = "TUIGift"
        const val BUSINESS_LIKE = "TUIGiftLike"

        /** The gift as the group's custom message carries it */
        private fun toJson(model: TUIGiftModel) = JsonObject().apply {
            // The keys written here are the ones fromJson reads, so a change to one side must be
            // made to the other.
            addProperty(KEY_BUSINESS, BUSINESS_GIFT)
            addProperty("giftId", model.giftId)
            addProperty("giftName", model.giftName)
            addProperty("staticImgUrl", model.staticImgUrl)
            addProperty("effectImgUrl", model.effectImgUrl)
            addProperty("diamond", model.diamond)
            addProperty("giftNumber", model.giftNumber)
            addProperty("userId", model.userId)
            addProperty("userName", model.userName)
            addProperty("headUrl", model.headUrl)
            addProperty("toUserId", model.toUserId)
            addProperty("toNickName", model.toNickName)
            addProperty("timestamp", model.timestamp)
        }

        /**
         * Missing or null fields stay null, except diamond (0), giftNumber (1) and timestamp (the
         * receiver's current time). Numbers read back through their string form, so 3 becomes "3"
         * and then 3.
         */
        private fun fromJson(json: JsonObject) = TUIGiftModel().apply {
            fun str(key: String) = json.get(key)?.takeIf { !it.isJsonNull }?.asString
            giftId = str("giftId")
            giftName = str("giftName")
            staticImgUrl = str("staticImgUrl")
            effectImgUrl = str("effectImgUrl")
            diamond = str("diamond")?.toIntOrNull() ?: 0
            giftNumber = str("giftNumber")?.toIntOrNull() ?: 1
            userId = str("userId")
            userName = str("userName")
            headUrl = str("headUrl")
            toUserId = str("toUserId")
            toNickName = str("toNickName")
            timestamp = str("timestamp")?.toLongOrNull() ?: System.currentTimeMillis()
        }
    }
}
