/*
 * Binds recharge packages for a BaseQuickAdapter list, where each row shows the amount, a pay
 * button priced from the package and any coupon, and first-recharge reward text. convert first
 * sets the button price and discount line through updatePriceInfo, then chooses reward visibility
 * and splits a '+'-joined reward string across two text views. Taps on the pay button go to the
 * adapter's child-click listener registered in the constructor.
 */
package com.zy.gamapp.ui.mine.recharge;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.Knapsack;
import com.zy.gamapp.model.responseBean.RechargeResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 充值选择适配器
 */
public class RechargeAdapter extends BaseQuickAdapter<RechargeResponse.RechargeConfigListBean, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.item_recharge);
        // Registers recharge_btn so BaseQuickAdapter reports its taps to the child-click listener.
        this.addChildClickViewIds(R.id.recharge_btn);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RechargeResponse.RechargeConfigListBean bean) {
        updatePriceInfo(holder, bean);
        holder.setText(R.id.money_tv, bean.getRechargeAmount());

        // A reward that is null, empty or exactly "0" removes reward_tv from the layout.
        if (TextUtils.isEmpty(bean.getFirstRechargeReward()) || bean.getFirstRechargeReward().equals("0")) {
            holder.setGone(R.id.reward_tv, true);
        } else {
            holder.setGone(R.id.reward_tv, false);
        }
        // setVisible(false) keeps the space of the hidden views, unlike setGone.
        if (bean.isFirstRechargeFlag() && !TextUtils.isEmpty(bean.getTips())) {//首充
            holder.setVisible(R.id.gift_diamonds_tv, true);
            holder.setVisible(R.id.unit_tv, true);
        } else {
            holder.setVisible(R.id.gift_diamonds_tv, false);
            holder.setVisible(R.id.unit_tv, false);
        }
        holder.setText(R.id.gift_diamonds_tv, bean.getTips());
        String firstRechargeReward = bean.getFirstRechargeReward();
        String[] splitCode = null;
        // A reward such as "A+B+C" splits so that "+A" goes to unit_tv and "B+C" goes to
        // reward_tv; getFirstRechargeReward may be null at this point.
        if (firstRechargeReward != null && firstRechargeReward.contains("+")) {
            splitCode = firstRechargeReward.split("\\+");
        }
        // Without a '+', the whole reward goes to reward_tv and unit_tv is removed from layout,
        // overriding the visibility chosen above.
        if (splitCode == null) {
            holder.setText(R.id.reward_tv, String.format("%s", bean.getFirstRechargeReward()));
            holder.setGone(R.id.unit_tv, true);
        } else {
            holder.setText(R.id.unit_tv, String.format("+%s", splitCode[0]));
            String code = "";
            // Rejoins the pieces after the first with a leading '+' each, which replaceFirst then
            // strips; for "A+" split drops the trailing empty part, so reward_tv gets an empty
            // string.
            for (int i = 1; i < splitCode.length; i++) {
                code = code + "+" + splitCode[i];
            }
            holder.setText(R.id.reward_tv, code.replaceFirst("\\+", ""));
        }
    }

    /**
     * Sets the pay button to the amount actually charged and tv_discounts_info to the saving.
     * Without a coupon, or when the coupon's fitType list doesn't contain the exact price string,
     * the full price shows and the saving line is empty.
     */
    public final void updatePriceInfo(BaseViewHolder holder, RechargeResponse.RechargeConfigListBean bean) {
        Knapsack mKnapsack = bean.getKnapsack();
        String rechargePrice;
        String deductedPrice = "";
        if (mKnapsack == null) {
            rechargePrice = bean.getRechargePrice();
            deductedPrice = "";
        } else {
            List<String> fitType = mKnapsack.getFitType();
            rechargePrice = bean.getRechargePrice();
            if (fitType != null && !fitType.isEmpty() && fitType.contains(rechargePrice)) {
                //折扣
                int mUseMode = mKnapsack.getUseMode();
                BigDecimal ddValue = BigDecimal.ZERO;
                // The price string must parse as a decimal, or the BigDecimal constructor throws
                // NumberFormatException.
                BigDecimal rechargePriceBD = new BigDecimal(bean.getRechargePrice());
                BigDecimal ddPrice;
                // Fixed deduction: a price of 30 with a value of 10 charges 20 and shows 立减10元; a
                // value of 50 reaches the price, so the charge becomes 0.01 and the saving 29.99.
                if (mUseMode == 10) {//固定金额抵扣，最低支付0.01
                    ddPrice = mKnapsack.getValue() == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(mKnapsack.getValue()));
                    if (ddPrice.compareTo(rechargePriceBD) >= 0) {
                        ddValue = new BigDecimal("0.01");
                        ddPrice = rechargePriceBD.subtract(ddValue);
                    } else {
                        ddValue = rechargePriceBD.subtract(ddPrice);
                    }
                } else if (mUseMode == 11) {//按百分比折扣
                    // Mode 11 takes the whole-number percent paid. With a price of 30 and a value of
                    // 80, the charge is 24 and the deduction is 6.
                    int discountVal = mKnapsack.getValue() == null ? 0 : mKnapsack.getValue().intValue();
                    ddValue = rechargePriceBD.multiply(new BigDecimal(discountVal).divide(BigDecimal.valueOf(100)));
                    ddPrice = rechargePriceBD.subtract(ddValue);
                } else {
                    ddPrice = ddValue;
                }
                // ddValue holds the amount charged and ddPrice the amount saved.
                rechargePrice = ddValue.toString();
                deductedPrice = String.format("立减%s元", ddPrice.toString());
            }
        }
        holder.setText(R.id.recharge_btn, "￥" + rechargePrice);
        holder.setText(R.id.tv_discounts_info, deductedPrice);
    }

}
