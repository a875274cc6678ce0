/*
 * Lists users for the share sheet in pages: load asks the activity-scoped FamilyViewModel for one
 * page, and its callback passes the mapped users to loaded or the message to failed. Those two
 * update the adapter, the swipe refresh, the load-more state and the state layout. Refresh reloads
 * page 1, load more asks for page + 1, and page advances only in loaded. Subclasses change the
 * query through getLikeType, or override load and still reuse loaded and failed.
 */
package com.zy.gamapp.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.CommonRecyclerviewPagerBinding
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.ImageLoader2

/**
 * A page of the share sheet: the users I follow (getLikeType 1; FansFragment: my fans, 2). Tapping
 * a user hands it to the sheet, which invites or shares by its shareType.
 */
open class FollowFragment : Fragment() {

    /** One user a page lists: id, nickname and avatar */
    data class ShareUser(val userId: String, val name: String, val headUrl: String)

    /**
     * The sheet that receives a tapped user; while it is null, a tap does nothing.
     */
    var shareUserListsBottomSheetDialogFragment: ShareUserListsBottomSheetDialogFragment? = null
    var share: Int = 0

    protected lateinit var binding: CommonRecyclerviewPagerBinding
    protected val adapter = ShareUserAdapter()
    /**
     * The last page shown. It is set only in loaded, so after a failed load more the next attempt
     * asks for the same page again (page 2 shown, page 3 fails, the retry asks for 3).
     */
    protected var page = 1

    /**
     * Scoped to the host activity, so every page of the sheet in the same activity gets the same
     * FamilyViewModel.
     */
    protected val viewModel: FamilyViewModel by lazy {
        ViewModelProvider(requireActivity())[FamilyViewModel::class.java]
    }

    /**
     * Sent as the query's like type; subclasses override it to list a different relation.
     */
    open fun getLikeType(): Int {
        return 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonRecyclerviewPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val user = adapter.data[position]
            shareUserListsBottomSheetDialogFragment?.inviteUserJoinFamily(user.userId, user.name, user.headUrl)
        }
        // Load more and pull-to-refresh both go through load, which subclasses may override.
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        binding.swipeRefreshLayout.setOnRefreshListener { load(1) }
        binding.stateLayout.showLoading()
        load(1)
    }

    /** Loads page (1 = from the start) and shows it through loaded */
    open fun load(page: Int) {
        viewModel.queryFollows(page, getLikeType(), object : GamResponseObserver<GetTargetUsersResponse>(this) {
            override fun onSuccessful(response: GamResponse<GetTargetUsersResponse>) {
                // A null list gives an empty page. Missing nicknames and avatars become empty
                // strings, and the numeric id is turned into text.
                val users = response.data?.userList.orEmpty().map {
                    ShareUser(it.userId.toString(), it.nickName ?: "", it.headImgUrl ?: "")
                }
                loaded(page, users)
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                failed(msg)
            }
        })
    }

    protected fun loaded(page: Int, users: List<ShareUser>) {
        // A response that arrives after the fragment is detached is dropped without touching the
        // views.
        if (!isAdded) return
        this.page = page
        binding.swipeRefreshLayout.isRefreshing = false
        // Page 1 replaces the list, on the first load or a refresh; later pages append.
        if (page == 1) adapter.setList(users) else adapter.addData(users)
        // A short page ends paging. With PAGE_SIZE 20, a page of 20 lets load more fire again,
        // while a page of 7 shows the end.
        if (users.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        if (adapter.data.isEmpty()) binding.stateLayout.showEmpty("暂无用户") else binding.stateLayout.showContent()
    }

    protected fun failed(msg: String) {
        // Rows already shown are kept; the error page appears only when nothing is listed.
        if (!isAdded) return
        binding.swipeRefreshLayout.isRefreshing = false
        adapter.loadMoreModule.loadMoreFail()
        if (adapter.data.isEmpty()) binding.stateLayout.showError(msg)
    }

    class ShareUserAdapter : BaseQuickAdapter<ShareUser, BaseViewHolder>(R.layout.item_share_user), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ShareUser) {
            ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.avatar), item.headUrl)
            holder.setText(R.id.title, item.name)
        }
    }

    companion object {
        const val PAGE_SIZE = 20

        /**
         * Sets the sheet and share directly on the new instance rather than through arguments.
         */
        fun create(shareUserListsBottomSheetDialogFragment: ShareUserListsBottomSheetDialogFragment, share: Int): FollowFragment {
            val fragment = FollowFragment()
            fragment.shareUserListsBottomSheetDialogFragment = shareUserListsBottomSheetDialogFragment
            fragment.share = share
            return fragment
        }
    }
}
