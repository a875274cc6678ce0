package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * The call payload inside a call invitation: the business ("av_call"), the call type (1 voice,
 * 2 video), the room to enter and whether the caller asks for an open-face call.
 */
public class MessageCallInfo {
    private String businessID;
    private int call_type;
    private int room_id;
    private String privateMapKey;
    private boolean openFace;

    public String getBusinessID() {
        return businessID;
    }

    public int getCall_type() {
        return call_type;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public boolean isOpenFace() {
        return openFace;
    }
}
