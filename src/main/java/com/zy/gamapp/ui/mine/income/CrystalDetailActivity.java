/*
 * Lists the user's consumption records page by page, with pull-to-refresh, load-more and a grid of
 * filter types that reloads from page 1. pageIndex and selectedFilterType are shared state.
 * Refresh and filter selection reset pageIndex to 1, loadMore increments it first, and
 * showDetailRecordsError rolls it back when a later page fails. ConsumeDetailPresenter reports
 * results through the DetailRecordView2 callbacks. Page 1 replaces the list and ends the refresh,
 * while later pages append and update the load-more state.
 */
package com.zy.gamapp.ui.mine.income;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.CrystalDetailDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;
import com.zy.gamapp.ui.adapter.DetailRecordAdapter;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CrystalDetailActivity extends BaseActivity<CrystalDetailDataBinding, ConsumeDetailPresenter> implements DetailRecordView2 {

    /**
     * Created in onCreate; the item click handler and both presenter callbacks read and update it.
     */
    public DetailRecordAdapter detailAdapter;
    /**
     * Page number of the latest request; each new list starts at 1.
     */
    public int pageIndex = 1;
    /**
     * Labels shown in the filter grid; a grid position indexes this list, and the label is then
     * looked up in filterTypeCodes.
     */
    public List<String> filterTypes = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", "", ""));
    /**
     * Maps each label to a group type code from 0 to 8; setupFilterTypes falls back to 0 when a
     * lookup finds nothing.
     */
    public final Map<String, Integer> filterTypeCodes = MapFactory.buildMap("", 0, "", 1, "", 2, "", 3, "", 4, "", 5, "", 6, "", 7, "", 8);
    /**
     * Sent as consumeGroupType on every request, so paging and refresh keep the current filter.
     */
    public int selectedFilterType = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, CrystalDetailActivity.class);
    }

    /**
     * The pre-increment moves the index before the request, so from page 1 this asks for page 2;
     * if that fails, showDetailRecordsError sets it back to 1.
     */
    private void loadMore() {
        presenter.loadConsumeDetails(this, ++pageIndex, selectedFilterType);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data list, which holds all pages loaded so
        // far.
        DetailRecordResponse.DetailBean item = detailAdapter.getData().get(position);
        long sourceUserId = item.getSourceUserId();
        long familyId = detailAdapter.getItem(position).getFamilyId();
        if (detailAdapter.getItem(position).getSourceDesc().contains("") && familyId < 0) {
            return;
        }
        // The user id is compared as a string, so the profile opens only for someone other than
        // the current user whose id is above 10000.
        if (!UserInfo.getInstance().getUserId().equals(sourceUserId + "") && sourceUserId > 10000) {
            NewUserDetailActivity.launch(CrystalDetailActivity.this, sourceUserId);
        }
    }

    public final void setupFilterTypes() {
        // Five columns, laid out vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        binding.rvFilterType.setLayoutManager(gridLayoutManager);
        CrystalFilterTypeAdapter adapter = new CrystalFilterTypeAdapter();
        adapter.setData(filterTypes);
        binding.rvFilterType.setAdapter(adapter);
        adapter.setListener(new CrystalFilterTypeAdapter.ResultCallback() {
            @Override
            public void onResult(int selectedPosition) {
                // A position outside the list keeps the previous selectedFilterType, but the
                // dialog still closes and the list still reloads.
                if (selectedPosition >= 0 && selectedPosition < filterTypes.size()) {
                    String type = filterTypes.get(selectedPosition);
                    // The null check stops a missing label from unboxing null into the int field.
                    if (filterTypeCodes.get(type) != null) {
                        selectedFilterType = filterTypeCodes.get(type);
                    } else {
                        selectedFilterType = 0;
                    }
                }
                // 延迟隐藏视图
                binding.clFilterDialog.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.clFilterDialog.setVisibility(View.GONE);
                    }
                }, 50);
                // Position 0 counts as no filter and restores the default menu colour and tint;
                // any other position highlights the menu in the main colour.
                if (selectedPosition != 0) {
                    binding.toolBar.toolbarTvMenu.setTextColor(getResources().getColor(R.color.main));
                    binding.toolBar.toolbarIvMenu.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.main)));
                } else {
                    binding.toolBar.toolbarTvMenu.setTextColor(getResources().getColor(R.color.black_font_color));
                    binding.toolBar.toolbarIvMenu.setImageTintList(null);
                }
                // Resetting to page 1 makes the result replace the list instead of being appended
                // to it.
                pageIndex = 1;
                presenter.loadConsumeDetails(CrystalDetailActivity.this, pageIndex, selectedFilterType);
            }
        });
    }

    @Override
    public void initViews() {
        // A presenter is created if the base class left none, and then attached so its callbacks
        // reach this activity.
        if (presenter == null) {
            presenter = new ConsumeDetailPresenter();
        }
        presenter.onAttach(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_crystal_detail;
    }

    /**
     * A refresh always requests page 1 with the current filter.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.loadConsumeDetails(this,1,selectedFilterType);
    }

    private void onTextMenuClick(View v) {
        if (binding.clFilterDialog.getVisibility() == View.VISIBLE) {
            binding.clFilterDialog.setVisibility(View.GONE);
        } else {
            binding.clFilterDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDetailRecords(DetailRecordResponse data, int currentPage) {
        // Page 1 ends the refresh and replaces the list; a null or empty list clears it and shows
        // the empty layout.
        if (currentPage == 1) {
            binding.refreshLayout.finishRefresh();
            if (data.getDetailList() == null || data.getDetailList().isEmpty()) {
                detailAdapter.setEmptyView(R.layout.item_empty_search);
                detailAdapter.setList(null);
            } else {
                detailAdapter.setList(data.getDetailList());
            }
        } else {
            // A later page appends any records. An empty or null page ends load-more, and a
            // non-empty page lets load-more fire again.
            if (data.getDetailList() != null && !data.getDetailList().isEmpty()) {
                detailAdapter.addData(data.getDetailList());
            }

            if (data.getDetailList() == null || data.getDetailList().isEmpty()) {
                detailAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                detailAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void showDetailRecordsError(int currentPage) {
        if (currentPage == 1) {
            binding.refreshLayout.finishRefresh();
        } else {
            // Rolls the index back so a retry asks for the same page; a failed page 3 sets
            // pageIndex to 2, and the next loadMore requests 3 again.
            pageIndex = currentPage - 1;
            detailAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Tapping the mask only closes the filter dialog; the selection and the list stay as they are.
     */
    private void onMaskClick(View v) {
        binding.clFilterDialog.setVisibility(View.GONE);
    }

    private void toggleFilterDialog(View v) {
        if (binding.clFilterDialog.getVisibility() == View.VISIBLE) {
            binding.clFilterDialog.setVisibility(View.GONE);
        } else {
            binding.clFilterDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolBar.toolbarIvMenu.setImageResource(R.mipmap.zentetec_ic_home_filter);
        binding.toolBar.toolbarTvMenu.setText("");
        binding.toolBar.toolbarTitle.setText("");
        // The adapter is created before the listeners below are attached to it and before
        // autoRefresh starts loading.
        detailAdapter = new DetailRecordAdapter();
        binding.incomeRv.setLayoutManager(new LinearLayoutManager(this));
        binding.incomeRv.setAdapter(detailAdapter);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        detailAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        detailAdapter.setOnItemClickListener(this::onItemClick);
        // Starts the first load through onRefresh, which requests page 1.
        binding.refreshLayout.autoRefresh();

        binding.toolBar.toolbarBackAll.setOnClickListener(this::onBackClick);
        setupFilterTypes();
        binding.toolBar.toolbarIvMenu.setOnClickListener(this::toggleFilterDialog);
        binding.toolBar.toolbarTvMenu.setOnClickListener(this::onTextMenuClick);
        binding.vMask.setOnClickListener(this::onMaskClick);
    }
}
