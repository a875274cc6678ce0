/*
 * Runs the live-room recharge dialog: the user picks a price tab, sees that tier's gift bag,
 * chooses Alipay or WeChat Pay, and starts payment. onCreate builds the tabs from
 * rechargeResponse, selects tab 0 and the server's default pay type. The pay button posts an order
 * request, and the reply is parsed by pay type before handlePayResponse launches the matching SDK.
 * rechargePrice, rechargeConfigId and payType are fields written by tab and pay-type selection and
 * read at click time. The static AppConstants fields orderNo, payChannel and payAmount are written
 * here so the Alipay success branch can report them to TrackingManager.
 */
package com.zy.gamapp.ui.live.dialog;

import app.dialog.LoadingDialog;

import app.analytics.TrackingManager;

import constants.AppConstants;

import payment.WxPayRequest;
import payment.PaymentManager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.util.TextSpanUtils;
import com.zy.gamapp.LiveChargeBagDialogBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.BaseCenterPopWindow;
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
import com.zy.gamapp.utils.BackgroundExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveBagRechargeDialog extends BaseCenterPopWindow<LiveChargeBagDialogBinding, RechargeResponse> {
    /**
     * 1 selects Alipay and 2 selects WeChat Pay, matching selectPayType, the onSuccess parsing and
     * handlePayResponse; it stays 1 unless a default type from rechargeTypeList or a click changes
     * it.
     */
    public int payType = 1;
    public String[] tabTitles;
    /**
     * Keyed by tab title, such as "30元", so two configs with the same price share one key and the
     * later one in the list wins.
     */
    public Map<String, RechargeResponse.RechargeConfigListBean> priceListBeans = new HashMap<>();
    public GiftBagAdapter giftBagAdapter;
    /**
     * Set by applyPriceIndex and left null until a tab is applied, which is what the pay button's
     * empty check catches.
     */
    public String rechargePrice;
    public int rechargeConfigId;
    /**
     * Must be set through setRechargeResponse before onCreate, which reads its config and pay-type
     * lists without a null check.
     */
    public RechargeResponse rechargeResponse;
    public LoadingDialog mLoadingDialog;


    public LiveBagRechargeDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * 支付宝支付业务
     */
    private void payByAlipay(String param) {
        // payV2 blocks until the Alipay flow returns, so this method runs on BackgroundExecutor
        // through startAlipayPay; the cast requires the dialog to have been built with an Activity
        // context.
        Map<String, String> resultMap = new PayTask((Activity) getContext()).payV2(param, true);
        PayResult payResult = new PayResult(resultMap);
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // Reports the order number, channel and amount written earlier by handlePayResponse,
            // onSuccess and the pay button handler.
            TrackingManager.getInstance().trackPayment(AppConstants.orderNo, AppConstants.payChannel, "CNY", AppConstants.payAmount);

            // This code runs on a background thread, so the dismissal is posted to the UI thread.
            ThreadUtils.runOnUiThread(this::dismissDialog);

        } else {
            // 判断resultStatus 为非9000则代表可能支付失败
            if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtil.toastShortMessage("取消支付，支付未完成");
            } else {
                ToastUtil.toastShortMessage("支付失败:" + payResult);
            }
        }
    }

    public final void startAlipayPay(final String orderInfo) {
        BackgroundExecutor.execute(() -> payByAlipay(orderInfo));
    }

    public final void startWxPay(WxPayResponse.OrderInfoBean orderInfo) {
        WxPayRequest request = new WxPayRequest();
        request.setAppid(orderInfo.getAppid());
        request.setNonceStr(orderInfo.getNonceStr());
        request.setPrepayId(orderInfo.getPrepayId());
        request.setPartnerId(orderInfo.getPartnerid());
        request.setPaySign(orderInfo.getPaySign());
        request.setTimeStamp(orderInfo.getTimeStamp());
        request.setPackageValue(orderInfo.getPackageX());
        WxPayRequest.RechargeResult  result = new WxPayRequest.RechargeResult();
        result.setStatus(2);
        // The dialog closes as soon as the request is handed to PaymentManager; the outcome of the
        // WeChat payment is not observed here.
        PaymentManager.getInstance().payWx(request);
        dismiss();
    }



    /**
     * Returns "" if either marker is missing, otherwise the text from the end of the first open to
     * the first close, so close must come after open; e.g. "a[xy]b" with "[" and "]" gives
     * substring(2, 4) = "xy".
     */
    public String substringBetween(String str, String open, String close) {
        if (str.indexOf(open) < 0) {
            return "";
        } else if (str.indexOf(close) < 0) {
            return "";
        } else {
            return str.substring(str.indexOf(open) + open.length(), str.indexOf(close));
        }
    }

    public final void applyPriceIndex(int index) {
        // With no price tabs there is nothing to select; otherwise index must be a valid tab
        // position and the config at that position must have a gift bag.
        if(tabTitles==null||tabTitles.length==0){
            return;
        }
        // Positions match because onCreate builds tabTitles in the same order as
        // getRechargeConfigs().
        RechargeResponse.RechargeConfigListBean selectedBean = rechargeResponse.getRechargeConfigs().get(index);
        RechargeResponse.GiftBagListBean giftBag = selectedBean.getGiftBag();
        ImageLoader2.loadImageOverrideSize(getContext(), dataBinding.rechargeAmountIv, R.mipmap.zentetec_ic_charge_diamond);
        rechargePrice = selectedBean.getRechargePrice();
        rechargeConfigId = selectedBean.getRechargeConfigId();
        //超值优惠
        if (!TextUtils.isEmpty(giftBag.getRemark())) {
            dataBinding.worthTv.setText(Html.fromHtml(giftBag.getRemark()));
        }
        //立即支付
        dataBinding.payBtn.setText(String.format("充值%s元", rechargePrice));

        dataBinding.rechargeAmountTv.setText(selectedBean.getRechargeAmount() + "钻石");
        //礼包
        giftBagAdapter = new GiftBagAdapter(R.layout.item_first_charge_bag);
        giftBagAdapter.setBanner(true);
        int size = giftBag.getGiftBagMembers() == null ? 0 : giftBag.getGiftBagMembers().size();
        //每行3个居中显示
        int count = size <= 0 || size >= 4 ? 3 : size;
        //四件礼品时每行两个
        if (size == 4) {
            count = 2;
        }
        // Effectively final copies are needed because the anonymous SpanSizeLookup captures them.
        int finalCount = count;
        int finalSize = size;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), count);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With five gifts in three columns, items 0–2 fill row one, and item 4 spans two
                // cells so that items 3 and 4 fill row two.
                if (finalSize == 5) {
                    if (position == 4) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        // The RecyclerView receives the grid manager carrying the span lookup above.
        dataBinding.giftBagRcv.setLayoutManager(layoutManager);
        dataBinding.giftBagRcv.setAdapter(giftBagAdapter);
        giftBagAdapter.setExpireInBrackets(false);
        giftBagAdapter.setList(giftBag.getGiftBagMembers());
    }

    public final void showOrderLoading() {
        // Any earlier loading dialog is dismissed first, so only the newest is held in
        // mLoadingDialog.
        hideLoading();
        mLoadingDialog = new LoadingDialog((Activity) getContext());
        mLoadingDialog.setMessage("正在获取订单信息");
        mLoadingDialog.show();
    }

    public void postRecharge(LifecycleOwner lifecycleOwner, int rechargeConfigId, int payType) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("rechargeConfigId", rechargeConfigId);
        params.put("rechargeType", payType);
        params.put("rechargePrice", rechargePrice);
        NetUtils.postImBaseWithParams(lifecycleOwner, 26, "userRechargeRecord", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                hideLoading();
                // 120210 shows the server message in a tip dialog, 120218 opens the certification
                // dialog plus a toast, and any other code only toasts.
                if (code == 120210) {
                    DialogHelper.getInstance().showTipMessageDialog(LiveBagRechargeDialog.this.getContext(), errorMsg);
                } else if (code == 120218) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(getContext());
                    ToastUtil.toastShortMessage(errorMsg);
                } else {
                    ToastUtil.toastShortMessage(errorMsg);
                }
            }

            @Override
            public void onServerFailure(int code, String error) {
                super.onServerFailure(code, error);
                // The loading dialog opened by the pay button is closed on both the failure and
                // the server-failure paths.
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                String orderInfoStr = response.getData();
                Gson gson = new Gson();
                BaseResponse pay = null;
                // The payType argument captured at click time picks the response class; any value
                // other than 1 or 2 leaves pay null, so the else branch shows resultInfo.
                if (payType == 1) {
                    pay = gson.fromJson(orderInfoStr, AliPayResponse.class);
                    AppConstants.payChannel = "alipay";
                }
                if (payType == 2) {
                    pay = gson.fromJson(orderInfoStr, WxPayResponse.class);
                    AppConstants.payChannel = "weixinpay";
                }
                hideLoading();
                if (pay != null && pay.getResultCode() == 0) {
                    // The userReport flag from the order JSON enables or disables tracking before
                    // payment starts, so it governs the trackPayment call in payByAlipay.
                    boolean userReport = JsonUtils.getBoolean(orderInfoStr, "userReport");
                    TrackingManager.getInstance().setEnabled(userReport);
                    handlePayResponse(pay, payType);
                } else {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                }
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_recharge;
    }

    @Override
    public int getMaxWidth() {
        // Lets the popup be as wide as the full screen.
        return 1 * ScreenUtils.getScreenWidth();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no configs the tab array is empty and applyPriceIndex(0) returns early, so
        // rechargePrice stays empty and paying shows "请选择金额".
        List<RechargeResponse.RechargeConfigListBean> rechargeConfigs = rechargeResponse.getRechargeConfigs();
        tabTitles = new String[rechargeConfigs.size()];
        for (int i = 0; i < rechargeConfigs.size(); i++) {
            RechargeResponse.RechargeConfigListBean item = rechargeConfigs.get(i);
            String title = item.getRechargePrice() + "元";
            tabTitles[i] = title;
            priceListBeans.put(title, item);
        }
        dataBinding.tabLayout.setTabData(tabTitles);
        dataBinding.tabLayout.setIndicatorColors(new int[]{Color.parseColor("#FAEEDA"), Color.parseColor("#FFFFFF")});
        dataBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                applyPriceIndex(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        applyPriceIndex(0);

        // If several types are marked default, the last one wins; if none is, payType stays 1.
        for (int i = 0; i < rechargeResponse.getRechargeTypeList().size(); i++) {
            RechargeResponse.RechargeTypeListBean bean = rechargeResponse.getRechargeTypeList().get(i);
            if (bean.getIsDefault() == 1) {
                selectPayType(bean.getId());
            }
        }
        dataBinding.aliPayLayout.setOnClickListener(v -> selectPayType(1));
        dataBinding.wxPayLayout.setOnClickListener(v -> selectPayType(2));
        dataBinding.payBtn.setOnClickListener(v -> {
            // The WeChat install check comes first, so that case returns before the price check
            // and before any loading dialog.
            if (payType == 2 && !PaymentManager.getInstance().isWxInstalled()) {
                ToastUtils.showShort("请安装微信");
                return;
            }
            // The loading dialog is shown after the empty-price check, so that early return leaves
            // none open.
            if (TextUtils.isEmpty(rechargePrice)) {
                ToastUtil.toastShortMessage("请选择金额");
                return;
            }
            showOrderLoading();
            // rechargePrice must be numeric text, because parseFloat throws NumberFormatException
            // otherwise.
            AppConstants.payAmount = Float.parseFloat(rechargePrice);
            // The context must also be a LifecycleOwner, and this cast fails if it is not.
            postRecharge((LifecycleOwner) getContext(), rechargeConfigId, payType);
        });
        dataBinding.closeIv.setOnClickListener(v -> dismiss());

    }

    /**
     * position must be a valid tab index; the title is drawn with a two-colour gradient span.
     */
    public final void setTabTitle(String title, int position) {
        dataBinding.tabLayout.getTitleView(position).setText(TextSpanUtils.setGradientSpan(title,
                Color.parseColor("#FFA451"), Color.parseColor("#FF4D35"), true), TextView.BufferType.SPANNABLE);
    }

    public final void selectPayType(int payType) {
        this.payType = payType;
        // Any value other than 1 or 2 is stored in payType but leaves both check icons unchanged.
        switch (payType) {
            case 1:
                dataBinding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_checked);
                dataBinding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_uncheck);
                break;
            case 2:
                dataBinding.aliPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_uncheck);
                dataBinding.wxPayIv.setImageResource(R.mipmap.zentetec_ic_charge_bag_checked);
                break;
        }


    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * The field is not cleared, so a later call dismisses the same dialog again.
     */
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void setRechargeResponse(RechargeResponse rechargeResponse) {
        this.rechargeResponse = rechargeResponse;
    }

    /**
     * pay must be the subclass that matches payType, or the cast throws ClassCastException.
     */
    public void handlePayResponse(BaseResponse pay, int payType) {
        switch (payType) {
            case 1:
                AliPayResponse aliPayResponse = (AliPayResponse) pay;
                AppLogger.log(aliPayResponse.getOrderInfo());
                // The order number is cut out of the URL-encoded orderInfo between the two encoded
                // markers, and it becomes "" if either marker is absent.
                AppConstants.orderNo = substringBetween(aliPayResponse.getOrderInfo(), "out_trade_no%22%3A%22", "%22%2C%22subject");
                startAlipayPay(aliPayResponse.getOrderInfo());
                break;
            case 2:
                WxPayResponse wxPayResponse = (WxPayResponse) pay;
                // The WeChat order number comes directly from the parsed bean rather than from
                // string matching.
                AppConstants.orderNo = wxPayResponse.getOrderInfoBean().getOutTradeNo();
                startWxPay(wxPayResponse.getOrderInfoBean());
                break;
        }

    }
}
