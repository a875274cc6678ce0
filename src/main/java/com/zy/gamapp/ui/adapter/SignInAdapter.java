/*
 * Lists daily sign-in tasks, each with a note, an icon and a day label taken from its adapter
 * position. A status-dependent background and signed mark show which days are signed.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class SignInAdapter extends BaseQuickAdapter<SignInResponse.DaySignTasksBean, BaseViewHolder> {

    public SignInAdapter() {
        super(R.layout.item_sing_in);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SignInResponse.DaySignTasksBean daySignTasksBean) {
        holder.setText(R.id.tv_msg, daySignTasksBean.getUserNote())
                .setText(R.id.tv_day, "第" + (holder.getAdapterPosition()+1) + "天");
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageLoader2.loadImage(holder.itemView,iv_icon, daySignTasksBean.getTaskIcon());
        // Status 5 uses the sign-in selector in its selected state and shows the signed mark.
        // Status 4 uses the same selector unselected. Any other status gets the default rounded
        // background, hides the mark and leaves the selected flag as the recycled view had it.
        if (daySignTasksBean.getStatus() == 5) {
            holder.setBackgroundResource(R.id.cl_view, R.drawable.zentetec_selector_sign_in);
            holder.setVisible(R.id.signed_iv, true);
            holder.getView(R.id.cl_view).setSelected(true);
        } else if (daySignTasksBean.getStatus() == 4) {
            holder.setBackgroundResource(R.id.cl_view, R.drawable.zentetec_selector_sign_in);
            holder.getView(R.id.cl_view).setSelected(false);
            holder.setVisible(R.id.signed_iv, false);
        } else {
            holder.setBackgroundResource(R.id.cl_view, R.drawable.zentetec_bg_sign_in_def_radius5);
            holder.setVisible(R.id.signed_iv, false);
            holder.setVisible(R.id.signed_iv, false);
        }
    }
}
