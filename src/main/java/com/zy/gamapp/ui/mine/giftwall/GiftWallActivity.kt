/*
 * Shows a user's gift wall. A looping carousel of tabs in a ViewPager2 sits at the top, with one
 * page fragment below it. initView reads the user id from the intent, builds the carousel and adds
 * the fragment. Each page change sends the real tab index to the fragment, plays the gift
 * animation on the centred tab and releases it on nearby tabs. bindHeader fills in the avatar, the
 * nickname and the lit/total count, and start launches the screen with the user id.
 */
package com.zy.gamapp.ui.mine.giftwall

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.ActivityGiftWallBinding
import com.zy.gamapp.helper.GiftEffectCache
import com.zy.gamapp.model.responseBean.GiftWallDataResponse
import com.zy.gamlib.base.ktx.unwrapActivityProvider
import com.zy.gamlib.base.utils.LogUtils2
import com.zy.gamlib.base.utils.SvgaUtils

class GiftWallActivity : BaseMvvmActivity<ActivityGiftWallBinding, GiftWallViewModel>() {

    override val viewModel: GiftWallViewModel by lazy {
        unwrapActivityProvider(lazy { ViewModelProvider(this) }).get(GiftWallViewModel::class.java)
    }

    private var userId = ""

    private var pageFragment: GiftWallPageFragment? = null

    private val adapter by lazy { GiftWallTabAdapter() }


    override fun initView() {
        ImmersionBar.setStatusBarView(this, binding.statusBarView)
        // A missing extra becomes an empty string, which is then passed to the fragment and to
        // SuitGiftWallActivity.
        userId = intent.getStringExtra("userId") ?: ""
        SvgaUtils.loadSvgaAssetIfChanged("gift_wall_bg.svga", binding.svgaGiftWall)

        setupTopTab()

        binding.backIv.setOnDebouncedClickListener { finish() }
        pageFragment = GiftWallPageFragment.newInstance(userId, "star", "convention")

        supportFragmentManager.beginTransaction().add(R.id.fragment_container, pageFragment!!).commit()

        // This is registered after setupTopTab has set the starting page, so the first animation
        // comes from the posted playTabAnim and not from this callback.
        binding.vp2Tab.registerOnPageChangeCallback(pageChangeCallback)

        binding.ivSuitGift.setOnDebouncedClickListener {
            SuitGiftWallActivity.start(this, userId)
        }

    }

    /**
     * Property initializers run at construction, so this callback already exists when initView
     * registers it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The adapter index is a large virtual position, so taking it modulo the tab count
            // gives the real tab.
            pageFragment?.selectTab(position % adapter.getTabCount())

            // The first child of a ViewPager2 is its internal RecyclerView.
            val recyclerView = binding.vp2Tab.getChildAt(0) as? RecyclerView

            (position - 2..position + 2).forEach { i ->
                if (i != position) {
                    // Positions that are not currently bound give a null holder, and that null
                    // animView is passed on as is.
                    val vh = recyclerView?.findViewHolderForAdapterPosition(i) as? GiftWallTabAdapter.GiftWallTabViewHolder
                    GiftEffectCache.getInstance().releaseView(vh?.animView)
                } else {
                    val vh = recyclerView?.findViewHolderForAdapterPosition(i) as? GiftWallTabAdapter.GiftWallTabViewHolder
                    GiftEffectCache.getInstance().playAnimation(vh?.animView, adapter.effectKey, adapter.effectUrl)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.vp2Tab.unregisterOnPageChangeCallback(pageChangeCallback)
        SvgaUtils.releaseSvga(binding.svgaGiftWall)
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .transparentStatusBar()
            .init()
    }



    private fun setupTopTab() {
        val screenWidth = ScreenUtil.getScreenWidth(this)
        // Each page is a quarter of the screen wide. The padding is one and a half pages on each
        // side, so the pages fill the screen, for example 405 + 270 + 405 = 1080.
        val itemWidth = screenWidth / 4
        val padding = itemWidth * 3 / 2
        val referenceSize = dpToPixels(140)
        val centerOffset = 1073741823

        LogUtils2.d(TAG, "screenWidth:$screenWidth | padding:$padding | itemWidth:$itemWidth")

        adapter.itemClickListener = { position ->
            binding.vp2Tab.setCurrentItem(position, true)
        }

        binding.vp2Tab.adapter = adapter
        // Keeps this many pages bound on each side, so the neighbouring tabs stay drawn.
        binding.vp2Tab.offscreenPageLimit = adapter.getTabCount()

        // 设置初始页面
        val remainder = centerOffset % adapter.getTabCount()
        // Rounds down to a multiple of the tab count so the first page maps to tab 0. With 4 tabs
        // the remainder is 3, giving 1073741820.
        val selectedIndex = centerOffset - remainder
        binding.vp2Tab.setCurrentItem(selectedIndex)

        // 播放当前选中项的动画
        binding.vp2Tab.post {
            // Posted so that it runs after layout, when the view holder for the starting index
            // exists.
            playTabAnim(centerOffset - remainder)
        }

        // PageTransformer
        binding.vp2Tab.setPageTransformer { page, position ->
            val abs = kotlin.math.abs(position)
            page.translationX = 0f
            page.alpha = 1f - 0.2f * abs
            val scale = (1f - kotlin.math.abs(position) * 0.15f).coerceIn(0.85f, 1f)
            page.scaleX = scale
            page.scaleY = scale
            // At position 0 the page has no offset. At position 1 it moves up by 2.5/12 of the gap
            // between referenceSize and itemWidth. The full gap is reached once abs is about 2.19.
            page.translationY = (abs * abs * 2.5f).coerceIn(0f, 12f) * (-(referenceSize - itemWidth) / 12f)
        }

        // 设置 RecyclerView padding
        (binding.vp2Tab.getChildAt(0) as RecyclerView).apply {
            // With clipping turned off, the neighbouring pages can draw inside the padding area.
            clipToPadding = false
            clipChildren = false
            setPadding(padding, 0, padding, 0)
        }
    }

    private fun playTabAnim(position: Int) {
        val recyclerView = binding.vp2Tab.getChildAt(0) as? RecyclerView ?: return
        val vh = recyclerView.findViewHolderForAdapterPosition(position) as? GiftWallTabAdapter.GiftWallTabViewHolder
        GiftEffectCache.getInstance().playAnimation(vh?.animView, adapter.effectKey, adapter.effectUrl)
    }

    fun bindHeader(data: GiftWallDataResponse){
        // Missing counts become 0, so empty data shows "0/0".
        val total = data.giftWallAllNum ?: 0
        val finished = (data.giftWallLightNum ?: 0).toString()
        val progress = "$finished/$total"

        binding.avatarOfGiftWall.loadAvatar(data.userBase?.headImgUrl ?: "")
        binding.giftWallNickName.text = data.userBase?.nickName ?: ""
        binding.tvNum.text = progress
    }

    fun giftWallViewModel(): GiftWallViewModel = viewModel


    companion object {

        const val TAG = "GiftWallActivityTag"

        fun start(context: Context, userId: String?) {
            val intent = Intent(context, GiftWallActivity::class.java)
            // A null userId is stored as a null extra, which initView reads back as an empty
            // string.
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }

    }


}
