package com.zy.gamapp.model.responseBean;

import java.io.Serializable;

/**
 * 用户佩戴的一件装扮：type 区分头像框、气泡等，url 是它的资源地址
 */
public class DressUp implements Serializable {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
