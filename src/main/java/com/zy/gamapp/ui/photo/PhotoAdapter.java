/*
 * A RecyclerView adapter for a photo grid. A null list entry shows as a camera tile, and every
 * other entry shows as a photo cell with a thumbnail, a selection badge and a GIF or video label.
 * The badge number is the photo's 1-based position in the shared
 * PhotoSelectionStore.selectedPhotos list. A full bind greys out unselected cells when the store
 * is full. A payload bind uses the canSelect flag instead and refreshes only the badge.
 */
package com.zy.gamapp.ui.photo;

import org.jetbrains.annotations.NotNull;

import selection.PhotoSelectionStore;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import com.huantansheng.easyphotos.utils.media.DurationUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.GlideKtxUtils;

import java.util.List;

public class PhotoAdapter extends BaseDelegateMultiAdapter<Photo, BaseViewHolder> implements LoadMoreModule {

    /**
     * View-type keys used both by the delegate's getItemType and by the layout registration, so
     * the two values must differ.
     */
    public static int TYPE_CAMERA = 0;
    public static int TYPE_PHOTO = 1;

    /**
     * Read only by the payload bind. When false, unselected cells get the disabled background
     * there; the full bind checks the store's count instead.
     */
    public boolean canSelect = true;

    public PhotoAdapter() {
        setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<Photo>() {
            @Override
            public int getItemType(@NotNull List<? extends Photo> list, int i) {
                // A null slot in the data list marks the camera entry, and any non-null Photo is a
                // photo cell.
                if (list.get(i) == null) {
                    return TYPE_CAMERA;
                } else {
                    return TYPE_PHOTO;
                }
            }
        });

        getMultiTypeDelegate()
                .addItemType(TYPE_CAMERA, R.layout.item_camera_easy_photos)
                .addItemType(TYPE_PHOTO, R.layout.item_rv_photos_easy_photos);

        // Registered so the child-click listener fires for the camera frame, the selector overlay
        // and the thumbnail.
        addChildClickViewIds(R.id.fl_camera, R.id.v_selector, R.id.iv_photo);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Photo item) {
        // The camera tile binds nothing, and item is null for it, so it must return before any
        // field of item is read.
        if (holder.getItemViewType() == TYPE_CAMERA) {
            return;
        }
        GlideKtxUtils.loadCornerImageFromView(getRecyclerView(), item.path, holder.getView(R.id.iv_photo), 8);
        if (item.selected) {
            holder.setBackgroundResource(R.id.tv_selector, R.drawable.bg_select_true_easy_photos);
        } else {
            // The disabled look appears only when the selected count equals maxCount exactly. For
            // example, with maxCount 9, nine selected photos greys out the rest, while eight does
            // not.
            if (PhotoSelectionStore.maxCount == PhotoSelectionStore.selectedPhotos.size()) {
                holder.setBackgroundResource(R.id.tv_selector, R.drawable.bg_select_false_unable_easy_photos);
            } else {
                holder.setBackgroundResource(R.id.tv_selector, R.drawable.bg_select_false_easy_photos);
            }
        }

        if (item.selected) {
            // Shows the 1-based selection order, so the third photo chosen shows "3".
            holder.setText(R.id.tv_selector, getSelectedIndex(item) + "");
        } else {
            holder.setText(R.id.tv_selector, "");
        }

        //操作gif和视频的情况
        boolean setText = false;
        String path = "";
        // Falls back to type when path is empty. The suffix test is case-sensitive, so only a
        // lowercase "gif" ending matches.
        if (!TextUtils.isEmpty(item.path)) {
            path = item.path;
        } else if (!TextUtils.isEmpty(item.type)) {
            path = item.type;
        }
        if (path.endsWith("gif")) {
            setText = true;
            holder.setVisible(R.id.tv_type, true);
            holder.setText(R.id.tv_type, "动图");
        } else if (item.type != null && item.type.contains("video")) {
            setText = true;
            holder.setVisible(R.id.tv_type, true);
            // 对时长进行格式化
            holder.setText(R.id.tv_type, DurationUtils.format(item.duration));
        }

        // View holders are recycled, so the label must be hidden again when a previous GIF or
        // video binding left it visible.
        if (!setText) {
            holder.setVisible(R.id.tv_type, setText);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Photo item, @NonNull List<?> payloads) {
        // Partial refresh for selection changes: it redraws only the selector background and
        // number, leaving the thumbnail and label untouched.
        super.convert(helper, item, payloads);
        //选择项发生变化
        if (item.selected) {
            helper.setBackgroundResource(R.id.tv_selector, R.drawable.bg_select_true_easy_photos);
        } else {
            // Here the disabled look depends on canSelect, not on the store count. Partial and
            // full binds match only while canSelect reflects whether the store is full.
            if (!canSelect) {
                helper.setBackgroundResource(R.id.tv_selector, R.drawable.bg_select_false_unable_easy_photos);
            } else {
                helper.setBackgroundResource(R.id.tv_selector, R.drawable.bg_select_false_easy_photos);
            }
        }

        if (item.selected) {
            helper.setText(R.id.tv_selector, getSelectedIndex(item) + "");
        } else {
            helper.setText(R.id.tv_selector, "");
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        // Delegates to the interface's default implementation, which supplies the adapter's
        // load-more module.
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }

    public int getSelectedIndex(Photo photo) {
        // indexOf matches by equality, so a photo not in the list gives -1 + 1 = 0.
        return PhotoSelectionStore.selectedPhotos.indexOf(photo) + 1;
    }
}
