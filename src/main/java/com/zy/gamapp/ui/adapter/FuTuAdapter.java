package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.FuTuBean;
import com.zy.gamapp.R;

/**
 * The rewards of a FuTu notice, each shown as its image with its name under it.
 */
public class FuTuAdapter extends BaseQuickAdapter<FuTuBean, BaseViewHolder> {
    public FuTuAdapter() {
        super(R.layout.item_futu);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FuTuBean bean) {
        holder.setText(R.id.name_tv, bean.getName());
        Glide.with(getContext()).load(bean.getImgUrl()).into((ImageView) holder.getView(R.id.img_iv));
    }
}
