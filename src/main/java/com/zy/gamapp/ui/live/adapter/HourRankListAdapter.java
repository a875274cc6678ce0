package com.zy.gamapp.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.LiveRankResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/**
 * A live room's rank rows (LiveRankAudienceFragment): the true-love list numbers its rows and
 * shows each viewer's contribution; the online audience (noble mode) lists the viewers alone.
 */
public class HourRankListAdapter extends BaseQuickAdapter<LiveRankResponse.LiveMemberDto, BaseViewHolder> implements LoadMoreModule {
    private boolean nobleMode;

    public HourRankListAdapter() {
        super(R.layout.item_hour_rank);
    }

    public void setNobleMode(boolean nobleMode) {
        this.nobleMode = nobleMode;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LiveRankResponse.LiveMemberDto item) {
        helper.setGone(R.id.tvRank, nobleMode);
        helper.setGone(R.id.tvScore, nobleMode);
        helper.setText(R.id.tvRank, String.valueOf(getItemPosition(item) + 1));
        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.ivHead), item.getHeadImgUrl());
        helper.setText(R.id.tvName, item.getNickName());
        helper.setText(R.id.tvScore, "贡献值 " + item.getScore());
    }
}
