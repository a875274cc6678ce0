/*
 * Shows photo album items as images with rounded corners, plus a mask and a label that reflect
 * each photo's verification state. The delete icon is registered so the host can handle its taps
 * through the child-click listener.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.PhotoAlbumResponse;
import com.zy.gamapp.utils.DensityUtils;
import com.zy.gamapp.utils.ImageLoader2;

public class PhotoAlbumAdapter extends BaseQuickAdapter<PhotoAlbumResponse.PhotoAlbum, BaseViewHolder> {

    public PhotoAlbumAdapter() {
        super(R.layout.item_my_photo);
        // Registering delete_iv routes its taps to the adapter's item child click listener rather
        // than the item click.
        addChildClickViewIds(R.id.delete_iv);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PhotoAlbumResponse.PhotoAlbum item) {
        ImageView img = holder.getView(R.id.photo_iv);
        ImageLoader2.loadTransformed(holder.itemView, item.getImageUrl(),img, DensityUtils.dpToPx(5));
        String state = "";
        // Value 1 hides the mask and leaves the label empty, while 2 and 3 show the mask with a
        // review label. Any other value leaves the mask as the recycled view had it and clears the
        // label.
        switch (item.getVerifyState()){
            case "1":
                holder.setVisible(R.id.photo_mask,false);
                break;
            case "2":
                holder.setVisible(R.id.photo_mask,true);
                state = "审核中";
                break;
            case "3":
                holder.setVisible(R.id.photo_mask,true);
                state = "审核不通过";
                break;
        }
        holder.setText(R.id.apply_state,state);
    }

}
