package com.zy.gamapp.family

import com.zy.gamapp.model.responseBean.BannerBean

import java.util.ArrayList

/**
 * 家族banner
 */
data class FamilyBanner(
    val appBannerList: ArrayList<BannerBean>?,
)
