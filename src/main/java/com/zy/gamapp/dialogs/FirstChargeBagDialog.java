/*
 * Shows a centered popup offering a first-recharge gift bag built from a RechargeResponse, which
 * setRechargeResponse must supply before onCreate runs. onCreate fills in the price, diamond
 * amount, gift list and title image, selects the server's default payment channel and starts a
 * countdown to the offer's end. Tapping pay opens a loader, stores the amount in AppConstants and
 * posts an order request. The reply is parsed by channel and passed to handlePayResponse, which
 * either runs the Alipay SDK on a background thread or sends a WeChat pay request. The popup
 * closes once a WeChat request is sent or Alipay reports success.
 */
package com.zy.gamapp.dialogs;

import app.dialog.LoadingDialog;

import app.analytics.TrackingManager;

import constants.AppConstants;

import app.wxpay.PaymentManager;

import app.wxpay.WxPayRequest;

import app.wxpay.WxPayRequest.RechargeResult;

import app.config5.RechargeConfig;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.helper.CountDownTimerHelper;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.FirstChargeBagDialogBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AliPayResponse;
import com.zy.gamapp.model.responseBean.PayResult;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.WxPayResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.mine.recharge.GiftBagAdapter;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.BackgroundExecutor;

import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 第一次充值的礼包界面，充值成功后关闭
 */
public class FirstChargeBagDialog extends BaseCenterPopWindow<FirstChargeBagDialogBinding, RechargeResponse> {

    /**
     * Payment channel: 1 selects Alipay and 2 WeChat. It is sent as rechargeType and also decides
     * how the order reply is parsed. It starts at 1 until onCreate applies the server's default.
     */
    public int payType = 1;
    /**
     * Set in onCreate from the recharge config; the pay button refuses an empty value and parses
     * it into AppConstants.payAmount.
     */
    public String rechargePrice; // 充值金额
    public int rechargeConfigId; // 充值配置id
    public LoadingDialog loadingDialog;
    public RechargeResponse rechargeResponse;
    /**
     * Offer end in epoch milliseconds, converted from the server's seconds; an end time of 120
     * becomes 120000.
     */
    public long rechargeEndTimeMillis; // 充值结束时间
    public GiftBagAdapter giftBagAdapter;

    public FirstChargeBagDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public int getMaxWidth() {
        // The popup spans the whole screen width.
        return ScreenUtils.getScreenWidth() * 1;
    }


