/*
 * Shows a paged audience rank list for a live room and, for rank type "3", a header with a
 * noble-seat list and a button that opens NobleActivity. onViewCreated reads the arguments, builds
 * the noble header, builds the rank list and requests page 1, in that order. The presenter answers
 * through showRankList or onRankFailed. Pull-to-refresh resets page to 1, and the adapter's
 * load-more raises it by one. Taps on either list pass the user id and nickname to resultCallback,
 * and user ids from LiveLauncher.observeLiveId are removed from the list when the type is "3".
 */
package com.zy.gamapp.ui.live.fragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import live.RankView;
import live.RankPresenter;

import app.live.LiveLauncher;
import app.live.LiveResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.showlive.LiveRankAudienceDataBinding;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.model.responseBean.LiveRankResponse;
import com.zy.gamapp.ui.live.adapter.HourRankListAdapter;
import com.zy.gamapp.ui.noble.NobleActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveRankAudienceFragment extends BaseFragment<LiveRankAudienceDataBinding, RankPresenter>
        implements RankView {

    /**
     * Number of the last page requested: page 1 replaces both lists, and any higher page appends
     * to them.
     */
    public int page = 1;
    /**
     * rankDataType is compared with "3" in several places, so it must be non-null before
     * initRankList runs.
     */
    public String anchorUserId, liveId, rankDataType;
    public boolean isAnchor;
    /**
     * rankAdapter fills the main list; nobleAdapter fills the list inside headerView.
     */
    public HourRankListAdapter rankAdapter, nobleAdapter;
    public View headerView;
    public RadiusTextView nobleButton;

    public LiveResultCallback resultCallback;

    /**
     * Has an effect only for rank type "3"; other types ignore the removed id.
     */
    private void onNobleUserRemoved(String userId) {
        if (!rankDataType.equals("3")) {
            return;
        }
        removeUserFromRankList(userId);
    }

    /**
     * Prefixing "" turns the item's user id into a String; with no callback set, a tap does
     * nothing.
     */
    private void onNobleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (resultCallback != null) {
            resultCallback.onResult("" + nobleAdapter.getItem(position).getUserId(), nobleAdapter.getItem(position).getNickName());
        }
    }

    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (resultCallback != null) {
            resultCallback.onResult("" + rankAdapter.getItem(position).getUserId(), rankAdapter.getItem(position).getNickName());
        }
    }

    /**
     * initData reads these values back under the same keys.
     */
    public static LiveRankAudienceFragment newInstance(String anchorUserId, String liveId, boolean isAnchor, String rankDataType) {
        LiveRankAudienceFragment fragment = new LiveRankAudienceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorUserId", anchorUserId);
        bundle.putString("liveId", liveId);
        bundle.putString("rankDataType", rankDataType);
        bundle.putBoolean("isAnchor", isAnchor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Matches each row's id as text against userId, removes only the first match and stops; does
     * nothing if the adapter is not built yet or is empty.
     */
    public final void removeUserFromRankList(String userId) {
        if (rankAdapter == null || rankAdapter.getData() == null || rankAdapter.getData().isEmpty()) {
            return;
        }
        for (int i = 0; i < rankAdapter.getData().size(); i++) {
            if (("" + rankAdapter.getData().get(i).getUserId()).equals(userId)) {
                rankAdapter.removeAt(i);
                return;
            }
        }
    }

    /**
     * Must run before initRankList, because type "3" attaches headerView to rankAdapter.
     */
    public final void initNobleHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_noble_seats_header, null);
        RecyclerView nobleRcv = headerView.findViewById(R.id.nobleRcv);
        nobleButton = headerView.findViewById(R.id.nobleBtn);

        nobleAdapter = new HourRankListAdapter();

        nobleRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        nobleRcv.setAdapter(nobleAdapter);

        nobleAdapter.setNobleMode(true);
        // The noble list has no paging of its own; it is filled from the noble list inside each
        // rank response.
        nobleAdapter.getLoadMoreModule().setEnableLoadMore(false);
        nobleAdapter.setOnItemClickListener(this::onNobleItemClick);

        nobleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), NobleActivity.class));
            }
        });
    }

    @Override
    public void onRankFailed() {
        dataBinding.smartRefreshLayout.finishRefresh();
        rankAdapter.getLoadMoreModule().loadMoreComplete();
        // A failed load-more steps page back so the same page is requested again.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Rank types other than "3" get an empty Space header in place of the noble header.
     */
    public final void initRankList() {
        rankAdapter = new HourRankListAdapter();
        // Rank type "3" shows the noble seats header above the list
        if (rankDataType.equals("3")) {
            rankAdapter.setNobleMode(true);
            rankAdapter.addHeaderView(headerView);
        } else {
            rankAdapter.setNobleMode(false);
            rankAdapter.addHeaderView(new Space(getContext()));
        }

        dataBinding.rankRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.rankRcv.setAdapter(rankAdapter);
        rankAdapter.setOnItemClickListener(this::onRankItemClick);
        rankAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is pre-incremented; onRankFailed steps it back if the load fails.
                presenter.loadRankList(LiveRankAudienceFragment.this, anchorUserId, rankDataType, liveId, ++page);
            }
        });
    }

    @Override
    public void showRankList(LiveRankResponse response) {
        dataBinding.smartRefreshLayout.finishRefresh();
        if (page == 1) {
            if (response != null && response.getList() != null && !response.getList().isEmpty()) {
                rankAdapter.setList(response.getList());
                rankAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty or missing first page clears the list and inflates a new empty view
                // each time.
                rankAdapter.setList(null);
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                rankAdapter.setEmptyView(empty);
            }

            // The noble list is replaced on page 1 for every rank type, since nobleAdapter is
            // always created.
            if (response != null && response.getNobleUserList() != null && !response.getNobleUserList().isEmpty()) {
                nobleAdapter.setList(response.getNobleUserList());
            } else {
                nobleAdapter.setList(null);
            }

            if (rankDataType.equals("3")) {
                // A response with no myInfo leaves the button as it is. A noble card level above 0
                // hides the button, but nothing here shows it again.
                if (response != null && response.getMyInfo() != null && response.getMyInfo().getNobleCardLevel() > 0) {
                    nobleButton.setVisibility(View.GONE);
                }
            }
        } else {
            if (response != null && response.getList() != null && !response.getList().isEmpty()) {
                List<LiveRankResponse.LiveMemberDto> models = rankAdapter.getData();
                List<LiveRankResponse.LiveMemberDto> filterList = new ArrayList<>();
                for (LiveRankResponse.LiveMemberDto gameModel : response.getList()) {
                    if (!models.contains(gameModel)) {
                        filterList.add(gameModel);
                    }
                }
                // Called even when every entry was a duplicate, so the next scroll to the end can
                // request the following page.
                rankAdapter.getLoadMoreModule().loadMoreComplete();
                if (filterList.size() > 0) {
                    rankAdapter.addData(filterList);
                }
            } else {
                // An empty later page tells the load-more module there is nothing further to load.
                rankAdapter.getLoadMoreModule().loadMoreEnd(true);
            }

            // There is no else here, so a later page without noble users leaves the noble list
            // unchanged.
            if (response != null && response.getNobleUserList() != null && !response.getNobleUserList().isEmpty()) {
                List<LiveRankResponse.LiveMemberDto> models = nobleAdapter.getData();
                List<LiveRankResponse.LiveMemberDto> filterList = new ArrayList<>();
                for (LiveRankResponse.LiveMemberDto gameModel : response.getNobleUserList()) {
                    if (!models.contains(gameModel)) {
                        filterList.add(gameModel);
                    }
                }
                if (filterList.size() > 0) {
                    nobleAdapter.addData(filterList);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.showlive_rank_audience_fragment;
    }

    @Override
    public void bindPresenter() {
        // Reuses an existing presenter and attaches this view to it on every call.
        if (presenter == null) {
            presenter = new RankPresenter();
        }
        presenter.onAttach(this);
    }

    public final void initData() {
        // Reads back the values stored by newInstance.
        Bundle arguments = getArguments();
        if (arguments != null) {
            anchorUserId = arguments.getString("anchorUserId");
            liveId = arguments.getString("liveId");
            rankDataType = arguments.getString("rankDataType");
            isAnchor = arguments.getBoolean("isAnchor");
        } else {
            View empty = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
            rankAdapter.setEmptyView(empty);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the refresh listener's DESTROYED check keeps it from calling the cleared
        // presenter.
        presenter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);
        dataBinding.smartRefreshLayout.setEnableOverScrollDrag(false);
        dataBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                page = 1;
                presenter.loadRankList(LiveRankAudienceFragment.this, anchorUserId, rankDataType, liveId, page);
            }
        });
        // initData must come first, since both builders read rankDataType.
        initData();
        initNobleHeader();
        initRankList();
        page = 1;
        presenter.loadRankList(this, anchorUserId, rankDataType, liveId, page);
        // Passes this fragment and onNobleUserRemoved to LiveLauncher.observeLiveId.
        LiveLauncher.observeLiveId(this, this::onNobleUserRemoved);
    }

    /**
     * The same callback serves taps on both the rank list and the noble list; passing null turns
     * tap handling off.
     */
    public void setRankUserClickListener(LiveResultCallback callback) {
        this.resultCallback = callback;
    }
}
