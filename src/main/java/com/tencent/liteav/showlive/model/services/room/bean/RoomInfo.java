package com.tencent.liteav.showlive.model.services.room.bean;

import java.io.Serializable;

/** A live or party room as the room list and the floating window hand it on. */
public class RoomInfo implements Serializable {
    public String roomId;
    public String roomName;
    public String liveId;
    public String ownerId;
    public String ownerName;
    public String ownerAvatar;
    public String coverUrl;
    public String streamUrl;
}
