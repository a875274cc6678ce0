/*
 * Lists invite-binding applications with a load-more footer. Each row shows the applicant id and
 * the creation time formatted as yyyy-MM-dd HH:mm:ss. Its result text and color depend on the
 * state code.
 */
package com.zy.gamapp.ui.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.InviteBindRecordResponse;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.CommonUtils;

public class BindInviteRecordAdapter extends BaseQuickAdapter<InviteBindRecordResponse.InviteBindRecord, BaseViewHolder> implements LoadMoreModule {

    public BindInviteRecordAdapter() {
        super(R.layout.item_bind_invite_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, InviteBindRecordResponse.InviteBindRecord item) {
        holder.setText(R.id.bind_userid_tv, "申请绑定" + item.getUserId())
                .setText(R.id.bind_date_tv, DateUtils.formatTime(CommonUtils.toLong(item.getCreateDate()), "yyyy-MM-dd HH:mm:ss"));
        // States 0, 1 and 2 map to pending, bound and failed with their own colors. Any other
        // state leaves the row's text and color as the layout or a recycled row left them.
        if (item.getState()==0){
            //#FF9626
            holder.setText(R.id.bind_result_tv,"审核中");
            holder.setTextColor(R.id.bind_result_tv, Color.parseColor("#FF9626"));
        }else if (item.getState()==1){
            //#E6000000
            holder.setText(R.id.bind_result_tv,"绑定成功");
            holder.setTextColor(R.id.bind_result_tv, Color.parseColor("#E6000000"));
        }else if (item.getState()==2){
            //#F62020
            holder.setText(R.id.bind_result_tv,"绑定失败");
            holder.setTextColor(R.id.bind_result_tv, Color.parseColor("#F62020"));
        }
    }

    /**
     * Implementing LoadMoreModule makes the base adapter attach a load-more module; this just uses
     * the default.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }
}
