package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Ordinary row of the conversation list: title, last message, its time and the unread count.
 * userInvisible holds the ids of users whose online state is hidden; the server's invisible list
 * replaces it on each poll and rows show no online badge for them.
 */
public class ConversationCommonHolder extends ConversationBaseHolder {

    public static final Set<String> userInvisible = Collections.synchronizedSet(new HashSet<>());

    public ConversationCommonHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(ConversationInfo conversationInfo, int position) {
        ((TextView) rootView.findViewById(R.id.conversation_title)).setText(conversationInfo.getTitle());
        MessageInfo last = conversationInfo.getLastMessage();
        TextView lastMsg = rootView.findViewById(R.id.conversation_last_msg);
        TextView time = rootView.findViewById(R.id.conversation_time);
        if (conversationInfo.getDraft() != null && conversationInfo.getDraft().getDraftText() != null) {
            lastMsg.setText("[草稿]" + conversationInfo.getDraft().getDraftText());
        } else {
            lastMsg.setText(last == null ? "" : MessageListAdapter.contentText(last));
        }
        time.setText(last == null || last.getMsgTime() == 0 ? "" : DateTimeUtil.getTimeFormatText(new Date(last.getMsgTime() * 1000)));
        TextView unread = rootView.findViewById(R.id.conversation_unread);
        int count = conversationInfo.getUnRead();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
