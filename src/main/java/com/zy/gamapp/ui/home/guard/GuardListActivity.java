/*
 * Screen listing the user's guard relationships. onCreate binds views, sets the title, builds a
 * vertical list backed by GuardAdapter, wires listeners and asks GuardLoversPresenter for data;
 * the presenter answers through showGuardLovers from GuardView. Pull-to-refresh and the online
 * switch both reload with the current onlineOnly flag, and tapping a row opens a chat with that
 * user.
 */
package com.zy.gamapp.ui.home.guard;

import lover.presenter.GuardLoversPresenter;
import lover.presenter.GuardView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.GuardListDataBindingView;
import com.zy.gamapp.model.responseBean.GuardResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;

public class GuardListActivity extends BaseActivity<GuardListDataBindingView, GuardLoversPresenter> implements GuardView {
    public ImageView backView;
    public TextView titleTv;
    public Switch onlineSwitch;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public GuardAdapter guardAdapter;
    /**
     * Flag sent with every load: 1 while the switch is checked, 0 otherwise and at start.
     */
    public int onlineOnly;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_list;
    }

    /**
     * Creates the presenter only if none exists yet and attaches this activity as its view; the
     * load call at the end of onCreate needs the presenter to be non-null by then.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new GuardLoversPresenter();
        }
        presenter.onAttach(this);
    }

    public final void bindViews() {
        backView = (ImageView) findViewById(R.id.toolbar_back_all);
        titleTv = (TextView) findViewById(R.id.toolbar_title);
        onlineSwitch = (Switch) findViewById(R.id.only_online_sw);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        titleTv.setText("我的守护");
        initView();
        bindListeners();
        presenter.loadGuardLovers(this, onlineOnly);
    }

    public final void initView() {
        // Load-more is off, so each load replaces the whole list rather than appending to it.
        refreshLayout.setEnableLoadMore(false);
        guardAdapter = new GuardAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(guardAdapter);
    }

    public final void bindListeners() {
        backView.setOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        onlineSwitch.setOnCheckedChangeListener(this::onOnlineChanged);
        guardAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadGuardLovers(this, onlineOnly);
    }

    /**
     * Toggling reloads at once with the new flag: checking sends 1 and unchecking sends 0.
     */
    private void onOnlineChanged(CompoundButton buttonView, boolean isChecked) {
        onlineOnly = isChecked ? 1 : 0;
        presenter.loadGuardLovers(this, onlineOnly);
    }

    @Override
    public void showGuardLovers(GuardResponse bean) {
        // Finishing first ends the refresh indicator whether the result is empty or not.
        refreshLayout.finishRefresh();
        // A null response, a null list and an empty list are handled alike: the list is cleared
        // and a new empty view is inflated and set on each call.
        if (bean == null || bean.getLoversList() == null || bean.getLoversList().isEmpty()) {
            guardAdapter.setList(null);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_search, null);
            TextView textView = inflate.findViewById(R.id.tv_null);
            textView.setText("您暂时还没有守护哦~");
            ImageView imageView = inflate.findViewById(R.id.iv_null);
            imageView.setImageResource(R.mipmap.zentetec_ic_empty_guard_list);
            guardAdapter.setEmptyView(inflate);
        } else {
            guardAdapter.setList(bean.getLoversList());
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row at the clicked position from the adapter, turns its userId into a String
        // by concatenation and passes the nickname along.
        ChatActivity.openChatSimple(this,1, ""+guardAdapter.getData().get(position).getUserId(),guardAdapter.getData().get(position).getNickName());
    }
}
