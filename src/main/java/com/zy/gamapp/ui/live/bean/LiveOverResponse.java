package com.zy.gamapp.ui.live.bean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The server's answer to ending or leaving a live room (requestId 2): how long it ran (seconds),
 * how many came in, the diamonds given and the messages said.
 */
public class LiveOverResponse extends BaseResponse<LiveOverResponse> {
    private String liveId;
    private long liveDuration;
    private int audienceNum;
    private long giftIncome;
    private int messageNum;

    public String getLiveId() {
        return liveId;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public int getAudienceNum() {
        return audienceNum;
    }

    public long getGiftIncome() {
        return giftIncome;
    }

    public int getMessageNum() {
        return messageNum;
    }
}
