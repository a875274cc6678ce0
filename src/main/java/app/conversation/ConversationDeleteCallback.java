/*
 * Shared callback handed to the conversation kit's delete call; once a delete succeeds it calls
 * NewConversationFragment.postMsgRefresh, and nothing runs on failure.
 */
package app.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.zy.gamapp.ui.chat.conversation.NewConversationFragment;

/**
 * 会话删除回调
 */
public final class ConversationDeleteCallback implements ConversationManagerKit.DeleteConversationCallBack {

    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final ConversationDeleteCallback INSTANCE = new ConversationDeleteCallback();

    @Override
    public final void success() {
        NewConversationFragment.postMsgRefresh();
    }
}
