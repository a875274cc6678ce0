/*
 * Pairs a cover video's URL with its still cover image URL; both stay null when the reply omits
 * them.
 */
package com.zy.gamapp.model.responseBean;

import java.io.Serializable;

/**
 * 用户的封面视频
 */
public class UserCoverVideo implements Serializable {
    private String videoUrl;
    private String coverUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
