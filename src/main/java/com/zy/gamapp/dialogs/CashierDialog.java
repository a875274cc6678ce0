/*
 * Bottom sheet that takes a diamond recharge or a VIP purchase through to the Alipay or WeChat Pay
 * SDK. Callers fill the amount, mode flags and display data through the setters before showing it,
 * because onCreate and requestRecharge read those fields. The pay button checks the agreement box,
 * the payment method and the amount, then posts an order request. On success, handlePayResponse
 * hands the order either to a background Alipay task or to PaymentManager for WeChat. The order
 * number, channel and amount are kept in static AppConstants fields so the Alipay success path can
 * report them, and both SDK paths end by dismissing the sheet and calling
 * PayCallback.onPayFinished.
 */
package com.zy.gamapp.dialogs;

import app.dialog.LoadingDialog;

import app.analytics.TrackingManager;

import constants.AppConstants;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.wxpay.PaymentManager;
import app.wxpay.WxPayRequest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.functions.Function1;

import app.config5.RechargeConfig;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.databinding.DialogCashierBinding;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AliPayResponse;
import com.zy.gamapp.model.responseBean.PayResult;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.WxPayResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.mine.recharge.GiftBagAdapter;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.AppLogger;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.BackgroundExecutor;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

public class CashierDialog extends BottomPopupView {

    private DialogCashierBinding binding;
    private PayCallback callback;
    private String money;
    private List<RechargeResponse.GiftBagMember> giftBagMembers;
    /**
     * Selected method: 0 none, 1 Alipay, 2 WeChat. It is written only by selectPayType and sent as
     * rechargeType in the order request.
     */
    private int payType = 0;
    private boolean buyVip;
    private boolean giveVip;
    private String diamond;
    private String name;
    private String vipExpire;
    private int rechargeConfigId;
    /**
     * Sent with the order only when greater than zero.
     */
    private int knapsackId;
    /**
     * Replaced on every showLoading, and only dismissed, never cleared, by hideLoading.
     */
    private LoadingDialog loadingDialog;
    /**
     * When empty, requestRecharge fills it with the current user's id and keeps it for later
     * calls; it is sent only for VIP orders.
     */
    private String targetUserId;

