/*
 * Shows a paged list of users for one of two list types and lets the user send a playmate request
 * from a row. The type and family flag come from the arguments written by newInstance. initData
 * asks the view model for a fresh first page, and the scroll listener asks for later pages. Pages
 * arrive through inviteListLiveData, keyed by whether they are a refresh, and a request's outcome
 * arrives through applyResultLiveData, which updates the row held in itemCache.
 */
package com.zy.gamapp.family.affinity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.FragmentAffinityInviteListBinding
import com.zy.gamapp.model.responseBean.UserBasesBean
import com.zy.gamlib.base.utils.LogUtils2
import com.zy.gamlib.base.utils.PageTrack
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@PageTrack
class AffinityInviteFragment :
    BaseMvvmFragment<FragmentAffinityInviteListBinding, AffinityViewModel>() {

    companion object {
        /**
         * Only INVITE_LIST matters to the requests: type == 0 is passed as the first argument of
         * every list request.
         */
        const val INVITE_LIST = 0
        const val PLAYMATE_LIST = 1
        const val TAG = "AffinityInviteFragmentTag"
        fun newInstance(type: Int, isFamily: Boolean) = AffinityInviteFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putBoolean("isFamily", isFamily)
            }
        }
    }

    private var type = 0
    private var isFamily = false
    override val viewModel: AffinityViewModel by lazy {
        ViewModelProvider(this).get(AffinityViewModel::class.java)
    }

    override fun initObserve() {
        viewModel.inviteListLiveData.observe(viewLifecycleOwner) {
            // A true key marks a refresh. The list is replaced, and the empty image shows only
            // when no users came back; a null response counts as empty.
            if (it.keys.contains(true)) {
                val response = it[true]
                if (response?.userBaseList.isNullOrEmpty()) {
                    adapter.setList(emptyList())
                    binding.ivEmpty.setVisible()
                } else {
                    adapter.setList(response?.userBaseList.orEmpty())
                    binding.ivEmpty.setGone()
                }
            } else {
                // A false key is a further page, which is appended as is. A missing response is
                // ignored, and a null user list adds nothing.
                val response = it[false] ?: return@observe
                adapter.addList(response.userBaseList ?: emptyList())
            }
        }
        viewModel.applyResultLiveData.observe(viewLifecycleOwner) {
            // Only 0 is treated as success; any other result leaves the list untouched.
            if (it == 0) {
                ToastUtil.toastShortMessage("已结成玩伴关系")
                EventBusHelper.getDefault().post(MessageEvent(154))
                // Marks the row the request came from and redraws only that row. If that row is no
                // longer in the list, indexOf gives -1 and nothing is redrawn.
                itemCache?.invited = true
                val findIndexOf = adapter.items.indexOf(itemCache)
                if (findIndexOf != -1) {
                    adapter.notifyItemChanged(findIndexOf)
                }
            }

        }
    }

    /**
     * The adapter is created on first access and captures type and isFamily at that moment, so
     * initView reads the arguments before it touches the adapter.
     */
    private val adapter by lazy {
        AffinityInviteListAdapter(requireActivity().supportFragmentManager, type, isFamily) {
            // Stored so the result observer knows which row to update. A second request made
            // before the first one answers overwrites it.
            itemCache = it
            viewModel.playmateOperations(action = 2, userId = it.userId.toString(), 0)
        }
    }
    var itemCache: UserBasesBean? = null

    override fun initView() {
        type = arguments?.getInt("type") ?: 0
        isFamily = arguments?.getBoolean("isFamily") ?: false
        binding.rvInvite.layoutManager = LinearLayoutManager(context)
        binding.rvInvite.adapter = adapter
        binding.rvInvite.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // For example, with 20 items, reaching position 15 or later (20 − 5) requests the
                // next page. While isLoadingMore is set, further scroll events start no request.
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val total = layoutManager.itemCount
                // Load the next page when the list is scrolled near its end
                if (lastVisible >= total - 5 && !viewModel.isLoadingMore) {
                    viewModel.getInviteAffinityList(
                        type == 0,
                        refresh = false,
                        withFamily = isFamily
                    )
                }
            }
        })

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Event 155 reloads the list from the first page, the same way initData does.
        if (event.type == 155) {
            LogUtils2.d(TAG, "refresh")
            viewModel.getInviteAffinityList(type == 0, refresh = true, withFamily = isFamily)
        }
    }
    override fun initData() {
        viewModel.getInviteAffinityList(type == 0, refresh = true, withFamily = isFamily)
    }
}
