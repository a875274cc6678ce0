/*
 * Holds the filter choices as plain getters and setters, and every field starts null except
 * recommend.
 */
package com.zy.gamapp.model.requestBean;

import java.io.Serializable;

/**
 * 男性首页顶部筛选的条件；recommend 为 true 表示没有筛选，按推荐列表请求
 */
public class HomeFilterBean implements Serializable {
    private String homeAddress;
    private String job;
    private String startHighly;
    private String endHighly;
    /**
     * Null until set. It is the only non-string condition, and is a Serializable AgeRange so the
     * whole bean stays serializable.
     */
    private AgeRange ageRange;
    /**
     * Starts true, so a freshly made bean asks for the recommend list, and callers set it false to
     * apply the other fields.
     */
    private boolean recommend = true;

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getStartHighly() {
        return startHighly;
    }

    public void setStartHighly(String startHighly) {
        this.startHighly = startHighly;
    }

    public String getEndHighly() {
        return endHighly;
    }

    public void setEndHighly(String endHighly) {
        this.endHighly = endHighly;
    }

    public AgeRange getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(AgeRange ageRange) {
        this.ageRange = ageRange;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
