/*
 * Carries a ranking result with rankMembers, one separate pointedMember and timing values; only
 * leftSecond is non-null, defaulting to 0.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class RankMemberResponse:BaseResponse<RankMemberResponse>() {

    var currentTime: Long? = null
    var leftSecond: Int = 0
    var pointedMember: RankMember? = null
    var rankMembers: List<RankMember>? = null
}
