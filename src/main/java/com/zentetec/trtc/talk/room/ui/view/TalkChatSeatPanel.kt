/*
 * Renders a voice room's seat area: an owner seat panel on top, an eight-seat four-column grid,
 * and a three-column strip of relation animations between seats. attach connects it to a host
 * fragment and a VoiceRoomManager. LiveData observers for the seat list, speaking users, relation
 * map and party values then copy state into the shared SeatEntity list and into views, which are
 * found by user-id tags. Clicks go through doClickSeatAction to profile cards, lock menus or
 * take/move seat calls, depending on role. The speaking-user observer also counts users heard
 * while not seated, then mutes or reports them, and shares muteUsers with the seat list observer.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.download.library.Extra
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qgame.animplayer.AnimView
import com.zentetec.trtc.talk.room.R
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.PartyMeta
import com.zentetec.trtc.talk.room.bean.Relation
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.databinding.ViewTalkChatSeatPanelBinding
import com.zentetec.trtc.talk.room.dialog.BottomSheetListDialog
import com.zy.gamapp.base.setOnSingleClickListener
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.state.SeatState
import com.zentetec.trtc.talk.room.system.AppStore
import com.zentetec.trtc.talk.room.ui.adapter.TalkLiveAdapter
import com.zentetec.trtc.talk.room.ui.entities.SeatEntity
import com.zentetec.trtc.talk.room.vm.RoomViewModel
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.setGone
import com.zy.gamlib.base.ktx.setVisible
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import app.log.BannerLogger
import com.download.library.DownloadListener
import com.download.library.DownloadImpl

/**
 * Built from XML through the two-argument constructor; the grid's SeatEntity objects are created
 * once in init and then changed in place, never replaced.
 */
