/*
 * Shows the signed-in user's family members a page at a time, loaded through
 * FamilyViewModel.queryFamilyMembers into MemberAdapter, which is built on this activity's list.
 * load(page) is the only loading path: the first load, pull-to-refresh and load-more all go
 * through it. Page 1 replaces the rows, later pages append them, and the page field moves only
 * after a page arrives. Rows leave the list through adapter.removeAt, called from the management
 * sheet's kickoff block or from the clear button, so list[position] keeps matching the rows on
 * screen. Subclasses change the more icon, the tap and the toolbar button by overriding the open
 * members.
 */
package com.zy.gamapp.family

import actions.ConfirmAction
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.ActivityFamilyMemberListBinding
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.ImageLoader2
import family.state.FamilyCache

/**
 * The members of the own family, a page of 20 at a time. Tapping a member opens the management
 * sheet of one's position (clickMore; TransOwnerActivity hands the family over instead); the clan
 * elder also gets a button that removes the members whose accounts were closed.
 */
open class FamilyMemberListActivity : BaseMvvmActivity<ActivityFamilyMemberListBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()

    /**
     * The adapter is built on this list, and setList, addData and removeAt change it in place, so
     * list[position] here is the row that was tapped.
     */
    val list = ArrayList<FamilyMemberListItem>()
    val adapter = MemberAdapter(list)
    /**
     * The last page that loaded successfully; load-more asks for page + 1, so after a failed page
     * the retry asks for the same number again.
     */
    private var page = 1

    /**
     * A subclass returns false to hide the more icon on every row and to send every tap to
     * clickMore.
     */
    open val isShowMemberMore: Boolean
        get() = true

    override fun initView() {
        binding.toolBar.toolbarBackAll.setOnSingleClickListener { onBackPressed() }
        binding.toolBar.toolbarTitle.text = "家族成员"
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.showMore = isShowMemberMore
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = list[position]
            // While the more icon is shown, a member whose accountStatus is not 0 does not open
            // the sheet; every other tap, and every tap when isShowMemberMore is false, goes to
            // clickMore.
            if (item.userBase.accountStatus != 0 && isShowMemberMore) {
                FamilyMemberListActivityInitViewClosure4x1()
            } else {
                clickMore(adapter, view, position)
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        // Refreshing reloads page 1, which replaces all rows and sets page back to 1.
        binding.swipeRefreshLayout.setOnRefreshListener { load(1) }
        addClearMemberBtn()
    }

    override fun initData() {
        // The loading state stays up until the first answer switches the layout to content, empty
        // or error.
        binding.stateLayout.showLoading()
        load(1)
    }

    /**
     * The parameter shadows the field; the field is set from it only in onSuccessful.
     */
    private fun load(page: Int) {
        viewModel.queryFamilyMembers(page, PAGE_SIZE, object : GamResponseObserver<FamilyMembers>(this) {
            override fun onSuccessful(response: GamResponse<FamilyMembers>) {
                binding.swipeRefreshLayout.isRefreshing = false
                val members = response.data?.members.orEmpty()
                this@FamilyMemberListActivity.page = page
                if (page == 1) adapter.setList(members) else adapter.addData(members)
                // A short page ends load-more. Example: with 45 members, pages 1 and 2 bring 20
                // each, page 3 brings 5, and since 5 < 20 the footer shows the end.
                if (members.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                // This is checked after the rows change, so an empty first page shows "暂无成员".
                if (list.isEmpty()) binding.stateLayout.showEmpty("暂无成员") else binding.stateLayout.showContent()
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                binding.swipeRefreshLayout.isRefreshing = false
                adapter.loadMoreModule.loadMoreFail()
                // The error state appears only when nothing is listed; with rows already shown,
                // only the load-more footer reports the failure.
                if (list.isEmpty()) binding.stateLayout.showError(msg)
            }
        })
    }

    /** Opens the management sheet for the tapped member; a removed member leaves the list */
    open fun clickMore(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fragment = FamilyManageBottomSheetDialogFragment(this)
        // The sheet gets the member item itself, so its blocks can find the row again later.
        fragment.target = list[position]
        fragment.kickoffBlock = { item ->
            val index = list.indexOf(item)
            if (index >= 0) this.adapter.removeAt(index)
        }
        // Redraws the row at the tapped position, so a changed position name shows.
        fragment.appointBlock = { this.adapter.notifyItemChanged(position) }
        fragment.show()
    }

    /** The clan elder's button that removes every member whose account was closed */
    open fun addClearMemberBtn() {
        // Returns without the button unless a family is cached and the user's own positionLevel is
        // the clan elder's.
        if (!FamilyCache.hasFamily() || !Family.isClanElder(FamilyCache.familyWrap!!.mine.positionLevel)) return
        binding.toolBar.toolBarRightTitle.visibility = View.VISIBLE
        binding.toolBar.toolBarRightTitle.text = "清理成员"
        binding.toolBar.toolBarRightTitle.setOnSingleClickListener {
            // Only rows loaded so far are checked; members on pages not yet loaded are not
            // included.
            val closed = list.filter { it.userBase.accountStatus != 0 }
            if (closed.isEmpty()) {
                ToastUtils.showShort("没有需要清理的成员")
            } else {
                // One kickoff request is sent for each closed member, all at once. Each answer
                // with resultCode 0 removes its own row, found again by indexOf because earlier
                // removals shift the indexes.
                closed.forEach { item ->
                    viewModel.kickoff(item.userId, object : GamResponseObserver<Empty>(this) {
                        override fun onSuccessful(response: GamResponse<Empty>) {
                            if (response.resultCode == 0) {
                                val index = list.indexOf(item)
                                if (index >= 0) adapter.removeAt(index)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * A nested class that is not inner, so it holds no activity reference. LoadMoreModule supplies
     * the loadMoreModule that load and initView use.
     */
    class MemberAdapter(list: ArrayList<FamilyMemberListItem>) :
        BaseQuickAdapter<FamilyMemberListItem, BaseViewHolder>(R.layout.item_family_member_list, list), LoadMoreModule {
        /**
         * Set from isShowMemberMore in initView; it controls R.id.more on each row as that row is
         * bound.
         */
        var showMore = true

        override fun convert(holder: BaseViewHolder, item: FamilyMemberListItem) {
            ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.avatar), item.userBase.headImgUrl)
            holder.setText(R.id.title, item.userBase.nickName)
                .setText(R.id.position, Family.getPositionName(item.positionLevel))
                .setVisible(R.id.more, showMore)
        }
    }

    companion object {
        /** Runs a confirm popup's block (FamilyMemberListConfirmListener) */
        @JvmStatic
        fun runConfirmAction(action: ConfirmAction) = action.run()

        /**
         * The page size for each request and for the end-of-list test: an answer shorter than this
         * ends load-more.
         */
        const val PAGE_SIZE = 20
    }
}
