package com.zy.gamapp.ui.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zy.gamapp.ui.chat.chat.ChatActivity;

/** The "unread messages" entry of the conversation list: the one-to-one chats with unread messages; a tap opens the chat. */
public class UnreadMessageActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UnreadMessageActivity.class));
    }

    private final ConversationListAdapter adapter = new ConversationListAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("未读消息");
        ConversationListLayout list = new ConversationListLayout(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((view, position, info) ->
                ChatActivity.openChat(this, V2TIMConversation.V2TIM_C2C, info.getId(), info.getTitle(), info.getIconPath()));
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onDataSourceChanged(ConversationManagerKit.getInstance().getUnReadMessageList());
    }

    /** Drops a deleted conversation from the list (ConversationDeleteCallback2). */
    public static void removeConversationFrom(UnreadMessageActivity activity, ConversationInfo conversation) {
        int position = activity.adapter.getDataSource().indexOf(conversation);
        if (position >= 0) activity.adapter.removeItem(position);
    }
}
