package com.tencent.qcloud.tim.uikit.modules.bean;

import java.io.Serializable;

/**
 * A clickable part of a tip message's text: the words shown (uriContent), where a click leads
 * (uri) with its parameters, and the height of the page it opens (h).
 */
public class NewManUserBean implements Serializable {
    private String uriContent;
    private String uri;
    private String params;
    private double h;

    public String getUriContent() {
        return uriContent;
    }

    public void setUriContent(String uriContent) {
        this.uriContent = uriContent;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }
}
