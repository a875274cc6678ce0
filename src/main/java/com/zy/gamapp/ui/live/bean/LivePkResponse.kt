/*
 * BaseResponse subclass with two play URLs, a pk id and an integer duration; strings start null,
 * numbers at 0.
 */
package com.zy.gamapp.ui.live.bean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class LivePkResponse : BaseResponse<LivePkResponse>() {

    var rtcPlayUrl: String? = null
    var visual: Int = 0
    var pkId: String? = null
    var pkDuration: Int = 0
    var toRtcPlayUrl: String? = null
}
