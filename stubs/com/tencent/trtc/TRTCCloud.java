// Stand-in for LiteAV's TRTCCloud (com.tencent.trtc): the native real-time audio/video client; no audio or video runs here.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {
    private static TRTCCloud instance;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    /** Stops or resumes playing every remote user's audio; no remote audio is played here, so nothing changes. */
    public void muteAllRemoteAudio(boolean mute) {
    }
}
