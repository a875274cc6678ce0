package com.zentetec.trtc.talk.room.state

import androidx.lifecycle.MutableLiveData
import com.zentetec.trtc.talk.room.bean.PartyValueMeta
import com.zentetec.trtc.talk.room.bean.Relation

/** The room one is in: its ids, the owner, the party it belongs to and where its live stands. */
class RoomState {
    @JvmField
    var roomId: String = ""

    @JvmField
    var ownerId: String = ""

    @JvmField
    var partyId: Long = 0

    /** The owner as the room engine reports them */
    @JvmField
    val ownerInfo = UserState.UserInfo()

    /** Relations between neighbouring seats' users, by user id (room metadata "userRelationMap") */
    @JvmField
    val userRelationMap = MutableLiveData<MutableMap<String, Relation>>(HashMap())

    /** The party's value and each seated user's score (room metadata "partyValue") */
    @JvmField
    val partyValueMeta = MutableLiveData(PartyValueMeta())

    @JvmField
    val liveStatus = MutableLiveData(LiveStatus.NONE)

    /** NONE before entering, PLAYING while in the room, DASHBOARD once the room has ended */
    enum class LiveStatus {
        NONE, PLAYING, DASHBOARD
    }
}
