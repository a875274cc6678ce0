/*
 * Runs one 1:1 call at a time through a lazily created singleton, which registers its IM signaling
 * listener and EventBus subscriber when it is built. An outgoing call goes call → optional server
 * room lookup → invite → enterRoom; the peer's accept, reject or timeout then arrives in
 * signalingListener. An incoming call is stored by onReceiveNewInvitation and answered with
 * accept, reject or hangup. The fields inviteId, peerId, isInviter, curRoomId and inRoomWithPeer
 * are shared by all of these. Every end path calls reset, which returns them to idle, before it
 * notifies the listeners.
 */
package com.tencent.liteav.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.AppConfigHelper;
import eventbus.EventBusHelper;

/**
 * The one call of this process. The invitation, its answers and the hang-up travel as IM
 * signaling (invitation data {"businessID": "av_call", "call_type", "room_id", "privateMapKey"}; {"line_busy"} on a reject
 * from a busy line; {"call_end"} as the hang-up notice); both sides then sit in the room the
 * server gave out (TRTCCloud). A second invitation while a call is on is refused as busy.
 */
public class TRTCAVCallImpl implements ITRTCAVCall {
    /** Seconds an invitation rings before it times out. */
    public static final int TIME_OUT_COUNT = 30;

    /** Set by the call screens when they close, so a late event opens nothing. */
    public static boolean isCallViewDestory;

    /**
     * Read and written only inside the synchronized static methods below.
     */
    private static TRTCAVCallImpl instance;

    /**
     * Supplied by the app to fetch a room from its server. It answers through the state object
     * that call passes in.
     */
    public interface OnGetServerRoomIdCallBack {
        void getRoomId(OnGetServerRoomIdCallBackState state);
    }

    public interface OnGetServerRoomIdCallBackState {
        void onSuccess(int roomId, int sdkAppId, String userSig, String privateMapKey);

        void onFail(String message);
    }

