/*
 * Shows the eight noble tiers as swipeable pages with a tab strip and a bottom panel that tells
 * the user whether they can open a tier, renew it or already hold a higher one. initView builds
 * one page fragment per tier, connects the tab mediator and the page callback, and jumps to the
 * user's highest card level read from currentUserExt. initData then asks the view model for the
 * user's noble detail. Each response rebuilds the per-tier list from cardInfo, may move the pager
 * to the owned or suggested tier, and redraws the panel by comparing the paid and trial cards with
 * nobleData, the tier of the selected page. Delayed handler tasks keep page animations and data
 * binding in step, and recharge or type-130 events reload the detail.
 */
package com.zy.gamapp.ui.noble

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.message.ext.bindNobleIcon
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.setFragmentAdapter
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.business.Baron
import com.zy.gamapp.business.BusinessViewModel
import com.zy.gamapp.business.NobleRightCard
import com.zy.gamapp.business.UserNobleCard
import com.zy.gamapp.databinding.ActivityBusinessNobleBinding
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.utils.PointReporter
import com.zy.gamlib.base.constant.currentUserExt
import com.zy.gamlib.base.utils.NavBarChecker
import com.zy.gamlib.base.utils.PageTrack
import com.gyf.immersionbar.ImmersionBar.setTitleBar
import utils.MapUtils
import org.greenrobot.eventbus.Subscribe
import tracking.PositionTracker
import app.wxpay.WxPayRequest
import java.text.SimpleDateFormat
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.ThreadMode

@PageTrack
class NobleActivity : BaseMvvmActivity<ActivityBusinessNobleBinding, BusinessViewModel>() {

    /**
     * One tier: type is its 1-based level, so it always equals pager position + 1; name labels the
     * tab and res is a drawable resource id.
     */
    data class NobleData(
        val type: Int,
        val name: String,
        val res: Int,
    )

    /**
     * Tier of the page on screen. It is set in initView and on every page change, and the panel
     * code compares card levels against its type.
     */
    private lateinit var nobleData: NobleData

    /**
     * Latest server response that carried cardInfo. Callbacks check isInitialized before reading
     * it, because it stays unset until such a response arrives.
     */
    private lateinit var nobleRightCard: NobleRightCard
    /**
     * Becomes true once the first playAnim from initView has run. Until then, page changes and
     * responses clear every pending task on handler, so an early swipe cancels the initial
     * animation.
     */
    private var isPlayingFirst: Boolean = false
    /**
     * Controls panel visibility in the tab and page callbacks. It turns true only after a response
     * with cardInfo has been bound.
     */
    private var isBindNobleRightCard = false
    /**
     * Entry from badonList for the shown tier. Its tips fill openInfo, so it must follow the pager
     * position.
     */
    private var currentBaron: Baron? = null

    /**
     * The view model is scoped to this activity through viewModels().
     */
    override val viewModel: BusinessViewModel by viewModels()

    /**
     * The order of this list fixes pager positions, tab labels and the matching badonList index.
     */
    private val dataList = listOf(
        NobleData(1, "骑士", R.mipmap.zentetec_business_nobility_knight),
        NobleData(2, "男爵", R.mipmap.zentetec_business_nobility_baron),
        NobleData(3, "子爵", R.mipmap.zentetec_business_nobility_viscount),
        NobleData(4, "伯爵", R.mipmap.zentetec_business_nobility_earl),
        NobleData(5, "侯爵", R.mipmap.zentetec_business_nobility_marquis),
        NobleData(6, "公爵", R.mipmap.zentetec_business_nobility_duke),
        NobleData(7, "国王", R.mipmap.zentetec_business_nobility_king),
        NobleData(8, "皇帝", R.mipmap.zentetec_business_nobility_emperor)
    )

    /**
     * Highest tier, the last entry, which has type 8.
     */
    val maxNobleData: NobleData
        get() = dataList.last()

    private lateinit var fragments: ArrayList<NoblePageFragment>

    /**
     * Holds the eight tier entries from cardInfo in the same order as dataList, so index i matches
     * page i. It is empty until the first response with cardInfo.
     */
    private val badonList = arrayListOf<Baron>()

