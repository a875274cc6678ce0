package com.tencent.liteav.model;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * A 1:1 voice (type 1) or video (type 2) call: the invitation over IM signaling and the
 * real-time room it runs in.
 */
public interface ITRTCAVCall {
    void addListener(TRTCAVCallListener listener);

    void removeListener(TRTCAVCallListener listener);

    /** Asks for a room first (setOnGetServerRoomIdCallBack) when roomId is 0. */
    void call(String userId, int type, boolean onlineUserOnly, int roomId, String privateMapKey);

    /** Answers the current invitation and enters its room with the server-given credentials. */
    void accept(String privateMapKey, int roomId, boolean openCamera, int sdkAppId, String userSig);

    void reject();

    /** Cancels an unanswered invitation, or ends the call in progress. */
    void hangup();

    void openCamera(boolean isFrontCamera, TXCloudVideoView view);

    void closeCamera();

    void switchCamera(boolean isFrontCamera);

    void startRemoteView(String userId, TXCloudVideoView view);

    void stopRemoteView(String userId);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);

    /** The picture follows the device orientation. */
    void setGSensorMode();

    int getCurRoomID();

    TRTCCloud getTRTCCloud();

    void setOnGetServerRoomIdCallBack(TRTCAVCallImpl.OnGetServerRoomIdCallBack callBack);

    /** The current frame of a user's video (userId null: my own), for content checks. */
    void snapshotVideo(String userId, int streamType, com.tencent.trtc.TRTCCloudListener.TRTCSnapshotListener listener);
}
