/*
 * Built in one of two ways: parsed from the server, with the type, cover and redirect filled in,
 * or made locally through the int constructor with only imageRes set, in which case every server
 * field keeps its default (null, 0 or false). redirectUrl and imageRes are public, so code can
 * also set them without the accessors.
 */
package com.zy.gamapp.model.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条运营位（banner）：服务器下发的封面图和跳转，或本地的图片资源 imageRes
 */
public class BannerBean implements Serializable {
    private int id;
    /** 跳转方式，由各页面的 bannerJump 解释 */
    private int type;
    private String title;
    public String redirectUrl;
    private String coverImageUrl;
    private boolean gif;
    private Integer giftInteractState;
    private List<TaskResponse.OpadTasks> taskList;
    public int imageRes;
    /** 充值活动（type 20、25）的礼包配置，点击后打开回归或首充礼包弹窗 */
    private RechargeResponse rechargeActConfig;

    /**
     * The no-argument constructor used when the bean is parsed from a reply.
     */
    public BannerBean() {
    }

    public BannerBean(int imageRes) {
        this.imageRes = imageRes;
    }

    public RechargeResponse getRechargeActConfig() {
        return rechargeActConfig;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getRedirectUrl() {
        // Never returns null: a missing URL becomes "", so callers can test isEmpty() without a
        // null check.
        return redirectUrl == null ? "" : redirectUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public boolean isGif() {
        return gif;
    }

    /**
     * Boxed Integer so that a missing value (null) stays distinct from 0.
     */
    public Integer getGiftInteractState() {
        return giftInteractState;
    }

    public void setGiftInteractState(Integer giftInteractState) {
        this.giftInteractState = giftInteractState;
    }

    public List<TaskResponse.OpadTasks> getTaskList() {
        return taskList;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
