/*
 * Pairs a list of AudienceInfo members with a separately held audience count.
 */
package com.zy.gamapp.ui.voiceroom.bean

import java.util.ArrayList

data class OnlineMembers(
    val voiceMemberList: ArrayList<AudienceInfo>,
    val audienceCount: Int
)
