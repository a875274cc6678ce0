/*
 * Renders a list of online-notification batches: each row shows its send time and a wrapped grid
 * of users, built by a nested OnlineNotificationUserAdapter. Tapping a user marks that user read
 * locally and tells the shared OnReadListener the batch id and user id if the user was unread. It
 * then reports a click event and opens an audio chat with that user. One readListener field serves
 * every row, so it must be set before taps for read callbacks to fire. Load-more support comes
 * from the LoadMoreModule interface.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import app.analytics.ChannelHelper;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.OnlineNotification;
import com.zy.gamapp.ui.chat.chat.ChatActivity;

public class OnlineNotificationAdapter extends BaseQuickAdapter<OnlineNotification.OnlineUserBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set through setReadListener; while it is null, taps still flip the local read flag and open
     * the chat but send no read callback.
     */
    public com.zy.gamapp.ui.adapter.OnlineNotificationAdapter.OnReadListener readListener;

    public OnlineNotificationAdapter() {
        super(R.layout.item_online_notification);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, OnlineNotification.OnlineUserBean onlineUserBean) {
        // Appending an empty string turns the send time into text whatever type getSendTime
        // returns.
        holder.setText(R.id.tv_time, onlineUserBean.getSendTime() + "");
        RecyclerView recyclerView = holder.getView(R.id.rcv_online);
        // A new FlexboxLayoutManager and nested adapter are built on every bind, because a
        // recycled row may still hold another batch's users; names flow left to right and wrap
        // onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);

        OnlineNotificationUserAdapter onlineNotificationUserAdapter = new OnlineNotificationUserAdapter();
        recyclerView.setAdapter(onlineNotificationUserAdapter);

        onlineNotificationUserAdapter.setList(onlineUserBean.getDetailSet());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The lambda closes over this row's onlineUserBean, so the batch id passed to onRead is
        // the one this nested list was built from.
        onlineNotificationUserAdapter.setOnItemClickListener((adapter1, view, position) -> {
            OnlineNotification.OnlineUserBean.OnlineUser item = onlineNotificationUserAdapter.getItem(position);
            // The read callback fires only on a tap of a user still unread; after the flag is set
            // below, later taps skip it.
            if (readListener != null && !item.isRead()) {
                readListener.onRead(onlineUserBean.getBatchId(), item.getUserId());
            }
            item.setRead(1);
            // Rebinding only the tapped position updates that name to its read look without
            // rebuilding the nested list.
            onlineNotificationUserAdapter.notifyItemChanged(position);
            ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.ONLINE_ASSISTANT, UserInfo.getInstance().getUserId(), item.getUserId(), "click", "");
            // The adapter's context must be an Activity, or this cast throws ClassCastException
            // before the chat opens.
            ChatActivity.startAudioChat((Activity) getContext(), 1, item.getUserId(), item.getNickName());
        });
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Receives the batch id and user id of a user tapped while still unread.
     */
    public interface OnReadListener {
        void onRead(String batchId, String userId);
    }

    public void setReadListener(com.zy.gamapp.ui.adapter.OnlineNotificationAdapter.OnReadListener readListener) {
        this.readListener = readListener;
    }
}
