package com.zy.gamapp.ui.mine.vip;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.VipResponse;

/**
 * VIP plans to pick from; a tap on a plan comes as a child click, and the picked plan (until one
 * is picked: the plan marked default) is highlighted.
 */
public class BuyVipAdapter extends BaseQuickAdapter<VipResponse.VipPriceConfig, BaseViewHolder> {

    private int position = -1;

    public BuyVipAdapter() {
        super(R.layout.item_buy_vip);
        addChildClickViewIds(R.id.item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VipResponse.VipPriceConfig item) {
        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.price_tv, "¥" + item.getSellingPrice());
        holder.setText(R.id.diamond_tv, "送" + item.getRewardDiamond() + "钻石");
        boolean selected = position < 0 ? item.getIsDefault() == 1 : holder.getBindingAdapterPosition() == position;
        holder.setBackgroundColor(R.id.item_layout, selected ? Color.parseColor("#FFDC9C") : Color.parseColor("#F5F5F5"));
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
