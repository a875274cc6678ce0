package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/**
 * Rows of the users I follow: avatar, nickname and a button that goes to where the user is (party,
 * live room) or to the chat; the screens take its taps as child clicks.
 */
public class FollowFriendsAdapter extends BaseQuickAdapter<GetTargetUsersResponse.UserListBean, BaseViewHolder> implements LoadMoreModule {

    public FollowFriendsAdapter() {
        super(R.layout.item_follow_friends);
        addChildClickViewIds(R.id.btn_message);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GetTargetUsersResponse.UserListBean item) {
        ImageLoader2.loadImage(holder.itemView, (ImageView) holder.getView(R.id.user_head_img), item.getHeadImgUrl());
        holder.setText(R.id.nickname_tv, item.getNickName());
        holder.setText(R.id.btn_message, item.isParting() ? "派对中" : item.isLiving() ? "直播中" : "私信");
        holder.setVisible(R.id.ivOnline, item.getOnLine() == 1);
    }
}
