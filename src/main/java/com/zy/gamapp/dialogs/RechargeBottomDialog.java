/*
 * Bottom sheet that loads recharge options, lets the user pick a price, a payment channel and an
 * optional voucher, and then starts an Alipay or WeChat payment. onCreate registers for EventBus,
 * binds views and wires listeners, then asks a RechargePresenter (attached with this dialog as its
 * view) to load the configuration. showRechargeResult fills either the first-charge gift-bag panel
 * or the regular price list, and showRechargeFailed offers a retry. A submit goes through
 * presenter.requestPayment, and showPaySuccess hands the order to the Alipay SDK on a background
 * thread or to PaymentManager. Payment success and voucher choices arrive as MessageEvents on the
 * main thread, and dismiss unregisters from EventBus.
 */
package com.zy.gamapp.dialogs;

import app.analytics.TrackingManager;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.wxpay.WxPayRequest;
import app.wxpay.PaymentManager;

import constants.AppConstants;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config5.RechargeView;
import app.config5.RechargePresenter;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.AliPayResponse;
import com.zy.gamapp.model.responseBean.Knapsack;
import com.zy.gamapp.model.responseBean.PayResult;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.model.responseBean.WxPayResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.mine.recharge.FirstChargeAdapter;
import com.zy.gamapp.ui.mine.recharge.RechargeDialogAdapter;
import com.zy.gamapp.ui.mine.recharge.RechargeDialogTypeAdapter;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.BackgroundExecutor;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.BannerView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值弹窗
 */
public class RechargeBottomDialog extends BottomPopupView implements RechargeView {

    private static final String TAG = "RechargeBottomDialog";

    public TextView titleText;

    public RecyclerView configRecycler;

    public RechargeDialogAdapter rechargeAdapter;
    /**
     * Price item currently chosen in the price list; set only by onPriceItemSelected and read by
     * refreshVoucherDisplay, refreshPriceText and updatePriceTexts, which all dereference it.
     */
    public RechargeResponse.RechargeConfigListBean selectedConfig;

    public RecyclerView typeRecycler;
    public RechargeDialogTypeAdapter typeAdapter;

    /**
     * 0 until a pay type is chosen or a default is found in showRechargeResult; 2 when the type's
     * name contains "微信", otherwise 1. onSubmitClick refuses to pay while it is 0.
     */
    public int payType;

    public TextView rechargeButton;

    public TextView goMoreRechargeButton;

    public RechargePresenter presenter;
    public Context context;

    /**
     * Passed to every presenter request and copied into trackParams; setScene must run before the
     * dialog is shown, because onCreate reads it for the first request.
     */
    public String scene;

    /**
     * Diamond amount sent with the configuration request and recorded as the "num" tracking value;
     * like scene, it must be set before onCreate.
     */
    public int requireDiamond;

    public TextView agreementText1;
    public TextView agreementText2;

    public CheckBox neverRemindCheckBox;

    public RecyclerView priceRecycler;
    public FirstChargeAdapter firstChargeAdapter;

    public ImageView closeButton;

    public ImageView faqButton;

    public TextView presentedText;
    public TextView balanceText;
    public TextView lackText;

    /**
     * hasVoucher is set by applyKnapsackList when the response carries at least one voucher.
     * voucherUsable is set by refreshVoucherDisplay and is true only when the selected voucher
     * fits the selected price. voucherCount is filled only by event 124 and appears in the
     * "您有N张优惠券" prompt.
     */
    public boolean hasVoucher;
    public boolean voucherUsable;
    public Knapsack selectedVoucher;
    public int voucherCount;
    public ConstraintLayout voucherLayout;
    public ImageView voucherIcon;
    public TextView voucherTimeText;
    public TextView voucherNameText;

    public ProgressBar loadingProgress;
    public TextView retryText;

    public ConstraintLayout chargeLayout;
    public ConstraintLayout giftChargeLayout;

    public BannerView bannerView;
    public RechargeResponse rechargeResponse;
    public View emptyView;

    /**
     * Shared parameters ("num" and "source") attached to the popup-show events in
     * showRechargeResult and onMoreRechargeClick.
     */
    public ArrayMap<String, Object> trackParams = new ArrayMap<>();

    public RechargeBottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setRequireDiamond(int diamond) {
        this.requireDiamond = diamond;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration comes first so events posted while the dialog is open reach onMessageEvent;
        // dismiss is the matching unregister.
        EventBusHelper.getDefault().register(this);
        // initView must run before setupListeners and setupAgreementLinks, since both dereference
        // the adapters and views it assigns; reordering these calls would throw a
        // NullPointerException.
        initView();

        setupListeners();

        setupAgreementLinks();
        // 加载充值配置
        presenter.checkDiamondRequirement((FragmentActivity) getContext(), scene, requireDiamond);

        trackParams.put("num", requireDiamond);
        trackParams.put("source", scene);
    }

