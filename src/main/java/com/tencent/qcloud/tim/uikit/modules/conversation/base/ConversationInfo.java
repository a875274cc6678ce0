/*
 * Carries one conversation row: its ids, title, icons, unread count, pin and selection flags,
 * draft, last message and the SDK object. The SDK object is transient and is lost when the row is
 * serialized. Rows order themselves through compareTo, which reads the static SHOW_SORT and the
 * intimacy parsed from the last message's cloud custom data. Equality and hashing go by
 * conversation id, so a fresh copy of a row matches the one already in a list. The two fixed entry
 * ids are recognised through id by isFamilyEntryItem and isChatSquareEntryItem.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.bean.DraftInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One row of the conversation list, built from a V2TIMConversation by ConversationUtils. */
public class ConversationInfo implements Serializable, Comparable<ConversationInfo> {
    /**
     * The order the conversation screen chose (ConversationManagerKit.setSortBy): 1 by time, pinned rows
     * first (0 before any choice, the same); 2 by intimacy; the other values filter the list and keep time order.
     */
    public static int SHOW_SORT = 0;

    /** Conversation ids of the list's entry rows. */
    public static final String FAMILY_ENTRY_ID = "-2015";
    public static final String CHAT_SQUARE_ENTRY_ID = "-2016";

    /**
     * The SDK's conversation type. isGroup is a separate flag that ConversationUtils sets from
     * this same value.
     */
    private int type;
    private String conversationId;
    private String id;
    private String userId;
    private String groupId;
    private String groupType;
    private String title;
    private String iconPath;
    /**
     * Starts empty rather than null, but setIconUrlList can replace it with null.
     */
    private List<Object> iconUrlList = new ArrayList<>();
    private int unRead;
    private boolean isGroup;
    private boolean top;
    private boolean select;
    private boolean isSquare;
    private boolean familyGroup;
    private String tab;
    private String atInfoText;
    private long orderKey;
    private long lastMessageTime;
    private MessageInfo lastMessage;
    private DraftInfo draft;
    /**
     * Transient, so a deserialized row has a null SDK conversation.
     */
    private transient V2TIMConversation conversation;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The peer's user id or the group id. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The conversation's picture (the peer's or the group's face). */
    public String getAvatar() {
        // Returns the same field as getIconPath.
        return iconPath;
    }

    /** A one-to-one conversation. */
    public boolean isC2C() {
        // This is only the negation of isGroup, so a row whose group flag was never set counts as
        // one-to-one.
        return !isGroup;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSquare() {
        return isSquare;
    }

    public void setSquare(boolean square) {
        isSquare = square;
    }

    public boolean isFamilyGroup() {
        return familyGroup;
    }

    public void setFamilyGroup(boolean familyGroup) {
        this.familyGroup = familyGroup;
    }

    public boolean isFamilyEntryItem() {
        // equals is called on the constant, so a null id gives false instead of throwing.
        return FAMILY_ENTRY_ID.equals(id);
    }

    public boolean isChatSquareEntryItem() {
        return CHAT_SQUARE_ENTRY_ID.equals(id);
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getAtInfoText() {
        return atInfoText;
    }

    public void setAtInfoText(String atInfoText) {
        this.atInfoText = atInfoText;
    }

    public long getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(long orderKey) {
        this.orderKey = orderKey;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** The intimacy with the peer that the server put on the last message (its cloud custom data's closeNum), 0 when none. */
    public double getCloseNum() {
        // The value is parsed again from the message's JSON on every call; nothing is cached on
        // the row.
        CloudCustomDataBean data = lastMessage == null ? null : MessageInfoUtil.getCloudCustomData(lastMessage);
        if (data == null || data.getCloseNum() == null) {
            return 0;
        }
        try {
            // closeNum is a string: "12.5" gives 12.5, and text that is not a number gives 0, the
            // same as a missing value.
            return Double.parseDouble(data.getCloseNum());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** By intimacy, highest first, when SHOW_SORT is 2; otherwise pinned rows first, then the newest by order key. */
    @Override
    public int compareTo(ConversationInfo other) {
        // SHOW_SORT is static, so changing it affects every list sorted afterwards. In mode 2 the
        // pin flag is not consulted.
        if (SHOW_SORT == 2) {
            // The arguments are reversed to sort in descending order. For this row at 8 and the
            // other at 3, compare(3, 8) is -1, so this row comes first.
            int byCloseNum = Double.compare(other.getCloseNum(), getCloseNum());
            if (byCloseNum != 0) {
                return byCloseNum;
            }
        } else if (top != other.top) {
            // A pinned row comes before an unpinned one whatever their order keys.
            return top ? -1 : 1;
        }
        // Equal intimacy also ends here, and the larger key comes first. With keys 500 and 300,
        // the 500 row gets compare(300, 500) = -1 and leads.
        return Long.compare(other.orderKey, orderKey);
    }

    /** Rows are the same conversation when their conversation ids match (copies of a row included). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConversationInfo)) {
            return false;
        }
        ConversationInfo other = (ConversationInfo) o;
        // Two rows with null conversation ids are equal only when they are the same object.
        return conversationId != null && conversationId.equals(other.conversationId);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: a row with no conversation id uses its identity hash, so in
        // hash sets it matches only itself.
        return conversationId != null ? conversationId.hashCode() : System.identityHashCode(this);
    }
}
