package com.zy.gamapp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.PhotoInfo;
import com.zy.gamapp.utils.ImageLoader2;

/**
 * The thumbnail strip under a profile's photo banner: one thumbnail per banner item (a video shows
 * its cover), the one at the banner's position framed.
 */
public class UserDetailBannerIndicatorAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
    public int selectedPosition;

    public UserDetailBannerIndicatorAdapter() {
        super(R.layout.item_user_detail_banner_image);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PhotoInfo item) {
        String url = TextUtils.isEmpty(item.getTag()) ? item.getUrl() : item.getTag();
        ImageLoader2.loadRoundedCornersSimple(getContext(), url, (ImageView) helper.getView(R.id.imageView), 6);
        if (selectedPosition == helper.getBindingAdapterPosition()) {
            helper.setBackgroundResource(R.id.border_view, R.drawable.zentetec_bg_image_border1);
        } else {
            helper.setBackgroundResource(R.id.border_view, R.drawable.zentetec_bg_image_border2);
        }
    }

    /** Frames the thumbnail at this position. */
    public void setPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
