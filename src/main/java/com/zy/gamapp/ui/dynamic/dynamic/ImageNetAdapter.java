/*
 * Banner adapter that draws each BannerBean as a full-size ImageView. A non-zero drawable resource
 * wins over the cover URL, and the URL is loaded with Glide only when it is not empty.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.model.responseBean.BannerBean;

import java.util.List;

/** Banner pages of images: each page shows its banner's drawable, or else its cover image url. */
public class ImageNetAdapter extends BannerAdapter<BannerBean, ImageNetAdapter.ImageHolder> {

    public ImageNetAdapter(List<BannerBean> data) {
        super(data);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page view is built in code and fills the page; FIT_CENTER keeps the whole image
        // visible without cropping.
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(image);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean data, int position, int size) {
        // When imageRes is 0 and the cover URL is empty, nothing is set, so the reused ImageView
        // keeps whatever it showed last.
        if (data.imageRes != 0) {
            holder.image.setImageResource(data.imageRes);
        } else if (!TextUtils.isEmpty(data.getCoverImageUrl())) {
            Glide.with(holder.image).load(data.getCoverImageUrl()).into(holder.image);
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(@NonNull ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
