/*
 * Shows a paged list of users blacklisted from one family, which is read from the "extraCommon"
 * intent extra, and lets each user be removed. initView wires the adapter, DataLoaderPresenter,
 * pull-to-refresh and load-more, and initData shows the loading state and fetches the first page.
 * loadData keeps the page number in the presenter's currentPage, advancing it before each request
 * and rolling it back when a later page fails.
 */
package com.zy.gamapp.family

import com.chad.library.adapter.base.module.LoadMoreModule

import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.ActivityFamilyBlackListBinding
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.loadImageUrl
import com.zy.gamlib.base.ktx.setDebouncedClickListener

class FamilyBlackListActivity : BaseMvvmActivity<ActivityFamilyBlackListBinding, FamilyViewModel>() {
    /**
     * Parsed on first access, which happens in loadData or removeFromBlackList, so the extra must
     * hold Family JSON before initData runs.
     */
    private val family: Family by lazy { GsonUtils.fromJson(intent.getStringExtra("extraCommon"), Family::class.java) }

    override val viewModel: FamilyViewModel by viewModels()

    lateinit var dataLoaderPresenter: DataLoaderPresenter<BlackListItem>
    lateinit var recyclerView: RecyclerView
    var adapter = MemberListAdapter()
    /**
     * The adapter gets this list through setNewInstance and the presenter gets it too, so both
     * work on this one instance.
     */
    var list:ArrayList<BlackListItem> = arrayListOf()

    override fun initView() {
        binding.toolBar.toolbarBackAll.setDebouncedClickListener { onBackPressed() }
        binding.toolBar.toolbarTitle.text = "家族黑名单"
        recyclerView = binding.commonPager.recyclerView
        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        recyclerView.layoutManager = LinearLayoutManager(this)


        dataLoaderPresenter = DataLoaderPresenter(
            adapter,
            recyclerView,
            binding.commonPager.swipeRefreshLayout,
            binding.commonPager.stateLayout,
            list
        )


        //无限滚动监听
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        //刷新监听
        binding.commonPager.swipeRefreshLayout.let {
            it.setOnRefreshListener {
                // Ends any pending load-more state and resets paging so that loadData requests
                // page 1 again.
                adapter.loadMoreModule.loadMoreComplete()
                dataLoaderPresenter.currentPage = 1
                loadData()
            }
        }


        adapter.setOnItemChildClickListener { adapterData, view, position ->
            when (view.id) {
                R.id.removeBtn -> {
                    removeFromBlackList(adapterData, view, position)
                }
            }
        }
    }

    override fun initData() {
        binding.commonPager.stateLayout.showLoading()
        loadData()
    }

    private fun loadData() {
        // The page is captured before the counter advances; for example, with currentPage 3 this
        // call requests page 3 and leaves 4 for the next scroll.
        val page = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage = dataLoaderPresenter.currentPage + 1

        viewModel.loadBlackListMembers(family.id.toString(), page, object : GamResponseObserver<BlackListMembers>(this) {
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                // A failed first page replaces the screen with the error state and stops the
                // refresh spinner. A failed later page rewinds the counter to that page and marks
                // load-more failed, so a retry asks for the same page.
                if (page == 1) {
                    binding.commonPager.stateLayout.showError(msg)
                    binding.commonPager.swipeRefreshLayout.setRefreshing(false)
                } else {
                    dataLoaderPresenter.currentPage = page
                    adapter.loadMoreModule.loadMoreFail()
                }
            }

            override fun onSuccessful(response: GamResponse<BlackListMembers>) {
                if (response.resultCode == 0) {
                    // A missing body or a missing userList both become an empty list, and the
                    // result is copied into a fresh ArrayList before the presenter receives it.
                    val data = if (response.data != null) {
                        response.data?.userList ?: emptyList()
                    } else {
                        arrayListOf()
                    }
                    val dataCopy = ArrayList(data)
                    dataLoaderPresenter.loadDataSuccess(page, dataCopy)
                } else {
                    // A non-zero resultCode is handled like a failed call, and on the first page
                    // resultInfo is shown as the error.
                    if (page == 1) {
                        binding.commonPager.stateLayout.showError(response.resultInfo)
                        binding.commonPager.swipeRefreshLayout.setRefreshing(false)
                    } else {
                        dataLoaderPresenter.currentPage = page
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            }
        })
    }


    private fun removeFromBlackList(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read at the position given when the button was clicked, and that same
        // position is removed when the response arrives.
        val item = list[position]
        showLoading()
        viewModel.optionToBlacklist(family.id.toString(), item.userId.toString(), 1, object : GamResponseObserver<Empty>(this) {
            // Unlike loadData, this onFailure does not call super; it only hides the loading
            // dialog and toasts a non-blank message.
            override fun onFailure(code: Int, msg: String) {
                hideLoading()
                if (!msg.isBlank()) {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onSuccessful(response: GamResponse<Empty>) {
                hideLoading()
                if (response.resultCode == 0) {
                    // removeAt runs on the adapter parameter, which shadows the field; because
                    // that adapter holds list, the check below sees the removal and shows the
                    // empty state once the last entry is gone.
                    adapter.removeAt(position)
                    if (list.isEmpty()) {
                        binding.commonPager.stateLayout.showEmpty()
                    }
                }
                // The server message is toasted whether or not the removal succeeded.
                if (response.resultInfo?.isBlank() == false) {
                    ToastUtils.showShort(response.resultInfo)
                }
            }
        })


    }


    class MemberListAdapter : BaseQuickAdapter<BlackListItem, BaseViewHolder>(R.layout.recyclerview_member_list_backlist_item), LoadMoreModule {
        init {
            // Registering removeBtn is what makes the activity's setOnItemChildClickListener fire
            // for that view.
            addChildClickViewIds(R.id.removeBtn)
        }

        override fun convert(holder: BaseViewHolder, item: BlackListItem) {
            holder.getView<AppCompatTextView>(R.id.title).text = item.nickName
            holder.getView<ImageView>(R.id.avatar).loadImageUrl(item.headImgUrl)
            holder.getView<AppCompatTextView>(R.id.age).text = item.age.toString()
        }
    }
}
