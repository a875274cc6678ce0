/*
 * Carries search results in two separate lists, userBases for users and list for families, each
 * with a getter and a setter over the same reference.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.family.Family;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The reply of a search: users matching the keyword (request 60) or families (request 283).
 */
public class SearchResponse extends BaseResponse<SearchResponse> {
    private List<UserBasesBean> userBases;
    private List<Family> list;

    public List<UserBasesBean> getUserBases() {
        return userBases;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public void setUserBases(List<UserBasesBean> userBases) {
        this.userBases = userBases;
    }

    public List<Family> getList() {
        return list;
    }

    public void setList(List<Family> list) {
        this.list = list;
    }
}
