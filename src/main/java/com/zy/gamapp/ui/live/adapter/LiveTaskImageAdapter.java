/*
 * Shows each BannerBean's cover image in one banner page layout, turning the shimmer overlay on
 * for gif items and off for the rest. The optional corner radius is converted to pixels by
 * ViewInflater.toPixels; the one-argument constructor leaves it 0. Any animator held in the shared
 * field is stopped when the adapter leaves its RecyclerView.
 */
package com.zy.gamapp.ui.live.adapter;

import app.log.ViewInflater;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.view.ShimmerView;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

public class LiveTaskImageAdapter extends BannerAdapter<BannerBean, LiveTaskImageAdapter.ImageHolder> {

    public int cornerRadius;

    public ObjectAnimator animator;

    public void stopAnimator() {
        // Cancels only an animator that has started; an unstarted one is kept, and the field is
        // cleared after cancelling so repeated calls do nothing.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
            animator = null;
        }
    }

    public LiveTaskImageAdapter(List<BannerBean> list, int cornerRadius) {
        super(list);
        this.cornerRadius = (int) ViewInflater.toPixels(cornerRadius);
    }

    public LiveTaskImageAdapter(List<BannerBean> list) {
        super(list);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(ViewInflater.inflate(parent, R.layout.item_live_task_banner));
    }

    public final void prepareGifView(ImageView gifView) {

    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean data, final int position, int size) {
        if (data.isGif()) {
            prepareGifView(holder.image);
            // Both branches set visibility because holders are reused: a shimmer left visible by a
            // gif page would otherwise stay on a later non-gif page.
            holder.shimmerView.setVisibility(View.VISIBLE);
        } else {
            holder.shimmerView.setVisibility(View.GONE);
        }
        ImageLoader2.loadImage(holder.itemView, holder.image, data.getCoverImageUrl());
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ShimmerView shimmerView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            shimmerView = itemView.findViewById(R.id.shimmerView);
        }
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops any running animator once the RecyclerView no longer shows this adapter.
        stopAnimator();
    }
}
