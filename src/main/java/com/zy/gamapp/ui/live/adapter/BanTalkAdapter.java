package com.zy.gamapp.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/** The users muted in a live room; the remove button reaches the child click listener */
public class BanTalkAdapter extends BaseQuickAdapter<LiveRoomResponse.BanTalk, BaseViewHolder> implements LoadMoreModule {

    public BanTalkAdapter() {
        super(R.layout.showlive_item_ban_talk);
        addChildClickViewIds(R.id.tv_item_btn);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LiveRoomResponse.BanTalk item) {
        helper.setText(R.id.tv_item_name, item.getNickName());
        // a mute with no end time has no date to show
        helper.setGone(R.id.tv_item_time, item.getEndTime() <= 0);
        if (item.getEndTime() > 0) helper.setText(R.id.tv_item_time, DateUtils.formatTime(item.getEndTime(), "yyyy.MM.dd HH:mm"));
        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.iv_item_avatar), item.getHeadImgUrl());
    }
}
