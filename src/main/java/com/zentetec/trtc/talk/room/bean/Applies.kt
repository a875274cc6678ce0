/*
 * Holds an ArrayList of ApplicationRequest entries; the reference is fixed, but the list contents
 * can still change.
 */
package com.zentetec.trtc.talk.room.bean

import java.util.ArrayList

data class Applies(
    val applyOnMicList: ArrayList<ApplicationRequest>
)
