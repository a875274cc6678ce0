/*
 * Binds memorial days to rows that show each day's name, its date and how far away it is, and
 * marks anniversary rows as selected on the item view.
 */
package com.zy.gamapp.ui.home.guard;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.MemorialResponse;

public class MemorialAdapter extends BaseQuickAdapter<MemorialResponse.MemorialDay, BaseViewHolder> {

    public MemorialAdapter() {
        super(R.layout.item_memorial_day);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MemorialResponse.MemorialDay item) {
        holder.setText(R.id.day_name_tv, item.getValue())
                .setText(R.id.start_time_tv, item.getDate());
        // Distance 0 reads "今天", -1 leaves the label empty, and any other value N reads "距离N天",
        // e.g. 5 gives "距离5天".
        if (item.getDistance() == 0) {
            holder.setText(R.id.diff_today_tv, "今天");
        } else if (item.getDistance() == -1) {
            holder.setText(R.id.diff_today_tv, "");
        } else {
            holder.setText(R.id.diff_today_tv, "距离" + item.getDistance() + "天");
        }
        holder.itemView.setSelected(item.getAnniversary());
    }
}
