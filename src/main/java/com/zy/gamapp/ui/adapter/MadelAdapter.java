/*
 * Shows a row of medal images, passing each untyped item as the image source to ImageLoader2
 * together with the row view.
 */
package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

public class MadelAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public MadelAdapter() {
        super(R.layout.item_madel);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object url) {
        ImageView icon = holder.getView(R.id.medal_iv);
        ImageLoader2.loadImage(holder.itemView,icon,url);
    }
}
