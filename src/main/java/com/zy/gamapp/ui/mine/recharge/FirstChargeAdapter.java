/*
 * Binds one gift bag row: an original-price line, a horizontal nested list of the bag's members
 * drawn by GiftBagAdapter, and a buy button whose look and label depend on whether the bag was
 * already bought. Each bind creates a fresh inner adapter and resets the inner list's spacing.
 * Taps on the buy button are registered as child clicks, so the screen using this adapter handles
 * the purchase through its child-click listener.
 */
package com.zy.gamapp.ui.mine.recharge;

import org.jetbrains.annotations.NotNull;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.RechargeResponse;

public class FirstChargeAdapter extends BaseQuickAdapter<RechargeResponse.GiftBagListBean, BaseViewHolder> {
    /**
     * Replaced on every bind, so it only ever refers to the inner adapter of the most recently
     * bound row.
     */
    public GiftBagAdapter giftBagAdapter;

    public FirstChargeAdapter() {
        super(R.layout.item_first_chage);
        // Registers the buy button so its taps reach the item child-click listener rather than the
        // row click.
        addChildClickViewIds(R.id.buy_btn);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RechargeResponse.GiftBagListBean giftBagListBean) {
        // Concatenates value and tips directly; for example a value of 30 with empty tips gives
        // "原价30元".
        holder.setText(R.id.original_price_tv, "原价" + giftBagListBean.getValue() + "元" + giftBagListBean.getTips());
        RecyclerView recyclerView = holder.getView(R.id.gift_bag_rcv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // A new inner adapter per bind, so a recycled row never shows the previous bag's members.
        giftBagAdapter = new GiftBagAdapter();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(giftBagAdapter);
        // A recycled holder keeps its decorations, so any earlier one is removed before the 6dp
        // gap decoration is added again.
        while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // No gap before the first member, and a 6 dp left gap, converted to pixels, before
                // every later one.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = ConvertUtils.dp2px(6);
                }
            }
        });

        giftBagAdapter.setList(giftBagListBean.getGiftBagMembers());
        // A bought bag gets the other background and a fixed label, while an unbought one shows
        // its price, for example a price of 6 gives "6元购买".
        if (giftBagListBean.isAlreadyRecharged()) {
            holder.setBackgroundResource(R.id.buy_btn, R.mipmap.zentetec_ic_buy_nor);
            holder.setText(R.id.buy_btn, "已购买");
        } else {
            holder.setBackgroundResource(R.id.buy_btn, R.mipmap.zentetec_ic_buy_en);
            holder.setText(R.id.buy_btn, giftBagListBean.getRechargePrice() + "元购买");
        }
    }
}
