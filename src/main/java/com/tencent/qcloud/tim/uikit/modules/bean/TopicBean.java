/*
 * Holds one moment topic: its id, title, number of moments and deleted flag. It is Serializable,
 * so it can travel in an Intent or Bundle. Only title and deleted have setters.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import java.io.Serializable;

/**
 * 动态话题：id、标题、该话题下的动态数，deleted 表示话题已被删除
 */
public class TopicBean implements Serializable {
    private String id;
    private String title;
    private int momentNum;
    private boolean deleted;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMomentNum() {
        return momentNum;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
