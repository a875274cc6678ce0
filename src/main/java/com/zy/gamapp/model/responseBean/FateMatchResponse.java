/*
 * Holds the fields of one response as decoded by Gson, where each field is filled from the JSON
 * key named in its @SerializedName annotation. The class passes itself as the type argument of
 * BaseResponse. Callers read the values back through the getters. The content is a userBase
 * profile, head image URLs, text tips, a count, and several video and voice flags and counters.
 */
package com.zy.gamapp.model.responseBean;

import com.google.gson.annotations.SerializedName;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

public class FateMatchResponse extends BaseResponse<FateMatchResponse> {

    /**
     * count is a String rather than a number, so any arithmetic on it needs parsing first. A
     * missing key leaves it null.
     */
    @SerializedName("count")
    private String count;
    /**
     * Primitive fields such as diamond and videoCouponNum stay 0 when their keys are absent, and
     * the booleans stay false. A missing value therefore cannot be told apart from a real zero or
     * false.
     */
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("endMatchTips")
    private String endMatchTips;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("openFace")
    private boolean openFace;
    /**
     * openTips has a getter but no setter in this class, so here its value comes only from
     * deserialization.
     */
    @SerializedName("openTips")
    private String openTips;
    @SerializedName("userBase")
    private UserBase userBase;
    /**
     * userHeadUrl is null, not an empty list, when the key is absent, so callers that iterate it
     * must check for null first.
     */
    @SerializedName("userHeadUrl")
    private List<String> userHeadUrl;
    @SerializedName("video")
    private boolean video;
    @SerializedName("videoCouponNum")
    private int videoCouponNum;
    @SerializedName("videoMatchButtonState")
    private boolean videoMatchButtonState;
    @SerializedName("voice")
    private boolean voice;

    public String getCount() {
        return count;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getEndMatchTips() {
        return endMatchTips;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getOpenTips() {
        return openTips;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public List<String> getUserHeadUrl() {
        return userHeadUrl;
    }

    public boolean getVideo() {
        return video;
    }

    public int getVideoCouponNum() {
        return videoCouponNum;
    }

    public boolean getVideoMatchButtonState() {
        return videoMatchButtonState;
    }

    public boolean getVoice() {
        return voice;
    }

    public boolean isOpenFace() {
        return openFace;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setEndMatchTips(String endMatchTips) {
        this.endMatchTips = endMatchTips;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setOpenFace(boolean openFace) {
        this.openFace = openFace;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setUserHeadUrl(List<String> userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideoCouponNum(int videoCouponNum) {
        this.videoCouponNum = videoCouponNum;
    }

    public void setVideoMatchButtonState(boolean videoMatchButtonState) {
        this.videoMatchButtonState = videoMatchButtonState;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        // The output lists only a subset of the fields. diamond, openTips and
        // videoMatchButtonState are left out, so log lines built from this method will not show
        // them.
        return "FateMatchResponse{" +
                "voice=" + voice +
                ", count='" + count + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", videoCouponNum=" + videoCouponNum +
                ", video=" + video +
                ", openFace=" + openFace +
                ", userHeadUrl=" + userHeadUrl +
                ", userBase=" + userBase +
                ", endMatchTips='" + endMatchTips + '\'' +
                '}';
    }

}
