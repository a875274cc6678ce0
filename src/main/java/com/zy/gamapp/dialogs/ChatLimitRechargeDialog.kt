/*
 * Shows a limited-time recharge offer popup and takes the user through paying for it with Alipay
 * or WeChat Pay. onCreate fills the gift list, price, countdown and default payment method from
 * the RechargeResponse passed to setData. The buy button posts an order request, and the reply is
 * parsed by payment type in handlePayResponse. That reply either launches Alipay on a background
 * thread or hands a request to PaymentManager for WeChat. Price, channel and trade number are kept
 * in AppConstants, which the Alipay success path reads to report the payment.
 */
package com.zy.gamapp.dialogs

import app.analytics.TrackingManager
import constants.AppConstants
import app.dialog.LoadingDialog
import app.wxpay.PaymentManager
import app.wxpay.WxPayRequest
import android.app.Activity
import android.content.Context
import android.text.TextUtils

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLimitRechargeBinding
import com.zy.gamapp.helper.CountDownTimerHelper
import com.zy.gamapp.model.responseBean.AliPayResponse
import com.zy.gamapp.model.responseBean.PayResult
import com.zy.gamapp.model.responseBean.RechargeResponse
import com.zy.gamapp.model.responseBean.WxPayResponse
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.mine.recharge.GiftBagAdapter
import com.zy.gamapp.utils.BackgroundExecutor
import app.util.ThreadUtils
import com.zy.gamlib.base.view.getOrCreateLifecycleOwner

class ChatLimitRechargeDialog(context: Context) : CenterPopupView(context) {

    private lateinit var binding: DialogLimitRechargeBinding
    /**
     * Invoked only after a successful Alipay payment, through notifyListenerAndDismiss, so
     * setListener must be called before that point.
     */
    private lateinit var listener: () -> Unit
    private var rechargeResponse: RechargeResponse? = null
    private var bagAdapter: GiftBagAdapter? = null
    /**
     * Holds 1 for Alipay and 2 for WeChat, as set by selectPayType. It starts at 1, so a buy tap
     * works even when no list entry is marked as the default.
     */
    private var payType = 1

    // 充值相关
    private var rechargePrice: String? = null
    /**
     * Stays 0 until onCreate copies it from the recharge config.
     */
    private var rechargeConfigId: Int = 0

    private var loadingDialog: LoadingDialog? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_limit_recharge

