/*
 * Builds the action menu shown for one voice-room member, choosing its items from the viewer's
 * role and the target's state. The caller sets voiceRoomManager and target, and usually seatIndex,
 * roomId and partyId, then calls show. onViewCreated picks the owner, admin or report-only
 * builder, which fills datas and installs the item listener. Assigning datas attaches a fresh
 * adapter, and a tapped row dismisses the sheet before its action is handed on. Actions go to the
 * room wrapper in voiceRoomManager or to the activity-scoped RoomViewModel, with results shown as
 * toasts, optional callbacks and a local broadcast.
 */
package com.zentetec.trtc.talk.room.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zentetec.trtc.talk.room.R
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.databinding.CommonBottomSheetListBinding
import com.zy.gamapp.base.setOnSingleClickListener
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.state.UserState
import com.zentetec.trtc.talk.room.system.AppStore
import com.zentetec.trtc.talk.room.vm.RoomViewModel
import com.zy.gamlib.base.BaseApplication

/**
 * 麦位选项
 *
 * 房主：麦上可闭麦、下麦；[禁言|解除禁言]、[设置管理|取消管理]、举报、踢出房间、拉入黑名单
 * 管理：对房主和其他管理仅可举报；对普通成员麦上可闭麦、下麦；[禁言|解除禁言]、举报、踢出房间
 * 其他：举报
 */

