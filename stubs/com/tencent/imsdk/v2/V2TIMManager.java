// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMManager): the SDK is native and talks to a remote IM
// service, so this is a small in-process, in-memory IM. initSDK/login/logout keep the signed-in user; messages,
// conversations, profiles, groups, friends and signaling live in memory (see the managers), and events reach the
// listeners of this process when the signed-in user is their receiver. Callbacks run on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    // the SDK's error codes that this stand-in answers with
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_INTERFACE_NOT_SUPPORT = 7013;
    static final int ERR_USER_SIG_INVALID = 70003;

    /** Guards all in-memory state of the managers. */
    static final Object LOCK = new Object();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static Handler mainHandler;

    private boolean initialized;
    private String loginUser;
    /** The user of the Device whose run() is on; null: the signed-in user acts. */
    private String actingUser;
    /** Other users' devices on this IM (see Device). */
    static final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return V2TIMSignalingManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        addIMSDKListener(listener);
        return initSDK(context, sdkAppID, config);
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) {
                l.onConnecting();
                l.onConnectSuccess();
            }
        });
        return true;
    }

    public void unInitSDK() {
        synchronized (LOCK) {
            loginUser = null;
            initialized = false;
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (isEmpty(userID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
                return;
            }
            if (isEmpty(userSig)) {
                fail(callback, ERR_USER_SIG_INVALID, "userSig is empty");
                return;
            }
            loginUser = userID;
            profile(userID);
        }
        ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Whom this process's calls are made as: the signed-in user, or in a Device's run() that device's user (for the room service's stand-in). */
    public String getActingUser() {
        return actingUser != null ? actingUser : loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        V2TIMGroupManager.INSTANCE.createGroup(groupType, groupID, groupName, callback);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        V2TIMGroupManager.INSTANCE.joinGroup(groupID, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        V2TIMGroupManager.INSTANCE.quitGroup(groupID, callback);
    }

    /** Profiles of the given users; a user this IM has not seen yet has an empty profile. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String id : userIDList) result.add(profile(id).copy());
        }
        ok(callback, result);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        V2TIMUserFullInfo updated;
        String self;
        synchronized (LOCK) {
            self = getActingUser();
            if (self == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo p = profile(self);
            p.update(info);
            updated = p.copy();
        }
        ok(callback);
        // another user's device (V2TIMManager.Device) sets its own profile; this app's listeners hear only of their own
        if (!self.equals(loginUser)) return;
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) l.onSelfInfoUpdated(updated);
        });
    }

    /** The app's server imports a user's nickname and avatar, as the IM service's account import and profile setting take them. */
    public void importAccount(String userID, String nickName, String faceUrl) {
        synchronized (LOCK) {
            V2TIMUserFullInfo p = profile(userID);
            p.nickName = nickName;
            p.faceUrl = faceUrl;
        }
    }

    /** The stored profile of a user, created empty on first sight (call under LOCK). */
    V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo p = profiles.get(userID);
        if (p == null) {
            p = new V2TIMUserFullInfo();
            p.userID = userID;
            profiles.put(userID, p);
        }
        return p;
    }

    /** The acting user, or null after failing the callback with "not logged in" (call under LOCK). */
    String selfOrFail(Object callback) {
        String self = actingUser != null ? actingUser : loginUser;
        if (self == null) failAny(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return self;
    }

    /**
     * Another user's device on this in-memory IM, so that a second user can be in the same process:
     * the calls made in run() are that user's, and the signaling events meant for that user reach
     * the device's own listeners (this process's listeners hear the signed-in user's).
     */
    public static final class Device {
        final String userID;
        final List<V2TIMSignalingListener> signalingListeners = new CopyOnWriteArrayList<>();

        public Device(String userID) {
            this.userID = userID;
            devices.add(this);
        }

        public void addSignalingListener(V2TIMSignalingListener listener) {
            signalingListeners.add(listener);
        }

        public void run(Runnable action) {
            synchronized (LOCK) {
                INSTANCE.actingUser = userID;
            }
            try {
                action.run();
            } finally {
                synchronized (LOCK) {
                    INSTANCE.actingUser = null;
                }
            }
        }

        public void close() {
            devices.remove(this);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static void post(Runnable r) {
        synchronized (V2TIMManager.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        post(() -> mainHandler.postDelayed(r, delayMillis));
    }

    static void ok(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    static <T> void ok(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    static void failAny(Object callback, int code, String desc) {
        if (callback instanceof V2TIMCallback) fail((V2TIMCallback) callback, code, desc);
        else if (callback instanceof V2TIMValueCallback) fail((V2TIMValueCallback<?>) callback, code, desc);
        else if (callback instanceof V2TIMCompleteCallback) post(() -> ((V2TIMCompleteCallback<?>) callback).onComplete(code, desc, null));
    }
}
