/*
 * Shows the users the anchor has muted in a pull-to-refresh list with paging, and lets a row's
 * button lift the mute. newInstance puts the anchor id in the arguments, and onViewCreated reads
 * it back, builds the adapter and starts a refresh. Pull-down and scroll-to-bottom both ask
 * RoomListPresenter for a page. showRoomList receives each page and uses the shared pageIndex to
 * decide whether to replace or append rows. A tap sends an unmute request, and onManagerRemoved
 * drops the row whose user id matches the reply.
 */
package com.zy.gamapp.ui.live.fragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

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

import live.RoomListView;
import live.RoomListPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.showlive.BanTalkDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.ui.live.adapter.BanTalkAdapter;

public class BanTalkFragment extends BaseFragment<BanTalkDataBinding, RoomListPresenter> implements RoomListView {

    public BanTalkAdapter adapter;
    /**
     * Id of the anchor whose mute list is shown; read from the arguments in onViewCreated and sent
     * with every list and unmute request.
     */
    public String anchorId;
    /**
     * Index of the row whose unmute request is pending; -1 means none, and onManagerRemoved resets
     * it once a reply arrives.
     */
    public int selectedPosition = -1;
    /**
     * Page most recently requested: a refresh sets it to 1 and load-more pre-increments it.
     * showRoomList reads it to choose between replacing and appending.
     */
    public int pageIndex = 1;

    public static BanTalkFragment newInstance(String anchorId) {
        BanTalkFragment fragment = new BanTalkFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onViewCreated, and keeping the id in the arguments
        // lets it come back when the fragment is recreated.
        bundle.putString("anchorId", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.showlive_ban_talk_fragment;
    }

    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new RoomListPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            anchorId = arguments.getString("anchorId");
        }
        // Paging comes from the adapter's load-more module, so the refresh layout only handles
        // pull-down.
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);
        dataBinding.smartRefreshLayout.setEnableOverScrollDrag(false);
        dataBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes showRoomList replace the list rather than append to it.
                pageIndex = 1;
                presenter.loadRoomList(BanTalkFragment.this, anchorId, 1);
            }
        });
        // The adapter must exist before autoRefresh starts the first request, because showRoomList
        // writes into it.
        setupAdapter();
        dataBinding.smartRefreshLayout.autoRefresh();
    }

    /**
     * 设置 RecyclerView 和 BanTalkAdapter
     */
    public final void setupAdapter() {
        adapter = new BanTalkAdapter();
        dataBinding.bankRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.bankRcv.setAdapter(adapter);
        // 设置item中按钮的点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onUnbanItemClick(adapter, view, position);
        });
        // 自定义上拉加载更多，设置监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: with pageIndex 1 this requests page 2 and leaves pageIndex at 2,
                // so showRoomList takes the append branch.
                presenter.loadRoomList(BanTalkFragment.this, anchorId, ++pageIndex);
            }
        });
    }

    @Override
    public void showRoomList(LiveRoomResponse liveRoomResponse) {
        dataBinding.smartRefreshLayout.finishRefresh();
        if (pageIndex == 1) {
            if (liveRoomResponse != null && liveRoomResponse.getList() != null && !liveRoomResponse.getList().isEmpty()) {
                adapter.setList(liveRoomResponse.getList());
                //加载完成
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // Clears stale rows so the empty view shows; the view is inflated without a parent
                // because the adapter attaches it.
                adapter.setList(null);
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                TextView tv_null = emptyView.findViewById(R.id.tv_null);
                tv_null.setText("你暂未禁言任何用户");
                tv_null.setTextColor(Color.parseColor("#000000"));
                TextView tv_desc = emptyView.findViewById(R.id.tv_desc);
                tv_desc.setText("点击用户资料卡的“···”项即可进行设置");
                adapter.setEmptyView(emptyView);
            }
        } else {
            if (liveRoomResponse != null && liveRoomResponse.getList() != null && !liveRoomResponse.getList().isEmpty()) {
                //加载完成
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.addData(liveRoomResponse.getList());
            } else {
                //加载到底
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    /**
     * 取消禁言按钮
     */
    private void onUnbanItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        LiveRoomResponse.BanTalk banTalk = this.adapter.getItem(position);
        // Concatenation turns the numeric user id into a string, and onManagerRemoved compares the
        // reply id in the same form.
        presenter.unbanUserTalk(banTalk.getToUserId() + "", anchorId);
    }

    @Override
    public void onManagerRemoved(String toUserId) {
        // The row is found by the user whose ban was lifted, so a second tap before the reply or a
        // refresh that reorders or shrinks the list cannot remove a different user.
        for (LiveRoomResponse.BanTalk banTalk : adapter.getData()) {
            if (toUserId.equals(banTalk.getToUserId() + "")) {
                adapter.remove(banTalk);
                // Stops at the first match, because the loop must not go on over a list that
                // remove has just changed.
                break;
            }
        }
        selectedPosition = -1;
    }
}
