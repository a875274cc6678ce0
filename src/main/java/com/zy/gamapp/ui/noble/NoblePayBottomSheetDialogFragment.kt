/*
 * Shows a bottom sheet where the user picks one of three price tiers of a noble card and pays for
 * it through Alipay or WeChat Pay. onViewCreated fills the three tier cards from
 * nobleOwner.priceConfigs, wires their clicks to update the shared priceConfig field and the
 * highlight, and preselects the first tier. Each pay button checks isAgree, then asks the
 * activity-scoped BusinessViewModel to create an order for nobleOwner.cardId and the selected
 * priceConfig.id. A created Alipay order is paid on a background thread through PayTask, and a
 * WeChat order is turned into a WxPayRequest and handed to PaymentManager; after handing off the
 * payment the sheet dismisses itself.
 */
package com.zy.gamapp.ui.noble

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.TrackingManager
import constants.AppConstants
import app.wxpay.PaymentManager
import app.wxpay.WxPayRequest
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.business.AlipayOrderEntity
import com.zy.gamapp.business.Baron
import com.zy.gamapp.business.BusinessViewModel
import com.zy.gamapp.business.NobleRightCard
import com.zy.gamapp.business.PriceConfig
import com.zy.gamapp.business.WechatOrderEntity
import com.zy.gamapp.databinding.BottomSheetDialogNoblePayBinding
import com.zy.gamapp.model.responseBean.PayResult
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.utils.BackgroundExecutor
import eventbus.EventBusHelper

/**
 * The caller must assign nobleOwner, nobleData0 and priceConfig's source before show(), because
 * onViewCreated reads the lateinit fields; a sheet the framework recreates has lost them and closes.
 */
class NoblePayBottomSheetDialogFragment(private val host: BaseMvvmActivity<*, *>? = null) : BottomSheetDialogFragment() {
    // A sheet the framework recreates has no host given, and takes the activity it is attached to.
    val mvvmActivity: BaseMvvmActivity<*, *> get() = host ?: requireActivity() as BaseMvvmActivity<*, *>

    /**
     * Set in onCreateView and read by every later method, so none of them may run before the view
     * exists.
     */
    lateinit var binding: BottomSheetDialogNoblePayBinding

    lateinit var nobleOwner: Baron

    /**
     * Supplies the image resource drawn on whichever tier is selected.
     */
    lateinit var nobleData0: NobleActivity.NobleData

    lateinit var nobleRightCard: NobleRightCard

    /**
     * Scoped to mvvmActivity rather than this fragment, so the orders are created through the same
     * BusinessViewModel instance the activity uses.
     */
    private val viewModel: BusinessViewModel by lazy {
        ViewModelProvider(mvvmActivity).get(BusinessViewModel::class.java)
    }


    /**
     * Tracks the agreement toggle; it starts true, so paying works until the user taps agreeIv to
     * withdraw consent.
     */
    var isAgree: Boolean = true

