package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

/**
 * 启动页响应实体类
 */
data class SplashData(val appSplashScreen: AppSplashScreen) : BaseResponse<SplashData>()
