/*
 * Feeds a banner carousel with one image per BannerBean. The cover URL is used when present,
 * otherwise the bean's imageRes. Images are rounded only when a corner radius was given, and a dot
 * is shown for entries whose gift interaction state is 1.
 */
package com.zy.gamapp.ui;

import app.log.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ImageBannerAdapter extends BannerAdapter<BannerBean, ImageBannerAdapter.ImageHolder> {

    /**
     * Radius in pixels; stays 0 with the single-argument constructor, which selects plain loading
     * without rounding.
     */
    public int cornerRadius;

    public ImageBannerAdapter(List<BannerBean> mDatas) {
        super(mDatas);
    }


    public ImageBannerAdapter(List<BannerBean> mDatas, int cornerRadius) {
        super(mDatas);
        // The radius arrives in dp and is stored in px, e.g. 8 dp on a density-2 screen becomes 16
        // px.
        this.cornerRadius = AutoSizeUtils.dp2px(App.getAppContext(), cornerRadius);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent,R.layout.banner_image);
        return new ImageHolder(view);
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView dotView; // 礼物小圆点

        public ImageHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            dotView = view.findViewById(R.id.tv_dot);

        }
    }


    @Override
    public void onBindView(ImageHolder holder, BannerBean data, int position, int size) {
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // This cast needs the image's parent to be a ConstraintLayout in banner_image; any other
        // parent throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lp;
        holder.image.setLayoutParams(layoutParams);
        // A positive radius loads through Glide with a RoundedCorners transform and a loading
        // placeholder; zero uses ImageLoader2's default loading.
        if (cornerRadius > 0) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius));
            Glide.with(holder.image.getContext())
                    .load(ImageLoader2.resolveHeadUrl(StringUtils.isEmpty(data.getCoverImageUrl()) ? data.imageRes : data.getCoverImageUrl()))
                    .placeholder(R.mipmap.zentetec_ic_loading).apply(requestOptions).into(holder.image);
        } else {
            ImageLoader2.loadImage(holder.itemView, holder.image, StringUtils.isEmpty(data.getCoverImageUrl()) ? data.imageRes : data.getCoverImageUrl());
        }
            // The dot shows only for a non-null state equal to 1. The else branch resets it
            // because banner holders are reused across items.
            if (data.getGiftInteractState()!=null && data.getGiftInteractState()==1) {
                holder.dotView.setVisibility(View.VISIBLE);
            }else {
                holder.dotView.setVisibility(View.GONE);
            }

    }
}