    /**
     * Holds the application context rather than the one passed in, which may be a screen that
     * closes.
     */
    public static synchronized TRTCAVCallImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCAVCallImpl(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Undoes the constructor's registrations and leaves any room that was entered. The next
     * sharedInstance builds a fresh instance.
     */
    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            V2TIMManager.getSignalingManager().removeSignalingListener(instance.signalingListener);
            EventBusHelper.getInstance().unregister(instance);
            instance.listeners.clear();
            instance.exitRoom();
            instance = null;
        }
    }

    private final TRTCCloud trtcCloud;
    /**
     * Copy-on-write means each notify loop walks a snapshot, so a listener can remove itself
     * inside a callback without breaking the loop.
     */
    private final List<TRTCAVCallListener> listeners = new CopyOnWriteArrayList<>();
    private OnGetServerRoomIdCallBack roomIdCallBack;
    /** Invitation of the current call, sent or received; null when there is no call. */
    private String inviteId;
    /**
     * The other party's IM user id. Its own call_end notices and the hang-up notice are tied to
     * it.
     */
    private String peerId;
    private boolean isInviter;
    /**
     * 1 is voice and 2 is video. reset does not clear it; the next call or invitation overwrites
     * it.
     */
    private int callType;
    private int curRoomId;
    private String privateMapKey;
    /**
     * True between enterRoom and exitRoom. It lets exitRoom be called when no room was entered.
     */
    private boolean inRoom;
    /**
     * Remembers the preview view so that switchCamera can restart the preview on it.
     */
    private TXCloudVideoView localView;

    private TRTCAVCallImpl(Context context) {
        trtcCloud = TRTCCloud.sharedInstance(context);
        // Registering here means invitations are heard as soon as the singleton exists, even
        // before any listener is added.
        V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
        EventBusHelper.getInstance().register(this);
    }

    /** A call banner closed unanswered (CallNotifyDialog posts event 11, "roomId_inviter") rejects that invitation. */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // The banner's string must match this call exactly. Example: curRoomId 1234 and peerId
        // "u9" match only "1234_u9". It applies only to a pending incoming invitation.
        if (event.getType() == 11 && inviteId != null && !isInviter && (curRoomId + "_" + peerId).equals(event.getStringValue())) {
            reject();
        }
    }

    @Override
    public void addListener(TRTCAVCallListener listener) {
        // null and duplicate listeners are ignored, so a listener is never notified twice.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeListener(TRTCAVCallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setOnGetServerRoomIdCallBack(OnGetServerRoomIdCallBack callBack) {
        roomIdCallBack = callBack;
    }

    @Override
    public void call(String userId, int type, boolean onlineUserOnly, int roomId, String privateMapKey) {
        // An empty or null userId returns silently, and no listener hears about it.
        if (TextUtils.isEmpty(userId)) return;
        peerId = userId;
        callType = type;
        isInviter = true;
        // The server lookup runs only when roomId is 0 and a callback is set. Otherwise the given
        // room is used with the app's sdkAppId and the stored userSig.
        if (roomId == 0 && roomIdCallBack != null) {
            roomIdCallBack.getRoomId(new OnGetServerRoomIdCallBackState() {
                @Override
                public void onSuccess(int roomId, int sdkAppId, String userSig, String key) {
                    // invite runs first so that inviteId exists before enterRoom fires
                    // onSelfEnter.
                    invite(userId, type, onlineUserOnly, roomId, key);
                    enterRoom(roomId, key, sdkAppId, userSig);
                }

                @Override
                public void onFail(String message) {
                    // reset drops the peerId and isInviter set above, and the listeners get error
                    // code -1 with the server's message.
                    reset();
                    for (TRTCAVCallListener l : listeners) l.onError(-1, message);
                }
            });
        } else {
            invite(userId, type, onlineUserOnly, roomId, privateMapKey);
            enterRoom(roomId, privateMapKey, AppConfigHelper.getSdkAppId(), UserInfo.getInstance().getUserSig());
        }
    }

    private void invite(String userId, int type, boolean onlineUserOnly, int roomId, String key) {
        // Stored before sending, so that a hangup can put the room in its call_end notice.
        curRoomId = roomId;
        privateMapKey = key;
        JSONObject data = new JSONObject();
        try {
            data.put("businessID", "av_call");
            data.put("call_type", type);
            data.put("room_id", roomId);
            // A null key is sent as an empty string.
            data.put("privateMapKey", key == null ? "" : key);
        } catch (JSONException ignored) {
        }
        // The returned id is what later signaling callbacks are matched against. The invitation
        // rings for TIME_OUT_COUNT seconds, and any send failure goes to the listeners through
        // errorCallback.
        inviteId = V2TIMManager.getSignalingManager().invite(userId, data.toString(), onlineUserOnly, null, TIME_OUT_COUNT, errorCallback);
    }

    @Override
    public void accept(String privateMapKey, int roomId, boolean openCamera, int sdkAppId, String userSig) {
        // With no pending invitation, accept does nothing.
        if (inviteId == null) return;
        V2TIMManager.getSignalingManager().accept(inviteId, "", errorCallback);
        // Since this side is the callee, enterRoom also sets inRoomWithPeer, so a later hangup
        // sends call_end instead of cancelling.
        enterRoom(roomId, privateMapKey, sdkAppId, userSig);
        for (TRTCAVCallListener l : listeners) l.onUserEnter(peerId);
    }

    @Override
    public void reject() {
        if (inviteId == null) return;
        // reset after the reject also leaves a room if one was entered.
        V2TIMManager.getSignalingManager().reject(inviteId, "", errorCallback);
        reset();
    }

    @Override
    public void hangup() {
        // With no invitation, only the room is left; exitRoom does nothing if no room was entered.
        if (inviteId == null) {
            exitRoom();
            return;
        }
        // A caller whose invitation is not yet accepted cancels it, and the callee then gets
        // onInvitationCancelled.
        if (isInviter && !inRoomWithPeer) {
            V2TIMManager.getSignalingManager().cancel(inviteId, "", errorCallback);
        } else if (!TextUtils.isEmpty(peerId)) {
            // Otherwise the end notice is sent as a new invitation with timeout 0. Example: room
            // 1234 gives {"call_end":1,"room_id":1234}. No notice goes out once peerId is cleared.
            V2TIMManager.getSignalingManager().invite(peerId, "{\"call_end\":1,\"room_id\":" + curRoomId + "}", false, null, 0, errorCallback);
        }
        reset();
    }

    /** True once both sides are in the call (the invitation was accepted). */
    private boolean inRoomWithPeer;

    private void enterRoom(int roomId, String key, int sdkAppId, String userSig) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.userId = UserInfo.getInstance().getUserId();
        params.userSig = userSig;
        params.roomId = roomId;
        params.privateMapKey = key;
        curRoomId = roomId;
        // callType 2 picks the video-call scene; any other value picks audio. Only audio starts
        // here, and video starts through openCamera.
        trtcCloud.enterRoom(params, callType == 2 ? TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL : TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        trtcCloud.startLocalAudio();
        inRoom = true;
        // The caller sets inRoomWithPeer later, in onInviteeAccepted.
        if (!isInviter) inRoomWithPeer = true;
        // Fires as soon as entry is requested, without waiting for the SDK to confirm it.
        for (TRTCAVCallListener l : listeners) l.onSelfEnter();
    }

    private void exitRoom() {
        if (inRoom) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            // Cleared so that a switchCamera after leaving starts no preview.
            localView = null;
            trtcCloud.exitRoom();
            inRoom = false;
        }
    }

    private void reset() {
        // The room is left first, then every call field except callType goes back to idle.
        // inviteId null is what every other method reads as "no call".
        exitRoom();
        inviteId = null;
        peerId = null;
        isInviter = false;
        inRoomWithPeer = false;
        curRoomId = 0;
        privateMapKey = null;
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView view) {
        localView = view;
        trtcCloud.startLocalPreview(isFrontCamera, view);
    }

    @Override
    public void closeCamera() {
        localView = null;
        trtcCloud.stopLocalPreview();
    }

    /** Restarts the open camera preview on the other camera; with the camera closed nothing starts. */
    @Override
    public void switchCamera(boolean isFrontCamera) {
        // Switching restarts the preview on the remembered view with the new camera choice.
        if (localView != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.startLocalPreview(isFrontCamera, localView);
        }
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {
        trtcCloud.startRemoteView(userId, view);
    }

    @Override
    public void snapshotVideo(String userId, int streamType, com.tencent.trtc.TRTCCloudListener.TRTCSnapshotListener listener) {
        trtcCloud.snapshotVideo(userId, streamType, listener);
    }

    @Override
    public void stopRemoteView(String userId) {
        trtcCloud.stopRemoteView(userId);
    }

    @Override
    public void setMicMute(boolean isMute) {
        trtcCloud.muteLocalAudio(isMute);
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        // Hands-free routes audio to the speaker; otherwise it goes to the earpiece.
        trtcCloud.setAudioRoute(isHandsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    @Override
    public void setGSensorMode() {
        trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT);
    }

    /**
     * Set by a call screen as it closes and cleared by the screens' start methods: while it is set,
     * a being-called screen that opens is a stale launch and closes at once.
     */
    private boolean waitingLastActivityFinished;

    public boolean isWaitingLastActivityFinished() {
        return waitingLastActivityFinished;
    }

    public void setWaitingLastActivityFinished(boolean waiting) {
        waitingLastActivityFinished = waiting;
    }

    /** Forgets the remote user of the current room, so a late hang-up notice from them ends nothing. */
    public void clearCurRoomRemoteUserSet() {
        // Clearing peerId also makes hangup send no end notice. Clearing inRoomWithPeer makes a
        // caller's hangup cancel the invitation instead.
        peerId = null;
        inRoomWithPeer = false;
    }

    @Override
    public int getCurRoomID() {
        return curRoomId;
    }

    @Override
    public TRTCCloud getTRTCCloud() {
        return trtcCloud;
    }

    /**
     * Shared by the invite, accept, reject and cancel calls. Success is silent, and each error
     * reaches every listener.
     */
    private final V2TIMCallback errorCallback = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
            for (TRTCAVCallListener l : listeners) l.onError(code, desc);
        }
    };

    private final V2TIMSignalingListener signalingListener = new V2TIMSignalingListener() {
        @Override
        public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> inviteeList, String data) {
            JSONObject json;
            try {
                // null data is parsed as "", which throws, so the invitation is dropped.
                json = new JSONObject(data == null ? "" : data);
            } catch (JSONException e) {
                return;
            }
            // A call_end notice never starts a call. It ends the current call only when it comes
            // from the current peer; otherwise it is dropped.
            if (json.has("call_end")) {
                if (inviter.equals(peerId)) {
                    reset();
                    for (TRTCAVCallListener l : listeners) {
                        l.onUserLeave(inviter);
                        l.onCallEnd();
                    }
                }
                return;
            }
            // A second invitation during any call, sent or received, is refused with line_busy.
            // The null callback means a failure of this refusal is not reported.
            if (inviteId != null) {
                V2TIMManager.getSignalingManager().reject(id, "{\"line_busy\":1}", null);
                return;
            }
            inviteId = id;
            peerId = inviter;
            isInviter = false;
            // A missing call_type counts as voice (1), a missing room_id as 0 and a missing
            // privateMapKey as "".
            callType = json.optInt("call_type", 1);
            curRoomId = json.optInt("room_id");
            privateMapKey = json.optString("privateMapKey");
            for (TRTCAVCallListener l : listeners) {
                // isVideoCall is true only for call type 2, and isFromGroup is true whenever a
                // groupID is present.
                l.onInvited(callType, inviter, inviteeList, callType == 2, curRoomId, groupID != null);
            }
        }

        @Override
        public void onInviteeAccepted(String id, String invitee, String data) {
            // Events for any other invitation are ignored. Since equals on a null inviteId is
            // false, events arriving while idle are ignored too.
            if (!id.equals(inviteId)) return;
            // Once accepted, a hangup sends call_end instead of cancelling the invitation.
            inRoomWithPeer = true;
            for (TRTCAVCallListener l : listeners) {
                l.onUserAccept(true, invitee);
                l.onUserEnter(invitee);
            }
        }

        @Override
        public void onInviteeRejected(String id, String invitee, String data) {
            if (!id.equals(inviteId)) return;
            // A busy reply is found by the "line_busy" substring in the data; null data counts as
            // a plain rejection.
            boolean busy = data != null && data.contains("line_busy");
            reset();
            for (TRTCAVCallListener l : listeners) {
                if (busy) l.onLineBusy(invitee);
                else l.onReject(invitee);
                // the only invitee is gone, so the call is over
                l.onCallEnd();
            }
        }

        @Override
        public void onInvitationCancelled(String id, String inviter, String data) {
            if (!id.equals(inviteId)) return;
            reset();
            for (TRTCAVCallListener l : listeners) l.onCallingCancel();
        }

        @Override
        public void onInvitationTimeout(String id, List<String> inviteeList) {
            if (!id.equals(inviteId)) return;
            // isInviter and peerId are saved first, because reset clears them. The caller gets
            // onNoResp(peer) and onCallEnd; the callee gets onCallingTimeout.
            boolean wasInviter = isInviter;
            String peer = peerId;
            reset();
            for (TRTCAVCallListener l : listeners) {
                if (wasInviter) {
                    l.onNoResp(peer);
                    l.onCallEnd();
                } else {
                    l.onCallingTimeout();
                }
            }
        }
    };
}
