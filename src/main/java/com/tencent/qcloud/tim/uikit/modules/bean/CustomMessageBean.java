package com.tencent.qcloud.tim.uikit.modules.bean;

import java.io.Serializable;

/** One answer option in the "expand" list of a truth or chatter-box tip message. */
public class CustomMessageBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
