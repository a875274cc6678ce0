/*
 * Shows up to four recommended users from call records with avatar, nickname, age and an online
 * marker. Taps on a row's call button are reported through the child-click listener.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.CallRecordResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class CallRecommendAdapter extends BaseQuickAdapter<CallRecordResponse.CallRecord, BaseViewHolder> {
    public CallRecommendAdapter() {
        super(R.layout.item_call_recommend);
        // Makes taps on the call button reach the adapter's child-click listener.
        addChildClickViewIds(R.id.call_tv);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CallRecordResponse.CallRecord item) {
        ImageLoader2.loadImage(holder.itemView, (ImageView) holder.getView(R.id.head_img), item.getHeadImgUrl());
        holder.setText(R.id.user_name_tv, item.getNickName());
        if (item.getIsOnline() == 1) {
            // isOnline 1 is online: the icon shows for users who are online and is hidden for
            // the rest.
            holder.setGone(R.id.online_img, false);
        } else {
            holder.setGone(R.id.online_img, true);
        }
        holder.setText(R.id.tv_age, item.getAge());
    }

    @Override
    public int getItemCount() {
        // Caps the displayed rows at four, e.g. 7 records show 4 rows and 3 records show 3; items
        // past the fourth are never bound.
        int count;
        if (getData().size() > 4) {
            count = 4;
        } else {
            count = getData() == null ? 0 : getData().size();
        }
        return count;
    }
}
