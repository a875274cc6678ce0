/*
 * Turns the IM SDK's V2TIMConversation objects into ConversationInfo rows for the conversation
 * list. The list method passes each conversation, in order, through the single-row method, skips
 * nulls, and returns an empty list for a null input. A row keeps the SDK object as well as the
 * copied fields, and its last message is wrapped by MessageInfoUtil.createMessageInfo.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.bean.DraftInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/** Builds the conversation list's rows from the IM SDK's conversations. */
public class ConversationUtils {

    public static List<ConversationInfo> convertV2TIMConversationList(List<V2TIMConversation> conversations) {
        List<ConversationInfo> infos = new ArrayList<>();
        if (conversations == null) {
            return infos;
        }
        for (V2TIMConversation conversation : conversations) {
            ConversationInfo info = convertV2TIMConversation(conversation);
            // Null entries in the input are dropped, so the result can be shorter than the input.
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    /** One row: the peer or group, its title and face, unread count, pin state, draft and last message; null for none. */
    public static ConversationInfo convertV2TIMConversation(V2TIMConversation conversation) {
        if (conversation == null) {
            return null;
        }
        ConversationInfo info = new ConversationInfo();
        // The type decides which id the row uses: the group id for a group conversation, otherwise
        // the peer's user id.
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversation(conversation);
        info.setType(conversation.getType());
        info.setConversationId(conversation.getConversationID());
        info.setGroup(group);
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setUserId(conversation.getUserID());
        info.setGroupId(conversation.getGroupID());
        info.setGroupType(conversation.getGroupType());
        // With no show name the title falls back to the id; for example, user "10086" with no name
        // is titled "10086".
        info.setTitle(TextUtils.isEmpty(conversation.getShowName()) ? info.getId() : conversation.getShowName());
        info.setIconPath(conversation.getFaceUrl());
        // The list stays empty when there is no face URL, rather than holding a null or empty
        // entry.
        List<Object> iconUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(conversation.getFaceUrl())) {
            iconUrls.add(conversation.getFaceUrl());
        }
        info.setIconUrlList(iconUrls);
        info.setUnRead(conversation.getUnreadCount());
        info.setTop(conversation.isPinned());
        // The order key is what ConversationInfo.compareTo sorts by, after pin state or intimacy.
        info.setOrderKey(conversation.getOrderKey());
        // A draft is attached only when its text is non-empty. The row holder then shows it in
        // place of the last message.
        if (!TextUtils.isEmpty(conversation.getDraftText())) {
            DraftInfo draft = new DraftInfo();
            draft.setDraftText(conversation.getDraftText());
            draft.setDraftTime(conversation.getDraftTimestamp());
            info.setDraft(draft);
        }
        if (conversation.getLastMessage() != null) {
            // createMessageInfo returns null for a deleted message or an element kind it does not
            // handle. lastMessage is then null while the time below is still set.
            info.setLastMessage(MessageInfoUtil.createMessageInfo(conversation.getLastMessage()));
            info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
        }
        return info;
    }
}
