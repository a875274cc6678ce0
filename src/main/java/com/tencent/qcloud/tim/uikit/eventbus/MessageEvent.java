package com.tencent.qcloud.tim.uikit.eventbus;

/**
 * App-wide event posted on the event bus: a numeric type, with a string, int or object payload.
 */
public class MessageEvent {
    private final int type;
    private String stringValue;
    private int intValue;
    private Object objValue;
    /** Set by the first subscriber that acts on the event, so others can leave it. */
    private boolean used;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String stringValue) {
        this.type = type;
        this.stringValue = stringValue;
        this.objValue = stringValue;
    }

    public MessageEvent(int type, int intValue) {
        this.type = type;
        this.intValue = intValue;
        this.objValue = intValue;
    }

    public MessageEvent(int type, Object objValue) {
        this.type = type;
        this.objValue = objValue;
        if (objValue instanceof String) stringValue = (String) objValue;
        if (objValue instanceof Integer) intValue = (Integer) objValue;
    }

    public int getType() {
        return type;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public Object getObjValue() {
        return objValue;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
