/*
 * Shows a paged list of the users who visited the current user, requested through MatchPresenter
 * and drawn by VisitorsAdapter. onCreate builds the list and its refresh callbacks. It also gives
 * the presenter a C2C chat entry with id "-2" and, when online, marks that conversation read.
 * onResume and pull-to-refresh reset pageIndex to 1 and load-more increments it, and each of them
 * asks the presenter for that page. showUsers replaces or appends rows depending on pageIndex.
 * Refresh and load-more stay disabled until showUsers gets a response that is not gated behind the
 * VIP prompt.
 */
package com.zy.gamapp.ui.mine.wholookme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import match.MatchView;
import match.MatchPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.zy.gamapp.R;
import com.zy.gamapp.VisitorsDataBinding;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.mine.vip.BuyVipActivity;
import com.zy.gamapp.utils.PointReporter;

/**
 * Screen listing users who visited the current user; pages of visitors come from MatchPresenter
 * and are shown through VisitorsAdapter.
 */
public class VisitorsActivity extends BaseActivity<VisitorsDataBinding, MatchPresenter> implements MatchView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitors;
    }

    public VisitorsAdapter visitorsAdapter;
    /**
     * Page last requested, shared by the refresh callbacks, onResume and showUsers: 1 means the
     * response replaces the list, anything above 1 means it is appended.
     */
    public int pageIndex;


    @Override
    public void initViews() {
        // The presenter is created only if none was supplied already, and onAttach registers this
        // activity as its MatchView.
        if (presenter == null) {
            presenter = new MatchPresenter();
            presenter.onAttach(this);
        }
    }




    @Override
    public void showUsers(GetTargetUsersResponse model) {
        // Male users without a checked VIP only see the VIP prompt
        if (!model.getUserBase().isVipChecked() && UserInfo.getInstance().isMan()) {
            binding.vipDefaultIv.setVisibility(View.VISIBLE);
            binding.buyVipLl.setVisibility(View.VISIBLE);

        } else {
            binding.refreshLayout.setEnableRefresh(true);
            binding.refreshLayout.setEnableLoadMore(true);
            binding.vipDefaultIv.setVisibility(View.GONE);
            binding.buyVipLl.setVisibility(View.GONE);
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            // After two load-more gestures pageIndex is 3, so that page's users are added after
            // the existing rows and the whole list is redrawn.
            if (pageIndex > 1) {
                visitorsAdapter.getData().addAll(model.getUserList());
                visitorsAdapter.notifyDataSetChanged();
            } else {
                // An empty first page swaps the list for the empty-state view; a later non-empty
                // first page switches the views back.
                if (model.getUserList().size() == 0) {
                    binding.visitorsRv.setVisibility(View.GONE);
                    binding.listNull.setVisibility(View.VISIBLE);
                } else {
                    binding.visitorsRv.setVisibility(View.VISIBLE);
                    binding.listNull.setVisibility(View.GONE);
                }
                // Page one always replaces the adapter data, even with an empty list, so rows from
                // an earlier load do not linger.
                visitorsAdapter.setList(model.getUserList());
            }
        }
    }

    public final void setupRefreshListeners() {
        // Both callbacks ignore the RefreshLayout argument; the spinner and footer are stopped
        // later by finishRefresh and finishLoadMore in showUsers.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> reloadFirstPage(refreshLayout));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PointReporter.instance.recordSimpleEvent("whoseeme_page");
        // The conversation entry named "谁看过我" with id "-2" is handed to the presenter and reused
        // below for the read mark.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("-2");
        chatInfo.setChatName("谁看过我");
        chatInfo.setTopChat(false);
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        presenter.setCurrentChat(chatInfo);
        // Gestures stay off until showUsers takes its non-VIP branch, so a user behind the VIP
        // prompt cannot page the list.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        visitorsAdapter = new VisitorsAdapter();
        binding.visitorsRv.setLayoutManager(new LinearLayoutManager(this));
        binding.visitorsRv.setAdapter(visitorsAdapter);
        setupRefreshListeners();
        visitorsAdapter.setOnItemClickListener((adapter, view, position) -> openUserDetail(adapter, view, position));
        visitorsAdapter.setOnItemChildClickListener((adapter, view, position) -> openChat(adapter, view, position));
        if (NetworkUtils.isConnected()) {
            // The conversation key is "c2c_" plus the id, giving "c2c_-2". Success and failure are
            // only logged.
            ConversationManagerKit.getInstance().markConversationAsRead("c2c_" + chatInfo.getId(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    TUIKitLog.d("VisitorsActivity", "processHistoryMsgs setReadMessage success");
                }

                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e("VisitorsActivity", "processHistoryMsgs setReadMessage failed, code = " + code + ", desc = " + desc);
                }
            });
        }
        binding.backBtn.setOnClickListener(view -> onBackClick(view));
        binding.buyVipBtn.setOnClickListener(view -> onBuyVipClick(view));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The chat is destroyed only when the activity is really closing, not on an ordinary
        // pause, and only if the kit instance exists.
        if (isFinishing()) {
            if (C2CChatManagerKit.getInstance() != null) {
                C2CChatManagerKit.getInstance().destroyChat();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is reloaded on every resume, so returning from a detail, chat or VIP
        // screen refreshes the list and resets paging.
        pageIndex = 1;
        presenter.loadTargetUsers(this, pageIndex);
    }

    private void reloadFirstPage(RefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.loadTargetUsers(this, pageIndex);
    }


    private void loadNextPage(RefreshLayout refreshLayout) {
        pageIndex++;
        presenter.loadTargetUsers(this, pageIndex);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, VisitorsActivity.class);
    }

    private void openUserDetail(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes the adapter's data directly to find the visitor's user id.
        NewUserDetailActivity.launch(this, visitorsAdapter.getData().get(position).getUserId());
    }

    private void onBackClick(View view) {
        closePage();
    }

    private void onBuyVipClick(View view) {
        openBuyVip();
    }

    private void openChat(BaseQuickAdapter adapter, View view, int position) {
        // The numeric user id becomes a String by concatenation with "", and the nickname becomes
        // the chat title.
        ChatActivity.openChatSimple(this, V2TIMConversation.V2TIM_C2C, visitorsAdapter.getData().get(position).getUserId() + "", visitorsAdapter.getData().get(position).getNickName());
    }

    public void openBuyVip() {
        startActivity(BuyVipActivity.newIntent(VisitorsActivity.this));
    }

    public void closePage() {
        finish();
    }
}
