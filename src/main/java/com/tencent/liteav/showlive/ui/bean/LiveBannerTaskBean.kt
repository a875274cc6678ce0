/*
 * Carries the banner task data, which is a nullable list of LiveWeekStar entries.
 */
package com.tencent.liteav.showlive.ui.bean

class LiveBannerTaskBean {
    /** 周星列表 */
    var weekStar: List<LiveWeekStar>? = null
}
