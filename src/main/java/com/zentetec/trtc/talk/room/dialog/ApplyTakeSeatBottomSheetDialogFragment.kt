/*
 * Shows a bottom sheet that lists pending seat applications in a voice room, lets the viewer agree
 * to or decline each one, and lets the owner switch the room between apply-to-take and
 * free-to-take seat modes. The caller must assign voiceRoomManager before the view is created, or
 * onViewCreated dismisses the sheet. loadData asks voiceRoom for the application list, then passes
 * the applicants' user ids and the party id to RoomViewModel to load the rows. While the view
 * exists, a local broadcast of a take-seat request triggers the same reload. Agreeing to a request
 * also calls inviteUserTakeSeat, which invites that user onto a seat and broadcasts a room-meta
 * record keyed by the user id.
 */
package com.zentetec.trtc.talk.room.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.util.TextViewUtils
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zentetec.trtc.talk.room.R
import com.zentetec.trtc.talk.room.bean.ApplyItem
import com.zentetec.trtc.talk.room.bean.SimpleUser
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.databinding.FragmentBottomSheetApplyTakeSeatBinding
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.base.setVisible
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.vm.RoomViewModel
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.constant.currentUserExt
import com.zy.gamlib.base.mvvm.v.BaseBottomSheetDialogFragment

import com.bumptech.glide.Glide

import java.util.concurrent.atomic.AtomicReference

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 申请上麦列表
 */
