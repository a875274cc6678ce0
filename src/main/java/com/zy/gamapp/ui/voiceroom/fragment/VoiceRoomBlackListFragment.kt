/*
 * Shows a paged list of users blocked from a voice party and lets each one be removed. initView
 * takes the party id and room manager from a parent RoomManagerBottomSheetFragment, binds the
 * adapter and a DataLoaderPresenter to one shared list, and sets the load-more and remove-button
 * listeners. loadData asks the VoicePartyViewModel for one page at a time and passes results to
 * the presenter. A successful remove call deletes the row locally. loadData does nothing until
 * initView has built the presenter, which happens only when a positive party id was found.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.vm.RoomViewModel
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.databinding.FragmentRoomBanListBinding
import com.zy.gamapp.family.DataLoaderPresenter
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.ui.voiceroom.bean.OptUser
import com.zy.gamapp.ui.voiceroom.bean.Users
import unnamed.RoomBlackListAdapter

class VoiceRoomBlackListFragment :
    BaseMvvmFragment<FragmentRoomBanListBinding, VoicePartyViewModel>() {

    /**
     * Stays 0 unless the parent is a RoomManagerBottomSheetFragment, and then initView stops
     * before any list setup.
     */
    private var partyId = 0L
    lateinit var dataLoaderPresenter: DataLoaderPresenter<OptUser>
    lateinit var voiceRoomManager : VoiceRoomManager
    private val startPage = 1
    private val partyViewModel: VoicePartyViewModel by viewModels()
    /**
     * Lazy, so the activity-scoped RoomViewModel is fetched on the first getRoomViewModel call,
     * after the fragment is attached.
     */
    private val roomViewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)
    }
    companion object {
        fun newInstance(): VoiceRoomBlackListFragment {
            val fragment = VoiceRoomBlackListFragment()
            return fragment
        }
    }
    lateinit var recyclerView:RecyclerView
    var adapter = RoomBlackListAdapter()
    /**
     * The same list instance is handed to both the adapter and the presenter, so pages the
     * presenter adds appear in the adapter.
     */
    var list = arrayListOf<OptUser>()
    override fun initView() {

        val parent = parentFragment
        if (parent != null && parent is RoomManagerBottomSheetFragment) {
            partyId = parent.voiceRoomManager.roomState.partyId

            voiceRoomManager = parent.voiceRoomManager
        }
        // Ensures the shared room view model is created.
        getRoomViewModel()

        // With no party id, recyclerView and dataLoaderPresenter stay uninitialized and loadData
        // returns early.
        if (partyId <= 0) {
            return
        }

        binding.commonPager.stateLayout.showLoading()

        recyclerView = binding.commonPager.recyclerView

        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        dataLoaderPresenter = DataLoaderPresenter(
            adapter,
            recyclerView,
            SwipeRefreshLayout(requireActivity()),
            binding.commonPager.stateLayout,
            list
        )
        dataLoaderPresenter.pageMax = 30
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        adapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.remove_btn) {
                removeUser(i, adapter.getItem(i))
            }
        }
    }




    /**
     * Passing -1, the default or an indexOf miss, or an index past the end leaves the list
     * unchanged; removing the last row switches the page to the empty state.
     */
    fun removeItem(position: Int = -1) {
        if (position != -1 && adapter.data.size > position) {
            adapter.remove(adapter.getItem(position))
            if (adapter.data.isNullOrEmpty()) {
                binding.commonPager.stateLayout.showEmpty()
            }
        }
    }

    fun removeUser(position: Int, optUser: OptUser) {
        viewModel.removeFromBlackList(
            optUser.userId.toString(),
            object : LifecycleResponseObserver<Empty>(this) {
                override fun onSuccessful(response: GamResponse<Empty>) {
                    super.onSuccessful(response)
                    if (response.resultCode == 0) {
                        // The index is looked up again when the reply arrives, so a row that moved
                        // or was already removed is still handled right; a miss gives -1 and is
                        // ignored.
                        removeItem(adapter.data.indexOf(optUser))
                    }
                }
            })
    }

    fun loadData() {
        if (!::dataLoaderPresenter.isInitialized) {
            return
        }
        // The page is captured before the counter moves on, so both callbacks know which page they
        // answer; for example, requesting page 2 sets the counter to 3, and a failure sets it back
        // to 2 so the next load-more retries page 2.
        val currentPage: Int = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage = dataLoaderPresenter.currentPage + 1
        viewModel.getBlackList(currentPage, object : GamResponseObserver<Users>(this) {
            override fun onSuccessful(response: GamResponse<Users>) {
                if (response.resultCode == 0) {
                    // A missing data body is treated as an empty page.
                    val newList = response.data?.userList ?: arrayListOf()

                    dataLoaderPresenter.loadDataSuccess(currentPage, ArrayList(newList))
                } else {
                    // A failed first page replaces the view with the error state; a failed later
                    // page only marks load-more failed and keeps the rows already shown.
                    if (currentPage == startPage)
                        binding.commonPager.stateLayout.showError(response.resultInfo)
                    else {
                        dataLoaderPresenter.currentPage = currentPage
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            }

            override fun onFailure(errorCode: Int, message: String) {
                super.onFailure(errorCode, message)
                if (currentPage == startPage)
                    binding.commonPager.stateLayout.showError(message)
                else {
                    dataLoaderPresenter.currentPage = currentPage
                    adapter.loadMoreModule.loadMoreFail()
                }
            }
        })

    }

    override val viewModel: VoicePartyViewModel
        get() = partyViewModel
    fun getRoomViewModel()  = roomViewModelLazy.value

    /**
     * Starts the first page load with the presenter's starting page.
     */
    override fun initData() {
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }
}
