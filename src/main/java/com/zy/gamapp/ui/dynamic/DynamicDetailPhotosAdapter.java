package com.zy.gamapp.ui.dynamic;

import app.log.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

/**
 * The moment detail's photo banner: one page a photo, each holding its picture in R.id.image, the
 * view the banner's click opens the full-screen viewer from.
 */
public class DynamicDetailPhotosAdapter extends BannerAdapter<PhotoInfo, DynamicDetailPhotosAdapter.ImageHolder> {

    public DynamicDetailPhotosAdapter(List<PhotoInfo> list) {
        super(list);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageHolder holder = new ImageHolder(ViewInflater.inflate(parent, R.layout.banner_image));
        holder.imageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return holder;
    }

    @Override
    public void onBindView(ImageHolder holder, PhotoInfo data, int position, int size) {
        ImageLoader2.loadImage(holder.imageView, holder.imageView, data.getUrl());
    }
}