    /**
     * Holds the tier that will be ordered; onViewCreated sets it to the first tier and each tier
     * click overwrites it.
     */
    lateinit var priceConfig: PriceConfig


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom sheet theme; setStyle only takes effect when called before the
        // dialog is created, hence onCreate.
        setStyle(STYLE_NORMAL, R.style.CommonAppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDialogNoblePayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::nobleOwner.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // Makes the agreement name in buyRuleTv a clickable span that opens the service agreement
        // page in WebActivity, with the page address built from WebUrls.nobleBuyProtocolUrl.
        SpanUtils.with(binding.buyRuleTv)
            .append("确认支付及同意")
            .append("《贵族功能服务协议》")
            .setClickSpan(Color.parseColor("#ECDBB4"), false) {
                WebActivity.start(
                    requireActivity(),
                    "https://social.example${WebUrls.nobleBuyProtocolUrl}",
                    "贵族功能服务协议"
                )
            }
            .create()

        // The three tiers are read by fixed index 0, 1 and 2, so priceConfigs must hold at least
        // three entries; with fewer, the list access throws.
        val priceConfigOne = nobleOwner.priceConfigs[0]
        this.priceConfig = priceConfigOne
        binding.oneUnitTv.text = priceConfig.title

        binding.moneyOneTv.text =  getPriceFormat(priceConfigOne)

        // The original price is cut to an integer before display, so a srcPrice of 59.9 shows as
        // ￥59 with a strikethrough.
        binding.srcMoneyOneTv.text = SpanUtils.with(null).append("原价")
            .append("￥${priceConfigOne.srcPrice.toInt()}")
            .setStrikethrough()
            .create()

        // The discount badge is shown only for a non-blank discount text; null or whitespace hides
        // the whole container.
        if (!priceConfigOne.discount.isNullOrBlank()) {
            binding.discountOneContainer.visibility = View.VISIBLE
            binding.discountOneTv.text = priceConfigOne.discount.toString()
        } else {
            binding.discountOneContainer.visibility = View.GONE
        }


        val priceConfigTwo = nobleOwner.priceConfigs[1]
        binding.twoUnitTv.text = priceConfigTwo.title

        binding.moneyTwoTv.text =  getPriceFormat(priceConfigTwo)
        binding.srcMoneyTwoTv.text = SpanUtils.with(null).append("原价")
            .append("￥${priceConfigTwo.srcPrice.toInt()}")
            .setStrikethrough()
            .create()

        if (!priceConfigTwo.discount.isNullOrBlank()) {
            binding.discountTwoContainer.visibility = View.VISIBLE
            binding.discountTwoTv.text = priceConfigTwo.discount.toString()
        } else {
            binding.discountTwoContainer.visibility = View.GONE
        }

        binding.title.text = "开通${nobleOwner.cardName}贵族"

        val priceConfigThree = nobleOwner.priceConfigs[2]
        binding.threeUnitTv.text = priceConfigThree.title

        binding.moneyThreeTv.text =  getPriceFormat(priceConfigThree)
        binding.srcMoneyThreeTv.text = SpanUtils.with(null).append("原价")
            .append("￥${priceConfigThree.srcPrice.toInt()}")
            .setStrikethrough()
            .create()

        if (!priceConfigThree.discount.isNullOrBlank()) {
            binding.discountThreeContainer.visibility = View.VISIBLE
            binding.discountThreeTv.text = priceConfigThree.discount.toString()
        } else {
            binding.discountThreeContainer.visibility = View.GONE
        }


        // Each tier click first clears all three cards through resetAllImageBg, then marks only
        // the clicked one, so exactly one tier looks selected and matches priceConfig.
        binding.oneImageContainer.setOnSingleClickListener {
            resetAllImageBg()
            priceConfig = priceConfigOne
            binding.oneBgImage.setBackgroundResource(R.mipmap.zentetec_noble_pay_select_bg)
            binding.oneNobleImage.setImageResource(nobleData0.res)
        }

        binding.twoImageContainer.setOnSingleClickListener {
            resetAllImageBg()
            priceConfig = priceConfigTwo
            binding.twoBgImage.setBackgroundResource(R.mipmap.zentetec_noble_pay_select_bg)
            binding.twoNobleImage.setImageResource(nobleData0.res)
        }

        binding.threeImageContainer.setOnSingleClickListener {
            resetAllImageBg()
            priceConfig = priceConfigThree
            binding.threeBgImage.setBackgroundResource(R.mipmap.zentetec_noble_pay_select_bg)
            binding.threeNobleImage.setImageResource(nobleData0.res)
        }

        binding.alipayBtn.setOnSingleClickListener {
            if (!isAgree) {
                ToastUtils.showShort("请先同意支付协议")
                return@setOnSingleClickListener
            }
            doAlipay()
        }

        binding.wechatPayBtn.setOnSingleClickListener {
            if (!isAgree) {
                ToastUtils.showShort("请先同意支付协议")
                return@setOnSingleClickListener
            }
            doWechatPay()
        }
        // Flips isAgree and its icon together, so the image always reflects whether the pay
        // buttons will proceed.
        binding.agreeIv.setOnSingleClickListener {
            if (isAgree) {
                binding.agreeIv.setImageResource(R.mipmap.zentetec_icon_disagree)
                isAgree = false
            } else {
                binding.agreeIv.setImageResource(R.mipmap.zentetec_icon_agree)
                isAgree = true
            }
        }

        // 初始化被选中UI
        binding.oneNobleImage.setImageResource(nobleData0.res)
        binding.twoNobleImage.setImageResource(nobleData0.res)
        binding.threeNobleImage.setImageResource(nobleData0.res)
        // Fires the first tier's click listener, so the sheet opens with tier one highlighted and
        // the other two cleared.
        binding.oneImageContainer.performClick()
    }

