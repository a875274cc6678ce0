package com.zy.gamapp.ui.chat.chat

import floatwindow.FloatWindow
import offline.OfflineMessageParser
import app.config5.RechargeConfig
import org.greenrobot.eventbus.Subscribe

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.family.Conf
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage
import com.youth.banner.transformer.AlphaPageTransformer
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.Action
import com.zy.gamapp.base.ExpandHitAreaTask
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.dpToPixelsFloat
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.ActivityChatSquareBinding
import com.zy.gamapp.family.FamilyRecruitFragment
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.model.responseBean.ChatSquareResponse
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.ImageBannerAdapter
import com.zy.gamapp.utils.AppLogger
import com.zy.gamapp.utils.CommonUtils
import com.zy.gamlib.base.ktx.getActivityViewModel
import com.zy.gamlib.base.utils.LogUtils2
import com.zy.gamlib.base.utils.PageTrack

import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

@PageTrack
class ChatSquareActivity :
    BaseMvvmActivity<ActivityChatSquareBinding, ChatSquareViewModel>(),
    Action {

    companion object {
        val logTag = "ChatSquareActivity:"

        fun startChatSquare(context: Context) {
            context.startActivity(Intent(context, ChatSquareActivity::class.java))
        }

        fun startWithRecruitSelection(context: Context, selectRecruit: Boolean) {
            val intent = Intent(context, ChatSquareActivity::class.java)
            intent.putExtra("selectFamilyRecruit", selectRecruit)
            context.startActivity(intent)
        }

        fun startWithGroup(context: Context, groupId: String) {
            val intent = Intent(context, ChatSquareActivity::class.java)
            intent.putExtra("GROUP_ID", groupId)
            context.startActivity(intent)
        }
    }

    fun bindFragmentArgs(bundle: Bundle, chatSquareFragment: ChatSquareFragment) {
        try {
            // 尝试解析离线推送消息数据
            val offlineMessage = OfflineMessageParser.parse(bundle)

            if (offlineMessage != null) {
                // 从离线消息构建 ChatInfo
                mChatInfo = ChatInfo().apply {
                    type = offlineMessage.chatType
                    id = offlineMessage.sender
                }
                // 将构建的 ChatInfo 放入 Bundle
                bundle.putSerializable("ChatInfo", mChatInfo)
                AppLogger.debug(logTag, "offline mChatInfo: $mChatInfo")
            } else {
                // 从 Bundle 直接获取 ChatInfo
                mChatInfo = bundle.getSerializable("ChatInfo") as ChatInfo?
                if (mChatInfo == null) {
                    // When there is neither an offline message nor a ChatInfo, the fragment keeps
                    // no arguments. loginIm gets a null bundle, so its success callback assigns
                    // nothing.
                    loginIm(null, chatSquareFragment)
                    return
                }
            }

            // 设置 Fragment 的 arguments
            chatSquareFragment.arguments = bundle
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var startX = 0
    var startY = 0
    private var isVerticalDrag = false
    var mChatInfo: ChatInfo?=null

    var rankPopup: android.widget.PopupWindow? = null

    private var floatWindowRef: FloatWindow? = null
    private var floatWindowY: Float = 0F
    private var floatWindowX: Float = 0F
    private var currentFrag: Fragment? = null
    private val fragmentList: MutableList<Fragment> = mutableListOf()
    var response: ChatSquareResponse? = null
    private var selectFamilyRecruit = false
    var groupId: String = ""
    var pendingTabIndex: Int = -1
    private fun selectRecruitPage() {
        // There is no break, so if several recruit fragments existed the last one would be
        // selected.
        fragmentList.forEachIndexed { index, frag ->
            if (frag is FamilyRecruitFragment) {
                binding.viewpager.setCurrentItem(index)
            }
        }
        selectFamilyRecruit = false
    }
    private fun updateUnreadBadge(count: Int) {
        if (count > 0) {
            binding.unreadTv.setVisible()
            // Counts from 100 upward all read "99+", so 99 reads "99" and 250 reads "99+". Zero or
            // negative counts never reach here, because they hide the view.
            binding.unreadTv.text = if (count >= 100) "99+" else count.toString()
        } else {
            binding.unreadTv.setGone()
        }
    }

    override fun run() {
        // Returning to the foreground re-initialises only the current chat page, passing a 1000
        // value.
        LogUtils2.debug("fkTestChat", "foreground")
        (currentFrag as? ChatSquareFragment)?.initGroupChat("onAppReturnToForeground", 1000)
    }

    private fun cacheGroupList() {
        // The cache is cleared and refilled on every response, so it only holds the group IDs of
        // the latest tabs. Tabs without a groupId are skipped.
        ChatSquareMemoryCache.groupList.clear()
        response?.squareTabs?.forEach { squareTabs ->
            squareTabs.groupId?.let {
                ChatSquareMemoryCache.groupList.add(it)
            }
        }

    }
    private fun showRecruitBarrage(recruitNum: Int) {
        if (recruitNum > 0) {
            // Nothing is shown when the count is zero or negative.
            val message = "${recruitNum}个家族火热招募中，加入即可领取奖励！"
            val bean = NotifyBarrageMessage().apply {
                content = message
                key = "recruit_create"
            }
            binding.familyRecruitMsgScrollerView.setVisible()
            binding.familyRecruitMsgScrollerView.addMessage(bean)
        }
    }
    override val viewModel: ChatSquareViewModel by lazy {
        getActivityViewModel<ChatSquareViewModel>()
    }
    private fun setupBanners(list: List<BannerBean>?) {
        if (list.isNullOrEmpty()) return

        binding.bannerLayout.setVisible()

        with(binding.banner) {
            setLoopTime(3000L)
            setPageTransformer(AlphaPageTransformer(0.5f))  //配置banner的PageTransformer。
            setBannerGalleryEffect(
                dpToPixels(5),
                dpToPixels(5)
            ) // 设置banner两侧的露出来的item之间的间距
            setIndicator(
                binding.guideIndicator,
                false
            ) // 设置banner的指示器
            setAdapter(
                ImageBannerAdapter(list)
            ) // 配置banner的适配器

            setOnBannerListener { data, _, _ ->
                val banner = data as BannerBean
                when {
                    // 空URL直接返回
                    TextUtils.isEmpty(banner.redirectUrl) -> return@setOnBannerListener

                    // 充值弹窗
                    banner.redirectUrl == "recharge_dialog" -> {
                        DialogHelper.getInstance().showRechargeDialog(
                            this@ChatSquareActivity,
                            "CHAT",
                            RechargeConfig.rechargeEntry()
                        )
                    }

                    // VIP购买弹窗
                    banner.redirectUrl == "buy_vip_dialog" -> {
                        DialogHelper.getInstance().showBuyVipDialog(
                            this@ChatSquareActivity,
                            ""
                        )
                    }

                    // HTTP链接
                    banner.redirectUrl.startsWith("http") -> {
                        // 构建跳转参数
                        val params : MutableMap<String, String> = HashMap()
                        params["myUid"] = UserInfo.getInstance().userId
                        // Before a square tab is bound (or with none) there is no ChatInfo, and
                        // othersUid goes empty.
                        params["othersUid"] = mChatInfo?.id.orEmpty()

                        // 生成带参数的URL并跳转
                        val url = WebUrls.appendParams(WebUrls.appendCommonParams(banner.redirectUrl), params)
                        LogUtils2.info("h5AddId","family url:$url")
                        WebUrls.openWebPage(this@ChatSquareActivity, url,banner.title,"banner",params)
                    }


                    // 支持的跳转类型
                    CommonUtils.containsActivity(CommonUtils.resolveActivityName(banner.redirectUrl)) -> {
                        CommonUtils.startNewTaskActivity(this@ChatSquareActivity, banner.redirectUrl)
                    }
                }
            }

        }
    }

    // 排行榜入口的引导气泡，只显示一次
    private fun showPopupBelowView(anchor: View, context: Context) {
        // The flag is stored before the popup is built, so the guide is attempted at most once per
        // install, even if showing it fails.
        if (SPUtils.getInstance().getBoolean("sp_family_rank_guide", false)) return
        SPUtils.getInstance().put("sp_family_rank_guide", true)
        // 创建气泡布局
        val view = LayoutInflater.from(context).inflate(R.layout.popup_family_rank, null)
        rankPopup = android.widget.PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // A non-null background lets the outside-touch setting dismiss the popup.
        rankPopup?.setBackgroundDrawable(ColorDrawable(0)) // 透明背景
        rankPopup?.isOutsideTouchable = true
        rankPopup?.isFocusable = true

        // 点击关闭
        view.setOnDebouncedClickListener {
            rankPopup?.dismiss()
        }

        // 显示在 anchor 左下角
        val xOff = dpToPixels(-122) // 可微调横向偏移
        val yOff = dpToPixels(2)   // 可微调纵向偏移
        rankPopup?.showAsDropDown(anchor, xOff, yOff)
    }
    private fun loginIm(bundle: Bundle?,chatSquareFragment: ChatSquareFragment) {
        // 执行IM登录
        V2TIMManager.getInstance().login(
            UserInfo.getInstance().userId,
            UserInfo.getInstance().userSig,
            object : V2TIMCallback {
                override fun onSuccess() {
                    AppLogger.info(logTag, "ChatManagerIM loginIm onSuccess")
                    runOnUiThread {
                        bundle?.let {
                            mChatInfo = it.getSerializable("ChatInfo") as ChatInfo?
                            if (null == mChatInfo) {
                                // Finishing still lets the next line run, so the fragment receives
                                // the bundle either way.
                                finish()
                            }
                            chatSquareFragment.arguments = it
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLogger.info(
                        logTag,
                        "ChatManagerIM loginIm  code:$code,msg:$msg"
                    )
                }
            })
    }

    fun showTopRank(conf: Conf) {
        if (conf.showTop) {
            binding.ivRank.setOnDebouncedClickListener{
                com.zy.gamapp.family.FamilyRankBottomSheetDialogFragment(this).show()
            }
            binding.ivRank.setVisible()

            // Show guide popup if needed
            showPopupBelowView(binding.ivRank, this)
        } else {
            binding.ivRank.setGone()
            rankPopup?.dismiss()
            rankPopup = null
        }
    }
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                isVerticalDrag = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isVerticalDrag) {
                    val endX = ev.x.toInt()
                    val endY = ev.y.toInt()

                    val dx = abs(endX - startX)
                    val dy = abs(endY - startY)

                    // 只判断是否是垂直滑动才禁用 ViewPager2
                    if (dy > dx && dy > dpToPixels(10)) {
                        isVerticalDrag = true
                        binding.viewpager.isUserInputEnabled = false // 锁定ViewPager左右滑动
                    }
                }
            }

            // Paging is re-enabled at the end of every gesture, cancelled ones included, so one
            // vertical drag never leaves the pager locked.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                startX = 0
                startY = 0
                isVerticalDrag = false
                binding.viewpager.isUserInputEnabled = true // 恢复ViewPager滑动
            }
        }

        // This only watches the touches; every event is still passed on to the normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        // The previous group chat is torn down before new square data is requested. onNewIntent
        // does the same.
        GroupChatManagerKit.getInstance().destroyChat()
        viewModel.loadSquareData()
        // The recruit list is requested with the fixed argument 40, the same value used in
        // onNewIntent.
        viewModel.loadFamilyRecruit(40)
    }

    override fun initObserve() {
        viewModel.squareLiveData().observe(this) { response ->
            fragmentList.clear()
            this@ChatSquareActivity.response = response
            cacheGroupList()
            showRecruitBarrage(response.familyRecruitNum)
            val fragIds = mutableListOf<String>()
            response.squareTabs?.forEachIndexed { index, squareTabs ->
                squareTabs.tab?.let {
                    fragIds.add(it)
                    val mChatInfo = GroupInfo().apply {
                        type = 2
                        id = squareTabs.groupId
                        chatName = squareTabs.tab
                        faceUrl = ""
                    }
                    val bundle = Bundle()
                    bundle.putSerializable("ChatInfo", mChatInfo)
                    ChatSquareFragment().apply {
                        bindFragmentArgs(bundle, this)
                        fragmentList.add(this)
                    }
                }
                // The match uses the index into squareTabs and is checked for every tab, whether
                // or not it has a tab name.
                if (groupId.isNotEmpty() && squareTabs.groupId == groupId) {
                    pendingTabIndex = index
                }
            }
            // The recruit page is always appended last. fragIds and fragmentList grow together, so
            // a TabLayout position maps to the same entry in both.
            fragIds.add("招募")
            val recruitFragment = FamilyRecruitFragment.create()
            fragmentList.add(recruitFragment)
            val adapter = ChatSquareAdapter(this@ChatSquareActivity, fragmentList)
            binding.viewpager.adapter = adapter
            if (selectFamilyRecruit) {
                // selectRecruitPage clears selectFamilyRecruit, so the jump to recruitment happens
                // on the first load after a launch only.
                selectRecruitPage()
            }
            if (pendingTabIndex != -1) {
                // guard against invalid index per ViewPager current adapter
                val count = binding.viewpager.adapter?.itemCount ?: 0
                // The index is checked against the adapter's current count, then cleared to -1 so
                // a later emission does not jump again.
                if (pendingTabIndex in 0 until count) {
                    binding.viewpager.setCurrentItem(pendingTabIndex)
                }
                pendingTabIndex = -1
            }
            TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
                val textView = TextView(binding.tabLayout.context).apply {
                    text = fragIds[position]
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTypeface(null, Typeface.NORMAL)
                    setTextColor(Color.parseColor("#A6A6A6"))
                }
                tab.customView = textView
            }.attach()

        }

        viewModel.bannersLiveData().observe(this) { list ->
            setupBanners(list)
        }

    }

    override fun initView() {
        ImmersionBar.setStatusBarView(this, binding.statusBarView)

        binding.ivBack.setOnDebouncedClickListener {
            finish()
        }
        // 扩大返回按钮的点击区域
        (binding.ivBack.parent as View).post(ExpandHitAreaTask(binding.ivBack, dpToPixels(10)))

        // The badge shows the total unread count minus one. For example, a total of 1 gives 0,
        // which hides the badge through updateUnreadBadge.
        updateUnreadBadge(ConversationManagerKit.getInstance().allUnReadNumber-1)



        binding.tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.let {
                    it.setTypeface(null, Typeface.BOLD)
                    it.setTextColor(Color.BLACK)
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }
                val  position = tab?.position
                // 设置当前Fragment
                setCurrentFragment(position?.let { fragmentList[it] })
                position?.let { updateRecruitVisibility(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.let {
                    it.setTypeface(null, Typeface.NORMAL)
                    it.setTextColor(Color.parseColor("#A6A6A6"))
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // 右侧中间
        floatWindowX = ScreenUtils.getScreenWidth() - dpToPixelsFloat(94)
        // For example, a 1080 by 2400 px screen at density 3 gives x = 1080 − 282 = 798 and y =
        // 2400 × 0.47 = 1128.
        floatWindowY = (ScreenUtils.getScreenHeight() * 0.47).toFloat()
        LogUtils2.debug(logTag, "floatWindowX:$floatWindowX|floatWindowY:$floatWindowY")
        // The window is built only once. Later initView calls reuse the existing instance.
        if (floatWindowRef == null) {
            floatWindowRef = FloatWindow.Builder(this, binding.bannerLayout)
                .setDraggable(false)
                .setAttached(true)
                .setNotFocusable(false)
                .setAutoShow(true)
                .setPosition(floatWindowX.toInt(), floatWindowY.toInt())
                .setPositionListener { x, y ->
                    floatWindowX = x
                    floatWindowY = y
                }
                .build()
        }

        floatWindowRef?.showWindow()
        // The position is applied again after 500 ms using the latest coordinates. The pending
        // call is dropped in onDestroy.
        handler.postDelayed({
                floatWindowRef?.updatePosition(floatWindowX.toInt(), floatWindowY.toInt())
        }, 500)

        // 解除之前的监听
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        // 注册键盘监听
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 100) {
                pauseFloatWindow()
            } else {
                resumeFloatWindow()
            }
        }
        binding.familyRecruitMsgScrollerView.setOnClickListener {
            selectRecruitPage()
        }

        binding.viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The position is checked against the list, because the pager can report a page
                // after fragmentList was cleared and rebuilt.
                if (position >= 0 && position < fragmentList.size) {
                    setCurrentFragment(fragmentList[position])
                }
                // Selecting a chat page resumes that page's chat. The recruit page is left alone.
                currentFrag?.let {
                    if (it is ChatSquareFragment) {
                        it.resumeChat()
                    }
                }
            }



        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectFamilyRecruit = intent.getBooleanExtra("selectFamilyRecruit", false)
        groupId = intent.getStringExtra("GROUP_ID").orEmpty()
        // The in-square flag is set on create and resume, and cleared only in onStop.
        ChatSquareMemoryCache.isInChatSquare = true

        // 注册自定义消息接收器
        ChatManagerKit.observerFamilyRecruitMsg (this) { message ->
            // 更新UI等操作
            if (currentFrag != null && currentFrag !is FamilyRecruitFragment) {
                binding.familyRecruitMsgScrollerView.visibility = android.view.View.VISIBLE
            }
            binding.familyRecruitMsgScrollerView.addMessage(message)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Group IDs are sent with a "group_" prefix, so a tab with group "7" becomes "group_7".
        // Nothing is sent when no tab has a groupId.
        val groups = ArrayList<String>()
        val resp = response
        if (resp != null) {
            resp.squareTabs?.forEach {
                it.groupId?.let {
                    groups.add("group_"+it)
                }
            }
        }
        if (groups.isNotEmpty()) {
            viewModel.leaveGroups(groups)
        }

        // 销毁群聊
        GroupChatManagerKit.getInstance().destroyChat()
        // The float window is destroyed and the reference cleared, so pause and resume calls after
        // this do nothing.
        floatWindowRef?.destroy()
        floatWindowRef = null
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * As a sticky subscriber, this receives the last posted event when it registers, so the badge
     * can update even if the event came earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only type 57 events change the badge, and their intValue is the count shown.
        if (event.type == 57) {
            updateUnreadBadge(event.intValue)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectFamilyRecruit = intent?.getBooleanExtra("selectFamilyRecruit", false) ?: false
        groupId = intent?.getStringExtra("GROUP_ID").orEmpty()
        // 销毁群聊
        GroupChatManagerKit.getInstance().destroyChat()
        viewModel.loadSquareData()
        viewModel.loadFamilyRecruit(40)
    }

    override fun onPause() {
        super.onPause()
        // 隐藏键盘
        KeyboardUtils.hideSoftInput(this)
        pauseFloatWindow()
    }

    override fun onResume() {
        super.onResume()
        ChatSquareMemoryCache.isInChatSquare = true
        resumeFloatWindow()
    }

    override fun onStop() {
        super.onStop()
        ChatSquareMemoryCache.isInChatSquare = false

    }

    fun getFloatWindow(): FloatWindow? {
        return floatWindowRef
    }
     fun setFloatWindow( FloatWindow: FloatWindow?) {
          this.floatWindowRef = FloatWindow
    }
    fun setCurrentFragment( fragment: Fragment?) {
         this.currentFrag = fragment
    }
    fun pauseFloatWindow() {
        floatWindowRef?.hide()
    }
    fun getCurrentFragment(): Fragment? {
        return currentFrag
    }
    fun getFragments(): MutableList<Fragment> {
        return fragmentList
    }
    fun resumeFloatWindow() {
        floatWindowRef?.showWindow()
    }

    private fun updateRecruitVisibility(position: Int) {
        // Out-of-range positions are ignored, so a callback during a rebuild does nothing.
        if (fragmentList.isEmpty() || position >= fragmentList.size) return
        when (fragmentList[position]) {
            is FamilyRecruitFragment -> {
                // 当前在招募Tab，隐藏滚动消息
                binding.familyRecruitMsgScrollerView.visibility = View.GONE
            }
            else -> {
                // 有待显示的消息时才显示
                if (binding.familyRecruitMsgScrollerView.hasPendingMessages()) {
                    binding.familyRecruitMsgScrollerView.visibility = View.VISIBLE
                }
            }
        }
    }
}
