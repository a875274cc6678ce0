// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMConversationManager): builds each user's conversation
// list from the stored messages (last message, unread count, @ mentions) and keeps what the user does to a
// conversation (read mark, draft, pin, marks, deletion) in memory; listeners hear the signed-in user's changes.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMManager.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.V2TIMManager.LOCK;
import static com.tencent.imsdk.v2.V2TIMManager.fail;
import static com.tencent.imsdk.v2.V2TIMManager.isEmpty;
import static com.tencent.imsdk.v2.V2TIMManager.ok;
import static com.tencent.imsdk.v2.V2TIMManager.post;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    /** What one user did to one conversation. */
    static final class State {
        long readSeq;
        long clearedSeq;
        String draft;
        long draftTime;
        long draftOrder;
        boolean pinned;
        boolean announced;
        final Set<Long> marks = new LinkedHashSet<>();
        final Set<String> hidden = new HashSet<>();
    }

    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    /** Per user, per conversation ID. */
    private final Map<String, Map<String, State>> states = new HashMap<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** One page of the signed-in user's conversations, pinned first, then the most recent first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            List<V2TIMConversation> all = list(self);
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + Math.max(count, 0), all.size());
            result.conversationList = new ArrayList<>(all.subList(from, to));
            result.nextSeq = to;
            result.finished = to >= all.size();
        }
        ok(callback, result);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation c;
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            if (!valid(conversationID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid conversationID " + conversationID);
                return;
            }
            c = build(self, conversationID, true);
        }
        ok(callback, c);
    }

    /** Removes the conversation and its history for the signed-in user; a later message starts it again. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (!update(conversationID, callback, (self, st) -> {
            List<V2TIMMessage> msgs = V2TIMMessageManager.INSTANCE.visibleMessages(self, conversationID);
            if (!msgs.isEmpty()) st.clearedSeq = msgs.get(msgs.size() - 1).seq;
            st.draft = null;
            st.pinned = false;
            st.marks.clear();
            st.announced = false;
        })) return;
        ok(callback);
        notifyUnreadTotal();
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        if (!update(conversationID, callback, (self, st) -> {
            st.draft = isEmpty(draftText) ? null : draftText;
            st.draftTime = System.currentTimeMillis() / 1000;
            st.draftOrder = V2TIMMessageManager.INSTANCE.nextOrder();
        })) return;
        ok(callback);
        notifyChanged(Collections.singletonList(conversationID));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        if (!update(conversationID, callback, (self, st) -> st.pinned = isPinned)) return;
        ok(callback);
        notifyChanged(Collections.singletonList(conversationID));
    }

    /** Sets or clears a mark bit (markType) on each conversation. */
    public void markConversation(List<String> conversationIDList, long markType, boolean enableMark,
                                 V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        List<String> changed = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : conversationIDList) {
                if (!valid(id)) {
                    results.add(new V2TIMConversationOperationResult(id, ERR_INVALID_PARAMETERS, "invalid conversationID"));
                    continue;
                }
                State st = state(self, id);
                if (enableMark) st.marks.add(markType);
                else st.marks.remove(markType);
                results.add(new V2TIMConversationOperationResult(id, 0, ""));
                changed.add(id);
            }
        }
        ok(callback, results);
        notifyChanged(changed);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long total;
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            total = unreadTotal(self);
        }
        ok(callback, total);
    }

    /** Marks the conversations (all of the signed-in user's when null) read up to their last message. */
    void markAsRead(List<String> conversationIDs, V2TIMCallback callback) {
        List<String> ids = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            if (conversationIDs == null) {
                for (V2TIMConversation c : list(self)) ids.add(c.conversationID);
            } else {
                ids.addAll(conversationIDs);
            }
            for (String id : ids) {
                List<V2TIMMessage> msgs = V2TIMMessageManager.INSTANCE.visibleMessages(self, id);
                if (!msgs.isEmpty()) state(self, id).readSeq = msgs.get(msgs.size() - 1).seq;
            }
        }
        ok(callback);
        notifyChanged(ids);
    }

    boolean isRead(V2TIMMessage m) {
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().getLoginUser();
            if (self == null || m.sender == null) return false;
            State st = stateOrNull(self, V2TIMMessageManager.conversationOf(m, self));
            return st != null && m.seq <= st.readSeq;
        }
    }

    /** Tells the listeners about changed conversations of the signed-in user, and the new unread total. */
    void notifyChanged(Collection<String> conversationIDs) {
        List<V2TIMConversation> added = new ArrayList<>();
        List<V2TIMConversation> changed = new ArrayList<>();
        long total;
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().getLoginUser();
            if (self == null) return;
            for (String id : conversationIDs) {
                V2TIMConversation c = build(self, id, false);
                if (c == null) continue;
                State st = state(self, id);
                (st.announced ? changed : added).add(c);
                st.announced = true;
            }
            total = unreadTotal(self);
        }
        post(() -> {
            for (V2TIMConversationListener l : listeners) {
                if (!added.isEmpty()) l.onNewConversation(added);
                if (!changed.isEmpty()) l.onConversationChanged(changed);
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    private void notifyUnreadTotal() {
        notifyChanged(new ArrayList<>());
    }

    private interface Change {
        void apply(String self, State st);
    }

    /** Applies a change to the signed-in user's conversation; false after failing the callback. */
    private boolean update(String conversationID, V2TIMCallback callback, Change change) {
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return false;
            if (!valid(conversationID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid conversationID " + conversationID);
                return false;
            }
            change.apply(self, state(self, conversationID));
            return true;
        }
    }

    private static boolean valid(String id) {
        return id != null && ((id.startsWith("c2c_") && id.length() > 4) || (id.startsWith("group_") && id.length() > 6));
    }

    State state(String user, String conversationID) {
        return states.computeIfAbsent(user, k -> new HashMap<>()).computeIfAbsent(conversationID, k -> new State());
    }

    State stateOrNull(String user, String conversationID) {
        Map<String, State> m = states.get(user);
        return m == null ? null : m.get(conversationID);
    }

    private long unreadTotal(String user) {
        long total = 0;
        for (V2TIMConversation c : list(user)) total += c.unreadCount;
        return total;
    }

    /** All conversations of the user that hold messages or a draft, pinned first, then by recency (call under LOCK). */
    private List<V2TIMConversation> list(String user) {
        Set<String> ids = new LinkedHashSet<>(V2TIMMessageManager.INSTANCE.conversationIDsOf(user));
        Map<String, State> own = states.get(user);
        if (own != null) ids.addAll(own.keySet());
        List<V2TIMConversation> list = new ArrayList<>();
        for (String id : ids) {
            V2TIMConversation c = build(user, id, false);
            if (c != null) list.add(c);
        }
        list.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.orderKey, a.orderKey));
        return list;
    }

    /** A snapshot of the user's conversation; null when it is empty and evenIfEmpty is false (call under LOCK). */
    private V2TIMConversation build(String user, String id, boolean evenIfEmpty) {
        List<V2TIMMessage> msgs = V2TIMMessageManager.INSTANCE.visibleMessages(user, id);
        State st = stateOrNull(user, id);
        if (!evenIfEmpty && msgs.isEmpty() && (st == null || st.draft == null)) return null;
        boolean group = id.startsWith("group_");
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = id;
        c.type = group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
        if (group) {
            c.groupID = id.substring(6);
            V2TIMGroupManager.INSTANCE.describe(c, user);
        } else {
            c.userID = id.substring(4);
            V2TIMUserFullInfo p = V2TIMManager.getInstance().profile(c.userID);
            String remark = V2TIMFriendshipManager.INSTANCE.remarkOf(user, c.userID);
            c.showName = !isEmpty(remark) ? remark : !isEmpty(p.nickName) ? p.nickName : c.userID;
            c.faceUrl = p.faceUrl;
        }
        long readSeq = st == null ? 0 : st.readSeq;
        for (V2TIMMessage m : msgs) {
            if (!m.excludedFromLastMessage) c.lastMessage = m;
            if (m.seq <= readSeq || user.equals(m.sender)) continue;
            if (!m.excludedFromUnreadCount) c.unreadCount++;
            if (group && m.groupAtUserList != null) {
                boolean me = m.groupAtUserList.contains(user);
                boolean all = m.groupAtUserList.contains(V2TIMGroupAtInfo.AT_ALL_TAG);
                if (me || all) {
                    c.groupAtInfoList.add(new V2TIMGroupAtInfo(m.seq, me && all ? V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME
                            : me ? V2TIMGroupAtInfo.TIM_AT_ME : V2TIMGroupAtInfo.TIM_AT_ALL));
                }
            }
        }
        if (st != null) {
            c.draftText = st.draft;
            c.draftTimestamp = st.draft == null ? 0 : st.draftTime;
            c.pinned = st.pinned;
            c.markList.addAll(st.marks);
        }
        c.orderKey = Math.max(c.lastMessage == null ? 0 : c.lastMessage.order, st == null || st.draft == null ? 0 : st.draftOrder);
        return c;
    }
}
