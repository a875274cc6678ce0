/*
 * Shows a paged list of detail records under a fixed title, refreshed by pull-down and extended by
 * the adapter's load-more. onCreate binds views, sets up the toolbar and title, and then builds
 * the list, and the automatic refresh at the end of that setup requests page 1. The presenter
 * replies with the page it loaded, which decides whether rows replace or extend the list, and a
 * failed later page rolls the page counter back. Tapping a row opens the source user's profile
 * unless the row is excluded, and resources are rescaled to a 375 dp design width.
 */
package com.zy.gamapp.ui.mine.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config5.DetailRecordView;
import app.config5.DetailRecordPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ExpenditureDetailsDataBinding;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;
import com.zy.gamapp.ui.adapter.DetailRecordAdapter;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import app.util.ThreadUtils;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

public class ExpenditureDetailsActivity extends BaseActivity<ExpenditureDetailsDataBinding, DetailRecordPresenter> implements DetailRecordView, CustomAdapt {

    public DetailRecordAdapter detailAdapter;
    /**
     * Both views are looked up in bindViews, which must run before initRecyclerView uses them.
     */
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * One-based; set back to 1 on refresh, pre-incremented by loadNextPage and stepped back when
     * that page fails.
     */
    public int page = 1;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expenditure_details;
    }

    @Override
    public void initViews() {
        // Keeps an existing presenter and only attaches it.
        if (null == presenter)
            presenter = new DetailRecordPresenter();
        presenter.onAttach(this);
    }

    @Override
    public void showDetailRecords(DetailRecordResponse response, int page) {
        // Branches on the page passed back by the presenter, not on the field, so a late response
        // is still routed by the page it was loaded for.
        if (page == 1) {
            // 重置刷新状态
            refreshLayout.finishRefresh();
            if (response.getDetailList() == null || response.getDetailList().isEmpty()) {
                //展示空布局
                detailAdapter.setEmptyView(R.layout.item_empty_search);
                detailAdapter.setList(null);
            } else {
                detailAdapter.setList(response.getDetailList());

            }

        } else {
            // Non-empty later pages are appended and keep load-more open, while a null or empty
            // page ends load-more.
            if (response.getDetailList() != null && !response.getDetailList().isEmpty()) {
                detailAdapter.addData(response.getDetailList());
            }
            if (response.getDetailList() == null || response.getDetailList().isEmpty()) {
                // 没有更多数据
                detailAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                detailAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }


    @Override
    public void showDetailRecordsError(int page) {
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            // Steps the counter back past the failed page, so if page 3 fails the field becomes 2
            // and the next load-more asks for page 3 again.
            this.page = page - 1;
            detailAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Requires bindViews to have run, because it uses recyclerView and refreshLayout.
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new DetailRecordAdapter();
        recyclerView.setAdapter(detailAdapter);

        // 设置刷新和加载更多监听器
        refreshLayout.setOnRefreshListener(layout -> {
            onRefresh(layout);
        });

        detailAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadNextPage();
        });

        // Skips rows whose description contains the fixed marker text and whose family id is
        // negative, as well as rows whose source is the current user (compared as strings) or id
        // 0; other rows open that user's profile.
        detailAdapter.setOnItemClickListener((adapter, view, position) -> {
            long userId = detailAdapter.getData().get(position).getSourceUserId();
            long familyId = detailAdapter.getItem(position).getFamilyId();
            if (detailAdapter.getItem(position).getSourceDesc().contains("神秘人") && familyId < 0) {
                return;
            }
            if (!UserInfo.getInstance().getUserId().equals("" + userId) && userId != 0) {
                NewUserDetailActivity.launch(ExpenditureDetailsActivity.this, userId);
            }

        });
        // 初始加载数据
        refreshLayout.autoRefresh(); // 触发刷新
    }

    /**
     * Must run first in onCreate, since the toolbar, title and list setup read these fields.
     */
    public final void bindViews() {
        recyclerView = findViewById(R.id.expenditure_list_rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        titleView = findViewById(R.id.toolbar_title);


    }

    /**
     * On the main thread, the global density is converted first and then this activity's resources
     * for a 375 dp width; on other threads the resources are returned unconverted.
     */
    @Override
    public Resources getResources() {
        // 主线程中按 375dp 设计宽度换算密度
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
            AutoSizeCompat.autoConvertDensity(super.getResources(), 375, true);
        }
        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initToolbar();
        titleView.setText("钻石明细");
        initRecyclerView();
    }

    /**
     * Pre-increments before the request, which is why the error handler steps the field back.
     */
    private void loadNextPage() {
        presenter.loadDetailRecords(this, ++page);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ExpenditureDetailsActivity.class);
        return intent;
    }

    private void onBackClick(View view) {
        finishPage();
    }

    public void finishPage() {
        this.finish();
    }

    /**
     * Ignores its argument; it resets paging and requests page 1, whose response replaces the
     * list.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        this.page = 1;
        presenter.loadDetailRecords(this, page);
    }

    public final void initToolbar() {
        // The toolbar back view closes this screen.
        findViewById(R.id.toolbar_back_all).setOnClickListener(this::onBackClick);
    }

    /**
     * Together with isBaseOnWidth, tells the screen-size adapter to scale against a 375 dp wide
     * design.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
