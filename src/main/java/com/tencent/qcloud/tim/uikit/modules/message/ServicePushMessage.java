package com.tencent.qcloud.tim.uikit.modules.message;

/** The JSON payload of a service push (a fate/greet match request) sent by the "-3" account; read with Gson. */
public class ServicePushMessage {
    private String text;

    public String getText() {
        return text;
    }
}
