package com.zy.gamapp.ui.live.bean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The server's answer to starting or entering a live room (requestId 1): the room, its anchor and
 * how many watch it.
 */
public class LiveInfoResponse extends BaseResponse<LiveInfoResponse> {
    private String liveId;
    private String anchorUserId;
    private String nickName;
    private String headImgUrl;
    private String liveName;
    private String liveCoverUrl;
    private String hot;
    /** The fans light, the gift that joins the anchor's fans group, and whether the viewer is in it */
    private int fansGiftId;
    private boolean fans;

    public String getLiveId() {
        return liveId;
    }

    public String getAnchorUserId() {
        return anchorUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLiveCoverUrl() {
        return liveCoverUrl;
    }

    public String getHot() {
        return hot;
    }

    public int getFansGiftId() {
        return fansGiftId;
    }

    public boolean isFans() {
        return fans;
    }
}
