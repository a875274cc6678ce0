package com.zy.gamapp.ui.voiceroom.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.album.ImagePicker
import app.analytics.CosUploadManager
import com.blankj.utilcode.util.UriUtils
import com.yalantis.ucrop.UCrop
import com.zy.gamapp.utils.ImageCompressor
import com.zy.gamlib.base.ktx.launchOnMain
import java.io.File
import me.jessyan.autosize.utils.AutoSizeUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.api.impl.BaseVoiceRoom
import com.zentetec.trtc.talk.room.api.impl.ZegoVoiceRoomImpl
import com.zentetec.trtc.talk.room.common.RoomObserver
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.dialog.ApplyTakeSeatBottomSheetDialogFragment
import com.zentetec.trtc.talk.room.dialog.SeatOptListBottomSheetFragement
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.state.RoomState
import com.zentetec.trtc.talk.room.ui.view.RoomOptApi
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel
import com.zentetec.trtc.talk.room.ui.view.TalkPartyFunView
import com.tencent.qcloud.tuicore.model.TUIGiftModel
import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarragePresenter
import com.tencent.qcloud.tuikit.tuigift.listener.OnComboClickListener
import com.tencent.qcloud.tuikit.tuigift.view.TUIPartyGiftPlayView
import com.zy.gamapp.R
import com.zy.gamapp.base.LifecycleResponseObserver
import app.config5.RechargeConfig
import com.zy.gamapp.databinding.FragmentBaseRoomLiveBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.model.responseBean.SendGiftResponse
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.TalkLiveRoomActivity
import com.zy.gamapp.ui.voiceroom.VoicePartyOverActivity
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import com.zy.gamapp.ui.voiceroom.dialog.MoreMenuDialog
import com.zy.gamapp.ui.voiceroom.dialog.ReceivedInviteTakeSeatDialog
import com.zy.gamapp.ui.voiceroom.dialog.RecentVoicePartyDialog
import com.zy.gamapp.family.Router
import com.zy.gamapp.ui.voiceroom.dialog.VoicePartyInfoDialog
import com.zy.gamapp.utils.CommonUtils
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The voice party room that TalkLiveRoomActivity hosts. Its arguments name the room, the party, whether
 * the user is the anchor and where the user came from; on start it enters the room through the room
 * engine and shows the seats (TalkChatSeatPanel), where the user takes a seat. Leaving goes through
 * showExitDialog: an audience member exits the room, the anchor ends the party and sees its summary.
 */
class BaseRoomLiveFragment : Fragment(), RoomOptApi, TalkChatSeatPanel.OnSeatOptApi {

    val voiceRoomManager = VoiceRoomManager()
    val viewModel: VoicePartyViewModel by activityViewModels()
    val handler = Handler(Looper.getMainLooper())
    lateinit var binding: FragmentBaseRoomLiveBinding

    @get:JvmName("roomIdValue")
    var roomId: String = ""
    var partyId: Long = 0
    var isAnchor = false
    var from = 0
    var shareUser: String? = null

