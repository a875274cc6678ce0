package com.tencent.qcloud.tuikit.tuiplayer.view.listener;

/** What the player view hears back from the room */
public interface TUIPlayerViewListener {

    /** The answer to a link-mic request: whether the viewer is on the mic now */
    interface ResponseCallback {
        void response(boolean linked);
    }
}
