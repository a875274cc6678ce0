/*
 * Holds two public, mutable bounds, and is Serializable so it can travel inside the Serializable
 * HomeFilterBean.
 */
package com.zy.gamapp.model.requestBean;

import java.io.Serializable;

/**
 * 首页筛选的年龄区间，两端都包含
 */
public class AgeRange implements Serializable {
    public int startAge;
    public int endAge;

    public AgeRange(int startAge, int endAge) {
        this.startAge = startAge;
        this.endAge = endAge;
    }
}
