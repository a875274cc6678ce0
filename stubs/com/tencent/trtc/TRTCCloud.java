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
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /** Custom commands go to the others in the room; outside a room there is no one to send to. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return roomId != 0;
    }
}
