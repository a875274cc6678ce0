package com.zy.gamapp.ui.chat.greet;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.R;

import java.util.List;

/**
 * Greeting texts of the quick-greet sheet: the text and its review state per row, the checked row in
 * the accent colour.
 */
public class GreetWordsAdapter extends BaseQuickAdapter<FastMessageBean, BaseViewHolder> {

    static final int CHECKED_COLOR = Color.parseColor("#F22F60");

    private int normalColor = Color.BLACK;

    public GreetWordsAdapter() {
        super(R.layout.item_greet_word);
    }

    /** Review state as the sheet's toasts name it: 0 under review, 2 rejected, 1 (usable) shows nothing. */
    static String statusText(int status) {
        if (status == 0) {
            return "审核中";
        }
        return status == 2 ? "审核不通过" : "";
    }

    public void setNormalColor(String color) {
        normalColor = Color.parseColor(color);
        notifyDataSetChanged();
    }

    /** Redraws the row holding the given item after its check flag changed. */
    public void refreshCheckState(FastMessageBean item) {
        int index = getData().indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index + getHeaderLayoutCount(), "check");
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FastMessageBean item) {
        holder.setText(R.id.name_tv, item.getMessageContent());
        holder.setText(R.id.status_tv, statusText(item.getStatus()));
        holder.setTextColor(R.id.name_tv, item.isCheck() ? CHECKED_COLOR : normalColor);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FastMessageBean item, @NonNull List<?> payloads) {
        holder.setTextColor(R.id.name_tv, item.isCheck() ? CHECKED_COLOR : normalColor);
    }
}
