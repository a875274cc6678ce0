/*
 * Binds each guard plan as a grid cell: the day count, the diamond price with an icon when isMan
 * or the quartz reward otherwise, and an optional tips badge. The cell whose position equals
 * selectedPosition is marked selected, and GuardApplyDialog moves that mark through setPosition.
 */
package com.zy.gamapp.ui.home.guard;

import org.jetbrains.annotations.NotNull;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LoverResponse;

public class GuardApplyMoneyAdapter extends BaseQuickAdapter<LoverResponse.ApplyMoney, BaseViewHolder> {
    /**
     * Starts at 0, so the first cell is highlighted until setPosition is called.
     */
    public int selectedPosition;//选中条目下标
    public GuardApplyMoneyAdapter() {
        super(R.layout.item_guard_apply_money);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LoverResponse.ApplyMoney applyMoney) {
        String day = ""+applyMoney.getDays();//天数
        String money = ""+applyMoney.getDiamond();//钻石
        String money2 = ""+applyMoney.getQuartz();//水晶
        TextView dayTv = baseViewHolder.getView(R.id.day_tv);
        TextView dayValueTv = baseViewHolder.getView(R.id.day_value_tv);
        // Null or empty tips hide the badge, otherwise it shows the text; each branch sets
        // visibility explicitly because recycled cells may still carry an earlier plan's state.
        if (TextUtils.isEmpty(applyMoney.getTips())){
            baseViewHolder.setGone(R.id.favorable_tv,true);
        }else {
            baseViewHolder.setGone(R.id.favorable_tv,false);
            baseViewHolder.setText(R.id.favorable_tv,applyMoney.getTips());

        }
        if (UserInfo.getInstance().isMan()){
            dayTv.setText(ColorTextUtils.setSignalSpanClick("守护她"+day+"天", day, "#F7406B", null));
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.zentetec_ic_diamond_blue);
            dayValueTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            dayValueTv.setText(money+"钻石");
        }else {
            dayTv.setText(ColorTextUtils.setSignalSpanClick("成为守护"+day+"天", day, "#F7406B", null));
            // Clearing the drawable here keeps a recycled cell from holding on to the diamond
            // icon.
            dayValueTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            dayValueTv.setText("获得水晶"+money2);
        }
        LinearLayout daysLl = baseViewHolder.getView(R.id.days_ll);
        if (selectedPosition == baseViewHolder.getBindingAdapterPosition()){
            daysLl.setSelected(true);
        }else {
            daysLl.setSelected(false);
        }
    }
    /**
     * notifyDataSetChanged rebinds every cell, so the old highlight is cleared as the new one is
     * drawn.
     */
    public void setPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
