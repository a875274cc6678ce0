package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.CallRecordResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/**
 * The user's call history on the call-record page: who, voice or video call and how long; the call
 * button (call_tv) calls back, the row opens the chat.
 */
public class CallRecordAdapter extends BaseQuickAdapter<CallRecordResponse.CallRecord, BaseViewHolder> {
    public CallRecordAdapter() {
        super(R.layout.item_call_record);
        addChildClickViewIds(R.id.call_tv);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CallRecordResponse.CallRecord item) {
        ImageLoader2.loadImage(holder.itemView, (ImageView) holder.getView(R.id.head_img), item.getHeadImgUrl());
        holder.setText(R.id.user_name_tv, item.getNickName());
        String type = item.getRoomType() == 1 ? "视频通话" : "语音通话";
        String time = item.getDuration() > 0
                ? String.format("%02d:%02d", item.getDuration() / 60, item.getDuration() % 60) : "未接通";
        holder.setText(R.id.tv_call_info, type + " " + time);
    }
}