    /**
     * 在onCreate()方法中初始化视图控件；
     * 根据类型设置不同样式；
     * 初始化礼包布局和支付类型选择；
     * 注册EventBus并设置点击事件。
    */
    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogCashierBinding.bind(getRootView().findViewById(R.id.container));
        EventBusHelper.getInstance().register(this);
        // buyVip must be set before show, since it picks both the button styling here and the
        // agreement text below.
        if (!buyVip) {
            binding.aliPayTv.setBackgroundResource(R.drawable.zentetec_selector_msg_manager);
            binding.wxPayTv.setBackgroundResource(R.drawable.zentetec_selector_msg_manager);
            binding.payBtn.setText("确认充值");
            binding.payBtn.setTextColor(getResources().getColor(R.color.btn_txt));
            binding.payBtn.setBackgroundResource(R.drawable.zentetec_bg_sure_btn);
        } else {
            binding.aliPayTv.setBackgroundResource(R.drawable.zentetec_selector_vip_pay);
            binding.wxPayTv.setBackgroundResource(R.drawable.zentetec_selector_vip_pay);
            binding.payBtn.setText("立即支付");
            binding.payBtn.setTextColor(Color.parseColor("#FFDC9C"));
            binding.payBtn.setBackgroundResource(R.drawable.zentetec_bg_buy_vip_btn2);
        }
        // The gift bag row is a horizontal list and is hidden when the list is null or empty.
        if (giftBagMembers != null && !giftBagMembers.isEmpty()) {
            binding.bagLayout.setVisibility(VISIBLE);
            GiftBagAdapter adapter = new GiftBagAdapter(R.layout.item_recharge_reward_gift_bag);
            binding.giftBagRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter.setExpireInBrackets(false);
            adapter.setBanner(true);
            binding.giftBagRcv.setAdapter(adapter);
            adapter.setList(giftBagMembers);
        } else {
            binding.bagLayout.setVisibility(GONE);
        }
        // Besides the agreement link, this preselects WeChat through selectPayType(2), replacing
        // the backgrounds of the two method views set just above.
        setupAgreementText();
        // Every touch event on these views is forwarded as a click; the listener returns false so
        // the touch is not consumed.
        binding.aliPayTv.setOnTouchListener(this::onAliPayTouch);
        binding.wxPayTv.setOnTouchListener(this::onWxPayTouch);
        // The four ids are routed to onClick; invoke returns null in place of the Kotlin Unit
        // value.
        MainKt.setOnClickListeners(getRootView(),
                new int[]{R.id.close_iv, R.id.wx_pay_ll, R.id.ali_pay_ll, R.id.pay_btn}, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                CashierDialog.this.onClick(view);
                return null;
            }
        });
    }

    /**
     * 调用服务器API请求充值订单信息；
     * 处理支付宝或微信支付请求响应；
     * 根据不同的支付类型调用相应的支付流程；
     * 更新支付状态并通知回调。
     * @param rechargeConfigId 充值配置ID
     * @param rechargeType 充值类型
    */
    public void requestRecharge(LifecycleOwner context, int rechargeConfigId, int rechargeType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("rechargeConfigId", rechargeConfigId);
        params.put("rechargeType", rechargeType);
        params.put("rechargePrice", money);
        if (knapsackId > 0) {
            params.put("knapsackId", knapsackId);
        }
        // After this the field is never empty, so later calls reuse the same target.
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = UserInfo.getInstance().getUserId();
        }
        if (buyVip) {
            params.put("businessType", 2);
            params.put("targetUserId", targetUserId);
        }
        // This local payType shadows the field and is the API code passed to NetUtils: 99 for VIP,
        // 26 for a plain recharge, and only 26 adds the scene parameter.
        int payType = buyVip ? 99 : 26;
        if (payType == 26) {
            params.put("scene", RechargeConfig.PaySource.getScene());
        }
        NetUtils.postImBaseWithParams(context, payType, "userRechargeRecord", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String resultInfo) {
                hideLoading();
                // Every branch hides loading first; 120210 shows the server text in a tip dialog,
                // 120218 opens the certification dialog and toasts, 1013 toasts and reports
                // onPayCancelled, and any other code only toasts.
                if (errorCode == 120210) {
                    DialogHelper.getInstance().showTipMessageDialog(getContext(), resultInfo);
                } else if (errorCode == 120218) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(getContext());
                    ToastUtil.toastShortMessage(resultInfo);
                } else if (errorCode == 1013) {
                    ToastUtil.toastShortMessage(resultInfo);
                    if (callback != null) {
                        callback.onPayCancelled();
                    }
                } else {
                    ToastUtil.toastShortMessage(resultInfo);
                }
            }

            @Override
            public void onServerFailure(int errorCode, String resultInfo) {
                // The base handling runs first, then the spinner is removed so it does not stay up
                // after a server error.
                super.onServerFailure(errorCode, resultInfo);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                String data = response.getData();
                Gson gson = new Gson();
                BaseResponse responseData = null;
                // Only rechargeType 1 or 2 is parsed; any other value leaves responseData null, so
                // the reply only toasts resultInfo and stops.
                if (rechargeType == 1) {
                    // 支付宝支付
                    AliPayResponse aliPayResponse = gson.fromJson(data, AliPayResponse.class);
                    responseData = aliPayResponse;
                    AppConstants.payChannel = "alipay";
                }
                if (rechargeType == 2) {
                    // 微信支付
                    WxPayResponse wxPayResponse = gson.fromJson(data, WxPayResponse.class);
                    responseData = wxPayResponse;
                    AppConstants.payChannel = "weixinpay";
                }
                hideLoading();
                // The resultCode checked here belongs to the parsed data payload, not to the outer
                // response.
                if (responseData == null || responseData.getResultCode() != 0) {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                    return;
                }
                // The userReport flag in the payload turns tracking on or off before the payment
                // SDK starts.
                boolean userReport = JsonUtils.getBoolean(data, "userReport");
                // 设置是否上报
                TrackingManager.getInstance().setEnabled(userReport);
                handlePayResponse(responseData, rechargeType);
            }
        });
    }


    /**
     * 处理支付响应数据，根据不同的支付类型调用相应的支付流程。
     *
     * @param responseData 支付响应数据，包含支付表单或订单信息
     * @param payType 支付类型，1表示支付宝支付，2表示微信支付
     */
    public void handlePayResponse(BaseResponse responseData, int payType) {
        // payType values other than 1 and 2 do nothing, so no SDK is started and the sheet stays
        // open.
        switch (payType) {
            case 1:
                AliPayResponse response = (AliPayResponse) responseData;
                AppLogger.logInfo(response.getOrderInfo());
                // The order number is cut from the percent-encoded order string between the two
                // markers; it is empty when either marker is missing.
                AppConstants.outTradeNo = extractBetween(response.getOrderInfo(), "out_trade_no%22%3A%22", "%22%2C%22subject");
                payByAlipayAsync(response.getOrderInfo());
                break;
            case 2:
                WxPayResponse response2 = (WxPayResponse) responseData;
                AppConstants.outTradeNo = response2.getOrderInfoBean().getOutTradeNo();
                payByWxPay(response2.getOrderInfoBean());
                break;
        }
    }

    /**
     * Uses the first occurrence of each marker: for "x out_trade_no%22%3A%22ABC%22%2C%22subject y"
     * the result is "ABC". It returns "" when either marker is absent.
     */
    public String extractBetween(String text, String start, String end) {
        if (text.indexOf(start) < 0) {
            return "";
        }
        if (text.indexOf(end) < 0) {
            return "";
        }

        return text.substring(text.indexOf(start) + start.length(), text.indexOf(end));
    }

    /**
     * Any previous dialog is dismissed first so only one spinner shows. The context must be an
     * Activity.
     */
    public final void showLoading() {
        hideLoading();
        loadingDialog = new LoadingDialog((Activity) getContext());
        loadingDialog.setMessage("正在获取订单信息");
        loadingDialog.show();
    }

    /**
     * The span runs from the opening bracket through the closing one; in "阅读并同意《用户充值协议》" that is 5
     * to 13, covering the eight-character bracketed title, and tapping it opens the matching
     * protocol page.
     */
    public final void setupAgreementText() {
        String text;
        if (buyVip) {
            text = "阅读并同意《增值服务协议》";
        } else {
            text = "阅读并同意《用户充值协议》";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = text.indexOf("《");
        int end = text.indexOf("》") + 1;
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (buyVip) {
                    WebActivity.open(getContext(), WebUrls.buildCommonUrl(WebUrls.memberProtocolUrl), "增值服务协议");
                } else {
                    WebActivity.open(getContext(), WebUrls.buildCommonUrl(WebUrls.rechargeProtocolUrl), "用户充值协议");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#4381DE"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(ssb);
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        selectPayType(2);
    }

    /**
     * 隐藏加载对话框。
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private boolean onAliPayTouch(View v, MotionEvent event) {
        binding.aliPayTv.performClick();
        return false;
    }

    private boolean onWxPayTouch(View v, MotionEvent event) {
        binding.wxPayTv.performClick();
        return false;
    }

    /**
     * The pay button checks in order: agreement box ticked, a method chosen, and WeChat installed
     * when method 2 is chosen. Only then does it show loading and validate the amount.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_pay_ll:
                selectPayType(2);
                break;
            case R.id.ali_pay_ll:
                selectPayType(1);
                break;
            case R.id.pay_btn:
                if (!binding.protocolCb.isChecked()) {
                    ToastUtil.toastShortMessage("请先仔细阅读用户充值协议并同意");
                    return;
                }
                if (payType == 0) {
                    ToastUtil.toastShortMessage("没有选择支付方式");
                    return;
                }

                if (payType == 2) {
                    if (!PaymentManager.getInstance().isWxInstalled()) {
                        ToastUtils.showShort("请安装微信");
                        return;
                    }
                }

                // Loading is shown before the amount check, so that check must hide it again on
                // failure.
                showLoading();

                if (TextUtils.isEmpty(money)) {
                    hideLoading();
                    ToastUtil.toastShortMessage("请选择金额");
                    return;
                }
                // When money is "undefined", payAmount keeps whatever value it already had.
                if (!"undefined".equals(money)) {
                    AppConstants.payAmount = Float.parseFloat(money);
                }
                // The context must implement LifecycleOwner here and be an Activity for
                // showLoading and payByAlipay.
                requestRecharge((LifecycleOwner) getContext(), rechargeConfigId, payType);
                break;

            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        hideLoading();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Other values still set payType but leave both backgrounds unchanged.
     */
    public final void selectPayType(int type) {
        payType = type;
        switch (type) {
            case 1:
                binding.aliPayTv.setBackgroundResource(R.mipmap.zentetec_ic_hobby_selected);
                binding.wxPayTv.setBackgroundResource(R.mipmap.zentetec_ic_hobby_unselected);
                break;
            case 2:
                binding.aliPayTv.setBackgroundResource(R.mipmap.zentetec_ic_hobby_unselected);
                binding.wxPayTv.setBackgroundResource(R.mipmap.zentetec_ic_hobby_selected);
                break;
        }
    }


    /**
     * Called on the main thread after every Alipay outcome, so onPayFinished fires for success,
     * cancel and failure alike.
     */
    private void dismissAndNotify() {
        dismiss();
        if (callback != null) {
            callback.onPayFinished();
        }
    }

    /**
     * VIP details go into extData only when buyVip is set. The sheet is dismissed and
     * onPayFinished called right after the request is sent, without waiting for the WeChat result.
     */
    public final void payByWxPay(WxPayResponse.OrderInfoBean orderInfoBean) {
        WxPayRequest wxPayRequest = new WxPayRequest();
        wxPayRequest.setAppId(orderInfoBean.getAppid());
        wxPayRequest.setNonceStr(orderInfoBean.getNonceStr());
        wxPayRequest.setPrepayId(orderInfoBean.getPrepayId());
        wxPayRequest.setPartnerId(orderInfoBean.getPartnerid());
        wxPayRequest.setSign(orderInfoBean.getPaySign());
        wxPayRequest.setTimestamp(orderInfoBean.getTimeStamp());
        wxPayRequest.setPackageValue(orderInfoBean.getPackageX());
        WxPayRequest.RechargeResult rechargeResult = new WxPayRequest.RechargeResult();
        rechargeResult.setPayType(2);
        if (buyVip) {
            rechargeResult.setVipExpire(vipExpire);
            rechargeResult.setDiamond(diamond);
            rechargeResult.setName(name);
            rechargeResult.setProductType(giveVip ? "giveVip" : "buyVip");
            wxPayRequest.setExtData(GsonUtils.toJson(rechargeResult));
        }
        PaymentManager.getInstance().sendPayWithoutTransaction(wxPayRequest);
        dismiss();
        if (callback != null) {
            callback.onPayFinished();
        }
    }

    /**
     * 使用支付宝支付，支付成功时上报并发送充值成功事件，
     * 取消或失败时显示相应的提示。
     * @param orderInfo 支付订单信息
     */
    private void payByAlipay(String orderInfo) {
        // Runs on a background thread via payByAlipayAsync, because payV2 blocks until the Alipay
        // flow returns; UI work below is posted to the main thread.
        PayTask alipay = new PayTask((Activity) getContext());
        Map<String, String> result = alipay.payV2(orderInfo, true);
        PayResult payResult = new PayResult(result);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // Status "9000" is treated as success; trackPayment uses the outTradeNo, payChannel and
        // payAmount stored earlier by onClick, requestRecharge and handlePayResponse.
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            AppLogger.logDebug("/支付成功/" + payResult);
            TrackingManager.getInstance().trackPayment(AppConstants.outTradeNo, AppConstants.payChannel, "CNY", AppConstants.payAmount);
            WxPayRequest.RechargeResult result2 = new WxPayRequest.RechargeResult();
            result2.setDiamond(diamond);
            result2.setName(name);
            result2.setPayType(1);
            if (buyVip) {
                result2.setVipExpire(vipExpire);
                result2.setProductType(giveVip ? "giveVip" : "buyVip");
            }
            if (!buyVip) {
                // The success toast appears only for plain recharges.
                ThreadUtils.runOnMainThread(CashierDialog::showRechargeSuccessToast);
            }
            // MessageEvent type 1 carries the RechargeResult as JSON to other EventBus
            // subscribers.
            EventBusHelper.getInstance().post(new MessageEvent(1, GsonUtils.toJson(result2)));
        } else {
            // "6001" gets the cancel toast; any other status is logged and gets the failure toast.
            if (TextUtils.equals(resultStatus, "6001")) {
                ThreadUtils.runOnMainThread(CashierDialog::showRechargeCancelToast);
            } else {
                AppLogger.logDebug("/支付失败/" + payResult);
                ThreadUtils.runOnMainThread(CashierDialog::showRechargeFailToast);
            }
        }
        ThreadUtils.runOnMainThread(this::dismissAndNotify);
    }

    private static void showRechargeSuccessToast() {
        ToastUtils.showShort("充值成功");
    }

    private static void showRechargeCancelToast() {
        ToastUtils.showShort("充值取消");
    }

    private static void showRechargeFailToast() {
        ToastUtils.showShort("充值失败");
    }

    /**
     * Hands the blocking Alipay call to BackgroundExecutor so the caller's thread, here the
     * network callback, is not held.
     */
    public final void payByAlipayAsync(String orderInfo) {
        BackgroundExecutor.execute(() -> payByAlipay(orderInfo));
    }

    public void setGiftBagMembers(List<RechargeResponse.GiftBagMember> giftBagMembers) {
        this.giftBagMembers = giftBagMembers;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setVipExpire(String vipExpire) {
        this.vipExpire = vipExpire;
    }

    public void setBuyVip(boolean buyVip) {
        this.buyVip = buyVip;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGiveVip(boolean giveVip) {
        this.giveVip = giveVip;
    }

    public void setRechargeConfigId(int rechargeConfigId) {
        this.rechargeConfigId = rechargeConfigId;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setKnapsackId(int knapsackId) {
        this.knapsackId = knapsackId;
    }

    public int getKnapsackId() {
        return knapsackId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * 处理消息事件
     *
     * @param event 消息事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getType();
    }

    /**
     * onPayFinished follows every payment handed to an SDK; onPayCancelled is called only for
     * server error 1013.
     */
    public interface PayCallback {
        void onPayFinished();

        void onPayCancelled();
    }

    public CashierDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_cashier;
    }

    @Override
    public int getMaxWidth() {
        // The sheet may span the full screen width.
        return ScreenUtils.getScreenWidth();
    }

}
