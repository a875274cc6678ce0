package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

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

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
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
