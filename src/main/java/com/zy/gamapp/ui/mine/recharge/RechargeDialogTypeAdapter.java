/*
 * Binds payment methods for a dialog list: each row shows a name, plus an icon and an activity
 * image loaded through ImageLoader2, on a checked or unchecked background. selectedPosition
 * decides which row is checked; setPosition only stores it, so a change shows once rows are bound
 * again.
 */
package com.zy.gamapp.ui.mine.recharge;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class RechargeDialogTypeAdapter extends BaseQuickAdapter<RechargeResponse.RechargeTypeListBean, BaseViewHolder> {

    public int selectedPosition = -1;

    public RechargeDialogTypeAdapter() {
        super(R.layout.item_dialog_recharge_type);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, RechargeResponse.RechargeTypeListBean bean) {
        ImageView iconIV = baseViewHolder.getView(R.id.icon_iv);
        ImageView reduceMoneyIV = baseViewHolder.getView(R.id.reduce_money_iv);
        TextView nameTV = baseViewHolder.getView(R.id.name_tv);

        nameTV.setText(bean.getName());
        ImageLoader2.loadImage(baseViewHolder.itemView, iconIV, bean.getIcon());
        ImageLoader2.loadImage(baseViewHolder.itemView, reduceMoneyIV, bean.getActivityContent());
        // Compared with the holder's binding position, so the starting -1 leaves every row
        // unchecked.
        if (selectedPosition == baseViewHolder.getBindingAdapterPosition()){
            baseViewHolder.itemView.setBackgroundResource(R.drawable.zentetec_bg_recharge_checked_item_dialog);
        }else {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.zentetec_bg_recharge_unchecked_item_dialog);
        }
    }

    public void setPosition(int position) {
        selectedPosition = position;
    }
}
