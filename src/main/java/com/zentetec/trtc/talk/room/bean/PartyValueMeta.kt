/*
 * Party total value plus per-member PartyMeta scores; the list starts null.
 */
package com.zentetec.trtc.talk.room.bean

class PartyValueMeta{
    var onMicScoreMap:ArrayList<PartyMeta>?=null
    var partyValue:Int=0
}
