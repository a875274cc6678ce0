/*
 * Shows the detail page for one suit badge group: a header image, title and count above a
 * GiftWallPageFragment that renders the items. Callers open it through start(), which packs five
 * extras. initView reads those extras back with empty-string or false defaults, greys out the
 * header image when the group is not lit, and attaches the fragment once. The lit/total count is
 * not loaded here. updateNumText is public so that code holding a GiftWallDataResponse can push
 * the count into tvNum.
 */
package com.zy.gamapp.ui.mine.giftwall

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.ActivitySuitGiftWallDetailBinding
import com.zy.gamapp.model.responseBean.GiftWallDataResponse
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.unwrapActivityProvider

class SuitGiftPageActivity :
    BaseMvvmActivity<ActivitySuitGiftWallDetailBinding, GiftWallViewModel>() {

    override val viewModel: GiftWallViewModel by lazy {
        unwrapActivityProvider(lazy { ViewModelProvider(this) }).get(GiftWallViewModel::class.java)
    }

    private var userId: String = ""
    private var topBgUrl: String = ""
    private var topBgName: String = ""
    private var subType: String = ""
    private var lightState: Boolean = false


    companion object {
        /**
         * Every argument may be null: a null string reads back as "" in initView, and a null
         * lightState reads back as false.
         */
        fun start(context: Context, userId: String?, topBgUrl: String?, topBgName: String?, subType: String?, lightState: Boolean?) {
            val intent = Intent(context, SuitGiftPageActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("topBgUrl", topBgUrl)
            intent.putExtra("topBgName", topBgName)
            intent.putExtra("subType", subType)
            intent.putExtra("lightState", lightState)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // Sizes statusBarView to the status bar height, so the header starts below the transparent
        // bar that setStatusBar sets up.
        ImmersionBar.setStatusBarView(this,binding.statusBarView)

        userId = intent.getStringExtra("userId")?:""
        topBgUrl = intent.getStringExtra("topBgUrl")?:""
        topBgName = intent.getStringExtra("topBgName")?:""
        subType = intent.getStringExtra("subType")?:""
        // False is also the default when the extra is missing, so an unlit (greyscale) header is
        // the fallback.
        lightState = intent.getBooleanExtra("lightState", false)

        GlideKtxUtils.loadImageFromActivity(this,topBgUrl,binding.ivSuitBg)

        // 设置套勋顶部图
        if (lightState) {
            // Removes any greyscale filter left on the view, so a lit group shows its image in
            // full colour.
            binding.ivSuitBg.clearColorFilter()
        } else {
            // 黑白
            binding.ivSuitBg.colorFilter = ColorMatrixColorFilter(
                ColorMatrix().apply {
                    // A saturation of 0 turns every pixel into its grey equivalent while keeping
                    // its brightness.
                    setSaturation(0f)
                }
            )
        }

        // 设置标题
        binding.tvTitle.text = topBgName

        binding.backIv.setOnDebouncedClickListener {
            finish()
        }
        // 添加 Fragment
        val fragment = GiftWallPageFragment.newInstance(userId, "picture", subType)

        // Added only when the container is empty, so a recreated activity keeps the restored
        // fragment instead of stacking a second one in the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    /**
     * Makes the bar transparent with light icons, because the page content is drawn under it.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this).apply {
            fitsSystemWindows(false)
            statusBarDarkFont(false)
            keyboardEnable(true)
            transparentStatusBar()
            init()
        }
    }

    override fun initObserve() {

    }

    override fun initData() {

    }

    /**
     * 更新勋章数（点亮数/总数）
     */
    fun updateNumText(data: GiftWallDataResponse){
        // A missing count shows as 0; for example, 3 lit with a null total displays "3/0".
        val totalGifts = data.giftWallAllNum ?: 0
        val lightGifts = data.giftWallLightNum ?: 0
        val displayText = "$lightGifts/$totalGifts"
        binding.tvNum.text  = displayText
    }
}
