/*
 * Runs the daily task screen: a sign-in header, a strip of category tabs, and a list of task
 * categories, each holding its own nested list of task items. Task data arrives either as JSON in
 * the launch intent or from BusinessViewModel.queryDailyTasks, which runs on every resume. Both
 * paths go through bindTaskEntity, which refills the shared category list. On the first bind only,
 * it also attaches the two headers and builds the tabs. Scroll changes of the NestedScrollView
 * feed TabbedListMediator, set the toolbar alpha, and move the TabLayout between its header slot
 * and the pinned container. Signing in needs a seq that bindSignResponse picks out; doSignIn then
 * sends it and re-binds the header through refreshCheckIn2.
 */
package com.zy.gamapp.ui.daily

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.openFamilyGroupChat
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.business.BusinessViewModel
import com.zy.gamapp.business.DailyTaskEntity
import com.zy.gamapp.business.TaskCategory
import com.zy.gamapp.business.TaskItem
import com.zy.gamapp.databinding.ActivityDailyTaskBinding
import com.zy.gamapp.databinding.HeaderPanelDailySignBinding
import com.zy.gamapp.databinding.HeaderPanelDailyTablayoutBinding
import com.zy.gamapp.dialogs.SignInDialog
import com.zy.gamapp.dialogs.SignInSuccessDialog
import com.zy.gamapp.family.Router
import com.zy.gamapp.family.ToolbarAlphaBehavior
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.adapter.DailySignInAdapter
import com.zy.gamapp.ui.adapter.MineSignInAdapter
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.home.details.NewUserDetailActivity
import com.zy.gamapp.ui.mine.vip.BuyVipActivity
import com.zy.gamapp.ui.wiget.TabbedListMediator
import com.zy.gamapp.utils.CommonUtils.checkRealNameAndCertified
import com.zy.gamlib.base.constant.currentUserExt
import eventbus.EventBusHelper
import family.state.FamilyCache
import app.live.LiveLauncher

/**
 * Whether dailyTaskEntity is initialized acts as the "first bind done" flag for loading, error
 * handling, headers and tab creation.
 */
class DailyTaskActivity : BaseMvvmActivity<ActivityDailyTaskBinding, BusinessViewModel>() {

    /**
     * This is a getter, so viewModelLazy is read on each access and not while the activity is
     * being constructed.
     */
    override val viewModel: BusinessViewModel get() {
        return viewModelLazy.value
    }

    /**
     * Assigned only at the end of bindTaskEntity. Until then, loadDailyTasks shows the loading
     * state and failures show the error state.
     */
    internal lateinit var dailyTaskEntity: DailyTaskEntity

    private val dailyTaskAdapter = DailyTaskAdapter()

    // 任务分类数据
    private val taskCategories = mutableListOf<TaskCategory>()

    private lateinit var headerPanelDailySignBinding: HeaderPanelDailySignBinding
    private lateinit var headerPanelDailyTablayoutBinding: HeaderPanelDailyTablayoutBinding
    /**
     * Copied from the last bindSignResponse; showSignInSuccessDialog uses it to build the
     * consecutive-day text.
     */
    private var todaySigned = false
    private var signDays = 0
    private lateinit var mineSignInAdapter: MineSignInAdapter
    internal lateinit var tabLayout: TabLayout
    private lateinit var recyclerView: RecyclerView

    /**
     * Overwritten on every updateToolbarAlpha call. buildTabLayout declares local values with the
     * same names and leaves these fields alone.
     */
    private var minScrollY = 0
    private var toolbarHeight: Int = 0

    /**
     * Updated by updateToolbarAlpha and by the mediator's indicator listener.
     */
    internal var currentScrollY = 0

    /**
     * Colour applied to unselected tab titles. updateTabContainer switches it to black when the
     * tabs are pinned and back to this value when they return to the header.
     */
    private var tabTextColor = Color.parseColor("#EBEBEB") // 默认文字颜色

    lateinit var behavior: ToolbarAlphaBehavior

    /**
     * Seq of the last day-sign task with status 4 seen by bindSignResponse; while it is null,
     * doSignIn and showSignInDialog do nothing.
     */
    private var seq: String? = null

