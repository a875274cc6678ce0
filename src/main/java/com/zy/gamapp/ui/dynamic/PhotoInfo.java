package com.zy.gamapp.ui.dynamic;

import java.io.Serializable;

/**
 * One item of a user's photo banner: an image URL, or a video URL with its cover URL as tag (an
 * empty tag means an image). label marks special tiles (the viewer's own id on the "add photo"
 * tile); fromCache tells that the item came from cached profile data; loaded is set once the full
 * image has been shown.
 */
public class PhotoInfo implements Serializable {
    private final String url;
    private final String tag;
    private final boolean fromCache;
    private String label = "";
    public boolean loaded;

    public PhotoInfo(String url) {
        this(url, "", false);
    }

    public PhotoInfo(String url, boolean fromCache) {
        this(url, "", fromCache);
    }

    public PhotoInfo(String url, String tag) {
        this(url, tag, false);
    }

    public PhotoInfo(String url, String tag, boolean fromCache) {
        this.url = url;
        this.tag = tag == null ? "" : tag;
        this.fromCache = fromCache;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }
}
