/*
 * Turns the row chosen in the mute-duration list into a duration and passes it to prohibitionMute.
 * Row 0 is a fixed 600 seconds, rows 1 and 2 are hour and hour * 6, cancel (-1) does nothing, and
 * the option texts are not used.
 */
package com.zentetec.trtc.talk.room.dialog

import com.zentetec.trtc.talk.room.common.RoomDefine

internal class SeatOptListBottomSheetFragementProhibitionClosure1x1(
    val hour: Int,
    val fragment: SeatOptListBottomSheetFragement,
    val memberListItem: RoomDefine.UserInfo
) : (Int, List<CharSequence>) -> Unit  {
    override fun invoke(position: Int, option: List<CharSequence>) {
        when (position) {
            -1 -> {

            }

            0-> { // 10分钟
                fragment.prohibitionMute(fragment, memberListItem, 10 * 60)
            }

            1 -> {
                fragment.prohibitionMute(fragment, memberListItem, hour * 1)
            }

            2 -> {
                fragment.prohibitionMute(fragment, memberListItem, hour * 6)
            }

            else -> fragment.prohibitionMute(fragment, memberListItem, hour * 24)
        }
    }

}
