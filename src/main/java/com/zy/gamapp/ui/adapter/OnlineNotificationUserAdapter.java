/*
 * Binds one user's nickname in the nested grid of an online-notification row. Unread users get a
 * selected name view and read users an unselected one, so the view's selector can style the two
 * states differently.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.OnlineNotification;

public class OnlineNotificationUserAdapter extends BaseQuickAdapter<OnlineNotification.OnlineUserBean.OnlineUser, BaseViewHolder> {

    public OnlineNotificationUserAdapter() {
        super(R.layout.item_online_notification_user);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, OnlineNotification.OnlineUserBean.OnlineUser onlineUser) {
        TextView tv_user = holder.getView(R.id.tv_user);
        tv_user.setText(onlineUser.getNickName());
        if(onlineUser.isRead()) {
            tv_user.setSelected(false);
        }else {
            tv_user.setSelected(true);
        }
    }
}
