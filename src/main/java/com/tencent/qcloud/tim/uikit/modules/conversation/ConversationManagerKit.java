package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider;
import com.tencent.qcloud.tim.uikit.modules.bean.ConversationTopMsgBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's conversation list, built from V2TIMConversationManager and kept up to date by its
 * listener, with the total unread count that the watchers (badge, tab) follow.
 */
public class ConversationManagerKit {
    private static final String TAG = "ConversationManagerKit";
    private static final int PAGE_COUNT = 100;
    private static final long LONG_TIME_MS = 24 * 60 * 60 * 1000L;
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    /** True once the list has been loaded for the signed-in user. */
    public boolean isLoadData;
    /** The family group of the signed-in user, shown through the family entry row. */
    public String currentGroupId = "";
    public boolean enableFamilyEntry = true;

    private final List<ConversationInfo> uiDataList = new ArrayList<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    /** When the user last chatted with a peer from this device (ms), which takes the chat off the long-time list. */
    private final Map<String, Long> chattedAt = new HashMap<>();
    private int allUnReadNumber;
    private V2TIMConversationListener conversationListener;
    /** The entry row to the family plaza, built while enableFamilyEntry holds; cleared by clearFamilyEntry. */
    private ConversationInfo familyEntry;
    private ConversationInfo chatSquareEntry;

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    /** Gets the rows of a conversation list. */
    public interface ConversationListCallBack {
        void onConversationList(List<ConversationInfo> list);
    }

    /** Gets the quick-chat row's entries (a new, changeable list). */
    public interface TopMsgCallBack {
        void onTopMsg(List<ConversationTopMsgBean> topMsgList);
    }

    /** Gets a message of a chat, such as its first unread one. */
    public interface MessageCallBack {
        void onMessage(MessageInfo message);
    }

    public interface DeleteConversationCallBack {
        void success();