class ApplyTakeSeatBottomSheetDialogFragment(private val host: AppCompatActivity? = null) :
    BaseBottomSheetDialogFragment() {
    // A sheet the framework recreates has no host given, and takes the activity it is attached to.
    val activity: AppCompatActivity get() = host ?: requireActivity() as AppCompatActivity
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    lateinit var binding: FragmentBottomSheetApplyTakeSeatBinding
    /**
     * Invoked once from onDismiss each time the sheet is dismissed, after the superclass has
     * handled the dismissal.
     */
    private var dismissListener: (() -> Unit)? = null
    /**
     * A fixed 552dp, converted to pixels for the current screen.
     */
    override fun getBottomSheetHeight(): Int {
        return ConvertUtils.dp2px(552f)
    }
    fun getDismissListener(): (() -> Unit)? {
        return dismissListener
    }

    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    /**
     * loadData shows the loading state only while this is false.
     */
    var isLoaded = false
    /**
     * Must be assigned before the view is created; onViewCreated checks whether it is initialized
     * and dismisses the sheet otherwise.
     */
    lateinit var voiceRoomManager: VoiceRoomManager
    val adapter =  ApplyAdapter()

    private val TAG = "ApplyTakeSeatBottomSheetDialogFragment"

    /**
     * Shows the sheet through the host activity's fragment manager under a fixed tag.
     */
    fun show() {
        show(activity.supportFragmentManager, "ApplyTakeSeatBottomSheetDialogFragment")
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so broadcasts reload the list
     * only while the view exists.
     */
    private val roomReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ON_REQUEST_RECEIVED" -> {
                    // Parses the JSON extra into a Request; if parsing yields null, handling ends
                    // at the next line.
                    val model = GsonUtils.fromJson(
                        intent.getStringExtra("extra_common_params") ?: "",
                        RoomDefine.Request::class.java
                    )
                    model ?: return
                    // Only take-seat requests reload the list; every other request action is
                    // ignored.
                    when (model.requestAction) {
                        RoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT -> {
                            loadData()
                        }else->{}
                    }
                }
            }
        }
    }

    /**
     * viewModels() scopes this RoomViewModel to the fragment, not to the activity.
     */
    private val viewmodel: RoomViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the activity's layout inflater rather than the supplied one, and does not
        // attach the view to the container.
        binding = FragmentBottomSheetApplyTakeSeatBinding.inflate(activity.layoutInflater)
        return binding.root
    }

    private fun setupUI() {
        // The observer is bound to viewLifecycleOwner, so it stops with the view; the label,
        // background and text colour are set again on every seat mode change.
        voiceRoomManager.seatState.seatMode.observe(viewLifecycleOwner) { seatMode ->
            if (seatMode == RoomDefine.SeatMode.APPLY_TO_TAKE) {
                binding.applyModelSettingTv.text = "关闭申请上麦模式"
                binding.applyModelSettingLayout.setBackgroundResource(R.drawable.zentetec_shape_talk_room_apply_model_settting)
                binding.applyModelSettingTv.setTextColor(Color.parseColor("#FB517A"))
            } else {
                binding.applyModelSettingTv.text = "开启申请上麦模式"
                binding.applyModelSettingLayout.setBackgroundResource(R.drawable.zentetec_shape_talk_room_apply_model_settting_disable)
                binding.applyModelSettingTv.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; both use the application context.
        LocalBroadcastManager.getInstance(BaseApplication.context)
            .unregisterReceiver(roomReceiver)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.let {
            it()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!this::voiceRoomManager.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // Sets the switch before its listener is attached below, so this initial value sends no
        // seat mode update.
        binding.switchBtn.isChecked =
            voiceRoomManager.seatState.seatMode.value == RoomDefine.SeatMode.APPLY_TO_TAKE
        setupUI()
        // Each user toggle sends updateRoomSeatModeByAdmin with the matching mode, together with a
        // callback object built from this fragment.
        binding.switchBtn.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                voiceRoomManager.voiceRoom.updateRoomSeatModeByAdmin(
                    RoomDefine.SeatMode.APPLY_TO_TAKE,
                    ApplyTakeSeatBottomSheetDialogFragmentOnViewCreatedClosure2x1(this)
                )
            } else {
                voiceRoomManager.voiceRoom.updateRoomSeatModeByAdmin(
                    RoomDefine.SeatMode.FREE_TO_TAKE,
                    ApplyTakeSeatBottomSheetDialogFragmentOnViewCreatedClosure2x2(this)
                )
            }
        }
        // Only the owner is shown the mode setting and the tips; for anyone else they keep the
        // visibility the layout defines.
        if (voiceRoomManager.roomManager.isOwner) {
            binding.applyModelSettingLayout.setVisible()
            binding.tipsTv.setVisible()
        }
        binding.commonPager.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity())
        binding.commonPager.recyclerView.adapter = adapter
        // The first load runs before the retry handlers on the state layout are attached.
        loadData()
        // Tapping the error view or the empty view retries loadData.
        binding.commonPager.stateLayout.onError {
            setOnClickListener {
                loadData()
            }
        }
        binding.commonPager.stateLayout.onEmpty {
            setOnClickListener {
                loadData()
            }
        }
        // Only agreeBtn and disagreeBtn are registered as child click ids in ApplyAdapter; any
        // other id returns without acting. The AtomicReference holds the decision and is handed to
        // the response callback.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val agree = AtomicReference<Boolean?>(true)
            when (view.id) {
                R.id.agreeBtn -> agree.set(true)
                R.id.disagreeBtn -> agree.set(false)
                else -> return@setOnItemChildClickListener
            }
            // Assumes every adapter item is an ApplyItem.
            val applyItem = adapter.getItem(position) as ApplyItem
            val request = applyItem.request

            // 邀请上麦
            if (agree.get() == true) inviteUserTakeSeat(request)

            // A response is sent for both choices. For example, tapping agreeBtn on row 2 first
            // calls inviteUserTakeSeat for that row's request, then responds with true and hands
            // position 2 and the request to the callback object.
            voiceRoomManager.voiceRoom.responseRemoteRequest(
                request.requestId ?: "", agree.get() == true,
                ApplyTakeSeatBottomSheetDialogFragmentOnViewCreatedClosure5x1(
                    this, agree, adapter, position, request
                )
            )
        }
        // Registered only after the guard above passes, so a sheet dismissed for lacking
        // voiceRoomManager never registers the receiver.
        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(
            roomReceiver, IntentFilter().apply {
                addAction("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ON_REQUEST_RECEIVED")
            })

        // The diff callback is set on the adapter after the first loadData call has been issued.
        adapter.setDiffCallback(ApplyTakeSeatBottomSheetDialogFragmentOnViewCreatedClosure6())

    }

    /**
     * 邀请用户上麦
     *
     * @param request
     */
    internal fun inviteUserTakeSeat(request: RoomDefine.Request) {
        // Captured once so that every callback below refers to the same user.
        val userId = request.userId
        // The toast appears as soon as the invite is sent, before any outcome is known.
        ToastUtils.showShort("申请已失效，已向${request.userName}发出邀请上麦")
        // Passed unchanged as the third argument of takeUserOnSeatByAdmin.
        val offsetMills = 60
        // Passes -1 as the seat argument. All five callback outcomes (accepted, error, cancelled,
        // rejected and timeout) call deleteMeta with the same userId.
        val takeSeatRequest = voiceRoomManager.voiceRoom.takeUserOnSeatByAdmin(
            -1, userId,
            offsetMills, object : RoomDefine.RequestCallback {
                override fun onAccepted(roomId: String?, requestId: String?) {
                    // 接受上麦
                    deleteMeta(userId)
                }

                override fun onError(
                    roomId: String?, requestId: String?,
                    error: CommonDefine.Error?, message: String?
                ) {
                    deleteMeta(userId)
                }

                override fun onCancelled(roomId: String?, requestId: String?) {
                    // 邀请被撤销
                    deleteMeta(userId)
                }

                override fun onRejected(roomId: String?, requestId: String?, reason: String?) {
                    // 邀请被拒绝
                    deleteMeta(userId)
                }

                override fun onTimeout(roomId: String?, requestId: String?) {
                    // 邀请操作超时
                    deleteMeta(userId)
                }
            })
        // Broadcasts only when takeUserOnSeatByAdmin returns a request. The broadcast carries the
        // current user's id, nickname and avatar with the request id, plus the party id and the
        // key "takeUserOnSeatByAdminInfo-" followed by the user id; for example, user "u1" gives
        // the key takeUserOnSeatByAdminInfo-u1.
        takeSeatRequest?.run {
            val taskId = takeSeatRequest.requestId
            val taskInfo = SimpleUser(
                currentUserExt.userId ?: "",
                currentUserExt.nickname ?: "",
                currentUserExt.avatar ?: "",
                taskId
            )
            LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(Intent().apply {
                action = "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_SET_ROOM_META"
                putExtra(
                    "extra_common_params", taskInfo.toJson()
                )
                putExtra(
                    "extra_common_params1", voiceRoomManager.roomState.partyId
                )
                putExtra(
                    "extra_common_params2",
                    "takeUserOnSeatByAdminInfo-${userId}"
                )
            })
        }
    }

    private fun deleteMeta(userId: String) {
    }

    /**
     * Loads in two stages: seat applications come from voiceRoom, then the row details come from
     * the view model.
     */
    private fun loadData() {
        if (!isLoaded) {
            binding.commonPager.stateLayout.showLoading()
        }

        voiceRoomManager.voiceRoom.getSeatApplicationList(object : RoomDefine.RequestListCallback {

            override fun onSuccess(applicationList: MutableList<RoomDefine.Request>) {
                // User ids are mapped in the list's own order. The success handler object receives
                // the full list and this fragment; the failure handler receives only the fragment.
                viewmodel.loadApplyTakeSeatList(
                    applicationList.map { it.userId },
                    voiceRoomManager.roomState.partyId,
                    ApplyTakeSeatBottomSheetDialogFragmentLoadDataOnSuccessClosure1x2(
                        applicationList, this@ApplyTakeSeatBottomSheetDialogFragment
                    ),
                    ApplyTakeSeatBottomSheetDialogFragmentLoadDataOnSuccessClosure1x3(
                        this@ApplyTakeSeatBottomSheetDialogFragment
                    )
                )
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                // Shows the SDK's error message in the state layout, where a tap retries.
                binding.commonPager.stateLayout.showError(message)
            }
        })
    }

    class ApplyAdapter :
        BaseQuickAdapter<ApplyItem, BaseViewHolder>(R.layout.recyclerview_item_apply_tak_seat, null) {
        init {
            // These ids are the only ones that reach the fragment's child-click listener.
            addChildClickViewIds(R.id.agreeBtn, R.id.disagreeBtn)
        }


        override fun convert(holder: BaseViewHolder, item: ApplyItem) {
            val request = item.request
            // Loads with the application context and shows the default head image until the avatar
            // arrives.
            Glide
                .with(BaseApplication.context)
                .load(request.avatarUrl)
                .placeholder(R.mipmap.zentetec_default_head)
                .into(holder.getView<ImageView>(R.id.avatar))
            holder.setText(R.id.title, request.userName)
            // Draws the rich level into the level view at a height of 13dp.
            TextViewUtils.getRichLevel(
                holder.getView<RadiusTextView>(R.id.tvLevel),
                item.richLevel,
                AutoSizeUtils.dp2px(BaseApplication.context, 13f)
            )
            val ageGenderTv = holder.getView<AppCompatTextView>(R.id.ageGenderTv)
            // An age of 0 shows the "unknown" label instead of a number.
            ageGenderTv.text = if (item.age == 0) "未知" else "${item.age}"
            // Gender 1 gets the man icon and gender 2 the women icon, each with its own
            // background; any other value hides the view.
            when (item.gender) {
                1 -> {
                    ageGenderTv.setCompoundDrawablesWithIntrinsicBounds(
                        context.getDrawable(R.mipmap.zentetec_ic_man_small),
                        null,
                        null,
                        null
                    )
                    ageGenderTv.setBackgroundColor(
                        Color.parseColor("#86B1FF")
                    )
                    ageGenderTv.visibility = View.VISIBLE
                }
                2 -> {
                    ageGenderTv.setCompoundDrawablesWithIntrinsicBounds(
                        context.getDrawable(R.mipmap.zentetec_ic_women_small),
                        null,
                        null,
                        null
                    )
                    ageGenderTv.setBackgroundColor(
                        Color.parseColor("#FF86B1")
                    )
                    ageGenderTv.visibility = View.VISIBLE
                }
                else -> {
                    ageGenderTv.visibility = View.GONE
                }
            }
            holder.setText(R.id.likeNum, item.partyValue.toString())
            // Hidden when partyValue is zero or negative: 0 hides the count, while 5 shows "5".
            holder.setGone(R.id.likeNum, item.partyValue <= 0)
        }
    }
}
