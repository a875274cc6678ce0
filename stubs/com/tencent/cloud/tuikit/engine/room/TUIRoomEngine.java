// Stand-in for TUIRoomEngine (com.tencent.cloud.tuikit.engine.room): the RTC room service's client, here an in-memory room service of this process (rooms, users, roles, seats, seat requests, metadata, mute flags; no audio). Each call is made as the IM stand-in's acting user (the signed-in user, or another user's V2TIMManager.Device), so several users can be in rooms from one process; events reach the observers that the room's users added.
package com.tencent.cloud.tuikit.engine.room;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves every call under the engine's lock, first swapping in the acting user's saved room and
 * microphone flags through use(), and delivers each callback and observer event later on the main
 * looper rather than inside the call.
 */
public class TUIRoomEngine {
    /**
     * Seats of a room that the engine opens: the owner's seat 0 and eight guest seats, the voice room's layout. The
     * service keeps a room from the first time someone enters it until its owner dismisses it, and the first user to
     * enter owns it (the app's server creates rooms on the service; it is not part of this process).
     */
    private static final int SEAT_COUNT = 9;
    private static final int USER_PAGE_SIZE = 100;

    private static TUIRoomEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Observers by the local user who added them */
    private final Map<String, List<TUIRoomObserver>> observers = new HashMap<>();
    /** Each local user's place while another user's calls are served: the room entered and the microphone flags */
    private final Map<String, Session> sessions = new HashMap<>();
    /** The user whose session the fields below hold */
    private String activeUser;
    private final TUILiveListManager liveListManager = new TUILiveListManager();
    private final Map<String, Room> rooms = new HashMap<>();

    /** The room the local user is in, and the local user's id there. */
    private Room current;
    private String selfId;
    private boolean microphoneOpen;
    private boolean audioMuted;

    private static final class Session {
        Room current;
        boolean microphoneOpen;
        boolean audioMuted;
    }

    private static final class Room {
        final TUIRoomDefine.RoomInfo info = new TUIRoomDefine.RoomInfo();
        final Map<String, TUIRoomDefine.UserInfo> users = new LinkedHashMap<>();
        /** Roles the owner gave, kept while the user is away. */
        final Map<String, TUIRoomDefine.Role> roles = new HashMap<>();
        final Set<String> messageDisabled = new HashSet<>();
        final List<TUIRoomDefine.SeatInfo> seats = new ArrayList<>();
        final Map<String, Pending> requests = new LinkedHashMap<>();
        final HashMap<String, String> metadata = new HashMap<>();
    }

    /** A seat application (to the admins) or a seat invitation (to targetUserId) waiting for an answer. */
    private static final class Pending {
        final TUIRoomDefine.Request request;
        final int seatIndex;
        final String targetUserId;
        final TUIRoomDefine.RequestCallback callback;
        Runnable timeout;

        Pending(TUIRoomDefine.Request request, int seatIndex, String targetUserId, TUIRoomDefine.RequestCallback callback) {
            this.request = request;
            this.seatIndex = seatIndex;
            this.targetUserId = targetUserId;
            this.callback = callback;
        }
    }

    private interface Event {
        void on(TUIRoomObserver observer);
    }

    public static synchronized TUIRoomEngine sharedInstance() {
        if (instance == null) instance = new TUIRoomEngine();
        return instance;
    }

    public TRTCCloud getTrtcCloud() {
        // no audio device is opened here, so the client needs no context
        return TRTCCloud.sharedInstance(null);
    }

    public Object getExtension(TUICommonDefine.ExtensionType extensionType) {
        return extensionType == TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER ? liveListManager : null;
    }

