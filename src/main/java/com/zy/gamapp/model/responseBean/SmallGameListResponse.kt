/*
 * Response holding a nullable gameList of FamilyMiniGameConf entries, defaulting to null.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class SmallGameListResponse : BaseResponse<SmallGameListResponse>() {
    val gameList: List<FamilyMiniGameConf>? = null
}
