/*
 * Defines the app-side live room types: a flag enum naming which live fields changed, a LiveInfo
 * holder, a success/error callback and a change observer. LiveInfo is a plain mutable holder whose
 * fields start at null, false, zero or FREE_TO_TAKE. Observer gives an empty default, so
 * subclasses override only what they need.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class LiveListManager {

    /**
     * Each flag except NONE is a single bit, so flags can be OR-ed into a mask; bits 3 and 4 have
     * no flag.
     */
    enum class LiveModifyFlag(var value: Int) {
        NONE(0),
        NAME(1 shl 0),
        NOTICE(1 shl 1),
        DISABLE_MESSAGE(1 shl 2),
        PUBLISH(1 shl 5),
        TAKE_SEAT_MODE(1 shl 6),
        COVER_URL(1 shl 7),
        BACKGROUND_URL(1 shl 8),
        CATEGORY(1 shl 9),
        ACTIVITY_STATUS(1 shl 10);

        companion object {
            /**
             * This matches only an exact single value. A combined mask such as 3 (NAME or NOTICE),
             * or any unknown value, falls through the loop and returns NONE.
             */
            fun fromInt(value: Int): LiveModifyFlag {
                for (liveModifyFlag in LiveModifyFlag.values()) {
                    if (liveModifyFlag.value == value) {
                        return liveModifyFlag
                    }
                }
                return NONE
            }
        }
    }

    class LiveInfo {
        var roomId: String? = null
        @Deprecated("")
        var roomInfo: TUIRoomDefine.RoomInfo? = null
        var isPublicVisible = false
        var name: String? = null
        var coverUrl: String? = null
        var backgroundUrl: String? = null
        var categoryList: List<Int>? = null
        var activityStatus: Int = 0
        var createTime: Long = 0
        var ownerId: String? = null
        var ownerName: String? = null
        var ownerAvatarUrl: String? = null
        var isSeatEnabled = false
        var keepOwnerOnSeat = false
        var maxSeatCount = 0
        var isMessageDisableForAllUser = false
        var notice: String? = null
        var viewCount = 0
        var seatMode: TUIRoomDefine.SeatMode = TUIRoomDefine.SeatMode.FREE_TO_TAKE
    }

    interface LiveInfoCallback {
        fun onSuccess(liveInfo: LiveInfo)

        fun onError(error: CommonDefine.Error, message: String)
    }

    abstract class Observer {

        /**
         * Does nothing unless overridden; the flag list arrives as separate flags rather than one
         * mask.
         */
        open fun onLiveInfoChanged(liveInfo: LiveInfo, modifyFlagList: List<LiveModifyFlag>) {
        }

    }
}