    /**
     * Lets the centered popup grow to the full screen width.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    /**
     * Call this before the popup is created, because onCreate reads the response only once to fill
     * the views.
     */
    fun setData(rechargeResponse: RechargeResponse) {
        this.rechargeResponse = rechargeResponse
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    private fun listenerInvoke() {
        listener.invoke()
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogLimitRechargeBinding.bind(popupImplView)

        binding.bagRcv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bagAdapter = GiftBagAdapter()
        binding.bagRcv.adapter = bagAdapter
        // With no response set, the list, price and countdown stay empty, and a buy tap stops at
        // the empty-price check.
        rechargeResponse?.let {
            bagAdapter?.setList(it.giftBag.giftBagMembers)
            rechargePrice = it.rechargeConfig.rechargePrice
            rechargeConfigId = it.rechargeConfig.rechargeConfigId
            // A price of "6" shows as "6元抢购".
            binding.tvBuy.text = "${rechargePrice}元抢购"
            startCountDown()
            // Every entry whose isDefault is 1 gets selected in turn, so if several are flagged,
            // the last one wins.
            for (i in it.rechargeTypeList.indices) {
                val payTypeBean = it.rechargeTypeList[i]
                if (payTypeBean.isDefault == 1) {
                    selectPayType(payTypeBean.id)
                }
            }
        }

        binding.aliPayLayout.setOnClickListener {
            selectPayType(1) // 支付宝
        }

        binding.wxPayLayout.setOnClickListener {
            selectPayType(2) // 微信
        }

        binding.btnBuy.setOnClickListener { // 购买（立即支付）
            // The checks run in order: no payment type, then WeChat missing, then empty price.
            // Only after all pass is the loading dialog shown.
            if (payType == 0){
                ToastUtil.toastShortMessage("没有选择支付方式")
                return@setOnClickListener
            }

            if (payType == 2 && !PaymentManager.getInstance().isWxInstalled) {
                ToastUtils.showShort("请安装微信")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(rechargePrice)){
                ToastUtil.toastShortMessage("请选择金额")
                return@setOnClickListener
            }
            showLoading()
            rechargePrice?.let { price ->
                AppConstants.payAmount = price.toFloat()
                requestRecharge(rechargeConfigId, payType)
            }
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 提交充值
     */
    private fun requestRecharge(rechargeConfigId: Int, payType: Int) {
        // Sends the user id, config id, chosen type and price as the order parameters.
        val params = ArrayMap<String, Any?>()
        params["userId"] = UserInfo.getInstance().userId
        params["rechargeConfigId"] = rechargeConfigId
        params["rechargeType"] = payType
        params["rechargePrice"] = rechargePrice
        NetUtils.postImBaseWithParams(
            this,
            26,
            "userRechargeRecord",
            params,
            object : ResultCallback<BaseResponse<*>>() {
                override fun onFailure(errorCode: Int, error: String) {
                    hideLoading()
                    ToastUtil.toastShortMessage("发布失败：${error}")
                }

                // Uses the payType parameter captured at tap time, not the field, so switching the
                // method while the request is in flight does not change how the reply is parsed.
                override fun onSuccess(result: BaseResponse<*>?) {
                    hideLoading()
                    val data = result?.data

                    var baseResponse: BaseResponse<*>? = null
                    if (payType == 1) {
                        // The same data payload is parsed into a type-specific response whose
                        // resultCode decides success. The outer resultInfo is used only for the
                        // error toast.
                        baseResponse = GsonUtils.fromJson(data, AliPayResponse::class.java)
                        AppConstants.payChannel = "alipay"
                    }

                    if (payType == 2) {
                        baseResponse = GsonUtils.fromJson(data, WxPayResponse::class.java)
                        AppConstants.payChannel = "weixinpay"
                    }
                    if (baseResponse != null && baseResponse.resultCode == 0) {
                        // The userReport flag in the payload turns payment tracking on or off
                        // before payment starts.
                        val isReport = JsonUtils.getBoolean(data, "userReport")
                        TrackingManager.getInstance().setEnabled(isReport)

                        // 提交充值结果，处理回调
                        handlePayResponse(baseResponse, payType)
                    } else {
                        ToastUtil.toastShortMessage(result?.resultInfo)
                    }
                }
            })
    }

    /**
     * Only records the type and swaps the two check icons. Any value other than 1 or 2 is stored
     * but leaves the icons unchanged.
     */
    private fun selectPayType(payType: Int) {
        this.payType = payType
        when (payType) {
            1 -> {
                binding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_checked)
                binding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_uncheck)
            }

            2 -> {
                binding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_uncheck)
                binding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_checked)
            }
        }
    }

    private fun startCountDown() {
        CountDownTimerHelper.create()
            .bindLifecycle(binding.tvCountdown.getOrCreateLifecycleOwner())
            .setIntervalMillis(1000L)
            .setTotalMillis(rechargeResponse?.let {
                (it.rechargeEndTime - System.currentTimeMillis())
            }!!)
            .setTickListener {
                binding.tvCountdown.text = "活动倒计时：${DateTimeUtil.getDatePoor(it)}"
            }
            .setFinishListener {
                binding.tvCountdown.text = "活动已结束"
            }
            .start()
    }

    /**
     * 处理充值结果（支付宝、微信）
     */
    private fun handlePayResponse(data: BaseResponse<*>, payType: Int) {
        when (payType) {
            1 -> {
                // 回调的结果进行解析处理
                val payResponse = data as AliPayResponse
                // orderInfo is the encoded Alipay order string. The trade number is cut out from
                // between two encoded markers so tracking can report it.
                val tradeNo: String = payResponse.orderInfo
                val outTradeNo =
                    extractBetween(tradeNo, "out_trade_no%22%3A%22", "%22%2C%22subject")
                AppConstants.outTradeNo = outTradeNo
                runAliPayInBackground(payResponse.orderInfo)
            }
            2 -> {
                // 回调的结果进行解析处理
                val wxPayResponse = data as WxPayResponse
                // WeChat supplies the trade number as a field, so no string extraction is needed.
                AppConstants.outTradeNo = wxPayResponse.orderInfoBean.outTradeNo
                sendWxPayRequest(wxPayResponse.orderInfoBean)
            }
        }
    }

    private fun runAliPayInBackground(orderInfo: String) {
        // payV2 blocks until the Alipay flow returns, so it runs off the main thread.
        BackgroundExecutor.execute { payWithAliPay(this, orderInfo) }
    }

    private fun showLoading() {
        // Dismisses any earlier loading dialog first, so repeated taps show only one. The cast
        // requires the popup's context to be an Activity.
        hideLoading()
        loadingDialog = LoadingDialog(context as Activity).apply {
            setMessage("正在获取订单信息")
            show()
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * 获取 strStart 与 strEnd 之间的子串
     * @param src String
     * @param strStart String
     * @param strEnd String
     * @return String
     */
    private fun extractBetween(src: String, strStart: String, strEnd: String): String {
        // Returns "" when either marker is absent. For example, src "aXbY" with "X" and "Y" gives
        // indexOf("X")+1 = 2 and indexOf("Y") = 3, so substring(2, 3) = "b". Only the first
        // occurrence of each marker is used.
        val sub: String
        if (src.indexOf(strStart) < 0) return ""
        if (src.indexOf(strEnd) < 0) return ""
        sub = src.substring(src.indexOf(strStart) + strStart.length, src.indexOf(strEnd))
        return sub
    }

    private fun sendWxPayRequest(data: WxPayResponse.OrderInfoBean) {
        // Copies the server-signed fields one-to-one into the WeChat request.
        val wxPayRequest = WxPayRequest()
        wxPayRequest.appId = (data.appid)
        wxPayRequest.nonceStr = (data.nonceStr)
        wxPayRequest.prepayId = (data.prepayId)
        wxPayRequest.partnerId = (data.partnerid)
        wxPayRequest.sign = (data.paySign)
        wxPayRequest.timestamp = (data.timeStamp)
        wxPayRequest.packageValue = (data.packageX)
        val rechargeResult = WxPayRequest.RechargeResult()
        rechargeResult.payType = 2
        rechargeResult.productType = "limit_recharge"
        // The dialog closes right after handing off the request, and the listener is not invoked
        // on this path.
        PaymentManager.getInstance().sendPayWithoutTransaction(wxPayRequest)
        dismiss()
    }

    companion object {

        /**
         * 支付宝，调起支付
         */
        fun payWithAliPay(dialog: ChatLimitRechargeDialog, orderInfo: String) {
            // Runs on the background thread started by runAliPayInBackground and needs the
            // dialog's context to be an Activity.
            val task = PayTask(dialog.context as Activity)
            val result = task.payV2(orderInfo, true)
            val payResult = PayResult(result)
            val resultInfo: String = payResult.result
            val resultStatus: String = payResult.resultStatus
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Reports the amount, channel and trade number that were stored in AppConstants
                // earlier in the flow.
                TrackingManager.getInstance().trackPayment(
                    AppConstants.outTradeNo,
                    AppConstants.payChannel,
                    "CNY",
                    AppConstants.payAmount
                )
                // The listener and dismiss touch the UI, so they are posted back to the main
                // thread.
                ThreadUtils.runOnMainThread {
                    notifyListenerAndDismiss(dialog)
                }
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // Status "6001" shows a cancellation message. Any other status shows the failure
                // message with the parsed result.
                ToastUtil.toastShortMessage("取消支付，支付未完成")
            } else {
                ToastUtil.toastShortMessage("支付失败:$payResult")
            }
        }

        private fun notifyListenerAndDismiss(dialog: ChatLimitRechargeDialog) {
            // Runs the caller's callback first, then closes the popup.
            dialog.listenerInvoke()
            dialog.dismiss()
        }
    }
}
