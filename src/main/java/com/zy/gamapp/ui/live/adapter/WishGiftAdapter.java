package com.zy.gamapp.ui.live.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/**
 * The wish slots of LiveWishGiftDialog. In the anchor's edit modes (settingType 1 and 2) an empty
 * slot (giftId 0) offers "+" and a set one its count, thank text and delete; otherwise a slot shows
 * the wish's progress (usedNum/initNum), and a viewer may give its gift.
 */
public class WishGiftAdapter extends BaseQuickAdapter<LiveWishGiftResponse.LiveWishGiftRecordDto, BaseViewHolder> {
    private boolean anchor;
    private int settingType;

    public WishGiftAdapter() {
        super(R.layout.item_live_wish_gift);
        addChildClickViewIds(R.id.flAdd, R.id.itemView, R.id.tvTitle, R.id.tvAddTitle, R.id.ivDelete, R.id.btnDonor);
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LiveWishGiftResponse.LiveWishGiftRecordDto item) {
        boolean editing = settingType == 1 || settingType == 2;
        boolean empty = item.getGiftId() == 0;
        helper.setGone(R.id.flAdd, !(editing && empty));
        helper.setGone(R.id.itemView, empty);
        helper.setGone(R.id.ivDelete, !editing || empty);
        helper.setGone(R.id.btnDonor, anchor || editing || empty);
        boolean hasThanks = !TextUtils.isEmpty(item.getThankContent());
        helper.setGone(R.id.tvTitle, empty || !hasThanks);
        helper.setGone(R.id.tvAddTitle, !(editing && !empty && !hasThanks));
        if (empty) return;
        ImageLoader2.loadImage(helper.itemView, helper.getView(R.id.ivIcon), item.getGiftStaticImgUrl());
        helper.setText(R.id.tvGiftName, item.getGiftTitle());
        helper.setText(R.id.tvProgress, editing ? "x" + item.getInitNum() : item.getUsedNum() + "/" + item.getInitNum());
        helper.setText(R.id.tvTitle, item.getThankContent());
    }
}
