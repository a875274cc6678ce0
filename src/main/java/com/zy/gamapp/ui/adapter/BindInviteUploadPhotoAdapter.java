/*
 * Grid adapter for the photos picked for an invite binding. A null list entry is rendered as the
 * "add" cell and any other entry as a photo cell with a delete control. Clicks on the add cell,
 * the photo and the delete icon are reported through the adapter's child-click listener.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

public class BindInviteUploadPhotoAdapter extends BaseDelegateMultiAdapter<Photo, BaseViewHolder> {
    /**
     * Type codes returned by the delegate and paired with their layouts below.
     */
    public static int ITEM_ADD = 0;
    public static int ITEM_PHOTO = 1;

    public BindInviteUploadPhotoAdapter() {
        //绑定多布局
        setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<Photo>() {
            @Override
            public int getItemType(@NotNull List<? extends Photo> data, int position) {
                // A null slot in the data marks where the add button goes, e.g. a list of [photo,
                // photo, null] shows two photos followed by the add cell.
                if (data.get(position) == null) {
                    return ITEM_ADD;
                }else {
                    return ITEM_PHOTO;
                }
            }

        });
        //绑定对应类型的layoutResId
        getMultiTypeDelegate()
                .addItemType(ITEM_ADD, R.layout.item_bind_invite_upload_photo_add)
                .addItemType(ITEM_PHOTO, R.layout.item_bind_invite_upload_photo)  ;
        // Registers these ids so the child-click listener receives taps on delete, add and the
        // photo itself.
        addChildClickViewIds(R.id.delete_iv,R.id.add_photo_fl,R.id.iv_photo);
    }




    @Override
    public void convert(@NonNull BaseViewHolder holder, Photo item) {
        // The add cell has nothing to bind.
        if (holder.getItemViewType()==ITEM_ADD){
            return;
        }
        if (item!=null) {
            // Only photos with a non-empty path are loaded, with rounded corners of 10.
            if (!TextUtils.isEmpty(item.path)) {
                ImageView imageView = holder.getView(R.id.iv_photo);
                ImageLoader2.loadRoundedCorners(getContext(), item.path, imageView, 10);
            }
        }
    }
}
