/*
 * Loads the VIP data through VipPresenter in onBindingReady, and showVipInfo fills the 3-column
 * plan grid and the privilege banner. The picked plan's id, price, diamonds, expiry and title are
 * copied into fields that openCashier and onBackPressed read. An empty price means that no plan is
 * picked yet. onMessageEvent receives payment results, marks the user as VIP in per-user SPUtils
 * storage and shows the success dialog.
 */
package com.zy.gamapp.ui.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityBuyVipBinding;
import com.zy.gamapp.dialogs.BuyVipExitDialog;
import com.zy.gamapp.dialogs.CashierDialog;
import com.zy.gamapp.dialogs.VipPrivilegeDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.ui.adapter.VipBannerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.vip.VipPresenter;
import app.vip.VipView;
import app.wxpay.WxPayRequest;

/**
 * The VIP screen: the privileges as a banner, the plans (request 98) and the button that opens the
 * cashier for the picked plan. VIP is recorded only when the payment result comes back as buyVip.
 */
public class BuyVipActivity extends BaseActivity<ActivityBuyVipBinding, VipPresenter> implements VipView {

    public BuyVipAdapter priceAdapter;
    public List<VipResponse.VipPrivilege> privileges;
    /**
     * selectPrice copies this from the picked plan. It stays null until a plan is picked, and
     * while it is empty the cashier is blocked and the exit prompt is skipped.
     */
    public String price;
    /**
     * Sent to the cashier as the recharge config id, so the payment refers to this plan.
     */
    public int priceId;
    public String diamond;
    public String expire;
    public String title;

    public static Intent newIntent(Context context) {
        return new Intent(context, BuyVipActivity.class);
    }

    @Override
    public void initViews() {
        // An existing presenter is kept and only re-attached.
        if (presenter == null) {
            presenter = new VipPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    public boolean needEventBus() {
        // Opts into EventBus, which lets the @Subscribe handler below receive payment results.
        return true;
    }

    @Override
    public void onBindingReady() {
        super.onBindingReady();
        binding.backIv.setOnClickListener(v -> onBackPressed());
        priceAdapter = new BuyVipAdapter();
        binding.priceRcv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.priceRcv.setAdapter(priceAdapter);
        // The adapter registers item_layout as a child view, so a tap on a plan arrives here and
        // position indexes the adapter's data.
        priceAdapter.setOnItemChildClickListener((adapter, view, position) -> selectPrice(position));
        binding.buyVipBtn.setOnClickListener(v -> openCashier());
        // The request goes out last, after the adapter and listeners exist, because showVipInfo
        // writes into priceAdapter.
        presenter.loadVip(this);
    }

    @Override
    public void showVipInfo(VipResponse vipResponse) {
        // A null response is ignored. The plans and the privileges are each optional below.
        if (vipResponse == null) return;
        List<VipResponse.VipPriceConfig> configs = vipResponse.getVipPriceConfigList();
        if (configs != null) {
            priceAdapter.setList(configs);
            // The loop does not stop at the first default. If several plans are marked default,
            // each call overwrites the fields, so the last one wins; for example, with defaults at
            // 0 and 2, plan 2 is picked.
            for (int i = 0; i < configs.size(); i++) {
                if (configs.get(i).getIsDefault() == 1) {
                    selectPrice(i);
                }
            }
        }
        if (vipResponse.getVipEquityContentList() != null) {
            setupBanner(vipResponse.getVipEquityContentList());
        }
    }

    private void selectPrice(int position) {
        // The position comes from the adapter's data. setPosition redraws the whole list so that
        // only this plan is highlighted.
        VipResponse.VipPriceConfig config = priceAdapter.getData().get(position);
        priceAdapter.setPosition(position);
        priceId = config.getId();
        price = config.getSellingPrice();
        diamond = config.getRewardDiamond();
        expire = config.getVipExpire();
        title = config.getTitle();
    }

    private void setupBanner(List<VipResponse.VipPrivilege> list) {
        // Kept so that showPrivilege and the privilege dialog can look up entries by banner
        // position.
        privileges = list;
        binding.guideBanner.setAdapter(new VipBannerAdapter(this, list), true);
        binding.guideBanner.isAutoLoop(true);
        binding.guideBanner.setIndicator(binding.guideIndicator, false);
        binding.guideBanner.setPageTransformer(new AlphaPageTransformer());
        binding.guideBanner.setOnBannerListener((data, position) -> showPrivilegeDialog(position));
        binding.guideBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPrivilege(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fills the name and description for the first page without waiting for a page change.
        showPrivilege(0);
    }

    private void showPrivilege(int position) {
        // Guards against a missing list or an index past its end. For example, with size 3 and
        // position 3, nothing changes.
        if (privileges == null || privileges.size() <= position) return;
        binding.nameTv.setText(privileges.get(position).getName());
        binding.descriptionTv.setText(privileges.get(position).getDescription());
    }

    private void showPrivilegeDialog(int position) {
        VipPrivilegeDialog dialog = new VipPrivilegeDialog(this);
        // The dialog gets the whole list plus the tapped index, not just the one entry.
        dialog.setData(privileges);
        dialog.setPosition(position);
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    private void openCashier() {
        // price is empty when no plan is marked default and none has been tapped.
        if (TextUtils.isEmpty(price)) {
            showMessage("请选择会员套餐");
            return;
        }
        CashierDialog dialog = new CashierDialog(this);
        dialog.setMoney(price);
        // These flags mark the payment as a VIP purchase for the current user's own account, not a
        // gift.
        dialog.setBuyVip(true);
        dialog.setGiveVip(false);
        dialog.setTargetUserId(UserInfo.getInstance().getUserId());
        dialog.setDiamond(diamond);
        dialog.setName(title);
        dialog.setVipExpire(expire);
        dialog.setRechargeConfigId(priceId);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * Leaving without VIP first asks once more, with the picked plan's diamonds; leaving the
     * page then needs the cancel button.
     */
    @Override
    public void onBackPressed() {
        // The prompt is skipped if no plan is picked or if the per-user sp_is_vip flag is already
        // true; onMessageEvent sets that flag after a purchase.
        if (TextUtils.isEmpty(price) || SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_vip")) {
            super.onBackPressed();
            return;
        }
        // With no diamonds the prompt text is empty. With diamond "100" it reads
        // "开通会员送100钻石，考虑一下？".
        BuyVipExitDialog dialog = new BuyVipExitDialog(this)
                .setContent(TextUtils.isEmpty(diamond) ? "" : String.format("开通会员送%s钻石，考虑一下？", diamond))
                .setListener(new BuyVipExitDialog.ExitListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming reopens the cashier with the plan that is still picked.
                        openCashier();
                    }

                    @Override
                    public void cancel() {
                        // Cancel calls finish directly, which skips onBackPressed, so the prompt
                        // is not shown again.
                        finish();
                    }
                });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    /**
     * 支付结果：buyVip 开通成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 1 events that carry a non-empty JSON string are handled; all others return at
        // once.
        if (event.getType() != 1 || TextUtils.isEmpty(event.getStringValue())) return;
        // The JSON is parsed into RechargeResult, and any action other than "buyVip" is ignored.
        WxPayRequest.RechargeResult result = GsonUtils.fromJson(event.getStringValue(), WxPayRequest.RechargeResult.class);
        if (result != null && "buyVip".equals(result.getAction())) {
            // The flag is written before the dialog, so a later back press leaves without the exit
            // prompt.
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip", true);
            DialogHelper.getInstance().showBuyVipSuccessDialog(this, result);
        }
    }
}
