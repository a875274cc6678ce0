/*
 * Shows moments as a vertical, full-screen video pager with paged loading. A static launcher hands
 * over either ids or a serialized MomentData. onCreate reads the extras, seeds a list of at most
 * one moment, builds the pager and asks the presenter for the moment's detail. The presenter's
 * callbacks then rebuild the list (showMomentDetail) or add pages (showCheckDynamicResult). Page
 * changes pause the previous video, start the selected one and preload the next. The single
 * videoPlayer field is shared by paging and the lifecycle hooks, and like, comment, gift, follow,
 * call and report taps go through the presenter or dialogs and refresh items with partial adapter
 * updates.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import app.dynamic.mvp.MomentDetailView;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.autoplay.ImageLoader2;

import app.ui.LoadMoreFooter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.DynamicVideoDetailsDataBing;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.CommentNodeListDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.dynamic.adapter.DynamicVideoDetailsAdapter;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.home.editprofile.ProfilePreviewActivity;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.ui.video.RecyclerItemNormalHolder;
import com.zy.gamapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MomentDetailView for DynamicPresenter, which calls back into the show and success
 * methods below.
 */
public class DynamicVideoDetailsActivity extends BaseActivity<DynamicVideoDetailsDataBing, DynamicPresenter> implements MomentDetailView {

    /**
     * Intent extra keys; EXTRA_VIDEO_BEAN carries a Serializable MomentData that parseIntentExtras
     * reads back.
     */
    public static final String EXTRA_MOMENT_ID = "momentId";
    public static final String EXTRA_TARGET_USER_ID = "targetUserId";
    public static final String EXTRA_FIND_SHOW_TYPE = "find_show_type";
    public static final String EXTRA_TOPIC_ID = "extra_topic_id";
    public static final String EXTRA_VIDEO_BEAN = "video_bean";
    public static final String EXTRA_USER_BEAN = "user_bean";
    public static final String EXTRA_HAS_NEXT = "hasNext";
    /**
     * Read from the extras, then replaced by the video bean's own ids when a bean was passed.
     */
    public String momentId;
    public String targetUserId;
    public int findShowType;
    /**
     * Only launchFromMoment can set this to false. It gates load-more requests, re-enabling swipes
     * and the first-play logic in resumeFirstVideo.
     */
    public boolean hasNextPage = true;

    /**
     * -1 means no page has played yet. showCheckDynamicResult then starts the first video, and
     * onPageSelected skips releasing a previous page.
     */
    public int currentPosition = -1;
    /**
     * Player of the page that playVideoAt last started. onPause, onResume and onStop act on it,
     * and it is nulled once released on finish.
     */
    public EmptyControlTxVideo videoPlayer;
    /**
     * Set on every item child tap. The like and unlike success callbacks change this object, so a
     * result applies to the most recently tapped item.
     */
    public MomentData selectedMoment;
    public CommentNodeListDialog commentDialog;
    public boolean isBlackListed;
    /**
     * Set from the intent bean or the detail response; initView does nothing while it is null.
     */
    public MomentData currentMoment;
    public DynamicVideoDetailsAdapter adapter;
    public String topicId;
    /**
     * Seed list created in parseIntentExtras and handed to the adapter by initView.
     */
    public List<MomentData> momentList;
    public ImageLoader2 videoPreloader;
    /**
     * Becomes true the first time the user swipes past page 0, which also stores the guide-seen
     * preference.
     */
    public boolean guideShown = false;
    public boolean initialLoadSkipped = false; // 标志位：是否已跳过首次的初始播放

