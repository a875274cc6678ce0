/*
 * Shows the cached family's manager guide tasks in a list and handles taps on each task's button.
 * initView connects the adapter, the shared task list and a DataLoaderPresenter. initData shows
 * the loading state and calls loadData, which requests tasks for the cached family's id and
 * groupId and hands the result to the presenter, tagged with the page index. A button tap goes to
 * getReward: depending on the task's rewardStatus, it either opens the family chat or claims the
 * reward through the view model, and then reports an analytics event. loadData reads
 * dataLoaderPresenter, so initView has to run before it.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.ChannelHelper
import com.chad.library.adapter.base.module.LoadMoreModule
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.FragmentManagerGuideBinding
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.blankj.utilcode.util.ToastUtils
import com.zy.gamapp.network.model.Empty

class ManagerGuideFragment : BaseMvvmFragment<FragmentManagerGuideBinding, FamilyViewModel>() {

    lateinit var recyclerView: RecyclerView
    private var familyItem: Family? = null
    /**
     * Assigned in initView; loadData reads and advances its currentPage, so using it before
     * initView throws UninitializedPropertyAccessException.
     */
    lateinit var dataLoaderPresenter: DataLoaderPresenter<Task>
    /**
     * This class never assigns it, and it is public, so it may be set from outside; getReward
     * checks isInitialized before each use, so an unset sheet is simply skipped.
     */
    lateinit var bottomSheetUserManagerCenterDialogFragment: BottomSheetUserManagerCenterDialogFragment
    override val viewModel: FamilyViewModel by viewModels()


    companion object {
        fun create(): ManagerGuideFragment {
            val vt = ManagerGuideFragment()
            return vt
        }
    }

    override fun initView() {
        recyclerView = binding.commonPager.recyclerView
        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        val swipeRefreshLayout = SwipeRefreshLayout(requireActivity())
        val stateLayout = binding.commonPager.stateLayout
        // The presenter gets the same adapter and the same list instance the adapter was given, so
        // both refer to one backing list.
        dataLoaderPresenter =
            DataLoaderPresenter(adapter, recyclerView, swipeRefreshLayout, stateLayout, list)

        // The adapter registers only rewardBtn1 as a child click view; position indexes the same
        // list the adapter shows.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.rewardBtn1) {
                val item = list[position]
                getReward(position, item)

            }
        }
    }

    /**
     * Built at construction, before initView, so the adapter can be handed this instance there.
     */
    var list = ArrayList<Task>()
    var adapter = ManagerGuideRecordAdapter()

    /**
     * Returns without doing anything when no family is cached or the wrapper holds no family. A
     * rewardStatus of 0 navigates to the chat, 1 claims the reward, and any other value falls
     * through with no action.
     */
    private fun getReward(position: Int, task: Task) {
        val has = FamilyCache.hasFamily()
        val familyWrap = if (has) {
            FamilyCache.familyWrap
        } else {
            null
        }
        if (familyWrap == null) {
            return
        }

        val family = familyWrap.family
        if (family == null) {
            return
        }

        val rewardStatus = task.rewardStatus
        when (rewardStatus) {
            0 -> {
                val topActivity = ActivityUtils.getTopActivity()
                // If the chat is already on top, this view is presumably shown over it, so closing
                // the sheet is enough; otherwise a new chat screen is opened for the family's
                // group.
                if (topActivity is ChatActivity) {
                    if (this::bottomSheetUserManagerCenterDialogFragment.isInitialized) {
                        bottomSheetUserManagerCenterDialogFragment.dismiss()
                    }

                } else {
                    ChatActivity.openChat(
                        requireActivity(),
                        2,
                        family.groupId,
                        family.familyName,
                        family.coverImage
                    )
                    // Finishes the host activity after starting the chat, so going back does not
                    // return to this screen.
                    requireActivity().finish()
                }


                // The family is looked up again from the cache for the event payload, and the
                // event is reported even when navigation only dismissed the sheet.
                val hashMap: MutableMap<String, String> = HashMap()
                val has = FamilyCache.hasFamily()
                val familyWrap = if (has) {
                    FamilyCache.familyWrap
                } else {
                    null
                }
                if (familyWrap != null) {
                    hashMap["family"] = familyWrap.family!!.id.toString()
                }
                hashMap["type"] = "1" /*1去完成 2领取奖励*/
                ChannelHelper.getInstance()
                    .reportEventWithParams(
                        activity,
                        "family_manage_task_click",
                        hashMap
                    )
            }

            1 -> {
                showLoading()
                // Sends the family id and task id; the loading indicator shown above is hidden in
                // both callbacks.
                viewModel.getReward(
                    family.id,
                    task.id,
                    object : GamResponseObserver<Empty>(requireActivity()) {
                        override fun onFailure(resultCode: Int, msg: String) {
                            super.onFailure(resultCode, msg)
                            hideLoading()
                            if (msg.isNotBlank()) {
                                ToastUtils.showShort(msg)
                            }
                        }

                        override fun onSuccessful(response: GamResponse<Empty>) {
                            hideLoading()
                            val resultCode = response.resultCode
                            if (resultCode == 0) {
                                // Marks the task as claimed locally and redraws only that row, so
                                // it turns into the disabled claimed state without a reload; for
                                // example, a first reward with num 50 produces a toast starting
                                // with "50" followed by its name.
                                task.rewardStatus = 2
                                adapter.notifyItemChanged(position)

                                if (task.rewards.isNotEmpty()) {
                                    ToastUtils.showShort(
                                        "${task.rewards[0].num}${task.rewards[0].name}奖励已领取"
                                    )
                                }

                                // Lets the sheet, if one is set, re-check its task dot now that a
                                // reward has been claimed.
                                if (this@ManagerGuideFragment::bottomSheetUserManagerCenterDialogFragment.isInitialized) {
                                    bottomSheetUserManagerCenterDialogFragment.checkTaskDotStatus()
                                }

                            } else {
                                if (!response.resultInfo.isNullOrBlank()) {
                                    hideLoading()
                                    ToastUtils.showShort(response.resultInfo)
                                }
                            }
                        }
                    })
                // Reported as soon as the request is sent, before its outcome is known, so failed
                // claims are counted too.
                val hashMap: MutableMap<String, String> = HashMap()
                val has = FamilyCache.hasFamily()
                val familyWrap = if (has) {
                    FamilyCache.familyWrap
                } else {
                    null
                }
                if (familyWrap != null) {
                    hashMap["family"] = familyWrap.family!!.id.toString()
                }
                hashMap["type"] = "2" /*1去完成 2领取奖励*/
                ChannelHelper.getInstance()
                    .reportEventWithParams(
                        activity,
                        "family_manage_task_click",
                        hashMap
                    )
            }
        }
    }


    private fun loadData() {
        val has = FamilyCache.hasFamily()
        val familyWrap = if (has) {
            FamilyCache.familyWrap
        } else {
            null
        }
        if (familyWrap == null) {
            return
        }

        // The index is captured before the increment, so the callbacks report the page this
        // request was for. For example, currentPage 1 gives index 1 and leaves the counter at 2.
        // The page number itself is not sent with the request.
        val index = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage += 1
        viewModel.queryFamilyManagerGuideTasks(
            (if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null)!!.family!!.id,
            (if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null)!!.family!!.groupId,
            object : GamResponseObserver<FamilyManagerGuideTasks>(this) {
                override fun onFailure(resultCode: Int, msg: String) {
                    super.onFailure(resultCode, msg)
                    dataLoaderPresenter.loadFalure(index, msg)
                }

                override fun onSuccessful(response: GamResponse<FamilyManagerGuideTasks>) {
                    if (response.resultCode == 0) {
                        // Missing data or a missing task list becomes an empty list, copied into
                        // an ArrayList for the presenter.
                        val dataList = (response.data?.tasks ?: emptyList())
                        val data = ArrayList(dataList)
                        dataLoaderPresenter.loadDataSuccess(index, data)
                    } else {
                        // A server error is shown on the state layout for the first page;
                        // later pages report it to the presenter as a load failure.
                        if (index == 1) {
                            binding.commonPager.stateLayout.showError(response.resultInfo)
                        } else {
                            dataLoaderPresenter.loadFalure(index, response.resultInfo ?: "")
                        }
                    }

                }
            })
    }

    /**
     * Load-more is switched off and the page counter goes back to 1 before reloading, so the next result
     * replaces the list instead of appending to it.
     */
    private fun refresh() {
        adapter.loadMoreModule.isEnableLoadMore = false
        dataLoaderPresenter.currentPage = 1
        loadData()
    }

    override fun initData() {
        // The state layout starts in its loading state until a callback updates it through the
        // presenter, or through showError.
        binding.commonPager.stateLayout.showLoading()
        loadData()
    }


    /**
     * Row adapter; LoadMoreModule provides the loadMoreModule that refresh switches off.
     */
    class ManagerGuideRecordAdapter :
        BaseQuickAdapter<Task, BaseViewHolder>(R.layout.recyclerview_item_manager_guide),
        LoadMoreModule {

        init {
            addChildClickViewIds(R.id.rewardBtn1)
        }

        override fun convert(holder: BaseViewHolder, item: Task) {
            // Shows the name followed by scheduleTimes and completedTimes in that order, for
            // example "Name(3/1)".
            holder.getView<AppCompatTextView>(R.id.title1).text =
                "${item.name}(${item.scheduleTimes}/${item.completedTimes})"
            if (item.rewards.isNotEmpty()) {
                // Only the first reward is shown, with its num and a fixed diamond label whatever
                // its name.
                holder.getView<AppCompatTextView>(R.id.content1).text =
                    "奖励:${item.rewards[0].num}钻石"
            } else {
                holder.getView<AppCompatTextView>(R.id.content1).text = ""
            }
            // Statuses 0 and 1 keep the button enabled. Every other value, including 2, disables
            // it, so taps reach getReward only for the two statuses it handles.
            when (item.rewardStatus) {
                0 -> {
                    holder.getView<AppCompatTextView>(R.id.rewardBtn1).text = "去完成"
                    holder.getView<AppCompatTextView>(R.id.rewardBtn1).isEnabled = true
                }
                1 -> {
                    holder.getView<AppCompatTextView>(R.id.rewardBtn1).text = "领奖励"
                    holder.getView<AppCompatTextView>(R.id.rewardBtn1).isEnabled = true
                }
                else -> {
                    //2 已领取
                    holder.getView<AppCompatTextView>(R.id.rewardBtn1).text = "已领取"
                    holder.getView<AppCompatTextView>(R.id.rewardBtn1).isEnabled = false
                }
            }
        }

    }
}
