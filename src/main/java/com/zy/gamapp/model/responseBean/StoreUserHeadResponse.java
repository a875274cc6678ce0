package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 保存头像（request 6）的返回
 */
public class StoreUserHeadResponse extends BaseResponse<StoreUserHeadResponse> {
}
