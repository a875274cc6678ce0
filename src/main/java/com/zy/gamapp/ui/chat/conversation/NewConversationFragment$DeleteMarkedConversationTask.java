/*
 * Runnable bound to a NewConversationFragment that, when run, deletes that fragment's marked
 * conversation through ConversationManagerKit. Its static helpers show an account-cancelled toast
 * and post a MessageEvent on the event bus.
 */
package com.zy.gamapp.ui.chat.conversation;

import eventbus.EventBusHelper;

import app.conversation.ConversationDeleteFragmentCallback;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 删除标记的会话
 */
public class NewConversationFragment$DeleteMarkedConversationTask implements Runnable {

    public final NewConversationFragment this$0;

    public static void notifyAccountCancelled() {
        showAccountCancelled();
    }

    public static void showAccountCancelled() {
        ToastUtil.toastShortMessage("该账号已注销");
        EventBusHelper.getDefault().post(new MessageEvent(144));
    }

    public NewConversationFragment$DeleteMarkedConversationTask(NewConversationFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // A null or empty marked id means nothing is deleted.
        if (!StringUtils.isEmpty(NewConversationFragment.getMarkedConversationId(this$0))) {
            // Strips every "c2c_" and "group_" occurrence to get the bare id, so "c2c_123" becomes
            // "123".
            String id = NewConversationFragment.getMarkedConversationId(this$0).replace("c2c_", "").replace("group_", "");
            ConversationInfo conversationInfo = new ConversationInfo();
            // The full prefixed id goes into conversationId, while the stripped one goes into id.
            conversationInfo.setConversationId(NewConversationFragment.getMarkedConversationId(this$0));
            conversationInfo.setId(id);
            ConversationManagerKit.getInstance().deleteMarkConversation(conversationInfo, true, ConversationDeleteFragmentCallback.INSTANCE);
        }
    }
}
