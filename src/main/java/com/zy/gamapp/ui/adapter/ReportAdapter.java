/*
 * Lists report reasons with a single-choice marker: the row whose binding position equals
 * selectedPosition gets its select icon selected, and every other row has it cleared.
 */
package com.zy.gamapp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.ReportResponse;

public class ReportAdapter extends BaseQuickAdapter<ReportResponse.ReportBean, BaseViewHolder> {

    public int selectedPosition = -1;

    public ReportAdapter() {
        super(R.layout.item_report);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ReportResponse.ReportBean reportBean) {
        holder.setText(R.id.title_tv, reportBean.getTypeName());
        holder.getView(R.id.select_iv).setSelected(selectedPosition == holder.getBindingAdapterPosition());
    }

    /**
     * Only stores the index, and -1 selects none. The caller must notify the adapter before the
     * old and new rows redraw.
     */
    public void setPosition(int position) {
        this.selectedPosition = position;
    }
}
