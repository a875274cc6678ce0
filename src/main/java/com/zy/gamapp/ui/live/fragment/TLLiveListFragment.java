/*
 * Shows a paged two-column grid of live rooms, with a header strip of liked streamers and a banner
 * row placed inside the grid. onViewCreated builds the grid and header, then starts a refresh.
 * Refresh and resume reset page to 1 and ask LiveListPresenter for rooms; load-more advances page
 * first. The presenter answers through showLiveRoom, which on page 1 also requests banners and
 * liked streamers, delivered to showBanners and showLikeLivers. When page 1 is empty, users for
 * whom isMan() is true get a child video list; others get the empty message.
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

import app.live.LiveListPresenter;
import live.LiveNavigator;
import app.live.LiveRoomView;

import account.AccountKickHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zy.gamapp.model.responseBean.LiveRoomResponse.LiveRooms;
import com.zy.gamapp.ui.live.adapter.LikeLiverAdapter;
import com.zy.gamapp.ui.live.adapter.TLLiveListAdapter;
import com.zy.gamapp.ui.video.UserVideoListFragment;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.widgets.BannerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class TLLiveListFragment extends BaseFragment<FragmentLiveCenterDataBinding, LiveListPresenter> implements LiveRoomView {
    /**
     * Page index sent with each room request, starting at 1; showLiveRoom uses it to choose
     * between replacing the list and appending to it.
     */
    public int page = 1;

    /**
     * Read from the arguments in onViewCreated and only used to pick the empty-list text.
     */
    public boolean liveEnterState;

    public TLLiveListAdapter liveListAdapter;

    public View headerView;
    public LikeLiverAdapter likeLiverAdapter;
    public BannerView bannerView;
    public RecyclerView likeLiverRecyclerView;
    public GridLayoutManager gridLayoutManager;

    /**
     * The key must match the one onViewCreated reads back from getArguments().
     */
    public static TLLiveListFragment newInstance(boolean liveEnterState) {
        TLLiveListFragment fragment = new TLLiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("liveEnterState", liveEnterState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * All banners go into one LiveRooms item. With more than four rooms it is inserted at data
     * index 4, after two full grid rows. Otherwise it is appended; for an odd count such as 3, an
     * empty LiveRooms is added first so the banner lands at index 4. Into an empty list it becomes
     * the only item, and paging is ended.
     */
    @Override
    public void showBanners(List<BannerBean> bannerBeans) {
        if (bannerBeans == null || bannerBeans.isEmpty()) {
            return;
        }
        List<LiveRooms> dataList = liveListAdapter.getData();
        LiveRooms liveRooms = new LiveRooms();
        liveRooms.setAppBannerList(bannerBeans);
        if (dataList == null || dataList.isEmpty()) {
            liveListAdapter.addData(liveRooms);
            // Passing true ends paging and hides the end footer.
            liveListAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            if (dataList.size() > 4) {
                liveListAdapter.addData(4, liveRooms);
            } else {
                // pad an odd row so the banner starts on a new line
                if (dataList.size() % 2 != 0) {
                    liveListAdapter.addData(new LiveRooms());
                }
                liveListAdapter.addData(liveRooms);
            }
        }
    }

    /**
     * Must run before initLikeLiverHeader, which adds its header to liveListAdapter.
     */
    public final void initLiveList() {
        liveListAdapter = new TLLiveListAdapter();
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 spans both columns; every other type fills one.
                if (liveListAdapter.getItemViewType(position) == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        dataBinding.liveRoomRcv.setLayoutManager(gridLayoutManager);
        dataBinding.liveRoomRcv.setAdapter(liveListAdapter);
        // Paging starts in the ended state, so no next-page request fires before the first page
        // arrives.
        liveListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        liveListAdapter.getLoadMoreModule().loadMoreEnd();
        liveListAdapter.setOnItemClickListener((adapter, view, position) -> onLiveRoomClick(adapter, view, position));
        liveListAdapter.getLoadMoreModule()
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // page is advanced before the request, so the call carries the number of
                        // the next page.
                        page++;
                        presenter.loadLiveRooms(TLLiveListFragment.this, page);
                    }
                });
    }

    /**
     * The header's own banner view is hidden; banners are shown inside the grid through
     * showBanners instead.
     */
    public final void initLikeLiverHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_list_follow_head, null);
        bannerView = headerView.findViewById(R.id.bannerView);
        bannerView.setVisibility(View.GONE);
        likeLiverRecyclerView = headerView.findViewById(R.id.likeLiverRcv);
        likeLiverAdapter = new LikeLiverAdapter();
        likeLiverRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        likeLiverRecyclerView.setAdapter(likeLiverAdapter);
        likeLiverAdapter.setOnItemClickListener((adapter, view, position) -> onLikeLiverClick(adapter, view, position));
        liveListAdapter.addHeaderView(headerView);
    }

    /**
     * Clicks are ignored during a call (with a toast), when the CommonUtils check fails, and for
     * rows whose cover URL is null or empty.
     */
    private void onLiveRoomClick(BaseQuickAdapter adapter, View view, int position) {
        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("通话中,请稍后再试");
            return;
        }
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
            return;
        }
        LiveRooms liveRooms = liveListAdapter.getItem(position);
        if (TextUtils.isEmpty(liveRooms.getLiveCoverUrl())) {
            return;
        }
        // roomId and ownerId both take the user id; coverUrl and ownerAvatar both take the head
        // image URL.
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomName = liveRooms.getNickName();
        roomInfo.roomId = liveRooms.getUserId();
        roomInfo.ownerName = liveRooms.getLiveName();
        roomInfo.ownerId = liveRooms.getUserId();
        roomInfo.streamUrl = liveRooms.getLivePlayUrl();
        roomInfo.coverUrl = liveRooms.getHeadImgUrl();
        roomInfo.ownerAvatar = liveRooms.getHeadImgUrl();
        roomInfo.liveId = liveRooms.getId();
        // kickIfNeeded runs before entering only while LiveConstants.isShowing is set.
        if (LiveConstants.isShowing) {
            AccountKickHelper.kickIfNeeded(getActivity());
        }
        LiveNavigator.enterLiveRoom(getContext(), roomInfo, false);
        // The click is reported with anchorId and liveId after navigation has started.
        ArrayMap arrayMap = new ArrayMap<>();
        arrayMap.put("anchorId", liveRooms.getUserId());
        arrayMap.put("liveId", liveRooms.getId());
        PointReporter.instance.recordResultEvent("fun_live_click", arrayMap);
    }

    /**
     * A positive party id together with a non-empty room id opens the voice room for that party;
     * anything else opens the user's page, with the numeric id turned into a string.
     */
    private void onLikeLiverClick(BaseQuickAdapter adapter, View view, int position) {
        LiveRoomResponse.LikeLiver liker = likeLiverAdapter.getItem(position);
        if (liker.getPartyId() > 0 && !TextUtils.isEmpty(liker.getRoomId())) {
            //语音房
            Router.INSTANCE.routeToTalkLiveRoom(liker.getRoomId(), false, liker.getPartyId(), 0, "");
        } else {
            LiveNavigator.openUserPage(getContext(), likeLiverAdapter.getItem(position).getUserId() + "");
        }
    }

    @Override
    public void showLikeLivers(List<LiveRoomResponse.LikeLiver> likeLivers) {
        // Only the horizontal strip is hidden; the header itself stays in the grid.
        if (likeLivers == null || likeLivers.isEmpty()) {
            likeLiverRecyclerView.setVisibility(View.GONE);
        } else {
            likeLiverRecyclerView.setVisibility(View.VISIBLE);
            likeLiverAdapter.setList(likeLivers);
        }
    }

    @Override
    public void showLiveRoom(LiveRoomResponse liveRoomResponse) {
        // Ends the pull-to-refresh spinner for every response, whatever the page.
        dataBinding.smartRefreshLayout.finishRefresh();
        if (page == 1) {
            // On page 1 banners are requested even when no rooms came back, so showBanners may
            // then add the banner as the only item.
            presenter.loadBanners(this);
            if (liveRoomResponse == null || liveRoomResponse.getLiveRecordList() == null || liveRoomResponse.getLiveRecordList().isEmpty()) {

                // An empty first page swaps the grid for the video list when isMan() is true;
                // otherwise it clears the list and shows the empty message.
                if (UserInfo.getInstance().isMan()) {
                    showVideoList();
                } else {
                    liveListAdapter.setList(null);
                    dataBinding.listNull.setVisibility(View.VISIBLE);
                }
                liveListAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                liveListAdapter.setList(liveRoomResponse.getLiveRecordList());
                dataBinding.videoContainer.setVisibility(View.GONE);
                dataBinding.liveRoomRcv.setVisibility(View.VISIBLE);
                dataBinding.listNull.setVisibility(View.GONE);
                // A first page with no next page ends paging at once, so load-more never fires.
                if (!liveRoomResponse.isHasNext()) {
                    liveListAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
            // Liked streamers are reloaded on every first-page response, including empty ones.
            presenter.loadLikeLivers(this);
        } else {
            if (liveRoomResponse == null || liveRoomResponse.getLiveRecordList() == null || liveRoomResponse.getLiveRecordList().isEmpty()) {
                // An empty later page ends paging, and page keeps its advanced value.
                liveListAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                liveListAdapter.addData(liveRoomResponse.getLiveRecordList());
                // loadMoreComplete lets the next scroll to the end request another page.
                liveListAdapter.getLoadMoreModule().loadMoreComplete();
            }
            // Restores the grid in case an earlier empty first page had shown the video list.
            dataBinding.videoContainer.setVisibility(View.GONE);
            dataBinding.liveRoomRcv.setVisibility(View.VISIBLE);
            dataBinding.listNull.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces whatever fragment is in videoContainer with a new UserVideoListFragment,
     * shows the container and hides the grid.
     */
    public void showVideoList() {
        UserVideoListFragment userVideoListFragment = UserVideoListFragment.newInstance(true, true);
        getChildFragmentManager().beginTransaction().replace(R.id.videoContainer, userVideoListFragment).commit();
        dataBinding.videoContainer.setVisibility(View.VISIBLE);
        dataBinding.liveRoomRcv.setVisibility(View.GONE);
    }

    @Override
    public void bindPresenter() {
        // Keeps an existing presenter and attaches this fragment to it as the view.
        if (presenter == null) {
            presenter = new LiveListPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Every resume reloads from the first page.
        page = 1;
        presenter.loadLiveRooms(this, 1);
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events of type 69 restart the list; the null checks skip events that arrive before
        // the view is bound.
        if (event.getType() == 69) {
            if (dataBinding != null && dataBinding.smartRefreshLayout != null) {
                dataBinding.smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout's own load-more is turned off; paging comes from the adapter's
        // load-more module.
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);
        liveEnterState = getArguments().getBoolean("liveEnterState");
        if (liveEnterState) {
            dataBinding.listNullTv.setText("当前暂无直播\n等你开播，创造精彩~");
        } else {
            dataBinding.listNullTv.setText("主播正在赶来中，先去认识一些新朋友吧~");
        }
        initLiveList();
        // A pull resets paging and asks for the first page again.
        dataBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadLiveRooms(TLLiveListFragment.this, 1);
            }
        });
        initLikeLiverHeader();
        // Placed after the refresh listener is set, since autoRefresh makes that listener load
        // page 1.
        dataBinding.smartRefreshLayout.autoRefresh();
    }

}
