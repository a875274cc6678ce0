/*
 * Centered popup listing gifts in a three-column grid; tapping one hands it to the listener and
 * closes the popup. Gifts given before creation are kept in the field and loaded in onCreate;
 * gifts given later go straight to the adapter. Without a listener, taps do nothing and the popup
 * stays open.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class RewardGiftDialog extends CenterPopupView {
    public RewardGiftAdapter adapter;
    /**
     * Starts as an empty list, so onCreate can hand it to the adapter even if setGiftData was
     * never called.
     */
    public List<GiftListBean> gifts = new ArrayList<>();
    public GiftSelectListener listener;

    public RewardGiftDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialogs_reward_gift;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView rcvRewardGift = findViewById(R.id.rcvRewardGift);
        rcvRewardGift.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new RewardGiftAdapter();
        rcvRewardGift.setAdapter(adapter);
        adapter.setList(gifts);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Both the listener and the adapter are needed, and position indexes the adapter's current
        // data.
        if (listener != null && this.adapter != null) {
            GiftListBean giftSelected = this.adapter.getData().get(position);
            listener.onGiftSelected(giftSelected);
            dismiss();
        }
    }

    public void setGiftData(List<GiftListBean> gift) {
        this.gifts = gift;
        // After creation, a null or empty list only replaces the field, so the grid keeps showing
        // the previous gifts.
        if (gifts != null && gifts.size() > 0 && adapter != null) {
            adapter.setList(gifts);
        }
    }

    public static class RewardGiftAdapter extends BaseQuickAdapter<GiftListBean, BaseViewHolder> {
        public RewardGiftAdapter() {
            super(R.layout.item_gift_reward);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, GiftListBean item) {
            // The diamond value is appended to "" to make the text, and the image is loaded into
            // the tvGift view.
            helper.setText(R.id.tvBalance, item.getDiamond() + "");
            ImageLoader2.loadImage(helper.itemView, helper.getView(R.id.tvGift), item.getStaticImgUrl());
        }
    }

    public void setOnRewardGiftClickListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public interface GiftSelectListener {
        void onGiftSelected(GiftListBean gift);
    }
}
