package com.zentetec.trtc.talk.room.manager;

import android.text.TextUtils;

import com.tencent.liteav.login.UserInfo;
import com.zentetec.trtc.talk.room.state.RoomState;

/** Answers questions about the owner of the room */
public class RoomManager {
    private final RoomState roomState;

    public RoomManager(RoomState roomState) {
        this.roomState = roomState;
    }

    public String getOwnerId() {
        return roomState.ownerId;
    }

    /** Whether the signed-in user owns the room */
    public boolean isOwner() {
        return isOwner(UserInfo.getInstance().getUserId());
    }

    /** Whether userId owns the room */
    public boolean isOwner(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(roomState.ownerId);
    }
}
