/*
 * Shows recharge packages in a RecyclerView list and keeps one of them selected, styled as checked
 * and reported to an optional ItemSelectedListener. setData replaces the list and rebinds every
 * row. onBindViewHolder fills each row, and for the default row (before any choice) or the row
 * already selected it fires the row's click, so selection goes through handleItemClick.
 * handleItemClick shares selectedPosition, selectedBean and selectedHolder across binds: it
 * restyles the stored holder as unchecked, stores the new row, styles it as checked and notifies
 * the listener. getSelectedBean returns the last row chosen, or null before any.
 */
package com.zy.gamapp.ui.mine.recharge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseRVAdapter;
import com.zy.gamapp.base.BaseViewHolder;
import com.zy.gamapp.model.responseBean.RechargeResponse;

import java.util.List;

/**
 * 充值选择适配器
 */
public class RechargeActivityAdapter extends BaseRVAdapter<RechargeActivityAdapter.RechargeListViewHolder> {

    public List<RechargeResponse.RechargeConfigListBean> dataList;

    /**
     * -1 means nothing is chosen yet; only while it stays -1 can a row with isDefault 1 select
     * itself when bound.
     */
    public int selectedPosition = -1;

    public RechargeResponse.RechargeConfigListBean selectedBean;
    /**
     * Holder last styled as checked; handleItemClick resets its look before storing the next one.
     */
    public RechargeListViewHolder selectedHolder;
    public Context context;
    public ItemSelectedListener itemSelectedListener;

    public interface ItemSelectedListener {
        void onItemSelected(View view, int position, RechargeResponse.RechargeConfigListBean bean);
    }

    public RechargeActivityAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RechargeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recharge_list, parent, false);
        return new RechargeListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeListViewHolder holder, int position) {
        // dataList must be set before rows bind; while it is null getItemCount returns 0, so no
        // bind reaches this line.
        RechargeResponse.RechargeConfigListBean bean = dataList.get(position);
        // The listener captures this position, so each rebind replaces it with the row's current
        // position.
        holder.setItemClickListener(createClickListener(holder, position));
        holder.setBindPosition(position);
        if (bean.isFirstRechargeFlag()) {//首冲
            holder.giftDiamondsText.setVisibility(View.VISIBLE);
        } else {
            holder.giftDiamondsText.setVisibility(View.GONE);
        }
        // Once any row is selected, selectedPosition is no longer -1 and the default flag is
        // ignored, so a user's choice survives rebinds; callOnClick fires the item view's
        // OnClickListener so the default row takes the same selection step as a tap.
        if (bean.getIsDefault() == 1 && selectedPosition == -1) {//是否默认
            holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_checked_item));
            holder.itemView.callOnClick();
        } else {
            // Rows other than the selected one get the unchecked look, so a recycled holder that was
            // checked is reset when it is rebound to an unselected row.
            if (selectedPosition == position) {//选择
                holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_checked_item));
                holder.itemView.callOnClick();
            } else {
                holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_unchecked_item));
                holder.numberText.setTextColor(Color.BLACK);
                holder.priceText.setTextColor(context.getResources().getColor(R.color.item_recharge_money_nor));
            }
        }

        holder.numberText.setText(String.valueOf(bean.getRechargeAmount()));
        holder.priceText.setText("￥ " + bean.getRechargePrice());
        if (!TextUtils.isEmpty(bean.getFirstRechargeReward())) {
            holder.giftDiamondsText.setText(String.format("首充送%s钻石", bean.getFirstRechargeReward()));
        }
        // When a rewardId is present, the tips text replaces any first-recharge reward text set
        // just above.
        if (!TextUtils.isEmpty(bean.getRewardId())) {
            holder.giftDiamondsText.setText(bean.getTips());
            holder.giftDiamondsText.setSelected(true);
        }

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View.OnClickListener createClickListener(RechargeListViewHolder holder, int position) {
        return v -> handleItemClick(position, holder, v);
    }

    public void setData(List<RechargeResponse.RechargeConfigListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<RechargeResponse.RechargeConfigListBean> getData() {
        return dataList;
    }

    public RechargeResponse.RechargeConfigListBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * item click事件
     */
    private void handleItemClick(int position, RechargeListViewHolder holder, View itemView) {
        // The old holder is reset before the fields change; if the same row is tapped again,
        // holder and selectedHolder are the same object and it is restyled as checked right after.
        if (selectedHolder != null && selectedBean != null) {
            selectedHolder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_unchecked_item));
            selectedHolder.numberText.setTextColor(Color.BLACK);
            selectedHolder.priceText.setTextColor(context.getResources().getColor(R.color.item_recharge_money_nor));
        }
        selectedPosition = position;
        // Reads the bean by the position captured at bind time, so dataList must still hold that
        // index.
        selectedBean = dataList.get(position);
        selectedHolder = holder;

        holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_checked_item));
        selectedHolder.numberText.setTextColor(context.getResources().getColor(R.color.item_recharge_diamond));
        selectedHolder.priceText.setTextColor(context.getResources().getColor(R.color.item_recharge_money));
        // The listener is optional; with none set, a selection only changes the look and the
        // stored fields.
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(holder.itemView, position, selectedBean);
        }
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Looks up the row's views once at creation and keeps them for every later bind.
     */
    public static class RechargeListViewHolder extends BaseViewHolder {
        public TextView numberText;
        public TextView priceText;
        public TextView giftDiamondsText;
        public RelativeLayout background;

        public RechargeListViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View view) {
            numberText = view.findViewById(R.id.number_tv);
            priceText = view.findViewById(R.id.price_tv);
            giftDiamondsText = view.findViewById(R.id.gift_diamonds_tv);

            background = view.findViewById(R.id.rl_bg);
        }

        @Override
        public void onBind() {

        }
    }
}
