/*
 * Shows join requests from loadNewMembersAxamine in ApplyAdapter, whose data is list; refresh
 * reloads page 1 and load more asks for page + 1. Tapping agree or refuse sends changeApplyStatus
 * with the record's user and id. On success the record's status is changed and its row redrawn, so
 * the buttons give way to the result text. The state layout shows loading until the first answer,
 * then empty, content or error depending on whether list holds any rows.
 */
package com.zy.gamapp.family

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

/**
 * The requests to join the family ("extraCommon": the family as json), a page of 20 at a time;
 * a manager lets each applicant in or turns them down.
 */
class NewMemberAxamineActivity : BaseMvvmActivity<ActivityFamilyMemberListBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()

    /**
     * Handed to the adapter as its data, so the emptiness checks below read what the screen lists.
     */
    val list = ArrayList<ApplyRecord>()
    val adapter = ApplyAdapter(list)
    /**
     * The last page shown; only a successful load advances it.
     */
    private var page = 1

    override fun initView() {
        binding.toolBar.toolbarBackAll.setOnSingleClickListener { onBackPressed() }
        binding.toolBar.toolbarTitle.text = "入群申请"
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Registers the two buttons for child clicks. The listener treats any id other than agree
        // as refuse, which holds because only these two ids are registered.
        adapter.addChildClickViewIds(R.id.agree, R.id.refuse)
        adapter.setOnItemChildClickListener { _, view, position ->
            answer(position, if (view.id == R.id.agree) STATUS_AGREED else STATUS_REFUSED)
        }
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        binding.swipeRefreshLayout.setOnRefreshListener { load(1) }
    }

    override fun initData() {
        binding.stateLayout.showLoading()
        load(1)
    }

    private fun load(page: Int) {
        viewModel.loadNewMembersAxamine(page, PAGE_SIZE, object : GamResponseObserver<ApplyRecordWrap>(this) {
            override fun onSuccessful(response: GamResponse<ApplyRecordWrap>) {
                binding.swipeRefreshLayout.isRefreshing = false
                val records = response.data?.records.orEmpty()
                this@NewMemberAxamineActivity.page = page
                if (page == 1) adapter.setList(records) else adapter.addData(records)
                // Fewer rows than PAGE_SIZE end paging: 20 rows keep load more on, 5 rows stop it.
                if (records.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                if (list.isEmpty()) binding.stateLayout.showEmpty("暂无入群申请") else binding.stateLayout.showContent()
            }

            override fun onFailure(code: Int, msg: String) {
                // A failed page keeps the rows already shown and marks load more failed so it can
                // be retried. The error page shows only when the list is empty.
                super.onFailure(code, msg)
                binding.swipeRefreshLayout.isRefreshing = false
                adapter.loadMoreModule.loadMoreFail()
                if (list.isEmpty()) binding.stateLayout.showError(msg)
            }
        })
    }

    /** Sends the answer; the row then shows it in place of the buttons. */
    private fun answer(position: Int, status: Int) {
        // The record is captured at tap time and looked up again when the answer comes, since the
        // list may have been reloaded in between.
        val record = list[position]
        viewModel.changeApplyStatus(record.userId, record.id, status, object : GamResponseObserver<Empty>(this) {
            override fun onSuccessful(response: GamResponse<Empty>) {
                // A result code of 0 counts as accepted. Any other code shows the server's message
                // and leaves the row unchanged.
                if (response.resultCode == 0) {
                    record.status = status
                    adapter.notifyItemChanged(list.indexOf(record))
                } else {
                    ToastUtils.showShort(response.resultInfo)
                }
            }
        })
    }

    class ApplyAdapter(list: ArrayList<ApplyRecord>) :
        BaseQuickAdapter<ApplyRecord, BaseViewHolder>(R.layout.item_family_apply_record, list), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: ApplyRecord) {
            ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.avatar), item.userBase.headImgUrl)
            // Status 0 is pending: the buttons are shown and the state is hidden. Otherwise the
            // buttons go and the state reads 已同意 for 1, or 已拒绝 for any other value, e.g. 2.
            val pending = item.status == 0
            holder.setText(R.id.title, item.userBase.nickName)
                .setText(R.id.remark, item.remake)
                .setGone(R.id.agree, !pending)
                .setGone(R.id.refuse, !pending)
                .setGone(R.id.state, pending)
                .setText(R.id.state, if (item.status == STATUS_AGREED) "已同意" else "已拒绝")
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        /**
         * These values are sent as the answer and matched in convert; 0, the pending status, has
         * no constant.
         */
        const val STATUS_AGREED = 1
        const val STATUS_REFUSED = 2
    }
}
