package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Grid of gif emojis: each cell (the item layout's root image) shows the emoji's picture. */
public class FaceGVAdapter extends BaseQuickAdapter<Emoji, BaseViewHolder> {

    public FaceGVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Emoji item) {
        ImageView image = (ImageView) holder.itemView;
        Glide.with(image).load(item.getImageUrl()).into(image);
    }
}
