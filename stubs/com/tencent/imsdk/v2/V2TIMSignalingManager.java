// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSignalingManager): invitations kept in memory until
// they are answered, cancelled or time out; each event reaches this process's signaling listeners when the
// signed-in user is the one it is for (an invitee, or the inviter for answers), and the listeners of that
// user's V2TIMManager.Device. As in the SDK, each event of a one-to-one invitation also travels as an online custom
// message (not stored) to the users it is for, so message listeners see the invitation too.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMManager.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.V2TIMManager.LOCK;
import static com.tencent.imsdk.v2.V2TIMManager.fail;
import static com.tencent.imsdk.v2.V2TIMManager.ok;
import static com.tencent.imsdk.v2.V2TIMManager.post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class V2TIMSignalingManager {
    static final V2TIMSignalingManager INSTANCE = new V2TIMSignalingManager();

    static final int ERR_INVALID_INVITE_ID = 8010;
    static final int ERR_NO_PERMISSION = 8011;

    private static final class Invite {
        String inviter;
        String groupID;
        String data;
        int timeout;
        List<String> invitees;
        /** Invitees that have not answered yet. */
        final List<String> pending = new ArrayList<>();
    }

    private final List<V2TIMSignalingListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Invite> invites = new HashMap<>();
    private long lastID;

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    /** Invites one user; the invitation times out after timeout seconds (never when 0). Returns the inviteID. */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, int timeout, V2TIMCallback callback) {
        return start(null, Collections.singletonList(invitee), data, timeout, callback);
    }

    public String inviteInGroup(String groupID, List<String> inviteeList, String data, boolean onlineUserOnly, int timeout, V2TIMCallback callback) {
        return start(groupID, inviteeList, data, timeout, callback);
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, callback, true);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, callback, false);
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        Invite inv;
        String self;
        synchronized (LOCK) {
            self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            inv = invites.get(inviteID);
            if (inv == null || !self.equals(inv.inviter)) {
                fail(callback, inv == null ? ERR_INVALID_INVITE_ID : ERR_NO_PERMISSION, inv == null ? "invitation not found" : "only the inviter can cancel");
                return;
            }
            invites.remove(inviteID);
        }
        ok(callback);
        emit(inv.pending, l -> l.onInvitationCancelled(inviteID, inv.inviter, data));
        carry(inviteID, inv, 2, inv.inviter, inv.pending, data);
    }

    private String start(String groupID, List<String> invitees, String data, int timeout, V2TIMCallback callback) {
        String id;
        String self;
        Invite inv;
        List<String> all;
        synchronized (LOCK) {
            self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return null;
            if (invitees == null || invitees.isEmpty() || invitees.contains(null)) {
                fail(callback, ERR_INVALID_PARAMETERS, "no invitee");
                return null;
            }
            id = "invite-" + (++lastID);
            inv = new Invite();
            inv.inviter = self;
            inv.groupID = groupID;
            inv.data = data;
            inv.timeout = timeout;
            inv.invitees = new ArrayList<>(invitees);
            inv.pending.addAll(invitees);
            invites.put(id, inv);
            all = new ArrayList<>(invitees);
        }
        ok(callback);
        emit(all, l -> l.onReceiveNewInvitation(id, self, groupID, all, data));
        carry(id, inv, 1, self, all, data);
        if (timeout > 0) V2TIMManager.postDelayed(() -> expire(id), timeout * 1000L);
        return id;
    }

    private void answer(String inviteID, String data, V2TIMCallback callback, boolean accepted) {
        Invite inv;
        String self;
        synchronized (LOCK) {
            self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            inv = invites.get(inviteID);
            if (inv == null || !inv.pending.contains(self)) {
                fail(callback, inv == null ? ERR_INVALID_INVITE_ID : ERR_NO_PERMISSION, inv == null ? "invitation not found" : "not invited");
                return;
            }
            inv.pending.remove(self);
            if (inv.pending.isEmpty()) invites.remove(inviteID);
        }
        ok(callback);
        emit(Collections.singletonList(inv.inviter), l -> {
            if (accepted) l.onInviteeAccepted(inviteID, self, data);
            else l.onInviteeRejected(inviteID, self, data);
        });
        carry(inviteID, inv, accepted ? 3 : 4, self, Collections.singletonList(inv.inviter), data);
    }

    private void expire(String inviteID) {
        Invite inv;
        List<String> unanswered;
        synchronized (LOCK) {
            inv = invites.remove(inviteID);
            if (inv == null) return;
            unanswered = new ArrayList<>(inv.pending);
        }
        List<String> told = new ArrayList<>(unanswered);
        told.add(inv.inviter);
        emit(told, l -> l.onInvitationTimeout(inviteID, unanswered));
        carry(inviteID, inv, 5, inv.inviter, unanswered, inv.data);
    }

    /**
     * The signalling message of an event of a one-to-one invitation, sent online from one user to others:
     * {"businessID":1, "inviteID", "inviter", "actionType" (1 invite, 2 cancel, 3 accept, 4 reject, 5 timeout),
     * "inviteeList", "data", "timeout"}.
     */
    private void carry(String inviteID, Invite inv, int actionType, String from, List<String> to, String data) {
        if (inv.groupID != null) return;
        byte[] body;
        try {
            body = new JSONObject().put("businessID", 1).put("inviteID", inviteID).put("inviter", inv.inviter)
                    .put("actionType", actionType).put("inviteeList", new JSONArray(inv.invitees))
                    .put("data", data == null ? "" : data).put("timeout", inv.timeout).toString().getBytes();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        for (String receiver : new ArrayList<>(to)) {
            V2TIMMessageManager messages = V2TIMMessageManager.INSTANCE;
            messages.send(from, false, messages.createCustomMessage(body), receiver, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, true, null, null);
        }
    }

    /** Hands the event to the listeners of each recipient: this process's for the signed-in user, a device's for its user. */
    private void emit(List<String> recipients, Consumer<V2TIMSignalingListener> event) {
        List<String> to = new ArrayList<>(recipients);
        post(() -> {
            String self = V2TIMManager.getInstance().getLoginUser();
            if (self != null && to.contains(self)) {
                for (V2TIMSignalingListener l : listeners) event.accept(l);
            }
            for (V2TIMManager.Device d : V2TIMManager.devices) {
                if (to.contains(d.userID)) {
                    for (V2TIMSignalingListener l : d.signalingListeners) event.accept(l);
                }
            }
        });
    }
}
