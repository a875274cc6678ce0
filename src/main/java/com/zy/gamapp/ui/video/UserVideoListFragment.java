/*
 * Displays a two-column, paged list of users with videos, optionally topped by a banner header,
 * and lets the viewer open a user's videos or start a call. onViewCreated wires the refresh
 * layout, adapter and load-more module, and refresh and load-more requests go to HomePresenter.
 * Results come back through showUserVideos or showLoadError. Playback pauses and resumes with the
 * fragment lifecycle, and EventBus messages trigger a refresh or update a user's like state.
 * Opening details passes a copy of the rows from the tapped one onward, with the current page, VIP
 * flag and video coupon count.
 */
package com.zy.gamapp.ui.video;

import app.user.presenter.HomePresenter;
import presenter.UserVideoListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.FragmentVideoListDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.MineResponse;
import com.zy.gamapp.model.responseBean.UserBaseInfoBean;
import com.zy.gamapp.model.responseBean.UserVideoListBean;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.widgets.BannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * - 用户视频列表页面
 */
public class UserVideoListFragment extends BaseFragment<FragmentVideoListDataBinding, HomePresenter> implements UserVideoListView {
    /**
     * Updated from each response's mine info and passed to the adapter and to the details screen.
     */
    public boolean vipChecked;
    /**
     * Filled only when details are opened, holding the rows from the tapped one to the end. The
     * list is new but its beans are the adapter's own objects, so like updates from events also
     * change the adapter's rows.
     */
    public ArrayList<UserBaseInfoBean> userList;
    /**
     * Coupon count from the latest response, forwarded to the details screen.
     */
    public int videoCouponNum;

    //banner
    public BannerView bannerView;
    /**
     * Read from the arguments in onViewCreated. When set, a banner header sits above the rows and
     * openVideoDetails shifts tapped positions down by one.
     */
    public boolean addHeadView;

    public UserVideoListAdapter adapter;

