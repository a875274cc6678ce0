package com.tencent.qcloud.tim.uikit.config;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * The server's system accounts, by user id, that send notices instead of chat messages; the
 * conversation list and the message handlers route them by these checks.
 */
public class ChatConfigProvider {
    public static final String SYSTEM_ID = "-1";           // system notices (SystemMessageActivity)
    public static final String WHO_SEE_ID = "-2";          // who viewed me (VisitorsActivity)
    public static final String FATE_ID = "-3";             // greetings / fate matches
    public static final String NOT_MONEY_ID = "-4";        // balance too low
    public static final String ONLINE_ID = "-5";           // online notices (OnlineNotificationActivity)
    public static final String DYNAMIC_TIP_ID = "-6";      // moment tips
    public static final String TASK_FINISH_ID = "-8";      // task rewards
    public static final String UNREAD_ID = "-9";           // unread messages (UnreadMessageActivity)
    public static final String SYSTEM_EVENT_ID = "-10";    // system events
    public static final String FULL_SITE_ID = "fullSiteMsg"; // site-wide barrage

    public static boolean isSystemMessage(String id) {
        return SYSTEM_ID.equals(id);
    }

    public static boolean isWhoSeeMessage(String id) {
        return WHO_SEE_ID.equals(id);
    }

    public static boolean isFateMessage(String id) {
        return FATE_ID.equals(id);
    }

    public static boolean isNotMoneyMessage(String id) {
        return NOT_MONEY_ID.equals(id);
    }

    public static boolean isOnlineMessage(String id) {
        return ONLINE_ID.equals(id);
    }

    public static boolean isDynamicTipMessage(String id) {
        return DYNAMIC_TIP_ID.equals(id);
    }

    public static boolean isTaskFinishMessage(String id) {
        return TASK_FINISH_ID.equals(id);
    }

    public static boolean isUnReadMessage(String id) {
        return UNREAD_ID.equals(id);
    }

    /** The chat square's entry row or one of its groups. */
    public static boolean isChatSquare(String id) {
        return ConversationInfo.CHAT_SQUARE_ENTRY_ID.equals(id) || ChatSquareMemoryCache.INSTANCE.isNegativeTgsId(id);
    }

    /** Accounts whose messages are handled by their own screens or handlers and do not refresh the chat lists. */
    public static boolean isNotNeedRefreshMessage(String sender) {
        return isFateMessage(sender) || isNotMoneyMessage(sender) || isDynamicTipMessage(sender)
                || isTaskFinishMessage(sender) || SYSTEM_EVENT_ID.equals(sender) || FULL_SITE_ID.equals(sender);
    }

    /** Conversations of system accounts that the user chat lists leave out. */
    public static boolean isFilterMessage(ConversationInfo info) {
        String id = info.getId();
        return id == null || id.startsWith("-") || FULL_SITE_ID.equals(id);
    }
}
