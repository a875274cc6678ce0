/*
 * Adapter for the album picker list. Each row shows an album's cover, name and photo count, plus a
 * check mark on the row whose adapter position equals selectedPosition.
 */
package com.zy.gamapp.ui.photo;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.GlideKtxUtils;

public class PhotoAlbumItemAdapter extends BaseQuickAdapter<AlbumItem, BaseViewHolder> {
    public PhotoAlbumItemAdapter() {
        super(R.layout.item_dialog_album_items_easy_photos);
    }

    /**
     * Starts at 0, so the first row is marked until setSelectedPosition is called.
     */
    public int selectedPosition;

    @Override
    public void convert(@NonNull BaseViewHolder holder, AlbumItem item) {
        GlideKtxUtils.loadCornerImageFromView(getRecyclerView(),item.coverImageUri, holder.getView(R.id.iv_album_cover),8);
        holder.setText(R.id.tv_album_name, item.name)
                .setText(R.id.tv_album_photos_count, item.photos.size() + "");

        // Both branches set visibility, so a recycled row never keeps a stale check mark.
        if(selectedPosition == holder.getBindingAdapterPosition()){
            holder.setVisible(R.id.iv_selected,true);
        }else{
            holder.setVisible(R.id.iv_selected,false);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds both the previously marked row and the new one, so the old mark
        // clears.
        notifyDataSetChanged();
    }
}
