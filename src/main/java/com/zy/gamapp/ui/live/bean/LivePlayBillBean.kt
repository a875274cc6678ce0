/*
 * BaseResponse subclass holding a nullable PlayBill ArrayList, a hide flag that starts false and a
 * nullable message.
 */
package com.zy.gamapp.ui.live.bean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class LivePlayBillBean : BaseResponse<LivePlayBillBean>() {

    var list: ArrayList<PlayBill>? = null
    var hide: Boolean = false
    var checkMsg: String? = null

}
