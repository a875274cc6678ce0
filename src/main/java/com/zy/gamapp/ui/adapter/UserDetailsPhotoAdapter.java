package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.R;

/**
 * The row of moment thumbnails on a user's profile: the first picture of a picture moment (type
 * "1"), the cover of any other (video) moment.
 */
public class UserDetailsPhotoAdapter extends BaseQuickAdapter<MomentData, BaseViewHolder> {

    public UserDetailsPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MomentData item) {
        String thumb = "1".equals(item.getMomentType())
                ? (item.getUrl() != null && !item.getUrl().isEmpty() ? item.getUrl().get(0) : null)
                : item.getVideoCoverUrl();
        Glide.with(getContext()).load(thumb).into((ImageView) holder.getView(R.id.iv_img));
    }
}
