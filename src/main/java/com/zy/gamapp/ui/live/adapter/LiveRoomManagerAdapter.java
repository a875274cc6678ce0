/*
 * Shows the anchor's room managers as rows of round avatar and nickname, with an unbind button per
 * row whose taps reach the child click listener.
 */
package com.zy.gamapp.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LiveRankResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/** The anchor's room managers; the unbind button reaches the child click listener */
public class LiveRoomManagerAdapter extends BaseQuickAdapter<LiveRankResponse.LiveMemberDto, BaseViewHolder> {

    public LiveRoomManagerAdapter() {
        super(R.layout.showlive_item_live_room_manager);
        // Without this registration the unbind taps would never reach the child click listener.
        addChildClickViewIds(R.id.unBindTv);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LiveRankResponse.LiveMemberDto item) {
        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.iv_item_avatar), item.getHeadImgUrl());
        helper.setText(R.id.tv_item_name, item.getNickName());
        // The layout's age field is hidden on every row, so only avatar and name are filled.
        helper.setGone(R.id.tv_age, true);
    }
}
