/*
 * Lets the user pick members from one of two sources, either a family's paged member list
 * (positive familyId, through FamilyViewModel) or chat-square members (through
 * ChatSquareViewModel's LiveData), and returns the picks to the host activity as the "result"
 * extra with RESULT_OK. Each loaded page goes through MemberDataLoader into allMembers, which
 * backs the main adapter unless a search has swapped in another list. In single-pick mode
 * (selectMode 1) a tap returns that member at once. In multi-pick mode (selectMode 2) taps toggle
 * items in addedMembersItem, which also backs the horizontal strip whose width grows with the
 * count. onAttach must run before setupView, because setupView reads familyId from the host
 * activity.
 */
package com.zy.gamapp.redpackage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import family.state.FamilyCache
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.LayoutFamilyMemberAllBinding
import com.zy.gamapp.databinding.RlFragMultipleContactsSelectBinding
import com.zy.gamapp.family.DataLoaderPresenter
import com.zy.gamapp.family.Family
import com.zy.gamapp.family.FamilyMemberListItem
import com.zy.gamapp.family.FamilyMembers
import com.zy.gamapp.family.FamilyViewModel
import com.zy.gamapp.family.FamilyWrap
import com.zy.gamapp.family.MemberDataLoader
import com.zy.gamapp.family.UserBase
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatSquareViewModel
import com.zy.gamapp.utils.DensityUtils.dpToPx
import com.zy.gamlib.base.ktx.unwrapFragmentProvider
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.zy.gamlib.base.utils.LogUtils2 as LogUtil

/**
 * Must be hosted by MultipleSelectMemberActivity: onAttach casts the host, and setupView and
 * canAtAll read its familyId and familyLevel.
 */
class MultipleSelectMemberFragment : BaseMvvmFragment<RlFragMultipleContactsSelectBinding, FamilyViewModel>() {

    companion object {
        val TAG: String = MultipleSelectMemberFragment::class.java.simpleName
    }

    /**
     * Built at the end of setupView with allMembers as its list; its currentPage is the page
     * counter that both loaders copy and then advance.
     */
    private lateinit var dataLoaderPresenter: DataLoaderPresenter<FamilyMemberListItem>
    private lateinit var multipleMemberActivity: MultipleSelectMemberActivity
    private lateinit var adapter: MultipleMembersAdapter
    /**
     * Adapter of the horizontal strip of picked members; its data is addedMembersItem itself, so
     * every add to or removal from that list is followed by a notify call on this adapter.
     */
    private var subMembersAdapter: SubMemberAdapter? = null
    private lateinit var rlInnerRecyclerView: RecyclerView
    private lateinit var inputEditText: AppCompatEditText
    private lateinit var coverAvatars: View
    private lateinit var divider: DividerItemDecoration

    private lateinit var layoutFamilyMemberAllBinding: LayoutFamilyMemberAllBinding
    private var smoothScroller: LinearSmoothScroller? = null
    /**
     * Filled from the "list" argument and matched by userId against the loaded rows after every
     * page in preselectMembers.
     */
    private var preselectedMembers: ArrayList<FamilyMemberListItem> = arrayListOf()
    /**
     * The current selection in pick order; each entry has isSelected set to true while it is in
     * here, and the whole list is what gets sent back as "result".
     */
    private var addedMembersItem: ArrayList<FamilyMemberListItem> = arrayListOf()
    /**
     * Full list as loaded; the adapter shows it whenever the search text is blank, and
     * filterMembers or a search reply swaps in a separate list.
     */
    private var allMembers = ArrayList<FamilyMemberListItem>()
    private lateinit var familyMembers: FamilyMembers
    private var familyId: Int = 0

