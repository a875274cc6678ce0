/*
 * Lists the anchor's room managers and lets the user unbind one. The list is loaded by
 * anchorUserId when the view is created and again on pull-to-refresh. showManagerList fills the
 * adapter and sets the count label to "(count/limit)". A tap on a row's unBindTv sends
 * setRoomManager with action 2 to the presenter. Its reply, onManagerRemoved, drops that user's
 * row and recounts.
 */
package com.zy.gamapp.ui.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import live.RoomManagerPresenter;
import live.RoomManagerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zy.gamapp.LiveRoomManagerFragmentDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.model.responseBean.LiveRankResponse;
import com.zy.gamapp.ui.live.adapter.LiveRoomManagerAdapter;

public class LiveRoomManagerFragment extends BaseFragment<LiveRoomManagerFragmentDataBinding, RoomManagerPresenter>
        implements RoomManagerView {

    public String liveId;
    public String anchorUserId;
    public LiveRoomManagerAdapter managerAdapter;

    /**
     * Starts at 5 and is replaced by the limit from each non-null list response; it is the
     * right-hand number of the count label.
     */
    public int managerLimit = 5;
    /**
     * Holds -1 when no unbind is awaiting a reply.
     */
    public int pendingPosition = -1;

    /**
     * onViewCreated reads these keys back, defaulting to "" when one is absent.
     */
    public static LiveRoomManagerFragment newInstance(String liveId, String anchorUserId) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        args.putString("anchorUserId", anchorUserId);
        LiveRoomManagerFragment fragment = new LiveRoomManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only taps on the unBindTv child start an unbind; other child views are ignored.
     */
    private void onManagerChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.unBindTv) {
            // Remembered while the unbind is pending; onManagerRemoved finds the row by its user.
            pendingPosition = position;
            String userId = managerAdapter.getItem(position).getUserId();
            String groupId = managerAdapter.getItem(position).getGroupId();
            presenter.setRoomManager(userId, groupId, liveId, 2);
        }
    }

    private void onRefreshManagers(@NonNull RefreshLayout refreshLayout) {
        presenter.loadManagerList(anchorUserId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_manager;
    }

    @Override
    public void bindPresenter() {
        if (presenter == null) {
            presenter = new RoomManagerPresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * count stays 0 for an empty or missing list. For example, three managers and a limit of 5
     * give the label "我的房管(3/5)".
     */
    @Override
    public void showManagerList(LiveRankResponse response) {
        dataBinding.smartRefreshLayout.finishRefresh();
        int count = 0;
        if (response != null && response.getLiveUserManagerList() != null && !response.getLiveUserManagerList().isEmpty()) {
            count = response.getLiveUserManagerList().size();
            managerAdapter.setList(response.getLiveUserManagerList());
        } else {
            managerAdapter.setList(null);
            View empty = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
            TextView tvNull = empty.findViewById(R.id.tv_null);
            tvNull.setText("你暂未设置房管");
            tvNull.setTextColor(Color.parseColor("#000000"));
            TextView tvDesc = empty.findViewById(R.id.tv_desc);
            tvDesc.setText("设置好友为房管可以让你们的关系更亲密哦！");
            managerAdapter.setEmptyView(empty);
        }

        // A null response leaves both managerLimit and the label as they were.
        if (response != null) {
            managerLimit = response.getUserManagerLimit();
            dataBinding.managerNumberTv.setText(String.format("我的房管(%s/%s)", count, managerLimit));
        }
    }

    @Override
    public void onManagerRemoved(String toUserId) {
        // The row is found by the user who was unbound, so a second tap before the reply or a
        // refresh that reorders or shrinks the list cannot remove a different manager.
        for (LiveRankResponse.LiveMemberDto manager : managerAdapter.getData()) {
            // toUserId is compared against each row's String user id, so it must not be null.
            if (toUserId.equals(manager.getUserId())) {
                managerAdapter.remove(manager);
                break;
            }
        }
        pendingPosition = -1;
        // Counts from the adapter's data list, so header, footer and empty-view rows are not
        // counted as managers.
        dataBinding.managerNumberTv.setText(String.format("我的房管(%s/%s)", managerAdapter.getData().size(), managerLimit));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);

        // Without arguments, liveId and anchorUserId stay null and are passed on as they are.
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getString("liveId", "");
            anchorUserId = bundle.getString("anchorUserId", "");
        }
        managerAdapter = new LiveRoomManagerAdapter();
        dataBinding.managerRcv.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        dataBinding.managerRcv.setAdapter(managerAdapter);
        managerAdapter.setOnItemChildClickListener(this::onManagerChildClick);
        dataBinding.smartRefreshLayout.setOnRefreshListener(this::onRefreshManagers);

        // First load; each later reload comes from pull-to-refresh, since load-more is turned off
        // above.
        presenter.loadManagerList(anchorUserId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
