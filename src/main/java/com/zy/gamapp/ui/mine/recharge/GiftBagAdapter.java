/*
 * Binds one gift bag member into a small tile. Diamond members get a fixed icon plus either a
 * reward line in banner mode or a count otherwise, while other members get their image and title
 * with an optional count. Every member then gets a validity line that is hidden when it has no
 * expiry and is shown with or without brackets. The layout is fixed by the banner flag passed at
 * construction, while the flags read in convert can be changed later through their setters.
 */
package com.zy.gamapp.ui.mine.recharge;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class GiftBagAdapter extends BaseQuickAdapter<RechargeResponse.GiftBagMember, BaseViewHolder> {
    /**
     * Read on every bind, but the layout was chosen only once in the constructor, so setBanner
     * changes the text logic and not the layout.
     */
    public boolean isBanner;

    public GiftBagAdapter() {
        this(false);
    }

    public GiftBagAdapter(boolean isBanner) {
        super(isBanner ? R.layout.item_recharge_gift_bag_banner : R.layout.item_recharge_gift_bag);
        this.isBanner = isBanner;
    }

    /**
     * Uses the given layout, with isBanner left false and brackets on.
     */
    public GiftBagAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RechargeResponse.GiftBagMember giftMember) {
        // Only the exact type "giveDiamond" is treated as diamonds; any other type takes the gift
        // branch.
        if (giftMember.getType().equals("giveDiamond")) {
            //钻石
            ImageLoader2.loadImageOverrideSize(holder.itemView, (ImageView) holder.getView(R.id.icon_iv), R.mipmap.zentetec_ic_charge_diamond);
            if (isBanner) {
                // In banner mode an empty reward clears the text.
                if (!TextUtils.isEmpty(giftMember.getFirstRechargeReward())) {
                    // For example a reward of 50 gives "赠送50钻石".
                    holder.setText(R.id.name_tv, "赠送" + giftMember.getFirstRechargeReward() + "钻石");
                } else {
                    holder.setText(R.id.name_tv, "");
                }
            } else {
                // For example a value of 100 gives "100钻石".
                holder.setText(R.id.name_tv, giftMember.getValue() + "钻石");

            }
        } else {
            //礼物
            ImageLoader2.loadImageOverrideSize(holder.itemView, (ImageView) holder.getView(R.id.icon_iv), giftMember.getImgUrl());
            String giftTitle = giftMember.getTitle();
            // The count is appended with no space, so title "Rose" with count "3" becomes
            // "Rosex3".
            if (!TextUtils.isEmpty(giftMember.getNum())) {
                giftTitle += "x" + giftMember.getNum();
            }
            holder.setText(R.id.name_tv, giftTitle);
        }
        // Only visibility depends on the expiry; the text below is set either way.
        if (!TextUtils.isEmpty(giftMember.getExpireDay())) {
            holder.setGone(R.id.validity_period_tv, false);
        } else {
            holder.setGone(R.id.validity_period_tv, true);
        }
        // For example an expiry of "7" shows "(7天)" with brackets or "7天" without.
        if (expireInBrackets) {
            holder.setText(R.id.validity_period_tv, "(" + giftMember.getExpireDay() + "天)");
        } else {
            holder.setText(R.id.validity_period_tv, giftMember.getExpireDay() + "天");
        }
    }

    /**
     * Defaults to bracketed validity text.
     */
    public boolean expireInBrackets = true;

    public void setExpireInBrackets(boolean expireInBrackets) {
        this.expireInBrackets = expireInBrackets;
    }
}
