// Stand-in for LiteAV's TRTCCloud (com.tencent.trtc): the native real-time audio/video client; no audio or video runs here.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    /** Stops or resumes playing every remote user's audio; no remote audio is played here, so nothing changes. */
    public void muteAllRemoteAudio(boolean mute) {
    }

    /** Room this client is in (0: none), and what it sends; nothing is captured or sent here. */
    private int roomId;
    private boolean localAudio;
    private boolean localAudioMuted;
    private TXCloudVideoView localView;
    private int audioRoute;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomId = params.roomId;
    }

    public void exitRoom() {
        roomId = 0;
        localAudio = false;
        localView = null;
        remoteViews.clear();
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    private int gSensorMode;

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (localView == null && videoProcessListener != null) videoProcessListener.onGLContextCreated();
        localView = view;
    }

    public void stopLocalPreview() {
        if (localView != null && videoProcessListener != null) videoProcessListener.onGLContextDestory();
        localView = null;
    }

    /** Whether the app feeds its own frames instead of the camera's; no camera runs here either way. */
    private boolean customVideoCapture;
    /** Local frame processing: its GL context lives while the local preview runs; no frames are captured here. */
    private TRTCCloudListener.TRTCVideoFrameListener videoProcessListener;

    public void enableCustomVideoCapture(boolean enable) {
        customVideoCapture = enable;
    }

    /** Sets (or with null clears) the local frame processor; a running preview's context ends for the old one. */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        if (localView != null && videoProcessListener != null) videoProcessListener.onGLContextDestory();
        videoProcessListener = listener;
        if (localView != null && listener != null) listener.onGLContextCreated();
        return 0;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /**
     * The current frame of a user's video (null or "" for the local one), taken from the view it
     * is shown in; null when that user shows no video. Delivered on the main thread.
     */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        TXCloudVideoView view = userId == null || userId.isEmpty() ? localView : remoteViews.get(userId);
        android.graphics.Bitmap frame = null;
        if (view != null && view.getVideoView() != null && view.getVideoView().isAvailable()) {
            frame = view.getVideoView().getBitmap();
        }
        final android.graphics.Bitmap result = frame;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onSnapshotComplete(result));
    }

    /** Custom commands go to the others in the room; outside a room there is no one to send to. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return roomId != 0;
    }
}
