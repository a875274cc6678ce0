/*
 * Shows the privilege screen: a card pager on top and a pager of seven level fragments below, kept
 * on the same page because each one's selection callback sets the other's current item. Every
 * response from dataLiveData refills the top cards, may scroll to a target card, gives each level
 * fragment its card list and item, then shows or hides the pay group. A MessageEvent of type 1
 * reloads through the same path. onDestroy empties the top list, detaches both adapters and clears
 * the fragment list.
 */
package com.zy.gamapp.ui.mine.drill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.setFragmentAdapter
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.ActivityCrystalDrillBinding
import com.zy.gamapp.model.responseBean.DrillDataResponse
import com.zy.gamapp.model.responseBean.PrivilegeCardItem
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.mine.recharge.RechargeActivity
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamlib.base.ktx.unwrapActivityProvider
import com.zy.gamlib.base.utils.PageTrack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@PageTrack
class DrillActivity : BaseMvvmActivity<ActivityCrystalDrillBinding, DrillViewModel>() {
    override val viewModel: DrillViewModel by lazy {
        unwrapActivityProvider(lazy { ViewModelProvider(this) }).get(DrillViewModel::class.java)
    }
    /**
     * Seven fragments, where index i holds level i + 1 and the index is the page position in
     * vp2DrillDetail. Because the list is lazy, the clear() in onDestroy empties it without
     * rebuilding.
     */
    private val fragmentList: MutableList<DrillPrivilegeFragment> by lazy {
        val list = mutableListOf<DrillPrivilegeFragment>()
        for (i in 0 until 7) {
            list += DrillPrivilegeFragment.createWithLevel(i + 1)
        }
        list
    }

    /**
     * 初始化顶部VP2和其RecyclerView的padding边距控制
     */
    private fun setupTopPager() {
        binding.vp2Drill.apply {
            offscreenPageLimit = 1
            adapter = DrillTopVpAdapter()
            // The first child of ViewPager2 is its internal RecyclerView. Padding of 32dp left and
            // 16dp right, with clipToPadding off, lets the neighbouring cards show at the edges.
            val recyclerView = getChildAt(0) as RecyclerView
            recyclerView.setPadding(32.dpToPixels(), 0, 16.dpToPixels(), 0)
            recyclerView.clipToPadding = false
        }
        // 监听顶部VP的页面变化
        binding.vp2Drill.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.vp2DrillDetail.currentItem = position
                    // bgLight is indexed by page position, so it needs at least as many entries as
                    // the top adapter has cards.
                    binding.ivLight.setImageResource(DrillResUtils.bgLight[position])
                    // The rebind of the selected card is posted to the handler, so it runs after
                    // this callback returns instead of during the selection pass.
                    this@DrillActivity.handler.post {
                        adapter?.notifyItemChanged(position)
                    }
                    adapter?.let {
                        val recyclerView = binding.vp2Drill.getChildAt(0) as? RecyclerView
                        // Stops the SVG animation of every other card. Positions with no bound
                        // view holder give null and are skipped.
                        for (i in 0 until it.itemCount){
                            if (i != position){
                                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(i) as? DrillTopVpAdapter.PagerViewHolder
                                viewHolder?.svgView?.stopAnimation()
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            })
        }

    }

