package com.tencent.qcloud.tim.uikit.modules.bean;

import java.io.Serializable;

/** One item of the reward picture dialog (FuTuDialog), read with Gson from a tip message's expand JSON. */
public class FuTuBean implements Serializable {
    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
