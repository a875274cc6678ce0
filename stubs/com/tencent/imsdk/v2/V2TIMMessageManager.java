// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMMessageManager): creates messages, stores what is sent
// (msgID, seq, timestamp, sender assigned) per user pair or group, answers history newest first, and hands a new or
// modified message to this process's listeners when the signed-in user is its receiver (loopback). A C2C message to a
// user who blocked the sender is refused; a message inserted into local storage is seen by the inserting user only.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMManager.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.V2TIMManager.LOCK;
import static com.tencent.imsdk.v2.V2TIMManager.fail;
import static com.tencent.imsdk.v2.V2TIMManager.isEmpty;
import static com.tencent.imsdk.v2.V2TIMManager.ok;
import static com.tencent.imsdk.v2.V2TIMManager.post;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    /** The IM's error when the receiver has the sender on their block list. */
    static final int ERR_SVR_MSG_IN_PEER_BLACKLIST = 20007;

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    /** Stored messages per user pair or group, oldest first. */
    private final Map<String, List<V2TIMMessage>> threads = new HashMap<>();
    private final Map<String, V2TIMMessage> byID = new HashMap<>();
    private long lastID;

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem();
        m.textElem.text = text;
        return m;
    }

    /** A text message that mentions the given users (V2TIMGroupAtInfo.AT_ALL_TAG for everyone). */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage m = createTextMessage(text);
        m.groupAtUserList = atUserList == null ? null : new ArrayList<>(atUserList);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        m.customElem.description = description;
        m.customElem.extension = extension;
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        m.imageElem = new V2TIMImageElem();
        m.imageElem.path = imagePath;
        return m;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
        m.soundElem = new V2TIMSoundElem();
        m.soundElem.path = soundPath;
        m.soundElem.duration = duration;
        return m;
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION;
        m.locationElem = new V2TIMLocationElem();
        m.locationElem.desc = desc;
        m.locationElem.longitude = longitude;
        m.locationElem.latitude = latitude;
        return m;
    }

    /**
     * The IM service's "before a message is sent" callback to the app's server (the server stand-in sets it):
     * answers 0 to let a message a client sends through, or an error code that the sender's callback gets, with
     * reason[0] as its text.
     */
    public interface BeforeSendCallback {
        int onBeforeSend(String sender, V2TIMMessage message, String receiver, String groupID, String[] reason);
    }

    public static volatile BeforeSendCallback beforeSendCallback;

    /** Sends to a user (receiver) or a group (groupID); an onlineUserOnly message is delivered but not stored. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        String self;
        synchronized (LOCK) {
            self = V2TIMManager.getInstance().selfOrFail(callback);
        }
        return self == null ? null : send(self, true, message, receiver, groupID, priority, onlineUserOnly, offlinePushInfo, callback);
    }

    /**
     * Stand-in entry for what the app's server does through the IM's REST API: sends a message as another account
     * (a system account such as "-10", or another user), so that it reaches the signed-in user of this process. Like the
     * REST API, it may send to a group that the sender is not a member of. An onlineUserOnly message (the system
     * accounts' notices) reaches the receiver if signed in, and is not stored: no conversation, no unread count.
     */
    public String sendMessageAs(String senderID, V2TIMMessage message, String receiver, String groupID) {
        return sendMessageAs(senderID, message, receiver, groupID, false);
    }

    public String sendMessageAs(String senderID, V2TIMMessage message, String receiver, String groupID, boolean onlineUserOnly) {
        return send(senderID, false, message, receiver, groupID, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, onlineUserOnly, null, null);
    }

    String send(String sender, boolean fromClient, V2TIMMessage message, String receiver, String groupID, int priority,
                        boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        boolean group = !isEmpty(groupID);
        BeforeSendCallback check = beforeSendCallback;
        if (fromClient && check != null && message != null) {
            String[] reason = {""};
            int code = check.onBeforeSend(sender, message, receiver, groupID, reason);
            if (code != 0) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(callback, code, reason[0]);
                return null;
            }
        }
        String self;
        boolean toSelf;
        synchronized (LOCK) {
            if (message == null || (!group && isEmpty(receiver))) {
                fail(callback, ERR_INVALID_PARAMETERS, "a message and a receiver or group are required");
                return null;
            }
            if (message.msgID != null && byID.containsKey(message.msgID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "message was already sent");
                return null;
            }
            if (!group && V2TIMFriendshipManager.INSTANCE.isBlocked(receiver, sender)) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(callback, ERR_SVR_MSG_IN_PEER_BLACKLIST, "the receiver has blocked the sender");
                return null;
            }
            if (group && fromClient) {
                int code = V2TIMGroupManager.INSTANCE.checkSend(groupID, sender);
                if (code != 0) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    fail(callback, code, V2TIMGroupManager.describe(code));
                    return null;
                }
            }
            V2TIMUserFullInfo profile = V2TIMManager.getInstance().profile(sender);
            message.sender = sender;
            message.nickName = profile.nickName;
            message.faceUrl = profile.faceUrl;
            message.nameCard = group ? V2TIMGroupManager.INSTANCE.nameCardOf(groupID, sender) : null;
            message.receiver = group ? null : receiver;
            message.groupID = group ? groupID : null;
            message.order = nextOrder();
            message.msgID = System.currentTimeMillis() + "-" + message.order;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.priority = priority;
            message.offlinePushInfo = offlinePushInfo;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (!onlineUserOnly) {
                List<V2TIMMessage> thread = threads.computeIfAbsent(threadKey(sender, conversationOf(message, sender)), k -> new ArrayList<>());
                message.seq = thread.isEmpty() ? 1 : thread.get(thread.size() - 1).seq + 1;
                thread.add(message);
                byID.put(message.msgID, message);
            }
            self = V2TIMManager.getInstance().getLoginUser();
            toSelf = isToSelf(message, self);
        }
        ok(callback, message);
        // a message the server sends as the signed-in user is synced to that user's client too (not an online one)
        if (toSelf || (!fromClient && !onlineUserOnly && sender.equals(self))) deliverNew(message);
        if (self != null && !onlineUserOnly && (toSelf || sender.equals(self))) {
            V2TIMConversationManager.INSTANCE.notifyChanged(Collections.singletonList(conversationOf(message, self)));
        }
        return message.msgID;
    }

    /**
     * Stores a message in the signed-in user's C2C chat with userID without sending it: the peer never sees it,
     * and it changes no conversation's unread count.
     */
    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        String self;
        synchronized (LOCK) {
            self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return null;
            if (message == null || isEmpty(userID) || isEmpty(sender) || (message.msgID != null && byID.containsKey(message.msgID))) {
                fail(callback, ERR_INVALID_PARAMETERS, "a new message, a user and a sender are required");
                return null;
            }
            V2TIMUserFullInfo profile = V2TIMManager.getInstance().profile(sender);
            message.sender = sender;
            message.nickName = profile.nickName;
            message.faceUrl = profile.faceUrl;
            message.receiver = sender.equals(self) ? userID : self;
            message.groupID = null;
            message.order = nextOrder();
            message.msgID = System.currentTimeMillis() + "-" + message.order;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            message.localOwner = self;
            message.excludedFromUnreadCount = true;
            List<V2TIMMessage> thread = threads.computeIfAbsent(threadKey(self, "c2c_" + userID), k -> new ArrayList<>());
            message.seq = thread.isEmpty() ? 1 : thread.get(thread.size() - 1).seq + 1;
            thread.add(message);
            byID.put(message.msgID, message);
        }
        ok(callback, message);
        V2TIMConversationManager.INSTANCE.notifyChanged(Collections.singletonList("c2c_" + userID));
        return message.msgID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    /** Up to count stored messages older than lastMsg (or the newest when null), newest first. */
    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            List<V2TIMMessage> visible = visibleMessages(self, conversationID);
            for (int i = visible.size() - 1; i >= 0 && page.size() < count; i--) {
                V2TIMMessage m = visible.get(i);
                if (lastMsg == null || m.seq < lastMsg.seq) page.add(m);
            }
        }
        ok(callback, page);
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> found = new ArrayList<>();
        synchronized (LOCK) {
            if (V2TIMManager.getInstance().selfOrFail(callback) == null) return;
            for (String id : messageIDList) {
                V2TIMMessage m = byID.get(id);
                if (m != null) found.add(m);
            }
        }
        ok(callback, found);
    }

    /** Saves the cloud custom data and the text or custom elem of a sent message. */
    public void modifyMessage(V2TIMMessage msg, V2TIMCompleteCallback<V2TIMMessage> callback) {
        V2TIMMessage stored;
        boolean toSelf;
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            stored = msg == null ? null : byID.get(msg.msgID);
            if (stored == null) {
                if (callback != null) post(() -> callback.onComplete(ERR_INVALID_PARAMETERS, "message not found", msg));
                return;
            }
            if (stored != msg) {
                stored.cloudCustomData = msg.cloudCustomData;
                if (msg.textElem != null) stored.textElem = msg.textElem;
                if (msg.customElem != null) stored.customElem = msg.customElem;
            }
            toSelf = isToSelf(stored, self);
        }
        if (callback != null) post(() -> callback.onComplete(0, "", stored));
        if (toSelf) post(() -> {
            for (V2TIMAdvancedMsgListener l : listeners) l.onRecvMessageModified(stored);
        });
    }

    /** Recalls a message that the signed-in user sent: it reads as revoked for every member of its chat. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        V2TIMMessage stored;
        String self;
        synchronized (LOCK) {
            self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            stored = msg == null ? null : byID.get(msg.msgID);
            if (stored == null || !self.equals(stored.sender)) {
                fail(callback, ERR_INVALID_PARAMETERS, "only a message the signed-in user sent can be recalled");
                return;
            }
            stored.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            msg.status = stored.status;
        }
        ok(callback);
        V2TIMConversationManager.INSTANCE.notifyChanged(Collections.singletonList(conversationOf(stored, self)));
    }

    /** Deletes the messages for the signed-in user only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        Set<String> changed = new LinkedHashSet<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (V2TIMMessage m : messages) {
                V2TIMMessage stored = byID.get(m.msgID);
                if (stored == null) {
                    fail(callback, ERR_INVALID_PARAMETERS, "message not found: " + m.msgID);
                    return;
                }
                String id = conversationOf(stored, self);
                V2TIMConversationManager.INSTANCE.state(self, id).hidden.add(stored.msgID);
                changed.add(id);
            }
        }
        ok(callback);
        V2TIMConversationManager.INSTANCE.notifyChanged(changed);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMConversationManager.INSTANCE.markAsRead(Collections.singletonList("c2c_" + userID), callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        V2TIMConversationManager.INSTANCE.markAsRead(Collections.singletonList("group_" + groupID), callback);
    }

    public void markAllMessageAsRead(V2TIMCallback callback) {
        V2TIMConversationManager.INSTANCE.markAsRead(null, callback);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        V2TIMGroupManager.INSTANCE.setReceiveOpt(groupID, opt, callback);
    }

    /** The next number of the sending order (call under LOCK). */
    long nextOrder() {
        return ++lastID;
    }

    private void deliverNew(V2TIMMessage m) {
        post(() -> {
            for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(m);
            boolean text = m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
            if (!text && m.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return;
            for (V2TIMSimpleMsgListener l : V2TIMManager.getInstance().simpleMsgListeners) {
                if (m.groupID == null) {
                    V2TIMUserInfo sender = new V2TIMUserInfo();
                    sender.userID = m.sender;
                    sender.nickName = m.nickName;
                    sender.faceUrl = m.faceUrl;
                    if (text) l.onRecvC2CTextMessage(m.msgID, sender, m.textElem.text);
                    else l.onRecvC2CCustomMessage(m.msgID, sender, m.customElem.data);
                } else {
                    V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
                    sender.userID = m.sender;
                    sender.nickName = m.nickName;
                    sender.nameCard = m.nameCard;
                    sender.faceUrl = m.faceUrl;
                    if (text) l.onRecvGroupTextMessage(m.msgID, m.groupID, sender, m.textElem.text);
                    else l.onRecvGroupCustomMessage(m.msgID, m.groupID, sender, m.customElem.data);
                }
            }
        });
    }

    /** Whether the signed-in user receives this message: the C2C receiver, or another member of the group. */
    private static boolean isToSelf(V2TIMMessage m, String self) {
        if (self == null) return false;
        if (m.groupID == null) return self.equals(m.receiver);
        return !self.equals(m.sender) && V2TIMGroupManager.INSTANCE.isMember(m.groupID, self);
    }

    /** The ID of the conversation that holds the message, for the given user. */
    static String conversationOf(V2TIMMessage m, String user) {
        if (m.groupID != null) return "group_" + m.groupID;
        return "c2c_" + (user.equals(m.sender) ? m.receiver : m.sender);
    }

    private static String threadKey(String user, String conversationID) {
        if (conversationID.startsWith("group_")) return "group\n" + conversationID.substring(6);
        String peer = conversationID.substring(4);
        return user.compareTo(peer) <= 0 ? "c2c\n" + user + "\n" + peer : "c2c\n" + peer + "\n" + user;
    }

    /** The stored messages of a conversation that the user has not deleted, oldest first (call under LOCK). */
    List<V2TIMMessage> visibleMessages(String user, String conversationID) {
        List<V2TIMMessage> visible = new ArrayList<>();
        List<V2TIMMessage> thread = threads.get(threadKey(user, conversationID));
        if (thread == null) return visible;
        V2TIMConversationManager.State st = V2TIMConversationManager.INSTANCE.stateOrNull(user, conversationID);
        for (V2TIMMessage m : thread) {
            if (m.localOwner != null && !m.localOwner.equals(user)) continue;
            if (st == null || (m.seq > st.clearedSeq && !st.hidden.contains(m.msgID))) visible.add(m);
        }
        return visible;
    }

    /** The IDs of the conversations that hold messages of the user: C2C pairs and groups the user is in (call under LOCK). */
    List<String> conversationIDsOf(String user) {
        List<String> ids = new ArrayList<>();
        for (String key : threads.keySet()) {
            String[] parts = key.split("\n");
            if (parts[0].equals("group")) {
                if (V2TIMGroupManager.INSTANCE.isMember(parts[1], user)) ids.add("group_" + parts[1]);
            } else if (parts[1].equals(user)) {
                ids.add("c2c_" + parts[2]);
            } else if (parts[2].equals(user)) {
                ids.add("c2c_" + parts[1]);
            }
        }
        return ids;
    }
}
