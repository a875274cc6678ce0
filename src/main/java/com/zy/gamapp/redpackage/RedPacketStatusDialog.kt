/*
 * Shows a red-packet popup for one chat message: show() first asks the view model for the packet's
 * current status, and only then calls setRedPacketStatus, which either opens the detail screen or
 * updates the views and shows the dialog. The dialog is shown once, and the first real show
 * triggers onCreate, which installs the view inflated in init. Tapping the open button sends an
 * open request. On success it plays a split animation, opens RedPacketDetailActivity and
 * dismisses. Every status change is written back through saveMessageStatus into the message's
 * local custom data and reported through updateCallback.
 */
package com.zy.gamapp.redpackage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.ViewModelProvider
import animation.Rotate3dAnimation
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.setWrappedClickListener
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity
import com.zy.gamapp.utils.GlideKtxUtils

/**
 * 红包弹窗
 */
class RedPacketStatusDialog(mActivity: ComponentActivity, mMessage: MessageInfo) : AppCompatDialog(mActivity),
    View.OnClickListener {

    companion object {
        val TAG: String = RedPacketStatusDialog::class.java.simpleName
    }

    private val activity = mActivity
    /**
     * A null body falls back to an empty RedPacketMsgBody; a non-null body of another type makes
     * the cast throw. This object is mutated throughout and is what gets serialized to the detail
     * screen and the message store.
     */
    private val redPacketMsg: RedPacketMsgBody = (mMessage.body as RedPacketMsgBody?) ?: RedPacketMsgBody()
    private var contentView: View
    private val headImage: ImageView
    private val nameText: TextView
    private val remarkText: TextView
    private val openButton: ImageView
    private val closeButton: ImageView
    private val lookButton: TextView
    private val contentLayout: ConstraintLayout//实际内容布局
    private var redPacketAnim: View//红包开启动画布局

    private var animUp: View//开启动画上部view
    private var animDown: View//开启动画底部view
    private var dividerLine: View//手慢了的红线

    /**
     * Scoped to the activity, so the dialog shares the view model instance that the activity and
     * its other users get.
     */
    private val viewModel: RedPacketViewModel = ViewModelProvider(mActivity).get<RedPacketViewModel>(RedPacketViewModel::class.java)
    private val message: MessageInfo = mMessage
    /**
     * Called after each local save in saveMessageStatus, so the owner can refresh the message it
     * displays.
     */
    var updateCallback: (() -> Unit)? = null
    /**
     * Guards against a second super.show(); after the first display, later status updates only
     * restyle the views.
     */
    var isShown = false
    private var isMystery = false

    /**
     * Must be called before show(), because bindRedPacketInfo reads the flag when the status reply
     * arrives and again in onCreate.
     */
    fun setMystery(mystery: Boolean) {
        isMystery = mystery
    }

    /**
     * Has the same effect as setMystery.
     */
    fun setMysteryState(mystery: Boolean) {
        isMystery = mystery
    }

    fun isMysteryState(): Boolean {
        return isMystery
    }

    /**
     * 处理关闭、查看详情以及打开红包的点击
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.red_packet_pop_close -> {
                dismiss()
            }

            R.id.red_packet_pop_look -> // 查看详情
            {
                jumpToDetail()
            }

            // 打开红包
            R.id.red_packet_pop_open -> {
                // Disabled so repeated taps cannot send more open requests while one is pending;
                // both callbacks re-enable it.
                v.isEnabled = false
                startOpenButtonAnimation()
                viewModel.openRedPacket(redPacketMsg.id, object : GamResponseObserver<OpenRedPacket>(activity) {
                    override fun onSuccessful(response: GamResponse<OpenRedPacket>) {
                        stopOpenButtonAnimation()
                        v.isEnabled = true
                        if (response.resultCode == 0) {
                            // On code 0 the amount comes from the returned record; data is
                            // force-unwrapped here, so a success reply without data throws.
                            this@RedPacketStatusDialog.redPacketMsg.snatchedAmount = response.data!!.redPacketRecord.amount
                            // 保存消息状态
                            saveMessageStatus(this@RedPacketStatusDialog.redPacketMsg.status, true)
                            playOpenAnimation()
                        } else if (response.resultCode == 2015) { // 红包过期
                            setRedPacketStatus(3, false)
                        } else if (response.resultCode == 2014) {
                            // The status is set to 2 before the display call, so the locally saved
                            // copy carries status 2.
                            this@RedPacketStatusDialog.redPacketMsg.status = 2
                            setRedPacketStatus(this@RedPacketStatusDialog.redPacketMsg.status, false)
                        } else if (response.resultCode == 2012) {
                            // Although status 2 is assigned, the expired layout (3) is shown, and
                            // saveMessageStatus then overwrites the stored status with 3.
                            this@RedPacketStatusDialog.redPacketMsg.status = 2
                            setRedPacketStatus(3, false)
                        } else {
                            // Any other code restores the open button that
                            // startOpenButtonAnimation hid and shows the server text only when it
                            // is non-blank.
                            openButton.visibility = View.VISIBLE
                            response.resultInfo?.let {
                                if (it.isNotBlank()) {
                                    ToastUtils.showShort(it)
                                }
                            }
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String) {
                        super.onFailure(errorCode, msg)
                        stopOpenButtonAnimation()
                        openButton.visibility = View.VISIBLE
                        v.isEnabled = true
                        if (msg.isNotBlank()) {
                            showToast(msg)
                        }
                    }
                })
            }

            else -> {
            }
        }
    }

    /**
     * 初始回调
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        // Full width, with the height set to the app screen height, so the transparent root covers
        // the screen and a tap on it can dismiss the dialog.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getAppScreenHeight())
        //设置弹窗view
        setContentView(contentView)
        // This runs during the first super.show() from setRedPacketStatus, so it rebinds with the
        // status already fetched by show().
        bindRedPacketInfo()
    }

    /** 播放弹窗出场动画 */
    private fun playEntranceSpring() {
        // A damping ratio of 0.4 is underdamped, so the scale overshoots past 1.0 and springs
        // back. A stiffness of 600 keeps the bounce short.
        val spring = SpringForce(1.0f).setDampingRatio(0.4f).setStiffness(600.0f)
        val xSpring = SpringAnimation(contentLayout, DynamicAnimation.SCALE_X).setSpring(spring)
        val ySpring = SpringAnimation(contentLayout, DynamicAnimation.SCALE_Y).setSpring(spring)
        // 让动画开始有一定效果
        xSpring.setStartValue(0.5f)
        // Both axes start at half size and settle at 1.0.
        ySpring.setStartValue(0.5f)
        xSpring.start()
        ySpring.start()
    }

    /** 播放开红包动画 */
    private fun playOpenAnimation() {
        contentLayout.visibility = View.GONE
        redPacketAnim.visibility = View.VISIBLE
        // The distance scales with the screen. For a height of 2400 px, the upper half moves to
        // -2000 px and the lower half to +2000 px over 250 ms.
        val mflAnim = ObjectAnimator.ofFloat(animUp, "translationY", 0f, -ScreenUtils.getAppScreenHeight() / 1.2f)
        mflAnim.interpolator = LinearInterpolator()
        val mfrAnim = ObjectAnimator.ofFloat(animDown, "translationY", 0f, ScreenUtils.getAppScreenHeight() / 1.2f)
        mfrAnim.interpolator = LinearInterpolator()
        mflAnim.duration = 250
        mfrAnim.duration = 250
        mflAnim.start()
        mfrAnim.start()
        // 开启动画跳转到详情
        Handler(Looper.getMainLooper()).postDelayed({
            activity.startActivity(
                Intent(activity, RedPacketDetailActivity::class.java)
                    .putExtra("redpacketinfo", GsonUtils.toJson(redPacketMsg))
            )
            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }, 150)
        // 开启动画跳转到详情后关闭当前弹窗
        mflAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }
        })
    }

    /**
     * 查询红包状态后展示弹窗
     */
    override fun show() {
        // These values are only logged; the dialog's state comes from the server reply below.
        val status = redPacketMsg.status
        val isSnatched = redPacketMsg.isGet
        LogUtils.d(TAG, "show: status= $status isSnatched = $isSnatched, words:${redPacketMsg.message}")
        if (activity is ChatActivity) {
            (activity as ChatActivity).showLoading()
        } else if (activity is ChatSquareActivity) {
            (activity as ChatSquareActivity).showLoading()
        }

        viewModel.checkRedpacketStatus(redPacketMsg.id, object : GamResponseObserver<CheckRedPacketStatusResult>(activity) {
            override fun onSuccessful(response: GamResponse<CheckRedPacketStatusResult>) {
                if (activity is ChatActivity) {
                    (activity as ChatActivity).hideLoading()
                } else if (activity is ChatSquareActivity) {
                    (activity as ChatSquareActivity).hideLoading()
                }
                // If the activity is closing or the reply carries no data, the method stops after
                // the loading indicator has been hidden, and the dialog is never shown.
                if (activity.isFinishing || activity.isDestroyed || response.data == null) {
                    return
                }

                val it = response.data!!
                redPacketMsg.status = it.redPacket.status
                // isGet is copied onto both the reply object and the local body, so the save and
                // the status call below use the same value.
                it.redPacket.isGet = it.isGet
                redPacketMsg.isGet = it.isGet
                redPacketMsg.redPacketCreatorId = it.redPacket.userId
                redPacketMsg.redPacketCreatorName = it.redPacket.userBase.nickName
                redPacketMsg.redPacketCreatorAvatar = it.redPacket.userBase.headImgUrl

                // 刷新红包状态
                bindRedPacketInfo()
                // Binding happens before the status call because status 2 and 3 then overwrite the
                // remark text that binding leaves untouched.
                setRedPacketStatus(it.redPacket.status, it.redPacket.isGet)
            }

            override fun onFailure(errorCode: Int, msg: String) {
                super.onFailure(errorCode, msg)
                if (activity is ChatActivity) {
                    (activity as ChatActivity).hideLoading()
                } else if (activity is ChatSquareActivity) {
                    (activity as ChatSquareActivity).hideLoading()
                }
                if (msg.isNotBlank()) {
                    showToast(msg)
                }
            }
        })
    }

    /**
     * 展示红包信息
     */
    private fun bindRedPacketInfo() {
        // The mystery flag is pushed into the body so it travels with the JSON sent to the detail
        // screen and saved on the message.
        redPacketMsg.setMystery(isMystery)

        if (isMystery) {
            GlideKtxUtils.loadImageFromActivity(activity, R.drawable.zentetec_ic_mystery, headImage)
        } else {
            GlideKtxUtils.loadImageFromActivity(activity,  redPacketMsg.redPacketCreatorAvatar?:"",  headImage)
        }

        if (isMystery) {
            nameText.text = "神秘人"
        } else {
            if (redPacketMsg.redPacketCreatorName!=null && !redPacketMsg.redPacketCreatorName.isNullOrBlank()) {
                // The nickname is inserted into a string resource; a null or blank name leaves the
                // label empty.
                nameText.text = activity.getString(R.string.rl_red_packet_nick_suffix, redPacketMsg.redPacketCreatorName?:"")
            } else {
                nameText.text = ""
            }
        }

        // 红包留言
        if (redPacketMsg.status == 1) {
            if (redPacketMsg.message == null || redPacketMsg.message.isEmpty()) {
                remarkText.text = activity.getString(R.string.rl_red_packet_words_default)
            } else {
                remarkText.text = redPacketMsg.message
            }
        }
    }

    /**
     * Reapplies the stored status and taken flag. Once the dialog is shown, this updates the views
     * without showing it again.
     */
    fun refreshRedPacketStatus() {
        setRedPacketStatus(redPacketMsg.status, redPacketMsg.isGet)
    }

    /**
     * 红包状态的显示
     */
    private fun setRedPacketStatus(@RedPacketMsgBody.RedPacketStatus status: Int, isSnatched: Boolean) {
        LogUtils.i(TAG, "setRedPacketStatus: status= $status isSnatched = $isSnatched")

        // The status is saved before any branching, so even a packet that is already taken is
        // recorded locally.
        saveMessageStatus(status, isSnatched)

        // An already-taken packet never shows the popup: the detail screen opens and the dialog is
        // dismissed.
        if (isSnatched) {
            jumpToDetail()
            return
        }

        when (status) {
            1 -> // 红包可以领取的状态
            {
                // While the packet can still be claimed, only the sender's own message offers the
                // details link.
                if (message.isSelf) {
                    lookButton.visibility = View.VISIBLE
                } else {
                    lookButton.visibility = View.GONE
                }
            }

            2 -> // 红包已被领完
            {
                remarkText.text = "手慢了，红包已抢完"
                remarkText.visibility = View.VISIBLE
                openButton.visibility = View.GONE
                lookButton.visibility = View.VISIBLE
                dividerLine.alpha = 0.6f
            }

            3 -> // 红包已过期
            {
                remarkText.text = "该红包已过期"
                remarkText.visibility = View.VISIBLE
                openButton.visibility = View.GONE
                dividerLine.alpha = 0.6f
                lookButton.visibility = View.VISIBLE
            }

            else -> {}
        }

        // A later call (for example, after an open failure reported as expired) only changes the
        // visible fields of the dialog that is already shown.
        if (isShown) {
            return
        }
        isShown = true
        // 弹窗显示
        super.show()

        // 播放出场动画
        playEntranceSpring()
        // Cancel-on-outside is enabled only after the status is known and the dialog is on screen.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    fun startOpenButtonAnimation() {
        // The button stays hidden if the double-click check returns early within its 2000 ms
        // window. Otherwise it reappears spinning.
        openButton.visibility = View.GONE
        if (DoubleClickUtils.isFastDoubleClickL(2000)) {
            return
        }
        // Spins about the Y axis through the button's center, taking 1120 ms per turn and
        // repeating indefinitely, until stopOpenButtonAnimation clears it.
        val rotate3dAnimation = Rotate3dAnimation(0f, 360f, openButton.width / 2f, openButton.height / 2f, 0f, Rotate3dAnimation.AXIS_Y, true)
        rotate3dAnimation.repeatCount = Animation.INFINITE
        rotate3dAnimation.interpolator = LinearInterpolator()
        rotate3dAnimation.duration = 1120
        openButton.visibility = View.VISIBLE
        rotate3dAnimation.setAnimationListener(NoOpAnimationListener())
        openButton.startAnimation(rotate3dAnimation)
    }

    private fun stopOpenButtonAnimation() {
        openButton.clearAnimation()
    }

    private fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Sends the current body as JSON under the "redpacketinfo" extra, so the detail screen sees
     * every change made before this call.
     */
    private fun jumpToDetail() {
        activity.startActivity(
            Intent(activity, RedPacketDetailActivity::class.java)
                .putExtra("redpacketinfo", GsonUtils.toJson(redPacketMsg))
        )
        dismiss()
    }

    /**
     * 保存消息状态到数据库
     */
    private fun saveMessageStatus(@RedPacketMsgBody.RedPacketStatus status: Int, isSnatched: Boolean) {
        // Without an underlying message, nothing is stored, and the body's status and taken flag
        // are not updated either.
        if (message.timMessage == null) {
            return
        }
        LogUtils.d(TAG, "updateMessageDB")
        redPacketMsg.status = status
        redPacketMsg.isGet = isSnatched
        val messageInfo = message.timMessage
        val gsonString = GsonUtils.toJson(redPacketMsg)
        // The whole body, including status, taken flag, amount and mystery flag, is stored as JSON
        // in the message's local custom data.
        messageInfo.setLocalCustomData(gsonString)
        updateCallback?.invoke()
    }

    override fun dismiss() {
        viewModel.doNothing()
        super.dismiss()
    }

    init {
        // 初始化弹窗视图
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.rl_layout_red_packet_pop, null)
        // A tap on the transparent area around the card closes the dialog.
        contentView.setOnSingleClickListener { dismiss() }
        headImage = contentView.findViewById(R.id.red_packet_pop_head)
        nameText = contentView.findViewById(R.id.red_packet_pop_name)
        remarkText = contentView.findViewById(R.id.red_packet_pop_remark)
        openButton = contentView.findViewById(R.id.red_packet_pop_open)
        closeButton = contentView.findViewById(R.id.red_packet_pop_close)
        lookButton = contentView.findViewById(R.id.red_packet_pop_look)
        contentLayout = contentView.findViewById(R.id.red_packet_pop_content)
        redPacketAnim = contentView.findViewById(R.id.red_packet_Anim)
        animUp = contentView.findViewById(R.id.animUp)
        animDown = contentView.findViewById(R.id.animDown)
        dividerLine = contentView.findViewById(R.id.red_packet_huxian)
        // 点击打开红包事件
        openButton.setWrappedClickListener(this)
        // 点击关闭事件
        closeButton.setWrappedClickListener(this)
        // 点击查看详情事件
        lookButton.setWrappedClickListener(this)
        // Taps on the card itself are consumed here and fall into onClick's empty else branch.
        // Only taps outside the card reach the root's dismiss listener.
        contentLayout.setOnClickListener(this)
    }
}
