/*
 * Shows a recharge offer popup built from a RechargeResponse, which must be supplied through
 * setRechargeResponse before onCreate runs. onCreate fills the title, amount, gift list, default
 * payment method and expiry countdown, then records a show event. The pay button checks the
 * selection, shows a loading dialog and posts an order request; its success callback parses the
 * reply according to payType and stores the order number and channel in static AppConstants
 * fields. handlePayResponse then hands the order either to the Alipay SDK on a background thread
 * or to PaymentManager for WeChat Pay. The dialog's context is cast to both Activity and
 * LifecycleOwner, so it must be both.
 */
package com.zy.gamapp.dialogs;

import app.dialog.LoadingDialog;

import app.analytics.TrackingManager;

import constants.AppConstants;

import app.wxpay.PaymentManager;

import app.wxpay.WxPayRequest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config5.RechargeConfig;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.helper.CountDownTimerHelper;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.BackUserChargeDialogBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.AliPayResponse;
import com.zy.gamapp.model.responseBean.PayResult;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.WxPayResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.mine.recharge.GiftBagAdapter;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.BackgroundExecutor;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.PointReporter;

import java.util.Map;

/**
 * 召回用户弹窗
 */
public class BackUserChargeDialog extends BaseCenterPopWindow<BackUserChargeDialogBinding, RechargeResponse> {

    /**
     * Copied from the config in onCreate; an empty value blocks payment in the click handler,
     * otherwise it is parsed with Float.parseFloat, so a non-numeric price throws there.
     */
    public String rechargePrice;//档位价格
    public int rechargeConfigId;
    /**
     * Drives both the rechargeType sent to the server and which class onSuccess parses the reply
     * into; any value other than 1 or 2 leaves that response null, so the failure toast is shown.
     */
    public int payType = 1;//支付宝1 微信2
    public RechargeResponse rechargeResponse;//充值数据

    public GiftBagAdapter giftBagAdapter;