    /**
     * Makes two agreement lines partly clickable. In the first, the span runs from the first 《
     * through the first 》 inclusive (the +1 keeps the closing bracket), colored and not
     * underlined, and opens the recharge protocol page. In the second, the span runs from "在线客服"
     * to the end of the text, underlined, and opens the customer-service page with the current
     * user id appended to its URL. LinkMovementMethod is what lets the spans receive clicks.
     */
    public final void setupAgreementLinks() {
        String text = getResources().getString(R.string.recharge_agreement1);
        SpannableString spannableString1 = new SpannableString(text);

        int start = text.indexOf("《");
        int end = text.indexOf("》") + 1;
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#03A9F4"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getContext(),
                        WebUrls.buildCommonUrl(WebUrls.rechargeProtocolUrl),
                        "用户充值协议");
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText1.setText(spannableString1);
        agreementText1.setMovementMethod(LinkMovementMethod.getInstance());

        String text2 = getResources().getString(R.string.recharge_agreement2);
        SpannableString spannableString2 = new SpannableString(text2);

        int end2 = text2.indexOf("在线客服");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#03A9F4"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getContext(), WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(),
                        "客服");
            }
        }, end2, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText2.setText(spannableString2);
        agreementText2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns true when DateTimeUtil.isOver24Hours judges the stored timestamp (0 when never
     * stored) to be old enough. A true result also stores the current time, so later calls are
     * measured from this moment and the exit confirmation is not offered again until the check
     * passes anew. The timestamp is written even if showExitConfirm then returns early on its
     * double-click guard.
     */
    public final boolean shouldShowExitConfirm() {
        long s = SPUtils.getInstance().getLong("sp_recharge_retain_time", 0);
        boolean over24Hours = DateTimeUtil.isOver24Hours(s);
        if (over24Hours) {
            // 如果已经超过24小时，则记录当前时间
            SPUtils.getInstance().put("sp_recharge_retain_time", System.currentTimeMillis());
        }
        return over24Hours;
    }

    public void setupListeners() {
        typeAdapter.setOnItemClickListener(this::onPayTypeItemClick);

        rechargeButton.setOnClickListener(this::onSubmitClick);

        rechargeAdapter.setItemSelectedListener(this::onPriceItemSelected);

        firstChargeAdapter.setOnItemClickListener(this::onGiftBagItemClick);

        goMoreRechargeButton.setOnClickListener(this::onMoreRechargeClick);
        faqButton.setOnClickListener(this::onFaqClick);
        closeButton.setOnClickListener(this::onCloseClick);

        emptyView.setOnClickListener(this::onExitClick);
        voucherLayout.setOnClickListener(this::onVoucherClick);
    }

    /**
     * Checks run in a fixed order, each showing its own message: a pay type must be chosen, the
     * checkbox must be ticked, WeChat must be installed for payType 2, and a price must be
     * selected. Only then, and outside the double-click window, the price is parsed into
     * AppConstants.payAmount (read later by Alipay purchase tracking) and a payment is requested.
     * The voucher id sent is 0 unless the selected voucher is currently usable for this price.
     */
    private void onSubmitClick(View view) {
        if (payType == 0) {
            ToastUtil.toastShortMessage("没有选择支付方式");
            return;
        }
        if (!neverRemindCheckBox.isChecked()) {
            showMessage("请同意用户充值协议");
            return;
        }
        if (payType == 2 && !PaymentManager.getInstance().isWxInstalled()) {
            ToastUtils.showShort("请安装微信");
            return;
        }
        RechargeResponse.RechargeConfigListBean selectedBean = rechargeAdapter.getSelectedBean();
        if (selectedBean != null) {
            // 检查充值按钮是否防抖
            if (!DoubleClickUtils.isFastDoubleClick()) {
                AppConstants.payAmount = Float.parseFloat(selectedBean.getRechargePrice());
                int userKnapsackId = 0;
                if (selectedVoucher != null && voucherUsable) {
                    userKnapsackId = selectedVoucher.getId();
                }
                presenter.requestPayment((FragmentActivity) getContext(), selectedBean.getRechargeConfigId(), payType, userKnapsackId, scene);
            }
        } else {
            showMessage("请选择商品");
        }
    }

    /**
     * Restores the loading state that showRechargeFailed replaced and repeats the same
     * configuration request onCreate made.
     */
    private void onRetryClick(View view) {
        loadingProgress.setVisibility(VISIBLE);
        retryText.setVisibility(GONE);
        presenter.checkDiamondRequirement((FragmentActivity) getContext(), scene, requireDiamond);
    }

    /**
     * Opens the voucher web page with the current voucher's id, or 0 when none is selected.
     */
    private void onVoucherClick(View view) {
        int voucherId = 0;
        if (selectedVoucher != null) {
            voucherId = selectedVoucher.getId();
        }

        LogUtils.d("fk:", "voucher url:" + WebUrls.buildVoucherUrl(WebUrls.voucherUrl, voucherId));
        WebActivity.start(context, WebUrls.buildVoucherUrl(WebUrls.voucherUrl, voucherId),
                "优惠券");
    }

    /**
     * With a confirmation due, the sheet stays open and showExitConfirm decides; otherwise event
     * type 139 is posted and the sheet closes. onExitClick and onBackPressed follow the same rule.
     */
    private void onCloseClick(View view) {
        if (shouldShowExitConfirm()) {
            showExitConfirm(String.format("充值立即继续互动，延续缘分。或试试做任务免费领%s吧", "钻石"));
        } else {
            EventBusHelper.getDefault().post(new MessageEvent(139));
            dismiss();
        }
    }

    private void onFaqClick(View view) {
        showFirstChargeRules();
    }

    /**
     * Switches from the gift-bag panel to the regular price panel and banner, recording the same
     * show event that showRechargeResult records for the regular panel.
     */
    private void onMoreRechargeClick(View view) {
        chargeLayout.setVisibility(VISIBLE);
        bannerView.setVisibility(VISIBLE);
        giftChargeLayout.setVisibility(GONE);

        PointReporter.instance.recordEvent("recharge_popup_show", trackParams);
    }

    /**
     * Gift bags bypass this sheet's pay-type list: unless the bag is already bought, the price (as
     * a string) and config id go to a separate CashierDialog.
     */
    private void onGiftBagItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (firstChargeAdapter.getData().get(position).isAlreadyRecharged()) {
            ToastUtil.toastShortMessage("已购买");
            return;
        }
        showCashierDialog(
                firstChargeAdapter.getData().get(position).getRechargePrice() + "",
                firstChargeAdapter.getData().get(position).getRechargeConfigId());
    }

    private void onExitClick(View view) {
        if (shouldShowExitConfirm()) {
            showExitConfirm(String.format("充值立即继续互动，延续缘分。或试试做任务免费领%s吧", "钻石"));
        } else {
            EventBusHelper.getDefault().post(new MessageEvent(139));
            dismiss();
        }
    }

    private void onPayTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        typeAdapter.setPosition(position);
        // Same name rule as the default chosen in showRechargeResult; the full notify refreshes
        // the highlighted position.
        payType = typeAdapter.getData().get(position).getName().contains("微信") ? 2 : 1;
        typeAdapter.notifyDataSetChanged();
    }

    private void onRechargeSuccess() {
        ToastUtils.showShort("充值成功");
        dismiss();
    }

    /**
     * Called by the price adapter; the voucher state is refreshed before the price text, because
     * refreshPriceText relies on the voucherUsable flag that refreshVoucherDisplay sets.
     */
    private void onPriceItemSelected(View view, int position, RechargeResponse.RechargeConfigListBean rechargeConfig) {
        selectedConfig = rechargeConfig;
        refreshVoucherDisplay();
        refreshPriceText();
    }

    /**
     * Runs on a background thread (see startAliPay) because PayTask.payV2 blocks until the Alipay
     * flow ends. Status "9000" is treated as success: the purchase is tracked with the stored
     * trade number and amount, event type 1 is posted, and the success toast and dismiss run on
     * the UI thread. Status "6001" shows the cancel toast, and any other status shows the failure
     * toast. Every UI change is posted back through ThreadUtils.runOnUiThread.
     */
    private void handleAliPayResult(String payInfo) {
        PayTask alipay = new PayTask((Activity) getContext());
        Map<String, String> result = alipay.payV2(payInfo, true);
        PayResult payResult = new PayResult(result);

        String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            AppLogger.i("/支付成功/" + payResult);
            TrackingManager.getInstance()
                    .trackPurchase(AppConstants.outTradeNo,
                            AppConstants.payChannel, "CNY",
                            AppConstants.payAmount);
            // 通知支付成功
            EventBusHelper.getDefault().post(new MessageEvent(1));
            ThreadUtils.runOnUiThread(this::onRechargeSuccess);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ThreadUtils.runOnUiThread(RechargeBottomDialog::onRechargeCancelled);
        } else {
            AppLogger.i("/支付失败/" + payResult);
            ThreadUtils.runOnUiThread(RechargeBottomDialog::onRechargeFailed);
        }
    }

    /**
     * Returns the text between the first occurrence of start and the first occurrence of end, or
     * "" when either is missing. For example, "xxSTARTabcENDyy" with "START" and "END" gives
     * "abc".
     */
    public String extractBetween(String str, String start, String end) {
        if (str.indexOf(start) < 0) {
            return "";
        }
        if (str.indexOf(end) < 0) {
            return "";
        }
        return str.substring(str.indexOf(start) + start.length(), str.indexOf(end));
    }

    public static void onRechargeCancelled() {
        ToastUtils.showShort("充值取消");
    }

    public static void onRechargeFailed() {
        ToastUtils.showShort("充值失败");
    }

    /**
     * Guarded against fast repeat taps; passes the amount and config id to a new CashierDialog
     * shown as its own popup.
     */
    public final void showCashierDialog(String amount, int rechargeConfigId) {
        // 防止重复点击
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        CashierDialog paymentChannelsDialog = new CashierDialog(getContext());
        paymentChannelsDialog.setMoney(amount);
        paymentChannelsDialog.setRechargeConfigId(rechargeConfigId);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(paymentChannelsDialog)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Computes the paid and discounted amounts with BigDecimal for the selected voucher and price;
     * both selectedVoucher and selectedConfig must be non-null. With a fixed amount, price 30 and
     * value 5 give pay 25 and discount 5, while a value of 40 (at least the price) caps the pay at
     * 0.01 and the discount at 29.99. With a percentage, the value is truncated by intValue and
     * taken as the share paid: 80 gives 30 × 0.8 = 24.0 paid and 6.0 off. Dividing an integer by
     * 100 always terminates, so divide without a scale does not throw here. Any other mode leaves
     * both amounts at zero.
     */
    public final void updatePriceTexts() {
        int useMode = selectedVoucher.getUseMode();
        BigDecimal payAmount = BigDecimal.ZERO;
        BigDecimal price = new BigDecimal(selectedConfig.getRechargePrice());
        BigDecimal discountAmount;
        if (useMode == 10) { //固定金额
            if (selectedVoucher.getValue() == null) {
                discountAmount = BigDecimal.ZERO;
            } else {
                discountAmount = new BigDecimal(String.valueOf(selectedVoucher.getValue()));
            }
            if (discountAmount.compareTo(price) >= 0) {
                payAmount = new BigDecimal("0.01");
                discountAmount = price.subtract(payAmount);
            } else {
                payAmount = price.subtract(discountAmount);
            }
        } else if (useMode == 11) {//百分比
            int percent;
            if (selectedVoucher.getValue() == null) {
                percent = 0;
            } else {
                percent = selectedVoucher.getValue().intValue();
            }

            payAmount = price.multiply(new BigDecimal(percent).divide(BigDecimal.valueOf(100)));
            discountAmount = price.subtract(payAmount);
        } else {
            discountAmount = payAmount;
        }
        rechargeButton.setText(String.format("充值%s元", payAmount.toString()));
        voucherNameText.setText(String.format("优惠减免%s元", discountAmount.toString()));
        voucherNameText.setTextColor(Color.parseColor("#FF2143"));
    }

    /**
     * Builds a rules popup from three text views added in order, with top margins of 22, 14 and 14
     * dp, under the "关于首充豪礼" title; fast repeat taps are ignored.
     */
    public final void showFirstChargeRules() {
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }

        IllustrateDialog illustrateDialog = new IllustrateDialog(getContext());
        illustrateDialog.setContent("关于首充豪礼");

        TextView firstRule = new TextView(getContext());
        firstRule.setText("*充值送礼活动每个礼包仅限购买1次。");
        firstRule.setTextColor(Color.parseColor("#E6000000"));
        firstRule.setTextSize(15f);
        firstRule.setLineSpacing(12, 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ConvertUtils.dp2px(22);
        firstRule.setLayoutParams(params);

        TextView secondRule = new TextView(getContext());
        secondRule.setText("*礼包中获得的头像框、勋章可在装扮中心查看或佩戴。");
        secondRule.setTextColor(Color.parseColor("#E6000000"));
        secondRule.setTextSize(15f);
        secondRule.setLineSpacing(12, 1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = ConvertUtils.dp2px(14);
        secondRule.setLayoutParams(params2);

        TextView thirdRule = new TextView(getContext());
        thirdRule.setText("*平台保留对活动规则的变更权利，包括但不限于礼包奖励的调整、礼包价格的调整等，若参与活动即代表同意此项活动规则。");
        thirdRule.setTextColor(Color.parseColor("#E6000000"));
        thirdRule.setLineSpacing(12, 1);
        thirdRule.setTextSize(15f);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.topMargin = ConvertUtils.dp2px(14);
        thirdRule.setLayoutParams(params3);

        illustrateDialog.setIKnowTopMargin(26)
                .setContent("关于首充豪礼")
                .addContentView(firstRule)
                .addContentView(secondRule)
                .addContentView(thirdRule);

        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(illustrateDialog)
                .show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_recharge_bottom;
    }

    @Override
    public void showMessage(int messageId) {

    }

    @Override
    public void showMessage(String s) {
        ToastUtil.toastShortMessage(s);
    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void showKeyBoard() {
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showLoading(String... messages) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Both branches return super.onBackPressed(). When a confirmation is due, the confirm popup is
     * shown; otherwise event type 139 is posted and the sheet is dismissed first.
     */
    @Override
    public boolean onBackPressed() {
        if (shouldShowExitConfirm()) {
            showExitConfirm(String.format("充值立即继续互动，延续缘分。或试试做任务免费领%s吧", "钻石"));
            return super.onBackPressed();
        }
        EventBusHelper.getDefault().post(new MessageEvent(139));
        dismiss();
        return super.onBackPressed();
    }

    /**
     * Receives the loaded configuration. Vouchers are applied first. If the user has not recharged
     * before, the gift-bag panel replaces the price panel and banner; otherwise the regular panel
     * shows. Each case records its own show event. The loading and retry views are hidden.
     */
    @Override
    public void showRechargeResult(RechargeResponse response) {
        rechargeResponse = response;

        applyKnapsackList(response);

        if (!response.isFirstRecharged()) {
            chargeLayout.setVisibility(GONE);
            bannerView.setVisibility(GONE);
            giftChargeLayout.setVisibility(VISIBLE);

            PointReporter.instance.recordEvent("recharge_bag_popup_show", trackParams);
        } else {
            chargeLayout.setVisibility(VISIBLE);
            bannerView.setVisibility(VISIBLE);
            giftChargeLayout.setVisibility(GONE);

            PointReporter.instance.recordEvent("recharge_popup_show", trackParams);
        }

        loadingProgress.setVisibility(GONE);
        retryText.setVisibility(GONE);
        typeRecycler.setVisibility(VISIBLE);
        configRecycler.setVisibility(VISIBLE);

        List<RechargeResponse.RechargeTypeListBean> rechargeTypeList = response.getRechargeTypeList();
        // The default pay type is the first entry with isDefault 1, and its position is set before
        // the list is handed to the adapter. With no default entry, payType keeps its earlier
        // value, 0 on a fresh dialog.
        if (rechargeTypeList != null && !rechargeTypeList.isEmpty()) {
            // 先处理默认充值方式
            for (int i = 0; i < rechargeTypeList.size(); i++) {
                RechargeResponse.RechargeTypeListBean bean = rechargeTypeList.get(i);
                if (bean.getIsDefault() == 1) {
                    payType = bean.getName().contains("微信") ? 2 : 1;
                    typeAdapter.setPosition(i);
                    break;
                }
            }
            typeAdapter.setList(rechargeTypeList);
        }

        if (response.getGiftBagList() != null) {
            firstChargeAdapter.setList(response.getGiftBagList());
        }

        // Caching as many item views as there are prices keeps every price view alive instead of
        // recycling it; getRechargeConfigList is dereferenced without a null check, so the
        // response must carry it.
        configRecycler.setItemViewCacheSize(response.getRechargeConfigList().size());
        rechargeAdapter.setData(response.getRechargeConfigList());

        scrollToDefaultPrice(response.getRechargeConfigList());

        presentedText.setText(String.format("赠送钻石：%s钻", response.getRewardDiamond()));
        balanceText.setText(String.format("钻石余额：%s钻", response.getDiamond()));
        // A non-empty requiredDiamond other than "0" switches the title to the shortage message,
        // shows how many diamonds are still missing and hides the bonus text.
        if (response.getRequiredDiamond() != null && !response.getRequiredDiamond().isEmpty() && !Objects.equals(response.getRequiredDiamond(), "0")) {
            lackText.setText(String.format("(还需%s钻)", response.getRequiredDiamond()));
            titleText.setText("当前余额不足");
            presentedText.setVisibility(GONE);
        }

        if (response.getAppBannerList() != null && !response.getAppBannerList().isEmpty()) {
            bannerView.setData(response.getAppBannerList());
        }
    }

    /**
     * 刷新优惠券展示状态
     */
    public final void refreshVoucherDisplay() {
        // Does nothing without vouchers. Otherwise there are three states: with no voucher
        // selected, a prompt shows the voucher count; a selected voucher whose fitType list lacks
        // the selected price (exact string match) is greyed out with "充值X元可用" for the first
        // fitting price, or "不可用" when the list is empty; otherwise the voucher shows its expiry
        // and is marked usable. For example, fitType ["30","68"] with price "30" is usable, and
        // with price "6" it shows "充值30元可用".
        if (hasVoucher) {
            if (selectedVoucher == null) {
                voucherLayout.setBackgroundResource(R.drawable.zentetec_shape_voucher_bg);
                voucherIcon.setImageResource(R.drawable.zentetec_ic_voucher);
                AppLogger.logInfo(TAG, "1：您有" + voucherCount + "张优惠券");
                voucherTimeText.setText("点击选择");
                voucherNameText.setText("您有" + voucherCount + "张优惠券");
                voucherNameText.setTextColor(Color.parseColor("#FF2143"));
                voucherUsable = false;
                return;
            }
            // 优惠券适用充值
            List<String> fitType = selectedVoucher.getFitType();
            // 充值金额
            String rechargePrice = selectedConfig.getRechargePrice();
            // 是否包含
            boolean b = null != fitType && !fitType.isEmpty() && fitType.contains(rechargePrice);
            if (!b) {
                voucherLayout.setBackgroundResource(R.drawable.zentetec_shape_voucher_disable_bg);
                voucherIcon.setImageResource(R.drawable.zentetec_ic_voucher_gary);
                AppLogger.logInfo(TAG, "3：" + selectedVoucher.getName());
                if (null != fitType && !fitType.isEmpty()) {
                    voucherTimeText.setText(String.format("充值%s元可用", fitType.get(0)));
                } else {
                    voucherTimeText.setText("不可用");
                }
                voucherNameText.setText(selectedVoucher.getName());
                voucherNameText.setTextColor(Color.parseColor("#66020202"));
                voucherUsable = false;
            } else {
                voucherLayout.setBackgroundResource(R.drawable.zentetec_shape_voucher_bg);
                voucherIcon.setImageResource(R.drawable.zentetec_ic_voucher);
                AppLogger.logInfo(TAG, "2：" + selectedVoucher.getName());
                voucherTimeText.setText(selectedVoucher.getExpireTimeStr());
                voucherNameText.setText(selectedVoucher.getName());
                voucherNameText.setTextColor(Color.parseColor("#FF2143"));
                voucherUsable = true;
            }
        }
    }

    /**
     * Preselects the first voucher in the list, or clears the selection and hides the voucher row
     * when the list is null or empty. voucherUsable is left for refreshVoucherDisplay to decide
     * once a price is chosen.
     */
    public final void applyKnapsackList(RechargeResponse response) {
        if (response.getUserKnapsackList() == null || response.getUserKnapsackList().isEmpty()) {
            selectedVoucher = null;
            voucherLayout.setVisibility(GONE);
            hasVoucher = false;
        } else {
            selectedVoucher = response.getUserKnapsackList().get(0);
            voucherLayout.setVisibility(VISIBLE);
            hasVoucher = true;
        }
    }

    /**
     * Voucher pricing applies only when the voucher is both present and usable; otherwise the
     * button shows the raw configured price.
     */
    public final void refreshPriceText() {
        if (hasVoucher && voucherUsable) {
            updatePriceTexts();
        } else {
            rechargeButton.setText(String.format("充值%s元", selectedConfig.getRechargePrice()));
        }
    }

    /**
     * type 1 handles an Alipay order: the trade number is cut from the order string between the
     * percent-encoded out_trade_no key and the following subject key, then the order string goes
     * to the SDK. type 2 handles a WeChat order, whose trade number is read directly. The response
     * is cast to match type, and the stored trade number is later used for tracking and the
     * voucher report.
     */
    @Override
    public void showPaySuccess(BaseResponse baseResponse, int type) {
        if (type == 1) {
            AliPayResponse aliPayResponse = (AliPayResponse) baseResponse;
            AppLogger.d(aliPayResponse.getOrderInfo());
            AppConstants.outTradeNo = extractBetween(aliPayResponse.getOrderInfo(), "out_trade_no%22%3A%22", "%22%2C%22subject");
            startAliPay(aliPayResponse.getOrderInfo());
        } else if (type == 2) {
            WxPayResponse response = (WxPayResponse) baseResponse;
            AppConstants.outTradeNo = response.getOrderInfoBean().getOutTradeNo();
            startWxPay(response.getOrderInfoBean());
        }
    }

    /**
     * Moves the blocking Alipay call off the calling thread; results come back through
     * handleAliPayResult.
     */
    public final void startAliPay(final String payInfo) {
        BackgroundExecutor.execute(() -> handleAliPayResult(payInfo));
    }

    /**
     * Copies the server's prepay fields into a WxPayRequest one-to-one (sign from paySign,
     * packageValue from packageX) and sends it through PaymentManager.
     */
    public final void startWxPay(WxPayResponse.OrderInfoBean bean) {
        WxPayRequest payReq = new WxPayRequest();
        payReq.setAppId(bean.getAppid());
        payReq.setNonceStr(bean.getNonceStr());
        payReq.setPrepayId(bean.getPrepayId());
        payReq.setPartnerId(bean.getPartnerid());
        payReq.setSign(bean.getPaySign());
        payReq.setTimestamp(bean.getTimeStamp());
        payReq.setPackageValue(bean.getPackageX());

        PaymentManager.getInstance().sendPayWithoutTransaction(payReq);
    }

    /**
     * Replaces the spinner with a retry text that repeats the configuration request when tapped.
     */
    @Override
    public void showRechargeFailed() {
        loadingProgress.setVisibility(GONE);
        retryText.setVisibility(VISIBLE);
        retryText.setOnClickListener(this::onRetryClick);
    }

    /**
     * Scrolls to the first price flagged isDefault. A middle item scrolls to one position earlier
     * so its left neighbour stays visible, while the first or last item scrolls to itself. For
     * example, with 5 prices, default index 2 scrolls to 1, and index 4 scrolls to 4. Without a
     * default, no scroll happens.
     */
    public final void scrollToDefaultPrice(List<RechargeResponse.RechargeConfigListBean> configList) {

        for (int i = 0; i < configList.size(); i++) {
            if (configList.get(i).getIsDefault() != 1) continue;
            if (i == 0 || i == configList.size() - 1) {
                configRecycler.scrollToPosition(i);
            } else {
                configRecycler.scrollToPosition(i - 1);
            }
            break;
        }
    }

    /**
     * Repeats the initial configuration request with the current scene and diamond requirement.
     */
    @Override
    public void onSessionExpired() {
        presenter.checkDiamondRequirement((FragmentActivity) getContext(), scene, requireDiamond);
    }

    /**
     * Creates and attaches the presenter, then binds every view and builds three lists: a
     * horizontal price list, a two-column pay-type grid and a vertical gift-bag list.
     */
    public void initView() {
        presenter = new RechargePresenter();
        presenter.onAttach(this);

        voucherLayout = findViewById(R.id.ll_voucher);
        voucherIcon = findViewById(R.id.iv_voucher);
        voucherNameText = findViewById(R.id.tv_voucher_name);
        voucherTimeText = findViewById(R.id.tv_voucher_time);

        rechargeButton = findViewById(R.id.recharge_btn);
        loadingProgress = findViewById(R.id.progressBar);
        retryText = findViewById(R.id.tv_request);

        configRecycler = findViewById(R.id.recyclerView);
        typeRecycler = findViewById(R.id.recharge_type_rcv);

        agreementText1 = findViewById(R.id.agreement_text1);
        agreementText2 = findViewById(R.id.agreement_text2);

        priceRecycler = findViewById(R.id.price_rcv);
        chargeLayout = findViewById(R.id.charge_cl);
        giftChargeLayout = findViewById(R.id.charge_gift_cl);
        goMoreRechargeButton = findViewById(R.id.go_more_recharge_btn);
        faqButton = findViewById(R.id.faq_iv);
        closeButton = findViewById(R.id.close3_iv);
        neverRemindCheckBox = findViewById(R.id.never_remind_cb);

        presentedText = findViewById(R.id.tv_presented);
        balanceText = findViewById(R.id.tv_balance);
        lackText = findViewById(R.id.tv_lack);
        titleText = findViewById(R.id.tv_title);

        bannerView = findViewById(R.id.bannerView);
        emptyView = findViewById(R.id.v_empty);

        // 初始化充值金额
        rechargeAdapter = new RechargeDialogAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        configRecycler.setLayoutManager(linearLayoutManager);
        configRecycler.setAdapter(rechargeAdapter);
        //设置边距
        configRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Adds 9 dp before the first item and after the last one; with a single item, both
                // sides get the margin.
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemCount = state.getItemCount();
                // 判断是否是第一个item，如果是，设置左边距
                if (itemPosition == 0) {
                    outRect.left = ConvertUtils.dp2px(9);
                } else {
                    outRect.left = 0;
                }

                // 判断是否是最后一个item，如果是，设置右边距
                if (itemPosition == itemCount - 1) {
                    outRect.right = ConvertUtils.dp2px(9);
                } else {
                    outRect.right = 0;
                }
            }
        });

        typeAdapter = new RechargeDialogTypeAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        typeRecycler.setLayoutManager(gridLayoutManager);
        typeRecycler.setAdapter(typeAdapter);

        // 初始化首充专享金额列表
        firstChargeAdapter = new FirstChargeAdapter();
        priceRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        priceRecycler.setAdapter(firstChargeAdapter);
    }

    /**
     * Shows a "放弃充值？" popup, ignoring fast repeat taps. The task action closes this sheet (posting
     * event type 139) if it is still shown, then opens the daily task page only when
     * CommonUtils.checkModelEnabledAndCertified passes. Close posts 139 and dismisses, and the
     * recharge action calls show on this sheet.
     */
    public void showExitConfirm(String content) {
        // 防止重复点击
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        ChargeExitDialog dialog = new ChargeExitDialog(getContext());
        dialog.setTitle("放弃充值？");
        dialog.setContent(content);
        dialog.setOnCloseListener(new ChargeExitDialog.ChargeExitListener() {
            @Override
            public void onTask() {
                if (RechargeBottomDialog.this.isShown()) {
                    EventBusHelper.getDefault().post(new MessageEvent(139));
                    RechargeBottomDialog.this.dismiss();
                }

                if (!CommonUtils.checkModelEnabledAndCertified(RechargeBottomDialog.this.getContext())) {
                    return;
                }

                // 跳转赚钻任务
                DailyTaskActivity.start(RechargeBottomDialog.this.getContext());
            }

            @Override
            public void close() {
                EventBusHelper.getDefault().post(new MessageEvent(139));
                RechargeBottomDialog.this.dismiss();
            }

            @Override
            public void onRecharge() {
                RechargeBottomDialog.this.show();
            }
        });
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * Also stores the scene in the shared RechargeConfig instance as the pay scene.
     */
    public void setScene(String scene) {
        this.scene = scene;
        app.config5.RechargeConfig.instance.setPayScene(scene);
    }

    /**
     * Delivered on the main thread. Type 1 marks the user as paid in the user-scoped preferences
     * and reports voucher use for the stored trade number. It then toasts "赠送成功" when the JSON
     * payload's type is "giveVip", otherwise "充值成功", and dismisses; an empty payload skips
     * parsing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 1) {
            SPUtils.getInstance(UserInfo.getInstance().getUserId())
                    .put("sp_is_pay", true);
            presenter.reportRechargeVoucher(this, AppConstants.outTradeNo);
            String objValue = event.getStringValue();
            if (TextUtils.isEmpty(objValue)) {
                ToastUtils.showShort("充值成功");
                dismiss();
                return;
            }
            WxPayRequest.RechargeResult rechargeResult = GsonUtils.fromJson(objValue, WxPayRequest.RechargeResult.class);
            if (!TextUtils.isEmpty(rechargeResult.getType()) && rechargeResult.getType().equals("giveVip")) {
                ToastUtils.showShort("赠送成功");
            } else {
                ToastUtils.showShort("充值成功");
            }
            dismiss();
        } else if (event.getType() == 124) {
            LogUtils.d("fk:", "RECHARGE_VOUCHER_ID");
            // Type 124 carries a map with voucherId and voucherNum; a map missing either key is
            // only logged. The selection is cleared first, so an id of -1, or one not found in the
            // loaded list, leaves no voucher selected. The display and price are then refreshed,
            // so that refreshPriceText reads the updated voucher state.
            Map<String, Integer> voucherMap = (Map<String, Integer>) event.getObjValue();
            if (voucherMap.containsKey("voucherId") && voucherMap.containsKey("voucherNum")) {
                selectedVoucher = null;
                int voucherId = voucherMap.get("voucherId");

                LogUtils.d("fk:", "RECHARGE_VOUCHER_ID:" + voucherId);
                voucherCount = voucherMap.get("voucherNum");
                if (voucherId != -1 && rechargeResponse != null &&
                        rechargeResponse.getUserKnapsackList() != null &&
                        !rechargeResponse.getUserKnapsackList().isEmpty()) {
                    for (int i = 0; i < rechargeResponse.getUserKnapsackList().size(); i++) {
                        if (rechargeResponse.getUserKnapsackList().get(i).getId() == voucherId) {
                            this.selectedVoucher = rechargeResponse.getUserKnapsackList().get(i);
                            break;
                        }
                    }
                }

                refreshVoucherDisplay();
                refreshPriceText();
            } else {
                LogUtils.d("fk:", "RECHARGE_VOUCHER_ID illegality");
            }
        }
    }

    /**
     * Unregisters after closing so the pairing with onCreate's registration holds on every close
     * path.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Passes 400 to the double-click guard instead of using its no-argument form, then shows the
     * real-name popup.
     */
    public void showRealNameDialog() {
        if (DoubleClickUtils.isFastDoubleClick(400)) {
            return;
        }
        RealNameUserDialog realNameUserDialog = new RealNameUserDialog(getContext());
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(realNameUserDialog)
                .show();
    }
}
