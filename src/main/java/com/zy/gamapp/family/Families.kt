/*
 * Holds a list of families together with banner entries; the banner list can be replaced after
 * construction.
 */
package com.zy.gamapp.family

import com.zy.gamapp.model.responseBean.BannerBean

data class Families(
    val families: ArrayList<Family>,
    var appBannerList: ArrayList<BannerBean>
)
