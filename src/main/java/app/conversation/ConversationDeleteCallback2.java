/*
 * Receives the result of a conversation delete. On success it hands the captured activity and
 * conversation to the activity's static removal method, so the entry leaves the unread list.
 * Failure defers to the interface's default fail handling.
 */
package app.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zy.gamapp.ui.chat.conversation.UnreadMessageActivity;

// Removes the conversation from the unread list once deletion succeeds
public final class ConversationDeleteCallback2 implements ConversationManagerKit.DeleteConversationCallBack {
    public final UnreadMessageActivity activity;

    public final ConversationInfo conversation;

    public ConversationDeleteCallback2(UnreadMessageActivity activity, ConversationInfo conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    @Override
    public final void success() {
        UnreadMessageActivity.removeConversationFrom(activity, conversation);
    }

    @Override
    public void fail(int i) {
        ConversationManagerKit.DeleteConversationCallBack.super.fail(i);
    }
}
