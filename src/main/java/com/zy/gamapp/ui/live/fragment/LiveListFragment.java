/*
 * Shows live rooms in a two-column grid, with a header above it that holds a banner and a
 * horizontal row of liked streamers. The list supports pull-to-refresh and paging through
 * LiveListPresenter. onViewCreated builds the grid adapter first, then the header that is attached
 * to it, and then starts a refresh. The presenter answers through showLiveRoom, showBanners and
 * showLikeLivers. pageNum is shared state: refresh and resume reset it to 1, load-more increments
 * it, and showLiveRoom reads it to decide whether a response replaces the list or extends it.
 */
package com.zy.gamapp.ui.live.fragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.LiveEntry;
import app.live.LiveListPresenter;
import app.live.LiveRoomView;

import account.AccountKickHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.databinding.FragmentLiveCenterDataBinding;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.ui.live.adapter.LikeLiverAdapter;
import com.zy.gamapp.ui.live.adapter.LiveListAdapter;
import com.zy.gamapp.ui.video.UserVideoListFragment;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.widgets.BannerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class LiveListFragment extends BaseFragment<FragmentLiveCenterDataBinding, LiveListPresenter> implements LiveRoomView {
    public LiveListAdapter liveListAdapter;
    /**
     * One-based page index; showLiveRoom treats the value 1 as a first page, which replaces the
     * list instead of appending to it.
     */
    public int pageNum = 1;

    /**
     * The flag is stored under "liveEnterState", and onViewCreated reads that key to pick the
     * empty-state text.
     */
    public static LiveListFragment newInstance(boolean liveEnter) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("liveEnterState", liveEnter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    public boolean openEventBus() {
        // Returning true opts this fragment into event delivery, which onMessageEvent depends on.
        return true;
    }

    @Override
    public void bindPresenter() {
        // An existing presenter is kept, but this view is attached again on every bind.
        if (presenter == null) {
            presenter = new LiveListPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Each resume restarts at page 1, so the reload replaces the grid rather than appending a
        // duplicate page.
        pageNum = 1;
        presenter.loadLiveRoom(this, pageNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // event type 69 asks for the live list to be refreshed
        if (event.getType() == 69) {
            // The event can arrive when no view is bound; autoRefresh fires the refresh listener,
            // which reloads page 1.
            if (dataBinding != null && dataBinding.smartRefreshLayout != null) {
                dataBinding.smartRefreshLayout.autoRefresh();
            }
        }
    }


    public boolean liveEnter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging is driven by the adapter's load-more module, so the refresh layout's own
        // load-more stays off.
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);
        liveEnter = getArguments().getBoolean("liveEnterState");
        if (liveEnter) {
            dataBinding.listNullTv.setText("当前暂无直播\n等你开播，创造精彩~");
        } else {
            dataBinding.listNullTv.setText("主播正在赶来中，先去认识一些新朋友吧~");
        }
        // This must run before initLikeLiverHeader, because the header is added to
        // liveListAdapter, which is created here.
        initLiveRoomList();
        dataBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The assignment inside the argument resets pageNum to 1 before the request, so
                // the response is handled as a first page.
                presenter.loadLiveRoom(LiveListFragment.this, pageNum = 1);
            }
        });
        initLikeLiverHeader();
        presenter.loadBanners(this);
        // Triggers the refresh listener above, which makes the initial page-1 load.
        dataBinding.smartRefreshLayout.autoRefresh();
    }

    public BannerView bannerView;
    public RecyclerView likeLiverRecyclerView;
    public LikeLiverAdapter likeLiverAdapter;
    public View headerView;

    public final void initLikeLiverHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_list_follow_head, null);
        bannerView = headerView.findViewById(R.id.bannerView);
        likeLiverRecyclerView = headerView.findViewById(R.id.likeLiverRcv);

        bannerView.initViews();
        likeLiverAdapter = new LikeLiverAdapter();
        likeLiverRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        likeLiverRecyclerView.setAdapter(likeLiverAdapter);
        likeLiverAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveRoomResponse.LikeLiver item = likeLiverAdapter.getItem(position);
            // A liker with a positive party id and a room id opens a talk room; otherwise, for
            // example with party id 0, the live is opened by the user id converted to a string.
            if (item.getPartyId() > 0 && !TextUtils.isEmpty(item.getRoomId())) {
                Router.INSTANCE.routeToTalkLiveRoom(item.getRoomId(), false, item.getPartyId(), 0, "");
            } else {
                LiveEntry.openLiveById(getContext(), likeLiverAdapter.getItem(position).getUserId() + "");
            }
        });
        // As a header of the grid adapter, the banner and liker row scroll together with the
        // rooms.
        liveListAdapter.addHeaderView(headerView);

    }


    @Override
    public void showBanners(List<BannerBean> bannerList) {
        // Only visibility depends on emptiness; setData receives the list even when it is null or
        // empty.
        if (bannerList != null && !bannerList.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        bannerView.setData(bannerList);
    }

    @Override
    public void showLikeLivers(List<LiveRoomResponse.LikeLiver> likeLiverList) {
        if (likeLiverList != null && !likeLiverList.isEmpty()) {
            likeLiverRecyclerView.setVisibility(View.VISIBLE);
            likeLiverAdapter.setList(likeLiverList);
        } else {
            // On an empty result the adapter keeps its previous items, and the row is only hidden.
            likeLiverRecyclerView.setVisibility(View.GONE);
        }
    }

    public final void initLiveRoomList() {
        liveListAdapter = new LiveListAdapter();
        dataBinding.liveRoomRcv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        dataBinding.liveRoomRcv.setAdapter(liveListAdapter);
        liveListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        liveListAdapter.getLoadMoreModule().loadMoreToLoading();
        liveListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks are refused during a call, and also when the enabled-and-certified check
            // fails; in both cases nothing is opened or reported.
            if (CallConfig.isCalling) {
                ToastUtil.toastShortMessage("通话中,请稍后再试");
                return;
            }
            if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
            LiveRoomResponse.LiveRooms item = liveListAdapter.getItem(position);
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.roomName = item.getNickName();
            // The user id fills both roomId and ownerId, and the head image fills both the cover
            // and the avatar.
            roomInfo.roomId = item.getUserId();
            roomInfo.ownerName = item.getLiveName();
            roomInfo.ownerId = item.getUserId();
            roomInfo.streamUrl = item.getLivePlayUrl();
            roomInfo.coverUrl = item.getHeadImgUrl();
            roomInfo.ownerAvatar = item.getHeadImgUrl();
            roomInfo.liveId = item.getId();
            // If a live view is already showing, AccountKickHelper handles the activity before the
            // new room opens.
            if (LiveConstants.isShowing) {
                AccountKickHelper.handleActivity(getActivity());
            }
            LiveEntry.openLiveRoom(getContext(), roomInfo, false);
            // Reports the click with the anchor's user id and the live record id.
            Map<String, Object> params = new ArrayMap<>();
            params.put("anchorId", item.getUserId());
            params.put("liveId", item.getId());
            PointReporter.Companion.recordResultEvent("fun_live_click", params);
        });
        liveListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment requests the next page, so from page 1 this asks for page 2.
                presenter.loadLiveRoom(LiveListFragment.this, ++pageNum);
            }
        });
    }

    @Override
    public void showLiveRoom(LiveRoomResponse liveRoomResponse) {
        // The refresh indicator is stopped for every response, whether first page or later.
        dataBinding.smartRefreshLayout.finishRefresh();
        if (pageNum == 1) {
            // An empty or missing first page leads to one of two outcomes depending on UserInfo's
            // isMan flag: the video list fragment is shown, or the grid is cleared and the
            // empty-state view appears.
            if (liveRoomResponse == null || liveRoomResponse.getLiveRecordList() == null || liveRoomResponse.getLiveRecordList().isEmpty()) {
                if (UserInfo.getInstance().isMan()) {
                    showVideoList();
                }else{
                    liveListAdapter.setList(null);
                    dataBinding.listNull.setVisibility(View.VISIBLE);
                }
            } else {
                liveListAdapter.setList(liveRoomResponse.getLiveRecordList());
                dataBinding.videoContainer.setVisibility(View.GONE);
                dataBinding.liveRoomRcv.setVisibility(View.VISIBLE);
                dataBinding.listNull.setVisibility(View.GONE);
                // When the first page already has no next page, load-more is marked as ended.
                if (!liveRoomResponse.isHasNext()){
                    liveListAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
            // Liked streamers are reloaded only with a first page, so paging does not refetch the
            // header row.
            presenter.loadLikeLivers(this);
        } else {
            // A non-empty later page is appended and completes loading; an empty or missing page
            // ends load-more, while pageNum stays at the incremented value.
            if (liveRoomResponse != null && liveRoomResponse.getLiveRecordList() != null && !liveRoomResponse.getLiveRecordList().isEmpty()) {
                liveListAdapter.addData(liveRoomResponse.getLiveRecordList());
                liveListAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                liveListAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
            dataBinding.videoContainer.setVisibility(View.GONE);
            dataBinding.liveRoomRcv.setVisibility(View.VISIBLE);
            dataBinding.listNull.setVisibility(View.GONE);
        }
    }

    public void showVideoList() {
        UserVideoListFragment userVideoListFragment = UserVideoListFragment.newInstance(true, true);
        // Replaces any earlier child in videoContainer. commitAllowingStateLoss avoids an
        // exception if the state has already been saved, and listNull visibility is left unchanged
        // here.
        getChildFragmentManager().beginTransaction().replace(R.id.videoContainer, userVideoListFragment).commitAllowingStateLoss();
        dataBinding.videoContainer.setVisibility(View.VISIBLE);
        dataBinding.liveRoomRcv.setVisibility(View.GONE);
    }

}