    /**
     * Applies one detail response: fills the tier list, then, if a jump is due, binds and shows
     * the target page and plays it after 500 ms, and finally redraws the panel.
     */
    private fun bindNoble(data: NobleRightCard) {
        buildBaronList(data)
        // Nothing happens for crystalLevel 0 or 1 with no card: the pager stays where initView put
        // it. badonList is filled first; if cardInfo is missing it may stay empty, and then the
        // previous currentBaron is kept.
        if (data.userPrivilegeCard == null && data.crystalLevel > 1) {
            //未开通贵族 跳转到对应等级
            val toIndex = min(data.crystalLevel, 7) - 1
            // The target page is bound before the pager moves to it.
            fragments[toIndex].bindData()
            // If the tier list is still empty, the previous entry is kept rather than set to null.
            currentBaron = badonList.getOrNull(toIndex) ?: currentBaron
            binding.viewPager.setCurrentItem(toIndex, false)
            if (!isPlayingFirst) {
                // Before the first animation, all pending handler tasks are dropped, including the
                // initial playAnim queued in initView, so only the task below plays.
                handler.removeCallbacksAndMessages(null)
            }
            handler.postDelayed({
                playAnim(toIndex)
            }, 500)
        } else if (data.userPrivilegeCard != null) {
            val card = data.userPrivilegeCard!!
            // cardLevel is taken as 1-based, so level 4 goes to index 3, the earl page. A level
            // outside 1..8 makes fragments[toIndex] throw IndexOutOfBoundsException.
            val toIndex = card.cardLevel - 1
            fragments[toIndex].bindData()
            currentBaron = badonList.getOrNull(toIndex) ?: currentBaron
            binding.viewPager.setCurrentItem(toIndex, false)
            if (!isPlayingFirst) {
                handler.removeCallbacksAndMessages(null)
            }
            handler.postDelayed({
                // Unlike the branch above, the page is read when the task runs, so a swipe during
                // the 500 ms wait decides which page plays.
                playAnim(binding.viewPager.currentItem)
            }, 500)
        }

        // Runs whether or not the pager moved. It returns early when cardInfo is null.
        bindNobleRightCard(data)
    }

    private val isExpMaxCard: Boolean
        get() {
            return nobleCardLevel == currentUserExt.decorateCardLevel && currentUserExt.decorateCardLevel > currentUserExt.fullCardLevel
        }

    private val nobleCardLevel: Int
        get() {
            return currentUserExt.maxCardLevel
        }

    /**
     * When cardInfo is null it returns before touching state, so both nobleRightCard and the old
     * list are kept.
     */
    private fun buildBaronList(data: NobleRightCard) {
        if (data.cardInfo == null) {
            return
        }
        nobleRightCard = data
        badonList.clear()
        badonList.add(data.cardInfo.knight)
        badonList.add(data.cardInfo.baron)
        badonList.add(data.cardInfo.viscount)
        badonList.add(data.cardInfo.earl)
        badonList.add(data.cardInfo.marquis)
        badonList.add(data.cardInfo.duke)
        badonList.add(data.cardInfo.king)
        badonList.add(data.cardInfo.emperor)
    }

    @SuppressLint("SetTextI18n")
    private fun bindNobleRightCard(nobleRightCard: NobleRightCard) {
        if (nobleRightCard.cardInfo == null) {
            return
        }
        val panelView = binding.cPanelInclude.cPanel
        panelView.visibility = View.VISIBLE
        isBindNobleRightCard = true
        this.nobleRightCard = nobleRightCard
        val cardInfo = nobleRightCard.cardInfo
        bindOpenNobleData(nobleRightCard)
    }


