package com.tencent.qcloud.tim.uikit.config;

import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayoutManager;

/**
 * The state of the one audio or video call of the process, shared by the call screens, the floating call
 * window and the activities that resume a call saved while the app was in the background.
 */
public class CallConfig {
    /** A call is going on. */
    public static boolean isCalling;
    /** An incoming call is waiting to be answered. */
    public static boolean isToAnswer;
    /** The call runs in the small floating window. */
    public static boolean isSmallCalling;
    /** The floating video window is rendering the remote view. */
    public static boolean isSmallYellow;
    /** The caller cancelled before the call was answered. */
    public static boolean isCancelCall;
    /** The call comes from a fate match. */
    public static boolean isFate;
    /** A sign-out after an expired signature is under way. */
    public static boolean isLoginOut;
    /** 0 audio, 1 video; -1 when no call is set. */
    public static int callType = -1;
    /** Seconds the call has lasted, for the floating window's timer. */
    public static int callTime;
    public static String callHeadUrl;
    /** The user id of the chat open on screen. */
    public static String isChatNowUser;
    /** The call to resume when an activity comes to the front. */
    public static UserModel userModel;
    public static ITRTCAVCall mITRTCAVCall;
    public static TRTCVideoLayoutManager mVideoViewLayout;

    /** Clears the call state once a call is over. */
    public static void reSet() {
        isCalling = false;
        isToAnswer = false;
        isSmallCalling = false;
        isSmallYellow = false;
        isCancelCall = false;
        isFate = false;
        callType = -1;
        callTime = 0;
        callHeadUrl = null;
        userModel = null;
        mITRTCAVCall = null;
        mVideoViewLayout = null;
    }
}
