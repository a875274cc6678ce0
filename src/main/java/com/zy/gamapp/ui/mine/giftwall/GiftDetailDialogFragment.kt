/*
 * Shows one gift's details in a full-screen dialog. initView reads the gift id, scene, light state
 * and user id from the arguments, asks GiftWallViewModel to load the detail, and fills the image,
 * name, diamond value and source text when its LiveData emits. The same emission stores the effect
 * URL and md5Key that the play button later uses. Depending on the URL suffix, that button plays
 * the effect as MP4 through GiftEffectCache or as SVGA through SvgaUtils. The content flips in on
 * the first onStart, and onDismiss releases both players.
 */
package com.zy.gamapp.ui.mine.giftwall

import view.anim.Rotate3dAnimation
import android.content.DialogInterface
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.faceunity.nama.dialog.BaseDialogFragment
import com.opensource.svgaplayer.SVGACallback
import com.tencent.liteav.login.UserInfo
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.zy.gamapp.R
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.DialogGiftDetailBinding
import com.zy.gamapp.helper.GiftEffectCache
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.getFragmentViewModel
import com.zy.gamlib.base.utils.LogUtils2
import com.zy.gamlib.base.utils.SvgaUtils

class GiftDetailDialogFragment : BaseDialogFragment<DialogGiftDetailBinding>() {
    private var giftId: Int = 0
    private var scene = ""
    private var buttonType = 0
    private var lightState = 0
    private var userId = ""
    /**
     * Stays empty until the detail arrives, so an early tap on ivPlay matches neither suffix and
     * plays nothing.
     */
    private var effectUrl = ""
    private var md5Key = ""
    /**
     * Created on first use, which is the observe call in initView.
     */
    private val viewModel: GiftWallViewModel by lazy { getFragmentViewModel<GiftWallViewModel>() }
    override fun createDialogView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Later callbacks such as onStart and onDismiss read myBinding through the field assigned
        // here.
        myBinding = DialogGiftDetailBinding.inflate(inflater, container, false)
        return myBinding.root
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    /**
     * The dialog's entrance motion comes from the flip started in onStart.
     */
    override fun getDialogAnimationStyle(): Int {
        return 0
    }

