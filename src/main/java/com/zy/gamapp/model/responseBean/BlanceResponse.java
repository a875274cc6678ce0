package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The user's diamond balance (requestId 234).
 */
public class BlanceResponse extends BaseResponse<BlanceResponse> {
    public int diamondBalance;
}
