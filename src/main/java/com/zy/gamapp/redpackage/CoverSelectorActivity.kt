/*
 * Lets the user browse red-packet covers in a gallery banner and apply one on the server. initView
 * wires the buttons and a page listener that greys out the send button whenever the shown cover is
 * already in use. initData then fetches the covers, puts a made-up default entry with id -1 first,
 * feeds the list to the banner and scrolls to the cover in use. Pressing send either takes the
 * cover off (default entry) or dresses up the shown one. On success it returns that cover as JSON
 * under "extraCommon" with RESULT_OK.
 */
package com.zy.gamapp.redpackage

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.youth.banner.transformer.ScaleInTransformer
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.databinding.ActivityCoverSelectorBinding
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.family.CoverItem
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.youth.banner.listener.OnPageChangeListener

class CoverSelectorActivity : BaseMvvmActivity<ActivityCoverSelectorBinding, RedPacketViewModel>() {
    /**
     * Built in initView over the still-empty coverItems; initData later refills it and attaches it
     * to the banner.
     */
    lateinit var converBannerAdapter: CoverBannerAdapter
    val coverItems = mutableListOf<CoverItem>()
    override val viewModel: RedPacketViewModel by viewModels()

    override fun initView() {
        binding.back.setOnSingleClickListener {
            onBackPressed()
        }
        coverItems.clear()
        converBannerAdapter = CoverBannerAdapter(coverItems)
        binding.rlBtnSend.setOnSingleClickListener {
            applySelectedCover()
        }

        binding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // Reads the banner's currentItem rather than the position argument, and assumes
                // every adapter entry is a CoverItem; a null checked counts as not in use.
                val cover = converBannerAdapter.datas[binding.banner.currentItem] as CoverItem
                if ((cover.checked ?: 0) == 1) {
                    binding.rlBtnSend.text = "已使用该封面"
                    binding.rlBtnSend.isEnabled = false
                    binding.rlBtnSend.setBackgroundResource(R.drawable.zentetec_shape_input_gray_f6f7fb_radius_6)
                } else {
                    binding.rlBtnSend.text = "使用该封面"
                    binding.rlBtnSend.isEnabled = true
                    binding.rlBtnSend.setBackgroundResource(R.drawable.rl_selector_bg_btn_payment_send)
                }
            }

        })

        binding.banner.setPageTransformer(ScaleInTransformer())
        binding.banner.setBannerGalleryEffect(15, 10)
    }

    override fun initData() {
        super.initData()

        viewModel.queryRedPacketCover(object : GamResponseObserver<CoverData>(this) {
            override fun onSuccessful(response: GamResponse<CoverData>) {
                if (response.resultCode == 0) {
                    coverItems.clear()
                    val list = response.data?.list ?: listOf()
                    // Covers with no decorateResource are dropped and never shown.
                    val coverList = list.filter { it.decorateResource != null }
                    // Built by parsing an empty JSON object rather than by a constructor. Its id
                    // of -1 is what applySelectedCover treats as taking the cover off.
                    val defaultCover = GsonUtils.fromJson("{}", CoverItem::class.java)
                    defaultCover.id = -1
                    defaultCover.name = "默认红包"
                    // The default entry counts as in use only when no server cover has checked ==
                    // 1. For example, server covers checked [0, 1] give the default 0, while [0,
                    // 0] give it 1.
                    defaultCover.checked = if (coverList.firstOrNull { it.checked == 1 } == null) 1 else 0

                    coverItems.add(0, defaultCover)
                    coverItems.addAll(coverList)
                    // The served Banner's adapter keeps a copy of the list it was built with (empty then).
                    converBannerAdapter.setDatas(coverItems)
                    binding.banner.setAdapter(converBannerAdapter)
                    // Ends at the last entry with checked == 1; with the default at index 0,
                    // server covers checked [0, 1, 0] give index 2.
                    var selectIndex = 0
                    coverItems.forEachIndexed { index, cover ->
                        if ((cover.checked ?: 0) == 1) {
                            selectIndex = index
                        }
                    }

                    // Exactly one entry is marked in use (the default when no server cover is),
                    // and the banner is scrolled to it, so the button starts disabled.
                    binding.rlBtnSend.text = "已使用该封面"
                    binding.rlBtnSend.isEnabled = false
                    binding.rlBtnSend.setBackgroundResource(R.drawable.zentetec_shape_input_gray_f6f7fb_radius_6)
                    // The scroll is posted with a 100 ms delay instead of being made straight
                    // after setAdapter.
                    binding.banner.postDelayed({ binding.banner.setCurrentItem(selectIndex, true) }, 100)
                }
            }

        })

    }

    private fun applySelectedCover() {
        // Returns without doing anything when the list is empty, for example before the cover
        // query has succeeded.
        if (!::converBannerAdapter.isInitialized) return
        if (converBannerAdapter.datas.isEmpty()) return
        val selectedCover = converBannerAdapter.datas[binding.banner.currentItem] as CoverItem

        // Only the made-up default entry carries id -1, so choosing it means removing the current
        // cover.
        if (selectedCover.id == -1) {
            // 卸下封面
            showLoading("")
            viewModel.takeOffCover(object : GamResponseObserver<Empty>(this@CoverSelectorActivity) {
                // The loading dialog is hidden on both failure and success. A non-zero resultCode
                // with a blank resultInfo shows nothing and leaves the screen open.
                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    hideLoading()
                }

                override fun onSuccessful(response: GamResponse<Empty>) {
                    hideLoading()
                    if (response.resultCode == 0) {
                        ToastUtils.showShort("成功替换封面")
                        val intent = Intent().apply {
                            putExtra("extraCommon", selectedCover.toJson3())
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(response.resultInfo)
                    }
                }
            })
        } else {
            // 设置新封面
            showLoading("")
            // Sends the shown cover's decorateId rather than its id. The success path matches the
            // take-off branch: a toast, then the cover JSON as the result, then finish.
            viewModel.dressUp(selectedCover.decorateId, 1, object : GamResponseObserver<Empty>(this@CoverSelectorActivity) {
                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    hideLoading()
                }

                override fun onSuccessful(response: GamResponse<Empty>) {
                    hideLoading()
                    if (response.resultCode == 0) {
                        ToastUtils.showShort("成功替换封面")
                        val intent = Intent().apply {
                            putExtra("extraCommon", selectedCover.toJson3())
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(response.resultInfo)
                    }
                }
            })
        }
    }

    /**
     * Uses light status-bar icons on a red bar, fits the content to the system windows, and lets
     * the navigation-bar icons follow dark mode.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this).run {
            fitsSystemWindows(true)
            autoNavigationBarDarkModeEnable(true)
            navigationBarColor(R.color.base_black)
            statusBarDarkFont(false)
            statusBarColor(R.color.base_red_ff4333)
            init()
        }
    }
}
