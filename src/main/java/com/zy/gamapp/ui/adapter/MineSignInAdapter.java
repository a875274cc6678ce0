/*
 * Shows the daily sign-in rewards, one cell per day, with a day number taken from the cell's
 * position, the reward amount and icon, and status marks. Status 5 marks a claimed cell and status
 * 4 shows a tip icon. The tomorrow icon appears on the cell at todayPosition unless tomorrowHidden
 * is set; changes to either field show only when cells are bound again.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class MineSignInAdapter extends BaseQuickAdapter<SignInResponse.DaySignTasksBean, BaseViewHolder> {

    /**
     * Adapter position of the cell that gets the tomorrow icon; it starts at 0.
     */
    public int todayPosition;


    public void setTomorrowHidden(boolean tomorrowHidden) {
        this.tomorrowHidden = tomorrowHidden;
    }

    public boolean tomorrowHidden;


    public MineSignInAdapter() {
        this(R.layout.item_mine_sign_in);
    }

    public MineSignInAdapter(int layoutId) {
        super(layoutId);
    }

    public void setTodayPosition(int todayPosition) {
        this.todayPosition = todayPosition;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SignInResponse.DaySignTasksBean item) {
        // Day numbers are 1-based: the cell at absolute position 0 reads day 1, position 6 reads
        // day 7.
        int position = helper.getAbsoluteAdapterPosition() + 1;
        helper.setText(R.id.number_tv, String.format(getContext().getString(R.string.sign_money), item.getRewardAmount()))
                .setText(R.id.day_tv, String.format(getContext().getString(R.string.sign_day), position + ""));
        ImageView icon = (ImageView) helper.getView(R.id.icon_iv);
        TextView dayTv = (TextView) helper.getView(R.id.day_tv);
        TextView numberTv = (TextView) helper.getView(R.id.number_tv);

        ImageLoader2.loadImageOverrideSize(helper.itemView, icon, item.getTaskIcon());

        // getViewOrNull lets a layout given to the second constructor lack ivSigned; the null
        // checks below cover that case.
        View ivSigned = helper.getViewOrNull(R.id.ivSigned);


        if (item.getStatus() == 5) {
            //已领取
            helper.getView(R.id.container_rl).setSelected(true);
            // number_tv is visible in both branches; only the container's selected state and the
            // signed mark differ.
            helper.setVisible(R.id.number_tv, true);
            if (ivSigned != null) {
                ivSigned.setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.container_rl).setSelected(false);
            helper.setVisible(R.id.number_tv, true);
            if (ivSigned != null) {
                ivSigned.setVisibility(View.GONE);
            }
        }

        if (item.getStatus() == 4) {
            helper.setVisible(R.id.tip_iv, true);
            numberTv.setSelected(false);
        } else {
            helper.setVisible(R.id.tip_iv, false);
            numberTv.setSelected(false);
        }

        //明日可签
        if (helper.getAdapterPosition() == todayPosition && !tomorrowHidden) {
            helper.setVisible(R.id.tomorrow_iv, true);
        } else {
            helper.setVisible(R.id.tomorrow_iv, false);
        }
    }
}