    private var scene: Int = 0
    private var selectedCount = 0
    private var innerContainer: LinearLayoutCompat? = null
    /**
     * Page number of the request in flight, copied before the presenter's counter is advanced;
     * response handlers compare it with 1 to decide on first-page handling.
     */
    private var currentPage: Int = 1
    private var rootView: View? = null
    /**
     * Set by the scroll listener before it requests a square page and cleared when
     * squareMembersResult delivers, so scrolling does not fire a second request while one is
     * outstanding.
     */
    private var isLoading: Boolean = false
    private var loadPending: Boolean = false
    @Suppress("PrivatePropertyName")
    private var viewCreated = false

    /**内部成员列表是否已经初始化*/
    @Suppress("PrivatePropertyName")
    private var innerListReady = false

    /**
     * A single instance, so removeCallbacks in updateInnerListWidth can cancel a pending shrink
     * before posting a new one.
     */
    private val resetInnerRecyclerViewRunnable = Runnable {
        setInnerListWidthImmediately()
    }

    override val viewModel: FamilyViewModel by viewModels()
    /**
     * Resolved on first use; provides square member pages and search results through the two
     * LiveData observed at the end of setupView.
     */
    private val chatSquareViewModel by lazy {
        unwrapFragmentProvider(
            lazy(MultipleSelectMemberFragmentChatSquareViewModelInvokeInlinedGetFragmentViewModelClosure2x1(this))
        ).get(ChatSquareViewModel::class.java)
    }

    /**
     * When arguments are present they must carry "list" as an ArrayList of FamilyMemberListItem,
     * since the cast is to a non-null type; without arguments, scene stays 0 and nothing is
     * preselected.
     */
    override fun initView() {
        arguments?.let { bundle ->
            scene = bundle.getInt("scene")
            @Suppress("UNCHECKED_CAST")
            preselectedMembers = bundle.getSerializable("list") as ArrayList<FamilyMemberListItem>
        }
        lazyLoad()
    }

    /**
     * setupView runs first because the refresh callback needs familyId and dataLoaderPresenter,
     * which are set there.
     */
    private fun lazyLoad() {
        setupView()
        binding.stateLayout.onRefresh {
            if (familyId > 0) loadFamilyMembers()
            else loadNextSquarePage()
        }
        binding.stateLayout.showLoading()
    }