    /**
     * Holds milliseconds once onCreate multiplies the server value by 1000, so it can be compared
     * with System.currentTimeMillis.
     */
    public long rechargeEndTime;
    public BackUserChargeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_back_user_charge;
    }


    /**
     * Must be called before the popup is created, because onCreate reads this response, its config
     * and its gift bag without null checks.
     */
    public void setRechargeResponse(RechargeResponse rechargeResponse) {
        this.rechargeResponse = rechargeResponse;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RechargeResponse.RechargeConfigListBean rechargeConfig = rechargeResponse.getRechargeConfig();
        RechargeResponse.GiftBagListBean giftBagList = rechargeResponse.getGiftBag();
        ImageLoader2.loadImage(getContext(), dataBinding.titleIv, giftBagList.getExt02());
        ImageLoader2.loadImage(getContext(), dataBinding.rechargeAmountIv, R.mipmap.zentetec_ic_charge_diamond);

        rechargePrice = rechargeConfig.getRechargePrice();
        rechargeConfigId = rechargeConfig.getRechargeConfigId();
        rechargeEndTime = rechargeResponse.getRechargeEndTime();
        rechargeEndTime = rechargeEndTime * 1000;
        String describe = String.format("购买可得价值%s元好礼", giftBagList.getValue());
        dataBinding.worthTv.setText(ColorTextUtils.setSignalSpanClick(describe, giftBagList.getValue(), "#FF4E90", 16, null));
        dataBinding.rechargeAmountTv.setText(rechargeConfig.getRechargeAmount() + "钻石");

        giftBagAdapter = new GiftBagAdapter(R.layout.item_back_user_reward_bag);
        giftBagAdapter.setBanner(true);
        dataBinding.giftBagRcv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        dataBinding.giftBagRcv.setAdapter(giftBagAdapter);
        giftBagAdapter.setExpireInBrackets(false);
        giftBagAdapter.setList(giftBagList.getGiftBagMembers());

        // Each entry flagged 1 is applied in turn, so if several are flagged the last one wins; if
        // none are, payType stays 1 and the check icons keep their layout state.
        for (int i = 0; i < rechargeResponse.getRechargeTypeList().size(); i++) {
            RechargeResponse.RechargeTypeListBean rechargeTypeListBean = rechargeResponse.getRechargeTypeList().get(i);
            if (rechargeTypeListBean.getIsDefault() == 1) {
                setPayType(rechargeTypeListBean.getId());
            }
        }

        dataBinding.payBtn.setOnClickListener(v -> {

            // 未安装微信，进行提示
            if (payType == 2 && !PaymentManager.getInstance().isWxInstalled()) {
                ToastUtils.showShort("请安装微信");
                return;
            }

            if (TextUtils.isEmpty(rechargePrice)) {
                ToastUtil.toastShortMessage("请选择金额");
                return;
            }

            // The loader is hidden again by whichever callback of requestRecharge runs.
            showOrderLoading();

            // Stored statically so payWithAlipay can report the amount after the asynchronous
            // round trip.
            AppConstants.payAmount = Float.parseFloat(rechargePrice);
            //先获取订单码
            requestRecharge((LifecycleOwner) getContext(), rechargeConfigId, payType);
        });
        dataBinding.closeIv.setOnClickListener(v -> {
            dismiss();
        });

        dataBinding.aliPayLayout.setOnClickListener(v -> {
            setPayType(1);
        });
        dataBinding.wxPayLayout.setOnClickListener(v -> {
            setPayType(2);
        });

        // Example: an end time 60,000 ms ahead gives a timer that ticks once a second with the
        // time left and then calls showCountdownEnded; an end time already reached skips the timer
        // entirely.
        long diffMillis = rechargeEndTime - System.currentTimeMillis();
        if (diffMillis > 0) {
            CountDownTimerHelper.create()
                    .setIntervalMillis(1000)
                    .setTotalMillis(diffMillis)
                    .setTickListener(this::updateCountdown)
                    .setFinishListener(this::showCountdownEnded)
                    .start();
        } else {
            dataBinding.countdownTv.setText("已结束");
        }

        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("activityId",rechargeConfig.getRechargeConfigId());
        param.put("num",rechargeConfig.getRechargeAmount());
        PointReporter.INSTANCE.recordEvent("recharge_back_popup_show", param);
    }

    private void updateCountdown(long millisUntilFinished) {
        dataBinding.countdownTv.setText(DateTimeUtil.getDatePoor(millisUntilFinished) + "后失效");
    }

    private void showCountdownEnded() {
        dataBinding.countdownTv.setText("已结束");
    }

    private void dismissDialog() {
        dismiss();
    }

    public LoadingDialog loadingDialog;

    /**
     * hideLoading runs first so a repeated tap dismisses the previous loader before its reference
     * is replaced.
     */
    public final void showOrderLoading() {
        hideLoading();
        loadingDialog = new LoadingDialog((Activity) getContext());
        loadingDialog.setMessage("正在获取订单信息");
        loadingDialog.show();
    }

    /**
     * The reference is not cleared, so a later call dismisses the same instance again.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stores the type and swaps the two check icons; other values only store the type and leave
     * the icons unchanged.
     */
    public final void setPayType(int type) {
        this.payType = type;
        switch (type) {
            case 1: {
                //支付宝
                dataBinding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_back_user_checked);
                dataBinding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_back_user_uncheck);
                break;
            }
            case 2: {
                //微信
                dataBinding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_back_user_uncheck);
                dataBinding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_back_user_checked);
            }
            break;
        }
    }

    /**
     * 请求下单
     *
     * @param rechargeConfigId 充值档位 Id
     */
    public void requestRecharge(LifecycleOwner mLifecycleOwner, int rechargeConfigId, int payType) {
        // rechargePrice is read from the field rather than passed in, so it reflects whatever
        // onCreate set.
        ArrayMap params = new ArrayMap();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("rechargeConfigId", rechargeConfigId);
        params.put("rechargeType", payType);
        params.put("rechargePrice", rechargePrice);
        params.put("scene", RechargeConfig.Scene.getScene());

        NetUtils.postImBaseWithParams(mLifecycleOwner, 26, "userRechargeRecord", params, new ResponseCallback<BaseResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onServerFailure(int serverCode, String serverMsg) {
                // This path only hides the loader after the superclass handling; it shows no toast
                // of its own.
                super.onServerFailure(serverCode, serverMsg);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse model) {
                // The same JSON string is read twice: once into the typed response and once below
                // for the userReport flag.
                String data = model.getData();
                BaseResponse response = null;
                Gson gson = new Gson();
                if (payType == 1) {
                    response = gson.fromJson(data, AliPayResponse.class);
                    //充值渠道
                    AppConstants.payChannel = "alipay";
                }
                if (payType == 2) {
                    response = gson.fromJson(data, WxPayResponse.class);
                    //充值渠道
                    AppConstants.payChannel = "weixinpay";
                }

                hideLoading();

                // The result code is checked on the parsed response, but the toast text comes from
                // the outer model.
                if (response == null || response.getResultCode() != 0) {
                    ToastUtil.toastShortMessage(model.getResultInfo());
                    return;
                }

                // Enables or disables tracking before payment starts, so the later trackPayment
                // call runs under the flag the server returned.
                boolean userReport = JsonUtils.getBoolean(data, "userReport");
                TrackingManager manager = TrackingManager.getInstance();
                manager.setEnabled(userReport);

                handlePayResponse(response, payType);
            }
        });
    }

    /**
     * The cast in each branch relies on onSuccess having parsed the response with the class
     * matching the same payType.
     */
    public void handlePayResponse(BaseResponse response, int payType) {
        switch (payType) {
            case 1:
                //调起支付宝支付
                AliPayResponse aliPayResponse = (AliPayResponse) response;
                AppLogger.log(aliPayResponse.getOrderInfo());

                //获取订单码
                String orderInfo = extractBetween(aliPayResponse.getOrderInfo(), "out_trade_no%22%3A%22", "%22%2C%22subject");
                AppConstants.outTradeNo = orderInfo;
                runAlipayInBackground(aliPayResponse.getOrderInfo());
                break;
            case 2:
                //调起微信支付
                WxPayResponse wxPayResponse = (WxPayResponse) response;
                WxPayResponse.OrderInfoBean orderInfoBean = wxPayResponse.getOrderInfoBean();
                //获取订单码
                AppConstants.outTradeNo = orderInfoBean.getOutTradeNo();
                startWxPay(wxPayResponse.getOrderInfoBean());
                break;
            default:
                break;
        }
    }


    //提交到后台
    public final void runAlipayInBackground(String orderInfo) {
        // payV2 blocks until the payment screen returns, so it runs on the background executor
        // instead of the main thread.
        BackgroundExecutor.execute(() -> {
            payWithAlipay(orderInfo);
        });
    }

    //提交支付
    private void payWithAlipay(String orderInfo) {

        PayTask alipay = new PayTask((Activity) getContext());
        Map<String, String> result = alipay.payV2(orderInfo, true);
        PayResult payResult = new PayResult(result);
        String resultInfo = payResult.getResult();

        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            //支付成功返回直接上报支付成功
            TrackingManager.getInstance().trackPayment(AppConstants.outTradeNo, AppConstants.payChannel, "CNY", AppConstants.payAmount);
            // Dismissal is posted to the UI thread because this method runs on the background
            // executor; tracking reads the static values set earlier by the click handler and
            // onSuccess.
            ThreadUtils.runOnUiThread(this::dismissDialog);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtil.toastShortMessage("取消支付，支付未完成");
        } else {
            ToastUtil.toastShortMessage("支付失败:" + payResult);
        }
    }


    /**
     * Uses the first occurrence of each marker. Example: input "aXbYc" with start "X" and end "Y"
     * gives begin 1+1=2 and end 3, returning "b"; if the end marker occurs before the start
     * marker, substring throws StringIndexOutOfBoundsException.
     */
    public String extractBetween(String input, String startStr, String endStr) {
        if (input.indexOf(startStr) < 0) {
            return "";
        }
        if (input.indexOf(endStr) < 0) {
            return "";
        }
        String result = input.substring(input.indexOf(startStr) + startStr.length(), input.indexOf(endStr));
        return result;
    }

    /**
     * 微信支付
     */

    public final void startWxPay(WxPayResponse.OrderInfoBean orderInfoBean) {
        WxPayRequest payRequest = new WxPayRequest();
        payRequest.setAppId(orderInfoBean.getAppid());
        payRequest.setNonceStr(orderInfoBean.getNonceStr());
        payRequest.setPrepayId(orderInfoBean.getPrepayId());
        payRequest.setPartnerId(orderInfoBean.getPartnerid());
        payRequest.setPaySign(orderInfoBean.getPaySign());
        payRequest.setTimeStamp(orderInfoBean.getTimeStamp());
        payRequest.setPackageValue(orderInfoBean.getPackageX());

        final WxPayRequest.RechargeResult rechargeResult = new WxPayRequest.RechargeResult();
        rechargeResult.setStatus(2);

        PaymentManager.getInstance().sendPayWithoutTransaction(payRequest);

        dismiss();
    }
}
