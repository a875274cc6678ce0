/*
 * Renders the bottom strip of selected photo thumbnails and draws a highlight border on the item
 * at selectedPosition, with a plain border on all others.
 */
package com.zy.gamapp.ui.photo;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

public class PhotoSelectAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    /**
     * Adapter index of the highlighted thumbnail; -1 or any index outside the list highlights
     * none.
     */
    public int selectedPosition;

    public PhotoSelectAdapter() {
        super(R.layout.item_user_detail_banner_image);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Photo item) {
        ImageLoader2.loadRoundedCornersSimple(getContext(), item.path, (ImageView) helper.getView(R.id.imageView), 6);
        if (selectedPosition == helper.getBindingAdapterPosition()) {
            helper.setBackgroundResource(R.id.border_view, R.drawable.zentetec_bg_image_border1);
        } else {
            helper.setBackgroundResource(R.id.border_view, R.drawable.zentetec_bg_image_border2);
        }
    }

    /**
     * Rebinds the whole list, because both the old and the new highlight must be redrawn.
     */
    public void setPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
