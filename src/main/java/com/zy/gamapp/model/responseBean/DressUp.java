package com.zy.gamapp.model.responseBean;

import java.io.Serializable;

/**
 * 用户佩戴的一件装扮：type 区分头像框、气泡等，url 是它的资源地址
 */
public class DressUp implements Serializable {
    private int type;
    private String url;
    /** The second resource of a bubble (type 3): the bubble file's address. */
    private String url2;
    /** The text colour a bubble (type 3) gives the chat content, "#RRGGBB". */
    private String fontColor;
    private String name;

    public String getName() {
        return name;
    }

    public String getUrl2() {
        return url2;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
