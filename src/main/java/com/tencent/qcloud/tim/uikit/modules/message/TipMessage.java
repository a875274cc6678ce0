package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * The JSON payload of a tip custom message (the "dataType" key tells it apart): dataType 0 is a greeting
 * gift, other types are tips such as a failed call's reason (8); content is the tip's text.
 */
public class TipMessage {
    private int dataType;
    private String content;
    private String userId;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
