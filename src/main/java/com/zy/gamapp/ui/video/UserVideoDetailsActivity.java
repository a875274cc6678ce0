/*
 * Full-screen vertical pager of user cover videos: the user list arrives through Intent extras and
 * fills a UserVideoDetailsAdapter, and each page selection pauses the previous clip, plays the new
 * one and preloads the next. Paging and pull-to-refresh go through UserVideoPresenter, whose
 * results come back through showUserVideos, showLoadError, showKnapsackNum and onLikeSucceeded.
 * currentVideo is the player shared by the page callback and the lifecycle methods: onPause pauses
 * it, onResume resumes or restarts it, and onDestroy releases it. Like changes travel on the event
 * bus as MessageEvent type 54, and type 159 closes the screen.
 */
package com.zy.gamapp.ui.video;

import app.user.presenter.UserVideoView;
import app.user.presenter.UserVideoPresenter;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.autoplay.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.UserVideoDetailsDataBing;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.UserBaseInfoBean;
import com.zy.gamapp.model.responseBean.UserVideoListBean;
import com.zy.gamapp.service.FloatVideoWindowService;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.mine.vip.BuyVipActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;

import app.ui.LoadMoreFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class UserVideoDetailsActivity extends BaseActivity<UserVideoDetailsDataBing, UserVideoPresenter> implements UserVideoView {
    public static final String EXTRA_LIST_DATA = "list_data";
    public static final String EXTRA_VIP_CHECKED = "vipChecked";
    public static final String EXTRA_CURRENT_PAGE = "current_page";
    public static final String EXTRA_FREE_NUM = "free_num";
    public static final String EXTRA_IS_LOAD_DATA = "isLoadData";
    public static final String EXTRA_CALL_SOURCE = "call_source";

    /**
     * When false, refresh and paging are off: both presenter calls return early and the guide is
     * never shown.
     */
    public boolean loadData = true;
    public UserVideoDetailsAdapter userAdapter;
    /**
     * Read from the Intent (default false) and passed to the adapter only once, at creation.
     */
    public boolean vipChecked;
    /**
     * Play position saved in onPause and used as the seek target when onResume restarts playback
     * instead of resuming it.
     */
    public long playbackPosition;
    /**
     * Set the first time the user moves past page 0, so the guide flag is written only once per
     * screen.
     */
    public boolean guideShown;
    /**
     * currentPage defaults to 1 and seeds the presenter's page; freeNum defaults to 0 and is later
     * replaced through showKnapsackNum.
     */
    public int currentPage, freeNum;
    /**
     * Player of the page last started by playVideoAt; it stays null until a holder has been found.
     */
    public EmptyControlTxVideo currentVideo;
    /**
     * Last selected page; it is -1 before the first selection, so nothing is paused then.
     */
    public int selectedPosition = -1;
    public ImageLoader2 videoPreloader;
    public List<UserBaseInfoBean> userList;
    /**
     * Kept so that showCallConfirm can refuse to open a second dialog while one is showing.
     */
    public BaseXpopup callPopup;
    /**
     * Chooses the dial flag in the llCall click: null or empty, 1 or 2; any other value dials
     * nothing.
     */
    public String callSource;

    /**
     * Opens the pager at a given presenter page with loading enabled; callSource is not set, so
     * calls take the empty-source branch.
     */
    public static void startWithPage(Context context, List<UserBaseInfoBean> userList,
                                     int currentPage, boolean vipChecked, int freeNum) {
        Intent intent = new Intent(context, UserVideoDetailsActivity.class);
        intent.putExtra(EXTRA_LIST_DATA, (Serializable) userList);
        intent.putExtra(EXTRA_VIP_CHECKED, vipChecked);
        intent.putExtra(EXTRA_CURRENT_PAGE, currentPage);
        intent.putExtra(EXTRA_FREE_NUM, freeNum);
        intent.putExtra(EXTRA_IS_LOAD_DATA, true);
        context.startActivity(intent);
    }

    /**
     * Opens the pager with an explicit callSource, which selects the dial flag; vipChecked and the
     * page fall back to false and 1.
     */
    public static void start(Context context, List<UserBaseInfoBean> userList, int freeNum,
                             boolean isLoadData, String callSource) {
        Intent intent = new Intent(context, UserVideoDetailsActivity.class);
        intent.putExtra(EXTRA_LIST_DATA, (Serializable) userList);
        intent.putExtra(EXTRA_FREE_NUM, freeNum);
        intent.putExtra(EXTRA_IS_LOAD_DATA, isLoadData);
        intent.putExtra(EXTRA_CALL_SOURCE, callSource);
        context.startActivity(intent);
    }

    /**
     * Same as start but without a callSource, so the llCall click takes the empty-source branch.
     */
    public static void startWithoutSource(Context context, List<UserBaseInfoBean> userList, int freeNum, boolean isLoadData) {
        Intent intent = new Intent(context, UserVideoDetailsActivity.class);
        intent.putExtra(EXTRA_LIST_DATA, (Serializable) userList);
        intent.putExtra(EXTRA_FREE_NUM, freeNum);
        intent.putExtra(EXTRA_IS_LOAD_DATA, isLoadData);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_video_details;
    }

    @Override
    public void initViews() {
        // The presenter is created and attached only when absent, so a repeated call keeps the
        // existing one.
        if (presenter == null) {
            presenter = new UserVideoPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
        EventBusHelper.getDefault().register(this);
        // The extra must hold a List of UserBaseInfoBean put as a Serializable, as all three start
        // methods do.
        userList = (List<UserBaseInfoBean>) getIntent().getSerializableExtra(EXTRA_LIST_DATA);
        vipChecked = getIntent().getBooleanExtra(EXTRA_VIP_CHECKED, false);
        currentPage = getIntent().getIntExtra(EXTRA_CURRENT_PAGE, 1);
        freeNum = getIntent().getIntExtra(EXTRA_FREE_NUM, 0);
        loadData = getIntent().getBooleanExtra(EXTRA_IS_LOAD_DATA, true);
        callSource = getIntent().getStringExtra(EXTRA_CALL_SOURCE);
        // presenter is dereferenced here, so it must already exist; initViews is where it gets
        // created when null.
        presenter.setPage(currentPage);

        // The guide appears only when it has never been dismissed (stored flag false) and loading
        // is on.
        if (SPUtils.getInstance().getBoolean("sp_is_see_video_guide", false) || !loadData) {
            hideGuide();
        } else {
            binding.svgaNewUserGuide.setVisibility(View.VISIBLE);
        }

        binding.ivBack.setOnClickListener((v) -> finish());
        // The status bar is transparent and the window does not fit system windows, so the refresh
        // header is pushed down by the status bar height to stay visible.
        SmartRefreshLayout.LayoutParams LayoutParams = (SmartRefreshLayout.LayoutParams) binding.materialHeader.getLayoutParams();
        LayoutParams.topMargin = BarUtils.getStatusBarHeight();
        binding.materialHeader.setLayoutParams(LayoutParams);
        // vipChecked and freeNum reach the item provider through this constructor; freeNum is
        // changed later only through updateFreeNum.
        userAdapter = new UserVideoDetailsAdapter(vipChecked, freeNum);
        userAdapter.setList(userList);
        //设置加载更多数量
        userAdapter.getLoadMoreModule().setPreLoadNumber(10);


        binding.viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.viewPager2.setAdapter(userAdapter);
        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The old page is paused only when one exists and differs from the new page;
                // reselecting the same page just plays it again.
                if (selectedPosition != -1) {
                    if (position != selectedPosition) {
                        pauseVideoAt(selectedPosition);
                    }
                }
                selectedPosition = position;

                super.onPageSelected(position);


                playVideoAt(position);
                // The toast shows on reaching the final item, but only in lists of two or more,
                // since position 0 is excluded.
                if (position != 0 && position == userAdapter.getData().size() - 1) {
                    ToastUtil.toastShortMessage("已滑动至最后一条");
                }

                // Scrolling past the first page counts as having seen the guide: the flag is saved
                // so that later launches skip it, and guideShown stops repeat writes.
                if (!guideShown && position > 0) {
                    guideShown = true;
                    SPUtils.getInstance().put("sp_is_see_video_guide", true);
                    hideGuide();
                }
            }
        });
        // Posted so that ViewPager2 has laid out page 0 and findViewHolderForAdapterPosition can
        // return its holder; an immediate call would find no holder and play nothing.
        binding.viewPager2.post(this::playFirstVideoOnPost);

        // Keeps one page bound on each side, so the holder for position + 1 is usually available
        // when playVideoAt preloads it.
        binding.viewPager2.setOffscreenPageLimit(1);
        videoPreloader = ImageLoader2.getInstance(this);

        //加载更多
        userAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
