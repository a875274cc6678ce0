package com.tencent.liteav.model;

import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;

import java.util.List;
import java.util.Map;

/**
 * Events of a 1:1 call (TRTCAVCallImpl): the invitation and its answers, who is in the room and
 * what they send.
 */
public interface TRTCAVCallListener {
    void onError(int errCode, String errMsg);

    void onWarning(int warningCode, String warningMsg);

    /** An invitation arrived; callType 1 is voice, 2 video. */
    void onInvited(int callType, String sender, List<String> userIds, boolean isVideoCall, int roomId, boolean isFromGroup);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    /** This side is in the call's room. */
    void onSelfEnter();

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    /** The invitee accepted (accepted) the invitation sent to it. */
    void onUserAccept(boolean accepted, String userId);

    void onReject(String userId);

    void onNoResp(String userId);

    void onLineBusy(String userId);

    /** The caller cancelled the invitation before it was answered. */
    void onCallingCancel();

    /** The invitation to this side rang out. */
    void onCallingTimeout();

    void onCallEnd();

    void onUserVideoAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    void onRecvCustomCmdMsg(int cmdId, TipCustomMessage data);

    void onNetWorkCalBack(boolean isSelf, int quality);
}
