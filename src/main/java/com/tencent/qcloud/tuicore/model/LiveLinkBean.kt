/*
 * Serializable holder of a member list that outside code can read but not replace.
 */
package com.tencent.qcloud.tuicore.model

import java.io.Serializable

class LiveLinkBean : Serializable {
    var memberList: List<LiveLinkMember>? = null
        private set
}
