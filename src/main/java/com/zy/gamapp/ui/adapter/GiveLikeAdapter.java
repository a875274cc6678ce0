/*
 * Binds one liker per row: the avatar loads circle-cropped through Glide, the text fields come
 * straight from the bean, and gender and the official flag pick an icon and the badge's
 * visibility; the load-more module lets the screen append further pages.
 */
package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.DynamicDetailResponse;

/**
 * The users who liked a moment (paged): head, nickname, gender and age.
 */
public class GiveLikeAdapter extends BaseQuickAdapter<DynamicDetailResponse.MomentLike, BaseViewHolder> implements LoadMoreModule {

    public GiveLikeAdapter() {
        super(R.layout.item_give_like);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicDetailResponse.MomentLike item) {
        ImageView head = holder.getView(R.id.head_iv);
        Glide.with(head).load(item.getHeadImgUrl()).apply(RequestOptions.circleCropTransform()).into(head);
        holder.setText(R.id.nickname_tv, item.getNickName());
        holder.setText(R.id.age_tv, item.getAge());
        // Gender 1 picks the man icon; any other value picks the woman icon.
        holder.setImageResource(R.id.sex_iv, item.getFromUserGender() == 1 ? R.drawable.zentetec_select_man_sex : R.drawable.zentetec_select_women_sex);
        // The official badge hides only for exactly 0.
        holder.setGone(R.id.iv_official, item.getOfficialAccount() == 0);
    }
}
