/*
 * Base view holder for the VIP privilege rows: it keeps the item view as rootView and offers an
 * empty bind that every subclass overrides and calls through super first.
 */
package com.zy.gamapp.ui.mine.vip.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.gamapp.model.responseBean.VipResponse;

public class VipBaseHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;

    /**
     * Same object as itemView, set once in the constructor.
     */
    public View rootView;

    public VipBaseHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * 绑定数据
     *
     * @param privilege 权益数据
     * @param position
     */
    public void bind(VipResponse.VipPrivilege privilege, int position) {

    }

}
