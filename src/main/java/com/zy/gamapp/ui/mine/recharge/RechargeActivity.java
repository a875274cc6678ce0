/*
 * Runs the diamond recharge screen: it asks RechargePresenter for recharge data, shows balance,
 * banners, voucher state and gift-bag labels, and opens a cashier dialog when a price row is
 * tapped. The presenter answers through showRechargeResult and showPaySuccess. showPaySuccess
 * stores the order number in the shared AppConstants.outTradeNo, then starts Alipay on a
 * background thread or sends a WeChat Pay request. Success comes back either through
 * handlePaySuccess for Alipay or through an EventBus MessageEvent of type 1. Both paths report the
 * voucher for that order, reload the data and show a dialog built from totalDiamonds. The fields
 * selectedVoucher, needReload, totalDiamonds and rechargeResponse carry state between clicks,
 * reloads and events, so the order of these calls matters.
 */
package com.zy.gamapp.ui.mine.recharge;

import app.analytics.TrackingManager;

import constants.AppConstants;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.wxpay.WxPayRequest;
import app.wxpay.PaymentManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config5.RechargeView;
import app.config5.RechargePresenter;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.databinding.RechargeDiamondDataBinding;
import com.zy.gamapp.dialogs.CashierDialog;
import com.zy.gamapp.dialogs.IllustrateDialog;
import com.zy.gamapp.dialogs.SignInSuccessDialog;
import com.zy.gamapp.model.responseBean.AliPayResponse;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.Knapsack;
import com.zy.gamapp.model.responseBean.PayResult;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.WxPayResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.BackgroundExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity<RechargeDiamondDataBinding, RechargePresenter> implements RechargeView, CustomAdapt {

    public RechargeAdapter rechargeAdapter;
    /**
     * Voucher currently applied to the list, or null for none. It is set by
     * applyVoucherFromResponse, applyDefaultVoucher or a type 124 event. Its id is sent as
     * knapsackId only when its fitType lists the tapped price.
     */
    public Knapsack selectedVoucher;
    public RecyclerView rechargeList;
    public TextView diamondBalanceTv;
    public CheckBox neverRemindCheckBox;
    public TextView toolbarTitle;
    public TextView menuText;
    public TextView diamondProps;
    public TextView agreementText;
    public ImageView faqIcon;
    public LinearLayout voucherLayout;
    public ImageView voucherIcon;
    public TextView voucherName;
    public TextView voucherTime;
    /**
     * Last response whose config list was non-null; it stays null until the first successful load.
     * refreshRechargeList reads it without a null check, so it must be assigned before any voucher
     * is applied.
     */
    public RechargeResponse rechargeResponse;
    /**
     * When true, the next showRechargeResult replaces selectedVoucher with the first voucher in
     * the response and clears the flag. When false, the current selection is kept. onCreate and
     * onSessionExpired set it.
     */
    public boolean needReload;
    /**
     * Count of vouchers reported by a type 124 event; it is only used in the "您有N张优惠券" label of
     * refreshVoucherView.
     */
    public int voucherNum;
    /**
     * Mirrors whether the last response listed any user vouchers; refreshVoucherView leaves the
     * voucher views untouched while this is false.
     */
    public boolean hasVoucher;
    /**
     * Diamonds expected from the last tapped row, computed in onRechargeItemClick. It is read
     * later by startWxPay and showPaySuccessDialog, so it must be set before payment finishes.
     */
    public int totalDiamonds;

    /**
     * Maps a gift-bag id, stored as a String, to that bag's GiftBagMember list. showRechargeResult
     * only adds or overwrites entries, so bags from earlier loads stay in the map.
     */
    public Map<String, Object> giftBagMembersMap = new HashMap<>();
    public static final String TAG = RechargeActivity.class.getSimpleName();

    /**
     * Refuses to proceed until the agreement box is checked. It then picks the voucher id for this
     * price. For example, with fitType ["30","68"], tapping price "68" sends the voucher id, while
     * price "6" sends 0, meaning no voucher.
     */
    private void onRechargeItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (!neverRemindCheckBox.isChecked()) {
            showMessage("请同意用户充值协议");
            return;
        }
        RechargeResponse.RechargeConfigListBean entity = rechargeAdapter.getData().get(position);
        String money = entity.getRechargePrice();
        int rechargeConfigId = entity.getRechargeConfigId();
        int knapsackId = 0;
        if (selectedVoucher != null) {
            List<String> fitType = selectedVoucher.getFitType();
            if (fitType != null && !fitType.isEmpty()) {
                if (fitType.contains(money)) {
                    knapsackId = selectedVoucher.getId();
                }
            }
        }
        // Map keys are Strings built in showRechargeResult, so a hit needs getRewardId to return
        // an equal String; a hit passes that bag's members to the cashier.
        if (giftBagMembersMap.get(entity.getRewardId()) != null) {
            //不为null时说明该人群包有附加内容
            showCashier(money, rechargeConfigId, (List<RechargeResponse.GiftBagMember>) giftBagMembersMap.get(entity.getRewardId()), knapsackId);
        } else {
            showCashier(money, rechargeConfigId, null, knapsackId);
        }


        //计算本次充值总共可得的钻石数量
        try {
            // Sums first-recharge reward and base amount, with empty values counted as "0". For
            // example, "10" and "60" give 70. If either string is not an integer, parseInt throws
            // and the empty catch leaves totalDiamonds at its previous value.
            String s1 = "0";
            if (!TextUtils.isEmpty(entity.getFirstRechargeReward())) {
                s1 = entity.getFirstRechargeReward();
            }
            String s2 = "0";
            if (!TextUtils.isEmpty(entity.getRechargeAmount())) {
                s2 = entity.getRechargeAmount();
            }
            totalDiamonds = Integer.parseInt(s1) + Integer.parseInt(s2);
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews() {
        // Creates the presenter only if none exists yet. It then attaches this view so the
        // presenter's results arrive through the RechargeView callbacks below.
        if (presenter == null) {
            presenter = new RechargePresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_diamond;
    }

    private void handlePaySuccess() {
        // Runs on the main thread after Alipay reports success. It reports voucher use for the
        // stored order, then reloads the data; needReload becomes true, so the first returned
        // voucher is selected again. Last it shows the success dialog.
        presenter.reportRechargeVoucher(this, AppConstants.outTradeNo);
        onSessionExpired();
        showPaySuccessDialog();
    }

    private void payByAlipay(String payInfo) {
        // payV2 blocks until the Alipay flow ends, which is why startAliPay runs this method on
        // BackgroundExecutor. Every UI reaction below is posted back with runOnMainThread.
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(payInfo, true);
        AppLogger.logInfo(TAG + result.toString());

        PayResult payResult = new PayResult(result);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            AppLogger.logInfo(TAG + "/支付成功/" + payResult);

            // The payment is tracked from the shared AppConstants values, so outTradeNo, payChannel
            // and payAmount must already hold this order's values before payV2 returns.
            TrackingManager.getInstance().trackPayment(AppConstants.outTradeNo, AppConstants.payChannel, "CNY", AppConstants.payAmount);
            ThreadUtils.runOnMainThread(() -> {
                handlePaySuccess();
            });
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // Status 6001 only shows the cancel toast. Any other status that is not 9000,
            // including unknown ones, falls into the failure branch.
            ThreadUtils.runOnMainThread(() -> {
                showCancelToast();
            });
        } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            AppLogger.logInfo(TAG + "/支付失败/" + payResult);
            ThreadUtils.runOnMainThread(() -> {
                showFailToast();
            });
        }
    }

    /**
     * Must run before bindClickListeners, setupAgreementText and initRecyclerView, since they use
     * voucherLayout, agreementText and rechargeList; onCreate keeps that order.
     */
    public final void findViews() {
        diamondBalanceTv = (TextView) findViewById(R.id.diamond_balance_tv);
        rechargeList = (RecyclerView) findViewById(R.id.recharge_list_rv);
        neverRemindCheckBox = (CheckBox) findViewById(R.id.never_remind_cb);
        agreementText = (TextView) findViewById(R.id.agreement_text);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        menuText = (TextView) findViewById(R.id.toolbar_tv_menu);
        diamondProps = (TextView) findViewById(R.id.diamond_props);
        faqIcon = (ImageView) findViewById(R.id.faq_iv);
        voucherLayout = (LinearLayout) findViewById(R.id.ll_voucher);
        voucherIcon = (ImageView) findViewById(R.id.iv_voucher);
        voucherName = (TextView) findViewById(R.id.tv_voucher_name);
        voucherTime = (TextView) findViewById(R.id.tv_voucher_time);
    }

    public final void initRecyclerView() {
        rechargeAdapter = new RechargeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rechargeList.setLayoutManager(layoutManager);
        rechargeList.setAdapter(rechargeAdapter);
        // Row taps go to onRechargeItemClick, which checks the agreement box before anything else.
        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> onRechargeItemClick(adapter, view, position));
    }

    /**
     * Stamps the current voucher onto every config row, then hands the same list to the adapter.
     * It is reached only through setSelectedVoucher from showRechargeResult, after
     * rechargeResponse is set.
     */
    public final void refreshRechargeList() {
        for (RechargeResponse.RechargeConfigListBean bean : rechargeResponse.getRechargeConfigList()) {
            bean.setKnapsack(selectedVoucher);
        }
        rechargeAdapter.setList(rechargeResponse.getRechargeConfigList());
    }

    /**
     * Copies the server's order fields one by one into the WeChat request. The extra data is JSON
     * holding totalDiamonds from the last row tap and the fixed type "buyDiamond".
     */
    public final void startWxPay(WxPayResponse.OrderInfoBean data) {
        WxPayRequest request = new WxPayRequest();
        request.setAppId(data.getAppid());
        request.setNonceStr(data.getNonceStr());
        request.setPrepayId(data.getPrepayId());
        request.setPartnerId(data.getPartnerid());
        request.setSign(data.getPaySign());
        request.setTimestamp(data.getTimeStamp());
        request.setPackageValue(data.getPackageX());

        //附加数据：本次充值可得钻石数量与商品类型
        WxPayRequest.RechargeResult rechargeResult = new WxPayRequest.RechargeResult();
        rechargeResult.setAmount(totalDiamonds + "");
        rechargeResult.setProductType("buyDiamond");

        request.setExtData(GsonUtils.toJson(rechargeResult));
        PaymentManager.getInstance().sendPayRequest(request, PaymentManager.BUY_DIAMOND);
    }

    public final void showDiamondIntroDialog() {
        // Ignores rapid repeat taps, then builds two question and answer pairs as TextViews in
        // code and shows them in an IllustrateDialog through XPopup.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        IllustrateDialog illustrateDialog = new IllustrateDialog(this);
        TextView textView1 = new TextView(this);
        textView1.setText("1.什么是赠送钻石？");
        textView1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        textView1.setTextColor(Color.BLACK);
        textView1.setLineSpacing(12.0f, 1.0f);
        textView1.setTextSize(15);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = ConvertUtils.dp2px(25);
        textView1.setLayoutParams(params1);
        TextView textView2 = new TextView(this);
        textView2.setText("答:赠送钻石是您通过签到、任务、充值等获得的由平台赠送的钻石。");
        textView2.setTextColor(Color.parseColor("#CC000000"));
        textView2.setTextSize(12);
        textView2.setLineSpacing(12.0f, 1.0f);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = ConvertUtils.dp2px(14);
        textView2.setLayoutParams(params2);

        TextView textView3 = new TextView(this);
        textView3.setText("2.赠送钻石能做什么？");
        textView3.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        textView3.setTextColor(Color.BLACK);
        textView3.setLineSpacing(12.0f, 1.0f);
        textView3.setTextSize(15);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.topMargin = ConvertUtils.dp2px(34);
        textView3.setLayoutParams(params3);
        TextView textView4 = new TextView(this);
        textView4.setText("答:和充值钻石价值是相同的，可用于文字聊天，在消耗时会优先消耗赠送钻石。");
        textView4.setTextColor(Color.parseColor("#CC000000"));
        textView4.setTextSize(12);
        textView4.setLineSpacing(12.0f, 1.0f);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.topMargin = ConvertUtils.dp2px(14);
        textView4.setLayoutParams(params4);
        illustrateDialog
                .setIKnowTopMargin(46)
                .setContent("关于赠送钻石")
                .addContentView(textView1)
                .addContentView(textView2)
                .addContentView(textView3)
                .addContentView(textView4);
        new XPopup.Builder(this)
                .navigationBarColor(0xFF000000)
                .asCustom(illustrateDialog)
                .show();
    }

    /**
     * Shows the voucher row only when the response lists at least one user voucher, and records
     * the result in hasVoucher for refreshVoucherView.
     */
    public final void updateVoucherVisibility(RechargeResponse response) {
        if (response.getUserKnapsackList() != null && !response.getUserKnapsackList().isEmpty()) {
            binding.llVoucher.setVisibility(View.VISIBLE);
            hasVoucher = true;
        } else {
            binding.llVoucher.setVisibility(View.GONE);
            hasVoucher = false;
        }
    }

    @Override
    public void showRechargeResult(RechargeResponse response) {
        // A null response or a null config list is ignored, which leaves all earlier state as it
        // was. rechargeResponse is assigned first because applying a voucher calls
        // refreshRechargeList, which reads it.
        if (response != null && response.getRechargeConfigList() != null) {
            rechargeResponse = response;
            updateVoucherVisibility(response);

            if (needReload) {
                needReload = false;
                applyVoucherFromResponse(rechargeResponse);
            } else {
                applyDefaultVoucher();
            }
            diamondBalanceTv.setText(response.getDiamond() + "");
            diamondProps.setText(response.getRewardDiamond());

            List<RechargeResponse.RechargeConfigListBean> rechargeConfigList = response.getRechargeConfigList();

            binding.bannerView.setData(response.getAppBannerList());

            // Builds a label per gift bag from its members. For example, a giveDiamond member with
            // reward 20 and a member titled "xx勋章" with 7 days give "+送20钻石+勋章(7天)". substring(1)
            // drops the leading "+", and bags without members are skipped, so the string is never
            // empty here.
            List<RechargeResponse.GiftBagListBean> giftBagList = response.getGiftBagList();
            if (giftBagList != null && !giftBagList.isEmpty()) {
                Map<String, String> giftBagMembersTempMap = new HashMap<>();
                for (int i = 0; i < giftBagList.size(); i++) {
                    RechargeResponse.GiftBagListBean bean = giftBagList.get(i);
                    List<RechargeResponse.GiftBagMember> giftBagMembers = bean.getGiftBagMembers();
                    if (giftBagMembers == null || giftBagMembers.isEmpty()) {
                        continue;
                    }
                    String rewardId = bean.getId() + "";
                    String giftBag = "";
                    for (RechargeResponse.GiftBagMember data : giftBagMembers) {
                        if (data.getType().contains("giveDiamond")) {
                            String text = String.format("送%s%s", data.getFirstRechargeReward(), "钻石");
                            giftBag = giftBag + "+" + text;
                        } else {
                            String title = data.getTitle();
                            if (title.contains("勋章")) {
                                title = "勋章";
                            }
                            String t = String.format("%s(%s天)", title, data.getExpireDay());
                            giftBag = giftBag + "+" + t;
                        }
                    }
                    String ext = giftBag.substring(1, giftBag.length());
                    giftBagMembersTempMap.put(rewardId, ext);
                    //对人群包的模板数据进行保存
                    giftBagMembersMap.put(rewardId, giftBagMembers);
                }
                // Runs only when gift bags exist, and rewrites firstRechargeReward into display
                // text. A matching bag with a non-zero reward gets the bag label. Otherwise reward
                // "10" becomes "首充送10钻石", and "0" or empty becomes "". Without gift bags the raw
                // values stay.
                for (RechargeResponse.RechargeConfigListBean bean : rechargeConfigList) {
                    if (giftBagMembersTempMap.get(bean.getRewardId()) != null
                            && !TextUtils.isEmpty(bean.getFirstRechargeReward())
                            && !bean.getFirstRechargeReward().equals("0")) {
                        bean.setFirstRechargeReward(giftBagMembersTempMap.get(bean.getRewardId()));
                    } else if (!TextUtils.isEmpty(bean.getFirstRechargeReward())
                            && !bean.getFirstRechargeReward().equals("0")) {
                        String s1 = String.format("首充送%s%s", bean.getFirstRechargeReward(), "钻石");
                        bean.setFirstRechargeReward(s1);
                    } else {
                        bean.setFirstRechargeReward("");

                    }
                }
            }
        }
    }


    public final void showCashier(String money, int rechargeConfigId, List<RechargeResponse.GiftBagMember> giftBagMembers, int knapsackId) {
        // Ignores rapid repeat taps. Cancelling in the cashier dismisses it and reloads the data
        // through onSessionExpired; the finished callback does nothing here.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        CashierDialog cashierDialog = new CashierDialog(this);
        cashierDialog.setMoney(money);
        cashierDialog.setKnapsackId(knapsackId);
        cashierDialog.setRechargeConfigId(rechargeConfigId);
        cashierDialog.setGiftBagMembers(giftBagMembers);
        cashierDialog.setCallback(new CashierDialog.PayCallback() {
            @Override
            public void onPayFinished() {

            }

            @Override
            public void onPayCancelled() {
                cashierDialog.dismiss();
                onSessionExpired();
            }
        });
        new XPopup.Builder(this)
                .navigationBarColor(0xFF000000)
                .asCustom(cashierDialog)
                .show();

    }

    /**
     * With vouchers but no selection, it shows the count and "点击选择". With a selection, it shows
     * that voucher's name and expiry text.
     */
    public final void refreshVoucherView() {
        if (hasVoucher) {
            if (selectedVoucher == null) {
                binding.llVoucher.setBackgroundResource(R.drawable.zentetec_shape_voucher_bg);
                binding.ivVoucher.setImageResource(R.drawable.zentetec_ic_voucher);
                binding.tvVoucherTime.setText("点击选择");
                binding.tvVoucherName.setText("您有" + voucherNum + "张优惠券");
            } else {
                binding.llVoucher.setBackgroundResource(R.drawable.zentetec_shape_voucher_bg);
                binding.ivVoucher.setImageResource(R.drawable.zentetec_ic_voucher);
                binding.tvVoucherName.setText(selectedVoucher.getName());
                binding.tvVoucherTime.setText(selectedVoucher.getExpireTimeStr());
            }

        }

    }

    public final void showPaySuccessDialog() {
        // Users for whom isMan() is false only get a toast. For others, the extra lottery text
        // appears when the per-user flag sp_is_invalid_mode is false and a banner of type 6 exists
        // in the last response.
        boolean isGirl = !UserInfo.getInstance().isMan();
        if (isGirl) {
            ToastUtil.toastShortMessage("充值成功");
            return;
        }
        boolean isInvalidMode = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_invalid_mode");
        boolean hasLuckyWheel = false;
        if (rechargeResponse != null && rechargeResponse.getAppBannerList() != null && !rechargeResponse.getAppBannerList().isEmpty()) {
            for (BannerBean data : rechargeResponse.getAppBannerList()) {
                if (data.getType() == 6) {
                    hasLuckyWheel = true;
                    break;
                }
            }
        }
        String s = "";
        if (!isInvalidMode) {
            if (hasLuckyWheel) {
                s = "获得免费抽奖次数，去抽奖";
            }
        }

        SignInSuccessDialog dialog = new SignInSuccessDialog(this);
        dialog
                .setRewardIcon(R.mipmap.zentetec_ic_fate_red_unit)
                .setRewardName(totalDiamonds + "钻石")
                .setExtText(s)
                .setTitleResId(R.mipmap.zentetec_ic_pay_success)
                .setCongratulationsText(ColorTextUtils.setSignalSpanClick(totalDiamonds + "钻石已存入余额", totalDiamonds + "钻石", "#FF6F8F", null))
                .setTaskBtnText("确定")
                .setActionListener(new SignInSuccessDialog.SignInSuccessListener() {
                    @Override
                    public void onBuyVipClick() {
                        // In invalid mode this button does nothing; otherwise it opens the lottery
                        // web page.
                        if (isInvalidMode) {
                            return;
                        }
                        WebActivity.start(RechargeActivity.this, WebUrls.buildCommonUrl(WebUrls.lotteryUrl), "幸运转盘");
                    }

                    @Override
                    public void onDailyTaskClick() {
                    }
                });
        new XPopup.Builder(this)
                .navigationBarColor(0xFF000000)
                .asCustom(dialog)
                .show();
    }

    @Override
    public void onSessionExpired() {
        // Used as a general reload: it marks the next result to reselect the first voucher and
        // asks the presenter for fresh data.
        needReload = true;
        presenter.loadRechargeInfo(this);
    }

    @Override
    public void showRechargeFailed() {
    }

    @Override
    public void showPaySuccess(BaseResponse baseResponse, int type) {
        // Type 1 is Alipay and type 2 is WeChat Pay; other types are ignored. outTradeNo is stored
        // before payment starts because the success paths read it later.
        switch (type) {
            //支付宝支付专用
            case 1:
                AliPayResponse aliPayResponse = (AliPayResponse) baseResponse;
                AppLogger.logDebug(aliPayResponse.getOrderInfo());
                // The markers are percent-encoded, so this works only when orderInfo holds the
                // out_trade_no field in encoded form directly before the subject field. Otherwise
                // outTradeNo becomes "".
                AppConstants.outTradeNo = extractValue(aliPayResponse.getOrderInfo(), "out_trade_no%22%3A%22", "%22%2C%22subject");
                startAliPay(aliPayResponse.getOrderInfo());
                break;
            //微信支付专用
            case 2:
                WxPayResponse wxPayResponse = (WxPayResponse) baseResponse;
                AppConstants.outTradeNo = wxPayResponse.getOrderInfoBean().getOutTradeNo();
                startWxPay(wxPayResponse.getOrderInfoBean());
                break;
        }
    }

    /**
     * Returns the text between the end of left and the start of right; for example, "aXbY" with
     * "X" and "Y" gives "b". rightIndex is searched from the start of the string, so if right
     * occurs before the end of left, substring throws StringIndexOutOfBoundsException.
     */
    public String extractValue(String originalText, String left, String right) {
        // 查找字符串中是否包含左标识和右标识的索引
        int leftIndex = originalText.indexOf(left);
        if (leftIndex < 0) {
            // 字符串中没有左标识
            return "";
        }
        int rightIndex = originalText.indexOf(right);
        if (rightIndex < 0) {
            // 字符串中没有右标识
            return "";
        }
        // 计算左标识结尾的索引位置
        leftIndex += left.length();
        // 提取子字符串
        return originalText.substring(leftIndex, rightIndex);
    }

    public final void applyDefaultVoucher() {
        // Keeps the current selection, including one set by a type 124 event, and re-stamps it
        // onto the rows and the voucher view.
        setSelectedVoucher(selectedVoucher);
        refreshVoucherView();
    }

    public final void setSelectedVoucher(Knapsack voucher) {
        selectedVoucher = voucher;
        refreshRechargeList();
    }

    public final void applyVoucherFromResponse(RechargeResponse response) {
        // Selects the first voucher in the response, or null when there is none.
        setSelectedVoucher(response.getUserKnapsackList() != null && !response.getUserKnapsackList().isEmpty() ? response.getUserKnapsackList().get(0) : null);
        refreshVoucherView();
    }

    public final void bindClickListeners() {
        // Each view is wrapped in ViewClickListener, and every handler routes to onViewClicked,
        // which dispatches on the view id.
        findViewById(R.id.toolbar_tv_menu).setOnClickListener(new ViewClickListener(this::onMenuClick));
        findViewById(R.id.toolbar_back_all).setOnClickListener(new ViewClickListener(this::onBackClick));
        findViewById(R.id.faq_iv).setOnClickListener(new ViewClickListener(this::onFaqClick));
        voucherLayout.setOnClickListener(new ViewClickListener(this::onVoucherClick));
    }

    @SuppressLint("ResourceAsColor")
    public final void setupAgreementText() {
        String text = getString(R.string.recharge_agreement);
        SpannableStringBuilder style = new SpannableStringBuilder();
        SpannableString spannable = new SpannableString(text);
        // The first span runs from the first "《" through the first "》". The second runs from
        // "在线客服" to the end of the text. Both markers must be in recharge_agreement, since a
        // missing one gives index -1 and setSpan rejects negative offsets.
        int spanStart = text.indexOf("《");
        int spanEnd = text.indexOf("》") + 1;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#4381DE"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(RechargeActivity.this, WebUrls.buildCommonUrl(WebUrls.rechargeProtocolUrl), "用户充值协议");
            }
        };
        int spanStart1 = text.indexOf("在线客服");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#4381DE"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(RechargeActivity.this, WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "客服");
            }
        };
        spannable.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan1, spanStart1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(spannable);
        agreementText.setText(style);
        // LinkMovementMethod is needed for the spans to receive taps, and the transparent
        // highlight hides the tap background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 以屏幕宽度为基准进行适配
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * 设计图尺寸（dp）
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public Resources getResources() {
        // When auto size is enabled, density is recalculated against a 375dp width on every call,
        // matching getSizeInDp, so layouts keep that scaling even if density was reset elsewhere.
        if (ThreadUtils.isAutoSizeEnabled()) {
            AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
            AutoSizeCompat.autoConvertDensity(super.getResources(), 375.0f, true);
        }
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //旋转屏幕时重新绘制界面，才能使屏幕适配生效
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first load so that the first result selects the first available voucher.
        // Views are found before listeners, spans and the list are set up. The EventBus
        // registration here is paired with onDestroy.
        needReload = true;
        findViews();
        bindClickListeners();
        toolbarTitle.setText("充值钻石");
        menuText.setText("钻石明细");
        menuText.setTextColor(Color.parseColor("#888888"));
        EventBusHelper.getInstance().register(this);
        setupAgreementText();
        initRecyclerView();

        PointReporter.INSTANCE.recordSimpleEvent("rechargepage");
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no events reach this screen after it is torn down.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 1 reports the voucher for the stored order and reloads the data; the success dialog
        // appears only when the event carries a non-empty string.
        if (event.getType() == 1) {
            presenter.reportRechargeVoucher(this, AppConstants.outTradeNo);
            onSessionExpired();
            if (StringUtils.isEmpty(event.getStringValue())) {
                return;
            }
            showPaySuccessDialog();
        } else if (event.getType() == 124) {
            LogUtils.d("fk:", "RECHARGE_VOUCHER_ID");
            // Type 124 carries a map that must contain voucherId and voucherNum as Integer values
            // for the int casts. voucherId -1, or an id not found in the last response, leaves
            // selectedVoucher null. The list and views pick up the change on the next
            // showRechargeResult.
            Map<String, Object> datas = (Map<String, Object>) event.getObjValue();
            if (datas.containsKey("voucherId") && datas.containsKey("voucherNum")) {
                //检测到需要有可用优惠券时，先将值清空再接收
                selectedVoucher = null;
                int voucherId = (int) datas.get("voucherId");
                LogUtils.d("fk:", "RECHARGE_VOUCHER_ID:" + voucherId);
                voucherNum = (int) datas.get("voucherNum");
                if (voucherId != -1) {
                    if (rechargeResponse != null && rechargeResponse.getUserKnapsackList() != null && !rechargeResponse.getUserKnapsackList().isEmpty()) {
                        for (int i = 0; i < rechargeResponse.getUserKnapsackList().size(); i++) {
                            if (rechargeResponse.getUserKnapsackList().get(i).getId() == voucherId) {
                                selectedVoucher = rechargeResponse.getUserKnapsackList().get(i);
                                return;
                            }
                        }
                    }
                }
            } else {
                LogUtils.d("fk:", "RECHARGE_VOUCHER_ID illegality");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after the voucher web page closes. needReload is
        // usually false by then, so applyDefaultVoucher keeps a voucher chosen by a type 124
        // event.
        presenter.loadRechargeInfo(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_all:
                finish();
                break;
            case R.id.toolbar_tv_menu:
                startActivity(ExpenditureDetailsActivity.newIntent(this));
                break;
            case R.id.faq_iv:
                showDiamondIntroDialog();
                break;
            case R.id.ll_voucher:
                // The voucher page gets the selected voucher's id, or 0 when none is selected.
                int id = 0;
                if (selectedVoucher != null) {
                    id = selectedVoucher.getId();
                }
                LogUtils.d("fk:", "voucher url:" + WebUrls.buildVoucherUrl(WebUrls.voucherUrl, id));
                WebActivity.start(this, WebUrls.buildVoucherUrl(WebUrls.voucherUrl, id), "优惠券");
                break;
        }
    }

    private void onFaqClick(View v) {
        onViewClicked(v);
    }

    private void onBackClick(View v) {
        onViewClicked(v);
    }

    private void onVoucherClick(View v) {
        onViewClicked(v);
    }

    private void onMenuClick(View v) {
        onViewClicked(v);
    }

    public static Intent newIntent(Context context) {
        // Returns null when context is null, so callers must check before startActivity.
        if (context != null) {
            return new Intent(context, RechargeActivity.class);
        } else {
            return null;
        }
    }

    public final void startAliPay(String payInfo) {
        // Moves the blocking Alipay call off the caller's thread.
        BackgroundExecutor.execute(() -> payByAlipay(payInfo));
    }

    /**
     * Static toast helpers; payByAlipay calls them only through runOnMainThread.
     */
    public static void showCancelToast() {
        ToastUtils.showShort("充值取消");
    }

    public static void showFailToast() {
        ToastUtils.showShort("充值失败");
    }

}
