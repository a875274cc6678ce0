/*
 * Fills each row of the guard list from one GuardListBean: the nickname, closeness level name and
 * lovers'-day text go into three text views, and the avatar is loaded as a circle.
 */
package com.zy.gamapp.ui.home.guard;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GuardResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class GuardAdapter extends BaseQuickAdapter<GuardResponse.GuardListBean, BaseViewHolder> {
    public GuardAdapter() {
        super(R.layout.item_guard_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, GuardResponse.GuardListBean guardListBean) {
        baseViewHolder.setText(R.id.user_name_tv, guardListBean.getNickName())
                .setText(R.id.level_tv,guardListBean.getCloseNumName())
                .setText(R.id.in_love_days_tv,guardListBean.getLoversDayDesc());
        // The image load is tied to the row's itemView rather than a context, and the cast expects
        // head_iv to be an ImageView.
        ImageLoader2.loadCircle(baseViewHolder.itemView,(ImageView) baseViewHolder.getView(R.id.head_iv),guardListBean.getHeadImgUrl());
    }
}
