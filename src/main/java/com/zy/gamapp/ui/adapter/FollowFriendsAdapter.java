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
 * The users I follow: avatar and name, and a button (state_tv) that joins their party or live room
 * when they are in one, or opens the chat.
 */
public class FollowFriendsAdapter extends BaseQuickAdapter<GetTargetUsersResponse.UserListBean, BaseViewHolder> implements LoadMoreModule {
    public FollowFriendsAdapter() {
        super(R.layout.item_follow_friend);
        addChildClickViewIds(R.id.state_tv);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, GetTargetUsersResponse.UserListBean item) {
        ImageLoader2.loadImage(holder.itemView, (ImageView) holder.getView(R.id.user_head_img), item.getHeadImgUrl());
        holder.setText(R.id.nickname_tv, item.getNickName());
        holder.setText(R.id.state_tv, item.isParting() ? "派对中" : item.isLiving() ? "直播中" : "私信");
    }
}