    /**
     * Refuses to open during a live stream or a voice room and shows a toast instead. Only ids
     * travel, so the pager is built later, when the detail response sets currentMoment.
     */
    public static void launchFromMoment(Activity activity, String momentId, String momentUserId, boolean hasNext) {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，暂无法播放");
            return;
        }
        if (Router.INSTANCE.isJoinTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        Intent intent = new Intent(activity, DynamicVideoDetailsActivity.class);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        intent.putExtra(EXTRA_TARGET_USER_ID, momentUserId);
        intent.putExtra(EXTRA_HAS_NEXT, hasNext);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.image_pager_in_right, R.anim.image_pager_in_left);
    }

    /**
     * Passes the whole moment, so onCreate can build the pager at once. No hasNext extra is
     * written, so hasNextPage stays true, findShowType is 0 and topicId is null.
     */
    public static void launchWithVideo(Activity activity, MomentData currentVideoData) {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，暂无法播放");
            return;
        }
        if (Router.INSTANCE.isJoinTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        Intent intent = new Intent(activity, DynamicVideoDetailsActivity.class);
        intent.putExtra(EXTRA_VIDEO_BEAN, currentVideoData);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.image_pager_in_right, R.anim.image_pager_in_left);
    }

    /**
     * Like launchWithVideo, but also passes the show type and topic, which loadMoreMoments
     * forwards to the presenter's list request.
     */
    public static void launchWithVideoAndTopic(Activity activity, MomentData currentVideoData, int findShowType, String topicId) {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，暂无法播放");
            return;
        }
        if (Router.INSTANCE.isJoinTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        Intent intent = new Intent(activity, DynamicVideoDetailsActivity.class);
        intent.putExtra(EXTRA_VIDEO_BEAN, currentVideoData);
        intent.putExtra(EXTRA_FIND_SHOW_TYPE, findShowType);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.image_pager_in_right, R.anim.image_pager_in_left);
    }

    @Override
    public void showMomentDetail(VideoDetailsResponse bean) {
        // The blacklist flag returned here decides whether the call button opens the
        // remove-from-blacklist dialog.
        isBlackListed = bean.isBlackList();
        currentMoment = bean.getMomentObject();
        if (currentMoment != null) {
            // remove uses equals before add. An entry equal to the returned moment is replaced by
            // the fresh object rather than duplicated, and the moment ends up last.
            momentList.remove(currentMoment);
            momentList.add(currentMoment);
        }
        // Rebuilds the pager with the updated list; a null moment leaves currentMoment null, so
        // initView returns at once.
        initView();
    }

    @Override
    public void showCount(int likeType) {
        // The argument is used as an adapter index: that item's author is marked as liked, and
        // only the "like" payload is refreshed.
        adapter.getData().get(likeType).getUserBase().setMyLike(true);
        adapter.notifyItemChanged(likeType, "like");
    }

    @Override
    public void initViews() {
        // Creates and attaches a presenter only when none exists, so onCreate's loadMomentDetail
        // and later callbacks have a target.
        if (presenter == null) {
            presenter = new DynamicPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_video_details;
    }

    private void updateCommentCount(int position, int newCount) {
        // Called from the comment dialog's callback; the "dynamic" payload limits the refresh to
        // that part of the item.
        adapter.getItem(position).setCommentCnt(newCount);
        adapter.notifyItemChanged(position, "dynamic");
    }

    /**
     * 显示评论dialog，如果dialog已创建且处于显示状态，则直接返回
     */
    public final void showCommentDialog(int position, int showPageType) {
        // Repeated taps while the dialog is open don't stack a second dialog.
        if (commentDialog != null && commentDialog.isShow()) {
            return;
        }
        commentDialog = new CommentNodeListDialog(this);
        commentDialog.setShowPage(showPageType);
        commentDialog.setMomentData(adapter.getItem(position));
        commentDialog.setBlack(isBlackListed);
        // The callback captures position, so the new count goes to whatever item sits at that
        // index when the dialog reports.
        commentDialog.setCallback(commentCount -> updateCommentCount(position, commentCount));
        // The popup neither moves up with the keyboard nor opens it on show.
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .asCustom(commentDialog)
                .show();
    }

    /**
     * 动态列表加载完成回调
     *
     * @param momentListResponse 动态列表响应
     */
    @Override
    public void showCheckDynamicResult(CheckDynamicResponse momentListResponse, boolean isSameOperator) {
        // Two paths. If the adapter is still empty, the page fills it and the first video starts
        // after layout. Otherwise the page is appended, and the first video starts if none has
        // played yet. A null response only gets this far when isSameOperator is false.
        if (isSameOperator && momentListResponse.getMomentList() != null && momentListResponse.getMomentList().size() > 0 && adapter.getData().size() == 0) {
            // Replaces the data, then posts playback so view holders exist after the pager lays
            // out.
            adapter.setList(momentListResponse.getMomentList());
            binding.viewPager2.post(this::playFirstVideo);
        } else {
            if (momentListResponse != null && momentListResponse.getMomentList() != null && momentListResponse.getMomentList().size() > 0) {
                List<MomentData> momentData = momentListResponse.getMomentList();
                // With only the seeded moment in the adapter, the page is cut after that moment.
                // Example: data [B], page [A, B, C] gives indexOf 1 and subList(2, 3) = [C]. If B
                // is absent, indexOf is -1 and the whole page is kept.
                if (adapter.getData().size() == 1) {
                    int indexOf = momentListResponse.getMomentList().indexOf(adapter.getData().get(0));
                    momentData = momentListResponse.getMomentList().subList(indexOf + 1, momentListResponse.getMomentList().size());
                }
                // Nothing new after the cut ends loading more, and with true the end footer is
                // hidden.
                if (momentData.size() == 0) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.addData(momentData);
                }
            }
            // Starts the first video only if no page has played yet.
            if (currentPosition == -1) {
                binding.viewPager2.post(this::playFirstVideo);
            }
        }
        // initView turns swipes off. This is the only place they come back on, and only while
        // another page is expected.
        if (hasNextPage) {
            binding.viewPager2.setUserInputEnabled(true);
        }
        // The guide shows only when there is more than one item and the seen-preference is unset.
        // The timer keyed "guide" hides it after 3 ticks and is removed in onDestroy.
        if (adapter.getData().size() == 1 || SPUtils.getInstance().getBoolean("sp_is_see_dynamic_video_guide", false)) {
            hideNewUserGuide();
        } else {
            binding.svgaNewUserGuide.setVisibility(View.VISIBLE);
            TimerDispatchHelper.getInstance().addTimer("guide", 3, this::onGuideTimeout);
        }
    }

    /**
     * 从Intent中提取参数
     */
    public final void parseIntentExtras() {
        // A passed bean wins over the id extras.
        currentMoment = (MomentData) getIntent().getSerializableExtra(EXTRA_VIDEO_BEAN);
        findShowType = getIntent().getIntExtra(EXTRA_FIND_SHOW_TYPE, 0);
        topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        momentId = getIntent().getStringExtra(EXTRA_MOMENT_ID);
        //目标用户id
        targetUserId = getIntent().getStringExtra(EXTRA_TARGET_USER_ID);
        hasNextPage = getIntent().getBooleanExtra(EXTRA_HAS_NEXT, true);
        // The list is created here, so this must run before initView.
        momentList = new ArrayList<>();
        if (currentMoment != null) {
            momentList.add(currentMoment);
            momentId = currentMoment.getMomentId();
            targetUserId = currentMoment.getUserId();
        }
    }


    /**
     * 暂停指定位置的视频
     *
     * @param playPosition 暂停的视频位置
     */
    public final void releaseVideoAt(int playPosition) {
        try {
            // Child 0 of a ViewPager2 is its internal RecyclerView; a page that is not laid out
            // gives a null holder, and then nothing is paused.
            RecyclerView recyclerView = (RecyclerView) binding.viewPager2.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(playPosition);
            if (viewHolder != null && viewHolder instanceof RecyclerItemNormalHolder) {
                RecyclerItemNormalHolder h1 = (RecyclerItemNormalHolder) viewHolder;
                // Pauses the shared player field, which holds the player last started by
                // playVideoAt.
                videoPlayer.pauseVideo();
            }
        } catch (Exception e) {
            // Any failure in the lookup or pause is printed and ignored, so paging continues.
            e.printStackTrace();
        }
    }

    /**
     * 显示更多菜单
     */
    public final void showMoreMenu() {
        // The menu targets the item on screen when it opens. The listener captures that item, so
        // later swipes don't change what gets reported.
        int currentItem = binding.viewPager2.getCurrentItem();
        MomentData momentData = adapter.getData().get(currentItem);

        BaseBottomPopup bottomPopup = new BaseBottomPopup(this);
        List<String> dynamicMenuList = new ArrayList<>();
        dynamicMenuList.add("举报");
        bottomPopup.setList(dynamicMenuList);
        bottomPopup.setClickPosition(-1);
        bottomPopup.setBottomPopupItemClickListener(position -> onMoreMenuClick(momentData, position));

        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(bottomPopup)
                .show();
    }

    /**
     * 播放指定位置的视频
     *
     * @param position 要播放的视频位置
     */
    public final void playVideoAt(int position) {
        try {
            LogUtils.e("playPositionVideo:" + position);
            // Uses the same lookup as releaseVideoAt; a holder not yet laid out means no playback,
            // but the preload and view record below still run.
            RecyclerView recyclerView = (RecyclerView) binding.viewPager2.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder instanceof RecyclerItemNormalHolder) {
                RecyclerItemNormalHolder playHolder = (RecyclerItemNormalHolder) viewHolder;
                // videoPlayer is switched before play, so the lifecycle hooks act on the visible
                // page.
                videoPlayer = playHolder.getVideoPlayer();
                videoPlayer.play(adapter.getData().get(position).getVideoUrl());
            }
            // Preloads only when a next item exists. With an offscreen limit of 1 its holder is
            // usually bound, though the lookup can still return null.
            if (adapter.getData().size() - 1 > position) {
                String nextUrl = adapter.getData().get(position + 1).getVideoUrl();
                RecyclerItemNormalHolder nextViewHolder = (RecyclerItemNormalHolder) recyclerView.findViewHolderForAdapterPosition(position + 1);
                videoPreloader.bindVideo(nextUrl, position + 1, nextViewHolder);
            }
            final MomentData item = adapter.getData().get(position);
            // Records a view each time a page is played, including revisits.
            presenter.recordMomentView(this, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放第一个视频（初始播放）
     */
    private void playFirstVideo() {
        // currentPosition is set after the call, so a later onPageSelected for page 0 won't
        // release it as a different page.
        playVideoAt(0);
        currentPosition = 0;
    }

    /**
     * Posted from every initView call. While more pages are expected, the first run only sets the
     * flag and leaves playback to showCheckDynamicResult. Example: launchWithVideo, onCreate's
     * post sets the flag, then showMomentDetail's initView posts again and item 0 plays.
     */
    private void resumeFirstVideo() {
        if (initialLoadSkipped || !hasNextPage) {
            if (adapter.getData().size() > 0) {
                playVideoAt(0);
                currentPosition = 0;
            }
        } else {
            initialLoadSkipped = true;
        }
    }


    /**
     * 隐藏新用户引导动画
     */
    public final void hideNewUserGuide() {
        // Stops and clears the animation before hiding it. Reached from the timer, the first swipe
        // or a list result.
        binding.svgaNewUserGuide.stopAnimation();
        binding.svgaNewUserGuide.clear();
        binding.svgaNewUserGuide.setVisibility(View.GONE);
    }

    /**
     * The timer key is ignored; the callback only needs to match the timer's signature.
     */
    private void onGuideTimeout(String key) {
        hideNewUserGuide();
    }

    /**
     * 处理更多菜单点击事件
     *
     * @param momentData 当前动态数据
     * @param position   菜单项位置
     */
    private void onMoreMenuClick(MomentData momentData, int position) {
        // The menu has just one entry, index 0 (report), which opens the report screen for the
        // moment's author.
        if (position == 0) {//举报
            startActivity(ReportActivity.createIntent(this, momentData.getUserId(), ReportActivity.REPORT_TYPE, "", ReportActivity.REPORT_SOURCE));
        }
    }



    @Override
    public void showEmpty() {
        // An empty result closes the screen, as there is nothing to play.
        finish();
    }

    @Override
    public void finishRefreshAndLoadMore(List<MomentData> videoData) {
        // A null or empty page ends loading more; otherwise the footer resets for the next
        // request.
        if (videoData == null || videoData.size() == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onRefreshDone() {
        // Puts the load-more footer into its failed state.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onBlacklistDeleted() {
        // Called after the blacklist entry is removed, so the next call tap dials directly.
        isBlackListed = false;
    }

    public final void initView() {
        if (currentMoment == null) return;
        binding.ivBack.setOnClickListener(this::onBackClicked);
        // Captured before the adapter is created, so only the first call registers the callback
        // below.
        boolean firstInit = adapter == null;
        if (adapter == null) {
            adapter = new DynamicVideoDetailsAdapter();
        }
        // setList and the pager setup run again each time this is called. The page callback is
        // registered only on the first call.
        adapter.setList(momentList);
        // Load more triggers once the user is within 10 items of the end.
        adapter.getLoadMoreModule().setPreLoadNumber(10);
        binding.viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.viewPager2.setAdapter(adapter);
        // A second registration would pause and play twice on each page change.
        if (firstInit) binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pauses the previous page only when moving to a different one.
                if (currentPosition != -1 && position != currentPosition) {
                    releaseVideoAt(currentPosition);
                }
                // Updated before playback so the next change releases this page.
                currentPosition = position;
                super.onPageSelected(position);
                playVideoAt(position);
                // Toasts on reaching the last item, except when that item is page 0.
                if (position != 0) {
                    if (position == adapter.getData().size() - 1) {
                        ToastUtil.toastShortMessage("已滑动至最后一条");
                    }
                }

                // The first swipe beyond page 0 stores the preference and hides the guide for
                // good.
                if (!guideShown && position > 0) {
                    guideShown = true;
                    SPUtils.getInstance().put("sp_is_see_dynamic_video_guide", true);
                    hideNewUserGuide();
                }
            }
        });
        binding.viewPager2.post(this::resumeFirstVideo);
        // Keeps one neighbour bound on each side, so the holder for position + 1 is usually found
        // for preloading.
        binding.viewPager2.setOffscreenPageLimit(1);
        // Swipes stay off until a list result arrives in showCheckDynamicResult.
        binding.viewPager2.setUserInputEnabled(false);
        videoPreloader = ImageLoader2.getInstance(this);
        // A list shorter than the screen does not trigger load more on its own.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreFooter());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreMoments);// 加载更多数据
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
        binding.ivMore.setOnClickListener(this::onMoreClicked);
    }

    private void loadMoreMoments() {
        if (hasNextPage) {
            // With no next page, no request goes out.
            presenter.loadDynamicList(this, targetUserId, findShowType, topicId);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // Stored before branching, so the like callbacks find the tapped moment.
        selectedMoment = adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.ivLike) {//点赞 取消点赞
            // Liking needs the enabled-and-certified check to pass first.
            if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                return;
            }
            // On your own moment the like button opens the comment dialog on page type 1 instead.
            if (selectedMoment.getUserId().equals(UserInfo.getInstance().getUserId())) {
                showCommentDialog(position, 1);
                return;
            }
            // likeFlag 1 means the moment is already liked, so the tap unlikes it.
            if (selectedMoment.getLikeFlag() == 1) {
                presenter.unLikeDynamic("" + selectedMoment.getMomentId(), selectedMoment.getUserId());
            } else {
                presenter.likeDynamic(context, selectedMoment);
            }
        } else if (id == R.id.ivUserHead || id == R.id.tvNickName) {//查看头像
            if (!selectedMoment.getUserId().equals(UserInfo.getInstance().getUserId())) {
                // Other users' ids are parsed as long, so a non-numeric id throws here.
                NewUserDetailActivity.launch(this, Long.parseLong(selectedMoment.getUserId()));
            } else {
                startActivity(ProfilePreviewActivity.newIntent(this));
            }
        } else if (id == R.id.tvCall) {//呼叫
            // While blacklisted, the tap offers to remove the block; onBlacklistDeleted then
            // clears the flag.
            if (isBlackListed) {
                presenter.showRemoveBlackListDialog(this, CommonUtils.toLong(selectedMoment.getUserId()));
                return;
            }
            TRTCCallHelper.getInstance().callDirectly(this, selectedMoment.getUserId(), 1);
        } else if (id == R.id.tvComment) {//评论
            showCommentDialog(position, 0);
        } else if (id == R.id.tvFollow) {//关注
            if (!CommonUtils.checkRealNameAndCertified(this)) {
                return;
            }
            // Following yourself is ignored.
            if (selectedMoment.getUserId().equals(UserInfo.getInstance().getUserId())) {
                return;
            }
            presenter.addLike(this, selectedMoment.getUserId(), position);
        } else if (id == R.id.tvGift) {//礼物
            if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                return;
            }
            // On your own moment the gift button opens the comment dialog on page type 2.
            if (selectedMoment.getUserId().equals(UserInfo.getInstance().getUserId())) {
                showCommentDialog(position, 2);
                return;
            }
            final GiftAndBackpackDialog giftAndBackpackDialog = new GiftAndBackpackDialog(this, selectedMoment.getMomentId());
            giftAndBackpackDialog.setChatInfo(presenter.getCurrentChatInfo(selectedMoment.getUserId()));
            giftAndBackpackDialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
            giftAndBackpackDialog.show(getSupportFragmentManager(), "gift");
            giftAndBackpackDialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
                @Override
                public void onGiftForwarded(GiftListBean data, int index) {
                    // Adds index to the gift count of the item at the tapped position. Example:
                    // giftCnt 3 and index 2 give 5.
                    adapter.getData().get(position).setGiftCnt(adapter.getData().get(position).getGiftCnt() + index);
                    adapter.notifyItemChanged(position, "gift");
                }

                // The party and family gift callbacks leave the list unchanged.
                @Override
                public void onPartyGiftSent(GiftListBean data, int index) {

                }

                @Override
                public void onFamilyGiftSent(GiftListBean data, int index) {

                }
            });
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .init();
        // Order matters: extras first, then initView (a no-op without a bean), then the detail
        // request, whose result calls initView again.
        parseIntentExtras();
        initView();
        presenter.loadMomentDetail(this, momentId, targetUserId);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the guide timer keeps its callback from touching views after destroy.
        TimerDispatchHelper.getInstance().removeTimer("guide");
    }


    /**
     * Sticky, so an event posted before this screen subscribed is still delivered; the map must
     * carry a String targetId and a Boolean like.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 54) {//点赞
            Map<String, Object> map = (Map<String, Object>) event.getObjValue();
            String targetId = (String) map.get("targetId");
            boolean likeFlag = (Boolean) map.get("like");
            for (int i = 0; i < adapter.getData().size(); i++) {
                MomentData videoData = adapter.getData().get(i);
                // Every item by that user is updated, not only the first.
                if (targetId.equals("" + videoData.getUserBase().getUserId())) {
                    videoData.getUserBase().setMyLike(likeFlag);
                    adapter.notifyItemChanged(i, "like");
                }
            }
            // Clearing the sticky event stops it being delivered again to later subscribers.
            EventBusHelper.getInstance().removeStickyEvent(event);
        }

    }

    private void onMoreClicked(View view) {
        showMoreMenu();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Saves the position before pausing; onResume seeks to it when the player is not in
            // its paused state.
            playbackPosition = videoPlayer.getCurrentPositionWhenPlaying();
            videoPlayer.pauseVideo();
        }
    }


    @Override
    public boolean needEventBus() {
        return true;
    }


    public long playbackPosition;

    @Override
    public void onResume() {
        super.onResume();
        // A paused player resumes in place; otherwise it restarts from the saved position outside
        // full screen.
        if (binding.viewPager2 != null && videoPlayer != null) {
            if (videoPlayer.isPaused()) {
                videoPlayer.resumePlayer(false);
            } else {
                videoPlayer.setSeekOnStart(playbackPosition);
                videoPlayer.setIfCurrentIsFullscreen(false);
                videoPlayer.startPlayback();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases only when the activity is finishing, so going to the background keeps the
        // player for onResume.
        if (isFinishing()) {
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
        }
    }

    @Override
    public void likeDynamicSuccess() {
        // Raises the count and flips the flag on the tapped moment. indexOf relies on equals to
        // find the row to refresh.
        selectedMoment.setLikeCnt(selectedMoment.getLikeCnt() + 1);
        selectedMoment.setLikeFlag(selectedMoment.getLikeFlag() != 0 ? 0 : 1);
        int indexOf = adapter.getData().indexOf(selectedMoment);
        adapter.notifyItemChanged(indexOf, "like");
        // Event 76 carries the updated moment to other subscribers.
        EventBusHelper.getInstance().post(new MessageEvent(76, selectedMoment));
    }

    @Override
    public void unLikeDynamicSuccess() {
        // Mirrors likeDynamicSuccess with the count lowered by one.
        selectedMoment.setLikeCnt(selectedMoment.getLikeCnt() - 1);
        selectedMoment.setLikeFlag(selectedMoment.getLikeFlag() != 0 ? 0 : 1);
        int indexOf = adapter.getData().indexOf(selectedMoment);
        adapter.notifyItemChanged(indexOf, "like");
        EventBusHelper.getInstance().post(new MessageEvent(76, selectedMoment));
    }


}
