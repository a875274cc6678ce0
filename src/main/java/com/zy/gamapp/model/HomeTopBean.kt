/*
 * A BaseResponse typed with itself that carries a nullable list of HomeTop entries and some string
 * constants.
 */
package com.zy.gamapp.model

import com.zy.gamapp.network.model.responseBean.BaseResponse

import java.util.ArrayList

class HomeTopBean : BaseResponse<HomeTopBean>() {
    companion object {
        const val VIDEO_MATCH = "video_match"
        const val INVITE = "invite"
        const val FAMILY = "family"
        const val CUSTOMER = "customer"
        const val DAILY_TASK = "daily_task"
    }
    /**
     * Starts as null, so readers must handle a missing list.
     */
    var list: ArrayList<HomeTop>? = null
}
