package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 保存基本资料（request 5）的返回
 */
public class StoreUserInfoResponse extends BaseResponse<StoreUserInfoResponse> {
}