    /**
     * Sets the open button, header and info text for the selected tier. A trial card is chosen
     * over a paid card only when its level is higher, or when there is no paid card.
     */
    private fun bindOpenNobleData(rightCard: NobleRightCard) {
        val card = rightCard.userPrivilegeCard
        val exCard = rightCard.trialCard
        val panelView = binding.cPanelInclude
        val rightOpen = binding.cPanelInclude.rightOpen
        val nobleContainer = binding.cPanelInclude.nobleContainer
        val openContainer = binding.cPanelInclude.openContainer
        val title = nobleContainer.findViewById<AppCompatTextView>(R.id.title)
        val subTitle = nobleContainer.findViewById<AppCompatTextView>(R.id.subTitle)
        rightOpen.visibility = View.VISIBLE
        panelView.lastInfo.visibility = View.GONE
        // Tips follow the shown tier. With no tier entry yet, the knight tips from the stored
        // response are used.
        if (currentBaron != null) {
            binding.cPanelInclude.openInfo.text = currentBaron?.tips ?: ""
        } else {
            binding.cPanelInclude.openInfo.text = nobleRightCard.cardInfo?.knight?.tips ?: ""
        }

        // Example: a trial card at level 5 and a paid card at level 3 take the trial branch. A
        // trial card at level 3 and a paid card at level 5 take the paid branch.
        if (exCard != null && (card == null || exCard.cardLevel > card.cardLevel)) {
            //多体验卡
            bindUserTrialCard(exCard, card, rightOpen, nobleContainer, openContainer, title, subTitle)
        } else if (card != null) {
            bindUserPrivilegeCard(card, rightOpen, nobleContainer, openContainer, title, subTitle)
        } else {
            rightOpen.text = "立即开通"
            rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_right_open_btn)
            rightOpen.setTextColor(Color.parseColor("#222222"))
            rightOpen.isEnabled = true
            nobleContainer.visibility = View.GONE
            openContainer.setBackgroundResource(R.mipmap.zentetec_noble_icon_bg_recharge_header)
        }
        // The last tier overrides the branches above: the open button is hidden, lastInfo and a
        // fixed text are shown, and the card header appears only when a paid card exists. A trial
        // card alone is not enough.
        if (nobleData.type == 8) {
            rightOpen.visibility = View.GONE
            panelView.lastInfo.visibility = View.VISIBLE
            val nobleContainer = panelView.nobleContainer
            nobleContainer.visibility = if (card == null) View.GONE else View.VISIBLE
            openContainer.setBackgroundResource(0)
            if (nobleContainer.visibility == View.VISIBLE) {
                openContainer.setBackgroundColor(Color.parseColor("#1F1A17"))
            } else {
                openContainer.setBackgroundResource(R.mipmap.zentetec_noble_icon_bg_recharge_header)
            }
            binding.cPanelInclude.openInfo.text = getString(R.string.noble_emp_content)
        }

    }

    /**
     * The button state comes from comparing the paid card level with the shown tier. Example: a
     * card at level 4 on the baron page (type 2) gives a disabled "higher tier already opened"
     * button, on the earl page it gives renew, and on the duke page it gives open now.
     */
    private fun bindUserPrivilegeCard(
        card: UserNobleCard,
        rightOpen: AppCompatTextView,
        nobleContainer: ConstraintLayout,
        openContainer: LinearLayoutCompat,
        title: AppCompatTextView,
        subTitle: AppCompatTextView
    ) {

        val userCard = card
        binding.cPanelInclude.titleIcon.bindNobleIcon(userCard.cardLevel)
        if (userCard.cardLevel > nobleData.type) {
            rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_open_btn_disable)
            rightOpen.text = "已开通更高等级贵族"
            rightOpen.setTextColor(Color.WHITE)
            rightOpen.isEnabled = false
        } else if (userCard.cardLevel == nobleData.type) {
            rightOpen.text = "续费贵族"
            rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_right_open_btn)
            rightOpen.setTextColor(Color.parseColor("#222222"))
            rightOpen.isEnabled = true
        } else {
            rightOpen.text = "立即开通"
            rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_right_open_btn)
            rightOpen.setTextColor(Color.parseColor("#222222"))
            rightOpen.isEnabled = true
        }

        nobleContainer.visibility = View.VISIBLE
        openContainer.setBackgroundResource(0)
        openContainer.setBackgroundColor(Color.parseColor("#1F1A17"))
        title.text = "当前已开通贵族:" + (userCard.cardName ?: "")
        // The expiry is shown as year/month/day.
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        subTitle.text = "到期时间：${sdf.format(userCard.expireTime)}"

    }
    @SuppressLint("SetTextI18n")
    private fun bindUserTrialCard(
        exCard: UserNobleCard,
        card: UserNobleCard?,
        rightOpen: AppCompatTextView,
        nobleContainer: ConstraintLayout,
        openContainer: LinearLayoutCompat,
        title: AppCompatTextView,
        subTitle: AppCompatTextView
    ) {

        val userCard = exCard
        binding.cPanelInclude.titleIcon.bindNobleIcon(userCard.cardLevel)
        if (card != null) {
            if (card.cardLevel > nobleData.type) {
                rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_open_btn_disable)
                rightOpen.text = "已开通更高等级贵族"
                rightOpen.setTextColor(Color.WHITE)
                rightOpen.isEnabled = false
            } else if (card.cardLevel == nobleData.type) {
                rightOpen.text = "续费贵族"
                rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_right_open_btn)
                rightOpen.setTextColor(Color.parseColor("#222222"))
                rightOpen.isEnabled = true
            } else {
                rightOpen.text = "立即开通"
                rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_right_open_btn)
                rightOpen.setTextColor(Color.parseColor("#222222"))
                rightOpen.isEnabled = true
            }
        } else {
            rightOpen.text = "立即开通"
            rightOpen.setBackgroundResource(R.mipmap.zentetec_noble_icon_right_open_btn)
            rightOpen.setTextColor(Color.parseColor("#222222"))
            rightOpen.isEnabled = true
        }

        nobleContainer.visibility = View.VISIBLE
        openContainer.setBackgroundResource(0)
        openContainer.setBackgroundColor(Color.parseColor("#1F1A17"))
        title.text = "当前已开通贵族:" + (userCard.cardName ?: "") + "(体验)"
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        subTitle.text = "到期时间：${sdf.format(userCard.expireTime)}"
    }

    /**
     * Failures are ignored and a response with null data is dropped, so the screen keeps its last
     * state.
     */
    private fun loadNobleDetail() {
        viewModel.getMyNobleDetail(object : GamResponseObserver<NobleRightCard>(this) {
            override fun onSuccessful(response: GamResponse<NobleRightCard>) {
                val nobleRightCard = response.data ?: return
                bindNoble(nobleRightCard)
            }

            override fun onFailure(code: Int, msg: String) {
            }

        })
    }


    /**
     * Reads the current item when it runs, not when it is posted.
     */
    private val playerRunnable: () -> Unit = {
        val position = binding.viewPager.currentItem
        val fragment = fragments[position]
        fragment.startPlay()
    }

    /**
     * Wraps the lambda once so that the same Runnable instance can later be removed with
     * removeCallbacks before it is posted again.
     */
    private val playerTask: Runnable = Runnable { playerRunnable() }

    /**
     * Starts the detail request, then queues a bind of the current and neighbouring pages on
     * defaultHandler after 800 ms.
     */
    override fun initData() {
        super.initData()
        loadNobleDetail()
        defaultHandler.postDelayed(runnable, 800)
        PointReporter.instance.recordSimpleEvent("noble_page_show")
    }

    private var launchTime = -1L

    /**
     * Toolbar and tab backgrounds start fully transparent.
     */
    override fun initView() {
        launchTime = SystemClock.elapsedRealtime()
        // nobleData must be set before any panel binding reads its type.
        nobleData = dataList[0]
        binding.toolbar.background = ColorDrawable(Color.parseColor("#110A02"))
        binding.toolbar.background.alpha = 0

        binding.tabLayout.background = ColorDrawable(Color.parseColor("#110A02"))
        binding.tabLayout.background.alpha = 0
        fragments = ArrayList()
        // There is one fragment per tier, so fragment i shows type i + 1.
        for (data in dataList) {
            fragments.add(NoblePageFragment.create(data))
        }
        val activity = this
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = dataList[position].name
            val panelView = binding.cPanelInclude.cPanel
            panelView.visibility = if (isBindNobleRightCard) View.VISIBLE else View.GONE
            if (this::nobleRightCard.isInitialized) {
                bindNobleRightCard(nobleRightCard)
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Neighbours are clamped to the ends. Position 0 binds pages 0 and 1, and position
                // 7 binds pages 6 and 7.
                val pre = max(position - 1, 0)
                val next = min(position + 1, activity.fragments.size - 1)
                activity.fragments[pre].bindData()
                activity.fragments[next].bindData()

                activity.fragments.forEachIndexed { index, fragment ->
                    if (index != position) {
                        if (fragment.isAdded || !fragment.isDetached) {
                            fragment.stopPlay()
                        }
                    }
                }
                if (!activity.isPlayingFirst) {
                    activity.handler.removeCallbacksAndMessages(null)
                }
                // Any pending play task is cancelled first, so quick swipes start only the last
                // selected page, 150 ms after it settles.
                activity.handler.removeCallbacks(activity.playerTask)
                activity.handler.postDelayed(activity.playerTask, 150)
                // nobleData is updated before the panel rebind below, because the panel compares
                // card levels against it.
                activity.nobleData = dataList[position]
                // The tier entry is updated only when the response has filled the list far enough.
                if (badonList.size > position) {
                    activity.currentBaron = badonList[position]
                }
                val panelView = binding.cPanelInclude.cPanel
                panelView.visibility = if (isBindNobleRightCard) View.VISIBLE else View.GONE
                if (this@NobleActivity::nobleRightCard.isInitialized) {
                    activity.bindNobleRightCard(activity.nobleRightCard)
                }
            }
        })
        binding.viewPager.setFragmentAdapter(
            supportFragmentManager,
            lifecycle,
            fragments
        )
        // TabLayoutMediator.attach needs the ViewPager2 adapter to be set already, which is why it
        // comes after setFragmentAdapter.
        tabLayoutMediator.attach()
        val nobleCardLevel = this.nobleCardLevel
        // Example: a max card level of 3 selects position 2. A level of 0 or less skips the jump
        // and leaves page 0.
        val currentPosition: Int =
            nobleCardLevel - 1

        if (nobleCardLevel > 0) {
            binding.tabLayout.postDelayed({
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(currentPosition))
                binding.viewPager.post {
                    binding.viewPager.setCurrentItem(currentPosition, false)
                    binding.viewPager.requestTransform()
                }
            }, 30)
            // The target page is bound several times over the first 100 ms while the delayed
            // selection above takes effect.
            binding.viewPager.postDelayed({
                fragments[currentPosition].bindData()
            }, 10)
            binding.viewPager.postDelayed({
                fragments[currentPosition].bindData()
            }, 20)
            binding.viewPager.postDelayed({
                fragments[currentPosition].bindData()
            }, 50)
            binding.viewPager.postDelayed({
                fragments[currentPosition].bindData()
            }, 100)
            // It plays only if the pager really reached the target position, and it marks the
            // first play as done.
            handler.postDelayed({
                if (binding.viewPager.currentItem == currentPosition) {
                    isPlayingFirst = true
                    playAnim(currentPosition)
                }
            }, 300)
        } else {
            handler.postDelayed({
                isPlayingFirst = true
                playAnim(binding.viewPager.currentItem)
            }, 300)
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.quetionBtn.setOnSingleClickListener {
            WebActivity.start(
                this,
                "https://social.example" + WebUrls.nobleRulesUrl,
                "贵族功能服务协议"
            )
        }
        val rightOpen = binding.cPanelInclude.rightOpen
        rightOpen.setOnSingleClickListener {
            // The pay sheet opens only when the current page can supply both its owner and its
            // tier data; otherwise the click is ignored.
            val nobleOnwer = fragments[binding.viewPager.currentItem].getNobleOnwer() ?: return@setOnSingleClickListener
            val nobleData0 = fragments[binding.viewPager.currentItem].getNobleData() ?: return@setOnSingleClickListener
            val dialogFragment: NoblePayBottomSheetDialogFragment =
                NoblePayBottomSheetDialogFragment(this)
            dialogFragment.nobleRightCard = nobleRightCard
            dialogFragment.nobleOwner = nobleOnwer
            dialogFragment.nobleData0 = nobleData0
            dialogFragment.show()
        }
        // After 100 ms the tabs are pushed below the toolbar by its measured height. The cast
        // needs the tab layout's parent to be a LinearLayoutCompat.
        binding.tabLayout.postDelayed({
            val childLayoutParams =
                binding.tabLayout.layoutParams
            val layoutParams = (childLayoutParams as LinearLayoutCompat.LayoutParams)
            layoutParams.topMargin = binding.toolbar.measuredHeight
            binding.tabLayout.layoutParams = layoutParams
        }, 100)
        binding.cPanelInclude.cPanel.setOnClickListener {
            //消费点击事件
        }
    }

    /**
     * Stops every other page before starting the given one, so at most one page is told to play.
     */
    private fun playAnim(currentPosition: Int) {
        fragments.forEachIndexed{ index, noblePageFragment ->
            if (currentPosition != index) {
                noblePageFragment.stopPlay()
            }
        }
        fragments[currentPosition].startPlay()
    }

    /**
     * Runs on the main thread. onDestroy clears only this handler's queue.
     */
    private val defaultHandler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
        defaultHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Binds the current page and its clamped neighbours right away, then all pages 2 seconds later
     * through PositionTracker, but only while the activity is neither finishing nor destroyed.
     */
    val runnable: Runnable = Runnable {
        val position = binding.viewPager.currentItem
        val pre = max(position - 1, 0)
        val next = min(position + 1, fragments.size - 1)
        fragments[pre].bindData()
        fragments[position].bindData()
        fragments[next].bindData()
        defaultHandler.postDelayed({
            PositionTracker.getInstance().execute {
                if (!isFinishing && !isDestroyed) {
                    fragments.forEach { fragment ->
                        fragment.bindData()
                    }
                }
            }
        }, 2000)
    }


    /**
     * Sets transparent full-screen bars with light status icons and pads the toolbar below the
     * status bar. The navigation bar colour comes from noble_page_main.
     */
    override fun setStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentBar()
        immersionBar.fullScreen(true)
        immersionBar.statusBarDarkFont(false)
        ImmersionBar.setTitleBar(this, binding.toolbar)
        immersionBar.apply {
            autoNavigationBarDarkModeEnable(true)
            navigationBarColor(R.color.noble_page_main)
            init()
        }
        binding.cPanelInclude.root.postDelayed({
            val layoutParams = binding.cPanelInclude.navigationBarSpace.layoutParams
            // NavBarChecker decides whether BarUtils or ImmersionBar gives the height, and in both
            // cases the value goes through MapUtils.atLeast with 10 dp. The resize waits 120 ms
            // after the bar setup.
            layoutParams.height = if (NavBarChecker.preferBarUtils()) {
                MapUtils.atLeast(BarUtils.getNavBarHeight(), dpToPixels(10)) // 获取实际的导航栏高度
            } else {
                MapUtils.atLeast(
                    ImmersionBar.getNavigationBarHeight(this@NobleActivity),
                    dpToPixels(10)
                ) // 获取实际的导航栏高度
            }
            binding.cPanelInclude.navigationBarSpace.layoutParams = layoutParams
        }, 120)
    }


    /**
     * EventBus delivers these events on the main thread, so the reloads and UI updates below run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == 1) {//充值结果
            val resultStr = event.stringValue
            // An empty payload is ignored before any JSON parsing.
            if (StringUtils.isEmpty(resultStr)) {
                return
            }
            LogUtils.e(" RECHARGE valueString:$resultStr")
            val rechargeResult =
                GsonUtils.fromJson(resultStr, WxPayRequest.RechargeResult::class.java)
            // Only a noble purchase refreshes the detail; other recharge actions are only logged.
            if (rechargeResult.action == "buyNoble") {
                loadNobleDetail()
            }
        } else if (event.type == 130) {
            // Type 130 reloads the detail without looking at any payload.
            loadNobleDetail()
        }
    }
}
