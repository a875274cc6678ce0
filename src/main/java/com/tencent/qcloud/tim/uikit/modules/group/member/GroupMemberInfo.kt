package com.tencent.qcloud.tim.uikit.modules.group.member

/**
 * A member of a family group as the server lists the online ones: the IM account, name card,
 * avatar and status (1 live streaming, 2 in a voice party, else online).
 */
class GroupMemberInfo {
    var account: String? = null
    var nameCard: String? = null
    var iconUrl: String? = null
    var userStatus: Int = 0
    /** The voice party the member is in (status 2). */
    var partyId: Long = 0
}
