/*
 * Binds picked photos to thumbnail cells and a null entry to the add tile; the screen takes delete
 * and add taps as child clicks.
 */
package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zy.gamapp.R;

/**
 * The photos picked for a new moment, each with a delete button; a null item is the "add" tile
 * (add_iv).
 */
public class DynamicPublishPhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    public DynamicPublishPhotoAdapter() {
        super(R.layout.item_dynamic_publish_photo);
        addChildClickViewIds(R.id.delete_iv, R.id.add_iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Photo item) {
        ImageView photo = holder.getView(R.id.iv_photo);
        // All three visibilities are set on every bind because holders are recycled between photo
        // cells and the add tile.
        holder.setGone(R.id.delete_iv, item == null);
        holder.setGone(R.id.iv_photo, item == null);
        holder.setGone(R.id.add_iv, item != null);
        if (item != null) {
            // Loads the content uri when present, else the file path.
            Glide.with(photo).load(item.uri != null ? item.uri : item.path).centerCrop().into(photo);
        }
    }
}
