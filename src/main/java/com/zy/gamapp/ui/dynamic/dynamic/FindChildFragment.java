/*
 * Shows one feed of moments, chosen by an integer feed type from the fragment arguments, loading
 * pages through DynamicChildPresenter and rendering them with DynamicAdapter inside a
 * pull-to-refresh layout. onViewCreated reads the type and topic id, builds the adapter and its
 * header, wires the listeners, then requests header and list data. The presenter answers through
 * the DynamicListView callbacks, which fill or extend the list and close the refresh and load-more
 * states. Child clicks store the tapped item in clickMomentData and clickPosition, which the later
 * like and greeting callbacks use to update that row. EventBus messages trigger refreshes and sync
 * greeting and like state changed elsewhere.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import app.dynamic.mvp.DynamicChildPresenter;
import app.dynamic.mvp.DynamicListView;

import constants.AppConstants;

import org.greenrobot.eventbus.Subscribe;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.LiveLauncher;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.zy.banner.Banner;
import com.zy.gamapp.DynamicChildDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.dynamic.DynamicDetailActivity;
import com.zy.gamapp.ui.dynamic.adapter.FindTalkTagAdapter;
import com.zy.gamapp.ui.dynamic.view.AbsDynamicHeaderView;
import com.zy.gamapp.ui.dynamic.view.DynamicHeaderView;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.home.dynamic.DynamicAdapter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.widgets.MyImageViewerPopupView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class FindChildFragment extends BaseFragment<DynamicChildDataBinding, DynamicChildPresenter> implements DynamicListView {

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_TOPIC_ID = "extra_topic_id";
    /**
     * Index set from outside through setCurrentPos; onResume and onPause treat this feed as the
     * visible one when this value plus one equals type, e.g. 1 matches the hot feed (2).
     */
    public int currentPosition;
    private DynamicAdapter mAdapter;
    private Banner hotCpBanner;
    private FindTalkTagAdapter findTalkTagAdapter;
    private Group groupCp, groupTalkTag, groupMsgTip;
    private ImageView ivTipUserHead;
    private TextView tvMsgTip;
    private int type;
    /**
     * Item and adapter data index of the last child click. They are written before the
     * certification check, so a refused click still replaces them, and the like and greeting
     * callbacks update whichever item was stored last.
     */
    private MomentData clickMomentData;
    private int clickPosition;
    private String tabName;
    private String topicId;
    private PhotoDetailsPopup imageViewerPopup;
    /**
     * Reused by every image click: cleared and refilled with that moment's image URLs before being
     * handed to a new popup.
     */
    private List<Object> objectList = new ArrayList<>();

    private RecyclerView rcvTopic;
    private AbsDynamicHeaderView headerView;


    /**
     * Only the feed type is stored, so topicId reads back as null in onViewCreated.
     */
    public static FindChildFragment newInstance(int type) {
        FindChildFragment fragment = new FindChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FindChildFragment newInstance(int type, String topicId) {
        FindChildFragment fragment = new FindChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putString(EXTRA_TOPIC_ID, topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    private void getHeadData() {//获取头布局的各种数据
        // Only the hot feed gets the DynamicHeaderView header in initView, so talk tags and CP
        // data are requested only for it.
        if (type == FeedType.hot) {
            presenter.getTalkData(getActivity());
            presenter.getCpData(getActivity());
        }
    }

    /**
     * Each type calls a different presenter method; isFresh is true for a new first page and false
     * for the next page. tabName is set only for recommend, hot, follow and nearby, so topic,
     * topicHot and hotAll leave it as it was, which sayHi then receives.
     */
    private void getListData(boolean isFresh) {//获取列表数据，分不同类型进行请求
        if (type == FeedType.recommend) {//推荐
            tabName = "推荐tab";
            if (isFresh)
                presenter.setSearchId("");
            presenter.getDynamicData(getActivity());
        } else if (type == FeedType.hot) {//热门
            tabName = "热门tab";
            presenter.getHotDynamicDataCache(this, isFresh, "", false);
        } else if (type == FeedType.follow) { //关注
            tabName = "关注tab";
            presenter.getFollowDynamicData(this, isFresh);
        } else if (type == FeedType.topic) { //话题
            presenter.getHotDynamicData(this, isFresh, topicId, false);
        } else if (type == FeedType.topicHot) { //话题
            presenter.getHotDynamicData(this, isFresh, topicId, true);
        } else if (type == FeedType.hotAll) { //热门全列表
            presenter.getHotDynamicData(this, isFresh, "", true);
        } else if (type == FeedType.nearby) { //附近
            tabName = "附近tab";
            presenter.getNearbyDynamicData(getActivity(), isFresh);
        }
    }

    private void initListener() {
        // A pull reloads the header data as well as the first page of the list.
        dataBinding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getHeadData();
            getListData(true);
        });

        // Paging is driven by the adapter's load-more module, not by the refresh layout, whose own
        // load-more is turned off in initView.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getListData(false));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MomentData d = mAdapter.getData().get(position);
            // Moment type "2" opens the video detail screen with this feed's type and topic id;
            // every other type opens the plain detail screen, and both paths then record the same
            // click event.
            if (d.getMomentType().equals("2")) {
                DynamicVideoDetailsActivity.launchWithVideoAndTopic(getActivity(), d, type, topicId);
            } else {
                startActivity(DynamicDetailActivity.createIntentWithData(getContext(), d));
            }
            reportDynamicDetail(d);
        });

        // Callback from the adapter that opens the video screen directly, with the same click
        // report as an item tap.
        mAdapter.setListener(data -> {
            DynamicVideoDetailsActivity.launchWithVideoAndTopic(getActivity(), (MomentData) data, type, topicId);
            reportDynamicDetail((MomentData) data);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            clickPosition = position;
            clickMomentData = (MomentData) adapter.getData().get(position);
            // Every child click below stops here unless this check passes.
            if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                return;
            }
            switch (view.getId()) {
                case R.id.tvName:
                    // The user id must be a numeric string, since Long.parseLong throws on
                    // anything else.
                    String userId = mAdapter.getData().get(position).getUserId();
                    NewUserDetailActivity.launch(getContext(), Long.parseLong(userId));
                    ArrayMap param5 = new ArrayMap();
                    param5.put("toUserId", clickMomentData.getUserId());
                    param5.put("activityId", clickMomentData.getMomentId());
                    param5.put("source", getSource());
                    PointReporter.instance.recordResultEvent("moment_seeprofile_click", param5);
                    break;
                case R.id.tvGift:
                    GiftAndBackpackDialog dialog = new GiftAndBackpackDialog(getContext(), clickMomentData.getMomentId());
                    dialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
                    dialog.setChatInfo(presenter.getCurrentChatInfo(clickMomentData.getUserId()));
                    dialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
                        @Override
                        public void onGiftForwarded(GiftListBean giftInfo, int computedGiftCount) {
                            // Adds the count reported by the dialog to the item at the captured
                            // position, e.g. giftCnt 3 plus 2 becomes 5. The refresh uses position
                            // + 1 because the adapter always holds one header view ahead of the
                            // data rows.
                            getAdapter(FindChildFragment.this).getData().get(position).setGiftCnt(getAdapter(FindChildFragment.this).getData().get(position).getGiftCnt() + computedGiftCount);
                            getAdapter(FindChildFragment.this).notifyItemChanged(position + 1, "gift");
                        }

                        // Party and family gifts leave the feed unchanged.
                        @Override
                        public void onPartyGiftSent(GiftListBean giftInfo, int giftCount) {
                        }

                        @Override
                        public void onFamilyGiftSent(GiftListBean giftInfo, int giftCount) {
                        }
                    });
                    dialog.show(getChildFragmentManager(), "gift");
                    break;
                case R.id.llWomenHi:
                    // Checks run in order: a non-zero black flag only shows a toast; a female user
                    // whose profile degree is below AppConstants.MIN_PROFILE_DEGREE gets the
                    // complete-profile dialog; a moment whose author was already greeted opens the
                    // chat; only then is a greeting sent.
                    if (clickMomentData.getBlack() != 0) {
                        ToastUtils.showShort("您已被对方拉黑");
                        return;
                    }
                    if (!UserInfo.getInstance().isMan() && presenter.getDataDegree() < AppConstants.MIN_PROFILE_DEGREE) {//女生未完善资料
                        DialogHelper.getInstance().showCompleteProfileDialog(getContext());
                        return;
                    }
                    if (clickMomentData.getFirstSendMsg() == 1) {//已打招呼则进入聊天
                        ChatActivity.openChatSimple(getActivity(), 1, String.valueOf(clickMomentData.getUserId()), clickMomentData.getUserBase().getNickName());
                        return;
                    }
                    // This local shadows the feed type field. It is 1 only when the current user
                    // is not a man and the author is a man, otherwise 2, and it is passed to sayHi
                    // together with tabName and the source.
                    int type = 2;
                    if (!UserInfo.getInstance().isMan() && clickMomentData.getUserBase().isMan()) {
                        type = 1;
                    }
                    presenter.sayHi(getContext(), clickMomentData.getUserId(), type, tabName, clickMomentData.getMomentId(), getSource());
                    break;
                case R.id.ivHead:
                    // Avatar taps go to the author's party room first, then to their live stream,
                    // and only open the profile with a report event when the author is doing
                    // neither.
                    if (mAdapter.getItem(position).isParting()) {
                        Router.INSTANCE.routeToTalkLiveRoom(mAdapter.getItem(position).getPartyId());
                    } else if (mAdapter.getItem(position).isLiving()) {
                        LiveLauncher.openLiveById(getActivity(), mAdapter.getItem(position).getUserId());
                    } else {
                        NewUserDetailActivity.launch(getContext(), Long.parseLong(mAdapter.getItem(position).getUserId()));
                        ArrayMap param = new ArrayMap();
                        param.put("toUserId", clickMomentData.getUserId());
                        param.put("activityId", clickMomentData.getMomentId());
                        param.put("source", getSource());
                        PointReporter.instance.recordResultEvent("moment_seeprofile_click", param);
                    }
                    break;
                case R.id.ivLike:
                case R.id.tvLikeNum:
                    // Like flag 1 means already liked, so the tap unlikes; any other value likes.
                    // The counts change only in the success callbacks, which use clickMomentData
                    // and clickPosition.
                    if (clickMomentData != null) {
                        if (clickMomentData.getLikeFlag() == 1) { //点过赞
                            presenter.unLikeDynamic(clickMomentData.getMomentId() + "", clickMomentData.getUserId());
                            return;
                        }
                        presenter.likeDynamic(getContext(), clickMomentData);
                    }
                    break;
                default:
                    break;
            }
        });


    }


    private void initView() {
        // Built before the adapter so it exists when the hot feed adds it as the header.
        headerView = new DynamicHeaderView(getContext());

        dataBinding.dynamicRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the payload updates for likes, gifts and greetings change rows in
        // place without an animation.
        dataBinding.dynamicRv.setItemAnimator(null);
        // Image-tap callback: it opens a full-screen viewer over the moment's images, starting at
        // the tapped one, and keeps the viewer's source view in step with the thumbnails in the
        // same group as pages change.
        mAdapter = new DynamicAdapter((group, position, imageView, imageViewList, data) -> {
            reportDynamicDetail(data);
            objectList.clear();
            for (int i = 0; i < imageViewList.size(); i++) {
                String url = imageViewList.get(i).getUrl();
                objectList.add(url);
            }
            imageViewerPopup = new PhotoDetailsPopup(getContext(), data);
            imageViewerPopup.setImageUrls(objectList);
            imageViewerPopup.setSrcView((ImageView) group.getChildAt(position), position);
            imageViewerPopup.setXPopupImageLoader(new ImageViewerListener());
            imageViewerPopup.aBBabbab(false);
            imageViewerPopup.bAAaaAaBaA(false);
            imageViewerPopup.isInfinite(false);
            imageViewerPopup.isShowPlaceholder(true);
            // Maps each pager page back to the thumbnail at the same index in the group, so the
            // viewer uses the matching view as its source.
            imageViewerPopup.setSrcViewUpdateListener((popupView, position1) -> {
                if (group != null) {
                    MyImageViewerPopupView mp = (MyImageViewerPopupView) popupView;
                    mp.updateSrcView((ImageView) group.getChildAt(position1));
                }
            });
            imageViewerPopup.setPagerScrollCallback(new MyImageViewerPopupView.PagerScrollCallback() {
                @Override
                public void onOverScrollEnd() {
                    // Scrolling past the last image opens the full preview screen when the moment
                    // has author data; cancelling re-enables page jumping, which onResume also
                    // does.
                    if (data != null && data.getUserBase() != null) {
                        DynamicImagePreviewActivity.start(getContext(), data);
                        getActivity().overridePendingTransition(R.anim.image_pager_in_right, R.anim.image_pager_in_left);
                    }
                }

                @Override
                public void onOverScrollCancel() {
                    getImageViewerPopup(FindChildFragment.this).setCanJumpPage(true);
                }
            });
            new XPopup.Builder(getContext())
                    .navigationBarColor(Color.BLACK)
                    .asCustom(imageViewerPopup)
                    .show();
        }, type, getEntry());
        // Every feed gets exactly one header, so data row i always sits at adapter position i + 1;
        // only the hot feed uses the real header view, and the rest use an empty Space.
        if (type == FeedType.recommend) {
            mAdapter.addHeaderView(new Space(getContext()));
        } else if (type == FeedType.hot) {
            mAdapter.addHeaderView(headerView == null ? new Space(getContext()) : headerView);
        } else {
            mAdapter.addHeaderView(new Space(getContext()));
        }

        dataBinding.dynamicRv.setAdapter(mAdapter);
        // Pull-to-load at the layout level is off; the adapter's load-more module requests later
        // pages.
        dataBinding.smartRefreshLayout.setEnableLoadMore(false);
        mAdapter.bindScrollListener(dataBinding.dynamicRv);
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_recommend;
    }

    @Override
    public void bindPresenter() {
        // Creates and attaches the presenter only once, so later calls keep the existing one.
        if (isPresenterEmpty()) {
            presenter = new DynamicChildPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void getDynamicDataSuccess(boolean isRefresh, List<MomentData> dynamicInfoList) {
        getDataSuccess(isRefresh, dynamicInfoList);
    }


    @Override
    public void getFollowDataSuccess(boolean isRefresh, List<MomentData> dynamicInfoList) {
        getDataSuccess(isRefresh, dynamicInfoList);
    }

    @Override
    public void getTalkDataSuccess(List<TopicBean> topicBeanList) {
        headerView.setTalkTagData(topicBeanList);
    }

    @Override
    public void getCpDataSuccess(LoveStoryResponse loveStoryResponse) {
        headerView.setCPData(loveStoryResponse.getCpStoryList());
    }


    public int getItemEmptySearch() {
        return R.layout.item_empty_search;
    }

    /**
     * A refresh with no data clears the list and shows the empty layout; a refresh with data
     * replaces the list, sets prefetch to five items from the end and binds video players after a
     * 100 ms delay. A later page with no data leaves the list unchanged; finishRefreshAndLoadMore
     * then marks the end.
     */
    public void getDataSuccess(boolean isFresh, List<MomentData> data) {
        if (isFresh) {
            if (data == null || data.size() == 0) {
                mAdapter.setList(null);
                mAdapter.setEmptyView(getItemEmptySearch());
            } else {
                mAdapter.getLoadMoreModule().setPreLoadNumber(5);
                mAdapter.setList(data);
                if (dataBinding != null && dataBinding.dynamicRv != null) {
                    // Delayed so the RecyclerView has laid out the new rows before players are
                    // bound to them.
                    handler.postDelayed(() -> mAdapter.bindPlayerList(dataBinding.dynamicRv, data), 100);
                }
            }
        } else {
            if (data != null && data.size() > 0) {
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public void finishRefreshAndLoadMore(List<MomentData> dynamicList) {
        // Skips the update once the fragment is detached or its binding is gone, when the views
        // can no longer be updated.
        if (isDetached()) {
            return;
        }
        if (dataBinding == null) {
            return;
        }
        if (dynamicList == null || dynamicList.size() == 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd(); //完成并标记没有更多数据
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Both are closed whichever action was running, each with a 100 ms delay.
        dataBinding.smartRefreshLayout.finishRefresh(100);
        dataBinding.smartRefreshLayout.finishLoadMore(100);
    }

    @Override
    public void getUnReadDynamicTipMessageSuccess(String faceUrl, String nickName, boolean hasMsg) {
        headerView.updateMessageTip(faceUrl, nickName);
        ((DynamicFragment) getParentFragment()).setRedDotVisible(hasMsg);
    }

    @Override
    public void showNoFreeDialog(String msg) {
        DialogHelper.getInstance().showChargeAccostDialog(getContext());
    }

    @Override
    public void sayHiSuccess(int position) {
        // -1 means use the stored clickPosition from the last greeting click; the bounds check
        // skips an index that no longer exists, e.g. after a refresh shortened the list.
        if (position != -1) {
            clickPosition = position;
        }
        if (clickPosition < mAdapter.getData().size()) {
            LogUtils.e("更新状态" + clickPosition);
            mAdapter.getData().get(clickPosition).setFirstSendMsg(1);
            // Payload "xindong" asks the adapter to redraw only the greeting state of the row,
            // again shifted by the header.
            mAdapter.notifyItemChanged(clickPosition + 1, "xindong");
        }
    }

    @Override
    public void moneyNotEnough() {
        DialogHelper.getInstance().showRechargeDialog(getContext(),
                "CHAT",
                RechargeConfig.rechargeEntry());
    }

    @Override
    public void likeDynamicSuccess() {
        // The count always rises by one and the flag flips, e.g. flag 0 with 4 likes becomes flag
        // 1 with 5 likes.
        clickMomentData.setLikeCnt(clickMomentData.getLikeCnt() + 1);
        clickMomentData.setLikeFlag(clickMomentData.getLikeFlag() == 0 ? 1 : 0);
        mAdapter.notifyItemChanged(clickPosition + 1, "like");
    }

    @Override
    public void unLikeDynamicSuccess() {
        // Mirror of likeDynamicSuccess: the count drops by one and the flag flips back.
        clickMomentData.setLikeCnt(clickMomentData.getLikeCnt() - 1);
        clickMomentData.setLikeFlag(clickMomentData.getLikeFlag() == 0 ? 1 : 0);
        mAdapter.notifyItemChanged(clickPosition + 1, "unlike");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Types 20, 28 and 31 start a refresh unless one is already running; 20 does so only when
        // the list is empty, and 28 first scrolls to the top.
        if (event.getType() == 20) {
            if (mAdapter != null && mAdapter.getData().size() == 0) {
                if (!dataBinding.smartRefreshLayout.isRefreshing()) {
                    dataBinding.smartRefreshLayout.autoRefresh();
                }
            }
        } else if (event.getType() == 28) {
            dataBinding.dynamicRv.scrollToPosition(0);
            if (!dataBinding.smartRefreshLayout.isRefreshing()) {
                dataBinding.smartRefreshLayout.autoRefresh();
            }
        } else if (event.getType() == 31) {
            if (!dataBinding.smartRefreshLayout.isRefreshing()) {
                dataBinding.smartRefreshLayout.autoRefresh();
            }
        } else if (event.getType() == 74) {
            // Marks every row by the target user as greeted; each sayHiSuccess call also moves
            // clickPosition to that row.
            Map<String, String> map = (Map<String, String>) event.getObjValue();
            String targetId = map.get("targetId");
            List<MomentData> momentDataList = mAdapter.getData();
            for (int i = 0; i < momentDataList.size(); i++) {
                if (momentDataList.get(i).getUserId().equals(targetId)) {
                    sayHiSuccess(i);
                }
            }
        } else if (event.getType() == 75) {
            presenter.setDataDegree(80);
        } else if (event.getType() == 76) {
            MomentData momentData = (MomentData) event.getObjValue();
            // Lookup relies on MomentData's equals; an item not in this list is ignored, otherwise
            // its like flag and count are copied from the event.
            int posi = mAdapter.getData().indexOf(momentData);
            if (posi == -1) {
                return;
            }
            mAdapter.getData().get(posi).setLikeFlag(momentData.getLikeFlag());
            mAdapter.getData().get(posi).setLikeCnt(momentData.getLikeCnt());
            mAdapter.notifyItemChanged(posi + 1, "like");
        }else if (event.getType() == 79) {
            // Reuses the unread-tip path, so the header and the parent's red dot update as if the
            // presenter had reported a message.
            TipCustomMessage tip = (TipCustomMessage) event.getObjValue();
            if (tip!=null){
                getUnReadDynamicTipMessageSuccess(tip.getExpand(),tip.getUrl(),true);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (imageViewerPopup != null) {
            imageViewerPopup.setCanJumpPage(true);
        }
        // Only for the visible feed, and only when HomeActivity.clickedTab is 1, are players
        // released on resume.
        if (mAdapter != null && currentPosition + 1 == type && HomeActivity.clickedTab == 1) {
            mAdapter.releasePlayer();
        }
        // The unread-message tip lives in the hot feed's header, so only that feed requests it.
        if (presenter != null && type == FeedType.hot) {
            presenter.getUnReadDynamicTipMessage(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused only for the feed matching currentPosition.
        if (mAdapter != null && currentPosition + 1 == type) {
            mAdapter.pausePlayback();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initView, because the adapter and the header choice depend on
        // type.
        if (getArguments() != null) {
            type = getArguments().getInt(EXTRA_TYPE);
            topicId = getArguments().getString(EXTRA_TOPIC_ID);
        }
        // initView must come first, because initListener attaches to mAdapter and the list
        // requests expect the adapter to be in place.
        initView();
        initListener();
        getHeadData();
        getListData(true);
    }

    /**
     * Static accessors used by the anonymous classes above to reach this fragment's popup and
     * adapter.
     */
    public static PhotoDetailsPopup getImageViewerPopup(FindChildFragment fragment) {
        return fragment.imageViewerPopup;
    }

    public static DynamicAdapter getAdapter(FindChildFragment fragment) {
        return fragment.mAdapter;
    }

    public void setCurrentPos(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Entry value passed to the adapter; public and non-final, so a subclass can supply another.
     */
    public int getEntry() {
        return -1;
    }

    /**
     * Topic, topicHot and hotAll have no source name and report an empty string.
     */
    private String getSource() {
        if (type == FeedType.recommend) {
            return "recommend";
        } else if (type == FeedType.hot) {
            return "hot";
        } else if (type == FeedType.follow) {
            return "follow";
        } else if (type == FeedType.nearby) {
            return "nearby";
        }
        return "";
    }

    /** FeedType int值作用于注解上 */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.PARAMETER})
    public @interface FeedType {
        int recommend = 1;// 动态的类型 1推荐 2热门 3关注 4话题
        int hot = 2;//热门
        int follow = 3;//关注
        int topic = 4;// 话题
        int topicHot = 5;// 话题详情的tab列表
        int hotAll = 6;// 更多热门里面的没有head的列表
        int nearby = 7;// 附近
    }

    /**
     * Reports a detail-open event with the author, the moment id, this feed's source and the
     * moment type.
     */
    private void reportDynamicDetail(MomentData data) {
        ArrayMap param = new ArrayMap();
        param.put("toUserId", data.getUserId());
        param.put("activityId", data.getMomentId());
        param.put("source", getSource());
        param.put("extra1", data.getMomentType());
        PointReporter.instance.recordResultEvent("moment_godetail_click", param);
    }
}