    override fun initView(view: View) {
        // If there are no arguments, the fields keep their defaults of 0 and empty strings.
        arguments?.let {
            giftId = it.getInt("giftId")
            scene = it.getString("scene") ?: ""
            buttonType = it.getInt("buttonType")
            lightState = it.getInt("lightState")
            userId = it.getString("userId") ?: ""
        }
        view.run {
            val ivGift = findViewById<ImageView>(R.id.ivGift)
            val tvGiftName = findViewById<TextView>(R.id.tvGiftName)
            val tvGiftValue = findViewById<TextView>(R.id.tvGiftValue)
            val tvDescription = findViewById<TextView>(R.id.tvDescription)
            val tvButton = findViewById<ImageView>(R.id.tvButtons)
            // A tap anywhere on the content container closes the dialog.
            myBinding.clGiftDetail.setOnDebouncedClickListener{
                dismiss()
            }
            tvButton.setOnDebouncedClickListener {
                dismiss()
            }
            myBinding.ivPlay.setOnDebouncedClickListener{
                // The player is chosen only by the ending of the URL: "x.mp4" takes the MP4
                // branch, while a URL with anything after the suffix takes neither branch.
                if (effectUrl.endsWith(".mp4")) {
                    // The md5Key from the same detail is passed together with the URL.
                    GiftEffectCache.getInstance().playAnimation(myBinding.animView, md5Key, effectUrl)
                    myBinding.animView.setVisible()
                    LogUtils2.logDebug("GiftDetailDialogFragmentTag", "is mp4")
                } else if (effectUrl.endsWith(".svga")) {
                    SvgaUtils.playSvgaUrl(effectUrl, myBinding.svg)
                    myBinding.svg.setVisible()
                    LogUtils2.logDebug("GiftDetailDialogFragmentTag", "is svga")
                }
            }

            myBinding.animView.setAnimListener(object : IAnimListener {
                override fun onVideoStart() {
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                }

                // The view is hidden through mainHandler, so the visibility change runs on the
                // main thread whichever thread reports completion.
                override fun onVideoComplete() {
                    mainHandler.post{
                        myBinding.animView.setGone()
                    }
                }

                override fun onVideoDestroy() {
                    mainHandler.post{
                        myBinding.animView.setGone()
                    }
                }

                override fun onFailed(p0: Int, p1: String?) {
                    mainHandler.post{
                        myBinding.animView.setGone()
                    }
                }
            })
            // Tapping a playing MP4 effect stops it early and hides the view.
            myBinding.animView.setOnDebouncedClickListener {
                GiftEffectCache.getInstance().releaseView(myBinding.animView)
                myBinding.animView.setGone()
            }
            // The SVGA view hides itself when playback finishes or is paused.
            myBinding.svg.callback = object : SVGACallback {
                override fun onFinished() {
                    myBinding.svg.setGone()
                }
                override fun onPause() {
                    myBinding.svg.setGone()
                }
                override fun onStep(frame: Int, percentage: Double) {
                }
                override fun onRepeat() {
                }
            }
            myBinding.svg.setOnDebouncedClickListener {
                SvgaUtils.releaseSvga(myBinding.svg)
                myBinding.svg.setGone()
            }
            // Each emission overwrites the texts, effectUrl and md5Key, so a play tap uses the
            // latest detail.
            viewModel.giftDetail.observe(this@GiftDetailDialogFragment) {
                it.giftWallDetail?.let { 
                    GlideKtxUtils.loadImageFromFragment(this@GiftDetailDialogFragment,it.staticImgUrl ?: "", ivGift)
                    // 未点亮时置灰
                    if (lightState == 0){
                        ivGift.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                            setSaturation(0f) })
                    }else{
                        ivGift.clearColorFilter()
                    }
                    tvGiftName.text = it.title ?: ""
                    // For example, a diamond of 520 shows "520", and a null diamond shows an empty
                    // text.
                    tvGiftValue.text = it.diamond?.toString() ?: ""
                    tvDescription.text = it.source ?: ""
                    effectUrl = it.effectUrl ?: ""
                    md5Key = it.md5Key ?: ""

                    // The play button is shown only for a lit gift with an effect URL when the
                    // passed userId matches the logged-in user. Nothing in this observer hides it
                    // again.
                    if (lightState == 1 && effectUrl.isNotEmpty() && userId == UserInfo.getInstance().userId){
                        myBinding.ivPlay.setVisible()
                    }
                }
            }
            // Called after the observer is registered.
            viewModel.loadGiftDetail(giftId, scene)
        }
    }

    /**
     * 启动翻转动画效果（3D翻转：背部->正面）
     */
    private fun startFlipAnimation(container: ConstraintLayout) {
        // 3D翻转动画：旋转180度
        val flipAnimation = Rotate3dAnimation(
            -180f, 0f,  // 从背面(-180°)翻转到正面(0°)
            container.width / 2f, container.height / 2f,  // 中心点
            600f,
            false
        )
        // The container turns from -180° to 0° around its centre in 600 ms.
        flipAnimation.duration = 600
        flipAnimation.fillAfter = true // 保持最终状态
        flipAnimation.interpolator = AccelerateDecelerateInterpolator()

        // The container's width and height must already be measured, or the pivot computed above
        // becomes 0,0.
        container.startAnimation(flipAnimation)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Both players are released so that playback stops once the dialog is dismissed.
        SvgaUtils.releaseSvga(myBinding.svg)
        GiftEffectCache.getInstance().releaseView(myBinding.animView)
    }

    /**
     * Ensures the flip runs only on the first onStart and not when the fragment starts again.
     */
    var firstStart = true
    override fun onStart() {
        super.onStart()
        val clGiftDetail = myBinding.clGiftDetail
        if (firstStart){
            firstStart=false
            // The post defers the flip until after layout, so the container's size is known when
            // the pivot is computed.
            myBinding.clGiftDetail.post {
                startFlipAnimation(clGiftDetail)
            }
        }
    }
    companion object {
        val tag = "GiftDetailDialogFragment"
        /**
         * These keys must match the ones read in initView; a mismatch leaves the defaults of 0 and
         * empty strings.
         */
        fun newInstance(giftId: Int, buttonType: Int, scene: String, lightState: Int, userId: String): GiftDetailDialogFragment {
            val args = Bundle().apply {
                putInt("giftId", giftId)
                putString("scene", scene)
                putInt("buttonType", buttonType)
                putInt("lightState", lightState)
                putString("userId", userId)
            }
            return GiftDetailDialogFragment().apply { arguments = args }
        }
    }
}
