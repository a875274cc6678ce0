package com.zy.gamapp.family

import com.zy.gamapp.model.responseBean.BannerBean

/**
 * 广场首页中的tab类型配置
 */
data class PlazaTab(
    val homeTabs: List<HomeTab>,
    var appBannerList: ArrayList<BannerBean>
)
