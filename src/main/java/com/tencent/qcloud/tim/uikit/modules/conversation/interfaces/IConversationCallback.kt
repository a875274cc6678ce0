/*
 * Callback that receives a possibly null mutable list of top-message beans.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces

import com.tencent.qcloud.tim.uikit.modules.bean.ConversationTopMsgBean

interface IConversationCallback {
    fun onTopMsgCallback(beans: MutableList<ConversationTopMsgBean>?)
}