class TalkChatSeatPanel(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {
    private lateinit var baseRoomLiveFragment: Fragment

    /**
     * Time of the last accepted seat click, giving doClickSeatAction its one-second throttle.
     */
    private var lastClickTime: Long = 0
    private var onSeatOptApi: OnSeatOptApi? = null
    /**
     * A separate five-second throttle for moveSeatAction, so grid clicks and seat moves are
     * limited independently.
     */
    private var seatLastClickTime: Long = 0

    lateinit var viewModel: RoomViewModel

    private lateinit var voiceRoomManager: VoiceRoomManager

    val adapter = TalkLiveAdapter()
    /**
     * Eight grid entities with seat indexes 1 to 8 at positions 0 to 7. The adapter holds this
     * same list, so changing entries and then notifying is how the grid refreshes.
     */
    val list = ArrayList<SeatEntity>()
    private val TAG = "TalkChatSeatPanel"
    private var isFirstGetUserInfo = true
    /**
     * True until the first non-empty seat list arrives, so lock observers are registered only
     * once.
     */
    private var firstBindSeat = true

    /**
     * For each user heard speaking while not seated, holds the time the count last rose and how
     * many times it has risen. Only the speaking-user observer reads and writes it.
     */
    private val ghostMic = ConcurrentHashMap<String, Pair<Long, Int>>()
    /**
     * User ids whose remote audio this panel muted. An id is unmuted and removed when the user
     * appears on a seat, speaks from a seat, or is long-pressed again.
     */
    private val muteUsers = mutableSetOf<String>()

    val binding: ViewTalkChatSeatPanelBinding by lazy(TalkChatSeatPanelBindingClosure2(context, this))

    private val relationShipAdapter: TalkRelationShipAdapter by lazy(TalkChatSeatPanelRelationShipAdapterClosure2)

    private val relationShipList = arrayListOf<Relation>()

    /**
     * Owner seat, kept apart from the grid list and shown by ownerAvatarPanel; position -1 in
     * click handling stands for it.
     */
    private var zeroSeat: SeatEntity

    init {
        adapter.setNewInstance(list)
        // Caps the recycle pool at nine views each for view types 0 and 1, enough for the eight
        // grid seats.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 9)
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(1, 9)
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.recyclerView.adapter = adapter
        // With no item animator, the frequent full and single-item refreshes redraw without change
        // animations.
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.setLayoutManager(GridLayoutManager(context, 4))
        // Fills list before any seat data arrives, so positions 0 to 7 exist when the observers
        // index into it.
        buildSeatEntityDefault()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.civ_avatar) {
                doClickSeatAction(position)
            }
        }

        // Owners open the zero-seat action. Other users see the seated user's card, or a toast
        // when the owner seat is empty.
        binding.ownerAvatarPanel.avatarView.setOnSingleClickListener {
            if (voiceRoomManager.roomManager.isOwner()) {
                doClickSeatAction(-1)
            } else {
                if (zeroSeat.hasOccupied()) {
                    showSeatUserInfo(zeroSeat)
                } else {
                    ToastUtil.toastShortMessage("只有房主可以操作")
                }
            }
        }
        binding.relationShipPanel.layoutManager = GridLayoutManager(context, 3)
        relationShipAdapter.setDiffCallback(TalkChatSeatPanelClosure4())
        binding.relationShipPanel.adapter = relationShipAdapter
        // Assigned last in init; the click lambdas above read it only when a click happens later,
        // by which time it is set.
        zeroSeat = SeatEntity(0, null)
    }

    /**
     * Returns true to consume the long press; only the avatar view triggers the mute toggle.
     */
    private fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        if (view.id == R.id.civ_avatar) {
            doLongClickSeatAction(position)
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun attach(baseRoomLiveFragment: Fragment, voiceRoomManager: VoiceRoomManager) {
        this.viewModel = ViewModelProvider(baseRoomLiveFragment).get(RoomViewModel::class.java)
        this.baseRoomLiveFragment = baseRoomLiveFragment
        this.voiceRoomManager = voiceRoomManager
        adapter.voiceRoomManager = this.voiceRoomManager
        this.onSeatOptApi = baseRoomLiveFragment as OnSeatOptApi
        ArrayList(voiceRoomManager.seatState.seatList.value)
        // Rebuilds the six relation slots from scratch on each map change, placing each user's
        // relation by their seat index.
        voiceRoomManager.roomState.userRelationMap.observe(baseRoomLiveFragment.viewLifecycleOwner) { map: MutableMap<String, Relation> ->
            val beforeRelationShipList = newRelationDefault()

            for (mutableEntry in map.entries) {
                try {
                    val key = mutableEntry.key
                    val value = mutableEntry.value
                    var index = findSeatIndexByUserId(key)
                    // Maps a seat index to a relation slot: index 2 gives 0, 4 gives 2, 5 gives 2,
                    // 6 gives 3 and 8 gives 5. Index 1 gives -1 and a user not found (-1) gives
                    // -3; the range check below skips both.
                    val realIndex = if (index <= 4) {
                        index - 2
                    } else {
                        index - 3
                    }
                    if (realIndex < 0 || realIndex >= beforeRelationShipList.size) {
                        // 下标越界，跳过
                        continue
                    }
                    // Reads the adapter item at position index - 2 and drops the relation if that
                    // seat is unoccupied; any exception thrown here is absorbed by the catch
                    // below.
                    if (index > 1) {
                        val item = adapter.getItem(index - 2)
                        if (!item.hasOccupied()) continue
                    }
                    Logger.d(TAG, "voiceRoomManager findSeatIndexByUserId:$realIndex")
                    beforeRelationShipList[realIndex] = value
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Logger.d(TAG, "voiceRoomManager relationShipList:${beforeRelationShipList.toJson()}")
            // setDiffNewData diffs against the previous slots with the callback set in init, so
            // unchanged slots are not rebound.
            relationShipAdapter.setDiffNewData(beforeRelationShipList)
        }

        // An empty list clears the owner panel and every grid seat. Otherwise element 0 is treated
        // as the owner seat, and each other SeatInfo is stored at list position seatInfo.index -
        // 1, so those indexes are expected to be 1 to 8.
        voiceRoomManager.seatState.seatList.observe(baseRoomLiveFragment.viewLifecycleOwner) { list: List<SeatState.SeatInfo> ->
            Logger.d(TAG, "seatList:$list")
            val map = list.associateBy { it.userId }
            if (list.isEmpty()) {
                emptyZeroSeat()

                for (seatEntity in this.list) {
                    seatEntity.seatInfo = null
                    seatEntity.userInfo = null
                }
                adapter.notifyDataSetChanged()
            } else {
                // bind observer on first bind seat
                if (firstBindSeat) {
                    // Lock observers are attached only to the SeatInfo objects in the first
                    // non-empty list.
                    bindSeatObserver(list)
                }

                list.forEachIndexed { index, seatInfo ->
                    if (index == 0) {
                        // userInfo is set before bindOwnerSeat because its mute decision reads
                        // zeroSeat.userInfo.
                        zeroSeat.userInfo =
                            voiceRoomManager.userState.userMap[seatInfo.getUserId()]
                        bindOwnerSeat(seatInfo, voiceRoomManager)
                    } else {
                        this.list[seatInfo.index - 1].seatInfo = seatInfo
                        this.list[seatInfo.index - 1].userInfo =
                            voiceRoomManager.userState.userMap[seatInfo.getUserId()]
                    }
                }
                adapter.notifyDataSetChanged()
            }
            // The rest of this observer only handles seated users, so an empty list ends here.
            if (list.isEmpty()) {
                return@observe
            }
            isFirstGetUserInfo = false
            // Keyed by each grid seat's user id; entries without seatInfo share the null key, and
            // later duplicates overwrite earlier ones.
            val entities = this.list.associateBy { it.seatInfo?.getUserId() }
            for (seatInfo in list) {
                if (seatInfo.userId.value.isNullOrBlank()) {
                    continue
                }
                val userId = seatInfo.userId.value!!
                // A user muted as a possible ghost microphone is unmuted once they appear on a
                // seat.
                if (muteUsers.contains(userId)) {
                    muteUsers.remove(userId)
                    voiceRoomManager.voiceRoom.muteRemoteAudioStream(seatInfo.userId.value!!, false)
                    Logger.e(TAG, "恢复远端音频")
                } else {
                    Logger.d(TAG, "muteUsers false, userId:$userId")
                }
                val entity = entities[seatInfo.getUserId()]
                // Fills user info only where the earlier pass found none, using the current
                // userMap.
                if (entity?.userInfo == null && entity != null) {
                    entity.userInfo = voiceRoomManager.userState.userMap[seatInfo.getUserId()]
                }
            }
        }
        Logger.d(TAG, "attach baseRoomLiveFragment:$baseRoomLiveFragment")
        // Starts the wave animation on each seated speaker's grid view that is not already
        // animating. It then runs ghost-microphone counting for each speaker, and finally animates
        // the owner panel if the owner seat user is speaking.
        voiceRoomManager.userManager.speakingUserList.observe(baseRoomLiveFragment.viewLifecycleOwner) { speakingUsers ->
            list.forEach { seatEntity ->
                val userId = seatEntity.seatInfo?.getUserId() ?: ""
                if (userId.isNotBlank() && speakingUsers.contains(userId)) {
                    var view: View? =
                        binding.recyclerView.findViewWithTag(userId)
                    view?.let {
                        val avatarLiveCenterView =
                            it.findViewById<AvatarLiveCenterView>(R.id.talkLiveAvatarPanel)
                        if (!avatarLiveCenterView.isWaveAnimRuning()) {
                            avatarLiveCenterView.startWave(true)
                        }
                    }
                }
            }
            for (speakingUserId in speakingUsers) {
                // Recomputed for each speaker from the latest seat list: the set of non-blank
                // seated user ids.
                val curOnSeatUsers =
                    voiceRoomManager.seatState.seatList.value?.mapNotNull { it.userId.value }
                        ?.filter { it.isNotBlank() }?.toSet() ?: setOf()
                val currentTime = SystemClock.elapsedRealtime()
                if (speakingUserId !in curOnSeatUsers) {
                    // 检测是否是幽灵麦
                    val count = 1
                    val pair = ghostMic[speakingUserId]
                    // Counting example: the first report stores (t, 1) and yields 1. A report more
                    // than 1000 ms after the stored time stores (now, 2). Reports within 1000 ms
                    // keep the count unchanged. Reaching 6 therefore needs at least five
                    // increases, each over a second apart.
                    var temp = when {
                        pair == null -> {
                            ghostMic[speakingUserId] = currentTime to count
                            count
                        }

                        currentTime - pair.first > 1000 -> {
                            ghostMic[speakingUserId] = currentTime to (pair.second + count)
                            pair.second + count
                        }

                        else -> {
                            pair.second
                        }
                    }

                    // At six, the local user (matched by channel id) is taken off the seat and the
                    // local microphone is closed. Any other user has their remote stream muted and
                    // is recorded in muteUsers. The counter then restarts.
                    if (temp >= 6) {
                        if (speakingUserId == BaseApplication.getApplication().getChannelId()) {
                            voiceRoomManager.voiceRoom.leaveSeat(null)
                            voiceRoomManager.voiceRoom.unmuteLocalAudio(null)
                            voiceRoomManager.voiceRoom.closeLocalMicrophone()
                            voiceRoomManager.mediaState.isMicrophoneAudio.value = false
                        } else {
                            voiceRoomManager.voiceRoom.muteRemoteAudioStream(
                                speakingUserId,
                                true
                            )
                            muteUsers.add(speakingUserId)
                        }
                        ghostMic.remove(speakingUserId)
                        // A report is sent only when nobody is seated or the local user is seated.
                        if (curOnSeatUsers.isEmpty()) {
                            Logger.e(TAG, "所用用户都上报")
                            reportGhostMic(speakingUserId)
                        } else if (curOnSeatUsers.contains(BaseApplication.getApplication().getChannelId())) {
                            reportGhostMic(speakingUserId)
                        }
                    }
                    if (temp > 1) {
                        Logger.e(TAG, "出现幽灵麦:$speakingUserId,检测次数:${temp}")
                    }
                } else {
                    // A seated speaker clears their counter and, if this panel had muted them, is
                    // unmuted.
                    ghostMic.remove(speakingUserId)
                    if (muteUsers.remove(speakingUserId)) {
                        voiceRoomManager.voiceRoom.muteRemoteAudioStream(speakingUserId, false)
                        Logger.e(TAG, "恢复远端音频")
                    }

                }
            }
            if (zeroSeat.seatInfo != null) {
                if (speakingUsers.contains(zeroSeat.seatInfo!!.getUserId())) {
                    binding.ownerAvatarPanel.startWave(true)
                }
            }
        }
        // Stores each party entry in the user manager. It updates the owner panel when the owner
        // sits on the zero seat and hides the owner's value otherwise. It also updates any grid
        // view tagged with that user id.
        voiceRoomManager.roomState.partyValueMeta.observe(baseRoomLiveFragment.viewLifecycleOwner) {
            Logger.d(TAG, "getRoomMeta roomMetaMutableLiveData:${it.toJson()}")
            val partyValue = it.onMicScoreMap
            if (partyValue.isNullOrEmpty()) {
                return@observe
            }
            for (partyMeta in partyValue) {
                voiceRoomManager.userManager.putUserParty(partyMeta.userId, partyMeta)
                if (voiceRoomManager.roomManager.isOwner(partyMeta.userId)) {
                    if (voiceRoomManager.seatManager.isOnZeroSeat(partyMeta.userId)) {
                        binding.ownerAvatarPanel.setPartyValue(partyMeta.score)
                        binding.ownerAvatarPanel.setSeatGender(partyMeta.gender)
                        binding.ownerAvatarPanel.loadAvatarFrameV2(
                            partyMeta.getAvatarDecorate()?.url ?: ""
                        )
                    } else {
                        binding.ownerAvatarPanel.setPartyValueVisible(false)
                    }
                }
                binding.recyclerView.findViewWithTag<View>(partyMeta.userId)
                    ?.let { seat ->
                        settingViewMicScoreValue(seat, partyMeta, partyMeta)
                    }

            }
        }
    }

    /**
     * For each relation slot i that holds a relation, clears it when entity i or i + 1 in the
     * given list is unoccupied; an index error near the end is caught and that slot is left
     * unchanged.
     */
    private fun changeRelationShip(list: ArrayList<SeatEntity>) {
        val seatList = ArrayList(relationShipAdapter.data)
        var realIndex = 0
        seatList.forEach {
            val index = realIndex++
            if (!it.beforeRelation.isNullOrBlank()) {
                try {
                    val entity1 = list[index]
                    val entity2 = list[index + 1]
                    if (!entity1.hasOccupied() || !entity2.hasOccupied()) {
                        seatList[index] = Relation("", "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        relationShipAdapter.setDiffNewData(seatList)
    }

    /**
     * Fills the owner panel from the seat info, or empties it when the seat has no user. A pending
     * entry for the owner in newOnSeatInfoMap forces an unmuted icon once and is then removed.
     * Otherwise the icon shows muted when the seat's audio is locked or the owner's user info
     * reports no audio stream.
     */
    private fun bindOwnerSeat(seatInfo: SeatState.SeatInfo, voiceRoomManager: VoiceRoomManager) {
        Logger.d(TAG, "bindOwnerSeat:${zeroSeat.userInfo?.toJson()}")
        zeroSeat.seatInfo = seatInfo
        if (seatInfo.userId.value.isNullOrBlank()) {
            emptyZeroSeat()
        } else {
            binding.ownerAvatarPanel.setPartyValueVisible(true)
            binding.ownerAvatarPanel.showSeatTagOwner()
            binding.ownerAvatarPanel.isBindInfo = true
            binding.ownerAvatarPanel.setTitle(seatInfo.name.value ?: "")
            binding.ownerAvatarPanel.loadAvatar(seatInfo.avatarUrl.value ?: "")
            if (voiceRoomManager.seatState.newOnSeatInfoMap[voiceRoomManager.roomManager.ownerId] != null) {
                binding.ownerAvatarPanel.setMuteStatus(0)
                voiceRoomManager.seatState.newOnSeatInfoMap.remove(voiceRoomManager.roomManager.ownerId)
            } else {
                if (seatInfo.isAudioLocked.value == true
                    || zeroSeat.userInfo?.hasAudioStream == false
                ) {
                    binding.ownerAvatarPanel.setMuteStatus(1)
                } else {
                    binding.ownerAvatarPanel.setMuteStatus(0)
                }
            }
        }
    }

    /**
     * Clears the flag first so later seat lists skip this; each lock change refreshes only that
     * seat's grid item at position index - 1.
     */
    private fun bindSeatObserver(list: List<SeatState.SeatInfo>) {
        firstBindSeat = false
        list.forEach { seatInfo ->
            seatInfo.isLocked.observe(baseRoomLiveFragment.viewLifecycleOwner) {
                adapter.notifyItemChanged(seatInfo.index - 1)
            }
        }
    }

    /**
     * Creates seat indexes 1 to 8; the seat list observer attaches seat data later.
     */
    private fun buildSeatEntityDefault() {
        for (i in 0 until 8) {
            list.add(SeatEntity(i + 1, null))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Position -1 means the owner seat, and clicks within one second of the last accepted click
     * are ignored. Clicking your own occupied seat opens your profile card without resetting the
     * throttle. Owners move to or take the owner seat, open an occupant's card, or get the lock
     * menu on an empty seat. Other users cannot use the owner seat, see an occupant's card, or
     * move to or take an empty grid seat.
     */
    private fun doClickSeatAction(position: Int) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < 1000) {
            return
        }

        val seatEntity = if (position == -1) {
            zeroSeat
        } else {
            list[position]
        }

        if (seatEntity.hasOccupied() && seatEntity.seatInfo?.getUserId() == AppStore.userId) {
            showSeatOptbyGeneral(seatEntity)
            return
        }
        lastClickTime = currentTime
        if (voiceRoomManager.roomManager.isOwner()) {
            if (position == -1) {
                // Users already seated move seats; unseated users go through the
                // permission-checked take flow.
                if (isOnSeat(list)) {
                    moveSeatAction(seatEntity)
                } else {
                    takeSeatAction(seatEntity)
                }
                return
            }
            val clickSeat = list[position]
            if (clickSeat.hasOccupied()) {
                showSeatOptbyOwner(clickSeat)
            } else {
                showEmptySeatMenuByOwner(clickSeat, position)
            }
            return
        }

        if (position == -1) {
            ToastUtil.toastShortMessage("该麦序仅有房主才能上")
            return
        }
        // This copy shadows the field, so the isOnSeat check below reads a snapshot.
        val list = ArrayList(list)
        val clickSeat = list[position]
        if (voiceRoomManager.userManager.isAdmin() == RoomDefine.Role.MANAGER) {
            if (clickSeat.hasOccupied()) {
                showSeatOptbyAdmin(clickSeat)
                return
            }
        } else {
            if (clickSeat.hasOccupied()) {
                showSeatOptbyGeneral(clickSeat)
                return
            }
        }

        if (isOnSeat(list)) {
            moveSeatAction(clickSeat)
        } else {
            takeSeatAction(clickSeat)
        }
    }


    /**
     * Toggles local muting of the seated user's remote audio and shows the user id in a toast.
     * muteUsers is shared with the ghost-microphone logic, so a toggle here can also undo that
     * mute.
     */
    private fun doLongClickSeatAction(position: Int) {
        val clickSeat = list[position]
        if (clickSeat.hasOccupied()) {
            val userId = clickSeat.userId ?: ""
            Logger.e(
                TAG,
                "doLongClickSeatAction userId:$userId, mutesUserTest:$muteUsers,container:${
                    muteUsers.contains(userId)
                }"
            )
            val contains = muteUsers.contains(userId)
            if (contains) {
                muteUsers.remove(userId)
                voiceRoomManager.voiceRoom.muteRemoteAudioStream(userId, false)
                ToastUtil.toastShortMessage("111恢复远端音频:$userId")
            } else {
                voiceRoomManager.voiceRoom.muteRemoteAudioStream(userId, true)
                muteUsers.add(userId)
                ToastUtil.toastShortMessage("111禁掉远端音频:$userId")
            }
        }
    }

    /**
     * Resets the owner panel to an empty, unmuted, unbound state; with isBindInfo false,
     * onUserMicPhoneStateChange ignores it.
     */
    private fun emptyZeroSeat() {
        binding.ownerAvatarPanel.setEmptyHeader()
        binding.ownerAvatarPanel.setIndex(0)
        binding.ownerAvatarPanel.setMuteStatus(0)
        binding.ownerAvatarPanel.isBindInfo = false
        binding.ownerAvatarPanel.setPartyValueVisible(false)
    }

    /**获取座位地址信息 */
    private fun findSeatLocationByUserId(userId: String): IntArray? {
        // Returns null for the owner seat and for users at grid positions 1 and 5 (seat indexes 2
        // and 6). Otherwise it returns the on-screen location of the adapter's view mapped to that
        // user, or null if there is none.
        if (zeroSeat.userId == userId) {
            return null
        }
        if (list[1].userId == userId || list[5].userId == userId) {
            return null
        }
        val view = adapter.map[userId]
        return view?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            location
        }
    }

    /**
     * True if any seatInfo in the given list belongs to the current user; return@let only leaves
     * the let block, so the loop keeps going, but the result is the same.
     */
    private fun isOnSeat(list: ArrayList<SeatEntity>): Boolean {
        var boolean = false
        for (seatEntity in list) {
            seatEntity.seatInfo?.let {
                if (it.getUserId() == AppStore.userId) {
                    boolean = true
                    return@let
                }
            }
        }
        return boolean
    }

    /**
     * Allows one request per five seconds; a blocked attempt shows a failure toast and leaves the
     * timer unchanged.
     */
    private fun moveSeatAction(clickSeat: SeatEntity) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - seatLastClickTime < 5000) {
            ToastUtil.toastShortMessage("更换麦位失败，请稍后再试")
            return
        }
        seatLastClickTime = currentTime
        voiceRoomManager.voiceRoom.moveSeat(
            clickSeat.index,
            TalkChatSeatPanelMoveSeatActionClosure()
        )
    }

    /**
     * Six blank relations, one per slot of the three-column relation grid; convert hides the view
     * for a blank slot.
     */
    private fun newRelationDefault(): ArrayList<Relation> {
        val realtionShipList = arrayListOf<Relation>()
        repeat(6) {
            realtionShipList.add(Relation("", ""))
        }
        return realtionShipList
    }

    /**
     * Plays relation animations. Each animation URL is fetched into the cache directory under its
     * md5 name and played on the AnimView whose tag still holds that URL.
     */
    class TalkRelationShipAdapter :
        BaseQuickAdapter<Relation, BaseViewHolder>(R.layout.view_talk_chat_seat_relation_ship_item) {
        /**
         * Callbacks waiting on a URL that the download library reports as cached; the success
         * callback of a download for that URL drains them.
         */
        private val fileDownloadListeners = ConcurrentHashMap<String, MutableList<(File) -> Unit>>()
        /**
         * Steps in order: a local file with a matching md5 plays at once, and a mismatching one is
         * deleted. Then, if the library reports the URL as cached, a waiting callback is queued;
         * otherwise a download with md5 checking is enqueued. With a blank md5 the local file
         * check is skipped.
         */
        private fun load(relationShipItem: AnimView, item: String, md5: String?) {
            val cached = DownloadImpl.with(BaseApplication.context).isCached(item)
            // The tag records the URL this view currently wants, so showFile drops late results
            // for a view that has since been rebound.
            relationShipItem.setTag(R.id.common_id_tag0, item)
            val path = BaseApplication.context.cacheDir.absolutePath + File.separator + "room" + File.separator + md5
            val file = File(path)
            if (file.exists() && !md5.isNullOrBlank()) {
                val fileMD5ToString = FileUtils.getFileMD5ToString(file)
                if (md5.equals(fileMD5ToString, true)) {
                    Logger.info(
                        "TalkRelationShipAdapter",
                        "load local file:${file.absolutePath}, md5:$fileMD5ToString, expect md5:$md5"
                    )
                    showFile(relationShipItem, item, file)
                    return
                } else {
                    file.delete()
                    Logger.info(
                        "TalkRelationShipAdapter",
                        "local file md5 not match, delete it, md5:$fileMD5ToString, expect md5:$md5"
                    )
                }
            }
            if (cached) {
                Logger.info("TalkRelationShipAdapter", "load cache file")
                // Either appends to an existing waiter list or starts a new one; putIfAbsent keeps
                // any entry added concurrently.
                if (fileDownloadListeners.containsKey(item)) {
                    fileDownloadListeners[item]?.add(TalkChatSeatPanelTalkRelationShipAdapterLoadClosure(relationShipItem, item))
                } else {
                    fileDownloadListeners.putIfAbsent(
                        item,
                        mutableListOf(TalkChatSeatPanelTalkRelationShipAdapterLoadClosure2(relationShipItem, item))
                    )
                }
            } else {
                Logger.info("TalkRelationShipAdapter", "start download")
                val build = DownloadImpl.with(BaseApplication.context)
                    .url(item)
                    .setSeparator("-")
                    .setFilePath(path)
                    .build()
                build
                    .setForce(false)
                    .setMd5(md5)
                    .enqueue(object : DownloadListener {
                        // On success, plays the file on the requesting view, then removes and runs
                        // every waiter for the URL; failures are only logged. The true result is
                        // handed back to the download library.
                        override fun onResult(
                            throwable: Throwable?,
                            path: Uri?,
                            url: String?,
                            e: Extra?,
                        ): Boolean {
                            BannerLogger.logWarning("TalkRelationShipAdapter onResult:" + throwable)
                            if (throwable == null) {
                                showFile(relationShipItem, item, UriUtils.uri2File(path))

                                val remove = fileDownloadListeners.remove(item)
                                remove?.forEach {
                                    it.invoke(UriUtils.uri2File(path))
                                }
                            }
                            throwable?.printStackTrace()
                            return true
                        }

                        override fun onStart(
                            name: String?,
                            url: String?,
                            path: String?,
                            bigFileSdPath: String?,
                            length: Long,
                            e: Extra?,
                        ) {

                        }
                    })
            }
        }

        /**
         * Loops the animation until stopped. A blank relation stops playback and hides the view;
         * otherwise the view is shown and loading starts.
         */
        override fun convert(holder: BaseViewHolder, item: Relation) {
            val relationShipItem = holder.getView<AnimView>(R.id.relationShipItem)
            relationShipItem.setLoop(Int.MAX_VALUE)
            val beforeRelation = item.beforeRelation
            if (beforeRelation.isNullOrBlank()) {
                relationShipItem.stopPlay()
                relationShipItem.setGone()
            } else {
                relationShipItem.setVisible()
                load(relationShipItem, beforeRelation, item.beforeRelationMd5)
            }

        }

        companion object {
            /** 显示文件 */
            internal fun showFile(
                relationShipItem: AnimView,
                item: String,
                file: File,
            ) {
                BannerLogger.logWarning("TalkRelationShipAdapter show file:${file.absolutePath}")
                // Skips playback when the view has since been bound to a different URL.
                if (relationShipItem.getTag(R.id.common_id_tag0) != item) {
                    return
                }
                relationShipItem.startPlay(file)
            }
        }
    }

    /**
     * Sends the user id and the party id through the view model, with fixed success and failure
     * callbacks.
     */
    private fun reportGhostMic(speakingUserId: String) {
        Logger.e(TAG, "reportGhostMic:$speakingUserId")
        viewModel.reportGhostMic(
            speakingUserId,
            voiceRoomManager.roomState.partyId,
            TalkChatSeatPanelReportGhostMicClosure,
            TalkChatSeatPanelReportGhostMicClosure2
        )
    }

    /**
     * Score and avatar frame come from it and gender from partyMeta; the only caller passes the
     * same object for both.
     */
    private fun settingViewMicScoreValue(
        seat: View,
        it: PartyMeta,
        partyMeta: PartyMeta,
    ) {
        val avatarLiveCenterView =
            seat.findViewById<AvatarLiveCenterView>(R.id.talkLiveAvatarPanel)
        avatarLiveCenterView.setPartyValue(it.score)
        avatarLiveCenterView.setSeatGender(partyMeta.gender)
        avatarLiveCenterView.loadAvatarFrameV2(
            it.getAvatarDecorate()?.url ?: ""
        )
    }

    /**
     * Shows a one-item sheet whose label depends on the current lock state; choosing it requests
     * the opposite lock state for this seat.
     */
    private fun showEmptySeatMenuByOwner(clickSeat: SeatEntity, position: Int) {
        val seatlock = clickSeat.seatInfo?.isLocked?.value == true
        val dialog = BottomSheetListDialog(baseRoomLiveFragment.requireActivity() as AppCompatActivity)
        dialog.datas = listOf(
            if (seatlock) "麦位解锁" else "麦位上锁"
        )
        dialog.onItemClickListener = { position0, _ ->
            when (position0) {
                0 -> {
                    voiceRoomManager.voiceRoom.lockSeatByAdmin(
                        clickSeat.index,
                        RoomDefine.SeatLockParams().apply { lockSeat = !seatlock },
                        TalkChatSeatPanelShowEmptySeatMenuByOwnerClosure1x1x2(seatlock, clickSeat, this@TalkChatSeatPanel)
                    )
                }
            }
        }
        dialog.show()
    }

    private fun showSeatOptbyAdmin(seatEntity: SeatEntity) {
        val seatInfo = seatEntity.seatInfo ?: return
        onSeatOptApi?.showUserProfileCard(seatInfo.getUserId(), seatInfo.name.value ?: "", TalkChatSeatPanelShowSeatOptbyAdminClosure)
    }

    private fun showSeatOptbyGeneral(seatEntity: SeatEntity) {
        val seatInfo = seatEntity.seatInfo ?: return
        onSeatOptApi?.showUserProfileCard(seatInfo.getUserId(), seatInfo.name.value ?: "", TalkChatSeatPanelShowSeatOptbyGeneralClosure)
    }

    /**
     * The admin, general, owner and user-info variants all open the same profile card with
     * different callbacks; this one also returns early for a blank user id.
     */
    private fun showSeatOptbyOwner(clickSeat: SeatEntity) {
        val seatInfo = clickSeat.seatInfo ?: return
        if (seatInfo.userId.value.isNullOrBlank()) return
        val onSeatOptApi = onSeatOptApi ?: return
        onSeatOptApi.showUserProfileCard(
            seatInfo.getUserId(),
            seatInfo.name.value ?: "",
            TalkChatSeatPanelShowSeatOptbyOwnerClosure
        )
    }

    private fun showSeatUserInfo(seatEntity: SeatEntity) {
        Logger.e(TAG,"showSeatUserInfo")
        val seatInfo = seatEntity.seatInfo ?: return
        val onSeatOptApi = onSeatOptApi ?: return
        onSeatOptApi.showUserProfileCard(seatInfo.getUserId(), seatInfo.name.value ?: "", TalkChatSeatPanelShowSeatUserInfoClosure)
    }

    private fun doCloseRelationShip() {
        findSeatLocationByUserId(BaseApplication.getApplication().getChannelId())
    }

    /**
     * Runs the take-seat flow only after the location permission check calls back; the return
     * value is always true.
     */
    private fun takeSeatAction(seat: SeatEntity): Boolean {
        BaseApplication.getApplication().createAppRouter()
            .checkLocationPermission(baseRoomLiveFragment.requireActivity() as AppCompatActivity) {
                takeSeatAction0(seat)
            }
        return true
    }

    /**
     * Blocked while the router reports a dialog showing. A locked seat is refused with a toast
     * whose text depends on whether findEmptySeat finds another seat. Otherwise the host fragment
     * takes the seat if it implements RoomOptApi.
     */
    private fun takeSeatAction0(seat: SeatEntity) {
        val appRouter = BaseApplication.getApplication().createAppRouter()
        if (appRouter.isDialogShowing()) {
            ToastUtil.toastShortMessage("贵族神秘人特权开启中，请关闭后上麦")
            return
        }
        val seatInfo = seat.seatInfo
        if (seatInfo?.isLocked?.value == true) {
            val emptySeat = findEmptySeat()
            if (emptySeat != null) {
                ToastUtil.toastShortMessage("房主已锁麦，请选择其他麦位")
            } else {
                ToastUtil.toastShortMessage("麦位已满，请等待他人下麦或联系房主解锁麦位")
            }
            return
        } else {
            if (baseRoomLiveFragment is RoomOptApi) {
                (baseRoomLiveFragment as RoomOptApi).takeSeat(seat.index)
            }
        }
    }

    fun onDestroy() {
    }

    /**
     * Implemented by the host fragment; receives a user id, a display name and a callback.
     */
    interface OnSeatOptApi {
        fun showUserProfileCard(s: String, s1: String, callback: () -> Unit)
    }

    fun bindOwnerInfo(userInfo: RoomDefine.UserInfo) {
        zeroSeat.seatInfo
    }


    /**
     * Returns the seat index (1 to 8) of the grid seat holding userId, not its list position, or
     * -1 if none; the owner seat is not searched.
     */
    fun findSeatIndexByUserId(userId: String): Int {
        list.forEach {
            val seatInfo = it.seatInfo ?: return@forEach
            if (seatInfo.userId.value == userId) {
                return it.index
            }
        }
        return -1
    }

    /**
     * Returns the first grid seat that has seat info, no user and no lock, or null.
     */
    fun findEmptySeat(): SeatEntity? {
        return list.firstOrNull {
            it.seatInfo != null && it.seatInfo!!.userId.value.isNullOrBlank() && it.seatInfo!!.isLocked.value != true
        }
    }

    /**
     * Updates the mute icon on the user's grid view, falling back to the owner panel when the
     * owner seat user matches. Panels not bound to user info are left alone; status 0 shows
     * unmuted and 1 shows muted.
     */
    fun onUserMicPhoneStateChange(userId: String?, hasAudioStream: Boolean) {
        val seat: View? =
            binding.recyclerView.findViewWithTag(userId)
        var avatarTalkLiveView =
            seat?.findViewById<AvatarLiveCenterView>(R.id.talkLiveAvatarPanel)
        if (avatarTalkLiveView == null && zeroSeat.seatInfo != null) {
            if (zeroSeat.seatInfo!!.getUserId() == userId) {
                avatarTalkLiveView = binding.ownerAvatarPanel
            }
        }
        avatarTalkLiveView?.let {
            if (!it.isBindInfo) {
                return@let
            }
            if (hasAudioStream) {
                it.setMuteStatus(0)
            } else {
                it.setMuteStatus(1)
            }
        }
    }
}
