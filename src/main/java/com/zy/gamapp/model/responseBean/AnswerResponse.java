package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The reply of request 11 (answering a call): the room to enter and its keys, whether the callee
 * hides the face (stealth) and the call time already paid for.
 */
public class AnswerResponse extends BaseResponse<AnswerResponse> {
    private String roomId;
    private String privateMapKey;
    private int sdkAppId;
    private String sinVal;
    private boolean stealth;
    private int videoTime;
    private int source;
    /** The answerer shows their face (camera on) when the call starts. */
    private boolean openFace;

    public int getSource() {
        return source;
    }

    public boolean isOpenFace() {
        return openFace;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getSinVal() {
        return sinVal;
    }

    public boolean getStealth() {
        return stealth;
    }

    public int getVideoTime() {
        return videoTime;
    }
}