    public synchronized void addObserver(TUIRoomObserver observer) {
        List<TUIRoomObserver> list = observers.get(actingUser());
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(actingUser(), list);
        }
        if (observer != null && !list.contains(observer)) list.add(observer);
    }

    public synchronized void removeObserver(TUIRoomObserver observer) {
        List<TUIRoomObserver> list = observers.get(actingUser());
        if (list != null) list.remove(observer);
    }

    private static String actingUser() {
        String userId = V2TIMManager.getInstance().getActingUser();
        return userId == null ? "" : userId;
    }

    /** Serves the acting user: their session's room and flags come into the fields, the last user's are kept */
    private void use() {
        use(actingUser());
    }

    private void use(String userId) {
        if (userId.equals(activeUser)) return;
        if (activeUser != null) {
            Session saved = new Session();
            saved.current = current;
            saved.microphoneOpen = microphoneOpen;
            saved.audioMuted = audioMuted;
            sessions.put(activeUser, saved);
        }
        Session session = sessions.remove(userId);
        Room room = session == null ? null : session.current;
        // a room dismissed, or left by a kick, while another user was served is gone for this user too
        if (room != null && (rooms.get(room.info.roomId) != room || !room.users.containsKey(userId))) room = null;
        current = room;
        selfId = room == null ? null : userId;
        microphoneOpen = room != null && session.microphoneOpen;
        audioMuted = session != null && session.audioMuted;
        activeUser = userId;
    }

    // ---- room ----

    public void enterRoom(String roomId, TUIRoomDefine.RoomType roomType, TUIRoomDefine.GetRoomInfoCallback callback) {
        String userId = V2TIMManager.getInstance().getActingUser();
        if (userId == null) {
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, "not logged in"); });
            return;
        }
        if (roomId == null || roomId.isEmpty()) {
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, "roomId is empty"); });
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> profiles) {
                        join(roomId, roomType, userId, profiles == null || profiles.isEmpty() ? null : profiles.get(0), callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        join(roomId, roomType, userId, null, callback);
                    }
                });
    }

    private synchronized void join(String roomId, TUIRoomDefine.RoomType roomType, String userId, V2TIMUserFullInfo profile,
                                   TUIRoomDefine.GetRoomInfoCallback callback) {
        use(userId);
        if (current != null) {
            String message = roomId.equals(current.info.roomId) ? "already in room " + roomId
                    : "already in room " + current.info.roomId + ", exit it first";
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, message); });
            return;
        }
        String name = profile == null ? null : profile.getNickName();
        String avatar = profile == null ? null : profile.getFaceUrl();
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            room.info.roomId = roomId;
            room.info.roomType = roomType == null ? TUIRoomDefine.RoomType.LIVE : roomType;
            room.info.name = roomId;
            room.info.ownerId = userId;
            room.info.isSeatEnabled = true;
            room.info.maxSeatCount = SEAT_COUNT;
            room.info.createTime = System.currentTimeMillis();
            for (int i = 0; i < SEAT_COUNT; i++) {
                TUIRoomDefine.SeatInfo seat = new TUIRoomDefine.SeatInfo();
                seat.index = i;
                room.seats.add(seat);
            }
            rooms.put(roomId, room);
        }
        TUIRoomDefine.UserInfo user = new TUIRoomDefine.UserInfo();
        user.userId = userId;
        user.userName = name;
        user.avatarUrl = avatar;
        user.userRole = roleOf(room, userId);
        user.isMessageDisabled = room.messageDisabled.contains(userId);
        if (userId.equals(room.info.ownerId)) {
            room.info.ownerName = name;
            room.info.ownerAvatarUrl = avatar;
        }
        room.users.put(userId, user);
        room.info.memberCount = room.users.size();
        current = room;
        selfId = userId;
        audioMuted = false;
        TUIRoomDefine.RoomInfo info = copy(room.info);
        int count = room.users.size();
        TUIRoomDefine.UserInfo entered = copy(user);
        post(() -> { if (callback != null) callback.onSuccess(info); });
        emit(o -> {
            o.onRemoteUserEnterRoom(roomId, entered);
            o.onRoomUserCountChanged(roomId, count);
        });
    }

    /** Leaves the current room, and its seat; with no room entered there is nothing to leave. */
    public synchronized void exitRoom(boolean syncWaiting, TUIRoomDefine.ActionCallback callback) {
        use();
        if (current != null) {
            Room room = current;
            TUIRoomDefine.UserInfo left = copy(room.users.get(selfId));
            removeUser(room, selfId);
            String roomId = room.info.roomId;
            int count = room.users.size();
            emit(o -> {
                o.onRemoteUserLeaveRoom(roomId, left);
                o.onRoomUserCountChanged(roomId, count);
            });
            current = null;
            selfId = null;
            microphoneOpen = false;
        }
        ok(callback);
    }

    public synchronized void destroyRoom(TUIRoomDefine.ActionCallback callback) {
        use();
        if (current == null) {
            fail(callback, "not in a room");
            return;
        }
        if (!selfId.equals(current.info.ownerId)) {
            fail(callback, "only the room owner can dismiss the room");
            return;
        }
        for (Pending pending : current.requests.values()) cancelTimeout(pending);
        // Other users still in the room get no dismissal event in this stub, unlike the real
        // engine, which notifies the remaining members that the room was dismissed. They lose the
        // room only when use() next finds it missing from rooms.
        rooms.remove(current.info.roomId);
        current = null;
        selfId = null;
        microphoneOpen = false;
        ok(callback);
    }

    public synchronized void getRoomMetadata(List<String> keys, TUIRoomDefine.GetRoomMetadataCallback callback) {
        use();
        if (current == null) {
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, "not in a room"); });
            return;
        }
        HashMap<String, String> result = new HashMap<>();
        if (keys == null || keys.isEmpty()) {
            result.putAll(current.metadata);
        } else {
            for (String key : keys) {
                if (current.metadata.containsKey(key)) result.put(key, current.metadata.get(key));
            }
        }
        post(() -> { if (callback != null) callback.onSuccess(result); });
    }

    public synchronized void setRoomMetadataByAdmin(HashMap<String, String> metadata, TUIRoomDefine.ActionCallback callback) {
        use();
        if (!checkAdmin(callback)) return;
        if (metadata == null || metadata.isEmpty()) {
            fail(callback, "metadata is empty");
            return;
        }
        current.metadata.putAll(metadata);
        Map<String, String> changed = new HashMap<>(metadata);
        ok(callback);
        emit(o -> {
            for (Map.Entry<String, String> entry : changed.entrySet()) o.onRoomMetadataChanged(entry.getKey(), entry.getValue());
        });
    }

    public synchronized void updateRoomSeatModeByAdmin(TUIRoomDefine.SeatMode seatMode, TUIRoomDefine.ActionCallback callback) {
        use();
        if (!checkAdmin(callback)) return;
        if (seatMode == null) {
            fail(callback, "seatMode is null");
            return;
        }
        current.info.seatMode = seatMode;
        String roomId = current.info.roomId;
        ok(callback);
        emit(o -> o.onRoomSeatModeChanged(roomId, seatMode));
    }

    // ---- users ----

    public synchronized void getUserInfo(String userId, TUIRoomDefine.GetUserInfoCallback callback) {
        use();
        TUIRoomDefine.UserInfo user = current == null ? null : current.users.get(userId);
        if (user == null) {
            String message = current == null ? "not in a room" : "user " + userId + " is not in the room";
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, message); });
            return;
        }
        TUIRoomDefine.UserInfo copy = copy(user);
        post(() -> { if (callback != null) callback.onSuccess(copy); });
    }

    /** One page of the room's users from nextSequence on; the result's nextSequence is 0 after the last page. */
    public synchronized void getUserList(long nextSequence, TUIRoomDefine.GetUserListCallback callback) {
        use();
        if (current == null) {
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, "not in a room"); });
            return;
        }
        List<TUIRoomDefine.UserInfo> all = new ArrayList<>(current.users.values());
        int from = (int) Math.max(0, Math.min(nextSequence, all.size()));
        int to = Math.min(all.size(), from + USER_PAGE_SIZE);
        TUIRoomDefine.UserListResult result = new TUIRoomDefine.UserListResult();
        result.userInfoList = new ArrayList<>();
        for (TUIRoomDefine.UserInfo user : all.subList(from, to)) result.userInfoList.add(copy(user));
        result.nextSequence = to < all.size() ? to : 0;
        post(() -> { if (callback != null) callback.onSuccess(result); });
    }

    /** The owner sets a user's role; making someone ROOM_OWNER hands the room over and makes the owner a general user. */
    public synchronized void changeUserRole(String userId, TUIRoomDefine.Role role, TUIRoomDefine.ActionCallback callback) {
        use();
        if (current == null) {
            fail(callback, "not in a room");
            return;
        }
        if (!selfId.equals(current.info.ownerId)) {
            fail(callback, "only the room owner can change roles");
            return;
        }
        if (role == null || userId == null || userId.equals(selfId)) {
            fail(callback, "invalid user or role");
            return;
        }
        Room room = current;
        List<TUIRoomDefine.UserInfo> changed = new ArrayList<>();
        if (role == TUIRoomDefine.Role.ROOM_OWNER) {
            TUIRoomDefine.UserInfo target = room.users.get(userId);
            if (target == null) {
                fail(callback, "user " + userId + " is not in the room");
                return;
            }
            room.info.ownerId = userId;
            room.info.ownerName = target.userName;
            room.info.ownerAvatarUrl = target.avatarUrl;
            room.roles.remove(userId);
            room.users.get(selfId).userRole = TUIRoomDefine.Role.GENERAL_USER;
            changed.add(copy(room.users.get(selfId)));
        } else {
            room.roles.put(userId, role);
        }
        TUIRoomDefine.UserInfo target = room.users.get(userId);
        if (target != null) {
            target.userRole = role;
            changed.add(copy(target));
        }
        ok(callback);
        emit(o -> {
            for (TUIRoomDefine.UserInfo user : changed) {
                o.onUserInfoChanged(user, Collections.singletonList(TUIRoomDefine.UserInfoModifyFlag.USER_ROLE));
            }
        });
    }

    public synchronized void disableSendingMessageByAdmin(String userId, boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        use();
        if (!checkAdmin(callback)) return;
        if (userId == null || userId.equals(current.info.ownerId)) {
            fail(callback, "the room owner cannot be muted");
            return;
        }
        if (isDisable) current.messageDisabled.add(userId);
        else current.messageDisabled.remove(userId);
        TUIRoomDefine.UserInfo user = current.users.get(userId);
        if (user != null) user.isMessageDisabled = isDisable;
        String roomId = current.info.roomId;
        ok(callback);
        emit(o -> o.onSendMessageForUserDisableChanged(roomId, userId, isDisable));
    }

    public synchronized void kickRemoteUserOutOfRoom(String userId, TUIRoomDefine.ActionCallback callback) {
        use();
        if (!checkAdmin(callback)) return;
        TUIRoomDefine.UserInfo user = userId == null ? null : current.users.get(userId);
        if (user == null || userId.equals(selfId)) {
            fail(callback, "user " + userId + " is not a remote user in the room");
            return;
        }
        if (!mayManage(current, userId)) {
            fail(callback, "no permission to remove user " + userId);
            return;
        }
        Room room = current;
        removeUser(room, userId);
        TUIRoomDefine.UserInfo left = copy(user);
        String roomId = room.info.roomId;
        int count = room.users.size();
        ok(callback);
        emit(o -> {
            o.onRemoteUserLeaveRoom(roomId, left);
            o.onRoomUserCountChanged(roomId, count);
        });
        emitTo(userId, o -> o.onKickedOutOfRoom(roomId, TUIRoomDefine.KickedOutOfRoomReason.BY_ADMIN, ""));
    }

    // ---- microphone ----

    public synchronized void openLocalMicrophone(TUIRoomDefine.AudioQuality quality, TUIRoomDefine.ActionCallback callback) {
        // In this stub the quality argument is ignored and no device is opened; only the
        // microphone flag and the reported audio state change. The real engine starts audio
        // capture at the requested quality.
        use();
        microphoneOpen = true;
        refreshAudio(TUIRoomDefine.ChangeReason.BY_SELF);
        ok(callback);
    }

    public synchronized void closeLocalMicrophone() {
        use();
        microphoneOpen = false;
        refreshAudio(TUIRoomDefine.ChangeReason.BY_SELF);
    }

    public synchronized void muteLocalAudio() {
        use();
        audioMuted = true;
        refreshAudio(TUIRoomDefine.ChangeReason.BY_SELF);
    }

    /** Publishes the local microphone again; in a room with seats only a seated user may speak. */
    public synchronized void unmuteLocalAudio(TUIRoomDefine.ActionCallback callback) {
        use();
        if (current != null && current.info.isSeatEnabled && seatOf(current, selfId) == null) {
            fail(callback, "take a seat before speaking");
            return;
        }
        audioMuted = false;
        refreshAudio(TUIRoomDefine.ChangeReason.BY_SELF);
        ok(callback);
    }

    /** Stops or resumes playing one remote user's audio; no audio is played here, so nothing changes. */
    public void muteRemoteAudioStream(String userId, boolean isMute) {
    }

    // ---- seats ----

    public synchronized void getSeatList(TUIRoomDefine.GetSeatListCallback callback) {
        use();
        if (current == null) {
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, "not in a room"); });
            return;
        }
        List<TUIRoomDefine.SeatInfo> seats = copySeats(current);
        post(() -> { if (callback != null) callback.onSuccess(seats); });
    }

    /**
     * Takes a seat (seatIndex below 0: the first free one). Where anyone may take a seat, or for the owner and
     * managers, the seat is taken at once; otherwise the request waits for an admin's answer or the timeout (seconds,
     * 0 for none).
     */
    public synchronized TUIRoomDefine.Request takeSeat(int seatIndex, int timeout, TUIRoomDefine.RequestCallback callback) {
        use();
        TUIRoomDefine.Request request = newRequest(TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT);
        String error = current == null ? "not in a room" : seatOf(current, selfId) != null ? "already on a seat" : null;
        int index = error == null ? freeSeat(current, seatIndex) : -1;
        if (error == null && index < 0) error = "seat " + seatIndex + " is not free";
        if (error != null) {
            requestError(callback, request, selfId, error);
            return copy(request);
        }
        fillSender(request, current.users.get(selfId));
        if (current.info.seatMode == TUIRoomDefine.SeatMode.FREE_TO_TAKE || isAdmin(current, selfId)) {
            seat(current, index, selfId, TUIRoomDefine.ChangeReason.BY_SELF);
            String id = request.requestId;
            String user = selfId;
            post(() -> { if (callback != null) callback.onAccepted(id, user); });
        } else {
            addPending(new Pending(request, index, null, callback), timeout);
            TUIRoomDefine.Request received = copy(request);
            for (String admin : current.users.keySet()) {
                if (isAdmin(current, admin)) emitTo(admin, o -> o.onRequestReceived(received));
            }
        }
        return copy(request);
    }

    /** Invites a user of the room onto a seat; the invitation waits for that user's answer or the timeout. */
    public synchronized TUIRoomDefine.Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeout,
                                                                   TUIRoomDefine.RequestCallback callback) {
        use();
        TUIRoomDefine.Request request = newRequest(TUIRoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT);
        String error = null;
        if (current == null) error = "not in a room";
        else if (!isAdmin(current, selfId)) error = "only the owner or a manager can invite users onto seats";
        else if (userId == null || !current.users.containsKey(userId)) error = "user " + userId + " is not in the room";
        else if (seatOf(current, userId) != null) error = "user " + userId + " is already on a seat";
        int index = error == null ? freeSeat(current, seatIndex) : -1;
        if (error == null && index < 0) error = "seat " + seatIndex + " is not free";
        if (error != null) {
            requestError(callback, request, userId, error);
            return copy(request);
        }
        fillSender(request, current.users.get(selfId));
        Pending pending = new Pending(request, index, userId, callback);
        addPending(pending, timeout);
        TUIRoomDefine.Request received = copy(request);
        emitTo(userId, o -> o.onRequestReceived(received));
        return copy(request);
    }

    /** Answers a seat application (owner or manager) or a seat invitation (the invited user). */
    public synchronized void responseRemoteRequest(String requestId, boolean agree, TUIRoomDefine.ActionCallback callback) {
        use();
        Pending pending = current == null || requestId == null ? null : current.requests.get(requestId);
        if (pending == null) {
            fail(callback, "no request " + requestId);
            return;
        }
        boolean invitation = pending.targetUserId != null;
        if (invitation ? !pending.targetUserId.equals(selfId) : !isAdmin(current, selfId)) {
            fail(callback, "no permission to answer request " + requestId);
            return;
        }
        String seatedUser = invitation ? selfId : pending.request.userId;
        int index = -1;
        if (agree) {
            if (!current.users.containsKey(seatedUser) || seatOf(current, seatedUser) != null) {
                fail(callback, "user " + seatedUser + " cannot take a seat");
                return;
            }
            index = freeSeat(current, pending.seatIndex);
            if (index < 0) index = freeSeat(current, -1);
            if (index < 0) {
                fail(callback, "no free seat");
                return;
            }
        }
        current.requests.remove(requestId);
        cancelTimeout(pending);
        if (agree) seat(current, index, seatedUser, invitation ? TUIRoomDefine.ChangeReason.BY_SELF : TUIRoomDefine.ChangeReason.BY_ADMIN);
        TUIRoomDefine.RequestCallback requestCallback = pending.callback;
        ok(callback);
        post(() -> {
            if (requestCallback == null) return;
            if (agree) requestCallback.onAccepted(requestId, seatedUser);
            else requestCallback.onRejected(requestId, seatedUser, "rejected");
        });
    }

    /** The sender withdraws a request that is still waiting. */
    public synchronized void cancelRequest(String requestId, TUIRoomDefine.ActionCallback callback) {
        use();
        Pending pending = current == null || requestId == null ? null : current.requests.get(requestId);
        if (pending == null) {
            fail(callback, "no request " + requestId);
            return;
        }
        if (!selfId.equals(pending.request.userId)) {
            fail(callback, "only the sender can cancel request " + requestId);
            return;
        }
        current.requests.remove(requestId);
        cancelTimeout(pending);
        String user = pending.targetUserId != null ? pending.targetUserId : selfId;
        TUIRoomDefine.RequestCallback requestCallback = pending.callback;
        ok(callback);
        post(() -> { if (requestCallback != null) requestCallback.onCancelled(requestId, user); });
        TUIRoomDefine.Request cancelled = copy(pending.request);
        TUIRoomDefine.UserInfo operator = copy(current.users.get(selfId));
        for (String member : current.users.keySet()) {
            if (pending.targetUserId == null ? isAdmin(current, member) : pending.targetUserId.equals(member)) {
                emitTo(member, o -> o.onRequestCancelled(cancelled, operator));
            }
        }
    }

    /** The seat applications still waiting; for the owner and managers. */
    public synchronized void getSeatApplicationList(TUIRoomDefine.RequestListCallback callback) {
        use();
        if (current == null || !isAdmin(current, selfId)) {
            String message = current == null ? "not in a room" : "only the owner or a manager can see seat applications";
            post(() -> { if (callback != null) callback.onError(TUICommonDefine.Error.FAILED, message); });
            return;
        }
        List<TUIRoomDefine.Request> list = new ArrayList<>();
        for (Pending pending : current.requests.values()) {
            if (pending.targetUserId == null) list.add(copy(pending.request));
        }
        post(() -> { if (callback != null) callback.onSuccess(list); });
    }

    public synchronized void leaveSeat(TUIRoomDefine.ActionCallback callback) {
        use();
        TUIRoomDefine.SeatInfo seat = current == null ? null : seatOf(current, selfId);
        if (seat == null) {
            fail(callback, "not on a seat");
            return;
        }
        unseat(current, seat, TUIRoomDefine.ChangeReason.BY_SELF);
        ok(callback);
    }

    public synchronized void moveToSeat(int seatIndex, TUIRoomDefine.ActionCallback callback) {
        use();
        TUIRoomDefine.SeatInfo from = current == null ? null : seatOf(current, selfId);
        if (from == null) {
            fail(callback, "not on a seat");
            return;
        }
        if (seatIndex < 0 || freeSeat(current, seatIndex) != seatIndex) {
            fail(callback, "seat " + seatIndex + " is not free");
            return;
        }
        TUIRoomDefine.SeatInfo to = current.seats.get(seatIndex);
        to.userId = from.userId;
        to.userName = from.userName;
        to.nameCard = from.nameCard;
        to.avatarUrl = from.avatarUrl;
        TUIRoomDefine.SeatInfo left = copy(from);
        clear(from);
        ok(callback);
        emitSeats(current, Collections.singletonList(copy(to)), Collections.singletonList(left));
    }

    public synchronized void kickUserOffSeatByAdmin(int seatIndex, String userId, TUIRoomDefine.ActionCallback callback) {
        use();
        if (!checkAdmin(callback)) return;
        TUIRoomDefine.SeatInfo seat = userId == null ? null : seatOf(current, userId);
        if (seat == null) {
            fail(callback, "user " + userId + " is not on a seat");
            return;
        }
        if (!userId.equals(selfId) && !mayManage(current, userId)) {
            fail(callback, "no permission to move user " + userId + " off the seat");
            return;
        }
        int index = seat.index;
        unseat(current, seat, TUIRoomDefine.ChangeReason.BY_ADMIN);
        ok(callback);
        TUIRoomDefine.UserInfo operator = copy(current.users.get(selfId));
        emitTo(userId, o -> o.onKickedOffSeat(index, operator));
    }

    public synchronized void lockSeatByAdmin(int seatIndex, TUIRoomDefine.SeatLockParams params, TUIRoomDefine.ActionCallback callback) {
        use();
        if (!checkAdmin(callback)) return;
        if (params == null || seatIndex < 0 || seatIndex >= current.seats.size()) {
            fail(callback, "invalid seat " + seatIndex);
            return;
        }
        TUIRoomDefine.SeatInfo seat = current.seats.get(seatIndex);
        seat.isLocked = params.lockSeat;
        seat.isVideoLocked = params.lockVideo;
        seat.isAudioLocked = params.lockAudio;
        ok(callback);
        emitSeats(current, Collections.emptyList(), Collections.emptyList());
    }

    // ---- inner workings (all under the engine's lock) ----

    private TUIRoomDefine.Role roleOf(Room room, String userId) {
        if (userId.equals(room.info.ownerId)) return TUIRoomDefine.Role.ROOM_OWNER;
        TUIRoomDefine.Role role = room.roles.get(userId);
        return role == null ? TUIRoomDefine.Role.GENERAL_USER : role;
    }

    private boolean isAdmin(Room room, String userId) {
        return userId != null && roleOf(room, userId) != TUIRoomDefine.Role.GENERAL_USER;
    }

    /** The owner manages everyone else; a manager only general users. */
    private boolean mayManage(Room room, String userId) {
        TUIRoomDefine.Role target = roleOf(room, userId);
        if (roleOf(room, selfId) == TUIRoomDefine.Role.ROOM_OWNER) return target != TUIRoomDefine.Role.ROOM_OWNER;
        return target == TUIRoomDefine.Role.GENERAL_USER;
    }

    private boolean checkAdmin(TUIRoomDefine.ActionCallback callback) {
        if (current == null) {
            fail(callback, "not in a room");
            return false;
        }
        if (!isAdmin(current, selfId)) {
            fail(callback, "only the owner or a manager can do this");
            return false;
        }
        return true;
    }

    private TUIRoomDefine.SeatInfo seatOf(Room room, String userId) {
        if (userId == null) return null;
        for (TUIRoomDefine.SeatInfo seat : room.seats) {
            if (userId.equals(seat.userId)) return seat;
        }
        return null;
    }

    /** seatIndex if that seat is free and unlocked; for an index below 0 the first such seat after the owner's seat 0; else -1. */
    private int freeSeat(Room room, int seatIndex) {
        if (seatIndex >= room.seats.size()) return -1;
        for (TUIRoomDefine.SeatInfo seat : room.seats) {
            if ((seatIndex < 0 ? seat.index > 0 : seat.index == seatIndex) && seat.userId == null && !seat.isLocked) return seat.index;
        }
        return -1;
    }

    private void seat(Room room, int index, String userId, TUIRoomDefine.ChangeReason reason) {
        TUIRoomDefine.SeatInfo seat = room.seats.get(index);
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        seat.userId = userId;
        seat.userName = user.userName;
        seat.nameCard = user.nameCard;
        seat.avatarUrl = user.avatarUrl;
        // a user who takes a seat no longer waits for one
        for (Iterator<Pending> it = room.requests.values().iterator(); it.hasNext(); ) {
            Pending pending = it.next();
            if (userId.equals(pending.targetUserId) || (pending.targetUserId == null && userId.equals(pending.request.userId))) {
                cancelTimeout(pending);
                it.remove();
            }
        }
        emitSeats(room, Collections.singletonList(copy(seat)), Collections.emptyList());
        if (userId.equals(selfId)) refreshAudio(reason);
    }

    private void unseat(Room room, TUIRoomDefine.SeatInfo seat, TUIRoomDefine.ChangeReason reason) {
        String userId = seat.userId;
        TUIRoomDefine.SeatInfo left = copy(seat);
        clear(seat);
        emitSeats(room, Collections.emptyList(), Collections.singletonList(left));
        // only the local user speaks in this process
        if (userId.equals(selfId)) refreshAudio(reason);
    }

    private static void clear(TUIRoomDefine.SeatInfo seat) {
        seat.userId = null;
        seat.userName = null;
        seat.nameCard = null;
        seat.avatarUrl = null;
    }

    /** Takes a user out of the room: off the seat, and the requests the user sent or was sent are dropped. */
    private void removeUser(Room room, String userId) {
        TUIRoomDefine.SeatInfo seat = seatOf(room, userId);
        if (seat != null) {
            TUIRoomDefine.SeatInfo left = copy(seat);
            clear(seat);
            emitSeats(room, Collections.emptyList(), Collections.singletonList(left));
        }
        for (Iterator<Pending> it = room.requests.values().iterator(); it.hasNext(); ) {
            Pending pending = it.next();
            if (userId.equals(pending.request.userId) || userId.equals(pending.targetUserId)) {
                cancelTimeout(pending);
                it.remove();
            }
        }
        room.users.remove(userId);
        room.info.memberCount = room.users.size();
    }

    /** The local user speaks while the microphone is open, not muted and, where the room has seats, seated. */
    private void refreshAudio(TUIRoomDefine.ChangeReason reason) {
        TUIRoomDefine.UserInfo self = current == null ? null : current.users.get(selfId);
        if (self == null) return;
        boolean hasAudio = microphoneOpen && !audioMuted && (!current.info.isSeatEnabled || seatOf(current, selfId) != null);
        if (self.hasAudioStream == hasAudio) return;
        self.hasAudioStream = hasAudio;
        String userId = selfId;
        emit(o -> o.onUserAudioStateChanged(userId, hasAudio, reason));
    }

    private TUIRoomDefine.Request newRequest(TUIRoomDefine.RequestAction action) {
        TUIRoomDefine.Request request = new TUIRoomDefine.Request();
        request.requestId = UUID.randomUUID().toString();
        request.requestAction = action;
        request.userId = selfId;
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    private static void fillSender(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo sender) {
        request.userName = sender.userName;
        request.nameCard = sender.nameCard;
        request.avatarUrl = sender.avatarUrl;
    }

    private void addPending(Pending pending, int timeoutSeconds) {
        Room room = current;
        String requestId = pending.request.requestId;
        room.requests.put(requestId, pending);
        if (timeoutSeconds <= 0) return;
        pending.timeout = () -> {
            synchronized (TUIRoomEngine.this) {
                if (room.requests.get(requestId) != pending) return;
                room.requests.remove(requestId);
            }
            String user = pending.targetUserId != null ? pending.targetUserId : pending.request.userId;
            if (pending.callback != null) pending.callback.onTimeout(requestId, user);
        };
        mainHandler.postDelayed(pending.timeout, timeoutSeconds * 1000L);
    }

    private void cancelTimeout(Pending pending) {
        if (pending.timeout != null) mainHandler.removeCallbacks(pending.timeout);
    }

    private void requestError(TUIRoomDefine.RequestCallback callback, TUIRoomDefine.Request request, String userId, String message) {
        String requestId = request.requestId;
        post(() -> { if (callback != null) callback.onError(requestId, userId, TUICommonDefine.Error.FAILED, message); });
    }

    private void emitSeats(Room room, List<TUIRoomDefine.SeatInfo> seated, List<TUIRoomDefine.SeatInfo> left) {
        List<TUIRoomDefine.SeatInfo> seats = copySeats(room);
        emit(o -> o.onSeatListChanged(seats, seated, left));
    }

    /** An event of the current room: it reaches the observers of the room's users and of the local user */
    private void emit(Event event) {
        Set<String> users = new HashSet<>();
        if (current != null) users.addAll(current.users.keySet());
        if (selfId != null) users.add(selfId);
        users.add(activeUser == null ? "" : activeUser);
        List<TUIRoomObserver> recipients = new ArrayList<>();
        for (String user : users) {
            List<TUIRoomObserver> list = observers.get(user);
            if (list != null) recipients.addAll(list);
        }
        post(() -> {
            for (TUIRoomObserver observer : recipients) event.on(observer);
        });
    }

    /** An event for one user: it reaches only the observers that user added */
    private void emitTo(String userId, Event event) {
        List<TUIRoomObserver> list = observers.get(userId);
        if (list == null) return;
        List<TUIRoomObserver> recipients = new ArrayList<>(list);
        post(() -> {
            for (TUIRoomObserver observer : recipients) event.on(observer);
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void ok(TUIRoomDefine.ActionCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    private void fail(TUIRoomDefine.ActionCallback callback, String message) {
        if (callback != null) post(() -> callback.onError(TUICommonDefine.Error.FAILED, message));
    }

    private static List<TUIRoomDefine.SeatInfo> copySeats(Room room) {
        List<TUIRoomDefine.SeatInfo> seats = new ArrayList<>();
        for (TUIRoomDefine.SeatInfo seat : room.seats) seats.add(copy(seat));
        return seats;
    }

    private static TUIRoomDefine.SeatInfo copy(TUIRoomDefine.SeatInfo from) {
        TUIRoomDefine.SeatInfo to = new TUIRoomDefine.SeatInfo();
        to.index = from.index;
        to.userId = from.userId;
        to.userName = from.userName;
        to.nameCard = from.nameCard;
        to.avatarUrl = from.avatarUrl;
        to.isLocked = from.isLocked;
        to.isVideoLocked = from.isVideoLocked;
        to.isAudioLocked = from.isAudioLocked;
        return to;
    }

    private static TUIRoomDefine.UserInfo copy(TUIRoomDefine.UserInfo from) {
        TUIRoomDefine.UserInfo to = new TUIRoomDefine.UserInfo();
        to.userId = from.userId;
        to.userName = from.userName;
        to.nameCard = from.nameCard;
        to.avatarUrl = from.avatarUrl;
        to.userRole = from.userRole;
        to.hasAudioStream = from.hasAudioStream;
        to.hasVideoStream = from.hasVideoStream;
        to.hasScreenStream = from.hasScreenStream;
        to.isMessageDisabled = from.isMessageDisabled;
        to.roomCustomInfo = from.roomCustomInfo == null ? null : new HashMap<>(from.roomCustomInfo);
        return to;
    }

    private static TUIRoomDefine.Request copy(TUIRoomDefine.Request from) {
        TUIRoomDefine.Request to = new TUIRoomDefine.Request();
        to.requestId = from.requestId;
        to.requestAction = from.requestAction;
        to.userId = from.userId;
        to.userName = from.userName;
        to.nameCard = from.nameCard;
        to.avatarUrl = from.avatarUrl;
        to.content = from.content;
        to.timestamp = from.timestamp;
        return to;
    }

    private static TUIRoomDefine.RoomInfo copy(TUIRoomDefine.RoomInfo from) {
        TUIRoomDefine.RoomInfo to = new TUIRoomDefine.RoomInfo();
        to.roomId = from.roomId;
        to.ownerId = from.ownerId;
        to.ownerName = from.ownerName;
        to.ownerAvatarUrl = from.ownerAvatarUrl;
        to.roomType = from.roomType;
        to.name = from.name;
        to.isCameraDisableForAllUser = from.isCameraDisableForAllUser;
        to.isMicrophoneDisableForAllUser = from.isMicrophoneDisableForAllUser;
        to.isScreenShareDisableForAllUser = from.isScreenShareDisableForAllUser;
        to.isMessageDisableForAllUser = from.isMessageDisableForAllUser;
        to.isSeatEnabled = from.isSeatEnabled;
        to.seatMode = from.seatMode;
        to.maxSeatCount = from.maxSeatCount;
        to.keepOwnerOnSeat = from.keepOwnerOnSeat;
        to.createTime = from.createTime;
        to.memberCount = from.memberCount;
        to.password = from.password;
        return to;
    }
}