    /**
     * Kept so that showSignInDialog can refuse to open a second dialog while one is already
     * showing.
     */
    private var signInDialog: SignInDialog? = null

    /**
     * Filled only when the intent carries non-blank JSON; initData binds it so content appears
     * before the network reply.
     */
    private lateinit var dailyTaskEntityPrepare: DailyTaskEntity

    /**
     * Created in buildTabLayout on the first bind; onNestedScroll checks isInitialized because
     * scrolling can happen before that.
     */
    private lateinit var tabbedListMediator: TabbedListMediator

    private fun onSignItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // A null status turns into null here, which is not equal to 5, so that entry also triggers
        // doSignIn. Only status 5 shows the already-signed toast.
        if (mineSignInAdapter.data[position].status?.toInt() != 5) {
            doSignIn()
        } else {
            ToastUtil.toastShortMessage("已签到")
        }
    }

    // 记录滚动位置
    internal var lastScrollY = 0

    /**
     * Places the pinned tab container right under the toolbar using its measured height. It is
     * called through a delayed post so the toolbar has been measured; an unmeasured toolbar would
     * give a margin of 0.
     */
    private fun adjustTabContainerMargin() {
        val layoutParams = binding.tabContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = binding.toolBar.measuredHeight
        binding.tabContainer.layoutParams = layoutParams
    }

    /**
     * Selected tabs show the decoration image with 16sp black text. Unselected tabs hide it and
     * use normal typeface, 15sp and the current tabTextColor. The selected branch leaves the
     * typeface unchanged.
     */
    internal fun updateTabItemState(tab: TabLayout.Tab, isSelected: Boolean) {
        val tabImage: ImageView? = tab.customView?.findViewById(R.id.tab_img_text)
        val title: TextView? = tab.customView?.findViewById(R.id.tabtext)
        if (isSelected) {
            // 显示装饰图标
            tabImage?.visibility = View.VISIBLE
            title?.visibility = View.VISIBLE
            title?.setTextColor(Color.BLACK)
            title?.textSize = 16f
        } else {
            // 隐藏装饰图标
            title?.setTypeface(null, Typeface.NORMAL)
            tabImage?.visibility = View.GONE
            title?.visibility = View.VISIBLE
            title?.textSize = 15f
            title?.setTextColor(tabTextColor)
        }
    }

    /**
     * 创建自定义TabItem View
     */
    private fun createTabItemView(position: Int, title: String): View {
        // Inflated with no parent, so the root's layout params are dropped; the TabLayout sizes
        // the tab view itself.
        val tabView = LayoutInflater.from(this).inflate(R.layout.family_tab_item, null)
        val textView = tabView.findViewById<TextView>(R.id.tabtext)
        val unReadImageView = tabView.findViewById<AppCompatImageView>(R.id.badgeImage)
        // The badge in the shared tab layout is always hidden on this screen.
        unReadImageView.visibility = View.GONE
        textView.setTextColor(tabTextColor)
        textView.text = title
        return tabView
    }

    /**
     * viewModels() scopes the BusinessViewModel to this activity, so it survives configuration
     * changes.
     */
    private val viewModelLazy: Lazy<BusinessViewModel> = viewModels()

    override fun initView() {
        super.initView()

        // 解析传入的任务数据
        val taskJson = intent.getStringExtra("extraCommon").orEmpty()
        // With blank JSON, dailyTaskEntityPrepare stays uninitialized and initData skips the early
        // bind.
        if (!taskJson.isBlank()) {
            dailyTaskEntityPrepare = GsonUtils.fromJson(taskJson, DailyTaskEntity::class.java)
        }

        // 设置返回按钮监听器
        binding.toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.commonPager.recyclerView.setBackgroundColor(Color.TRANSPARENT)
        // Turns off pooling for view type 0 and for header views, so scrapped holders of these
        // types are thrown away rather than reused.
        binding.commonPager.recyclerView.recycledViewPool.setMaxRecycledViews(0, 0)
        binding.commonPager.recyclerView.recycledViewPool
            .setMaxRecycledViews(BaseQuickAdapter.HEADER_VIEW, 0)
        // The toolbar starts as a fully transparent white background with a white icon;
        // updateToolbarAlpha fades it in as the page scrolls.
        binding.toolBar.background = ColorDrawable(Color.WHITE)
        binding.toolBar.background.alpha = 0
        binding.toolBar.navigationIcon?.setTint(Color.WHITE)

        binding.commonPager.recyclerView.clipToPadding = false

        recyclerView = binding.commonPager.recyclerView
        // Gives 100dp of top and 30dp of bottom padding. With clipToPadding off, items still draw
        // through the padding while the page scrolls.
        recyclerView.setPadding(
            0,
            100.dpToPx(),
            0,
            30.dpToPx()
        )  // 让内容从Toolbar下方开始
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = dailyTaskAdapter
        // 设置 RecyclerView 数据
        dailyTaskAdapter.setNewInstance(taskCategories)

        // Inflated against the RecyclerView so the layout params resolve, but not attached;
        // bindTaskEntity adds both roots as headers on the first bind.
        headerPanelDailySignBinding =
            HeaderPanelDailySignBinding.inflate(layoutInflater, recyclerView, false)
        headerPanelDailyTablayoutBinding =
            HeaderPanelDailyTablayoutBinding.inflate(layoutInflater, recyclerView, false)

        // Scrolling is done by the outer NestedScrollView, so every scroll position on this screen
        // is read from its scrollY.
        binding.commonPager.nestScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onNestedScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)
            })

        tabLayout = headerPanelDailyTablayoutBinding.tabLayout
        // 确保布局完成后调整
        tabLayout.postDelayed({
            adjustTabContainerMargin()
        }, 100)

        // 设置错误状态监听
        binding.stateLayout.onError { payload ->
            val msg = findViewById<TextView>(R.id.msg)
            msg.text = payload.toString()
            setOnSingleClickListener { loadDailyTasks() }
        }

        // Empty state: same retry wiring as the error state.
        binding.stateLayout.onEmpty { payload ->
            val msg = findViewById<TextView>(R.id.msg)
            msg.text = payload.toString()
            setOnSingleClickListener { loadDailyTasks() }
        }
    }

    /**
     * Passes each scroll change to the mediator first, which drives tab selection. It then
     * re-checks toolbar alpha and whether the tabs are pinned.
     */
    private fun onNestedScroll(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (this::tabbedListMediator.isInitialized) {
            tabbedListMediator.scrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
        updateTabContainer(0)
    }

    /**
     * Posts the same event code that a successful reward claim posts.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance()
            .post(MessageEvent(12))
    }

    /**
     * Binding the intent entity here also marks the first bind as done, so the later network load
     * skips the loading state.
     */
    override fun initData() {
        super.initData()

        if (this::dailyTaskEntityPrepare.isInitialized) {
            bindTaskEntity(dailyTaskEntityPrepare)
        }
    }

    /**
     * Reloads on every resume, so task statuses refresh after the user comes back from a task's
     * target screen.
     */
    override fun onResume() {
        super.onResume()
        loadDailyTasks()
    }

    // 加载任务数据
    internal fun loadDailyTasks() {

        // 只在第一次加载数据时显示加载动画
        if (!this::dailyTaskEntity.isInitialized) {
            binding.stateLayout.showLoading()
        }

        viewModel.queryDailyTasks(object :
            GamResponseObserver<DailyTaskEntity>(this@DailyTaskActivity) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccessful(response: GamResponse<DailyTaskEntity>) {
                // A successful reply without data shows the empty state and leaves the list
                // untouched.
                if (response.data == null) {
                    binding.stateLayout.showEmpty()
                    return
                }
                binding.stateLayout.showContent()
                (response.data ?: return).apply {
                    bindTaskEntity(this)
                }
            }

            override fun onFailure(errorCode: Int, errMsg: String) {
                super.onFailure(errorCode, errMsg)
                // Once content has been shown, a failed reload keeps the old content; only a
                // first-load failure shows the error state.
                if (!this@DailyTaskActivity::dailyTaskEntity.isInitialized) {
                    binding.stateLayout.showError(errMsg)
                }
            }
        })
    }

    /**
     * The order matters. Categories are refilled before buildTabLayout reads them, and
     * dailyTaskEntity is assigned last so the header/tab block runs only once. Tabs therefore keep
     * the first bind's category count: with 3 categories first and 4 later, the screen still has 3
     * tabs.
     */
    internal fun bindTaskEntity(taskEntryEntity: DailyTaskEntity) {
        // A null signInResponse leaves the sign header as it was.
        taskEntryEntity.signInResponse?.let {
            bindSignResponse(it)
        }

        // 清空旧数据并添加新数据
        taskCategories.clear()
        taskEntryEntity.tasks?.let {
            taskCategories.addAll(it)
        }

        // 首次加载时添加头部并创建tab
        if (!this::dailyTaskEntity.isInitialized) {
            // Two header views come before the categories, which shifts every category's adapter
            // position by 2.
            dailyTaskAdapter.addHeaderView(headerPanelDailySignBinding.root)
            dailyTaskAdapter.addHeaderView(headerPanelDailyTablayoutBinding.root)
            buildTabLayout()
        }

        dailyTaskAdapter.notifyDataSetChanged()
        dailyTaskEntity = taskEntryEntity
    }

    /**
     * On success it posts the event, shows a toast, runs the optional callback, then reloads
     * everything. Failures are left to the base observer.
     */
    internal fun claimReward(item: TaskItem, function: (() -> Unit)? = null) {
        viewModel.getRewards(
            taskId = item.taskId,
            liveRequestCallback = object : GamResponseObserver<Empty>(this) {
                override fun onSuccessful(response: GamResponse<Empty>) {
                    EventBusHelper.getInstance()
                        .post(MessageEvent(12))
                    ToastUtil.toastShortMessage("领取成功")
                    function?.invoke()
                    loadDailyTasks()
                }
            }
        )
    }

    /**
     * Only statuses 0 and 1 navigate, and status 4 claims a reward; any other status does nothing
     * on click.
     */
    internal fun taskItemClickListener(
        adapter: DailyTaskItemAdapter,
        holder: BaseViewHolder,
        taskItem: TaskItem
    ) {
        when (taskItem.status) {
            1, 0 -> {
                // Tasks with reality 1 stop here unless the real-name check returns true.
                if (taskItem.reality == 1 && !checkRealNameAndCertified(ActivityUtils.getTopActivity())) {
                    return
                }
                when {
                    taskItem.anchorUserId > 0 -> {
                        LiveLauncher.openLiveById(this, taskItem.anchorUserId.toString())
                    }

                    taskItem.familyId > 0 -> {
                        // When the user has no family cached, this branch does nothing.
                        if ((if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null) != null) {
                            val familyWrap =
                                if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null
                            familyWrap!!.family.openFamilyGroupChat()
                        }
                    }

                    taskItem.jumpUserId > 0 -> {
                        ChatActivity.openChat(
                            this,
                            1,
                            taskItem.jumpUserId.toString(),
                            ""
                        )
                    }

                    taskItem.nextUserId > 0 -> {
                        NewUserDetailActivity.launch(this, taskItem.nextUserId)
                    }

                    taskItem.taskId == "live" -> {
                        ToastUtil.toastShortMessage("暂无推荐直播间，可前往直播广场刷新加入")
                    }

                    else -> {
                        // Fallback for every task without an id target; a null extra is passed as
                        // an empty string.
                        Router.dailyTaskJump(
                            taskItem.jumpType,
                            taskItem.taskId,
                            taskItem.jumpUrl,
                            taskItem.extra ?: ""
                        )
                    }
                }
            }

            4 -> {
                // Refreshes the nested list right away; loadDailyTasks, called inside claimReward,
                // then rebinds the whole screen.
                claimReward(taskItem) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Outer adapter with one row per TaskCategory; each row owns a nested RecyclerView of its task
     * items.
     */
    inner class DailyTaskAdapter :
        BaseQuickAdapter<TaskCategory, BaseViewHolder>(R.layout.item_daily_task_category) {

        override fun createBaseViewHolder(view: View): BaseViewHolder {
            return super.createBaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, item: TaskCategory) {
            // The tag index is absoluteAdapterPosition minus 1. With the two header views, the
            // first category sits at position 2 and gets "itemview_1".
            holder.itemView.tag = "itemview_${holder.absoluteAdapterPosition - 1}"
            // 设置分类标题
            holder.getView<AppCompatTextView>(R.id.title).text = item.text
            // 获取或创建子RecyclerView
            val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
            // A recycled row keeps its nested adapter and layout manager; only a new holder
            // creates them.
            val adapter = recyclerView.adapter as? DailyTaskItemAdapter
                ?: DailyTaskItemAdapter().also {
                    recyclerView.adapter = it
                    // 设置LayoutManager（只设置一次）
                    recyclerView.layoutManager =
                        LinearLayoutManager(
                            this@DailyTaskActivity,
                        )
                }
            // 更新子项数据
            adapter.setNewInstance(ArrayList(item.items ?: emptyList()))
            // 保存分组位置
            adapter.groupPosition = holder.absoluteAdapterPosition - 1
        }
    }

    inner class DailyTaskItemAdapter :
        BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.item_daily_task_category_item) {

        /**
         * Stays -1 until the outer adapter binds this nested list.
         */
        var groupPosition: Int = -1

        override fun convert(holder: BaseViewHolder, item: TaskItem) {
            holder.setText(R.id.title, item.taskName.trim())
            holder.setText(R.id.content, item.taskDsp)
            holder.setText(R.id.subTitle, item.rewardName)
            // 根据不同状态设置按钮样式和文本
            when (item.status) {
                0 -> {
                    holder.setTextColor(R.id.confirmBtn, Color.WHITE)
                    holder.setBackgroundResource(R.id.confirmBtn, R.mipmap.zentetec_icon_go_forward)
                }

                1 -> { // 去完成
                    holder.setTextColor(R.id.confirmBtn, Color.WHITE)
                    holder.setBackgroundResource(
                        R.id.confirmBtn,
                        R.mipmap.zentetec_dailytask_to_work
                    )
                }

                4 -> { // 领奖励
                    holder.setTextColor(R.id.confirmBtn, Color.parseColor("#A05717"))
                    holder.setBackgroundResource(
                        R.id.confirmBtn,
                        R.mipmap.zentetec_dailytask_get_reward
                    )
                }

                else -> { // 其他状态
                    holder.setTextColor(R.id.confirmBtn, Color.WHITE)
                    holder.setBackgroundResource(
                        R.id.confirmBtn,
                        R.mipmap.zentetec_dailytask_finish
                    )
                }
            }

            // The button label comes from the server's statusName, not from the status code.
            holder.setText(R.id.confirmBtn, item.statusName)
            // Passes this nested adapter so a status 4 claim can refresh only this list.
            holder.getView<View>(R.id.confirmBtn).setOnSingleClickListener {
                taskItemClickListener(this, holder, item)
            }

            // 如果需要在标题后添加次数
            holder.getView<AppCompatTextView>(R.id.title).apply {
                if (item.status == 1 && item.taskNum > 1) { // 待完成状态且任务次数大于1时显示
                    append("(${item.completeNum}/${item.taskNum})")
                }
            }
        }
    }

    /**
     * Runs on every task bind and after each check-in. It picks the seq, restyles the header
     * button, rebuilds the 7-column grid adapter and writes the title for one of three cases.
     */
    internal fun bindSignResponse(info: SignInResponse) {
        var rewardTask: SignInResponse.DaySignTasksBean? = null

        // When several days have status 4, the last one in the list sets both seq and rewardTask.
        for (task in info.daySignTasks) {
            // 待领取
            if (task.status?.toInt() == 4) {
                seq = task.seq
                rewardTask = task
            }
        }

        signDays = info.signDays
        todaySigned = info.isTodaySign

        // A signed day gets the selected look, and no click listener is set in this branch.
        if (info.isTodaySign) {
            headerPanelDailySignBinding.confirmBtn.setBackgroundResource(R.mipmap.zentetec_dailytask_icon_sign_selected)
            headerPanelDailySignBinding.confirmBtn.isSelected = true
            headerPanelDailySignBinding.confirmBtn.text = "已签到"
            headerPanelDailySignBinding.confirmBtn.setTextColor(Color.WHITE)
        } else {
            headerPanelDailySignBinding.confirmBtn.setBackgroundResource(R.mipmap.zentetec_dailytask_icon_sign)
            headerPanelDailySignBinding.confirmBtn.isSelected = false
            headerPanelDailySignBinding.confirmBtn.text = "签到"
            headerPanelDailySignBinding.confirmBtn.setTextColor(Color.parseColor("#A05717"))
            headerPanelDailySignBinding.confirmBtn.setOnSingleClickListener {
                doSignIn()
            }
        }

        // 设置 Adapter
        mineSignInAdapter = DailySignInAdapter().apply {
            setTodayPosition(info.signDays)
        }

        mineSignInAdapter.setTomorrowHidden(true)

        // 设置 GridLayoutManager (每行7列)
        headerPanelDailySignBinding.recyclerview.layoutManager = GridLayoutManager(this, 7)
        headerPanelDailySignBinding.recyclerview.adapter = mineSignInAdapter
        mineSignInAdapter.setList(info.daySignTasks)
        mineSignInAdapter.setOnItemClickListener { adapter, view, position ->
            onSignItemClick(adapter, view, position)
        }

        // 更新标题和内容
        if (!info.isTodaySign) {
            SpanUtils.with(headerPanelDailySignBinding.title)
                // 普通文本
                .append("今日签到可领")
                .setForegroundColor(Color.WHITE)
                .append(" ${rewardTask!!.rewardName}")
                .setForegroundColor(Color.parseColor("#FFFA69"))
                .create()
            headerPanelDailySignBinding.content.text = "连续签到7天，得幸运互动礼包"
        } else if (info.signDays >= 7) {
            headerPanelDailySignBinding.title.text = "明日可继续签到，领取礼包"
            headerPanelDailySignBinding.content.text = "持续寻爱，终能收获我的缘分"
        } else {
            // Zero-based, so after 3 signed days, index 3 is the fourth day, i.e. tomorrow's
            // entry.
            val t = info.daySignTasks[info.signDays]
            SpanUtils.with(headerPanelDailySignBinding.title)
                // 普通文本
                .append("明日签到可领")
                .setForegroundColor(Color.WHITE)
                .append(" ${t!!.rewardName}")
                .setForegroundColor(Color.parseColor("#FFFA69"))
                .create()
            headerPanelDailySignBinding.content.text = "连续签到7天，得幸运互动礼包"
        }
    }

    /**
     * Sends the current seq as an Int. On resultCode 0 it posts an event, re-binds the header
     * through refreshCheckIn2 and shows the success dialog. Any other code shows resultInfo when
     * it is not blank.
     */
    internal fun doSignIn() {

        if (seq == null) return

        viewModel.doCheckIn(
            seq!!.toInt(),
            object : GamResponseObserver<SignInResponse>(this@DailyTaskActivity) {
                override fun onSuccessful(response: GamResponse<SignInResponse>) {
                    if (response.resultCode == 0) {
                        EventBusHelper.getInstance()
                            .post(MessageEvent(127))
                        refreshCheckIn2()
                        showSignInSuccessDialog(response.data!!)
                    } else {
                        if (!response.resultInfo.isNullOrBlank()) {
                            ToastUtil.toastShortMessage(response.resultInfo)
                        }
                    }
                }

                override fun onFailure(errorCode: Int, errMsg: String) {
                    super.onFailure(errorCode, errMsg)
                    if (!errMsg.isBlank()) {
                        ToastUtil.toastShortMessage(errMsg)
                    }
                }
            })
    }

    // 签到成功弹窗
    internal fun showSignInSuccessDialog(info: SignInResponse) {
        // Returns silently when the bound task data carried no sign-in block.
        if (dailyTaskEntity.signInResponse == null) return
        SignInSuccessDialog(this).apply {
            // The free video note is added only for male users who are not VIP.
            if (!currentUserExt.isVip && UserInfo.getInstance().isMan) {
                setRewardName("会员每天可获得免费视频机会")
            }
            // When todaySigned is false, one is added because this sign-in is not yet counted. For
            // example, signDays 2 shows 3 days.
            if (signDays >= 0) {
                if (todaySigned) {
                    setSignDayText("已连续签到${signDays}天")
                } else {
                    setSignDayText("已连续签到${signDays + 1}天")
                }
            }
            // The rewards come from the check-in reply itself, not from the refreshed header data.
            setRewardList(info.rewardList)
            setTaskBtnText("关闭弹窗")
            setActionListener(object : SignInSuccessDialog.SignInSuccessListener {
                override fun onBuyVipClick() {
                    startActivity(BuyVipActivity.newIntent(this@DailyTaskActivity))
                }

                override fun onDailyTaskClick() {
                    // 已经在当前页面
                }
            })
        }.also {
            // Shown through XPopup with a black navigation bar, the same way as the sign-in
            // dialog.
            XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(it)
                .show()
        }
    }

    // 创建tab布局
    internal fun buildTabLayout() {

        // Makes one tab per category and selects the first. It then links the tabs to the
        // NestedScrollView through TabbedListMediator, and the mediator gets a top offset below
        // the toolbar.
        val tabLayout = headerPanelDailyTablayoutBinding.tabLayout
        // One index per category, e.g. 3 categories give [0, 1, 2].
        val tabIndices = taskCategories.indices.toList()
        // 动态添加Tab并设置自定义View
        taskCategories.map { it.title }.forEachIndexed { index, title ->
            val tab = tabLayout.newTab()
            // 创建自定义视图
            val customView = createTabItemView(index, title)
            tab.customView = customView
            // The selection listener is not added yet, so the first tab's selected style is
            // applied by hand right below.
            tabLayout.addTab(tab, index == 0)
            if (index == 0) {
                // 第一个tab默认选中效果
                updateTabItemState(tab, true)
            }
        }

        // 添加选中状态监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabItemState(tab!!, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabItemState(tab!!, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        val nestedScrollView = binding.commonPager.nestScrollView
        tabbedListMediator = TabbedListMediator(nestedScrollView, tabLayout, tabIndices).apply {
            pageIndex = 1
        }
        // These local values hide the fields with the same names, which stay untouched here.
        val toolbarHeight = ImmersionBar.getActionBarHeight(this@DailyTaskActivity)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this@DailyTaskActivity)
        // For example, a 168px action bar, a 72px status bar and 48dp at 3x density (144px) add up
        // to 384px.
        val minScrollY = toolbarHeight + statusBarHeight + 48.dpToPx()
        tabbedListMediator.viewportTop = minScrollY
        // 滚动状态回调
        tabbedListMediator.setIndicatorListener { _, _ ->
            lastScrollY = getNestedScrollY()
            currentScrollY = lastScrollY
            updateTabContainer(0)
        }
        // 启动监听
        tabbedListMediator.attach()
    }

    /**
     * Maps the scroll position to a background alpha from 0 to 255 over the toolbar's own height.
     * Icon and title switch to black as soon as fading starts.
     */
    private fun updateToolbarAlpha(toolbar: Toolbar, title: AppCompatTextView?) {
        minScrollY = 0
        toolbarHeight = toolbar.height

        currentScrollY = getNestedScrollY()

        when {
            // Anything under 5dp also counts as the top; at 3x density, scrollY 14 stays fully
            // transparent.
            currentScrollY <= minScrollY
                || currentScrollY < 5.dpToPx()-> { // 顶部：完全透明
                toolbar.background.alpha = 0
                toolbar.navigationIcon?.setTint(Color.WHITE)
                title?.setTextColor(Color.WHITE)
            }

            // For example, toolbarHeight 200 and scrollY 50 give round(50 / 200 * 255) = 64.
            currentScrollY in (minScrollY + 1)..<toolbarHeight -> { // 中间：渐变
                val alpha = Math.round(
                    (currentScrollY - minScrollY).toFloat() / toolbarHeight * 255)
                toolbar.background.alpha = alpha
                toolbar.navigationIcon?.setTint(Color.BLACK)
                title?.setTextColor(Color.BLACK)
            }

            currentScrollY >= toolbarHeight -> { // 超过 Toolbar：完全不透明
                toolbar.background.alpha = 255
                toolbar.navigationIcon?.setTint(Color.BLACK)
                title?.setTextColor(Color.BLACK)
            }
        }
    }

    // 滚动超过签到头部时，把TabLayout移到顶部吸附容器，回到头部区域时再移回去
    internal fun updateTabContainer(state: Int) {
        lastScrollY = getNestedScrollY()
        val scrollY = lastScrollY
        updateToolbarAlpha(binding.toolBar, binding.title)
        val headerBottom = headerPanelDailySignBinding.root.measuredHeight + 28.dpToPx()
        if (scrollY >= headerBottom) {
            // The TabLayout moves only when it is still in the header container, so repeated
            // scroll calls in the same region just update the alpha.
            if (headerPanelDailyTablayoutBinding.container.indexOfChild(tabLayout) != -1) {
                LogUtils.e("updateDailyTabLayout contains")
                // Android lets a view have only one parent, so it has to be removed before it is
                // added to the other container.
                headerPanelDailyTablayoutBinding.container.removeView(tabLayout)
                binding.tabContainer.addView(tabLayout)
                tabTextColor = Color.BLACK
                // Only unselected tabs are recoloured; the selected tab keeps the black set by
                // updateTabItemState.
                for (i in 0 until tabLayout.tabCount) {
                    val tab = tabLayout.getTabAt(i)!!
                    if (!tab.isSelected) {
                        tab.customView?.findViewById<TextView>(R.id.tabtext)?.setTextColor(tabTextColor)
                    }
                }
                binding.tabContainer.setVisible()
                binding.tabContainer.post {
                    binding.tabContainer.invalidate()
                }
            }
        } else {
            // Same rule in reverse: the view is detached and the pinned container hidden before
            // the view goes back into the header.
            if (binding.tabContainer.indexOfChild(tabLayout) != -1) {
                binding.tabContainer.removeView(tabLayout)
                binding.tabContainer.setGone()
                tabTextColor = Color.parseColor("#EBEBEB")
                for (i in 0 until tabLayout.tabCount) {
                    val tab = tabLayout.getTabAt(i)!!
                    if (!tab.isSelected) {
                        tab.customView?.findViewById<TextView>(R.id.tabtext)?.setTextColor(tabTextColor)
                    }
                }
                headerPanelDailyTablayoutBinding.container.addView(tabLayout)
            }
        }
    }

    internal fun getNestedScrollY(): Int {
        return binding.commonPager.nestScrollView.scrollY
    }

    // 显示XPopup签到弹窗
    fun showSignInDialog(tasks: List<SignInResponse.DaySignTasksBean>) {
        if (signInDialog?.isShow == true) return
        if (seq == null) return

        signInDialog = SignInDialog(this).apply {
            setTasksWithCallback(tasks, object : SignInDialog.SignInCallback {
                override fun onTaskClaimed(task: SignInResponse.DaySignTasksBean, success: Boolean) {
                    doSignIn()
                }
                override fun onDismissed(signed: Boolean) {
                }
            })
        }

        XPopup.Builder(this)
            .navigationBarColor(Color.BLACK)
            .asCustom(signInDialog)
            .show()
    }

    override fun setStatusBar() {
        // Full screen, so content draws under the status bar, which is why the toolbar starts
        // transparent; dark status bar icons.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .autoNavigationBarDarkModeEnable(true)
            .fullScreen(true)
            .navigationBarColor(R.color.white)
            .init()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, DailyTaskActivity::class.java)
            context.startActivity(starter)
        }

        @JvmStatic
        fun startWithEntity(context: Context, entity: DailyTaskEntity?) {
            if (entity == null) {
                start(context)
                return
            }
            val starter = Intent(context, DailyTaskActivity::class.java)
            starter.putExtra("extraCommon", entity.toJson3())
            context.startActivity(starter)
        }
    }

    /**
     * Re-binds only the sign header from the check-in refresh; the task list is left alone until
     * the next loadDailyTasks.
     */
    private fun refreshCheckIn2() {
        viewModel.refreshCheckIn(object :
            GamResponseObserver<SignInResponse>(this@DailyTaskActivity) {
            override fun onSuccessful(response: GamResponse<SignInResponse>) {
                if (response.resultCode == 0) {
                    bindSignResponse(response.data!!)
                } else {
                    if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtil.toastShortMessage(response.resultInfo)
                    }
                }
            }

            override fun onFailure(errorCode: Int, errMsg: String) {
                super.onFailure(errorCode, errMsg)
                if (!errMsg.isBlank()) {
                    ToastUtil.toastShortMessage(errMsg)
                }
            }
        })
    }
}
