package com.zy.gamapp.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/** The viewers who gave to a wish (LiveRoomDonorListDialog); a row's avatar opens the giver's card */
public class LiveDonorAdapter extends BaseQuickAdapter<LiveWishGiftResponse.WishDonor, BaseViewHolder> implements LoadMoreModule {
    private boolean complete;

    public LiveDonorAdapter() {
        super(R.layout.item_live_donor);
        addChildClickViewIds(R.id.ivHead);
    }

    /** Whether the wish is reached: the givers are then thanked rather than counted on */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LiveWishGiftResponse.WishDonor item) {
        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.ivHead), item.getHeadImgUrl());
        helper.setText(R.id.tvName, item.getNickName());
        helper.setText(R.id.tvNum, (complete ? "已助力 x" : "助力 x") + item.getGiftNum());
    }
}