    /**
     * Shows the activity's loading indicator and requests an Alipay order, passing 1 as the first
     * argument where the WeChat path passes 2. Both callbacks hide the loading again.
     */
    private fun doAlipay() {
        mvvmActivity.showLoading()
        viewModel.createNobleOrder(1, UserInfo.getInstance().userId, nobleOwner.cardId, priceConfig.id, object : GamResponseObserver<AlipayOrderEntity>(mvvmActivity) {
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                mvvmActivity.hideLoading()
                if (msg.isNotBlank()) ToastUtils.showShort(msg)
            }

            // A response without data creates no payment and shows the server's resultInfo text
            // only when it is non-blank.
            override fun onSuccessful(response: GamResponse<AlipayOrderEntity>) {

                mvvmActivity.hideLoading()
                response.data?.let {
                    doAliPay(it.orderInfo)
                } ?: run {
                    if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(response.resultInfo)
                    }
                }
            }
        })
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on BackgroundExecutor instead
     * of the UI thread.
     */
    private fun doAliPay(orderInfo: String) {
        BackgroundExecutor.execute {
            val alipay = PayTask(mvvmActivity)
            val result: Map<String, String> = alipay.payV2(orderInfo, true)
            val payResult = PayResult(result)
            val resultInfo = payResult.result // 同步返回需要验证的信息
            val resultStatus = payResult.resultStatus

            // Status 9000 records the payment through TrackingManager using values read from
            // AppConstants, closes the sheet on the UI thread and posts MessageEvent(130) so other
            // screens can react; TextUtils.equals also copes with a null status.
            if (TextUtils.equals(resultStatus, "9000")) {
                TrackingManager.getInstance().trackPayment(
                    AppConstants.outTradeNo, AppConstants.payChannel, "CNY",
                    AppConstants.payAmount
                )
                ThreadUtils.runOnUiThread {
                    dismiss()
                }
                ToastUtils.showShort("开通成功")
                EventBusHelper.getInstance().post(MessageEvent(130))
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 用户中途取消支付操作
                ToastUtil.toastShortMessage("取消支付，支付未完成")
            } else {
                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                ToastUtil.toastShortMessage("支付失败:" + payResult)
            }
        }
        // Runs right after the background task is queued, so the sheet closes while the Alipay
        // flow is still in progress.
        dismiss()
    }

    /**
     * Mirrors doAlipay for WeChat Pay, but a failure shows no toast here beyond what the base
     * observer does, and a response without data is silently ignored.
     */
    private fun doWechatPay() {
        mvvmActivity.showLoading()
        viewModel.createWechatPayNobleOrder(2, UserInfo.getInstance().userId, nobleOwner.cardId, priceConfig.id, object : GamResponseObserver<WechatOrderEntity>(mvvmActivity) {
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                mvvmActivity.hideLoading()
            }

            override fun onSuccessful(response: GamResponse<WechatOrderEntity>) {
                mvvmActivity.hideLoading()
                response.data?.let {
                    doWeChatPay(it)
                }
            }
        })
    }


    /**
     * Copies the server's signed prepay fields one to one into a WxPayRequest; if orderInfo is
     * null nothing is sent and the sheet stays open.
     */
    private fun doWeChatPay(weChatPay: WechatOrderEntity) {

        weChatPay.orderInfo?.let {
            val rechargeReq = WxPayRequest()
            rechargeReq.appId = it.appid
            rechargeReq.nonceStr = it.nonceStr
            rechargeReq.prepayId = it.prepayId
            rechargeReq.partnerId = it.partnerid
            rechargeReq.sign = it.paySign
            rechargeReq.timestamp = it.timeStamp
            rechargeReq.packageValue = it.`package`

            // extData carries a JSON RechargeResult with payType 2 and productType "buyNoble", so
            // whoever handles the WeChat callback can tell this purchase apart.
            val info = WxPayRequest.RechargeResult()
            info.payType = 2
            info.productType = "buyNoble"
            rechargeReq.extData = GsonUtils.toJson(info)
            // The session id is built from the current time in milliseconds, giving each request
            // its own key, such as wx_noble_1700000000000.
            val sessionId = "wx_noble_${System.currentTimeMillis()}"
            PaymentManager.getInstance().sendPayRequest(rechargeReq, sessionId)

            dismiss()
        }

    }

    /**
     * Prices above 1 are cut to whole numbers and smaller ones keep their decimals: 30.0 shows as
     * 30, 29.9 as 29, 0.5 as 0.5, and 1.0, which is not above 1, shows as 1.0.
     */
    private fun getPriceFormat(priceConfigOne: PriceConfig): CharSequence {

        return if (priceConfigOne.price > 1) {
            priceConfigOne.price.toInt().toString()
        } else {
            priceConfigOne.price.toString()
        }

    }


    /**
     * Puts every tier back to the unselected background and clears its noble image, since resource
     * id 0 removes the drawable.
     */
    private fun resetAllImageBg() {
        binding.oneBgImage.setBackgroundResource(R.drawable.zentetec_shape_noble_pay_item)
        binding.oneNobleImage.setImageResource(0)
        binding.twoBgImage.setBackgroundResource(R.drawable.zentetec_shape_noble_pay_item)
        binding.twoNobleImage.setImageResource(0)
        binding.threeBgImage.setBackgroundResource(R.drawable.zentetec_shape_noble_pay_item)
        binding.threeNobleImage.setImageResource(0)
    }

    /**
     * Uses mvvmActivity's fragment manager, so a sheet created without a host must already be
     * attached, or requireActivity throws.
     */
    fun show() {
        show(mvvmActivity.supportFragmentManager, "NoblePayBottomSheetDialogFragment")
    }

}
