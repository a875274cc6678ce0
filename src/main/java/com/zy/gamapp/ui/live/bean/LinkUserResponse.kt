/*
 * BaseResponse subclass grouping invited, applying and on-mic LinkUser lists plus anchor info, all
 * nullable and null by default.
 */
package com.zy.gamapp.ui.live.bean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class LinkUserResponse : BaseResponse<LinkUserResponse>() {
    var inviteUserList: List<LinkUser>? = null
    var applyUserList: List<LinkUser>? = null
    var micUserList: List<LinkUser>? = null
    var userAnchorInfo: UserAnchorInfo? = null

}
