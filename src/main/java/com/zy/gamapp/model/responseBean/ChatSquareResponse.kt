/*
 * Chat square response holding a recruit count and tab channels; each tab may name a family id and
 * a string group id.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class ChatSquareResponse : BaseResponse<ChatSquareResponse>() {
    var familyRecruitNum: Int = 0
    val squareTabs: List<TabChannelBean>? = null

    class TabChannelBean {
        val familyId: Int? = null
        val groupId: String? = null
        val tab: String? = null
    }
}
