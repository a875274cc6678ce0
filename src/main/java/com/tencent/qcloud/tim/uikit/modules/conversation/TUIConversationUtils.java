/*
 * Copies a conversation's ID, title, pin state, avatar and any draft into a Bundle under fixed
 * string keys, and adds the group type and avatar URL list for group conversations.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.io.Serializable;

public class TUIConversationUtils {
    public static Bundle startChatActivity(ConversationInfo conversationInfo) {

        Bundle bundle = new Bundle();
        // 2 = group chat, 1 = single chat
        bundle.putInt("chatType", conversationInfo.isGroup() ? 2 : 1);
        bundle.putString("chatId", conversationInfo.getId());
        bundle.putString("chatName", conversationInfo.getTitle());
        // The draft keys are written only when a draft exists, so whoever reads draftText or
        // draftTime must cope with them being absent.
        if (conversationInfo.getDraft() != null) {
            bundle.putString("draftText", conversationInfo.getDraft().getDraftText());
            bundle.putLong("draftTime", conversationInfo.getDraft().getDraftTime());
        }
        bundle.putBoolean("isTopChat", conversationInfo.isTop());
        bundle.putString("faceUrl", conversationInfo.getIconPath());
        if(conversationInfo.isGroup()){
            bundle.putString("groupType", conversationInfo.getGroupType());
            // The cast throws ClassCastException if the returned list object is not Serializable;
            // a null list passes through the cast.
            bundle.putSerializable("faceUrlList", (Serializable) conversationInfo.getIconUrlList());
        }
        return bundle;
    }

}
