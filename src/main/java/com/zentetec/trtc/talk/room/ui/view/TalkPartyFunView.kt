/*
 * Hosts one room's barrage send button, barrage display and gift playback in three containers
 * inflated from a layout. Nothing is built until setRoomId stores the room and anchor ids and
 * calls initView, which clears the containers, builds new children for that room and then runs the
 * caller's callback. Send results come back through a listener that passes successful messages and
 * two failure codes into the display view. The display and gift views are released both by destroy
 * and when the view leaves the window.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ConvertUtils
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.presenter.ITUIBarragePresenter
import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarragePresenter
import com.tencent.qcloud.tuikit.tuibarrage.view.ITUIBarrageDisplayView
import com.tencent.qcloud.tuikit.tuibarrage.view.ITUIBarrageListener
import com.tencent.qcloud.tuikit.tuibarrage.view.TUIBarrageButton
import com.tencent.qcloud.tuikit.tuibarrage.view.TUIBarrageDisplayView
import com.tencent.qcloud.tuikit.tuigift.view.TUIPartyGiftPlayView
import com.zentetec.trtc.talk.room.R
import com.zy.gamapp.base.setOnSingleClickListener
import java.util.ArrayList

class TalkPartyFunView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):FrameLayout(context, attrs) {
    private var barrierSendView: FrameLayout? = null
    private var barrierContentView: FrameLayout? = null
    private var giftPlayView: FrameLayout? = null

    private var roomId: String? = null
    private var anchorUserId: String? = null
    private var tuiGiftPlayView: TUIPartyGiftPlayView? = null

    private var barrageDisplayView: TUIBarrageDisplayView? = null

    /**
     * Receives a continuation that clicks the send view, so the holder decides whether and when
     * the click happens; when null, taps click the send view directly.
     */
    var block: ((()-> Unit)-> Unit)?= null

    /**
     * Null until setRoomId runs; replaced by the new button's send view on every rebuild.
     */
    var tvSendView: View? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.viexunta_talk_party_fun, this, true).apply {
            barrierSendView = this.findViewById(R.id.barrierSendView)
            barrierContentView = this.findViewById(R.id.barrierContentView)
            giftPlayView = this.findViewById(R.id.giftPlayView)
        }
    }

    /**
     * Does nothing while roomId is null. Clearing all three containers first keeps repeated
     * setRoomId calls from stacking duplicate children, and keeps each container's first child as
     * the view the getters below cast to.
     */
    private fun initView() {
        roomId?.let { roomId->
            barrierSendView?.removeAllViews()
            barrierContentView?.removeAllViews()
            giftPlayView?.removeAllViews()

            // 发送弹幕按钮
            val tuiBarrageButton = TUIBarrageButton(context, roomId)
            tvSendView = tuiBarrageButton.tvSendView
            barrierSendView?.addView(tuiBarrageButton)
            // 占位View
            val occupyView = View(context, null)
            // Added after the button at full size, so it lies on top and takes the taps, sending
            // them through block instead of straight to the button.
            barrierSendView?.addView(occupyView, -1, -1)

            // 弹幕显示界面
            val tuiBarrageDisplayView = TUIBarrageDisplayView(context, roomId)
            barrageDisplayView = tuiBarrageDisplayView
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            barrierContentView?.addView(tuiBarrageDisplayView, lp)
            // 调整barrageSendView的宽度
            tuiBarrageDisplayView.post { tuiBarrageButton.readjustSendMsgViewWidth(ConvertUtils.dp2px(96f)) }
            // 礼物显示界面
            tuiGiftPlayView = TUIPartyGiftPlayView(context, roomId)
            giftPlayView?.addView(tuiGiftPlayView)

            val presenter: ITUIBarragePresenter = TUIBarragePresenter.getInstance()

            // Relies on anchorUserId having been set before initView, since the anchor-only notice
            // depends on it.
            sendGroupTipMessage(presenter, tuiBarrageDisplayView)

            occupyView.setOnSingleClickListener {
               block?.invoke {
                   tuiBarrageButton.tvSendView?.performClick()
               }?: run {
                   tuiBarrageButton.tvSendView?.performClick()
               }
            }

            tuiBarrageButton.sendView.setBarrageListener(object : ITUIBarrageListener {
                override fun onSuccess(code: Int, msg: String, model: TUIBarrageModel) {
                    // Empty messages are dropped and never shown.
                    if (TextUtils.isEmpty(model.message)) {
                        return
                    }
                    tuiBarrageDisplayView.receiveBarrage(model)
                }

                override fun onFailed(code: Int, msg: String, model: TUIBarrageModel) {
                    when (code) {
                        10017 -> {
                            // 当前用户被房主禁言，不能发送弹幕消息
                            ToastUtil.toastShortMessage("您已被主播禁言")
                        }
                        // For 10100 and 10101 no toast is shown; the model is tagged with that
                        // code, an empty atUserId and the message type, then shown locally like a
                        // sent message.
                        10100 -> {
                            model.extInfo["atUserId"] = ""
                            model.extInfo["value_code"] = "10100"
                            model.extInfo["type"] = LiveMessageDataModel.TYPE_MESSAGE.toString() + ""
                            tuiBarrageDisplayView.receiveBarrage(model)
                        }
                        10101 -> {
                            model.extInfo["atUserId"] = ""
                            model.extInfo["value_code"] = "10101"
                            model.extInfo["type"] = LiveMessageDataModel.TYPE_MESSAGE.toString() + ""
                            tuiBarrageDisplayView.receiveBarrage(model)
                        }
                        else -> {
                            // Any other code shows the message text supplied with the failure.
                            ToastUtil.toastShortMessage(msg)
                        }
                    }
                }
            })
        }
    }

    /**
     * 发送tip消息
     */
    private fun sendGroupTipMessage(presenter: ITUIBarragePresenter, barrageView: ITUIBarrageDisplayView) {
        val notice = "请遵守社区公约！平台严禁未成年上麦、打赏，严禁低俗、色情、涉诈、涉赌、涉政、礼物道具\n    买卖等违规行为，如若发现违规请举报，维护良好互动氛围"
        presenter.sendLiveTipMessage(barrageView, TUILogin.getUserId(), notice)


        // The second notice goes out only when the logged-in user is this room's anchor.
        if (anchorUserId == TUILogin.getUserId()) {
            val noticeByAnchor = "分享你的房间，邀请好友、家族成员一起唠嗑互动吧！"
            presenter.sendLiveTipMessage(barrageView, TUILogin.getUserId(), noticeByAnchor)
        }
    }

    /**
     * Releases the same two views as onDetachedFromWindow but leaves them in their containers.
     */
    fun destroy() {
        barrageDisplayView?.destroy()
        tuiGiftPlayView?.destroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        barrageDisplayView?.destroy()
        tuiGiftPlayView?.destroy()
    }


    fun setRoomId(roomId:String, anchorUserId:String, callback : ()-> Unit) {
        this.roomId = roomId
        this.anchorUserId = anchorUserId
        // The views are built before the callback, so the callback can already use the getters
        // below.
        initView()
        callback.invoke()
    }

    /**
     * Only valid after setRoomId; the button is child 0 because it is added before the overlay
     * view.
     */
    fun getTUIBarrageButton() = barrierSendView?.getChildAt(0) as TUIBarrageButton
    fun getTUIBarrageDisplayView() = barrierContentView?.getChildAt(0) as TUIBarrageDisplayView
    fun getTUIGiftPlayView() = giftPlayView?.getChildAt(0) as TUIPartyGiftPlayView

    /**
     * Does nothing before setRoomId, since barrageDisplayView is still null.
     */
    fun readjustPublicScreen(height: Int){
        barrageDisplayView?.readjustMsgViewHeight(height)
    }

    /**
     * Hands the history to the shared presenter singleton rather than to this view's display view
     * directly.
     */
    fun showRecentHisotry(history:ArrayList<TUIBarrageModel>){
        TUIBarragePresenter.getInstance().receiveBarrages(history)
    }
}
