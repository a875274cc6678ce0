/*
 * Shows recharge packages inside a dialog's RecyclerView and keeps one of them selected, styled as
 * checked and reported to an optional ItemSelectedListener. Each bound row shows amount, price, an
 * optional discount line and an optional recommend label, hiding either one when its text is null
 * or empty. Selection state is shared through selectedPosition, selectedBean and selectedHolder:
 * binding the default row (before any choice) or the already selected row fires its click, and
 * handleItemClick restyles the old holder as unchecked, stores the new row, styles it as checked
 * and calls the listener. setData swaps the list and rebinds all rows.
 */
package com.zy.gamapp.ui.mine.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseRVAdapter;
import com.zy.gamapp.base.BaseViewHolder;
import com.zy.gamapp.model.responseBean.RechargeResponse;

import java.util.List;

/**
 * 充值选择适配器
 */
public class RechargeDialogAdapter extends BaseRVAdapter<RechargeDialogAdapter.RechargeListViewHolder> {

    public List<RechargeResponse.RechargeConfigListBean> dataList;

    /**
     * Stays -1 until a row is chosen; only while it is -1 can the isDefault row select itself on
     * bind.
     */
    public int selectedPosition = -1;

    public RechargeResponse.RechargeConfigListBean selectedBean;
    public RechargeListViewHolder selectedHolder;
    public Context context;
    public ItemSelectedListener itemSelectedListener;

    public interface ItemSelectedListener {
        void onItemSelected(View view, int position, RechargeResponse.RechargeConfigListBean bean);
    }

    public RechargeDialogAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RechargeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recharge_list_dialog, parent, false);
        return new RechargeListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeListViewHolder holder, int position) {
        // Needs dataList set; while it is null getItemCount is 0 and no row binds.
        RechargeResponse.RechargeConfigListBean bean = dataList.get(position);
        // Rebinding replaces the listener, so it always carries the row's current position.
        holder.setItemClickListener(createClickListener(holder, position));
        holder.setBindPosition(position);
        // After the first selection selectedPosition is no longer -1, so the default flag can't
        // pull the choice back; callOnClick fires the item view's OnClickListener to run the same
        // selection step as a tap.
        if (bean.getIsDefault() == 1 && selectedPosition == -1) {//是否默认
            holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_checked_item_dialog));
            holder.itemView.callOnClick();
        } else {
            if (selectedPosition == position) {//选择
                holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_checked_item_dialog));
                holder.itemView.callOnClick();
            } else {
                // Only the background is set here; price and discount colours change in
                // handleItemClick.
                holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_unchecked_item_dialog));
            }
        }

        holder.numberText.setText(String.valueOf(bean.getRechargeAmount()));
        holder.priceText.setText("￥ " + bean.getRechargePrice());

        // Clearing the text as well as hiding it keeps a reused holder from carrying an old row's
        // discount.
        if (bean.getContent() != null && !bean.getContent().isEmpty()) {
            holder.discountsText.setText(bean.getContent());
            holder.discountsText.setVisibility(View.VISIBLE);
        } else {
            holder.discountsText.setText("");
            holder.discountsText.setVisibility(View.GONE);
        }
        // A null or empty tag hides the label; its old text stays, but the view is gone.
        if (bean.getRecommendTag() != null && !bean.getRecommendTag().isEmpty()) {
            holder.recommendText.setText(bean.getRecommendTag());
            holder.recommendText.setVisibility(View.VISIBLE);
        } else {
            holder.recommendText.setVisibility(View.GONE);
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
        // The old holder is reset before the fields change; if the same row is tapped again, both
        // references match and it is restyled as checked just after.
        if (selectedHolder != null && selectedBean != null) {
            selectedHolder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_unchecked_item_dialog));
            selectedHolder.priceText.setTextColor(context.getResources().getColor(R.color.recharge_price_unchecked));
            selectedHolder.priceText.setBackgroundResource(R.drawable.zentetec_bg_recharge_price);
            selectedHolder.discountsText.setTextColor(context.getResources().getColor(R.color.recharge_price_content_unchecked));
        }
        selectedPosition = position;
        // Takes the bean from dataList by the position captured at bind time.
        selectedBean = dataList.get(position);
        selectedHolder = holder;

        holder.background.setBackground(context.getDrawable(R.drawable.zentetec_bg_recharge_checked_item_dialog));
        // Checked rows get white price text on the checked price background, and the discount line
        // switches to its checked colour.
        selectedHolder.priceText.setTextColor(context.getResources().getColor(R.color.white));
        selectedHolder.priceText.setBackgroundResource(R.drawable.zentetec_bg_recharge_price_checked);
        selectedHolder.discountsText.setTextColor(context.getResources().getColor(R.color.recharge_price_content_checked));
        // Without a listener the choice only changes the look and the stored fields, which
        // getSelectedBean reads later.
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(holder.itemView, position, selectedBean);
        }
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Looks up the row's views once at creation and keeps them for every bind.
     */
    public static class RechargeListViewHolder extends BaseViewHolder {
        public TextView numberText;
        public TextView priceText;
        public TextView discountsText;

        public TextView recommendText;
        public ConstraintLayout background;


        public RechargeListViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View view) {
            numberText = view.findViewById(R.id.number_tv);
            priceText = view.findViewById(R.id.price_tv);
            discountsText = view.findViewById(R.id.tv_discounts);
            recommendText = view.findViewById(R.id.tv_recommend_label);
            background = view.findViewById(R.id.rl_bg);
        }

        @Override
        public void onBind() {

        }
    }
}
