package com.tencent.qcloud.tuikit.tuipusher.view.listener;

/** What the pusher view hears back from the room */
public interface TUIPusherViewListener {

    /** The answer to a PK invitation: whether it was accepted */
    interface ResponseCallback {
        void response(boolean accepted);
    }
}
