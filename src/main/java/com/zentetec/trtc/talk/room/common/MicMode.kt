/*
 * Data class wrapping the micMode string, so instances compare by that value.
 */
package com.zentetec.trtc.talk.room.common

data class MicMode(val micMode: String)
