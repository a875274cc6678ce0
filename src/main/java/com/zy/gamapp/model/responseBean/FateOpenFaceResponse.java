package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * Answer to a fate-match open-face call request (requestIds 23, 61); callers read its result code.
 */
public class FateOpenFaceResponse extends BaseResponse<FateOpenFaceResponse> {
}