    /**
     * The flags travel in the arguments bundle so onViewCreated can read them back. enableRefresh
     * turns pull-to-refresh on, and isAddHeadView adds the banner header.
     */
    public static UserVideoListFragment newInstance(boolean enableRefresh, boolean isAddHeadView) {
        UserVideoListFragment fragment = new UserVideoListFragment();
        Bundle args = new Bundle();
        args.putBoolean("enableRefresh", enableRefresh);
        args.putBoolean("isAddHeadView", isAddHeadView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindPresenter() {
        // Created once; later calls keep the existing presenter.
        if (presenter == null) {
            presenter = new HomePresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_video_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated so this object stops receiving events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 69 forces a refresh only while the view still exists; otherwise the event falls
        // through and, not being 54, is ignored.
        if (event.getType() == 69) {
            if (dataBinding != null && dataBinding.smartRefreshLayout != null) {
                dataBinding.smartRefreshLayout.autoRefresh();
                return;
            }
        }
        // Type 54 carries a map with targetId and like, and like must be present, since casting a
        // missing value to boolean throws.
        if (event.getType() == 54) {
            Map<String, Object> map = (Map<String, Object>) event.getObjValue();
            String targetId = (String) map.get("targetId");
            boolean like = (boolean) (map.get("like"));
            UserBaseInfoBean seekBean = new UserBaseInfoBean();
            seekBean.setUserId(targetId);
            if (userList == null) {
                return;
            }
            // indexOf matches a probe bean that holds only the user id, so a row is found only if
            // UserBaseInfoBean equality compares user ids; with no match, nothing changes.
            int index = userList.indexOf(seekBean);
            if (index >= 0) {
                userList.get(index).setMyLike(like);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only while HomeActivity.clickedTab is 4; otherwise the video stays
        // paused after onPause.
        if (adapter != null && HomeActivity.clickedTab == 4) {
            adapter.resumeVideo();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so this check lets the
        // view be created again without throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This call receives false before the arguments are read; the following call is then
        // driven by enableRefresh.
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);

        if (getArguments() != null) {
            boolean enableRefresh = getArguments().getBoolean("enableRefresh", false);
            addHeadView = getArguments().getBoolean("isAddHeadView", false);
            dataBinding.smartRefreshLayout.setEnableRefresh(enableRefresh);
            // First page request, with true meaning a refresh; it is made only when arguments
            // exist.
            presenter.loadUserVideos(getActivity(), true);
        }

        // Registered before the autoRefresh at the end of this method, so that call runs onRefresh
        // and requests the first page again.
        dataBinding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        dataBinding.videoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new UserVideoListAdapter(position -> openVideoDetails(position));
        dataBinding.videoRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> onItemChildClick(adapter1, view1, position));
        adapter.attachScrollListener(dataBinding.videoRecyclerView);
        // Load-more is driven by the adapter's footer rather than the refresh layout. It does not
        // trigger while the rows don't fill the screen, and each trigger requests the next page
        // with refresh false.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        dataBinding.smartRefreshLayout.autoRefresh();

        //添加banner
        if (addHeadView) {
            // bannerView is assigned only here and loadBanners is requested only here, so the
            // header and its banner exist only in this mode.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_list_empty, null);
            bannerView = headerView.findViewById(R.id.bannerView);
            adapter.addHeaderView(headerView);
            presenter.loadBanners(this);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadUserVideos(getActivity(), true);
    }

    private void onLoadMore() {
        presenter.loadUserVideos(getActivity(), false);
    }

    private void playVisibleVideos() {
        adapter.playFirstVisible(dataBinding.videoRecyclerView);
    }

    @Override
    public void showUserVideos(UserVideoListBean bean, boolean isRefresh) {
        // Responses can arrive after the view is gone, so both guards drop them.
        if (isDetached())
            return;
        if (dataBinding == null)
            return;

        // Stops the refresh indicator for every outcome, whether the request was a refresh or a
        // load-more.
        dataBinding.smartRefreshLayout.finishRefresh();
        // A null bean, a null list or an empty list all count as no data. On refresh the rows are
        // emptied and an empty view is shown; on load-more the footer is marked as having reached
        // the end.
        if (bean == null || bean.getUserBases() == null || bean.getUserBases().size() <= 0) {
            if (isRefresh) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                ((TextView) emptyView.findViewById(R.id.tv_null)).setText("暂无合适用户");
                adapter.setEmptyView(emptyView);
                PointReporter.instance.recordSimpleResultEvent("fun_call_fetch");
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
                PointReporter.instance.recordSimpleResultEvent("fun_call_more_fetch");
            }
        } else {
            if (isRefresh) {
                adapter.setList(bean.getUserBases());
                // The next page is requested once binding comes within 10 rows of the end.
                adapter.getLoadMoreModule().setPreLoadNumber(10);
                adapter.getLoadMoreModule().loadMoreComplete();
                // Posted so the helper picks the first video after the RecyclerView has laid out
                // the new rows.
                dataBinding.videoRecyclerView.post(() -> {
                    playVisibleVideos();
                });
                PointReporter.instance.recordSimpleResultEvent("fun_call_fetch");
            } else {
                adapter.addData(bean.getUserBases());
                adapter.getLoadMoreModule().loadMoreComplete();
                PointReporter.instance.recordSimpleResultEvent("fun_call_more_fetch");
            }
        }
        // VIP state and coupon count update from any non-null response, even one with no users.
        if (bean != null) {
            MineResponse.UserBaseInfoBean baseInfoBean = bean.getMine();
            if (baseInfoBean != null) {
                vipChecked = baseInfoBean.isVipChecked();
                adapter.setVipChecked(vipChecked);
            }
            videoCouponNum = bean.getVideoCouponNum();
        }
    }

    @Override
    public void showLoadError() {
        if (dataBinding == null)
            return;
        dataBinding.smartRefreshLayout.finishRefresh();
        adapter.getLoadMoreModule().loadMoreFail();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Calls are refused while a live stream is being watched or Router reports a talk room.
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，请稍后再试");
            return;
        }
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }

        // The adapter already removes the header offset from child click positions, so the
        // position is the data index.
        UserBaseInfoBean baseInfoBean = this.adapter.getData().get(position);
        TRTCCallHelper.getInstance().callDirectly(getActivity(), baseInfoBean.getUserId(), 1);
    }

    /**
     * Reached from the provider's click callback; unlike onItemChildClick, this checks
     * isJoinTalkLiveRoom.
     */
    private void openVideoDetails(int position) {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，请稍后再试");
            return;
        }
        if (Router.INSTANCE.isJoinTalkLiveRoom()){
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }

        int realIndex = position;
        // With a header the incoming position counts the header row, so position 3 becomes data
        // index 2, while position 0 stays 0.
        if (addHeadView) {
            realIndex = position > 0 ? position - 1 : position;
        }
        // With 8 rows and realIndex 2, the details screen gets the 6 users from index 2 on, the
        // tapped user first, plus the presenter's current page so it can keep paging.
        List<UserBaseInfoBean> list = adapter.getData().subList(realIndex, adapter.getData().size());
        userList = new ArrayList<>(list);
        UserVideoDetailsActivity.startWithPage(getContext(), userList, presenter.getPage(), vipChecked, videoCouponNum);

        // Reports the click with the tapped user's id as toUserId.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("toUserId", adapter.getData().get(realIndex).getUserId());
        PointReporter.instance.recordResultEvent("fun_call_click", map);
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
        // bannerView is assigned only when addHeadView is set, and loadBanners is only requested
        // in that case.
        bannerView.setData(bannerList);
    }
}
