/*
 * Adds family-group behaviour to the base chat handling and keeps one shared instance for every
 * group chat. setCurrentChatInfo registers a single group listener the first time it runs. That
 * listener keeps the online-member set up to date and tells the handler when the signed-in user is
 * removed. destroyChat unregisters the listener and drops the handler, so setGroupHandler has to
 * be called again after each destroy. Each outgoing message goes through sendMessage, which merges
 * the user's rank into its cloud custom data JSON before the base send. setMemberLevel rebuilds
 * the rank map and patches any shown message whose stored rank differs.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MemberLevel;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The open group chat (family groups and the chat square); adds loading history back to a message sequence,
 * the family rank shown beside each member's messages (the signed-in user's own rank goes out with what they
 * send), and the group's events for the open chat.
 */
public class GroupChatManagerKit extends ChatManagerKit {
    /**
     * Created eagerly. With the constructor private, getInstance is the only way to reach it, so
     * group state is shared by every group screen.
     */
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    /** The signed-in user's family position and new-member mark, -1 when unknown; sent in each message's cloud custom data. */
    public int positionLevel = -1;
    public int newFamilyMemberMark = -1;
    public GroupInfoProvider mGroupInfoProvider = new GroupInfoProvider();

    /**
     * Keyed by user id and rebuilt by each setMemberLevel call; if two entries share a user id,
     * the later one wins.
     */
    private final Map<String, MemberLevel> memberLevels = new HashMap<>();
    private GroupNotifyHandler groupHandler;
    private V2TIMGroupListener groupListener;

    /** Told when the signed-in user is removed from the open group. */
    public interface GroupNotifyHandler {
        void onGroupForceExit();
    }

