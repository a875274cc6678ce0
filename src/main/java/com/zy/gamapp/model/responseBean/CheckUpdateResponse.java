/*
 * One reply carries three things: the update details, the two resource host strings and the
 * live-open switch. All of its fields are read-only.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 版本更新检查的返回，同时带回资源域名和直播开关
 */
public class CheckUpdateResponse extends BaseResponse<CheckUpdateResponse> {
    /** 新版安装包地址，为空表示没有更新 */
    private String downloadUrl;
    private String updateContent;
    /** 0=强制更新 1=可取消 */
    private int isLimit;
    private String cosFileHost;
    private String getSourceHost;
    private boolean liveOpenState;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public String getCosFileHost() {
        return cosFileHost;
    }

    /**
     * The getter name repeats "get" because the field itself is called getSourceHost.
     */
    public String getGetSourceHost() {
        return getSourceHost;
    }

    public boolean isLiveOpenState() {
        return liveOpenState;
    }
}
