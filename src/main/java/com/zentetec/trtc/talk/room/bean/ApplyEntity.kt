/*
 * Holds an ArrayList of ApplyItem records; the reference is fixed, but its entries can still be
 * added or removed.
 */
package com.zentetec.trtc.talk.room.bean

import java.util.ArrayList

data class ApplyEntity(
    val partyUserInfos: ArrayList<ApplyItem>
)
