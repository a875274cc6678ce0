/*
 * Binds a list of image URL strings to photo cells, loading each one as an image with 8 dp rounded
 * corners and reporting taps on the photo view as child clicks.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class IMPhotoAblumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IMPhotoAblumAdapter() {
        super(R.layout.item_im_ablum_photo);
        addChildClickViewIds(R.id.photo_iv);
    }

    @Override
    public int getItemCount() {
        if (getData() == null || getData().isEmpty())
            return 0;
        // Fewer than three URLs shows no cells at all, and more than six shows only the first six.
        // For example, 2 URLs give 0 cells, 4 give 4 and 8 give 6.
        if (getData().size() < 3)
            return 0;
        if (getData().size() > 6)
            return 6;
        return getData().size();
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
        GlideEngine.loadRoundImg(s, baseViewHolder.getView(R.id.photo_iv), AutoSizeUtils.dp2px(getContext(), 8));
    }
}
