/*
 * Binds payment methods for the main recharge screen: each row shows a name, plus an icon and an
 * activity image loaded through ImageLoader2. The selected row keeps its icon's colours and black
 * text; every other row gets a greyscale icon and grey text. setPosition only stores the index, so
 * rows change their look once they are bound again.
 */
package com.zy.gamapp.ui.mine.recharge;

import org.jetbrains.annotations.NotNull;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class RechargeTypeAdapter extends BaseQuickAdapter<RechargeResponse.RechargeTypeListBean, BaseViewHolder> {

    public int selectedPosition = -1;

    public RechargeTypeAdapter() {
        super(R.layout.item_recharge_type);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, RechargeResponse.RechargeTypeListBean bean) {
        ImageView iconIV = baseViewHolder.getView(R.id.icon_iv);
        ImageView reduceMoneyIV = baseViewHolder.getView(R.id.reduce_money_iv);
        TextView nameTV = baseViewHolder.getView(R.id.name_tv);

        nameTV.setText(bean.getName());
        ImageLoader2.loadImage(baseViewHolder.itemView, iconIV, bean.getIcon());
        ImageLoader2.loadImage(baseViewHolder.itemView, reduceMoneyIV, bean.getActivityContent());
        // A saturation of 1 leaves colours as they are and 0 turns them grey; both branches set a
        // filter, so a reused holder never keeps the other row's state.
        if (selectedPosition == baseViewHolder.getBindingAdapterPosition()) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(1f);
            iconIV.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            nameTV.setTextColor(Color.BLACK);
        } else {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            iconIV.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            nameTV.setTextColor(Color.GRAY);
        }
    }

    public void setPosition(int position) {
        selectedPosition = position;
    }
}
