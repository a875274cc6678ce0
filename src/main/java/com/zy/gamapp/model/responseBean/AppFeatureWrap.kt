package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

/**
 * 功能开关（家族、语音房）接口的返回
 */
class AppFeatureWrap : BaseResponse<AppFeature>()
