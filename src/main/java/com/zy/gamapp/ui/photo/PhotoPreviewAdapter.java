package com.zy.gamapp.ui.photo;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zy.gamapp.R;

/**
 * The pages of the photo preview: one full-size photo (or video frame with a play mark) per page;
 * a tap on the photo is reported to the action callback.
 */
public class PhotoPreviewAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    /** Told when the shown photo is tapped. */
    public interface ActionCallback {
        void onPhotoTap();
    }

    private ActionCallback actionCallback;

    public PhotoPreviewAdapter() {
        super(R.layout.item_preview_photo);
        addChildClickViewIds(R.id.iv_play);
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Photo item) {
        ImageView photo = holder.getView(R.id.iv_photo);
        Glide.with(photo).load(item.uri != null ? item.uri : item.path).fitCenter().into(photo);
        holder.setGone(R.id.iv_play, item.type == null || !item.type.contains("video"));
        photo.setOnClickListener(v -> {
            if (actionCallback != null) {
                actionCallback.onPhotoTap();
            }
        });
    }
}
