/*
 * Read-only reply to a paid-message charge; unless the parsed reply sets them, the fields keep
 * their defaults, null and 0.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 付费消息（搭讪、私信）扣费的返回：freeMsgTips 非空表示免费次数已用完，closeNum 是与对方的亲密度
 */
public class DeductionResponse extends BaseResponse<DeductionResponse> {
    private String freeMsgTips;
    private int closeNum;

    public String getFreeMsgTips() {
        return freeMsgTips;
    }

    public int getCloseNum() {
        return closeNum;
    }
}
