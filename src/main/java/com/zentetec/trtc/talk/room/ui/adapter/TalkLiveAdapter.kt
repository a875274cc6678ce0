/*
 * Binds seat entities to avatar panels and records each bound item view twice: by the seat's user
 * id in map and by seat index in indexViewMap. The seat at index 8 gets colorNoble for its title,
 * wave and lock tint, plus its own empty-seat image. Occupied seats show name, avatar, mute state
 * and party value, read through voiceRoomManager. Empty seats show an index or title, hide the
 * party value and may show a lock.
 */
package com.zentetec.trtc.talk.room.ui.adapter

import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentetec.trtc.talk.room.R
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.ui.entities.SeatEntity
import com.zentetec.trtc.talk.room.ui.view.AvatarLiveCenterView

/**
 * 适配器
 */
class TalkLiveAdapter :
    BaseQuickAdapter<SeatEntity, BaseViewHolder>(R.layout.recyclerview_item_item_avatar) {

    /**
     * Must be assigned before any occupied seat is bound, because convert reads it only in that
     * branch.
     */
    lateinit var voiceRoomManager: VoiceRoomManager

    /**
     * Keyed by seatInfo.getUserId(); seats whose id is null or blank add no entry.
     */
    var map: HashMap<String, View> = HashMap()
    /**
     * Keyed by seat index; binding the same index again replaces the stored view.
     */
    val indexViewMap = SparseArray<View>()
    val colorNoble = Color.parseColor("#FFCA67")
    private val colorWhite = Color.parseColor("#FFFFFF")

    init {
        // Avatar taps are delivered through the adapter's child-click listener.
        addChildClickViewIds(R.id.civ_avatar)
    }

    override fun convert(holder: BaseViewHolder, item: SeatEntity) {
        val userId = item.seatInfo?.getUserId()
        if (!userId.isNullOrBlank()) {
            map[userId.toString()] = holder.itemView
        }
        indexViewMap.put(item.index, holder.itemView)

        // The user id tag may be null for empty seats, while the room_seat_info tag always holds
        // the whole entity.
        holder.itemView.tag = userId
        holder.itemView.setTag(R.id.room_seat_info, item)
        val avatarPanel =
            holder.getView<AvatarLiveCenterView>(R.id.talkLiveAvatarPanel)
        if (item.index == 8) {
            avatarPanel.setTitleColor(colorNoble)
            avatarPanel.defaultSeatRes = (R.mipmap.zentetec_common_default_noble_seat_empty)
            avatarPanel.setWaveColor(colorNoble)
        } else {
            avatarPanel.defaultSeatRes = (R.mipmap.zentetec_common_default_seat_empty)
            avatarPanel.setTitleColor(Color.WHITE)
            avatarPanel.setWaveColor(colorWhite)
        }
        // Occupancy is judged by userId.value, which is a separate read from the getUserId() call
        // used for the map key above.
        if (item.seatInfo != null && item.seatInfo?.userId?.value?.isNotBlank() == true) {
            val userIdValue = item.seatInfo?.userId?.value!!
            avatarPanel.startWave(false)
            avatarPanel.isBindInfo = true
            avatarPanel.setTitle(
                item.seatInfo?.name?.value ?: ""
            )
            avatarPanel.loadAvatar(item.seatInfo?.avatarUrl?.value ?: "")

            // A newOnSeatInfoMap entry shows the seat unmuted once and is then removed. For
            // example, a user just taken onto a seat shows status 0 even if hasAudioStream is
            // false; the next bind falls through to the hasAudioStream check.
            if (voiceRoomManager.seatState.newOnSeatInfoMap[userIdValue] != null) {
                avatarPanel.setMuteStatus(0)
                voiceRoomManager.seatState.newOnSeatInfoMap.remove(userIdValue)
            } else {
                // A null hasAudioStream counts as unmuted; only an explicit false gives status 1.
                if (item.userInfo?.hasAudioStream != null && !item.userInfo?.hasAudioStream!!) {
                    avatarPanel.setMuteStatus(1)
                } else {
                    avatarPanel.setMuteStatus(0)
                }
            }
            avatarPanel.setSeatTag(item.index)
            // With no party value for the user, the score, gender and avatar frame are not
            // touched.
            voiceRoomManager.userManager.getUserPartyValue(userIdValue)?.let { partyValue ->
                avatarPanel.setPartyValue(partyValue.score)
                avatarPanel.setSeatGender(partyValue.gender)
                avatarPanel.loadAvatarFrameV2(partyValue.getAvatarDecorate()?.url.orEmpty())
            }
        } else {
            avatarPanel.startWave(false)
            avatarPanel.setEmptyHeader()
            if (item.index == 8) {
                avatarPanel.setTitle("贵宾位")
            } else {
                avatarPanel.setIndex(item.index)
            }
            avatarPanel.setMuteStatus(0)
            avatarPanel.setPartyValueVisible(false)
            avatarPanel.isBindInfo = false
            // A lock shows only when isLocked is true; a null seatInfo or null isLocked shows
            // none.
            item.seatInfo?.let { seatInfo ->
                if (seatInfo.isLocked.value == true) {
                    avatarPanel.showSeatLock()
                    if (item.index == 8) {
                        avatarPanel.tintSeatLock(colorNoble)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateViewHolder(parent, viewType).apply {
            // Because holders are not recyclable, a view stored in map or indexViewMap is not
            // reused for another seat by recycling.
            setIsRecyclable(false)
        }

}