        default void fail(int code) {
        }
    }

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Starts following the SDK's conversation changes (TUIKit calls this on init). */
    public void init() {
        if (conversationListener != null) {
            return;
        }
        conversationListener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                onRefreshConversation(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                onRefreshConversation(conversationList);
            }

            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                setAllUnReadNumber((int) totalUnreadCount);
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    /** Loads every page of the conversation list; the callback gets the rows. */
    public void loadConversation(IUIKitCallBack callBack) {
        List<ConversationInfo> loaded = new ArrayList<>();
        loadPage(0, loaded, callBack);
    }

    private void loadPage(long nextSeq, List<ConversationInfo> loaded, IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_COUNT, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                loaded.addAll(ConversationUtils.convertV2TIMConversationList(result.getConversationList()));
                if (!result.isFinished()) {
                    loadPage(result.getNextSeq(), loaded, callBack);
                    return;
                }
                synchronized (uiDataList) {
                    uiDataList.clear();
                    uiDataList.addAll(loaded);
                    Collections.sort(uiDataList);
                }
                isLoadData = true;
                updateUnreadMsgCount();
                if (callBack != null) {
                    callBack.onSuccess(getUiShowConversationList());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }
        });
    }

    /** Puts new and changed conversations into the list, in order. */
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
        List<ConversationInfo> changed = ConversationUtils.convertV2TIMConversationList(conversations);
        synchronized (uiDataList) {
            for (ConversationInfo info : changed) {
                removeById(info.getConversationId());
                uiDataList.add(info);
            }
            Collections.sort(uiDataList);
        }
    }

    /** All rows of the list. */
    public List<ConversationInfo> getUiDataList() {
        return uiDataList;
    }

    /** The rows the list shows, pinned first, then the newest. */
    public List<ConversationInfo> getUiShowConversationList() {
        return uiDataList;
    }

    /**
     * One-to-one chats, neither pinned nor with a system account, with no message for more than a day:
     * the list the user can clear on the conversation manager screen.
     */
    public List<ConversationInfo> getLongTimeConversationList() {
        long limit = System.currentTimeMillis() - LONG_TIME_MS;
        List<ConversationInfo> list = new ArrayList<>();
        synchronized (uiDataList) {
            for (ConversationInfo info : uiDataList) {
                String id = info.getId();
                if (info.isGroup() || info.isTop() || id == null || id.startsWith("-")) {
                    continue;
                }
                Long chatted = chattedAt.get(id);
                long last = Math.max(info.getLastMessageTime() * 1000, chatted == null ? 0 : chatted);
                if (last < limit) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** The user just chatted with userId, so that chat is no longer a long-time one. */
    public void removerLongTimeConversationList(String userId) {
        chattedAt.put(userId, System.currentTimeMillis());
    }

    public void clearUiData() {
        synchronized (uiDataList) {
            uiDataList.clear();
        }
        isLoadData = false;
    }

    public void getOneConversation(String conversationId, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMManager.getConversationManager().getConversation(conversationId, callback);
    }

    /** Marks a conversation ("c2c_id" or "group_id") read, then the unread total follows. */
    public void markConversationAsRead(String conversationId, V2TIMCallback callback) {
        V2TIMCallback done = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                updateUnreadMsgCount();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
        if (conversationId != null && conversationId.startsWith("group_")) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(conversationId.substring("group_".length()), done);
        } else if (conversationId != null && conversationId.startsWith("c2c_")) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(conversationId.substring("c2c_".length()), done);
        } else {
            done.onError(-1, "invalid conversation id: " + conversationId);
        }
    }

    public void setDraft(String conversationId, String text) {
        V2TIMManager.getConversationManager().setConversationDraft(conversationId, text, null);
    }

    /** Sets a mark bit (markType) on a conversation. */
    public void markConversation(String conversationId, long markType) {
        setMark(conversationId, markType, true);
    }

    public void cancelMarkConversation(String conversationId, long markType) {
        setMark(conversationId, markType, false);
    }

    private void setMark(String conversationId, long markType, boolean enable) {
        V2TIMManager.getConversationManager().markConversation(Collections.singletonList(conversationId), markType, enable,
                new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> results) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * The entry rows the list always shows beside the chats, which cannot be deleted: the family plaza
     * (while enableFamilyEntry, i.e. families are open and the user has none) and the chat square.
     */
    public List<ConversationInfo> getMustShowConversationList() {
        List<ConversationInfo> list = new ArrayList<>();
        if (enableFamilyEntry) {
            if (familyEntry == null) {
                familyEntry = entryRow(ConversationInfo.FAMILY_ENTRY_ID, 5, "家族广场");
            }
            list.add(familyEntry);
        }
        if (chatSquareEntry == null) {
            chatSquareEntry = entryRow(ConversationInfo.CHAT_SQUARE_ENTRY_ID, 7, "聊天广场");
        }
        list.add(chatSquareEntry);
        return list;
    }

    private static ConversationInfo entryRow(String id, int type, String title) {
        ConversationInfo info = new ConversationInfo();
        info.setId(id);
        info.setConversationId(id);
        info.setType(type);
        info.setTitle(title);
        info.setOrderKey(Long.MAX_VALUE);
        return info;
    }

    /** Drops the family entry row; the next getMustShowConversationList builds it again if it is still enabled. */
    public void clearFamilyEntry() {
        familyEntry = null;
    }

    /**
     * Whether the family rows disagree with the user's family (myFamilyConversationId, "group_" + its group id,
     * empty without one): the plaza entry shown though the user has a family, or the family group that the
     * list follows is not the user's.
     */
    public boolean familyErrorCase(String myFamilyConversationId) {
        boolean hasFamily = myFamilyConversationId != null && !myFamilyConversationId.isEmpty();
        boolean followsGroup = currentGroupId != null && !currentGroupId.isEmpty();
        if (hasFamily && familyEntry != null && enableFamilyEntry) {
            return true;
        }
        if (hasFamily != followsGroup) {
            return true;
        }
        return hasFamily && !myFamilyConversationId.equals("group_" + currentGroupId);
    }

    /** Sets the order the conversation screen chose (see ConversationInfo.SHOW_SORT); the rows sort by it. */
    public void setSortBy(int sortBy) {
        ConversationInfo.SHOW_SORT = sortBy;
        synchronized (uiDataList) {
            Collections.sort(uiDataList);
        }
    }

    /**
     * The rows of list that the conversation screen's choice type keeps, and sorts by it: 1 all by time,
     * 2 the chats by intimacy, 3 the chats waiting for the peer's reply (the last message is the user's),
     * 4 those waiting for the user's reply, 6 those of 3 with a close friend (some intimacy). Null for a
     * choice the kit cannot tell (5, who is online), which leaves the list as it is.
     */
    public List<ConversationInfo> getFilterList(int type, List<ConversationInfo> list) {
        if (type < 1 || type > 6 || type == 5) {
            return null;
        }
        setSortBy(type);
        List<ConversationInfo> result = new ArrayList<>();
        for (ConversationInfo info : new ArrayList<>(list)) {
            if (type == 1) {
                result.add(info);
                continue;
            }
            if (info.isGroup() || ChatConfigProvider.isFilterMessage(info)) {
                continue;
            }
            MessageInfo last = info.getLastMessage();
            boolean mine = last != null && last.isSelf();
            if (type == 2 || (type == 3 && mine) || (type == 4 && last != null && !mine)
                    || (type == 6 && mine && info.getCloseNum() > 0)) {
                result.add(info);
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * The quick-chat row: the chats waiting for the user's reply, each once, as 3 close friend (some
     * intimacy), 2 new friend (unread, no intimacy yet) or 1 waiting for reply (already read); ordered by
     * kind, then time. Loads the list first when it is not loaded yet.
     */
    public void getFilterTopMsg(TopMsgCallBack callBack) {
        if (!isLoadData) {
            loadConversation(new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    callBack.onTopMsg(buildTopMsgList());
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    callBack.onTopMsg(new ArrayList<>());
                }
            });
            return;
        }
        callBack.onTopMsg(buildTopMsgList());
    }

    private List<ConversationTopMsgBean> buildTopMsgList() {
        List<ConversationTopMsgBean> list = new ArrayList<>();
        for (ConversationInfo info : snapshot()) {
            MessageInfo last = info.getLastMessage();
            if (info.isGroup() || ChatConfigProvider.isFilterMessage(info) || last == null || last.isSelf()) {
                continue;
            }
            ConversationTopMsgBean bean = new ConversationTopMsgBean();
            bean.setType(info.getCloseNum() > 0 ? 3 : info.getUnRead() > 0 ? 2 : 1);
            bean.setMsgTime(last.getMsgTime());
            bean.setConversationId(info.getConversationId());
            bean.setMsgUserId(info.getId());
            bean.setMsgUserName(info.getTitle() == null ? "" : info.getTitle());
            bean.setUserAvatar(info.getIconPath());
            list.add(bean);
        }
        Collections.sort(list);
        return list;
    }

    /** The one-to-one chats with unread messages, newest first (the home screen's message bubbles). */
    public ArrayList<ConversationInfo> getUnReadMessageList() {
        ArrayList<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo info : snapshot()) {
            if (!info.isGroup() && !ChatConfigProvider.isFilterMessage(info) && info.getUnRead() > 0) {
                list.add(info);
            }
        }
        return list;
    }

    /** The oldest unread message of the chat with chatId (a user or a group of the list); nothing when all are read. */
    public void getFirstUnreadMessage(String chatId, MessageCallBack callBack) {
        ConversationInfo row = null;
        for (ConversationInfo info : snapshot()) {
            if (chatId != null && chatId.equals(info.getId())) {
                row = info;
            }
        }
        boolean group = row != null && row.isGroup();
        getOneConversation((group ? "group_" : "c2c_") + chatId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                int unread = conversation.getUnreadCount();
                if (unread <= 0) {
                    return;
                }
                V2TIMValueCallback<List<V2TIMMessage>> page = new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> newestFirst) {
                        if (!newestFirst.isEmpty()) {
                            callBack.onMessage(MessageInfoUtil.createMessageInfo(newestFirst.get(newestFirst.size() - 1)));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                };
                if (group) {
                    V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatId, unread, null, page);
                } else {
                    V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, unread, null, page);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** The user's one-to-one chats (no system accounts), at most count, as the chat list inside a room shows them. */
    public void getRoomConversationList(int count, IUIKitCallBack callBack) {
        loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                callBack.onSuccess(getRecentChatConversationList(count));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onError(module, errCode, errMsg);
            }
        });
    }

    public void getRoomConversationList(int count, ConversationListCallBack callBack) {
        getRoomConversationList(count, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                callBack.onConversationList((List<ConversationInfo>) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onConversationList(new ArrayList<>());
            }
        });
    }

    /** Loads the list and gives its first count rows (an empty list when loading fails). */
    public void getConversationList(int count, ConversationListCallBack callBack) {
        loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List<ConversationInfo> rows = snapshot();
                callBack.onConversationList(new ArrayList<>(rows.subList(0, Math.min(count, rows.size()))));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onConversationList(new ArrayList<>());
            }
        });
    }

    /** The loaded one-to-one chats with users (no system accounts), newest first, at most count. */
    public List<ConversationInfo> getRecentChatConversationList(int count) {
        List<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo info : snapshot()) {
            if (list.size() >= count) {
                break;
            }
            if (!info.isGroup() && !ChatConfigProvider.isFilterMessage(info)) {
                list.add(info);
            }
        }
        return list;
    }

    /** Asks the IM for the unread total; the watcher gets it (and the kit's watchers follow). */
    public void getAllUnreadNum(MessageUnreadWatcher watcher) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                setAllUnReadNumber(count.intValue());
                watcher.updateUnread(count.intValue());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private List<ConversationInfo> snapshot() {
        synchronized (uiDataList) {
            return new ArrayList<>(uiDataList);
        }
    }

    /** Deletes the conversations one after another; success once all are gone, fail with the first error. */
    public void deleteConversationList(List<String> conversationIds, DeleteConversationCallBack callBack) {
        deleteNext(new ArrayList<>(conversationIds), 0, callBack);
    }

    private void deleteNext(List<String> ids, int index, DeleteConversationCallBack callBack) {
        if (index >= ids.size()) {
            updateUnreadMsgCount();
            if (callBack != null) {
                callBack.success();
            }
            return;
        }
        String id = ids.get(index);
        V2TIMManager.getConversationManager().deleteConversation(id, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                synchronized (uiDataList) {
                    removeById(id);
                }
                deleteNext(ids, index + 1, callBack);
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.fail(code);
                }
            }
        });
    }

    /**
     * Deletes one conversation (with its marks) and tells the callback (may be null); refreshUnread also
     * recounts the unread total. The caller takes the row off its own list.
     */
    public void deleteMarkConversation(ConversationInfo info, boolean refreshUnread, DeleteConversationCallBack callBack) {
        V2TIMManager.getConversationManager().deleteConversation(info.getConversationId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (refreshUnread) {
                    updateUnreadMsgCount();
                }
                if (callBack != null) {
                    callBack.success();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.fail(code);
                }
            }
        });
    }

    /** Deletes the conversations one after another (see deleteMarkConversation); success once all are gone. */
    public void deleteMarkConversationList(List<ConversationInfo> infos, boolean refreshUnread, DeleteConversationCallBack callBack) {
        List<ConversationInfo> rest = new ArrayList<>(infos);
        if (rest.isEmpty()) {
            if (refreshUnread) {
                updateUnreadMsgCount();
            }
            if (callBack != null) {
                callBack.success();
            }
            return;
        }
        ConversationInfo first = rest.remove(0);
        deleteMarkConversation(first, false, new DeleteConversationCallBack() {
            @Override
            public void success() {
                deleteMarkConversationList(rest, refreshUnread, callBack);
            }

            @Override
            public void fail(int code) {
                if (callBack != null) {
                    callBack.fail(code);
                }
            }
        });
    }

    /** Deletes a conversation (a chat left untouched too long); the callback gets its id. */
    public void deleteConversationReverseMessageHistory(String conversationId, V2TIMValueCallback<String> callback) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                synchronized (uiDataList) {
                    removeById(conversationId);
                }
                updateUnreadMsgCount();
                if (callback != null) {
                    callback.onSuccess(conversationId);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /** Recounts the unread total after conversations were marked read or unread. */
    public void updateMarkUnreadMessageCount() {
        updateUnreadMsgCount();
    }

    /** Asks the SDK for the unread total and tells the watchers. */
    public void updateUnreadMsgCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                setAllUnReadNumber(count.intValue());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public int getAllUnReadNumber() {
        return allUnReadNumber;
    }

    private void setAllUnReadNumber(int count) {
        allUnReadNumber = count;
        for (MessageUnreadWatcher watcher : unreadWatchers) {
            watcher.updateUnread(count);
        }
    }

    /** Adds a watcher and tells it the current total. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
            watcher.updateUnread(allUnReadNumber);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    /** Forgets the signed-in user's list and stops following the SDK (on sign-out). */
    public void destroyConversation() {
        if (conversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
            conversationListener = null;
        }
        clearUiData();
        chattedAt.clear();
        allUnReadNumber = 0;
    }

    private void removeById(String conversationId) {
        for (int i = uiDataList.size() - 1; i >= 0; i--) {
            if (uiDataList.get(i).getConversationId() != null && uiDataList.get(i).getConversationId().equals(conversationId)) {
                uiDataList.remove(i);
            }
        }
    }
}
