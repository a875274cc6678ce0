/*
 * Watches every incoming IM message once init has registered a listener with TUIKitImpl, and
 * routes it. A message with no group ID goes to systemEventMessage, which stores parsed lucky-bag
 * or gift events in the key-value store. A group message whose ID contains "@TGS" is handled by
 * element type. Text flagged isDanmu is reposted on the event bus, and a SEND_RED_PACKET custom
 * message writes redPacketType 1 into the group's conversation draft. NEW_MEMBER and
 * NEW_FAMILY_MEMBER call TUIKitImpl.postJoin0 when they name the current user. isInit is the only
 * mutable state, and it keeps the listener from being registered twice.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.filter

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.message.GiftEvent
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import eventbus.EventBusHelper
import org.json.JSONObject
import storage.KeyValueStore as Storage

/**
 * 消息
 */
object MessageFilter {

    private const val TAG = "MessageFilter"
    /**
     * Set to true just before the listener is registered. Resetting it to false would let a later
     * init add a second listener, so each message would be handled twice.
     */
    var isInit = false

    /**
     * Adds redPacketType 1 to the group conversation's draft and keeps any other keys already
     * there. For example, the draft {"text":"hi"} becomes {"text":"hi","redPacketType":1}, while a
     * blank or plain-text draft such as hello is replaced by {"redPacketType":1}. If the SDK
     * returns a null conversation, nothing is written.
     */
    private fun settingConversation(v2TIMMessage: V2TIMMessage) {
        // setDraft builds the ID the same way, so the read and the write target the same
        // conversation.
        val conversationId = "group_" + v2TIMMessage.groupID
        V2TIMManager.getConversationManager()
            .getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation?> {
                override fun onSuccess(v2TIMConversation: V2TIMConversation?) {
                    if (v2TIMConversation != null) {
                        val draftText = v2TIMConversation.draftText
                        if (!draftText.isNullOrBlank()) {
                            // Only a draft containing "{" is parsed as JSON; a malformed one
                            // is treated like any other non-JSON draft.
                            if (draftText.contains("{")) {
                                try {
                                    val jsonObject = JSONObject(draftText)
                                    jsonObject.put("redPacketType", 1)
                                    setDraft(v2TIMMessage, jsonObject.toString())
                                    // Returning here keeps the merged draft from being overwritten
                                    // by the bare fallback below.
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // This is reached when the draft is blank, has no "{", or failed to parse.
                        val jsonObject = JSONObject()
                        jsonObject.put("redPacketType", 1)
                        setDraft(v2TIMMessage, jsonObject.toString())
                    }
                }

                override fun onError(code: Int, v2tim: String?) {
                    // On failure no draft is written, and the failure is only logged.
                    LogUtils.e("getConversation error : $code $v2tim conversationId:$conversationId")
                }
            })
    }

    /**
     * Returns the other party of the lucky-bag event. With user 100, gainer 100 and helper 200 it
     * gives "200". With user 300 it gives "100", the gainer, even though the user is neither
     * party.
     */
    private fun getSessionId(luckyBagEvent: LuckyBagEvent): String {
        return if (UserInfo.getInstance().userId == luckyBagEvent.gainerUid.toString()) {
            luckyBagEvent.helperUid.toString()
        } else {
            luckyBagEvent.gainerUid.toString()
        }
    }

    /**
     * Overwrites the whole conversation draft with the given string. The call is asynchronous, and
     * its outcome is only logged.
     */
    private fun setDraft(v2TIMMessage: V2TIMMessage, jsonObject: String) {
        val conversationId = "group_" + v2TIMMessage.groupID
        V2TIMManager.getConversationManager().setConversationDraft(conversationId,
                jsonObject,
                object : V2TIMCallback {
                    override fun onSuccess() {
                        TUIKitLog.i(TAG, "set draft success ")
                    }

                    override fun onError(code: Int, desc: String) {
                        TUIKitLog.e(TAG, "set draft error : $code $desc")
                    }
                }
        )
    }

    /**
     * Returns false unless the sender is "-10" and the custom payload parses as
     * SystemEventMessage. Once the message is recognized it returns true, whether or not the
     * eventType matched.
     */
    private fun systemEventMessage(v2TIMMessage: V2TIMMessage): Boolean {
        if ("-10" != v2TIMMessage.sender) {
            return false
        }
        val message: SystemEventMessage
        message = try {
            // The catch also covers messages without a usable custom element, so they fall through
            // as not recognized.
            val string = v2TIMMessage.customElem.data.toString(Charsets.UTF_8)
            GsonUtils.fromJson(string, SystemEventMessage::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }

        LogUtils.e("SystemEventMessage:" + GsonUtils.toJson(message))
        // eventType 5 is stored under "userLuckyBag_" plus the other party's ID, and eventType 6
        // under a key built from familyId. A later event with the same key replaces the stored
        // JSON.
        if (message.eventType == 5) {
            val luckyBagEvent = GsonUtils.fromJson(message.eventData, LuckyBagEvent::class.java)
            Storage.getInstance().putString("userLuckyBag_" + getSessionId(luckyBagEvent), GsonUtils.toJson(luckyBagEvent))
        } else if (message.eventType == 6) {
            val giftEvent = GsonUtils.fromJson(message.eventData, GiftEvent::class.java)
            Storage.getInstance().putString("key_gift_reciprotocal_" + giftEvent.familyId, GsonUtils.toJson(giftEvent))
        }
        return true
    }

    /**
     * Messages that arrive before the first call are never filtered. Repeat calls return at once.
     */
    fun init() {
        if (isInit) {
            return
        }
        isInit = true
        TUIKitImpl.addIMEventListener(object : IMEventListener() {
            override fun onNewMessage(v2TIMMessage: V2TIMMessage) {
                super.onNewMessage(v2TIMMessage)
                val type = v2TIMMessage.elemType

                val groupID = v2TIMMessage.groupID
                // Messages without a group ID never reach the group handling below.
                if (TextUtils.isEmpty(groupID)) {
                    systemEventMessage(v2TIMMessage)
                    return
                }
                if (TextUtils.isEmpty(groupID)) {
                    return
                }
                // Groups whose ID lacks "@TGS" are ignored.
                if (!groupID.contains("@TGS")) {
                    return
                }
                // Element types other than text and custom are ignored.
                when (type) {
                    V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                        //文本
                        val cloudCustomData = v2TIMMessage.cloudCustomData
                        // A null or non-JSON cloudCustomData makes JSONObject throw. The exception
                        // is caught, so the message is simply not reposted. optBoolean gives false
                        // when the key is missing.
                        try {
                            val customJSONObject = JSONObject(cloudCustomData)
                            val isDanmu = customJSONObject.optBoolean("isDanmu")
                            LogUtils.e("showDanmuMessage", isDanmu, " this:" + this + ", customJSONObject：" + cloudCustomData)

                            if (isDanmu) {
                                // Event code 132 carries the whole V2TIMMessage to event bus
                                // subscribers.
                                EventBusHelper.getDefault().post((MessageEvent(132, v2TIMMessage)));
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {//自定义
                        val customElem = v2TIMMessage.customElem
                        val customData = String(customElem.data)
                        // A non-JSON custom payload is logged and the message is ignored.
                        val customJSONObject = try {
                            JSONObject(customData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                        // optString gives "" when "type" is missing, so no branch matches.
                        val messageType = customJSONObject.optString("type")
                        LogUtils.e("messageType:$messageType")
                        if ("SEND_RED_PACKET" == messageType) {
                            settingConversation(v2TIMMessage)
                        } else if ("NEW_MEMBER" == messageType) {

                            // NEW_MEMBER takes the joiner from the payload's userId field, whereas
                            // NEW_FAMILY_MEMBER below uses the message sender.
                            val userId = customJSONObject.optString("userId")
                            val groupId = v2TIMMessage.groupID
                            if (userId == UserInfo.getInstance().userId) {
                                // Only the current user's own join triggers postJoin0 for this
                                // group.
                                TUIKitImpl.postJoin0(groupId)
                            }
                        } else if ("NEW_FAMILY_MEMBER" == messageType) {
                            val userId = v2TIMMessage.sender
                            LogUtils.e("NEW_FAMILY_MEMBER userId:$userId")
                            val groupId = v2TIMMessage.groupID
                            if (userId == UserInfo.getInstance().userId) {
                                TUIKitImpl.postJoin0(groupId)
                            }
                        } else if ("GROUP_CREATE" == messageType) {
                        }
                    }
                }
            }
        })
    }


    private fun atMe(v2TIMMessage: V2TIMMessage) {
        LogUtils.e(TAG, " 有人at 我")
    }


}
