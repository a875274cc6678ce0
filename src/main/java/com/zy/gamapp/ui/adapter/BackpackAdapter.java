/*
 * Binds backpack props to list rows: name, "x" plus the usable count, value and expiry text. The
 * value appears only for the "gift" type and the expiry only when its text is non-empty. Items
 * that are not enabled are dimmed. Every visibility and alpha is set in both branches because rows
 * are recycled.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BackpackResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class BackpackAdapter extends BaseQuickAdapter<BackpackResponse.Backpack, BaseViewHolder> {

    public BackpackAdapter() {
        super(R.layout.item_backpack);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BackpackResponse.Backpack backpack) {
        holder.setText(R.id.tvPropsName, backpack.getName())
                .setText(R.id.tvPropsNumber, "x" + backpack.getEnableNum())
                .setText(R.id.tvPropsValue, "" + backpack.getValue())
                .setText(R.id.tvExpired, backpack.getExpireTimeStr());
        if (TextUtils.isEmpty(backpack.getExpireTimeStr())) {
            holder.setVisible(R.id.tvExpired, false);
        }else {
            holder.setVisible(R.id.tvExpired, true);
        }

        // equals is called on the type itself, so each item must have a non-null type.
        if (backpack.getType().equals("gift")) {
            holder.setVisible(R.id.tvPropsValue, true);
        } else {
            holder.setVisible(R.id.tvPropsValue, false);
        }
        ImageView avatar = (ImageView) holder.getView(R.id.ivPropsIcon);
        ImageLoader2.loadImage(holder.itemView, avatar, backpack.getStaticImgUrl());
        // Disabled items fade the icon to 0.3 and the texts to 0.45 or 0.2; enabled items restore
        // full opacity so a recycled dimmed row recovers.
        if (!backpack.isEnable()) {
            holder.getView(R.id.ivPropsIcon).setAlpha(0.3f);
            holder.getView(R.id.tvPropsName).setAlpha(0.45f);
            holder.getView(R.id.tvPropsNumber).setAlpha(0.2f);
            holder.getView(R.id.tvPropsValue).setAlpha(0.2f);
            holder.getView(R.id.tvExpired).setAlpha(0.2f);
        } else {
            holder.getView(R.id.ivPropsIcon).setAlpha(1.0f);
            holder.getView(R.id.tvPropsName).setAlpha(1.0f);
            holder.getView(R.id.tvPropsNumber).setAlpha(1.0f);
            holder.getView(R.id.tvPropsValue).setAlpha(1.0f);
            holder.getView(R.id.tvExpired).setAlpha(1.0f);
        }

    }

    /**
     * Same binding with a caller-supplied row layout, which must contain every view id used in
     * convert.
     */
    public BackpackAdapter(int layoutResId) {
        super(layoutResId);
    }
}
