/*
 * Shows a paged list of a voice party's managers and lets a tap on a row's unbind control revoke
 * that user's role. initView copies partyId and voiceRoomManager from the parent sheet, then wires
 * the adapter and a DataLoaderPresenter around one shared list. initData calls loadData, which
 * asks VoicePartyViewModel for a page and hands the rows to the presenter. Revoking goes through
 * RoomViewModel.changeUserRole; on success the row is removed locally, and the empty layout
 * appears once none remain.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.vm.RoomViewModel
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.FragmentRoomBanListBinding
import com.zy.gamapp.family.DataLoaderPresenter
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.ui.voiceroom.bean.OptUser
import com.zy.gamapp.ui.voiceroom.bean.Users
import unnamed.RoomManagerAdapter

class VoiceRoomManagerListFragment : BaseMvvmFragment<FragmentRoomBanListBinding, VoicePartyViewModel>() {

    /**
     * Assigned only when the parent is RoomManagerBottomSheetFragment; the click listener that
     * reads it is registered only in that case, so it is set before any use.
     */
    private lateinit var voiceRoomManager: VoiceRoomManager

    /**
     * Both view models are scoped to this fragment by viewModels(), so they are separate instances
     * from any held by the parent.
     */
    private val voicePartyViewModel by viewModels<VoicePartyViewModel>()
    private val roomViewModel by viewModels<RoomViewModel>()
    lateinit var recyclerView: RecyclerView
    private var partyId: Long = 0L

    private fun onRemovalDone() {
        //解绑成功 做额外的操作
    }


    private var startPage: Int = 1

    // 当前 P位的key
    private var selectedPosition = -1

    //适配器
    var adapter = RoomManagerAdapter()
    /**
     * The same list object is handed to both the adapter and the presenter.
     */
    var list = arrayListOf<OptUser>()

    //页面帮助类
    lateinit var dataLoaderPresenter: DataLoaderPresenter<OptUser>

    override fun initView() {


        // 获取 RoomManagerBottomSheetFragment 的实例
        val roomBanBottomSheet = parentFragment as? RoomManagerBottomSheetFragment
        roomBanBottomSheet?.apply {
            // 访问 voiceRoomManager 和其他属性
            this@VoiceRoomManagerListFragment.partyId = this.voiceRoomManager.roomState.partyId
            this@VoiceRoomManagerListFragment.voiceRoomManager = this.voiceRoomManager
        }

        // Without a RoomManagerBottomSheetFragment parent, partyId stays 0 and setup stops here;
        // the list, adapter and presenter are never set up, so loadData then returns without
        // loading.
        if (partyId <= 0) {
            return
        }

        var stateLayout = binding.commonPager.stateLayout
        // 进入页面时显示 Loading 布局
        stateLayout.showLoading()

        //初始化列表
        recyclerView = binding.commonPager.recyclerView
        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        // This SwipeRefreshLayout is created in code and is not added to any view here.
        val swipeRefreshLayout = SwipeRefreshLayout(requireActivity())
        dataLoaderPresenter = DataLoaderPresenter(
            adapter,
            recyclerView,
            swipeRefreshLayout = swipeRefreshLayout,
            stateLayout = binding.commonPager.stateLayout,
            list
        )
        dataLoaderPresenter.pageMax = 30
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.unBindTv) {
                selectedPosition = position
                val bean = this.adapter.getItem(selectedPosition)

                // partyId and ownerId are read from the live room state at tap time, not from the
                // cached partyId field.
                roomViewModel.changeUserRole(
                    bean.userId.toString(),
                    voiceRoomManager.roomState.partyId,
                    voiceRoomManager.roomState.ownerId,
                    2,
                    success = { response ->
                        // 请求成功，尝试解析结果
                        if (response.resultCode == 0) {

                            ToastUtils.showShort("已撤销")
                            // The row is found again by its bean when the response arrives, so
                            // other taps before this reply do not change which row is removed.
                            removeItem(adapter.data.indexOf(bean), bean)
                            onRemovalDone()
                        } else {
                            // 如果有错误信息，提取错误
                            response.resultInfo?.let {
                                // A null or blank resultInfo shows no toast, so that failure
                                // passes without a message.
                                if (it.isNotBlank()) {
                                    ToastUtils.showShort(it)
                                }
                            }

                        }

                    },
                    error = { e ->
                        ToastUtils.showShort("网络异常")
                    }
                )

            }

        }

    }

    /**
     * A position of -1 (the bean is no longer in the list) or one past the end does nothing.
     * Example: with one row left, removing position 0 empties the data and switches to the empty
     * layout.
     */
    fun removeItem(posi: Int, bean: OptUser) {
        if (posi != -1 && adapter.data.size > posi) {
            val item = adapter.getItem(posi)
            adapter.remove(item)
            if (adapter.data.isEmpty()) {
                binding.commonPager.stateLayout.showEmpty() // 列表为空时显示空布局
            }

        }
    }


    override fun initData() {
        // 加载数据
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun loadData() {
        // Returns when initView stopped early or has not yet built the presenter.
        if (!::dataLoaderPresenter.isInitialized) {
            return
        }
        // 更新当前页码
        val nextPage = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage = nextPage + 1
        viewModel.getManagerList(partyId, nextPage, object :
            GamResponseObserver<Users>(this) {

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                // 第一次请求失败时显示错误页面
                if (nextPage == 1) {
                    binding.commonPager.stateLayout.showError(msg)
                }
            }

            override fun onSuccessful(response: GamResponse<Users>) {
                //处理结果
                val users: Users? = response.data
                if (response.resultCode == 0) {
                    // Null data or a null userList becomes an empty page, which still reaches the
                    // presenter.
                    val dataList: List<OptUser> = users?.userList ?: emptyList()
                    // 请求成功完成
                    dataLoaderPresenter.loadDataSuccessComplete(
                        nextPage, ArrayList<OptUser>(dataList)
                    )
                } else {
                    // A non-zero result code on a later page is dropped with no message.
                    if (nextPage == 1) {
                        binding.commonPager.stateLayout.showError(response.resultInfo)
                    }
                }
            }
        })
    }

    /**
     * Fragment 工厂，负责创建 VoiceRoomManagerListFragment 实例
     */
    companion object Factory {
        /**
         * Takes no arguments because the fragment reads its room from its parent, so it must be
         * added as a child of RoomManagerBottomSheetFragment.
         */
        fun create(): VoiceRoomManagerListFragment {
            return VoiceRoomManagerListFragment()
        }

    }


    /**
     * Hands the base class the fragment-scoped VoicePartyViewModel that loadData uses.
     */
    override val viewModel: VoicePartyViewModel
        get() = voicePartyViewModel

}
