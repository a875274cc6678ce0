/*
 * Holds one integer party status for a voice room.
 */
package com.tencent.qcloud.tim.uikit.component.face

data class VoiceRoomStatus(
    val partyStatus: Int
)
