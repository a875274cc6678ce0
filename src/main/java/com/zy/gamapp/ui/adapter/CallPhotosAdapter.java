/*
 * Banner adapter that shows one full-size, center-cropped photo per PhotoInfo, loaded from its
 * URL.
 */
package com.zy.gamapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.ui.dynamic.PhotoInfo;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

public class CallPhotosAdapter extends BannerAdapter<PhotoInfo, CallPhotosAdapter.ImageHolder> {


    public CallPhotosAdapter(List<PhotoInfo> dataList) {
        super(dataList);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder's view is built in code rather than inflated: an ImageView that fills the
        // banner page.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The cast holds because onCreateHolder always passes an ImageView.
            image = (ImageView) view;
        }
    }

    @Override
    public void onBindView(ImageHolder holder, PhotoInfo data, int position, int size) {
        // The item view and the image are the same view here, so it is passed twice.
        ImageLoader2.loadImage(holder.image, holder.image,data.getUrl());
    }
}