    /**
     * Records the channel and swaps the check icons on the two rows. Any other value is still
     * stored and later sent as the recharge type, but it leaves both icons unchanged.
     */
    public final void selectPayType(int type) {
        payType = type;
        switch (type) {
            case 1: // 支付宝
                dataBinding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_checked);
                dataBinding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_uncheck);
                break;
            case 2: // 微信
                dataBinding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_uncheck);
                dataBinding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_checked);
                break;
        }
    }


    /**
     * 请求充值
     */
    public void requestRecharge(LifecycleOwner owner, int rechargeConfigId, int rechargeType) {
        // rechargePrice is read from the field set in onCreate rather than passed in, so onCreate
        // must have run before this request.
        ArrayMap<String, Object> pars = new ArrayMap<>();
        pars.put("userId", UserInfo.getInstance().getUserId());
        pars.put("rechargeConfigId", rechargeConfigId);
        pars.put("rechargeType", rechargeType);
        pars.put("rechargePrice", rechargePrice); // 充值金额
        pars.put("scene", RechargeConfig.Companion.getScene());

        // The reply's data is a JSON string whose shape depends on the channel; the same
        // rechargeType later picks the cast in handlePayResponse.
        NetUtils.request(owner, 26, "userRechargeRecord", pars, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                String data = result.getData();
                Gson gson = new Gson();
                // Stays null for any channel other than 1 or 2, which then falls through to the
                // error toast.
                BaseResponse bean = null;
                // 阿里支付响应bean
                if (rechargeType == 1) {
                    bean = gson.fromJson(data, AliPayResponse.class);
                    AppConstants.payChannel = "alipay";
                }
                // 微信支付响应bean
                if (rechargeType == 2) {
                    bean = gson.fromJson(data, WxPayResponse.class);
                    AppConstants.payChannel = "weixinpay";
                }
                // The loader opened by the pay button is closed on every outcome: here, in
                // onFailure and in onServerFailure.
                hideLoading();

                if (bean != null && bean.getResultCode() == 0) {
                    // userReport is read from the raw JSON rather than from the parsed bean, and
                    // it switches tracking on or off before the payment starts.
                    boolean userReport = JsonUtils.getBoolean(data, "userReport");
                    TrackingManager.getInstance().setEnabled(userReport);
                    handlePayResponse(bean, rechargeType);
                } else {
                    ToastUtil.toastShortMessage(result.getResultInfo());
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                hideLoading();
                // Two error codes get their own handling: one shows the message in a tip dialog,
                // the other opens a certification dialog plus a toast. Any other code only shows a
                // toast.
                if (error == 120210) {
                    DialogHelper.getInstance().showTipMessageDialog(getContext(), errorMsg);
                    return;
                }

                if (error == 120218) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(getContext());
                    ToastUtil.toastShortMessage(errorMsg);
                    return;
                }
                ToastUtil.toastShortMessage(errorMsg);
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                hideLoading();
            }
        });
    }


    /**
     * 处理支付响应
     */
    public void handlePayResponse(BaseResponse response, int rechargeType) {
        switch (rechargeType) {
            case 1:
                AliPayResponse bean = (AliPayResponse) response;
                AppLogger.log(bean.getOrderInfo());
                // The trade number is cut out of the order string between the out_trade_no marker
                // and the subject marker. It is stored globally so the success tracking in
                // payWithAlipay can report it; a missing marker leaves it empty.
                AppConstants.outTradeNo = extractBetween(bean.getOrderInfo(), "out_trade_no%22%3A%22", "%22%2C%22subject");
                startAlipayPay(bean.getOrderInfo());
                break;
            case 2:
                WxPayResponse bean1 = (WxPayResponse) response;
                // WeChat replies carry the trade number as its own field, so no string cutting is
                // needed.
                AppConstants.outTradeNo = bean1.getOrderInfoBean().getOutTradeNo();
                payWithWechat(bean1.getOrderInfoBean());
                break;
        }
    }


    public final void showOrderLoading() {
        // Any earlier loader is dismissed first so that repeated taps don't stack dialogs; the
        // context must be an Activity for the cast.
        hideLoading();
        loadingDialog = new LoadingDialog((Activity) getContext());
        loadingDialog.setMessage("正在获取订单信息");
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Both the config and the gift bag are dereferenced directly, so setRechargeResponse must
        // have been called with a complete response before the popup is created.
        RechargeResponse.RechargeConfigListBean bean = rechargeResponse.getRechargeConfig();
        RechargeResponse.GiftBagListBean giftBag = rechargeResponse.getGiftBag();

        ImageLoader2.loadImage(getContext(), dataBinding.rechargeAmountIv, R.mipmap.zentetec_ic_charge_diamond);
        dataBinding.imageView.setSelected(true);

        rechargePrice = bean.getRechargePrice();
        rechargeConfigId = bean.getRechargeConfigId();
        rechargeEndTimeMillis = rechargeResponse.getRechargeEndTime() * 1000L;

        // The gift bag remark is rendered as HTML.
        dataBinding.worthTv.setText(Html.fromHtml(giftBag.getRemark()));

        dataBinding.payBtn.setText(String.format("充值%s元", rechargePrice));
        dataBinding.rechargeAmountTv.setText(bean.getRechargeAmount() + "钻石");

        giftBagAdapter = new GiftBagAdapter(R.layout.item_first_charge_bag);
        giftBagAdapter.setBanner(true);
        dataBinding.giftBagRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dataBinding.giftBagRcv.setAdapter(giftBagAdapter);
        giftBagAdapter.setExpireInBrackets(false);
        giftBagAdapter.setList(giftBag.getGiftBagMembers());

        // The title image comes from the gift bag's ext02 URL and is sized from its pixel size.
        // Each side is divided by 3 with integer division and then treated as dp, so a 900×300
        // image becomes 300dp wide and 100dp high.
        Glide.with(getContext()).load(giftBag.getExt02()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int intrinsicWidth = resource.getIntrinsicWidth();
                int intrinsicHeight = resource.getIntrinsicHeight();

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dataBinding.titleIv.getLayoutParams();

                layoutParams.height = AutoSizeUtils.dp2px(App.getAppContext(), intrinsicHeight / 3);
                layoutParams.width = AutoSizeUtils.dp2px(App.getAppContext(), intrinsicWidth / 3);

                dataBinding.titleIv.setLayoutParams(layoutParams);
                dataBinding.titleIv.setBackground(resource);
            }
        });


        List<RechargeResponse.RechargeTypeListBean> rechargeTypeList = rechargeResponse.getRechargeTypeList();
        // Every entry marked default calls selectPayType, so if several are marked the last one
        // wins. If none is marked, payType stays 1 and no icon is set here.
        for (int i = 0; i < rechargeTypeList.size(); i++) {
            RechargeResponse.RechargeTypeListBean typeListBean = rechargeTypeList.get(i);
            if (typeListBean.getIsDefault() == 1) {
                selectPayType(typeListBean.getId());
            }
        }

        dataBinding.payBtn.setOnClickListener(v -> {
            // The WeChat install check runs before the price check, and both return before the
            // loader opens.
            if (payType == 2 && !PaymentManager.getInstance().isWxInstalled()) {
                ToastUtils.showShort("请安装微信");
                return;
            }

            // The loader is shown after the price check, so an empty price returns with no
            // loader open.
            if (TextUtils.isEmpty(rechargePrice)) {
                ToastUtil.toastShortMessage("请选择金额");
                return;
            }
            showOrderLoading();
            // Stored globally so the Alipay success path can report the amount along with the
            // trade number and channel.
            AppConstants.payAmount = Float.parseFloat(rechargePrice);
            // The context must be a LifecycleOwner so the request is tied to its lifecycle.
            requestRecharge((LifecycleOwner) getContext(), rechargeConfigId, payType);
        });
        dataBinding.closeIv.setOnClickListener(v -> dismiss());
        dataBinding.aliPayLayout.setOnClickListener(v -> selectPayType(1));
        dataBinding.wxPayLayout.setOnClickListener(v -> selectPayType(2));

        // The countdown runs only while the end time is still ahead, with the remaining time
        // recomputed for the timer. An end time that has passed, or an end time of zero, shows the
        // ended text at once.
        if (rechargeEndTimeMillis - System.currentTimeMillis() > 0) {
            CountDownTimerHelper.create()
                    .setIntervalMillis(1000)
                    .setTotalMillis(rechargeEndTimeMillis - System.currentTimeMillis())
                    .setTickListener(this::onCountdownTick)
                    .setFinishListener(this::onCountdownFinished)
                    .start();
        } else {
            dataBinding.countdownTv.setText("已结束");
        }

        // Logs the popup impression with the config id and the diamond amount.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("activityId", bean.getRechargeConfigId());
        map.put("num", bean.getRechargeAmount());
        PointReporter.Companion.recordEvent("recharge_first_popup_show", map);
    }

    private void onCountdownTick(long millisUntilFinished) {
        // Called every 1000 ms with the time left, formatted by DateTimeUtil.
        dataBinding.countdownTv.setText(DateTimeUtil.getDatePoor(millisUntilFinished) + "后失效");
    }

    private void onCountdownFinished() {
        dataBinding.countdownTv.setText("已结束");
    }


    /**
     * Copies the server-signed WeChat order fields into a request and hands it to PaymentManager.
     * The popup then closes at once, without waiting for the payment result.
     */
    public final void payWithWechat(WxPayResponse.OrderInfoBean orderInfo) {
        WxPayRequest request = new WxPayRequest();
        request.setAppId(orderInfo.getAppid());
        request.setNonceStr(orderInfo.getNonceStr());
        request.setPrepayId(orderInfo.getPrepayId());
        request.setPartnerId(orderInfo.getPartnerid());
        request.setPaySign(orderInfo.getPaySign());
        request.setTimeStamp(orderInfo.getTimeStamp());
        request.setPackageValue(orderInfo.getPackageX());
        RechargeResult rechargeResult = new RechargeResult();
        rechargeResult.setPayType(2);
        PaymentManager.getInstance().sendPayWithoutTransaction(request);
        dismiss();
    }


    /**
     * Returns the text after the first occurrence of start, up to the first occurrence of end, or
     * an empty string if either is missing. For example, input "key=AB;rest" with start "key=" and
     * end ";" gives "AB".
     */
    public String extractBetween(String input, String start, String end) {
        if (input.indexOf(start) < 0) return "";
        if (input.indexOf(end) < 0) return "";
        int startIndex = input.indexOf(start) + start.length();
        int endIndex = input.indexOf(end);
        return input.substring(startIndex, endIndex);
    }


    private void closeDialog() {
        dismiss();
    }


    public final void startAlipayPay(String orderInfo) {
        // payV2 blocks until the user finishes paying, so it runs on a background executor instead
        // of the UI thread.
        BackgroundExecutor.execute(() -> payWithAlipay(orderInfo));
    }


    /**
     * 阿里Sdk支付
     */
    private void payWithAlipay(String orderInfo) {
        // Runs on the background thread; only the closing of the popup is posted back to the UI
        // thread.
        PayTask alipay = new PayTask((Activity) getContext());
        Map<String, String> result_Map = alipay.payV2(orderInfo, true);
        PayResult result = new PayResult(result_Map);
        result.getResult();
        // resultStatus decides the outcome. On success, the trade number, channel and amount from
        // AppConstants are reported in CNY and the popup closes. Cancellation and any other status
        // only show a toast.
        String resultStatus = result.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            TrackingManager.getInstance().trackPayment(AppConstants.outTradeNo, AppConstants.payChannel, "CNY", AppConstants.payAmount);
            ThreadUtils.runOnUiThread(this::closeDialog);

        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 判断resultStatus 为 “6001” 则代表支付取消
            ToastUtil.toastShortMessage("取消支付，支付未完成");
        } else {
            // 支付失败
            ToastUtil.toastShortMessage("支付失败:" + result);
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_first_charge_bag;
    }

    /**
     * Must be called before the popup is shown, because onCreate reads everything from this
     * response.
     */
    public void setRechargeResponse(RechargeResponse rechargeResponse) {
        this.rechargeResponse = rechargeResponse;
    }
}