    private GroupChatManagerKit() {
    }

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** The group messages older than oldest, back to sequence seq, newest first (the raw V2TIMMessage list). */
    public void getSqeChatMessages(long seq, V2TIMMessage oldest, UIChatKitCallBack callBack) {
        ChatInfo chatInfo = mCurrentChatInfo;
        // There is nothing to load without an open chat or an anchor, or when the anchor is
        // already at or before seq; the caller then gets null data and hasMore false.
        if (chatInfo == null || oldest == null || oldest.getSeq() <= seq) {
            callBack.onSuccess(null, false);
            return;
        }
        // The number of messages between the anchor and the target sequence, e.g. oldest at 150
        // and seq 120 asks for 30.
        int count = (int) (oldest.getSeq() - seq);
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), count, oldest,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        // hasMore is true only when the SDK returned the whole count, e.g. 30 of
                        // 30; 25 of 30 gives false.
                        callBack.onSuccess(v2TIMMessages, v2TIMMessages.size() >= count);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(TAG, code, desc);
                    }
                });
    }

    /** Loads the messages older than oldest, back to sequence seq, into the shown list so a mention can be scrolled to. */
    public void getAtInfoChatMessages(long seq, V2TIMMessage oldest, UIChatKitCallBack callBack) {
        getSqeChatMessages(seq, oldest, new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean hasMore) {
                List<MessageInfo> infos = null;
                // Data is null when getSqeChatMessages stopped at its guard; infos then stays null
                // and the list is untouched.
                if (data != null) {
                    // toMessageInfos turns the SDK's newest-first list into oldest-first, which is
                    // the order addMessageList needs to prepend them.
                    infos = toMessageInfos((List<V2TIMMessage>) data);
                    if (mCurrentProvider != null) {
                        mCurrentProvider.addMessageList(infos, true);
                    }
                }
                callBack.onSuccess(infos, hasMore);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onError(module, errCode, errMsg);
            }
        });
    }

    public void setGroupHandler(GroupNotifyHandler handler) {
        groupHandler = handler;
    }

    /** Opens a group chat and follows its member events (entering, being removed). */
    @Override
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        super.setCurrentChatInfo(chatInfo);
        // Each open gets a fresh provider, so online members gathered for the previous group are
        // dropped. The listener reads this field when an event arrives, so it always uses the
        // newest provider.
        mGroupInfoProvider = new GroupInfoProvider();
        // The listener is registered only once. It checks isCurrentGroup at event time, so the
        // same listener serves whichever group is open later.
        if (groupListener == null) {
            groupListener = new V2TIMGroupListener() {
                @Override
                public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                    if (isCurrentGroup(groupID)) {
                        for (V2TIMGroupMemberInfo member : memberList) {
                            mGroupInfoProvider.addOnLineMember(member.getUserID());
                        }
                    }
                }

                @Override
                public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                    if (!isCurrentGroup(groupID)) {
                        return;
                    }
                    // Each removed member is compared with the signed-in user, and the handler is
                    // told on every match.
                    String self = V2TIMManager.getInstance().getLoginUser();
                    for (V2TIMGroupMemberInfo member : memberList) {
                        mGroupInfoProvider.removeOnLineMember(member.getUserID());
                        if (TextUtils.equals(self, member.getUserID()) && groupHandler != null) {
                            groupHandler.onGroupForceExit();
                        }
                    }
                }
            };
            V2TIMManager.getInstance().addGroupListener(groupListener);
        }
    }

    @Override
    public void destroyChat() {
        super.destroyChat();
        if (groupListener != null) {
            // Unregistered here and nulled, so the next setCurrentChatInfo registers a new
            // listener.
            V2TIMManager.getInstance().removeGroupListener(groupListener);
            groupListener = null;
        }
        groupHandler = null;
    }

    private boolean isCurrentGroup(String groupID) {
        return mCurrentChatInfo != null && TextUtils.equals(mCurrentChatInfo.getId(), groupID);
    }

    /** Stamps the signed-in user's family rank into the message's cloud custom data, then sends it to the group. */
    @Override
    public void sendMessage(MessageInfo message, boolean retry, boolean fromOtherPage, IUIKitCallBack callBack) {
        V2TIMMessage timMessage = message == null ? null : message.getTimMessage();
        // Stamps only when at least one value is known. If just one is set, the other is still
        // written as -1; with both at -1 the message goes out untouched.
        if (timMessage != null && (positionLevel >= 0 || newFamilyMemberMark >= 0)) {
            JsonObject custom = new JsonObject();
            try {
                // Existing custom data is kept and the two rank keys are added over it, replacing
                // earlier values under the same names.
                if (!TextUtils.isEmpty(timMessage.getCloudCustomData())) {
                    custom = JsonParser.parseString(timMessage.getCloudCustomData()).getAsJsonObject();
                }
            } catch (RuntimeException e) {
                custom = new JsonObject();
            }
            custom.addProperty("positionLevel", positionLevel);
            custom.addProperty("newFamilyMemberMark", newFamilyMemberMark);
            timMessage.setCloudCustomData(custom.toString());
        }
        super.sendMessage(message, retry, fromOtherPage, callBack);
    }

    /** Takes the family's current member ranks and shows them on the members' messages already on screen. */
    public void setMemberLevel(List<MemberLevel> levels) {
        // Cleared first so ranks of members left out of the new list are forgotten. Messages
        // already patched for them keep their old rank, because the loop below skips users with no
        // entry.
        memberLevels.clear();
        for (MemberLevel level : levels) {
            // Entries that are null or have no user id are skipped.
            if (level != null && level.getUserId() != null) {
                memberLevels.put(level.getUserId(), level);
            }
        }
        if (mCurrentProvider == null) {
            return;
        }
        // Runs over a copy, so the loop is not affected if the shown list changes while it runs.
        for (MessageInfo info : new ArrayList<>(mCurrentProvider.getDataSource())) {
            MemberLevel level = memberLevels.get(info.getFromUser());
            if (level == null) {
                continue;
            }
            // Uses the bean already parsed on the message, or else parses it from the message.
            CloudCustomDataBean bean = info.cloudCustomData instanceof CloudCustomDataBean
                    ? (CloudCustomDataBean) info.cloudCustomData : MessageInfoUtil.getCloudCustomData(info);
            if (bean == null) {
                // A message with no custom data gets an empty bean to carry the rank.
                bean = new CloudCustomDataBean();
            }
            // Skips messages that already show this rank; each updateMsg call redraws the whole
            // list.
            if (bean.positionLevel == level.getPositionLevel() && bean.newFamilyMemberMark == level.getNewFamilyMemberMark()) {
                continue;
            }
            bean.positionLevel = level.getPositionLevel();
            bean.newFamilyMemberMark = level.getNewFamilyMemberMark();
            // updateMsg stores the bean on the shown message, writes it as JSON into its
            // V2TIMMessage, and notifies the adapter.
            mCurrentProvider.updateMsg(info.getId(), bean);
        }
    }
}
