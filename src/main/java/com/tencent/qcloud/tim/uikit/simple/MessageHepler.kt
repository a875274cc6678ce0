/*
 * Sends text or GIF chat messages through the IM SDK and reports each send over the event bus.
 * Both entry points funnel into sendMessage. It builds offline push info whose ext payload is a
 * Gson-serialized container bean, picks a receiver or group id, starts the send, then posts a
 * sending event. The SDK callback later posts a success or fail event carrying the same ticketId
 * and original message, so listeners can match every event to the send that caused it.
 */
package com.tencent.qcloud.tim.uikit.simple

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.simple.event.SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_FAIL
import com.tencent.qcloud.tim.uikit.simple.event.SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SENDING
import com.tencent.qcloud.tim.uikit.simple.event.SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SUCCESS
import com.tencent.qcloud.tim.uikit.simple.event.SendMessageEvent
import com.tencent.qcloud.tim.uikit.simple.event.SimpleEvent
import eventbus.EventBusHelper

object MessageHepler {
    fun sendTextMessage(
        ticketId: String,
        text: String,
        chatName: String,
        chatId: String,
        isGroup: Boolean
    ) {
        // Empty or null text shows a toast and returns, so no send happens and no event is posted.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("消息内容不能为空")
            return
        }
        LogUtils.e("MessageHepler", "sendTextMessage: $text")
        sendMessage(
            ticketId, V2TIMManager.getMessageManager().createTextMessage(text), text, chatName, chatId, isGroup
        )
    }

    fun sendGifMessage(ticketId: String,emoji: Emoji, chatName: String,chatId: String,isGroup: Boolean) {
        val emojiMessageInfo = MessageInfoUtil.buildGifMessage(emoji,chatId)
        val message: V2TIMMessage = emojiMessageInfo.timMessage
        // GIF messages have no text, so a fixed placeholder string becomes both the push
        // description and the bean content.
        sendMessage(ticketId,message, "[动态表情]", chatName,chatId,isGroup)
    }


    fun sendMessage(ticketId: String,v2TIMMessage: V2TIMMessage, extra: String, chatName: String, chatId: String,isGroup: Boolean) {

        val offlineMessageContainerBean = OfflineMessageContainerBean()
        val entity = OfflineMessageBean()

        // chatType is 1 for one-to-one and 2 for group; the group branch below sets the same
        // values again.
        entity.chatType = if (isGroup) 2 else 1
        entity.content = extra
        // For group chats the bean's sender is the group id, not the sending user.
        entity.sender = if (isGroup) chatId else v2TIMMessage.sender

        // 用户自己的昵称
        entity.nickname = TUIKitConfigs.getConfigs().generalConfig.userNickname
        entity.faceUrl = TUIKitConfigs.getConfigs().generalConfig.userFaceUrl
        // desc starts as extra; for groups it may be prefixed with the user's name below.
        val v2TIMOfflinePushInfo = V2TIMOfflinePushInfo()
        v2TIMOfflinePushInfo.androidOPPOChannelID = "push_oplus_category_message"
        v2TIMOfflinePushInfo.desc = extra
        v2TIMOfflinePushInfo.androidHuaWeiCategory = "IM"
        // For one-to-one chats receiver is chatId and groupId stays empty; the group branch swaps
        // them.
        var receiver = chatId
        var groupId = ""

        if (isGroup) {
            // 发送群组消息
            entity.chatType = 2
            entity.sender = chatId
            entity.nickname = chatName
            receiver = ""
            groupId = chatId
            v2TIMOfflinePushInfo.title = chatName
            // 用户自己的昵称
            if (!TextUtils.isEmpty(UserInfo.getInstance().name)) {
                // For example, name "Ann" and extra "hi" give "Ann:hi"; an empty name leaves desc
                // as plain extra.
                v2TIMOfflinePushInfo.desc =  UserInfo.getInstance().name + ":" +extra
            }
        }

        offlineMessageContainerBean.entity = entity
        // Serialization runs after the group overrides, so ext carries the final chatType, sender
        // and nickname.
        val ext = Gson().toJson(offlineMessageContainerBean).toByteArray()
        v2TIMOfflinePushInfo.ext = ext
        V2TIMManager.getMessageManager().sendMessage(
            v2TIMMessage,
            receiver,
            groupId,
            1,
            false,
            v2TIMOfflinePushInfo,
            object : V2TIMSendCallback<V2TIMMessage?> {

                override fun onSuccess(message: V2TIMMessage?) {
                    LogUtils.e("MessageHepler", "sendMessage onSuccess: " + message?.toString())
                      // The event carries the message object passed in, not the one the callback
                      // receives.
                      EventBusHelper.getDefault().post(SimpleEvent(SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SUCCESS).apply {
                          data = SendMessageEvent(ticketId).apply {
                              this.v2TIMMessage = v2TIMMessage
                          }
                      })
                }

                override fun onError(code: Int, desc: String?) {
                    ToastUtils.showShort("发送消息失败: $code, $desc")
                    // The failure data goes through SimpleEvent's two-argument constructor; a null
                    // desc becomes an empty string.
                    EventBusHelper.getDefault().post(SimpleEvent(SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_FAIL, SendMessageEvent(ticketId).apply {
                        this.code = code
                        this.desc = desc.orEmpty()
                        this.v2TIMMessage = v2TIMMessage
                    }))
                }

                override fun onProgress(progress: Int) {
                    LogUtils.e("onProgress", "onProgress:$progress")
                }
            }
        )

        // 通知消息状态为发送中
        EventBusHelper.getDefault().post(SimpleEvent(SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SENDING).apply {
            // This event is posted after the send call is made, and it carries the same ticketId
            // and message as the later success or fail event.
            data = SendMessageEvent(ticketId).apply {
                this.v2TIMMessage = v2TIMMessage
            }
        })

    }
}
