/*
 * Shows the list of online notifications that the presenter loads from a cache, with
 * pull-to-refresh running the same load again. Marking a user as read rewrites that cached list in
 * SharedPreferences, stored as JSON under a key built from the current user's id. On create it
 * also makes a fixed chat the current C2C chat and starts loading its messages, ignoring the
 * result. When the activity is finishing, onPause tears that chat down.
 */
package com.zy.gamapp.ui.chat.conversation;

import app.analytics.ChannelHelper;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.conversation.OnlineNotificationView;
import app.conversation.OnlineNotificationPresenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zy.gamapp.OnlineNotificationDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.model.responseBean.OnlineNotification;
import com.zy.gamapp.model.responseBean.OnlineNotificationResponse;
import com.zy.gamapp.ui.adapter.OnlineNotificationAdapter;

import java.util.List;

public class OnlineNotificationActivity extends BaseActivity<OnlineNotificationDataBinding, OnlineNotificationPresenter>
        implements OnlineNotificationView {
    public OnlineNotificationAdapter notificationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_notification;
    }

    @Override
    public void initViews() {
        // Creates the presenter only once and attaches this view to it; onCreate calls the
        // presenter directly.
        if (presenter == null) {
            presenter = new OnlineNotificationPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.titleBar.toolbarBackAll.setOnClickListener(v -> finish());
        binding.titleBar.toolbarTitle.setText("上线通知");

        binding.rcvOnline.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new OnlineNotificationAdapter();
        binding.rcvOnline.setAdapter(notificationAdapter);
        binding.smartRefreshLayout.setOnRefreshListener(this::onRefresh);

        // Each read tap from the adapter is saved into the cached list.
        notificationAdapter.setReadListener((batchId, userId) -> {
            markUserRead(batchId, userId);
        });

        presenter.loadOnlineUsersFromCache();

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("-5");
        chatInfo.setChatName("上线通知");
        chatInfo.setTopChat(false);
        chatInfo.setType(1);
        // Makes this the current C2C chat before loadChatMessages, which is passed null and a
        // callback that ignores both success and error.
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        C2CChatManagerKit.getInstance().loadChatMessages(null, new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean hasMore) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });

        ChannelHelper.getInstance().reportEvent(this, YouMengtEventProvider.ONLINE_ASSISTANT, UserInfo.getInstance().getUserId(), "", "show", "");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a finishing activity destroys the chat, so a pause from leaving the screen keeps it
        // alive.
        if (isFinishing() && C2CChatManagerKit.getInstance() != null) {
            C2CChatManagerKit.getInstance().destroyChat();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadOnlineUsersFromCache();
    }

    @Override
    public void showOnlineUsers(List<OnlineNotification.OnlineUserBean> users) {
        // Ends the refresh animation before the list is replaced with the loaded users.
        binding.smartRefreshLayout.finishRefresh();
        notificationAdapter.setList(users);
    }

    @Override
    public void showOnlineNotifications(List<OnlineNotificationResponse.OnlineNotification> notifications, boolean isLoadMore) {

    }

    @Override
    public void showOnlineLoadFailure() {
        // Ends a running refresh and puts load-more into its failed state.
        binding.smartRefreshLayout.finishRefresh();
        notificationAdapter.getLoadMoreModule().loadMoreFail();
    }

    private void markUserRead(String batchId, String userId) {
        // The cache key is the prefix joined with the current user's id, so each account reads its
        // own list.
        String json = SPUtils.getInstance().getString("sp_online_list" + UserInfo.getInstance().getUserId());
        // A missing or empty cache leaves nothing to update and writes nothing.
        if (!StringUtils.isEmpty(json)) {
            List<OnlineNotification.OnlineUserBean> users = GsonUtils.fromJson(json, new TypeToken<List<OnlineNotification.OnlineUserBean>>() {
            }.getType());
            for (OnlineNotification.OnlineUserBean user : users) {
                // Every batch with this batchId is checked, since the break below only leaves the
                // inner loop.
                if (user.getBatchId().equals(batchId)) {
                    List<OnlineNotification.OnlineUserBean.OnlineUser> details = user.getDetailSet();
                    for (OnlineNotification.OnlineUserBean.OnlineUser detail : details) {
                        if (detail.getUserId().equals(userId)) {
                            // Only the first matching user in each matching batch is marked; for
                            // batch "b1" holding users "7" and "9", userId "9" sets read to 1 on
                            // that one entry.
                            detail.setRead(1);
                            break;
                        }
                    }
                }
            }
            // The whole list is written back, even when no entry matched.
            SPUtils.getInstance().put("sp_online_list" + UserInfo.getInstance().getUserId(), GsonUtils.toJson(users));
        }
    }

}
