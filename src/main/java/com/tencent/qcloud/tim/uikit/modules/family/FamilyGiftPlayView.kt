/*
 * Routes incoming gift messages to one of two displays. Models whose animation URL ends in .svga
 * or .mp4 go into the presenter's queue. Other models go to the side bullet strip, but only while
 * isGroup is true. The presenter is bound to the AnimView and the SVGA player. When either player
 * ends, the view takes the presenter's top gift, plays it and calls reset, which keeps the queue
 * moving. Download requests from the presenter reach the callback given to setDownloadListener.
 */
package com.tencent.qcloud.tim.uikit.modules.family

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qcloud.tim.uikit.databinding.ChatFamilyGiftPlayBinding
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType

class FamilyGiftPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ChatFamilyGiftPlayBinding
    private var mPresenter: FamilyGiftPresenter? = null
    private val TAG = "FamilyGiftPlayView"
    private var groupId: String? = null
    var isGroup = false
        set(value) {
            field = value
        }
    private lateinit var downloadListener: (FamilyGiftModel, String) -> Unit


    /**
     * The order matters: init() must inflate the binding before the other steps touch animView or
     * svgaPlayer.
     */
    init {
        init()
        initAnimView()
        initPresenter()
        initSvga()
    }

    private fun init() {
        binding = ChatFamilyGiftPlayBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initAnimView() {
        binding.animView.setScaleType(ScaleType.CENTER_CROP)
        binding.animView.supportMask(true, true)

        binding.animView.setAnimListener(object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                Log.d(
                    "VapAnimHelper", String.format(
                        "onFailed errorType=%s,errorMsg=%s", errorType, errorMsg
                    )
                )
            }

            override fun onVideoComplete() {
            }

            // This is the mp4 counterpart of the SVGA onFinished handler below; both follow the
            // same take-top, play, reset sequence.
            override fun onVideoDestroy() {
                // play the next queued gift once the current one ends
                mPresenter?.let { presenter ->
                    presenter.getTopGift()?.let { presenter.playEffectAnim(it) }
                    presenter.reset()
                }
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onVideoStart() {
            }

            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                return true
            }
        })
    }

    private fun initPresenter() {
        mPresenter = FamilyGiftPresenter()
        mPresenter?.bindView(binding.animView, binding.svgaPlayer)
        // The lambda reads downloadListener only when it is invoked, so the listener can be set
        // after construction. If the presenter fires before setDownloadListener runs, the lateinit
        // access throws.
        mPresenter?.listener = { giftModel, mp4Path ->
            downloadListener.invoke(giftModel, mp4Path)
        }
    }

    /**
     * Only models with a non-empty animationUrl are queued. With effectType 7, the model is first
     * passed to removeElement and then added again. GIFT_INTERACT_EFFECT jumps to the front of the
     * queue; every other type is appended. In group mode the gift is also posted to the bullet
     * strip.
     */
    private fun showEffectsGift(model: FamilyGiftModel) {
        val giftType = model.giftType ?: ""
        if (TextUtils.isEmpty(model.animationUrl)) {
            return
        }
        if (model.effectType == 7) {
            mPresenter?.removeElement(model)
        }
        if (giftType == "GIFT_INTERACT_EFFECT") {
            mPresenter?.addGiftToFirst(model)
        } else {
            mPresenter?.addGift(model)
        }
        if (!isGroup) {
            return
        }
        // If userId is null, the gift takes the addGift branch, even when the logged-in user is
        // also unset.
        if (model.extInfo?.userId != null && model.extInfo?.userId == TUILogin.getUserId()) {
            binding.giftBulletGroup.addMyselfGift(model)
        } else {
            binding.giftBulletGroup.addGift(model)
        }

    }

    /**
     * Needs both group mode and a non-empty imageUrl. Because of the `== true` comparison, a null
     * userId is shown as someone else's gift.
     */
    private fun showGiftBullet(model: FamilyGiftModel) {
        if (!isGroup) {
            return
        }
        if (TextUtils.isEmpty(model.imageUrl)) {
            return
        }
        if (model.extInfo?.userId?.equals(TUILogin.getUserId()) == true) {
            binding.giftBulletGroup.addMyselfGift(model)
        } else {
            binding.giftBulletGroup.addGift(model)
        }
    }

    private fun showNormalGift(model: FamilyGiftModel) {
        if (!isGroup) {
            return
        }
        showGiftBullet(model)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPresenter?.clearAll()
    }

    /**
     * Stops whichever player is running and hands the model straight to playEffectAnim, without
     * adding it to the queue.
     */
    fun play(model: FamilyGiftModel) {
        if (binding.animView.isRunning()) {
            binding.animView.stopPlay()
        }
        if (binding.svgaPlayer.isAnimating) {
            binding.svgaPlayer.stopAnimation(true)
        }
        mPresenter?.playEffectAnim(model)
    }

    //接收礼物消息
    fun receiveGift(model: FamilyGiftModel?) {
        if (model == null || model.animationUrl.isNullOrBlank()) {
            return
        }
        val url = model.animationUrl ?: return
        // The suffix check is case-sensitive. For example, "x.svga" is queued as an effect, while
        // "x.SVGA" or "x.png" goes to showNormalGift.
        if (url.endsWith(".svga") || url.endsWith(".mp4")) {
            showEffectsGift(model)
        } else {
            // isGroup  是否显示屏幕侧边图片礼物
            showNormalGift(model)
        }
    }

    fun resumeReceiveAnimations() {
        mPresenter?.resume()
        binding.giftBulletGroup.resume()
    }

    fun setGroupId(groupId: String) {
        this.groupId = groupId
        // The group id is kept here and also pushed to the presenter.
        mPresenter?.groupId = groupId
    }

    /**
     * Stops both players, pauses and empties the presenter queue, and pauses the bullet strip.
     * resumeReceiveAnimations later resumes both, but the queue starts out empty.
     */
    fun stopAndClearAnimations() {
        binding.animView.stopPlay()
        binding.svgaPlayer.stopAnimation(true)
        mPresenter?.pause()
        mPresenter?.clearAll()
        binding.giftBulletGroup.pause()
    }

    private fun initSvga() {
        getSvgePlayer().callback = object : SVGACallback {
            override fun onPause() {
                Log.d(TAG, "onPause: initSvage")
            }

            override fun onFinished() {
                mPresenter?.let { presenter ->
                    presenter.getTopGift()?.let { presenter.playEffectAnim(it) }
                    presenter.reset()
                }
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    /**
     * Puts the model at the head of the queue directly, skipping the URL and effectType checks
     * that receiveGift applies.
     */
    fun addToFirst(data: FamilyGiftModel) {
        mPresenter?.addGiftToFirst(data)
    }

    fun getAnimView(): AnimView {
        return binding.animView
    }

    fun getSvgePlayer(): SVGAImageView {
        return binding.svgaPlayer
    }

    fun setDownloadListener(downloadListener: (FamilyGiftModel, String) -> Unit) {
        this.downloadListener = downloadListener
    }


}
