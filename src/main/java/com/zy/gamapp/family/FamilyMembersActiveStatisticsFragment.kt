/*
 * Shows a paged list of tasks, each with its count of people who finished it today. initView binds
 * the recycler view and builds a DataLoaderPresenter around the adapter, state layout and the
 * shared list. initData shows the loading state and calls loadData. loadData asks the view model
 * for one page of the cached family's statistics and passes the result or failure to the presenter
 * with that page number. initView must run before loadData, which uses the lateinit presenter.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import com.chad.library.adapter.base.module.LoadMoreModule
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.statelayout.StateLayout
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.databinding.FragmentOperationRecordBinding
import com.zy.gamapp.network.model.GamResponse

class FamilyMembersActiveStatisticsFragment : BaseMvvmFragment<FragmentOperationRecordBinding, FamilyViewModel>() {
    companion object {
        fun create(): FamilyMembersActiveStatisticsFragment {
            return FamilyMembersActiveStatisticsFragment()
        }
    }

    override val viewModel: FamilyViewModel by viewModels<FamilyViewModel>()

    lateinit var recyclerView: RecyclerView

    var adapter: TaskAdapter = TaskAdapter()
    var list: ArrayList<Task> = arrayListOf()

    private lateinit var dataLoaderPresenter: DataLoaderPresenter<Task>
    private var familyItem: Family? = null

    private fun loadData() {
        // With no cached family this returns before any request, so the page counter stays
        // unchanged.
        FamilyCache.takeIf { FamilyCache.hasFamily() }?.familyWrap ?: return

        // The page is captured before the increment so the callbacks report the page actually
        // requested; the first call asks for page 1 and leaves 2 for the next load.
        val page = dataLoaderPresenter.currentPage // 请求的当前页
        dataLoaderPresenter.currentPage += 1 //下页加载的

        viewModel.queryFamilyMembersActiveStatistics(page,FamilyCache.takeIf { FamilyCache.hasFamily() }?.familyWrap!!.family.id,object : GamResponseObserver<FamilyManagerGuideTasks>(this) {
            override fun onSuccessful(response: GamResponse<FamilyManagerGuideTasks>) {
                if (response.resultCode == 0) {
                    // A null body or null task list is treated as an empty page.
                    val newList = response.data?.tasks ?: emptyList()
                    dataLoaderPresenter.loadDataSuccess(
                        page,
                        ArrayList(newList)
                    )
                } else {
                    // A nonzero result code shows an error only on the first page; on later pages
                    // the presenter is not told and the list stays as it is.
                    if (page == 1) {
                        binding.commonPager.stateLayout.showError(response.resultInfo)
                    }
                }
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                dataLoaderPresenter.loadFalure(page, msg)
            }
        })
    }

    private fun refresh() {
        // Ends any pending load-more state, then restarts from page 1.
        adapter.loadMoreModule.loadMoreComplete()
        dataLoaderPresenter.currentPage = 1
        loadData()
    }

    override fun initData() {
        binding.commonPager.stateLayout.showLoading()
        loadData()
    }

    override fun initView() {
        recyclerView = binding.commonPager.recyclerView
        recyclerView.adapter = adapter
        // The same list instance is handed to the presenter below, so both refer to it.
        adapter.setNewInstance(list)
        recyclerView.layoutManager= LinearLayoutManager(requireActivity())

        // The SwipeRefreshLayout is created here rather than taken from the binding, so it is not
        // part of the shown layout.
        dataLoaderPresenter = DataLoaderPresenter(adapter,recyclerView, SwipeRefreshLayout(requireActivity()), binding.commonPager.stateLayout,list)
        recyclerView.setPadding(0,
            dpToPx(10), 0, dpToPx(20))
    }

    class TaskAdapter : BaseQuickAdapter<Task, BaseViewHolder>(R.layout.recyclerview_item_members_active_issue
    ),
        LoadMoreModule
    {
        override fun convert(holder: BaseViewHolder, item: Task) {
            holder.getView<AppCompatTextView>(R.id.title).text=item.name
            holder.getView<AppCompatTextView>(R.id.content).text="今日完成人数:"+item.activeNum
        }
    }
}
