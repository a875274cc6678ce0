// Stand-in for LiteAV's TRTCCloudListener (com.tencent.trtc): the callback types of TRTCCloud that callers implement.
package com.tencent.trtc;

import android.graphics.Bitmap;

public abstract class TRTCCloudListener {
    /** Result of TRTCCloud.snapshotVideo: the frame, or null when there is no video to take. */
    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }

    /**
     * Processes each local video frame before it is sent: the GL context is created when local video
     * starts and destroyed when it stops; a return of 0 means the frame was handled.
     */
    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }
}
