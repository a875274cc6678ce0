package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * The IM events that TUIKitImpl hands on from the SDK's listeners to every registered listener.
 * Subclasses override the events they care about.
 */
public abstract class IMEventListener {

    /** The account signed in on another device. */
    public void onForceOffline() {
    }

    /** The user signature expired; the user must sign in again. */
    public void onUserSigExpired() {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageModified(V2TIMMessage msg) {
    }

    /** New or changed conversations. */
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }
}
