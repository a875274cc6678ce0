/*
 * Shows a red packet from a chat message as a full-screen dialog and lets the user open it.
 * Calling show() does not display the dialog straight away: it asks the server for the packet's
 * status, copies the result into redPacketBody, rebinds the views and passes control to
 * setRedPacketStatus. That method either goes to the detail screen or sets up the views, then
 * shows the dialog once. Tapping the open icon calls openRedPacket and maps its result code to an
 * open animation or a new status. redPacketBody is the message's own body object when one exists,
 * so changes to it also change the message. saveMessageStatus writes that body as JSON into the
 * message's local data and calls updateCallback.
 */
package com.zy.gamapp.redpackage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import animation.Rotate3dAnimation
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.setWrappedClickListener
import com.zy.gamapp.databinding.ItemRedPacketCoverBannerBinding
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.unwrapActivityProvider

/**
 * 红包弹窗
 */
class StyleRedPacketDialog(mActivity: ComponentActivity, mMessage: MessageInfo) :
    AppCompatDialog(mActivity), View.OnClickListener{

    /**
     * Inflated in init from the activity's inflater, so the views exist before onCreate and can be
     * bound from the network callback first.
     */
    private var binding: ItemRedPacketCoverBannerBinding

    private val activity: ComponentActivity = mActivity

    private val message: MessageInfo = mMessage

    /**
     * Guards super.show() and the spring animation so they run once, even though
     * setRedPacketStatus is called again after later status changes.
     */
    var shown = false

    var mystery = false

    /**
     * A non-null body is cast, not copied, so every change to redPacketBody is made on
     * mMessage.body. A body of another type throws ClassCastException here.
     */
    private val redPacketBody: RedPacketMsgBody = if (mMessage.body != null) mMessage.body as RedPacketMsgBody else RedPacketMsgBody()

    var updateCallback: (() -> Unit)? = null

    /**
     * Resolved once, when the dialog is constructed, through a provider built around mActivity.
     */
    private val viewModel: RedPacketViewModel = unwrapActivityProvider(
        lazy(StyleRedPacketDialogSpecialInlinedGetActivityViewModelClosure(mActivity))
    ).get(RedPacketViewModel::class.java)

    init {
        binding = ItemRedPacketCoverBannerBinding.inflate(mActivity.layoutInflater)
    }

    /**
     * Only takes effect when bindRedPacketInfo next runs, so it must be called before show() to
     * change the avatar and title.
     */
    fun updateMystery(mystery: Boolean) {
        this.mystery = mystery
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the dialog window full screen with transparent bars. dismiss() later restores the
        // activity's own bar settings.
        val immersionBar = ImmersionBar.with(activity, this, false)
        val builder = immersionBar.fullScreen(true)
        builder.transparentBar()
        immersionBar.init()
        // requestFeature must come before setContentView, or the platform throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        // The width matches the parent. The height is the full app screen, so the background area
        // under globalBg covers everything and a tap there dismisses the dialog.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getAppScreenHeight())
        setContentView(binding.root)
        // onCreate runs on the first super.show(), so this is the second binding, after the one
        // done in the status callback.
        bindRedPacketInfo()
    }
    override fun show() {
        val status = redPacketBody.status
        val isSnatched = redPacketBody.isGet
        LogUtils.d(RedPacketStatusDialog.TAG, "show: status= $status isSnatched = $isSnatched, words:${redPacketBody.message}")
            // A loading indicator is shown only for these two host activities; any other host gets
            // none.
            if (activity is ChatActivity) {
                (activity as ChatActivity).showLoading()
            } else if (activity is ChatSquareActivity) {
                (activity as ChatSquareActivity).showLoading()
            }
            viewModel.checkRedpacketStatus(
                redPacketBody.id,
                object : GamResponseObserver<CheckRedPacketStatusResult>(activity) {
                    override fun onFailure(code: Int, msg: String) {
                        super.onFailure(code, msg)
                        if (activity is ChatActivity) {
                            (activity as ChatActivity).hideLoading()
                        } else if (activity is ChatSquareActivity) {
                            (activity as ChatSquareActivity).hideLoading()
                        }
                        // A blank message shows no toast.
                        if (!msg.isBlank()) showToast(msg)
                    }

                    override fun onSuccessful(response: GamResponse<CheckRedPacketStatusResult>) {
                        if (activity is ChatActivity) {
                            (activity as ChatActivity).hideLoading()
                        } else if (activity is ChatSquareActivity) {
                            (activity as ChatSquareActivity).hideLoading()
                        }
                        // If data is null, the loading indicator is hidden but the dialog is never
                        // shown.
                        if (response.data != null) {
                            val result = response.data!!
                            redPacketBody.also {
                                it.status = result.redPacket.status
                                result.redPacket.isGet = result.isGet
                                it.isGet = result.isGet
                                it.redPacketCreatorId = result.redPacket.userId
                                it.redPacketCreatorName = result.redPacket.userBase.nickName
                                it.redPacketCreatorAvatar = result.redPacket.userBase.headImgUrl
                            }
                            bindRedPacketInfo()
                            setRedPacketStatus(result.redPacket.status, result.redPacket.isGet)
                        }
                    }
                }
            )
    }

    private fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    private fun bindRedPacketInfo() {

        // Copied into the body so the mystery flag travels in the persisted JSON and in the detail
        // screen's extra.
        redPacketBody.mystery = mystery
        if (mystery) {
            GlideKtxUtils.loadImageFromActivity(activity, R.drawable.zentetec_ic_mystery, binding.avatar)
        } else {
            GlideKtxUtils.loadImageFromActivity(activity, redPacketBody.redPacketCreatorAvatar ?: "",
                binding.avatar)
        }
        if (mystery) {
            binding.nameSnatchRedPacket.text = "神秘人的红包"
        } else {
            if (redPacketBody.redPacketCreatorName.isNullOrBlank()) {
                binding.nameSnatchRedPacket.text = ""
            } else {
                binding.nameSnatchRedPacket.text = activity.getString(R.string.rl_red_packet_nick_suffix, redPacketBody.redPacketCreatorName ?: "")
            }
        }

        // The remark is only set for status 1; setRedPacketStatus writes the text for statuses 2
        // and 3.
        if (redPacketBody.status == 1) {
            binding.mRedPackeRemarkTV.text = if (redPacketBody.message.isNullOrEmpty()) activity.getString(R.string.rl_red_packet_words_default) else redPacketBody.message
        }

        binding.converFrameLayout.isVisible = false


        binding.floodlightIv.isVisible = true
        binding.coverName.isVisible = false

        binding.mRedPackeOpenIV.setWrappedClickListener(this)
        binding.redPacketPopLook.setWrappedClickListener(this)
        // Clicks on the content area reach onClick but match neither id, so they do nothing.
        binding.mRedPackeContentCl.setOnClickListener(this)
        binding.globalBg.setOnSingleClickListener { dismiss() }

        // Requires a cover; a null cover throws NullPointerException here.
        val redPacketCover = redPacketBody.getRedPacketCover()!!
        GlideKtxUtils.loadImageFromActivity(activity, redPacketCover.url ?: "", binding.redPacketBgIv)
        GlideKtxUtils.loadImageFromActivity(activity, redPacketCover.url ?: "", binding.redPacketBgIv0)
        GlideKtxUtils.loadImageFromActivity(activity, redPacketCover.url ?: "", binding.redPacketBgIv1)

        val baseCoverUrl = redPacketBody.getBaseCoverUrl()
        // 显示封面
        GlideKtxUtils.loadImageFromActivity(activity, baseCoverUrl, binding.floodlightIv)
    }

    /**
     * Example: status 2, not snatched: the remark reads as sold out, the open icon is hidden and
     * the look button shows. Status 1 shows the look button only to the message's sender.
     */
    fun setRedPacketStatus(@RedPacketMsgBody.RedPacketStatus status: Int, isSnatched: Boolean) {
        LogUtils.i(RedPacketStatusDialog.TAG, "setRedPacketStatus: status= $status isSnatched = $isSnatched")
        // This runs before the branches, so the status is saved even when the user goes straight
        // to the detail screen.
        saveMessageStatus(status, isSnatched)
        if (isSnatched) {
            // 如果自己抢到了红包，那么跳转详情页。
            jumpToDetail()
            return
        }

        when (status) {
            1 -> {
                if (message.isSelf) {
                    binding.redPacketPopLook.visibility = View.VISIBLE
                } else {
                    binding.redPacketPopLook.visibility = View.GONE
                }
            }
            2 -> {
                binding.mRedPackeRemarkTV.text = "手慢了，红包已抢完"
                binding.mRedPackeRemarkTV.isVisible = true
                binding.mRedPackeOpenIV.visibility = View.GONE
                binding.redPacketPopLook.visibility = View.VISIBLE
            }
            3 -> {
                binding.mRedPackeRemarkTV.text = "该红包已过期"
                binding.mRedPackeRemarkTV.isVisible = true
                binding.mRedPackeOpenIV.visibility = View.GONE
                binding.redPacketPopLook.visibility = View.VISIBLE
            }
        }
        if (!shown) {
            shown = true
            super.show()
            playSpringScale()
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    /**
     * Re-applies the stored status. If the dialog was never shown, this shows it.
     */
    fun refreshRedPacketStatus() {
        redPacketBody.let {
             setRedPacketStatus(it.status, it.isGet)
        }
    }

    private fun playSpringScale() {
        // A damping ratio of 0.4 is underdamped, so the content grows from half size past full
        // size and bounces back to 1.
        val floatSpringForce = SpringForce(1f).setDampingRatio(0.4f).setStiffness(600f)
        val aX = SpringAnimation(binding.mRedPackeContentCl, DynamicAnimation.SCALE_X).setSpring(floatSpringForce)
        val aY = SpringAnimation(binding.mRedPackeContentCl, DynamicAnimation.SCALE_Y).setSpring(floatSpringForce)
        aX.setStartValue(0.5f)
        aY.setStartValue(0.5f)
        aX.start()
        aY.start()
    }


    private fun onOpenClicked(openButton: View) {
        //防止重复点击
        openButton.isEnabled = false

        startOpenButtonAnimation()

        viewModel.openRedPacket(
            redPacketBody.id,
            object : GamResponseObserver<OpenRedPacket>(activity) {
                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    clearOpenButtonAnimation()
                    binding.mRedPackeOpenIV.isVisible = true
                    //重置为可点击状态
                    openButton.isEnabled = true

                    if (!msg.isBlank()) showToast(msg)
                }

                override fun onSuccessful(response: GamResponse<OpenRedPacket>) {
                    clearOpenButtonAnimation()

                    //重置为可点击状态
                    openButton.isEnabled = true

                    // 0 stores the amount, marks the packet taken and plays the open animation.
                    // 2015 shows the expired state, and 2014 marks and shows status 2. Any other
                    // code only shows resultInfo as a toast, if it is not blank.
                    if (response.resultCode == 0) {
                        redPacketBody.snatchedAmount = response.data!!.redPacketRecord.amount
                        // The packet is saved as taken before the animation runs, so the message
                        // is already updated when the detail screen opens.
                        saveMessageStatus(redPacketBody.status, true)
                        // 播放拆红包动画完成后直接跳转到详情页面
                        playOpenAnimation()
                    } else if (response.resultCode == 2015) {
                        setRedPacketStatus(3, false)
                    } else if (response.resultCode == 2014) {
                        redPacketBody.status = 2
                        setRedPacketStatus(redPacketBody.status, false)
                    } else if (response.resultCode == 2012) {
                        redPacketBody.status = 2
                        setRedPacketStatus(3, false)
                    } else {
                        if (!response.resultInfo.isNullOrBlank()) ToastUtils.showShort(response.resultInfo)
                    }
                }
            }
        )
    }

    /**
     * The detail screen gets the whole body as JSON under "redpacketinfo", and the dialog then
     * closes.
     */
    private fun jumpToDetail() {
        activity.startActivity(
            Intent(activity, RedPacketDetailActivity::class.java)
            .putExtra("redpacketinfo", GsonUtils.toJson(redPacketBody)))
            dismiss()
    }

    private fun saveMessageStatus(@RedPacketMsgBody.RedPacketStatus status: Int, isSnatched: Boolean) {
        // With no underlying message, even the in-memory status and isGet are left unchanged and
        // updateCallback is not called.
        if (message.timMessage == null) {
            return
        }
        LogUtils.d(RedPacketStatusDialog.TAG, "updateMessageDB")
        redPacketBody.status = status
        redPacketBody.isGet = isSnatched
        message.timMessage.localCustomData = GsonUtils.toJson(redPacketBody)
        updateCallback?.invoke()
    }

    override fun dismiss() {
        super.dismiss()
        // Puts back the activity's status bar settings, which the dialog's full-screen setup in
        // onCreate replaced.
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .keyboardEnable(true)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .init()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mRedPackeOpenIV -> {
                onOpenClicked(v)
            }

            R.id.red_packet_pop_look -> {
                jumpToDetail()
            }
        }
    }

    /**
     * Stops the endless rotation; visibility is left as it is, so onFailure shows the icon again
     * itself.
     */
    private fun clearOpenButtonAnimation() {
        binding.mRedPackeOpenIV.clearAnimation()
    }

    private fun startOpenButtonAnimation() {
        // 立即隐藏红包开启图标
        binding.mRedPackeOpenIV.visibility = View.GONE
        // A second call within 2000 ms returns here and leaves the icon hidden.
        if (DoubleClickUtils.isFastDoubleClickL(2000)) {
            return
        }
        // Spins the icon about the Y axis through its centre, taken from its current size. Each
        // turn takes 1120 ms, and repeatCount -1 repeats it until clearOpenButtonAnimation.
        val animation = Rotate3dAnimation(0f, 360f, binding.mRedPackeOpenIV.width / 2f, binding.mRedPackeOpenIV.height / 2f, 0f, Rotate3dAnimation.AXIS_Y, true)
        animation.repeatCount = -1
        animation.interpolator = LinearInterpolator()
        animation.duration = 1120
        binding.mRedPackeOpenIV.visibility = View.VISIBLE
        animation.setAnimationListener(NoOpAnimationListener())
        binding.mRedPackeOpenIV.startAnimation(animation)
    }

    private fun playOpenAnimation() {
        binding.mRedPackeContentCl.visibility = View.GONE
        binding.redPacketBgIvAnim.isVisible = true
        val imageView = binding.redPacketBgIv0
        // Slides the cover up by the screen height over 1.2. Example: a 2400 px screen moves it to
        // -2000 px in 350 ms.
        val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0f, 0 - ScreenUtils.getAppScreenHeight() / 1.2f)
        animatorY.interpolator = LinearInterpolator()
        animatorY.duration = 350 // 动画时间
        animatorY.start()
        // 动画完成后启动详情页
        Handler(Looper.getMainLooper()).postDelayed({
            activity.startActivity(Intent(activity, RedPacketDetailActivity::class.java)
                .putExtra("redpacketinfo", GsonUtils.toJson(redPacketBody)))
            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }, 350)
        // The dialog closes only when the slide animator ends, separately from the delayed start
        // of the detail screen.
        animatorY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }
        })
    }
}
