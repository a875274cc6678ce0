package com.zy.gamapp.ui.live.bean

import java.io.Serializable

/** The anchor's link-mic settings in the link lists (LinkUserResponse.userAnchorInfo): 1 on, 0 off */
class UserAnchorInfo : Serializable {
    var micOnlyFans = 0
    var micOnlyInvite = 0
    var micViewDisable = 0
}
