package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;

/**
 * A page of moments (a user's moments, requestId 13, and the moment lists) with the author's base info, whether the viewer greeted them, and the total count.
 */
public class CheckDynamicResponse extends BaseResponse<CheckDynamicResponse> {
    private List<MomentData> momentList;
    private UserBase userBase;
    private double dataDegree;
    private boolean saidHello;
    private int momentCount;

    public List<MomentData> getMomentList() {
        return momentList;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public double getDataDegree() {
        return dataDegree;
    }

    public boolean isSaidHello() {
        return saidHello;
    }

    public int getMomentCount() {
        return momentCount;
    }
}
