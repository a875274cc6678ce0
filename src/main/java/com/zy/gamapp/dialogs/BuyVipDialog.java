/*
 * Bottom sheet for buying VIP for oneself or giving it to another user. On creation it registers
 * for bus events, builds its views and requests the VIP configuration. The price list fills a
 * three-column grid and the privilege list drives a looping banner. The chosen price entry's id,
 * price, diamonds, expiry and title are kept in fields, and a tap on the main button passes them
 * to a CashierDialog, after a confirmation step when gifting. A type-1 message event carrying a
 * recharge result closes the sheet, and the bus registration made in onCreate is undone in
 * onDismiss.
 */
package com.zy.gamapp.dialogs;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.wxpay.WxPayRequest;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.listener.OnPageChangeListener;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.adapter.VipBannerAdapter;
import com.zy.gamapp.ui.mine.vip.BuyVipAdapter;
import com.zy.gamapp.ui.mine.web.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BuyVipDialog extends BottomPopupView {
    public Banner guideBanner;
    public CircleIndicator indicator;
    public ImageView closeIv;
    public RecyclerView priceRcv;
    public TextView buyVipBtn;
    public TextView protocolTv;
    public BuyVipAdapter priceAdapter;
    /**
     * price, priceId, diamond, expire and title are set together from one price entry: first the
     * default entry of the loaded config, then whichever entry is tapped. Until either happens
     * they stay null and 0.
     */
    public String price;
    public int priceId;
    public String diamond;
    public String expire;
    public TextView nameTv;
    public TextView descriptionTv;
    /**
     * Must be set through setGiveVip before the popup is created, since initView reads it once for
     * the button label. The click handler reads it again at tap time.
     */
    public boolean giveVip;
    /**
     * If it is still empty when the cashier opens, it is filled with the current user's id, so
     * buying for oneself needs no target.
     */
    public String targetUserId;
    public String title;


    public BuyVipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDismiss, so the sheet receives payment results
        // only while it is showing.
        EventBusHelper.getInstance().register(this);
        initView();
        loadVipInfo();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 支付结果.buyVip充值，giveVip 赠送
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type-1 events with a non-empty payload are handled. The payload is JSON that is
        // parsed into a RechargeResult.
        if (event.getType() == 1) {
            String stringValue = event.getStringValue();
            if (StringUtils.isEmpty(stringValue)) {
                return;
            }
            WxPayRequest.RechargeResult result = GsonUtils.fromJson(stringValue, WxPayRequest.RechargeResult.class);
            if (result.getAction().equals("buyVip")) {
                DialogHelper.getInstance().showBuyVipSuccessDialog(getContext(), result);
                // The VIP flag is written to the preferences file named after the current user id,
                // so it is kept per account.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip",true);
            }
            if (result.getAction().equals("giveVip")) {
                ToastUtil.toastShortMessage("赠送成功");
            }
            // Any handled result closes the sheet, whether its action is buyVip, giveVip or
            // something else.
            this.dismiss();
        }

    }



    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_buy_vip;
    }


    private void selectPrice(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped position in the adapter, then copies that entry's fields so the next
        // purchase uses it.
        priceAdapter.setPosition(position);
        priceId = priceAdapter.getData().get(position).getId();
        price = priceAdapter.getData().get(position).getSellingPrice();
        diamond = priceAdapter.getData().get(position).getRewardDiamond();
        expire = priceAdapter.getData().get(position).getVipExpire();
        title = priceAdapter.getData().get(position).getTitle();
    }

    public void bindVipResponse(VipResponse vipResponse) {
        if (vipResponse == null) return;
        if (vipResponse.getVipPriceConfigList() != null) {
            priceAdapter.setList(vipResponse.getVipPriceConfigList());
            // Each entry whose isDefault equals 1 overwrites the selection, so if several are
            // flagged the last one wins. If none is flagged, the fields keep their previous
            // values.
            for (int i = 0; i < vipResponse.getVipPriceConfigList().size(); i++) {
                if (vipResponse.getVipPriceConfigList().get(i).getIsDefault() == 1) {
                    price = vipResponse.getVipPriceConfigList().get(i).getSellingPrice();
                    priceId = vipResponse.getVipPriceConfigList().get(i).getId();
                    diamond = vipResponse.getVipPriceConfigList().get(i).getRewardDiamond();
                    expire = vipResponse.getVipPriceConfigList().get(i).getVipExpire();
                    title = vipResponse.getVipPriceConfigList().get(i).getTitle();
                }
            }
        }
        if (vipResponse.getVipEquityContentList() != null) {
            setupBanner(vipResponse.getVipEquityContentList());
        }
    }

    public void showGiveConfirmDialog() {
        // Gifting asks for confirmation first. Confirming opens the cashier with the price
        // selected at that moment, and cancelling closes this sheet as well.
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setContent("当前操作为赠送对方VIP,而非为自己开通VIP,确认赠送吗?");
        dialog.setCallBack(() ->
                openCashier(price, priceId));
        dialog.setOnCancelCallBack(this::onGiveCancelled);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();

    }

    private void onGiveCancelled() {
        this.dismiss();
    }

    public void setupBanner(List<VipResponse.VipPrivilege> privileges) {
        VipBannerAdapter adapter = new VipBannerAdapter(getContext(), privileges);
        guideBanner.setAdapter(adapter, true);
        guideBanner.isAutoLoop(true);
        guideBanner.setIndicator(indicator, false);
        guideBanner.setPageTransformer(new AlphaPageTransformer());
        guideBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks that the page index lies inside the list before copying that privilege's
                // name and description into the texts below the banner.
                if (privileges == null || privileges.isEmpty()) return;
                if (privileges.size() <= position) return;
                nameTv.setText(privileges.get(position).getName());
                descriptionTv.setText(privileges.get(position).getDescription());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fills the texts from the first privilege right away, so they match the first page
        // without waiting for a page change.
        if (privileges == null || privileges.isEmpty()) return;
        if (privileges.size() > 0) {
            nameTv.setText(privileges.get(0).getName());
            descriptionTv.setText(privileges.get(0).getDescription());
        }

    }

    public final void openCashier(String newPrice, int priceId) {
        // Fast repeated taps are dropped, so one tap opens one cashier.
        if (DoubleClickUtils.isFastDoubleClick()) return;
        if(TextUtils.isEmpty(targetUserId)){
            targetUserId = UserInfo.getInstance().getUserId();
        }
        CashierDialog dialog = new CashierDialog(getContext());
        dialog.setMoney(newPrice);
        // buyVip is always true here. giveVip together with targetUserId tells the cashier whether
        // the order is for someone else.
        dialog.setBuyVip(true);
        dialog.setGiveVip(giveVip);
        dialog.setTargetUserId(targetUserId);
        dialog.setDiamond(diamond);
        dialog.setName(title);
        dialog.setVipExpire(expire);
        dialog.setRechargeConfigId(priceId);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();

    }

    public void initView() {
        guideBanner = findViewById(R.id.guide_banner);
        indicator = findViewById(R.id.guide_indicator);
        closeIv = findViewById(R.id.close_iv);
        priceRcv = findViewById(R.id.price_rcv);
        buyVipBtn = findViewById(R.id.buy_vip_btn);
        protocolTv = findViewById(R.id.protocol_tv);
        nameTv = findViewById(R.id.name_tv);
        descriptionTv = findViewById(R.id.description_tv);
        // The label depends on giveVip at creation time: "立即赠送" when gifting, "立即开通" otherwise.
        buyVipBtn.setText(giveVip ? "立即赠送" : "立即开通");

        SpannableStringBuilder spanString = new SpannableStringBuilder("开通会员代表接受《增值服务协议》");
        // The text has 16 characters. The span runs from index 8 to 16, skipping the eight
        // characters "开通会员代表接受", so 《增值服务协议》, brackets included, becomes the link.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
                ds.setColor(Color.parseColor("#0079AB"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View v) {
                // Opens the member protocol page built by WebUrls in a WebActivity titled with the
                // link text.
                WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.memberProtocolUrl), "增值服务协议");

            }
        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTv.setText(spanString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        priceAdapter = new BuyVipAdapter();
        // Three price cards per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(
                getContext(),
                3,
                RecyclerView.VERTICAL, false);
        priceRcv.setLayoutManager(layoutManager);
        priceRcv.setAdapter(priceAdapter);
        // Selection is wired to item child clicks rather than whole-item clicks.
        priceAdapter.setOnItemChildClickListener((adapter, view, position) -> selectPrice(adapter, view, position));
        buyVipBtn.setOnClickListener(view -> {
            // Gifting goes through the confirmation dialog. Buying for oneself opens the cashier
            // straight away with the current selection.
            if (giveVip) {
                showGiveConfirmDialog();
            } else {
                openCashier(price, priceId);
            }
        });

        closeIv.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    public void setGiveVip(boolean giveVip) {
        this.giveVip = giveVip;
    }

    public void setTargetUserId(String targetUserId){
        this.targetUserId = targetUserId;

    }

    /**
     * 获取vip信息
     */
    public final void loadVipInfo() {
        // getContext() is cast to LifecycleOwner, so the sheet must be shown from a
        // lifecycle-aware context or the cast throws. On success the response bean is unwrapped
        // before binding; a failure only shows its message.
        NetUtils.postRequest((LifecycleOwner) getContext(), 98, VipResponse.class, new ResultCallback<VipResponse>() {
            @Override
            public void onSuccess(VipResponse data) {
                bindVipResponse(data.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }


}
