/*
 * BaseResponse subclass whose nullable list holds LiveLevelUpBean entries, each with a title and
 * icon that start as empty strings.
 */
package com.zy.gamapp.ui.live.bean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class LiveLevelUpResponse : BaseResponse<LiveLevelUpResponse>() {

    /**
     * list : [{"title":"","icon":""}]
     */
    var list: List<LiveLevelUpBean>? = null

    class LiveLevelUpBean {

        var title: String = ""  // 文案
        var icon: String = ""   // 图标
    }
}
