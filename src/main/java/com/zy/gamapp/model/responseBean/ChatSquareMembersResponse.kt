/*
 * Member-list response for the chat square; each member nests an optional user base and an
 * owning-family record, and every field is nullable.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.family.UserBase
import com.zy.gamapp.network.model.responseBean.BaseResponse

class ChatSquareMembersResponse : BaseResponse<ChatSquareMembersResponse>() {
    val familySquareMembers: List<SquareMember>? = null

    class SquareMember {
        val nickName: String? = null
        val userId: Int? = null
        val familyId: Int? = null
        val createDate: Long? = null
        /**
         * Nullable, so a missing value stays distinct from false.
         */
        val hideMyself: Boolean? = null
        val userBase: UserBase? = null
        val family: BelongFamily? = null
    }

    class BelongFamily {
        val userId: Int? = null
        val familyName: String? = null
    }
}
