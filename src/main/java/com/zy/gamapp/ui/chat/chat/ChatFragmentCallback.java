package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/**
 * Receives the total unread count of the other chats and shows it on the chat screen's title bar.
 */
public final class ChatFragmentCallback implements ConversationManagerKit.MessageUnreadWatcher {
    public final ChatFragment fragment;

    public ChatFragmentCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void updateUnread(int count) {
        // The count may arrive after the view is gone.
        if (ChatFragment.getChatLayout(fragment) == null) return;
        ChatFragment.getChatLayout(fragment).getChatTitleBarView().setVisibleUnreadNum(count);
    }
}
