/*
 * Wraps a single gift entry, readable but not assignable from outside.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class GiftWallDetailResponse : BaseResponse<GiftWallDetailResponse>() {
    var giftWallDetail: GiftWallDataResponse.GiftPlayConfig? = null
        private set

}
