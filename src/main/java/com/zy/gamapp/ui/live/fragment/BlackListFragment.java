/*
 * Shows a list of blocked users with pull-to-refresh and paging, and lets a row's button unblock
 * that user. onViewCreated builds the adapter and starts a refresh. Pull-down and scroll-to-bottom
 * both ask BlackListPresenter for a page. showUserList receives each page and uses the shared
 * pageIndex to replace or append rows. A tap sends an unblock request with the row's target user
 * id, and onRemoveSuccess removes the row whose id matches the one in the reply.
 */
package com.zy.gamapp.ui.live.fragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import mvp.BlackListView;
import mvp.BlackListPresenter;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.showlive.LiveBlacklistDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.ui.mine.blacklist.BlacklistAdapter;

/**
 * 黑名单列表Fragment
 */
public class BlackListFragment extends BaseFragment<LiveBlacklistDataBinding, BlackListPresenter> implements BlackListView {

    public BlacklistAdapter adapter;
    public int selectedPosition = -1;
    /**
     * Page most recently requested: a refresh sets it to 1 and load-more pre-increments it.
     * showUserList reads it to choose between replacing and appending.
     */
    public int pageIndex = 1;

    public static BlackListFragment newInstance() {
        BlackListFragment fragment = new BlackListFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.showlive_black_list_fragment;
    }

    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new BlackListPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging comes from the adapter's load-more module, so the refresh layout only handles
        // pull-down.
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);
        dataBinding.smartRefreshLayout.setEnableOverScrollDrag(false);
        dataBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes showUserList replace the rows instead of appending to them.
                pageIndex = 1;
                presenter.loadBlackList(BlackListFragment.this, 1);
            }
        });
        // Must run before autoRefresh so the adapter exists when the first page arrives.
        setupAdapter();
        dataBinding.smartRefreshLayout.autoRefresh();
    }

    /**
     * 设置 RecyclerView 和 BlacklistAdapter
     */
    public final void setupAdapter() {
        adapter = new BlacklistAdapter(R.layout.showlive_item_blacklist);
        // Pattern the adapter uses to format the date shown in each row.
        adapter.setDateFormat("yyyy.MM.dd");
        dataBinding.bankRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.bankRcv.setAdapter(adapter);
        // 设置item中按钮的点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onBlockItemClick(adapter, view, position);
        });
        // 自定义上拉加载更多，设置监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageIndex 1 this requests page 2 and leaves pageIndex at 2, so showUserList
                // appends the result.
                presenter.loadBlackList(BlackListFragment.this, ++pageIndex);
            }
        });
    }

    /**
     * 取消屏蔽按钮
     */
    private void onBlockItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        GetTargetUsersResponse.UserListBean userListBean = this.adapter.getItem(position);
        // The same target user id comes back in onRemoveSuccess, where it locates the row to drop.
        presenter.removeFromBlacklist(BlackListFragment.this, userListBean.getTargetUserId());
    }

    /**
     * 取消屏蔽后移除选中的列表项
     */
    @Override
    public void onRemoveSuccess(long targetUserId) {
        // The row is found by the user whose unblock succeeded, so a second tap before the reply or
        // a refresh while a request is pending cannot remove a different user.
        for (GetTargetUsersResponse.UserListBean userListBean : adapter.getData()) {
            // Ids are compared as long values; the break ends the loop right after remove changes
            // the list it is walking.
            if (userListBean.getTargetUserId() == targetUserId) {
                adapter.remove(userListBean);
                break;
            }
        }
    }

    /**
     * 展示拉黑页面
     */
    @Override
    public void showUserList(GetTargetUsersResponse info) {
        dataBinding.smartRefreshLayout.finishRefresh();
        if (pageIndex == 1) {
            if (info != null && info.getUserList() != null && !info.getUserList().isEmpty()) {
                // The first page replaces all rows, including any left from before the refresh.
                adapter.setList(info.getUserList());
                //加载完成
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // Clearing the rows lets the adapter show the empty view, which is inflated
                // without a parent because the adapter attaches it.
                adapter.setList(null);
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                TextView tv_null = emptyView.findViewById(R.id.tv_null);
                tv_null.setText("你暂未拉黑任何用户");
                tv_null.setTextColor(Color.parseColor("#000000"));
                TextView tv_desc = emptyView.findViewById(R.id.tv_desc);
                tv_desc.setText("点击用户资料卡的“···”项即可进行设置");
                adapter.setEmptyView(emptyView);
            }
        } else {
            if (info != null && info.getUserList() != null && !info.getUserList().isEmpty()) {
                //加载完成
                adapter.getLoadMoreModule().loadMoreComplete();
                // Later pages are appended after the current load is marked done.
                adapter.addData(info.getUserList());
            } else {
                //加载到底
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }
}