    /** The user's own application for a seat while it waits for the owner's answer (seats by application) */
    var requestTakeSeat: RoomDefine.Request? = null
    /** The party as the enter answer gave it */
    var roomInfo: VoiceRoomInfo? = null
    /** Whether the user follows the room's owner (the enter answer says so; the follow button sets it) */
    var isLike = false
    /** The room's type as the server last confirmed it (0 public, 1 family only) */
    var partyVisible = 0
    /** The owner's room information while it is open */
    var voicePartyInfoDialog: VoicePartyInfoDialog? = null
    /** The room's cover and notice as the owner last changed them here */
    var partyAvatar = ""
    var partyTip = ""
    /** The owner's photo for the room's cover comes back cropped from uCrop's screen */
    private val coverCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCoverCropped(it) }
    /** The combo taps counted on the gift just sent (0 once its combo has ended) */
    var startCount = 0
    /** Where the room plays its gifts, with the combo button of the gift just sent */
    val tuiPartyGiftPlayView: TUIPartyGiftPlayView?
        get() = if (view == null) null else binding.talkPartyFunView.getTUIGiftPlayView()

    /** An owner's or manager's invitation onto a seat asks the user, who accepts or declines it */
    private val inviteObserver = object : RoomObserver() {
        override fun onRequestReceived(request: RoomDefine.Request) {
            if (request.requestAction == RoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT) showReceivedInviteDialog(request)
        }
    }

    fun getRoomId(): String = roomId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        roomId = args.getString(TalkLiveRoomActivity.ROOM_ID_KEY) ?: ""
        partyId = args.getLong(TalkLiveRoomActivity.PARTY_ID_KEY, 0L)
        isAnchor = args.getBoolean(TalkLiveRoomActivity.ROOM_ANCHOR_KEY, false)
        from = args.getInt(TalkLiveRoomActivity.FROM_KEY, 0)
        shareUser = args.getString(TalkLiveRoomActivity.SHARE_USER_KEY)
        voiceRoomManager.roomState.partyId = partyId
        roomInfo = args.getSerializable(TalkLiveRoomActivity.ROOM_INFO_KEY) as? VoiceRoomInfo
        isLike = roomInfo?.isLike == true
        EventBusHelper.getInstance().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBaseRoomLiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TalkChatSeatPanel>(R.id.talkChatSeatPanel).attach(this, voiceRoomManager)
        view.findViewById<View>(R.id.partyGift).setOnClickListener { showGiftPanel() }
        binding.moreMenu.setOnClickListener { showMoreMenu() }
        binding.shareBtn.setOnClickListener { showSharePanel() }
        binding.applyContainer.setOnClickListener { showApplyList() }
        // a listener who does not follow the owner yet may follow them from the room
        binding.likeBtn.visibility = if (isAnchor || isLike) View.GONE else View.VISIBLE
        binding.likeBtn.setOnClickListener {
            viewModel.likeOwner(roomInfo?.partyOwner ?: 0L, partyId, 1, FollowPartyCallback(this))
        }
        // the listener's own seat button: take any free seat, withdraw an application that waits, or, seated, leave the seat
        binding.takeSeat.visibility = if (isAnchor) View.GONE else View.VISIBLE
        binding.takeSeat.setOnClickListener {
            val request = requestTakeSeat
            if (request != null) voiceRoomManager.voiceRoom.cancelRequest(request.requestId, TakeSeatCancelCallback(this))
            else if (voiceRoomManager.seatManager.isOnSeat(UserInfo.getInstance().userId)) leaveSeat() else takeSeat(-1)
        }
        // the owner edits the room and manages its managers, muted users and blacklist
        binding.partyInfo.visibility = if (isAnchor) View.VISIBLE else View.GONE
        binding.partyInfo.setOnClickListener { showPartyInfo() }
        enterRoom()
    }

    /** The room's more menu: there the owner turns taking a seat by application on or off */
    private fun showMoreMenu() {
        val context = context ?: return
        XPopup.Builder(context).asCustom(MoreMenuDialog(context).also {
            it.voiceRoomManager = voiceRoomManager
            it.setCallBack(EmptyMoreMenuListener())
        }).show()
    }

    /** The share panel: the user's recent chats to pick friends from, and the friend and family entries; the link is the user's invite link */
    private fun showSharePanel() {
        val activity = activity ?: return
        val link = SPUtils.getInstance(UserInfo.getInstance().userId).getString("sp_invite_url")
        viewModel.showShareDialog(activity, link, roomInfo?.partyTitle ?: "", roomId, voiceRoomManager.roomState.ownerId)
    }

    /** A share the panel posted (event 106 with the picked friends or the family): the server hands the party on to them */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: MessageEvent) {
        val params = event.objValue as? Map<*, *> ?: return
        if (event.type != 106) return
        val friends = (params["toUserIdList"] as? List<*>)?.map { CommonUtils.toLong(it.toString()) }
        val familyId = CommonUtils.toInt(params["familyId"]?.toString())
        viewModel.shareRoom(partyId, CommonUtils.toInt(params["shareType"]?.toString()), friends, familyId, object : LifecycleResponseObserver<Empty?>(this) {
            override fun onSuccessful(response: GamResponse<Empty?>) {
                super.onSuccessful(response)
                if (response.resultCode == 0) ToastUtil.toastShortMessage("分享成功")
            }
        })
    }

    /** The owner's room information (name, type, notice) as the server keeps it; its manager entry opens the room's management */
    private fun showPartyInfo() {
        viewModel.getPartyOwnerInfo(object : LifecycleResponseObserver<VoiceRoomInfo>(this) {
            override fun onSuccessful(response: GamResponse<VoiceRoomInfo>) {
                super.onSuccessful(response)
                val info = response.data ?: return
                val context = context ?: return
                val dialog = VoicePartyInfoDialog(context)
                voicePartyInfoDialog = dialog
                partyVisible = info.partyVisible
                dialog.isInRoom = true
                dialog.anchorUserId = UserInfo.getInstance().userId
                dialog.roomName = info.partyTitle
                dialog.coverUrl = info.partyAvatar
                dialog.bulletin = info.partyTip
                dialog.type = info.partyVisible
                dialog.setCallback(object : VoicePartyInfoDialog.EditCallback {
                    override fun onRoomNameChanged(name: String) {
                        binding.partyInfo.text = name
                    }

                    override fun onManagerClick() {
                        RoomManagerBottomSheetFragment().also { it.voiceRoomManager = voiceRoomManager }.show(childFragmentManager, "LiveRoomManager")
                    }

                    override fun onTypeChanged(type: Int) {
                        viewModel.updatePartyType(partyId, type, PartyVisibilityCallback(this@BaseRoomLiveFragment, type))
                    }

                    override fun onCoverClick() {
                        ImagePicker.getInstance().cropImageWithLauncher(requireActivity(), coverCropLauncher, 1, 1,
                            AutoSizeUtils.dp2px(context, 200F), AutoSizeUtils.dp2px(context, 200F))
                    }

                    override fun onBulletinChanged(content: String) {
                        TUIBarragePresenter.getInstance().sendLiveTipMessage(binding.talkPartyFunView.getTUIBarrageDisplayView(), UserInfo.getInstance().userId, "房间公告：$content")
                    }
                })
                XPopup.Builder(context).asCustom(dialog).show()
            }
        })
    }

    /** The cropped cover, compressed, goes up to the object store (toCos) */
    private fun onCoverCropped(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        toCos(ImageCompressor.compressToPictures(requireContext(), UriUtils.uri2File(UCrop.getOutput(data))) ?: return)
    }

    /** Uploads the room's new cover; once it is stored, its address becomes the room's ("avatar") */
    private fun toCos(file: File) {
        CosUploadManager.getInstance().uploadHeadImage(file, object : CosUploadManager.UploadResultCallback {
            override fun cosUploadSuccess(accessUrl: String) {
                launchOnMain(this@BaseRoomLiveFragment, BaseRoomLiveFragmentToCosCosUploadSuccessClosure1x1x1(this@BaseRoomLiveFragment, accessUrl))
            }

            override fun cosUploadFail() {}
            override fun cosUploadSuccess(list: List<String>?) {}
        })
    }

    /** Saves the room's cover ("avatar") or notice ("tip") on the server; PartyInfoUpdateObserver shows what was kept */
    fun updateInfo(key: String, userId: String, value: String) =
        viewModel.updateRoomInfo(key, userId, value, PartyInfoUpdateObserver(key, this, value))

    /** The room's notice, told in the room's barrage as the information dialog tells a changed one */
    fun showBulletDialog() {
        TUIBarragePresenter.getInstance().sendLiveTipMessage(binding.talkPartyFunView.getTUIBarrageDisplayView(), UserInfo.getInstance().userId, "房间公告：$partyTip")
    }

    /** The applications for a seat, which the owner or a manager accepts or refuses */
    private fun showApplyList() {
        val activity = activity as? AppCompatActivity ?: return
        ApplyTakeSeatBottomSheetDialogFragment(activity).also { it.voiceRoomManager = voiceRoomManager }.show()
    }

    /** The party's gift panel, for gifts to the room's owner */
    private fun showGiftPanel() {
        if (childFragmentManager.findFragmentByTag(GIFT_PANEL_TAG) != null) return
        val panel = PartyGiftFragment.newInstance(null, voiceRoomManager.roomState.ownerId, 1)
        panel.setListener(object : PartyGiftFragment.GiftPanelListener {
            override fun sendGift(bean: GiftListBean?, number: Int) {
                if (bean == null) {
                    ToastUtil.toastShortMessage("请选择礼物")
                    return
                }
                sendNetGift(bean, number, false, false)
            }

            override fun dismiss() {
                childFragmentManager.beginTransaction().remove(panel).commitAllowingStateLoss()
            }

            override fun onGiftSelected(bean: GiftListBean?, number: Int) {
                Logger.i(TAG, "gift ${bean?.id} x$number selected")
            }

            override fun changeCloseNum(bean: GiftListBean?, number: Int, rate: Double) {
                Logger.i(TAG, "gift ${bean?.id} x$number adds ${bean?.diamond?.times(number)?.times(rate)} closeness")
            }
        })
        childFragmentManager.beginTransaction().add(R.id.giftContainer, panel, GIFT_PANEL_TAG).commitAllowingStateLoss()
    }

    /**
     * Sends count of the gift to the room's owner (a prop through the prop request); on success the
     * open panel shows the balance that is left.
     */
    fun sendNetGift(bean: GiftListBean, count: Int, combo: Boolean, isProp: Boolean) {
        val body = JSONObject()
            .put("partyId", partyId)
            .put("roomId", roomId)
            .put("giftId", bean.id)
            .put("giftNumber", count)
            .put("toUserId", voiceRoomManager.roomState.ownerId)
            .put("combo", combo)
        val observer = object : LifecycleResponseObserver<SendGiftResponse>(this) {
            override fun onSuccessful(response: GamResponse<SendGiftResponse>) {
                super.onSuccessful(response)
                // code 9: too few diamonds, so the recharge panel opens, as the panel's own recharge entry does
                if (response.resultCode == 9) DialogHelper.getInstance().showRechargeDialog(context, "VOICE", RechargeConfig.rechargeEntry())
                if (response.resultCode != 0) return
                (childFragmentManager.findFragmentByTag(GIFT_PANEL_TAG) as? PartyGiftFragment)?.getGiftData(true)
                // the server offers a combo on the gift while the sender can pay for another
                if (!combo && response.data?.isEnableCombo == true) tuiPartyGiftPlayView?.showCombo(comboModel(bean, count, isProp))
            }
        }
        if (isProp) viewModel.sendPropGift(body, observer) else viewModel.sendGift(body, observer)
    }

    /** The gift just sent as its combo button carries it */
    private fun comboModel(bean: GiftListBean, count: Int, isProp: Boolean) = TUIGiftModel().also {
        it.giftId = bean.id.toString()
        it.giftName = bean.title
        it.diamond = bean.diamond
        it.giftNumber = count
        it.staticImgUrl = bean.staticImgUrl
        it.effectImgUrl = bean.effectImgUrl
        it.effectType = bean.effectType
        it.md5Key = bean.md5Key
        it.giftFunction = bean.giftFunction
        it.comboTriggerCount = bean.comboTriggerCount
        it.isProp = isProp
    }

    /** Takes the seat at once where the room lets anyone sit, else applies for it; seated, the microphone opens */
    override fun takeSeat(index: Int) {
        val request = voiceRoomManager.voiceRoom.takeSeat(index, TAKE_SEAT_TIMEOUT, object : RoomDefine.RequestCallback {
            override fun onAccepted(requestId: String?, userId: String?) {
                applicationAnswered()
                openMicrophone()
            }

            override fun onRejected(requestId: String?, userId: String?, message: String?) {
                applicationAnswered()
                ToastUtil.toastShortMessage("上麦申请被拒绝")
            }

            override fun onCancelled(requestId: String?, userId: String?) {
                applicationAnswered()
                Logger.i(TAG, "take seat request $requestId cancelled")
            }

            override fun onTimeout(requestId: String?, userId: String?) {
                applicationAnswered()
                ToastUtil.toastShortMessage("上麦申请超时")
            }

            override fun onError(requestId: String?, userId: String?, error: CommonDefine.Error?, message: String?) {
                applicationAnswered()
                ErrorLocalized.onError(error, message ?: "")
            }
        })
        // a listener's application waits for the owner or a manager; until then the button withdraws it
        if (request != null && !voiceRoomManager.roomManager.isOwner && voiceRoomManager.seatState.seatMode.value == RoomDefine.SeatMode.APPLY_TO_TAKE) {
            requestTakeSeat = request
            binding.takeSeat.text = "取消申请"
        }
    }

    private fun applicationAnswered() {
        if (requestTakeSeat == null || view == null) return
        requestTakeSeat = null
        binding.takeSeat.text = "上麦"
    }

    /** Leaves the seat (the others see it free); the microphone closes and the button takes a seat again */
    private fun leaveSeat() {
        voiceRoomManager.voiceRoom.leaveSeat(object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                voiceRoomManager.voiceRoom.closeLocalMicrophone()
                voiceRoomManager.mediaState.isMicrophoneAudio.value = false
                if (view != null) binding.takeSeat.text = "上麦"
            }

            override fun onError(error: CommonDefine.Error?, message: String?) = ErrorLocalized.onError(error, message)
        })
    }

    /** Seated: the microphone opens and the user's audio goes out; the seat button now leaves the seat */
    private fun openMicrophone() {
        if (view != null) binding.takeSeat.text = "下麦"
        voiceRoomManager.mediaManager.startMicrophone(StartMicrophoneCallback())
        voiceRoomManager.voiceRoom.unmuteLocalAudio(UnmuteMicrophoneCallback())
    }

    /** The inviter's name and avatar with accept and decline; accepting answers the invitation */
    fun showReceivedInviteDialog(request: RoomDefine.Request) {
        val activity = activity as? AppCompatActivity ?: return
        val dialog = ReceivedInviteTakeSeatDialog(activity)
        dialog.nickName = request.userName ?: ""
        dialog.url = request.avatarUrl ?: ""
        dialog.accept = BaseRoomLiveFragmentShowReceivedInviteDialogClosure1x1(dialog, this, request)::invoke
        dialog.show()
    }

    /** The id an invitation is answered under: the Zego path's server tells an invitation (its request 161) by the "-161" suffix */
    fun concatRequestId(request: RoomDefine.Request): String {
        val id = request.requestId ?: ""
        val invitation = request.requestAction == RoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT
        return if (invitation && voiceRoomManager.voiceRoom is ZegoVoiceRoomImpl) "$id-161" else id
    }

    /** Accepts the request (an invitation onto a seat); seated, the microphone opens */
    fun agreeRequest(requestId: String, request: RoomDefine.Request) {
        voiceRoomManager.voiceRoom.responseRemoteRequest(requestId, true, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.i(TAG, "request ${request.requestId} of ${request.userId} accepted")
                openMicrophone()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                ErrorLocalized.onError(error, message)
            }
        })
    }

    /** The seat user's menu: what the viewer may do to them depends on the viewer's role */
    override fun showUserProfileCard(s: String, s1: String, callback: () -> Unit) {
        voiceRoomManager.userManager.getUserInfo(s, object : RoomDefine.GetUserInfoCallback {
            override fun onSuccess(userInfo: RoomDefine.UserInfo?) {
                val activity = activity as? AppCompatActivity ?: return
                if (userInfo == null) return
                val menu = SeatOptListBottomSheetFragement(activity)
                menu.voiceRoomManager = voiceRoomManager
                menu.target = userInfo
                menu.seatIndex = voiceRoomManager.seatState.seatList.value?.firstOrNull { it.getUserId() == s }?.index ?: -1
                menu.roomId = roomId
                menu.partyId = partyId
                menu.show()
                callback()
            }

            override fun onError(error: CommonDefine.Error?, message: String?) {
                ErrorLocalized.onError(error, message)
            }
        })
    }

    /** Enters the room; when that fails the user is told why and may try again or leave */
    fun enterRoom(info: VoiceRoomInfo? = roomInfo) {
        voiceRoomManager.createVoiceRoom(roomId, "") { code, message ->
            if (code != CommonDefine.Error.SUCCESS.value) {
                showEnterRoomError(message, info)
            } else {
                voiceRoomManager.voiceRoom.addRoomEngineObserver(inviteObserver)
                BaseRoomLiveFragmentEnterRoomOnSuccessClosure1x3(this).invoke()
                loadRoomHistory()
                (voiceRoomManager.voiceRoom as? BaseVoiceRoom)?.roomInfo?.let { voiceRoomManager.userManager.selfUserInfo(EnterRoomUserInfoCallback(this, it)) }
                // while seats are taken by application, the owner and managers see the applications' entry
                val owner = view?.let { viewLifecycleOwner } ?: return@createVoiceRoom
                voiceRoomManager.seatState.seatMode.observe(owner) { voiceRoomManager.userManager.selfUserInfo(ApplyContainerVisibilityCallback(this)) }
            }
        }
    }

    /** The room could not be entered: the user tries again with the same party or leaves the room screen */
    private fun showEnterRoomError(message: String?, info: VoiceRoomInfo?) {
        val context = context
        ToastUtil.toastShortMessage(message)
        if (context == null || info == null) {
            activity?.finish()
            return
        }
        val dialog = BaseXpopup(context)
        dialog.setTitle("温馨提示")
        dialog.setContent("进入房间失败，是否重试？")
        dialog.setConfirmText("重试")
        dialog.setCancelText("退出")
        dialog.setOnBtnClickListener(object : BaseXpopup.ButtonClickListener {
            override fun onConfirm() = BaseRoomLiveFragmentEnterRoomOnErrorClosure1x1(this@BaseRoomLiveFragment, info).invoke()

            override fun cancel() {
                activity?.finish()
            }
        })
        XPopup.Builder(context).asCustom(dialog).show()
    }

    /** The public screen and its send button for this room; a muted user's input stays closed */
    fun initBarrage() {
        view?.findViewById<TalkPartyFunView>(R.id.talkPartyFunView)?.apply {
            setRoomId(roomId, voiceRoomManager.roomState.ownerId) {}
            // the input opens only for a user who may chat; a muted one is told so
            block = { open -> voiceRoomManager.userManager.getSelfInfo(BaseRoomLiveFragmentInitViewClosure1x1(open)::invoke, BaseRoomLiveFragmentInitViewClosure1x2::invoke) }
            // the combo's taps are sent as gifts again (on the main thread: its loop runs on a timer); its end resets the count
            getTUIGiftPlayView().comboListener = object : OnComboClickListener {
                override fun onComboSend(data: TUIGiftModel?, giftNum: Int) {
                    if (data != null) handler.post(BaseRoomLiveFragmentInitBarrageOnComboSendClosure3x1(this@BaseRoomLiveFragment, data, giftNum)::invoke)
                }

                override fun onComboCount(data: TUIGiftModel?, count: Int) {
                    startCount = count
                }

                override fun onComboFinish(data: TUIGiftModel?) {
                    handler.post(BaseRoomLiveFragmentInitBarrageOnComboFinishClosure3x1(this@BaseRoomLiveFragment)::invoke)
                }

                override fun onComboUpdate(data: TUIGiftModel?) {
                    startCount = data?.giftNumber ?: 0
                }
            }
        }
    }

    /** The public screen takes the room's height left below the seats and the room's buttons */
    fun adjustPublicScreenHeight() {
        val root = view ?: return
        val funView = binding.talkPartyFunView
        val height = root.height - funView.top - binding.giftContainer.height
        if (height > 0) funView.readjustPublicScreen(height)
    }

    /** Measures again once the seats have been laid out with their users */
    fun adjustPublicScreenHeightFix() {
        if (view != null) adjustPublicScreenHeight()
    }

    /** A user who comes back to the room while still on a seat gets their microphone back */
    fun recoverSeatAudioStream() {
        val self = UserInfo.getInstance().userId
        if (voiceRoomManager.seatState.seatList.value?.any { it.getUserId() == self } == true) openMicrophone()
    }

    /** The room's recent messages, shown on the public screen before new ones arrive */
    private fun loadRoomHistory() {
        viewModel.loadRoomHistory(roomId, object : LifecycleResponseObserver<RoomRecentMgs>(this) {
            override fun onSuccessful(response: GamResponse<RoomRecentMgs>) {
                super.onSuccessful(response)
                if (response.resultCode == 0 && response.data != null) {
                    BaseRoomLiveFragmentLoadRoomHistoryOnSuccessfulClosure1x1(response, this@BaseRoomLiveFragment).invoke()
                }
            }
        })
    }

    /** Sends a typed barrage to the room through the app's server, which hands it on to the room's IM group */
    val barrageSendCallBack = TUIBarragePresenter.SendBarrageListener { model, callback ->
        viewModel.sendPartyMessage(model, null, partyId.toString(), isAnchor, callback)
    }

    /**
     * Leaving as a listener: the panel of recent parties, where the user exits, puts the room in the
     * background, follows its owner or goes on to another party; the anchor is asked before the party ends.
     */
    fun showLeaveDialog() {
        val context = context ?: return
        if (isAnchor) return showExitDialog()
        val dialog = RecentVoicePartyDialog(context)
        dialog.anchorUserId = roomInfo?.partyOwner ?: 0L
        dialog.partyId = partyId
        dialog.setLike(isLike)
        dialog.setListener(object : RecentVoicePartyDialog.RoomActionListener {
            override fun onExitClicked() = exitRoom()

            override fun onMinimizeClicked() {
                activity?.moveTaskToBack(true)
            }

            override fun onEnterRoom(partyId: String, isHost: Boolean, id: Long) {
                if (id == this@BaseRoomLiveFragment.partyId) return
                exitRoom()
                Router.routeToTalkLiveRoom(partyId, isHost, id)
            }

            override fun onFollowChanged(liked: Boolean) {
                isLike = liked
                binding.likeBtn.visibility = if (liked) View.GONE else View.VISIBLE
            }
        })
        XPopup.Builder(context).asCustom(dialog).show()
    }

    /** Asks before leaving: the anchor ends the party, anyone else only leaves the room */
    fun showExitDialog() {
        val context = context ?: return
        val dialog = BaseXpopup(context)
        dialog.setTitle("温馨提示")
        dialog.setContent(if (isAnchor) "确定要结束派对吗？" else "确定要退出房间吗？")
        dialog.setConfirmText(if (isAnchor) "结束派对" else "退出")
        dialog.setCancelText("取消")
        dialog.setOnBtnClickListener(object : BaseXpopup.ButtonClickListener {
            override fun onConfirm() {
                if (isAnchor) endParty() else exitRoom()
            }
        })
        XPopup.Builder(context).asCustom(dialog).show()
    }

    /** Leaves the room; the server is told (its "voicePartyLeave" request), so it no longer counts the user in */
    private fun exitRoom() {
        viewModel.endPartyData(partyId, object : LifecycleResponseObserver<VoiceRoomInfo>(this) {})
        voiceRoomManager.voiceRoom.exitRoom(object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                voiceRoomManager.roomState.liveStatus.postValue(RoomState.LiveStatus.NONE)
                activity?.finish()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                ToastUtil.toastShortMessage(message)
                activity?.finish()
            }
        })
    }

    private fun endParty() {
        val anchorId = UserInfo.getInstance().userId
        viewModel.endParty(partyId, roomId, anchorId, object : LifecycleResponseObserver<VoiceRoomInfo>(this) {
            override fun onSuccessful(response: GamResponse<VoiceRoomInfo>) {
                super.onSuccessful(response)
                if (response.resultCode != 0) return
                voiceRoomManager.roomState.liveStatus.postValue(RoomState.LiveStatus.DASHBOARD)
                val info = response.data
                val context = context
                if (info != null && context != null) {
                    VoicePartyOverActivity.startWithInfo(context, info)
                }
                exitRoom()
            }
        })
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        if (::binding.isInitialized) binding.talkPartyFunView.destroy()
        TUIBarragePresenter.getInstance().removeBarrageListener()
        voiceRoomManager.voiceRoom.removeRoomEngineObserver(inviteObserver)
        voiceRoomManager.destroy()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /** Log tag of the room's callbacks */
        const val TAG = "BaseRoomLiveFragment"

        /** Seconds an application for a seat waits for the owner's answer */
        const val TAKE_SEAT_TIMEOUT = 60

        private const val GIFT_PANEL_TAG = "PartyGiftFragment"
    }
}
