/*
 * Invite details response bundling a relation record, a position, members and ConfigList entries,
 * all mutable with null or zero defaults.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class CpInviteDetailsResponse : BaseResponse<CpInviteDetailsResponse>() {
    var relationRecord: RelationRecord? = null
    var position = 0
    var memberList: List<MemberList>? = null
    var configList: List<ConfigList>? = null
}
