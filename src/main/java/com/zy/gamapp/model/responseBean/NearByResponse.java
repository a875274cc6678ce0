/*
 * Holds one page of home-list users. Users can come under userBases or userBaseList, two fields of
 * the same type, so callers check both for null; dataDegree accompanies the page.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 首页用户列表（推荐、附近、新人）的返回
 */
public class NearByResponse extends BaseResponse<NearByResponse> {
    private List<UserBasesBean> userBases;
    private List<UserBasesBean> userBaseList;
    /** 本页数据的定位精度 */
    private double dataDegree;

    public List<UserBasesBean> getUserBases() {
        return userBases;
    }

    public List<UserBasesBean> getUserBaseList() {
        return userBaseList;
    }

    public double getDataDegree() {
        return dataDegree;
    }
}