class SeatOptListBottomSheetFragement(private val host: AppCompatActivity? = null, ) :
    BottomSheetDialogFragment() {
    // A sheet the framework recreates has no host given, and takes the activity it is attached to.
    val activity: AppCompatActivity get() = host ?: requireActivity() as AppCompatActivity
    /**
     * Must be assigned before the sheet is shown. onViewCreated checks it and closes the sheet at
     * once when it is missing, which happens when the framework rebuilds the fragment without the
     * caller's setup.
     */
    lateinit var voiceRoomManager: VoiceRoomManager
    /**
     * The member the menu acts on. It is read in onViewCreated, so it must be set together with
     * voiceRoomManager.
     */
    lateinit var target: RoomDefine.UserInfo
    /**
     * Seat of the target. Only a value above 0 adds the take-off-seat item, so the default of 0
     * and seat 0 never offer it.
     */
    var seatIndex = 0
    private fun isAdmin(target: RoomDefine.UserInfo): Boolean = target.userRole == RoomDefine.Role.MANAGER
    private lateinit var binding: CommonBottomSheetListBinding
    /**
     * Called with the target only after the room SDK confirms the kick, before the broadcast is
     * sent.
     */
    var kickoffBlock: ((target: RoomDefine.UserInfo) -> Unit)? = null
    /**
     * Called only when the blacklist request returns resultCode 0; the same target is then kicked
     * without a confirm dialog.
     */
    var blackBlock: ((target: RoomDefine.UserInfo) -> Unit)? = null
    var appointBlock: ((target: UserState.UserInfo) -> Unit)? = null
    /**
     * Receives the tapped position and the whole list rather than the single pair. Each menu
     * builder installs its own listener.
     */
    private var onItemClickListener: ((position: Int, datas: List<Pair<CharSequence, () -> Unit>>) -> Unit)? =
        null

    /**
     * The pair argument is not used; the listener looks the entry up in the full list by position,
     * so datas must still be non-null here.
     */
    private fun clickItem(position: Int, pair: Pair<CharSequence, () -> Unit>) {
        if (onItemClickListener != null) {
            onItemClickListener?.invoke(position, datas!!)
        }
    }

    /**
     * Resolved from the activity's ViewModelProvider, so the sheet shares the RoomViewModel
     * instance that its activity uses.
     */
    val viewModel: RoomViewModel by lazy {
        ViewModelProvider(activity).get(RoomViewModel::class.java)
    }
    /**
     * The setter rebuilds the list on every assignment, so binding must already be inflated. The
     * builders only assign it from onViewCreated, after onCreateView has set binding.
     */
    var datas: ArrayList<Pair<CharSequence, () -> Unit>>? = null
        set(value) {
            field = value
            bindData()
        }
    var roomId = ""
    /**
     * Passed unchanged to the view-model calls for muting, role changes and the kick event; -1
     * stays in place unless the caller sets it.
     */
    var partyId = -1L
    /**
     * When true, the menu holds only the report item, whatever role the viewer has.
     */
    var showReport: Boolean = false
    val TAG = "SeatOptListBottomSheetFragement"
    /**
     * Each call replaces the layout manager and the adapter rather than notifying the old adapter,
     * so a new datas list always shows in full.
     */
    private fun bindData() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(activity)
        binding.recyclerView.adapter = BottomSheetAdapter(activity)
    }

    /**
     * Reads datas directly from the enclosing sheet, so the row count and texts follow whatever
     * list is current when the adapter binds.
     */
    inner class BottomSheetAdapter(val activity: AppCompatActivity) :
        RecyclerView.Adapter<BottomSheetHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetHolder {
            val view =
                activity.layoutInflater.inflate(R.layout.common_layout_bottom_sheet_item,
                    parent,
                    false)
            return BottomSheetHolder(view)
        }

        override fun getItemCount(): Int {
            return datas!!.size
        }

        override fun onBindViewHolder(bottomSheetHolder: BottomSheetHolder, position: Int) {
            TypedValue()
            bottomSheetHolder.mTextView.run {
                text = datas!![position].first
            }
            // Closes the sheet first and then passes on the position captured at bind time. An
            // action that needs the fragment still attached must allow for this order.
            bottomSheetHolder.mTextView.setOnClickListener {
                dismiss()
                clickItem(position, datas!![position])
            }
        }
    }

    /**
     * For an owner viewing an on-seat member at seat 2 with live audio, no chat ban and no manager
     * role, the items are: close mic, take off seat, ban, set manager, report, kick, blacklist.
     * The last two are drawn in red through SpanUtils.
     */
    private fun lookMemberByOwner(info: RoomDefine.UserInfo) {
        val isOnSeat = voiceRoomManager.seatManager.isOnSeat(info.userId)
        val data = ArrayList<Pair<CharSequence, () -> Unit>>()
        if (isOnSeat) {
            if (info.hasAudioStream) {
                val muteAudio = "闭麦" to {
                    dismissAllowingStateLoss()
                    //mute 1、local audio 2、remote audio
                    if (info.userId == AppStore.userId) {
                        voiceRoomManager.voiceRoom.muteLocalAudio()
                        dismiss()
                    } else {
                        voiceRoomManager.voiceRoom.requestUserMuteMic(info.userId,
                            false,
                            SeatOptListBottomSheetFragementLookMemberByOwnerClosure1x1())
                    }
                }
                data.add(muteAudio)
            }
            if (seatIndex > 0) {
                val downAudioSeat = "下麦" to {
                    dismissAllowingStateLoss()

                    voiceRoomManager.voiceRoom.kickUserOffSeatByAdmin(seatIndex,
                        info.userId,
                        SeatOptListBottomSheetFragementLookMemberByOwnerClosure2x1())
                }
                data.add(downAudioSeat)
            }
        }

        // The label follows the current ban state, but both entries call prohibition, which checks
        // the state again to decide between lifting and choosing a length.
        if (info.isMessageDisabled) {
            val liftMung = "解除禁言" to {
                prohibition(info)
            }
            data.add(liftMung)
        } else {
            val banAudio = "禁言" to {
                prohibition(info)
            }
            data.add(banAudio)
        }
        // Role code 1 makes the target a manager and 2 removes the role; both go through
        // optManagerV2.
        if (info.userRole == RoomDefine.Role.MANAGER) {
            val cancelGroupManager = "取消管理" to {
                optManagerV2(info, 2)
            }
            data.add(cancelGroupManager)
        } else {
            val setGroupManager = "设置管理" to {
                //设置用户为管理
                optManagerV2(info, 1)
            }
            data.add(setGroupManager)
        }

        val report = "举报" to {
            report(info)
        }
        data.add(report)
        val kick = SpanUtils().append("踢出房间").setForegroundColor(Color.RED).create() to {
            kickOutOfRoomV2(info)
        }
        data.add(kick)
        val black = SpanUtils().append("拉入黑名单").setForegroundColor(Color.RED).create() to {
            addToBlackList(info)
        }
        data.add(black)
        datas = data
        onItemClickListener = SeatOptListBottomSheetFragementLookMemberByOwnerClosure10
    }

    private fun kickOutOfRoomV2(info: RoomDefine.UserInfo) {
        // The confirm dialog needs requireActivity, which throws when the fragment is not
        // attached, so the dialog is skipped in that case.
        if (!isDetached && isAdded) {
            BaseApplication.loadModuleProxyOf().createAppRouter()
                .showConfirmDialog(requireActivity() as AppCompatActivity,
                    "温馨提示",
                    "您要将Ta踢出房间吗？") {
                    kickOutOfRoomV3(info)
                }
        }
    }

    /**
     * On success, the steps run in this order: caller callback, toast, dismiss, then a local
     * broadcast carrying the kicked user's id under extra_common_params. The view model then
     * records the kick with partyId. Errors only go to ErrorLocalized, with a null message
     * replaced by an empty string.
     */
    private fun kickOutOfRoomV3(target: RoomDefine.UserInfo) {
        voiceRoomManager.voiceRoom.kickRemoteUserOutOfRoom(target.userId, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                kickoffBlock?.invoke(target)
                ToastUtil.toastShortMessage("踢出房间成功")
                dismissAllowingStateLoss()
                LocalBroadcastManager.getInstance(BaseApplication.appContext())
                    .sendBroadcast(Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_KICKED_USER_OUT_ROOM").apply {
                        putExtra("extra_common_params", target.userId)
                    })
                viewModel.kickOutOfRoomEventV3(target.userId,
                    partyId,
                    SeatOptListBottomSheetFragementKickOutOfRoomV3OnSuccessClosure1x2,
                    SeatOptListBottomSheetFragementKickOutOfRoomV3OnSuccessClosure1x3)
            }

            override fun onError(error: CommonDefine.Error, message: String?) {
                ErrorLocalized.onError(error, message ?: "")
            }
        })
    }

    /**
     * When the target is the owner or another manager, the menu holds only report. For an ordinary
     * member it matches the owner menu without the manager toggle and the blacklist item.
     */
    private fun lookMemberByAdmin(info: RoomDefine.UserInfo) {
        val isOwner = voiceRoomManager.roomManager.isOwner(info.userId)
        val isOnSeat = voiceRoomManager.seatManager.isOnSeat(info.userId)
        val data = ArrayList<Pair<CharSequence, () -> Unit>>()
        if (isOwner) {
            val report = "举报" to { report(info) }
            data.add(report)
        } else {
            if (info.userRole == RoomDefine.Role.MANAGER) {
                val report = "举报" to { report(info) }
                data.add(report)
            } else {
                if (isOnSeat) {
                    if (info.hasAudioStream) {
                        val muteAudio = "闭麦" to {
                            dismissAllowingStateLoss()
                            if (info.userId == AppStore.userId) {
                                voiceRoomManager.voiceRoom.muteLocalAudio()
                                dismiss()
                            } else {
                                voiceRoomManager.voiceRoom.requestUserMuteMic(info.userId,
                                    false,
                                    SeatOptListBottomSheetFragementLookMemberByAdminClosure3x1())
                            }
                        }
                        data.add(muteAudio)
                    }
                    if (seatIndex > 0) {
                        val downAudioSeat = "下麦" to {
                            dismissAllowingStateLoss()
                            voiceRoomManager.voiceRoom.kickUserOffSeatByAdmin(seatIndex,
                                info.userId,
                                SeatOptListBottomSheetFragementLookMemberByAdminClosure4x1())
                        }
                        data.add(downAudioSeat)
                    }
                }
                if (info.isMessageDisabled) {
                    val liftMute = "解除禁言" to { prohibition(info) }
                    data.add(liftMute)
                } else {
                    val banAudio = "禁言" to {
                        prohibition(info)
                    }
                    data.add(banAudio)
                }
                val report = "举报" to { report(info) }
                data.add(report)
                val kick =
                    SpanUtils().append("踢出房间").setForegroundColor(Color.RED).create() to {
                        kickOutOfRoomV2(info)
                    }
                data.add(kick)
            }
        }
        datas = data
        onItemClickListener = SeatOptListBottomSheetFragementLookMemberByAdminClosure9
    }

    /**
     * Report-only menu used when showReport is set and for viewers who are neither owner nor
     * manager.
     */
    private fun showReport(info: RoomDefine.UserInfo) {
        val data = ArrayList<Pair<CharSequence, () -> Unit>>()
        val report = "举报" to { report(info) }
        data.add(report)
        datas = data
        onItemClickListener = SeatOptListBottomSheetFragementShowReportClosure2
    }

    /**
     * A banned member is unbanned straight away by sending 0 seconds. Otherwise a second list of
     * four ban lengths opens, and its listener carries on with this fragment and the target.
     */
    @SuppressLint("LongLogTag")
    private fun prohibition(info: RoomDefine.UserInfo) {
        //禁言状态
        if (info.isMessageDisabled) {
            //解除禁言
            prohibitionMute(this, info, 0)
        } else {
            val fragment = BottomSheetListDialog(activity)
            fragment.datas = listOf("禁言10分钟", "禁言1小时", "禁言6小时", "禁言24小时")
            fragment.onItemClickListener = SeatOptListBottomSheetFragementProhibitionClosure1x1(60 * 60, this, info)
            fragment.show()
        }
    }

    /**
     * Takes the sheet as an explicit parameter so that code holding only the fragment can call it.
     * The room id, party id, owner id, target and length all go to disableSendingMessageByAdmin,
     * and the two closures handle its outcome.
     */
    internal fun prohibitionMute(
        fragement: SeatOptListBottomSheetFragement,
        info: RoomDefine.UserInfo,
        seconds: Int,
    ) {
        fragement.showLoading()
        Log.e(fragement.TAG,
            " mute: ${fragement.roomId}, userId: ${info.userId}, seconds: $seconds")
        fragement.viewModel.disableSendingMessageByAdmin(
            fragement.roomId,
            fragement.partyId,
            fragement.voiceRoomManager.roomState.ownerId,
            info.userId,
            seconds,
            SeatOptListBottomSheetFragementProhibitionMuteClosure(fragement, info, seconds),
            SeatOptListBottomSheetFragementProhibitionMuteClosure2(fragement))
    }

    /**
     * Opens the app router's report prompt for the target in this room, labelled as a voice-room
     * message. requireActivity throws if the sheet is no longer attached.
     */
    private fun report(info: RoomDefine.UserInfo) {
        BaseApplication.loadModuleProxyOf().createAppRouter()
            .showPermissionTip(requireActivity() as AppCompatActivity,
                info.userId,
                roomId,
                "语音房消息")
    }

    private fun alertContent(info: RoomDefine.UserInfo, content: String, callback: () -> Unit) {
    }

    private fun optManager(info: RoomDefine.UserInfo) {
        voiceRoomManager.voiceRoom.changeUserRole(info.userId,
            RoomDefine.Role.MANAGER,
            object : RoomDefine.ActionCallback {
                override fun onSuccess() {
                }

                override fun onError(code: CommonDefine.Error, message: String?) {
                    dismissAllowingStateLoss()
                    ErrorLocalized.onError(code, message ?: "")
                }
            })
    }

    /**
     * The role code is forwarded as given, along with partyId and the room owner's id. The
     * trailing lambda closes the sheet when the view model calls it.
     */
    private fun optManagerV2(info: RoomDefine.UserInfo, role: Int) {
        viewModel.changeUserRole(info.userId,
            partyId,
            voiceRoomManager.roomState.ownerId,
            role,
            SeatOptListBottomSheetFragementOptManagerV2Closure(role, this)) {
            dismissAllowingStateLoss()
        }
    }

    private fun setRole(target: RoomDefine.UserInfo, role: Int) {
        Logger.info(TAG, "setRole:$role,target:${target.toJson()}")
        V2TIMManager.getGroupManager()
            .setGroupMemberRole(roomId, target.userId, role, object : V2TIMCallback {
                override fun onSuccess() {
                    Logger.info(TAG, "setRole onSuccess:$role,target:${target.toJson()}")
                }

                override fun onError(code: Int, message: String?) {
                    Logger.error(TAG, "setRole onError:$code,$message,target:${target.toJson()}")
                }
            })
    }

    private fun kickoff(target: RoomDefine.UserInfo, callback: () -> Unit) {
    }

    /**
     * A response with resultCode 0 goes on to kickOutOfRoomV3. Any other code shows resultInfo
     * only when it is non-blank. A failed request closes the sheet and shows a network error.
     */
    private fun addToBlackList(info: RoomDefine.UserInfo) {
        viewModel.addToBlackList(info.userId, {
            if (it.resultCode == 0) {
                blackBlock?.invoke(info)
                ToastUtil.toastShortMessage("拉入黑名单成功")
                kickOutOfRoomV3(info)
            } else {
                it.resultInfo?.takeIf {
                    it.isNotBlank()
                }?.run {
                    ToastUtil.toastShortMessage(this)
                }
            }
        }, {
            dismissAllowingStateLoss()
            ToastUtil.toastShortMessage("网络异常")
        })
    }

    private fun addToFamilyBlackList(info: RoomDefine.UserInfo) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom-sheet dialog theme; setStyle only takes effect when called
        // before the dialog is created, which is why it is here.
        setStyle(STYLE_NORMAL, R.style.CommonAppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates from the host activity's inflater, not the one passed in, and without attaching
        // to the container; the dialog adds the root view itself.
        binding = CommonBottomSheetListBinding.inflate(activity.layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::voiceRoomManager.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        if (showReport) {
            showReport(target)
        } else {
            // The sheet checks in this order: the showReport flag, then whether the viewer owns
            // the room, then whether the viewer's role is manager. Anyone else gets the
            // report-only menu.
            if (voiceRoomManager.roomManager.isOwner()) {
                lookMemberByOwner(target)
            } else {
                if (voiceRoomManager.userManager.isAdmin() == RoomDefine.Role.MANAGER) {
                    lookMemberByAdmin(target)
                } else {
                    showReport(target)
                }
            }
        }

        binding.cancel.setOnSingleClickListener {
            dismiss()
        }
    }

    /**
     * Adds the sheet to the host activity's fragment manager under TAG, so the host must be able
     * to commit fragments at this point.
     */
    fun show() {
        show(activity.supportFragmentManager, TAG)
    }

    fun showLoading(tip: String = "") {
    }

    fun hideLoading() {
    }

    class BottomSheetHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each row layout must contain a TextView with id title; the cast fails for any other view
         * type.
         */
        var mTextView: TextView = itemView.findViewById<View>(R.id.title) as TextView
    }

}
