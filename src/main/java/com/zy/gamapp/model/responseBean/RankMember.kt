/*
 * Describes one ranked user: numeric fields default to 0, familyId defaults to -1, and the text
 * fields and hideMyself default to null.
 */
package com.zy.gamapp.model.responseBean

class RankMember {
    val age = 0
    val avatar: String? = null
    val distanceScore = 0
    val gender = 0
    val hideMyself: Boolean? = null
    val liveId = 0
    val member: String? = null
    val nick: String? = null
    val rank = 0
    val score = 0
    val userId = 0
    val familyId = -1
}
