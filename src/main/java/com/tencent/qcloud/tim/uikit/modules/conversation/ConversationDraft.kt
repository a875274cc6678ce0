/*
 * Adds a redPacketType value of 1 to a conversation's draft text and saves it back through the IM
 * SDK conversation manager. The read is asynchronous: getConversation passes the conversation to a
 * callback, and that callback builds the JSON and calls setDraft, so the write happens only after
 * a successful read. A failure at either step is only logged, and no result reaches a caller.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import org.json.JSONObject

object ConversationDraft {

    private const val TAG = "ConversationDraft"

    private fun clearNewMemberApplyNotice(conversationId: String) {
        V2TIMManager.getConversationManager()
            .getConversation(conversationId, object :
                V2TIMValueCallback<V2TIMConversation> {
                override fun onSuccess(conversation: V2TIMConversation?) {
                    conversation?.let {
                        var draftData = JSONObject()
                        // A draft containing a brace is parsed as JSON so its existing keys are
                        // kept, e.g. {"a":2} becomes {"a":2,"redPacketType":1}; a blank draft or
                        // one without a brace is replaced by {"redPacketType":1}.
                        if (!it.draftText.isNullOrBlank() && it.draftText.contains("{")) {
                            draftData = JSONObject(it.draftText)
                            draftData.put("redPacketType", 1)
                        } else {
                            draftData.put("redPacketType", 1)
                        }
                        setDraft(conversationId, draftData.toString())
                    }

                }

                override fun onError(code: Int, desc: String?) {
                    LogUtils.e("getConversation error : $code $desc conversationId:$conversationId")
                }
            })
    }

    /**
     * Replaces the conversation's whole draft with the given string; the outcome is only logged.
     */
    private fun setDraft(conversationId: String, draftData: String) {
        V2TIMManager.getConversationManager().setConversationDraft(
            conversationId,
            draftData,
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
}
