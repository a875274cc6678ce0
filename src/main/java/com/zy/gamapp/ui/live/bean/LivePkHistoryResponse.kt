/*
 * BaseResponse subclass whose nullable userList carries LivePkHistoryBean entries, null until set.
 */
package com.zy.gamapp.ui.live.bean

import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean
import com.zy.gamapp.network.model.responseBean.BaseResponse

class LivePkHistoryResponse : BaseResponse<LivePkHistoryResponse>() {
    var userList: List<LivePkHistoryBean>? = null

}
