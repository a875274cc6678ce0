/*
 * Shows selectable labels by name, in one of two looks fixed by the constructor's style, and marks
 * each row selected from the label's own select flag.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LabelBean;

public class LabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {
    public int labelStyle;

    public LabelAdapter(int labelStyle) {
        super(R.layout.item_label);
        this.labelStyle = labelStyle;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.tv_label, item.getLabelName());
        TextView label = (TextView) helper.getView(R.id.tv_label);

        // Style 1 uses the plain selector background and text colors; any other value uses the
        // like variants.
        if (labelStyle == 1){
            helper.setBackgroundResource(R.id.tv_label,R.drawable.zentetec_selector_item_label_bg);
            label.setTextColor(getContext().getResources().getColorStateList(R.color.item_select_label_text));

        }else {
            helper.setBackgroundResource(R.id.tv_label,R.drawable.zentetec_selector_item_label_like_bg);
            label.setTextColor(getContext().getResources().getColorStateList(R.color.item_select_label_like_text));
        }
        // Selecting the item view also selects its children, so the selector background and color
        // state list on tv_label switch with it; both branches set the state because holders are
        // reused.
        if (item.isSelect()) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }
    }
}
