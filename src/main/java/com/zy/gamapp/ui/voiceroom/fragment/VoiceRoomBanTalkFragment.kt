/*
 * Shows a paged list of users barred from talking in a voice room and lets an admin lift each ban.
 * initView takes the room manager and party id from a RoomManagerBottomSheetFragment parent and
 * wires the adapter and a DataLoaderPresenter around one shared list. initData fetches the first
 * page, and the adapter's load-more callback fetches later ones. Tapping a row's button sends a
 * zero-second ban through the activity-scoped RoomViewModel; on success the row is removed and a
 * local broadcast announces the change.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.vm.RoomViewModel
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.FragmentRoomBanListBinding
import com.zy.gamapp.family.DataLoaderPresenter
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.ui.voiceroom.adapter.BanTalkAdapter
import com.zy.gamapp.ui.voiceroom.bean.OptUser
import com.zy.gamapp.ui.voiceroom.bean.UsersBanTalk
import com.zy.gamlib.base.BaseApplication

class VoiceRoomBanTalkFragment : BaseMvvmFragment<FragmentRoomBanListBinding, VoicePartyViewModel>() {
    lateinit var recyclerView: RecyclerView
    lateinit var voiceRoomManager: VoiceRoomManager
    var partyId = 0L
    lateinit var dataLoaderPresenter: DataLoaderPresenter<OptUser>
    private var selectedIndex = -1
    var initialPage = 1
    var adapter: BanTalkAdapter = BanTalkAdapter()
    /**
     * The same instance is handed to the adapter through setNewInstance and to the presenter, so
     * both work on one list.
     */
    var list: ArrayList<OptUser> = ArrayList()

    override val viewModel: VoicePartyViewModel by viewModels()

    /**
     * Scoped to the activity, so this instance is shared with any other fragment of the same
     * activity that asks for RoomViewModel.
     */
    private val roomViewModel: RoomViewModel by lazy {
        ViewModelProvider(requireActivity())[RoomViewModel::class.java]
    }


    companion object {
        fun create(): VoiceRoomBanTalkFragment = VoiceRoomBanTalkFragment()
    }

    fun removeItem(index: Int, user: OptUser) {
        // The position is looked up again when the reply arrives; the bounds check skips removal if
        // the list has since shrunk below it.
        if (index != -1 && adapter.data.size > index) {
            adapter.remove(adapter.getItem(index))
            // Once the last row is removed, the state layout switches to its empty view instead of
            // showing a blank list.
            if (adapter.data.isEmpty()) {
                binding.commonPager.stateLayout.showEmpty()
            }
        }
    }

    /**
     * The ban is lifted by sending a ban of zero seconds for the user's beOptUid in the current
     * room.
     */
    private fun removeFromBanList(index: Int, user: OptUser) {
        showLoading()
        roomViewModel.disableSendingMessageByAdmin(
            voiceRoomManager.roomState.roomId,
            partyId,
            voiceRoomManager.roomState.ownerId,
            user.beOptUid.toString(),
            seconds = 0,
            success = {
                hideLoading()
                if (it.resultCode == 0) {
                    hideLoading()
                    // The row is found again by the user object rather than the tapped position,
                    // since the list may have changed meanwhile; indexOf gives -1 if the user is
                    // gone, and removeItem then does nothing.
                    removeItem(adapter.data.indexOf(user), user)
                    ToastUtil.toastShortMessage("解除禁言成功")
                    // The broadcast carries userId under "extraCommon", not the beOptUid used in
                    // the request.
                    val intent = Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_MEMBER_BAN_TALK_UPDATE")
                    intent.putExtra("extraCommon", user.userId)
                    LocalBroadcastManager.getInstance(BaseApplication.context)
                        .sendBroadcast(intent)
                } else {
                    hideLoading()
                    ToastUtil.toastShortMessage("操作失败: ${it.resultInfo}")
                }
            },
            error = {
                hideLoading()
                ToastUtil.toastShortMessage("网络异常")
            }
        )
    }

    override fun initView() {
        (parentFragment)?.also {
            if (it is RoomManagerBottomSheetFragment) {
                partyId = it.voiceRoomManager.roomState.partyId
                voiceRoomManager = it.voiceRoomManager
            }
        }
        // Without a matching parent, partyId stays 0, so nothing below runs and loadData later
        // returns at its isInitialized check.
        if (partyId <= 0L) {
            return
        }
        binding.commonPager.stateLayout.showLoading()
        recyclerView = binding.commonPager.recyclerView
        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        dataLoaderPresenter = DataLoaderPresenter<OptUser>(
            adapter = adapter,
            recyclerView = recyclerView,
            swipeRefreshLayout = SwipeRefreshLayout(requireActivity()),
            stateLayout = binding.commonPager.stateLayout,
            list = list
        )
        dataLoaderPresenter.pageMax = 30
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_item_btn) {
                // Only taps on the item's button view start a removal.
                removeFromBanList(position, adapter.getItem(position))
            }
        }
    }

    fun loadData() {
        if (!::dataLoaderPresenter.isInitialized) {
            return
        }
        // The counter is advanced before the request, and the requested page is kept locally. For
        // example, with the counter at 2, page 2 is requested and the counter becomes 3; if page 2
        // fails, the counter goes back to 2 so the next load-more asks for page 2 again.
        val currentPage = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage = dataLoaderPresenter.currentPage + 1
        viewModel.getBanTalkList(partyId, currentPage, object : GamResponseObserver<UsersBanTalk>(this) {
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                // A failure on the first page replaces the whole list with the error view, while
                // later failures only mark load-more as failed.
                if (currentPage == 1) {
                    binding.commonPager.stateLayout.showError(msg)
                } else {
                    dataLoaderPresenter.currentPage = currentPage
                    adapter.loadMoreModule.loadMoreFail()
                }
            }

            override fun onSuccessful(resp: GamResponse<UsersBanTalk>) {
                if (resp.resultCode == 0) {
                    // Missing data counts as an empty page, and a fresh copy of the list is passed
                    // to the presenter.
                    val result = resp.data?.partyUserForbids ?: ArrayList()
                    dataLoaderPresenter.loadDataSuccess(currentPage, ArrayList(result))
                } else {
                    if (currentPage == 1) {
                        binding.commonPager.stateLayout.showError(resp.resultInfo)
                    } else {
                        dataLoaderPresenter.currentPage = currentPage
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            }
        })
    }


    override fun initData() {
        // Relies on initView having run first; otherwise loadData returns without fetching.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
