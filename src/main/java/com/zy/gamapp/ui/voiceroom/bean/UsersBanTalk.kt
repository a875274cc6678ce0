/*
 * Holds the OptUser entries in the field partyUserForbids.
 */
package com.zy.gamapp.ui.voiceroom.bean

data class UsersBanTalk(
    val partyUserForbids :List<OptUser>
)