//            给加载视图设置自定义样式
        userAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreFooter());
//            设置是否预加载
        userAdapter.getLoadMoreModule().setAutoLoadMore(true);
//            加载更多监听
        userAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);

        //点击事件
        userAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));

        // With loading off, refresh and automatic load-more are disabled as well, backing up the
        // early returns in onRefresh and loadMoreData.
        if (!loadData) {
            binding.smartRefreshLayout.setEnableLoadMore(false);
            binding.smartRefreshLayout.setEnableRefresh(false);
            userAdapter.getLoadMoreModule().setAutoLoadMore(false);
        }
        // 不可下拉
        binding.smartRefreshLayout.setEnableLoadMore(false);
        // Load-more on the refresh layout is always off, so further pages come only from the
        // adapter's load-more module; pull-to-refresh asks the presenter for a refresh load.
        binding.smartRefreshLayout.setOnRefreshListener(this::onRefresh);
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        if (!loadData) {
            return;
        }
        presenter.loadUserVideos(this, true);
    }

    private void loadMoreData() {
        if (!loadData) {
            return;
        }
        presenter.loadUserVideos(this, false);
    }


    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter's child-click callback, so item is the bean of the
        // tapped page.
        UserBaseInfoBean item = userAdapter.getItem(position);
        switch (view.getId()) {
            //跳转主页
            case R.id.ivUserHead:
                NewUserDetailActivity.launch(this, Long.parseLong(item.getUserId()));
                break;
            //跳转至IM
            case R.id.tvGotoChat:
                ChatActivity.openChatSimple(this, 1, item.getUserId(), item.getNickName());
                break;
            //语音或者视频电话
            case R.id.llCall:
                Map<String, Object> map = new ArrayMap<>();
                map.put("toUserId", item.getUserId());
                // Only the empty-source path records the click event; sources 1 and 2 dial with
                // different final flags, and any other value does nothing.
                if (TextUtils.isEmpty(callSource)) {
                    //拨语音电话
                    PointReporter.instance.recordResultEvent("fun_call_call_click", map);
                    TRTCCallHelper.getInstance().dialWithFlag(this, item.getUserId(), 1, false, 1);
                } else if ("1".equals(callSource)) {
                    TRTCCallHelper.getInstance().dialWithFlag(this, item.getUserId(), 1, false, -3);
                } else if ("2".equals(callSource)) {
                    TRTCCallHelper.getInstance().dialWithFlag(this, item.getUserId(), 1, false, -1);
                }
                break;
            // 购买会员
            case R.id.llBuyVip:
                startActivity(BuyVipActivity.newIntent(this));
                break;
            // 点击关注
            case R.id.ivFollow:
                // Following is blocked unless the real-name and certification check passes;
                // position is passed along so onLikeSucceeded can update that row.
                if (!CommonUtils.checkRealNameAndCertified(this)) {
                    return;
                }
                presenter.likeUser(this, item.getUserId(), position);
                break;
        }
    }


    @Override
    public void showUserVideos(UserVideoListBean data, boolean isRefresh) {

        // finishRefresh ends the pull animation for every refresh result, whether empty or not.
        if (isRefresh) {
            binding.smartRefreshLayout.finishRefresh();
        }
        // A non-empty refresh replaces the list and replays page 0 after layout; an empty refresh
        // falls through to the else branch and ends loading.
        if (isRefresh && data.getUserBases() != null && data.getUserBases().size() > 0) {
            userAdapter.setList(data.getUserBases());
            binding.viewPager2.post(() -> playFirstVideo());
            return;
        }
        // Example: a load-more page of 10 users is appended and loading is re-armed; a page of 0
        // users marks the end, so no further load-more requests fire.
        if (data != null && data.getUserBases() != null && data.getUserBases().size() > 0) {
            //list auto add to mData
            userAdapter.addData(data.getUserBases());
            // the data had been loaed, to load next page on next time
            userAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            userAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadError() {
        // Both the pull animation and the load-more footer are ended, so either kind of failed
        // request leaves the UI settled; loadMoreFail lets the user retry.
        binding.smartRefreshLayout.finishRefresh();
        userAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showKnapsackNum(int num) {
        // The provider keeps the count, and the notify with payload freeNum rebinds every item
        // partially so that each page shows the new number.
        userAdapter.updateFreeNum(num);
        userAdapter.notifyItemRangeChanged(0, userAdapter.getData().size(),
                "freeNum");//刷新
    }

    @Override
    public void onLikeSucceeded(int position) {
        // position is the one passed to likeUser, so the list must not have shifted between the
        // request and this callback.
        userAdapter.getData().get(position).setMyLike(true);
        userAdapter.notifyItemChanged(position, "like");

        Map<String, Object> args = new HashMap<>();
        args.put("targetId", "" + userAdapter.getItem(position).getUserId());
        args.put("like", true);
        // Type 54 carries targetId and like; if this screen's own handler receives it, the handler
        // only sets the same flag again.
        EventBusHelper.getDefault().post(new MessageEvent(54, args)); // 通知更新列表
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The one tracked player is released, and unregistering pairs with the register call in
        // onCreate.
        if (currentVideo != null) {
            currentVideo.release();
        }
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Sticky subscription on the main thread: a type 54 event posted before this screen registered
     * is still delivered when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 54) {
            Map<String, Object> args = (Map<String, Object>) event.getObjValue();
            String targetId = (String) args.get("targetId");
            boolean like = (boolean) args.get("like");

            // Looks the item up with a bean that holds only the user id, so this depends on
            // UserBaseInfoBean equality matching by id. If no item matches, the event is left
            // unapplied.
            UserBaseInfoBean bean = new UserBaseInfoBean();
            bean.setUserId(targetId);
            int index = userAdapter.getData().indexOf(bean);
            if (index < 0) {
                return;
            }
            userAdapter.getData().get(index).setMyLike(like);

            userAdapter.notifyItemChanged(index, "like");
            // Removing the sticky event after it has been applied keeps it from being delivered
            // again to later registrations.
            EventBusHelper.getDefault().removeStickyEvent(event);

        }else if (event.getType() == 159) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVideo != null) {
            // The position is saved before pausing, so onResume can seek back to it if the player
            // is not left in a paused state.
            playbackPosition = currentVideo.getCurrentPositionWhenPlaying();
            currentVideo.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 视频播放
        if (binding.viewPager2 != null && currentVideo != null) {
            // A paused player resumes in place; otherwise playback restarts from playbackPosition.
            if (currentVideo.isPaused()) {
                currentVideo.resumePlayer(false);
            } else {
                currentVideo.setSeekOnStart(playbackPosition);
                currentVideo.setIfCurrentIsFullscreen(true);
                currentVideo.startPlayLogic();
            }
        }

        // The free count is reloaded on every resume and comes back through showKnapsackNum.
        presenter.loadKnapsack(this);

        // The method returns here unless a call is waiting to be answered, or a call is active
        // with no small-call mode and no floating window service running. In that case the
        // TCVideoCallActivity screen opens for callType 1 and the TCAudioCallActivity screen for
        // callType 0; other values open nothing.
        if ((CallConfig.isSmallCalling ||
                ServiceUtils.isServiceRunning(FloatVideoWindowService.class) ||
                !CallConfig.isCalling) && !CallConfig.isToAnswer) {
            return;
        }
        if (CallConfig.callType == 1) {
            Intent intent = new Intent(this, TCVideoCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (CallConfig.callType == 0) {
            Intent intent = new Intent(this, TCAudioCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    /**
     * 播放
     */
    public final void playVideoAt(int position) {
        try {
            // ViewPager2's first child is its internal RecyclerView, which holds the page holders.
            RecyclerView recyclerView = (RecyclerView) binding.viewPager2.getChildAt(0);
            // The holder is null when the page is not laid out yet; then nothing plays and
            // currentVideo keeps its previous value.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            UserBaseInfoBean userBaseInfoBean = userAdapter.getData().get(position);
            if (null != holder && holder instanceof RecyclerItemNormalHolder) {
                RecyclerItemNormalHolder viewHolder = (RecyclerItemNormalHolder) holder;
                currentVideo = viewHolder.getVideoPlayer();
                currentVideo.play(userBaseInfoBean.getUserCoverVideo().getVideoUrl());
            }

            //预加载
            if (userAdapter.getData().size() - 1 > position) {
                UserBaseInfoBean userBaseInfoBean2 = userAdapter.getData().get(position + 1);
                RecyclerItemNormalHolder viewHolder2 = (RecyclerItemNormalHolder) recyclerView.findViewHolderForAdapterPosition(position + 1);
                videoPreloader.bindVideo(userBaseInfoBean2.getUserCoverVideo().getVideoUrl(), position + 1, viewHolder2);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    public final void pauseVideoAt(int position) {
        try {
            // Pausing happens only while the page at position still has a bound holder.
            RecyclerView recyclerView = (RecyclerView) binding.viewPager2.getChildAt(0);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (null != holder && holder instanceof RecyclerItemNormalHolder) {
                RecyclerItemNormalHolder viewHolder = (RecyclerItemNormalHolder) holder;
                currentVideo.pauseVideo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a refresh has replaced the list.
     */
    private void playFirstVideo() {
        playVideoAt(0);
    }

    private void playFirstVideoOnPost() {
        playVideoAt(0);
    }


    /**
     * 引导页隐藏
     */
    public final void hideGuide() {
        // The animation is stopped and cleared before hiding, so it does not keep running while
        // gone.
        binding.svgaNewUserGuide.stopAnimation();
        binding.svgaNewUserGuide.clear();
        binding.svgaNewUserGuide.setVisibility(View.GONE);
    }

    /**
     * 拨号确认弹窗
     *
     */
    public final void showCallConfirm(String msg, String userId) {
        // Nothing is shown for an empty message, and a call made while the dialog is already open
        // is ignored.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (callPopup != null && callPopup.isShow()) {
            return;
        }
        callPopup = new BaseXpopup(UserVideoDetailsActivity.this);
        callPopup.setTitle("温馨提示");
        callPopup.setContent(msg);
        callPopup.setConfirmText("拨号");
        callPopup.setCancelText("取消");
        callPopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // Confirm dials with the same flags as the empty-source llCall branch.
                TRTCCallHelper.getInstance().dialWithFlag(UserVideoDetailsActivity.this, userId, 1, false, 1);
            }

            @Override
            public void cancel() {
                DismissCallbackHolder.setDismissCallback(this);
            }
        });
        new XPopup.Builder(UserVideoDetailsActivity.this)
                .navigationBarColor(Color.BLACK)
                .asCustom(callPopup)
                .show();
    }


}
