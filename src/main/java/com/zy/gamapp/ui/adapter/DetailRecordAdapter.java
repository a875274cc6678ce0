package com.zy.gamapp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;

/**
 * Rows of the balance detail list: what changed the balance, when, and by how much; pages are
 * appended through the load-more module.
 */
public class DetailRecordAdapter extends BaseQuickAdapter<DetailRecordResponse.DetailBean, BaseViewHolder> implements LoadMoreModule {

    public DetailRecordAdapter() {
        super(R.layout.item_detail_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DetailRecordResponse.DetailBean item) {
        holder.setText(R.id.tv_source_desc, item.getSourceDesc());
        holder.setText(R.id.tv_create_time, item.getCreateTime());
        holder.setText(R.id.tv_change_value, item.getChangeValue());
    }
}
