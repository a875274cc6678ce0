/*
 * Holds a gift-wall response: the lit count, the total count, the list of gift templates and a
 * user base, all nullable. It extends BaseResponse typed with its own class.
 */
package com.zy.gamapp.model.responseBean

import com.tencent.qcloud.tim.uikit.modules.bean.UserBase
import com.zy.gamapp.network.model.responseBean.BaseResponse

class SuitGiftResponse : BaseResponse<SuitGiftResponse>(){

    /**
     * Private setters let outside code read these four values but not assign them, and each starts
     * as null.
     */
    var giftWallLightNum: Int? = null
        private set
    var giftWallTemplateList: List<GiftWallTemplate>? = null
        private set
    var userBase: UserBase? = null
        private set
    var giftWallAllNum:Int? = null
        private set
    //礼物图鉴 实体类
    data class GiftWallTemplate(
        var id: Long? = null,
        var type: String? = null,
        var typeSub: String? = null,
        var title: String? = null,
        var staticUrl: String? = null,
        var effectUrl: String? = null,
        var md5Key: String? = null,
        var bgUrl: String? = null,
        var defaultState: Int? = null,
        var state: Int? = null,
        var serial: Int? = null,
        var refs: String? = null,
        var remark: String? = null,
        var num:Int? = null, //送的数量
        var lightNum: Int? = null,
        var lightState:Boolean? = null
    )
}
