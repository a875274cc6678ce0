/*
 * Shows a user's full suit-badge wall: an animated SVGA background, a header with avatar, nickname
 * and lit/total count, and a list of badge templates. start() passes only userId. initView must
 * read userId before the adapter is first used, because the lazy adapter captures userId when it
 * is created. initData asks the view model to load the data, and each suitGift emission redraws
 * the header and replaces the whole list. The SVGA is released in onDestroy.
 */
package com.zy.gamapp.ui.mine.giftwall

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.ActivitySuitGiftWallBinding
import com.zy.gamapp.model.responseBean.SuitGiftResponse
import com.zy.gamlib.base.ktx.unwrapActivityProvider
import com.zy.gamlib.base.utils.SvgaUtils

/**
 * 礼物墙（套勋）主页面。
 */
class SuitGiftWallActivity : BaseMvvmActivity<ActivitySuitGiftWallBinding, GiftWallViewModel>() {

    private var userId: String = ""

    override val viewModel: GiftWallViewModel by lazy {
        unwrapActivityProvider(lazy { ViewModelProvider(this) }).get(GiftWallViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.setStatusBarView(this, binding.statusBarView)

        // Must run before the adapter is first touched below, or the adapter would be built with
        // an empty userId.
        userId = intent.getStringExtra("userId").orEmpty()

        // 加载 SVGA 背景
        SvgaUtils.loadSvgaAssetIfChanged("gift_wall_bg.svga", binding.svgaGiftWall)

        // 事件
        binding.backIv.setOnDebouncedClickListener { finish() }

        // 列表
        binding.rySuitGift.layoutManager = LinearLayoutManager(this)
        // This is the first access to the lazy adapter, so the SuitGiftListAdapter is created here
        // with the userId just read.
        binding.rySuitGift.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放 SVGA
        SvgaUtils.releaseSvga(binding.svgaGiftWall)
    }
    override fun setStatusBar() {
        ImmersionBar.with(this).apply {
            fitsSystemWindows(false)
            statusBarDarkFont(false)
            keyboardEnable(true)
            transparentStatusBar()
            init()
        }
    }

    /**
     * Created once, on first access, with whatever value userId holds at that moment.
     */
    private val adapter by lazy { SuitGiftListAdapter(userId) }

    override fun initData() {
        // The result arrives through suitGift, which initObserve subscribes to.
        viewModel.loadSuitGifts(userId)
    }

    override fun initObserve() {
        viewModel.suitGift.observe(this) { data -> handleResponse(data) }
    }

    /**
     * 处理套勋列表响应并刷新页面。
     */
    private fun handleResponse(data: SuitGiftResponse) {
        bindHeader(data)
        // A null template list clears the list instead of leaving old items in place.
        adapter.replaceItems(data.giftWallTemplateList ?: emptyList())
    }

    /**
     * 绑定头部：头像 + 昵称 + 总/亮勋章数。
     */
    private fun bindHeader(data: SuitGiftResponse?) {
        // With a null response the header shows "0/0" with an empty avatar URL and an empty
        // nickname; for example, 5 lit out of 12 displays "5/12".
        val total = data?.giftWallAllNum ?: 0
        val light = data?.giftWallLightNum ?: 0

        binding.avatarOfGiftWall.loadAvatar(data?.userBase?.headImgUrl.orEmpty())
        binding.giftWallNickName.text = data?.userBase?.nickName.orEmpty()
        binding.tvNum.text = "$light/$total"
    }

    companion object {
        const val TAG = "SuitGiftWallActivity"

        fun start(context: Context, userId: String?) {
            val intent = Intent(context, SuitGiftWallActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }
}
