package com.zy.gamapp.ui.mine.invite;

import invite.BindInviteView;
import app.presenter.invite.InviteRecordPresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.BindInviteDetailsDataBinding;
import com.zy.gamapp.model.responseBean.InviteBindRecordResponse;
import com.zy.gamapp.ui.adapter.BindInviteRecordAdapter;

/**
 * 绑定记录的界面
 */
public class BindInviteDetailsActivity extends BaseActivity<BindInviteDetailsDataBinding, InviteRecordPresenter> implements BindInviteView {

    /**
     * Adapter is created in initRecyclerView, so it is null until onCreate has run that step;
     * showInviteRecords relies on it existing.
     */
    public BindInviteRecordAdapter adapter;

    /**
     * One-based page number sent to the presenter; 1 means a refresh that replaces the list,
     * anything higher appends.
     */
    public int pageIndex = 1;

    @Override
    public void initViews() {
        // Reuses a presenter already set on the base class and only creates one when none exists,
        // then attaches this view either way.
        if (presenter == null) {
            presenter = new InviteRecordPresenter();
        }
        presenter.onAttach(this);
    }

    public void initRecyclerView() {
        adapter = new BindInviteRecordAdapter();
        binding.bindDetailsRcv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.zentetec_bg_divider));
        binding.bindDetailsRcv.addItemDecoration(itemDecoration);
        binding.bindDetailsRcv.setAdapter(adapter);
        //设置上拉加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
    }

    @Override
    public void showInviteRecords(InviteBindRecordResponse response) {
        // First page replaces the whole list and ends the pull-to-refresh state; later pages only
        // append and drive the load-more footer.
        if (pageIndex == 1) {
            binding.smartRefreshLayout.finishRefresh();
            // An empty or null first page shows the empty layout and clears the list, so stale
            // rows from an earlier refresh do not remain.
            if (response.getList() == null || response.getList().isEmpty()) {
                adapter.setEmptyView(R.layout.item_empty_search);
                adapter.setList(null);
            } else {
                adapter.setList(response.getList());
            }
        } else {
            if (response.getList() == null || response.getList().isEmpty()){
            }else {
                adapter.addData(response.getList());
            }
            // An empty or null later page marks the end of data, so loadNextPage stops firing; a
            // non-empty page re-arms it.
            if (response.getList() == null || response.getList().isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();//没有更多数据
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();//本页有数据
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_invite_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.include.toolbarTitle.setText("绑定记录");
        binding.smartRefreshLayout.setEnableLoadMore(false);//关闭加载更多
        binding.smartRefreshLayout.setOnRefreshListener(this::onRefresh);//刷新
        // The adapter must exist before the refresh below, because the refresh callback ends in
        // showInviteRecords, which uses it.
        initRecyclerView();
        binding.smartRefreshLayout.autoRefresh();//触发自动刷新
        //返回
        findViewById(R.id.toolbar_back_all).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View o) {
        onBackPressed();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        pageIndex = 1;
        presenter.loadInviteRecords(this, UserInfo.getInstance().getUserId(), pageIndex);
    }

    private void loadNextPage() {
        // The page number is advanced before the request, so a failed request still leaves it
        // incremented until the next refresh resets it to 1.
        pageIndex += 1;
        presenter.loadInviteRecords(this, UserInfo.getInstance().getUserId(), pageIndex);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BindInviteDetailsActivity.class);
        context.startActivity(intent);
    }
}