    private fun setupView() {
        // Needs onAttach to have stored the host activity.
        familyId = multipleMemberActivity.familyId
        binding.rlRecyclerView.layoutManager = LinearLayoutManager(activity)
        divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        divider.setDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rl_drawable_horizontal_line
            )!!
        )
        binding.rlRecyclerView.addItemDecoration(divider)
        binding.rlRecyclerView.setHasFixedSize(false)
        DefaultItemAnimator()
        // With no item animator, the per-row notifyItemChanged calls on toggle redraw the row
        // without a change animation.
        binding.rlRecyclerView.itemAnimator = null

        adapter = MultipleMembersAdapter()
        // The header is added only when familyId is not negative and canAtAll allows it for the
        // cached family.
        addAtAllMemberHeader()
        adapter.setNewInstance(allMembers)
        // Starts in single-pick mode; the multi-select toolbar button or applyGiftTitle switches
        // to mode 2.
        adapter.selectMode = 1
        val subMembersAdapter = SubMemberAdapter().apply {
            setNewInstance(addedMembersItem)
        }
        this.subMembersAdapter = subMembersAdapter
        innerListReady = true

        binding.rlRecyclerView.adapter = adapter

        if (familyId < 0) {
            binding.rlRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, x: Int, y: Int) {
                    super.onScrolled(view, x, y)
                    val layoutManager: LinearLayoutManager = view.layoutManager as? LinearLayoutManager ?: return
                    val childCount = layoutManager.itemCount
                    val lastItem = layoutManager.findLastVisibleItemPosition()

                    // 距离底部不足5条时预加载下一页
                    if (chatSquareViewModel.hasMore && isLoading.not()) {
                        // Prefetch rule, e.g. itemCount 40 with last visible position 35 gives 40
                        // <= 40 and loads; at position 34 it gives 40 <= 39 and waits.
                        if (childCount <= lastItem + 5) {
                            isLoading = true
                            loadNextSquarePage()
                        }
                    }
                }
            })
        }

        // Mode 1 appends the tapped row to the selection and finishes at once; mode 2 toggles the
        // row in or out of addedMembersItem and refreshes the strip, the count and the row.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val data = adapter.data
            val item = adapter.getItem(i) as FamilyMemberListItem
            if (this.adapter.selectMode == 1) {
                val intent = Intent()
                addedMembersItem.add(data[i] as FamilyMemberListItem)
                intent.putExtra("result", addedMembersItem)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
                return@setOnItemChildClickListener
            }
            val selected = item.isSelected
            // In scene 133 no new member can be added once 30 are picked, while deselecting is
            // still allowed.
            if (addedMembersItem.size >= 30 && scene == 133 && !selected) {
                ToastUtil.toastLongMessage("送礼人数不能超过30人")
                return@setOnItemChildClickListener
            }
            if (!selected) {
                item.isSelected = true
                addedMembersItem.add(item)
                subMembersAdapter.notifyItemInserted(addedMembersItem.size - 1)
                if (rlInnerRecyclerView.layoutManager != null) {
                    (rlInnerRecyclerView.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(addedMembersItem.size - 1, 0)
                    Log.e(TAG, "scrollToPositionWithOffset:" + (addedMembersItem.size - 1))
                }
            } else {
                // Walks backwards so removeAt does not shift entries still to be checked; every
                // entry equal to the item is removed and each removal is notified at its own
                // index.
                for (index in addedMembersItem.size - 1 downTo 0) {
                    if (addedMembersItem[index] == item) {
                        val removedItem = addedMembersItem.removeAt(index)
                        subMembersAdapter.notifyItemRemoved(index)
                        removedItem.isSelected = false
                    }
                }
            }
            updateSelectedCount(addedMembersItem.size)
            binding.rlSubFrameLayout.visibility = View.VISIBLE
            // The row index is looked up in whatever list the adapter shows now, which may be a
            // search result rather than allMembers.
            adapter.notifyItemChanged(data.indexOf(item))
            updateInnerListWidth()
        }

        // Tapping a chip in the strip deselects that member, the same as tapping its selected row,
        // and then refreshes its row in the main list.
        subMembersAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = adapter.getItem(i) as FamilyMemberListItem
            item.isSelected
            for (index in addedMembersItem.size - 1 downTo 0) {
                if (addedMembersItem[index] == item) {
                    val removedItem = addedMembersItem.removeAt(index)
                    subMembersAdapter.notifyItemRemoved(index)
                    removedItem.isSelected = false
                }
            }
            updateSelectedCount(addedMembersItem.size)
            binding.rlSubFrameLayout.visibility = View.VISIBLE
            val data = this.adapter.data
            this.adapter.notifyItemChanged(data.indexOf(item))
            updateInnerListWidth()
        }

        smoothScroller = MultipleSelectMemberFragmentSetupViewClosure4(requireActivity())
        // Must run before the handlers below, because it assigns inputEditText, innerContainer and
        // rlInnerRecyclerView, and it gives the strip the subMembersAdapter assigned above.
        inflateInnerList()
        // Enters multi-pick mode: the toolbar swaps back for cancel and multi-select for done, and
        // the @all header is removed so it cannot be tapped while picking.
        binding.toolBarRightMultipleTitle.setDebouncedClickListener {
            binding.toolBarLeftCancelMultipleTitle.visibility = View.VISIBLE
            binding.backBtn.visibility = View.GONE
            binding.toolBarRightMultipleTitle.visibility = View.GONE
            binding.toolBarRightTitle.visibility = View.VISIBLE
            adapter.selectMode = 2
            removeAtAllHeader()
            adapter.notifyDataSetChanged()
        }

        // In scene 133 cancel only clears the selection and stays in multi mode; elsewhere it also
        // returns to single-pick mode, restores the full list and puts the @all header back.
        binding.toolBarLeftCancelMultipleTitle.setDebouncedClickListener {
            if (scene == 133) {
                for (data in addedMembersItem) {
                    data.isSelected = false
                }
                addedMembersItem.clear()

                for (i in 0 until adapter.data.size) {
                    adapter.getItem(i).isSelected = false
                }
                adapter.notifyDataSetChanged()
                subMembersAdapter.notifyDataSetChanged()
                updateBackButtons(addedMembersItem.size)
                updateSelectedCount(addedMembersItem.size)
                inputEditText.clearFocus()
                inputEditText.setText("")
                updateInnerListWidth()
            } else {
                binding.toolBarLeftCancelMultipleTitle.visibility = View.GONE
                binding.backBtn.visibility = View.VISIBLE
                binding.toolBarRightMultipleTitle.visibility = View.VISIBLE
                binding.toolBarRightTitle.visibility = View.GONE
                adapter.selectMode = 1

                for (data in addedMembersItem) {
                    data.isSelected = false
                }
                addedMembersItem.clear()
                rlInnerRecyclerView.visibility = View.GONE
                subMembersAdapter.notifyDataSetChanged()
                inputEditText.clearFocus()
                // Kotlin's != on lists compares contents, so setNewInstance runs only when a list
                // with different rows is showing.
                if (adapter.data != allMembers) {
                    adapter.setNewInstance(allMembers)
                }
                // Clearing the text also runs afterTextChanged, so filterMembers("") points the
                // adapter back at allMembers.
                inputEditText.setText("")
                adapter.notifyDataSetChanged()
                updateInnerListWidth()
                addAtAllMemberHeader()
            }
        }

        // In scene 133 back returns the current picks as the result; other scenes use the
        // activity's normal back handling.
        binding.backBtn.setDebouncedClickListener {
            if (scene == 133) {
                val result = Intent()
                result.putExtra("result", addedMembersItem)
                requireActivity().setResult(Activity.RESULT_OK, result)
                multipleMemberActivity.finish()
            } else {
                requireActivity().onBackPressed()
            }

        }

        binding.toolBarRightTitle.setDebouncedClickListener {
            val result = Intent()
            result.putExtra("result", addedMembersItem)
            requireActivity().setResult(Activity.RESULT_OK, result)
            multipleMemberActivity.finish()
        }

        // Tapping the strip's container focuses the search field, puts the cursor at the end and
        // opens the keyboard.
        innerContainer!!.setDebouncedClickListener {
            inputEditText.requestFocus()
            inputEditText.setSelection(inputEditText.text!!.length)
            KeyboardUtils.showSoftInput(inputEditText)
        }


        // Every edit re-filters: family lists are filtered locally, and square lists are searched
        // through chatSquareViewModel.
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filterMembers(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Scene 133 opens directly in multi-pick mode.
        if (scene == 133) {
            applyGiftTitle()
        }

        val refreshLayout = SwipeRefreshLayout(requireActivity())
        val runtimeStateLayout = binding.stateLayout

        // The last argument is true only for positive familyId, i.e. when pages come from the
        // family loader.
        dataLoaderPresenter = MemberDataLoader(
            adapter,
            binding.rlRecyclerView,
            refreshLayout,
            runtimeStateLayout,
            allMembers,
            familyId > 0
        )

        // Handles one square page: it clears isLoading, maps members to list items, drops banned
        // or inactive accounts in scene 133, hands the page to the loader and reapplies
        // preselection; an empty first page shows the "暂无数据" error.
        chatSquareViewModel.squareMembersResult.observe(this) { response ->
            isLoading = false
            LogUtil.d("$TAG:", "page:$currentPage")
            val familySquareMembers = response.familySquareMembers
            if (!familySquareMembers.isNullOrEmpty()) {
                var memberItems = familySquareMembers.map { member ->
                    createMemberItem(
                        member.userId,
                        member.familyId,
                        member.family?.familyName,
                        member.createDate,
                        member.userBase,
                        member.hideMyself
                    )
                }
                if (scene == 133) {
                    memberItems = memberItems.filter { !it.userBase.banned && it.userBase.accountStatus == 0 }
                }
                dataLoaderPresenter.loadDataSuccess(currentPage, ArrayList(memberItems))
                preselectMembers()
                // The outer list was not empty, so this only fires when the scene-133 filter
                // removed every member of page 1; the multi-select button is then hidden.
                if (currentPage == 1 && memberItems.isEmpty()) {
                    binding.toolBarRightMultipleTitle.visibility = View.GONE
                }
            } else if (currentPage == 1) {
                binding.stateLayout.showError("暂无数据")
            }
        }

        // Search replies are ignored once the field is blank, so a late reply cannot replace the
        // full list that filterMembers already restored.
        chatSquareViewModel.searchMembersResult.observe(this) { response ->
            if (inputEditText.text.isNullOrBlank()) return@observe
            val familySquareMembers = response.familySquareMembers
            if (!familySquareMembers.isNullOrEmpty()) {
                // Unlike square pages, search results drop members whose hideMyself is true or
                // null, because == false only passes an explicit false.
                var memberItems = familySquareMembers
                    .filter { it.hideMyself == false }
                    .map { member ->
                        createMemberItem(
                            member.userId,
                            member.familyId,
                            member.family?.familyName,
                            member.createDate,
                            member.userBase,
                            member.hideMyself
                        )
                    }
                if (scene == 133) {
                    memberItems = memberItems.filter { !it.userBase.banned && it.userBase.accountStatus == 0 }
                }
                // Search results replace only the adapter's list; allMembers keeps the loaded
                // pages for when the text is cleared.
                adapter.setNewInstance(ArrayList(memberItems))
            } else {
                adapter.setNewInstance(ArrayList())
            }
        }
    }

    /**
     * Target width is the picked count times 50dp, capped at 230dp, e.g. 3 picks give 150dp and 5
     * picks give 250dp, which is cut to 230dp; growth applies at once, and shrinking waits so the
     * removal animation can play.
     */
    private fun updateInnerListWidth() {
        val maxWidth: Int = dpToPx(230f)
        val spacing = dpToPx(50f)
        val targetWidthInDp = minOf(maxWidth, addedMembersItem.size * spacing)
        rlInnerRecyclerView.visibility = if (addedMembersItem.isNotEmpty()) View.VISIBLE else View.GONE

        val currentWidth = rlInnerRecyclerView.layoutParams.width
        if (targetWidthInDp == currentWidth) return
        if (targetWidthInDp > currentWidth) {
            rlInnerRecyclerView.layoutParams = rlInnerRecyclerView.layoutParams.apply {
                width = targetWidthInDp
            }
            rlInnerRecyclerView.requestLayout()
            return
        }

        /**延迟调整InnerRecyclerView的宽度*/
        rlInnerRecyclerView.removeCallbacks(resetInnerRecyclerViewRunnable)
        rlInnerRecyclerView.postDelayed(resetInnerRecyclerViewRunnable, 350)
    }

    /**
     * Sets the width unconditionally from the current count, with no comparison against the old
     * width.
     */
    private fun setInnerListWidthImmediately() {
        val maxWidth: Int = dpToPx(230f)
        val spacing: Int = dpToPx(50f)
        val targetWidthInDp = minOf(maxWidth, addedMembersItem.size * spacing)
        rlInnerRecyclerView.visibility = if (addedMembersItem.isNotEmpty()) View.VISIBLE else View.GONE
        rlInnerRecyclerView.layoutParams = rlInnerRecyclerView.layoutParams .apply {
            width = targetWidthInDp
        }
        rlInnerRecyclerView.requestLayout()
    }

    /**分页加载家族成员列表*/
    private fun loadFamilyMembers() {
        // The page number is snapshotted before the counter advances, so the callbacks below see
        // the page they asked for.
        currentPage = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage += 1
        viewModel.loadAllFamilyMembers(familyId,
            object : GamResponseObserver<FamilyMembers>(this) {
                override fun onSuccessful(response: GamResponse<FamilyMembers>) {
                    // resultCode 0 means success; the first page also stores FamilyMembers so the
                    // @all header can show its counts.
                    if (response.resultCode == 0) {
                        if (currentPage == 1 && null != response.data)
                            applyFamilyMembers(response.data!!)

                        val resultList = ArrayList<FamilyMemberListItem>()

                        val extractMembers = response.data?.members ?: listOf()
                        // The current user is always excluded; scene 133 also drops banned members
                        // and those whose accountStatus is not 0.
                        if (scene == 133) {
                            extractMembers.forEach { member ->
                                if (member.userId != UserInfo.getInstance().userId && member.userBase.banned.not() && member.userBase.accountStatus == 0) {
                                    resultList.add(member)
                                }
                            }
                        } else {
                            extractMembers.forEach { member ->
                                if (member.userId != UserInfo.getInstance().userId) resultList.add(
                                    member
                                )
                            }
                        }

                        dataLoaderPresenter.loadDataSuccess(currentPage, ArrayList(resultList))

                        preselectMembers()

                        // Hides the multi-select entry when the first page has nobody left to
                        // pick.
                        if (currentPage == 1 && resultList.isEmpty()) {
                            binding.toolBarRightMultipleTitle.visibility = View.GONE
                        }

                    } else if (currentPage == 1) {
                        binding.stateLayout.showError(response.resultInfo)
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    if (currentPage == 1) {
                        binding.stateLayout.showError(msg)
                    }
                }
            })
    }

    /**加载聊天广场群成员列表*/
    private fun loadNextSquarePage() {
        currentPage = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage += 1

        // The reply arrives asynchronously through squareMembersResult, which reads currentPage to
        // spot page 1.
        chatSquareViewModel.loadSquareMembers(familyId)
    }

    /**选中[preselectedMembers]列表里面的成员*/
    private fun preselectMembers() {
        // Compares every preselected id with every shown row, so the cost is their product; it is
        // re-run after each page so that members on later pages are also picked.
        preselectedMembers.forEach { preMember ->
            val preId = preMember.userId
            for (i in 0 until adapter.data.size) {
                val item = adapter.data[i]
                // Items with an empty userId are never matched. Because this runs after each page,
                // a member already in addedMembersItem is skipped when its row is matched again.
                if (item.userId.isNullOrEmpty().not() && preId == item.userId &&
                    addedMembersItem.none { it.userId == item.userId }
                ) {
                    val addItem = adapter.data[i]
                    addItem.isSelected = true
                    addedMembersItem.add(item)
                    updateSelectedCount(addedMembersItem.size)
                }
            }
        }

        // Rows anywhere in the list may have changed, so the whole list is refreshed.
        adapter.notifyDataSetChanged()

        if (addedMembersItem.isNotEmpty()) {
            updateInnerListWidth()
            subMembersAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets the result without finishing the activity; the caller decides when to close.
     */
    fun returnSelectedMembers() {
        Intent().apply {
            putExtra("result", addedMembersItem)
            requireActivity().setResult(Activity.RESULT_OK, this)
        }
    }

    /**
     * Blank text shows allMembers again; family lists keep members whose nickName contains the
     * text as a case-sensitive substring, skipping null userBase, and square lists are searched
     * remotely.
     */
    private fun filterMembers(contents: String?) {
        if (contents.isNullOrBlank()) {
            adapter.setNewInstance(allMembers)
        } else {
            if (familyId > 0) {
                val filteredMembers = allMembers.filter { it.userBase != null && it.userBase.nickName.contains(contents) }
                adapter.setNewInstance(filteredMembers.toMutableList() as ArrayList<FamilyMemberListItem>?)
            } else {
                chatSquareViewModel.searchSquareMembers(familyId, contents)
            }
        }
    }

    private fun addAtAllMemberHeader() {
        // No @all entry for negative familyId, and none unless a family is cached and canAtAll
        // allows it.
        if (familyId < 0) return
        val family = if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null
        if (family != null && canAtAll(family)) {
            // Inflated once and reused, so cancel can add the same header view back after
            // removeAtAllHeader.
            if (!::layoutFamilyMemberAllBinding.isInitialized) {
                layoutFamilyMemberAllBinding = LayoutFamilyMemberAllBinding.inflate(
                    layoutInflater, binding.rlRecyclerView,
                    false
                ).also {
                    it.allMemberLayout.setDebouncedClickListener {
                        // Blocks @all when no uses remain, e.g. atAllTotal 3 and atAllCount 3 give
                        // 0; before the first family page is stored, the check is skipped.
                        if (::familyMembers.isInitialized &&
                            familyMembers.atAllTotal - familyMembers.atAllCount <= 0
                        ) {
                            ToastUtils.showShort("@所有人次数已消耗完")
                            return@setDebouncedClickListener
                        }
                        val result = Intent()
                        addedMembersItem.clear()
                        // Builds an item with no fields set from an empty JSON object and marks
                        // its type "all"; it becomes the whole result, since the selection is
                        // cleared first.
                        GsonUtils.fromJson("{}", FamilyMemberListItem::class.java).apply {
                            type = "all"
                            addedMembersItem.add(this)
                        }
                        result.putExtra("result", addedMembersItem)
                        requireActivity().setResult(Activity.RESULT_OK, result)
                        requireActivity().finish()
                    }
                }
            }
            adapter.addHeaderView(layoutFamilyMemberAllBinding.root)
        }
    }

    /**移除@所有人头部*/
    private fun removeAtAllHeader() {
        // Only a header that was ever inflated can have been added.
        if (::layoutFamilyMemberAllBinding.isInitialized) {
            adapter.removeHeaderView(layoutFamilyMemberAllBinding.root)
        }
    }

    /**加载已选成员的横向列表*/
    private fun inflateInnerList() {
        // Inflates the strip layout into rlSubFrameLayout only once; later calls return at once.
        if (::rlInnerRecyclerView.isInitialized) return

        LayoutInflater.from(requireActivity()).inflate(
            R.layout.rl_item_contact_layout_recyclerview_inner,
            binding.rlSubFrameLayout, true
        ).run {
            val recyclerView = findViewById<RecyclerView>(R.id.itemRecyclerview)
            inputEditText = findViewById(R.id.inputEditText)
            innerContainer = findViewById(R.id.rlItemRecyclerParent)
            coverAvatars = findViewById(R.id.coverAvatars)
            rlInnerRecyclerView = recyclerView

            // Horizontal layout, so picked members line up left to right with the newest at the
            // end.
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context, LinearLayoutManager.HORIZONTAL, false
            )
            recyclerView.adapter = subMembersAdapter
            recyclerView.itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * For example, size 3 gives "完成(3)" at full opacity and enabled, while 0 gives a dimmed,
     * disabled "完成".
     */
    private fun updateSelectedCount(size: Int) {
        selectedCount = size
        if (size <= 0) {
            binding.toolBarRightTitle.text = "完成"
            binding.toolBarRightTitle.alpha = 0.2f
            binding.toolBarRightTitle.isEnabled = false
        } else {
            binding.toolBarRightTitle.text = String.format("完成(%1\$s)", size)
            binding.toolBarRightTitle.alpha = 1.0f
            binding.toolBarRightTitle.isEnabled = true
        }
        updateBackButtons(size)
    }

    private fun updateBackButtons(size: Int) {
        // Cancel replaces back only in multi mode with at least one pick, so applyGiftTitle's
        // cancel button is hidden again while nothing is selected.
        if (size > 0 && adapter.selectMode == 2) {
            binding.backBtn.visibility = View.GONE
            binding.toolBarLeftCancelMultipleTitle.visibility = View.VISIBLE
            return
        }
        binding.backBtn.visibility = View.VISIBLE
        binding.toolBarLeftCancelMultipleTitle.visibility = View.GONE
    }

    /**
     * Re-syncs the done button and both lists with addedMembersItem when the fragment resumes.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshSelectedCount() {
        // This count comes from addedMembersItem, so picks made from search results are included.
        val selectedCount = addedMembersItem.size
        adapter.notifyDataSetChanged()
        updateSelectedCount(selectedCount)

        if (addedMembersItem.isEmpty()) {
            subMembersAdapter?.notifyDataSetChanged()
            binding.rlSubFrameLayout.visibility = View.VISIBLE
        } else {
            subMembersAdapter?.notifyDataSetChanged()

        }

        adapter.notifyDataSetChanged()
    }

    private fun createEmptyUserBase(): UserBase {
        // Used when a square member has no userBase, so userBase on the built item is never null.
        return UserBase(0, false, 0, 0, 0, 0, "", "", 0, null)
    }

    /**
     * Missing values become zero, empty or false defaults; a null userId becomes an empty string,
     * which preselectMembers never matches.
     */
    fun createMemberItem(
        userId: Int?,
        familyId: Int?,
        familyName: String?,
        createDate: Long?,
        userBase: UserBase?,
        isMystery: Boolean?
    ): FamilyMemberListItem {
        return FamilyMemberListItem(
            "",
            2,
            0,
            createDate ?: 0L,
            0,
            familyId ?: 0,
            familyName ?: "",
            0,
            false,
            false,
            0,
            "",
            0,
            0,
            0,
            0,
            0L,
            userBase ?: createEmptyUserBase(),
            userId?.toString() ?: "",
            false,
            isMystery ?: false
        )
    }

    /**族长、副族长，或家族等级不低于6时可以@所有人*/
    private fun canAtAll(it: FamilyWrap) =
        Family.isClanElder(it.mine.positionLevel) || Family.isDeputy(it.mine.positionLevel) ||
            multipleMemberActivity.familyLevel >= 6

    /**
     * Puts the toolbar in the same state as tapping multi-select, then sets the back and cancel
     * buttons from the current picks.
     */
    private fun applyGiftTitle() {
        binding.titleTv.text = "选择送礼的人"
        binding.toolBarLeftCancelMultipleTitle.visibility = View.VISIBLE
        binding.backBtn.visibility = View.GONE
        binding.toolBarRightMultipleTitle.visibility = View.GONE
        binding.toolBarRightTitle.visibility = View.VISIBLE

        adapter.selectMode = 2
        removeAtAllHeader()

        adapter.notifyDataSetChanged()
        updateBackButtons(addedMembersItem.size)
    }

    override fun initData() {
    }


    override fun initObserve() {

    }

    /**保存家族成员信息并刷新@所有人头部的剩余次数与成员数*/
    private fun applyFamilyMembers(members: FamilyMembers) {
        familyMembers = members
        if (::layoutFamilyMemberAllBinding.isInitialized) {
            // For example, atAllTotal 5 and atAllCount 2 show "今日剩余次数3/5".
            layoutFamilyMemberAllBinding.content.text =
                "今日剩余次数" + (members.atAllTotal - members.atAllCount) + "/" + members.atAllTotal
            layoutFamilyMemberAllBinding.title.text = "家族成员(${members.members.size})"
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Any other host activity makes this cast throw.
        multipleMemberActivity = activity as MultipleSelectMemberActivity
    }

    override fun onResume() {
        super.onResume()
        // Brings the done button and both lists back in line with addedMembersItem each time the
        // fragment resumes.
        refreshSelectedCount()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(TAG, "$TAG : onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG, "$TAG : onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = binding.root
        viewCreated = true
    }
}
