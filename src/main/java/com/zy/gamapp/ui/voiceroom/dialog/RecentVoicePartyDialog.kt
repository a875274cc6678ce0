/*
 * Shows a popup of recent voice parties with exit, minimize and follow actions, and keeps its own
 * ViewModelStore so the VoicePartyViewModel lives exactly as long as the popup. In onCreate it
 * binds the views, renders the follow state, sets up the list, requests the recent parties and
 * wires the clicks. Exit, minimize and room taps are passed to the RoomActionListener and then
 * close the popup; follow taps call likeOwner and report the new state back. Because initView
 * reads liked during onCreate, the host should call setLike, setListener and set the ids before
 * the popup is created.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.config.CallConfig
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.ui.voiceroom.adapter.VoiceListAdapter
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import com.zy.gamapp.utils.CommonUtils

class RecentVoicePartyDialog(context: Context) : BasePopupView(context) , ViewModelStoreOwner {

    /**
     * ViewModelProvider(this) uses this popup as the store owner, so every access gets the same
     * instance until the store is cleared.
     */
    val viewModel by lazy { ViewModelProvider(this).get(VoicePartyViewModel::class.java) }

    /**
     * Callbacks the host implements; the popup itself never exits, minimizes or enters a room.
     */
    interface RoomActionListener {
        fun onExitClicked()
        fun onMinimizeClicked()
        fun onEnterRoom(partyId: String, isHost: Boolean, id: Long)
        fun onFollowChanged(liked: Boolean)
    }

    /**
     * Both ids are sent to likeOwner and stay 0 unless the host sets them.
     */
    var anchorUserId: Long = 0
    var partyId: Long = 0


    /**
     * Follow state; it chooses between code 1 (follow) and 2 (unfollow) and drives the label and
     * icon.
     */
    private var liked = false
    private var followIcon: ImageView? = null
    private var followText: TextView? = null
    private var exitText: TextView? = null
    private var exitIcon: ImageView? = null
    private var minimizeText: TextView? = null
    private var minimizeIcon: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var listener: RoomActionListener? = null
    private var voiceListAdapter: VoiceListAdapter? = null

    var moreRoomTv :TextView? = null



    override fun getImplLayoutId(): Int = R.layout.dialog_recent_party_room0

    override fun getInnerLayoutId(): Int = R.layout.dialog_recent_party_room0

    fun isLiked(): Boolean = liked

    fun setLike(like: Boolean) {
        liked = like
    }

    fun setListener(callback: RoomActionListener) {
        listener = callback
    }

    override fun onCreate() {
        super.onCreate()
        // Clearing the store on ON_DESTROY lets the view model be cleared with the popup. The
        // store field is declared further down, but it is set during construction, so it already
        // exists when onCreate runs.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) store.clear()
        })

        exitText = findViewById(R.id.tvExit)
        exitIcon = findViewById(R.id.ivExit)
        minimizeText = findViewById(R.id.tvMinimize)
        minimizeIcon = findViewById(R.id.ivMinimize)
        followText = findViewById(R.id.tvFollow)
        followIcon = findViewById(R.id.ivFollow)
        recyclerView = findViewById(R.id.rcvRoom)
        moreRoomTv= findViewById(R.id.moreRoomTv)

        // The label and icon are drawn before any click can change liked.
        initView()
        setupRecyclerView()

        loadPartyList()

        //  精确设置每个点击范围
        exitText?.setOnSingleClickListener {
            // The listener is told first and the popup closes afterwards; with no listener set,
            // the tap only closes the popup.
            listener?.onExitClicked()
            dismiss()
        }

        exitIcon?.setOnSingleClickListener {
            listener?.onExitClicked()
            dismiss()
        }

        minimizeText?.setOnSingleClickListener {
            listener?.onMinimizeClicked()
            dismiss()
        }

        minimizeIcon?.setOnSingleClickListener {
            listener?.onMinimizeClicked()
            dismiss()
        }

        followText?.setOnSingleClickListener {
            // The code is picked from the current state: when liked is false it sends 1, and a
            // successful reply then sets liked to true.
            sendFollowRequest(if (!isLiked()) 1 else 2)
        }

        followIcon?.setOnSingleClickListener {
            sendFollowRequest(if (!isLiked()) 1 else 2)
        }
    }

    private fun setupRecyclerView() {
        voiceListAdapter = VoiceListAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = voiceListAdapter
        // The item mask uses 15% alpha.
        voiceListAdapter?.setMaskColor(CommonUtils.toHexAlpha(0.15f))
        voiceListAdapter?.setTitleColor("#FFFFFF")        // 标题字体颜色
        voiceListAdapter?.setSubtitleColor("#888888")     // 副标题字体颜色




        // Checks run in order: during a call only a toast shows and the popup stays open; if the
        // model check fails nothing happens; a null item or an empty roomId is ignored; otherwise
        // the room is entered and the popup dismissed.
        voiceListAdapter?.setOnItemClickListener { adapter, view, position ->

            val item = voiceListAdapter?.getItem(position) as VoicePartyList?

            if (CallConfig.isCalling) {
                ToastUtil.toastShortMessage("通话中,请稍后再试")
            } else {
                val context = this.context
                if (CommonUtils.checkModelEnabledAndCertified(context)) {
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.roomId)) {

                            // isHost compares strings, so userId "123" matches partyOwner 123.
                            listener?.onEnterRoom(item.roomId!!,
                                UserInfo.getInstance().userId == item.partyOwner.toString(),
                                item.id
                            )

                            dismiss()
                        }
                    }
                }

            }
       }




    }
    /**
     * Only reflects liked; it is called again after every successful follow change.
     */
    private fun initView() {

        if (liked) {
            followText?.text = "已关注"
            followIcon?.setImageResource(R.mipmap.zentetec_ic_recent_party_like)
        } else {
            followText?.text = "关注派对"
            followIcon?.setImageResource(R.mipmap.zentetec_ic_recent_party_unlike)
            }
    }
        override fun dismiss() {
            super.dismiss()

        }

    /**
     * resultCode 0 fills the list and any other code shows resultInfo. This observer is not tied
     * to the popup's lifecycle, unlike the follow request.
     */
    private fun loadPartyList() {
        viewModel.getRecentParty (object :
            GamResponseObserver<VoicePartyResponse>() {
            override fun onSuccessful(response: GamResponse<VoicePartyResponse>) {
                if (response.resultCode == 0) {
                    updateVoicePartyList(response.data)
                } else {
                    ToastUtil.toastShortMessage(response.resultInfo)
                }
            }
        })
    }

    private fun updateVoicePartyList(voicePartyResponse: VoicePartyResponse?) {
        // The adapter receives the list even when it is null.
        voiceListAdapter?.setList(voicePartyResponse?.voicePartyInfos)

        // The more-rooms link is shown only for a non-empty list and hidden for an empty one.
        voicePartyResponse?.voicePartyInfos?.let {
            if (it.isEmpty()) {

                moreRoomTv?.setGone()
            } else {
                moreRoomTv?.visibility = View.VISIBLE

            }

        }
        // A null list also hides the link, since the let block above is skipped.
        if (voicePartyResponse?.voicePartyInfos == null){
            moreRoomTv?.setGone()
        }

    }



    /**
     * Sends 1 to follow or 2 to unfollow; liked changes only after the server returns resultCode
     * 0.
     */
    private fun sendFollowRequest(follow: Int) {
        viewModel.likeOwner(anchorUserId, partyId, follow, object : LifecycleResponseObserver<Empty>(this)
        {
            override fun onSuccessful(response: GamResponse<Empty>) {
                if (response.resultCode == 0) {
                        if (follow == 1) {
                            setLike(true)
                            ToastUtil.toastShortMessage("关注成功")

                        } else {
                            setLike(false)
                            ToastUtil.toastShortMessage("取消关注")
                        }
                    // The view is redrawn before the host is told, so both see the same state.
                    initView()
                    listener?.onFollowChanged(isLiked())
                } else {
                    ToastUtil.toastShortMessage(response.resultInfo)
                }
            }
            // After the base handling, the failure message is shown; liked stays unchanged.
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
              ToastUtil.toastShortMessage(msg)
            }

        })
    }



    /**
     * One store is created per popup instance and returned from viewModelStore.
     */
    private val store = ViewModelStore()

    /**
     * One store is kept for the dialog's life and cleared when the dialog is destroyed.
     */
    override val viewModelStore: ViewModelStore get() {
        return store
    }
}
