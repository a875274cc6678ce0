/*
 * Carries gift-wall data: a total count, a lit count, a list of gift entries and a user, all
 * readable from outside but assignable only within the class.
 */
package com.zy.gamapp.model.responseBean

import com.tencent.qcloud.tim.uikit.modules.bean.UserBase
import com.zy.gamapp.network.model.responseBean.BaseResponse

class GiftWallDataResponse : BaseResponse<GiftWallDataResponse>() {
    var giftWallAllNum: Int? = null
        private set
    var giftWallLightNum: Int? = null
        private set
    var giftWallList: List<GiftPlayConfig>? = null
        private set
    var userBase: UserBase? = null
        private set

     /**
      * One gift entry, also reused by GiftWallDetailResponse; its fields are publicly settable
      * except effectUrl and md5Key, which outside code can only read.
      */
     class GiftPlayConfig {
        var staticImgUrl: String? = null
        var title: String? = null
        var diamond: Int? = null
        var lightState: Int? = null
        var lightNum: Int? = null
        var giftId: Int? = null
        var source : String? = null
        var effectUrl: String?=null
            private set
        var md5Key: String?=null
            private set
    }
}
