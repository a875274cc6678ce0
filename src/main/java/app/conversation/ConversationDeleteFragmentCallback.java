/*
 * Shared, stateless callback for the conversation kit's delete call; on success it calls
 * notifyAccountCancelled on the fragment's delete-marked-conversation task, and nothing happens on
 * failure.
 */
package app.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.zy.gamapp.ui.chat.conversation.NewConversationFragment$DeleteMarkedConversationTask;

/**
 * 会话删除回调
 */
public final class ConversationDeleteFragmentCallback implements ConversationManagerKit.DeleteConversationCallBack {

    public static final ConversationDeleteFragmentCallback INSTANCE = new ConversationDeleteFragmentCallback();

    @Override
    public final void success() {
        // Runs only when the kit reports success.
        NewConversationFragment$DeleteMarkedConversationTask.notifyAccountCancelled();
    }
}
