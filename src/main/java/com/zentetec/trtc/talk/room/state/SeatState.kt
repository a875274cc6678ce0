package com.zentetec.trtc.talk.room.state

import androidx.lifecycle.MutableLiveData
import com.zentetec.trtc.talk.room.common.RoomDefine

/** The room's seats as the room engine last reported them */
class SeatState {
    @JvmField
    val seatList = MutableLiveData<List<SeatInfo>>(emptyList())

    /** Users who just took a seat, by user id: their seat shows unmuted once */
    @JvmField
    val newOnSeatInfoMap = HashMap<String, SeatInfo>()

    /** Whether anyone may take a free seat or must apply first */
    @JvmField
    val seatMode = MutableLiveData(RoomDefine.SeatMode.FREE_TO_TAKE)

    /** One seat as the seat panel observes it */
    class SeatInfo(@JvmField val index: Int) {
        @JvmField
        val userId = MutableLiveData("")

        @JvmField
        val name = MutableLiveData("")

        @JvmField
        val avatarUrl = MutableLiveData("")

        @JvmField
        val isLocked = MutableLiveData(false)

        @JvmField
        val isAudioLocked = MutableLiveData(false)

        constructor(info: RoomDefine.SeatInfo) : this(info.index) {
            updateState(info)
        }

        fun getUserId(): String = userId.value ?: ""

        fun updateState(info: RoomDefine.SeatInfo) {
            userId.value = info.userId ?: ""
            name.value = info.userName ?: ""
            avatarUrl.value = info.avatarUrl ?: ""
            isLocked.value = info.isLocked
            isAudioLocked.value = info.isAudioLocked
        }
    }
}