    /**
     * init Detail VP
     */
    private fun setupDetailPager() {
        binding.vp2DrillDetail.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Reverse link of the top pager's callback, so swiping the detail pages also
                    // moves the cards.
                    binding.vp2Drill.currentItem = position

                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            })
        }
    }

    /**
     * 设置列表VP
     */
    private fun setupFragments(it: DrillDataResponse) {
        // With a null cardItemMap the fragments get no new lists, but the adapter is still set
        // below.
        it.cardItemMap?.let { cardMap ->
            fragmentList.forEachIndexed { index, drillPrivilegeFragment ->
                val cacheList = mutableListOf<PrivilegeCardItem>().apply {
                    // Each list starts with a header whose cardLevel is the zero-based index. For
                    // example, the level 3 fragment (index 2) gets cardLevel 2, followed by the
                    // cards under key "3".
                    this.add(PrivilegeCardItem().apply { cardLevel = index })
                }
                cardMap["${index + 1}"]?.let {
                    cacheList.addAll(it)
                }
                // 占位设备
                cacheList.add(PrivilegeCardItem())
                // Each fragment always gets at least two items, the header and the trailing
                // placeholder, even when its level has no map entry.
                drillPrivilegeFragment.setPrivilegeCards(cacheList)
                // Here `it` is the response again, because the inner let has closed. itemMap uses
                // the same one-based string key.
                drillPrivilegeFragment.setPrivilegeItem(it.itemMap?.get("${index + 1}"))
            }
        }
        binding.vp2DrillDetail.setFragmentAdapter(
            supportFragmentManager, lifecycle, fragmentList
        )
        // Jumps without animation to the top pager's page, so both pagers agree after every
        // reload.
        binding.vp2DrillDetail.setCurrentItem(binding.vp2Drill.currentItem, false)
    }

    /**
     * 构建顶部卡片显示列表
     * @param it DrillDataResponse
     * @return cardList
     */
    private fun buildTopCards(it: DrillDataResponse): List<DrillTopVpData> {
        // One entry per privilegeCardList item, in order. Price and exp bounds come from the card,
        // while state, exp, distance, level and expiry come from privilegeRecord, so all cards
        // share those values. Nulls become 0, and a null list gives an empty result.
        val cardList = mutableListOf<DrillTopVpData>()
        it.privilegeCardList?.forEach { priCard ->
            val latestData = DrillTopVpData(
                retainExp = priCard.retainExp ?: 0,
                previousExp = priCard.previousExp ?: 0,
                price = priCard.price ?: 0,
                state = it.privilegeRecord?.state ?: 0,
                exp = it.privilegeRecord?.expInt ?: 0,
                nextExpDistance = it.privilegeRecord?.nextExpDistance ?: 0,
                userLevel = it.privilegeRecord?.level ?: 0,
                expireDay = it.privilegeRecord?.expireDay ?: 0
            )
            cardList += latestData
        }
        return cardList
    }

    /**
     * 绑定顶部卡片数据，并在需要时滚动到对应等级的卡片
     * @param it DrillDataResponse
     */
    private fun bindTopAdapter(it: DrillDataResponse) {
        (binding.vp2Drill.adapter as? DrillTopVpAdapter)?.setList(buildTopCards(it))
        binding.vp2Drill.adapter?.notifyDataSetChanged()
        // Auto-scroll happens only when state is 1, the level is in 1..7 and there are exactly
        // seven cards.
        var cardLevel = it.privilegeRecord?.level ?: 0
        val realLevelCnt = it.privilegeCardList?.size ?: 0
        val targetIndex = cardLevel
        if (it.privilegeRecord?.state == 1) {
            if (targetIndex in 1..LEVEL_COUNT && realLevelCnt == LEVEL_COUNT) {
                // Level 3 always counts as satisfied. Any other level needs expInt to be at least
                // the retainExp of the card at index level - 1.
                val isSatisfy =
                    (cardLevel != 3 && ((it.privilegeRecord?.expInt ?: 0) >= (it.privilegeCardList?.get(
                        targetIndex - 1
                    )?.retainExp ?: 0))
                            || cardLevel == 3
                            )
                // Example: level 2 with expInt 500 and a card 1 retainExp of 300 becomes 3 and
                // scrolls to index 2. Level 1 below its retainExp stays 1 and does not scroll.
                // Level 7 stays on index 6.
                if (isSatisfy && cardLevel != 7) {
                    cardLevel += 1
                }
                if (cardLevel in 2..LEVEL_COUNT) {
                    // Delayed 100 ms on the view. The top pager's callback then moves the detail
                    // pager as well.
                    binding.vp2Drill.postDelayed({
                        binding.vp2Drill.currentItem = cardLevel - 1
                    }, 100)


                }
            }
        }
    }

    override fun initObserve() {
        binding.backIv.setOnDebouncedClickListener {
            finish()
        }
        // 处理接口数据
        viewModel.dataLiveData.observe(this) {
            // The scroll in bindTopAdapter is delayed, so setupFragments first aligns the detail
            // pager with the current top page, and the later scroll moves both pagers.
            bindTopAdapter(it)
            setupFragments(it)
            //show or hide the pay group
            when (it.rechargeFlag) {
                1 -> binding.groupPay.setVisible()
                else -> binding.groupPay.setGone()
            }
        }
    }

    override fun initView() {
        ImmersionBar.setStatusBarView(this, binding.statusBarView)
        // bindTopAdapter fills only the DrillTopVpAdapter attached here. Without this call the
        // cast yields null and no cards show.
        setupTopPager()
        setupDetailPager()
        // 设置充值点击监听
        binding.ivPay.setOnDebouncedClickListener {
            startActivity(RechargeActivity.newIntent(this))
        }
        // 设置明细点击监听
        binding.detailBtn.setOnDebouncedClickListener {
            WebActivity.openWithColor(
                "#10101A",
                this,
                "https://social.host.example" + WebUrls.crystalExplainUrl,
                "晶钻特权规则说明"
            )
        }
        // 拦截弹窗背景点击事件，防止点击到弹窗下的内容
        binding.viewPayBg.setOnClickListener {
        }
        // The current user's avatar, loaded as a circle into the pay group's head image.
        ImageLoader2.loadCircle(this, binding.ivPayUserHead, UserInfo.getInstance().avatar)
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding.vp2Drill.adapter as? DrillTopVpAdapter)?.setList(listOf())
        binding.vp2Drill.adapter = null
        binding.vp2DrillDetail.adapter = null
        fragmentList.clear()
    }


    override fun initData() {
        viewModel.loadDrillData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only type 1 reloads. The new response flows back through dataLiveData and rebuilds both
        // pagers.
        if (event.type == 1) {
            viewModel.loadDrillData()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun setStatusBar() {
        // Transparent status bar with light text that does not fit system windows. The
        // statusBarView handed to ImmersionBar in initView sits in that area.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .transparentStatusBar()
            .init()
    }

    companion object {
        /**
         * Number of privilege levels, matching the seven fragments built in fragmentList and used
         * by the auto-scroll checks.
         */
        private val LEVEL_COUNT = 7

        fun start(context: Context) {
            val intent = Intent(context, DrillActivity::class.java)
            context.startActivity(intent)
        }
        /**
         * Read-only access to LEVEL_COUNT from outside the class.
         */
        val maxLevel: Int
            get() = LEVEL_COUNT

    }
}
