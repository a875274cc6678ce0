/*
 * BaseResponse subclass carrying push and play URLs, an apply queue of LinkUser and a mic id.
 */
package com.zy.gamapp.ui.live.bean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class LiveLinkResponse : BaseResponse<LiveLinkResponse>() {
    var livePushUrl: String? = null
    var visual: Int = 0
    var rtcPlayUrl: String? = null
    var toUserId: String? = null
    var toRtcPlayUrl: String? = null
    var applyMicQueueList: List<LinkUser>? = null
    /**
     * Strings and the list start null, while this and visual start at 0.
     */
    var micDuration: Int = 0
    var micId: String? = null
}
