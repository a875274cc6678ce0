/*
 * Lists the users who sent gifts on a post, showing each sender's round avatar, gender icon, age,
 * nickname, gift count and an official badge.
 */
package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.DynamicDetailResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class MomentGiftAdapter extends BaseQuickAdapter<DynamicDetailResponse.MomentGift, BaseViewHolder> {

    public MomentGiftAdapter() {
        super(R.layout.item_moment_gift);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DynamicDetailResponse.MomentGift item) {
        ImageLoader2.loadCircle(holder.itemView, (ImageView) holder.getView(R.id.head_iv), item.getFromUserHeadImg());
        holder.setText(R.id.age_tv, item.getFromUserAge());
        // Gender 1 picks the male icon; any other value picks the female one.
        holder.setImageResource(R.id.sex_iv, item.getFromUserGender() == 1 ? R.drawable.zentetec_select_man_sex : R.drawable.zentetec_select_women_sex);
        holder.setText(R.id.age_tv, item.getFromUserAge());
        holder.setText(R.id.nickname_tv, item.getFromUserNickName());
        // %d needs an integer gift count, or String.format throws
        // IllegalFormatConversionException.
        holder.setText(R.id.gift_tv, String.format("送出%d个礼物", item.getGiftNum()));
        // The official badge is gone when the flag is 0 and shown for any other value.
        holder.setGone(R.id.iv_official, item.getFromUserOfficialAccount() == 0);
    }
}
