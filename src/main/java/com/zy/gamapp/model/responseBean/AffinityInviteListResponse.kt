/*
 * Wraps a nullable user list as a response; outside code can read the list but never replace it.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class AffinityInviteListResponse : BaseResponse<AffinityInviteListResponse>() {
    var userBaseList: List<UserBasesBean>? = null
        private set
}
