/*
 * Binds one row per friend and marks as selected the row whose position equals selectedPosition;
 * setPosition changes the choice and redraws every row, so the old selection clears.
 */
package com.zy.gamapp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.CloseFriendsResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/** My close friends: avatar, name, declaration and the intimacy with each. */
public class CloseFriendsAdapter extends BaseQuickAdapter<CloseFriendsResponse.UserNetizen, BaseViewHolder> implements LoadMoreModule {
    /** The row picked in CloseFriendsDialog, -1 for none. */
    public int selectedPosition = -1;

    public CloseFriendsAdapter() {
        super(R.layout.item_close_friend);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CloseFriendsResponse.UserNetizen item) {
        ImageLoader2.loadImage(holder.itemView, (ImageView) holder.getView(R.id.user_head_img), item.getToUserImage());
        holder.setText(R.id.nickname_tv, item.getToUserName());
        holder.setText(R.id.declaration_tv, item.getDeclaration());
        // The intimacy value gets a ℃ suffix; a closeNum of 35 shows as 35℃.
        holder.setText(R.id.close_num_tv, item.getCloseNum() + "℃");
        // With -1, or a position past the end of the list, no row matches, so none is selected.
        holder.itemView.setSelected(selectedPosition == holder.getBindingAdapterPosition());
    }

    public void setPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
