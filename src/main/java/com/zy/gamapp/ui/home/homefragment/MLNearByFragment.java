/*
 * Shows one home tab's paged list of user cards, chosen by the showType argument, and reacts to
 * taps, scrolling and bus events. onViewCreated builds the RecyclerView, the adapter, three Glide
 * preloaders and the listeners, then calls refreshData to request page 1 through HomePresenter.
 * The adapter's load-more module calls loadMoreData for later pages. The presenter answers through
 * the HomeVideoView callbacks (refreshUI, getDataFail, preRecommendData, hookUpSuccess and
 * others), which replace or append rows. pageIndex, filterBean, isRecommend, preRecommendList and
 * greetPosition are shared between these paths, and setPool only has an effect if it is called
 * before onViewCreated.
 */
package com.zy.gamapp.ui.home.homefragment;

import android.graphics.Color;
import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;
import app.analytics.LocationHelper;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.live.LiveLauncher;

import app.config5.RechargeConfig;

import config.AppConfig2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.databinding.FragmentHomeChildBinding;
import com.zy.gamapp.dialogs.RechargeBottomDialog;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.model.requestBean.HomeFilterBean;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.NearByResponse;
import com.zy.gamapp.model.responseBean.PushCallResponse;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.model.responseBean.UserGuideBean;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.newui.ManHomeFragmentV2;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.ktx.ImageUrlKt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen sizes are adapted by AutoSize through CustomAdapt, using width as the base and a 375dp
 * design width. dataBinding and presenter come from BaseFragment, and bindPresenter fills
 * presenter.
 */
public class MLNearByFragment extends BaseFragment<FragmentHomeChildBinding, HomePresenter> implements HomeVideoView, CustomAdapt {
    /**
     * Key under which newInstance stores showType in the arguments bundle; onViewCreated reads it
     * back.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Values allowed for showType. loadMoreData, refreshData and getSource have branches for 1 to
     * 4 only, so TYPE_5 and TYPE_6 get no request and an empty source label.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.PARAMETER})
    public @interface ShowType {
        /***推荐**/
        int RECOMMEND = 1;
        /****附近***/
        int NEARBY = 2;
        /**
         * 优质
         */
        int GOOD = 3;
        /****新人****/
        int NEW = 4;

        int TYPE_5 = 5;
        int TYPE_6 = 6;
    }

    /**
     * Set by refreshData for each of the four handled types and passed to sendGreetingMessage when
     * a greeting is sent.
     */
    public String tabName;
    /**
     * Passed unchanged to every presenter load call; no method of this class assigns it.
     */
    public String condition = "";
    /**
     * Latitude and longitude stay 0 until getLocation finds both the per-user "sp_has_nearby" flag
     * and a last location fix.
     */
    public double latitude = 0;
    public double longitude = 0;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Holds the last non-null response handed to refreshUI.
     */
    public NearByResponse nearByResponse;

    /**
     * Page number of the main list. Each first-page load resets it to 1, loadMoreData
     * pre-increments it, and getDataFail takes one back when a load-more fails.
     */
    public int pageIndex = 1;
    /**
     * Filled from the arguments in onViewCreated and used to choose the request, the tab name, the
     * report source and which tab-only features run.
     */
    public int showType;

    /**
     * The type goes into the arguments rather than a field, so it survives fragment recreation;
     * onViewCreated copies it into showType.
     */
    public static MLNearByFragment newInstance(@ShowType int showType) {
        MLNearByFragment fragment = new MLNearByFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, showType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filter sent with recommend-tab requests. Event 41 sets it, and its recommend flag is
     * switched back to true whenever a filtered result is too short.
     */
    public HomeFilterBean filterBean;

    // 预加载的推荐数据
    public List<UserBasesBean> preRecommendList = new ArrayList<>();
    /**
     * Page number for loadFilteredUsers. refreshUI post-increments it, and refreshData resets it
     * to 1.
     */
    public int filterPageIndex = 1;
    /**
     * 是否使用推荐筛选
     */
    public boolean isRecommend = true;

    public TextView tipTextView;
    public View tipView;
    public View overlayView;

    /**
     * Must run after nearbyAdapter exists, which is why onViewCreated calls it last. It wires
     * child-view taps (greeting, avatar, go button) and whole-row taps.
     */
    public final void initAdapterClick() {
        nearbyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Greeting button branch.
            if (view.getId() == R.id.ll_hi) {
                // Stored before any checks so that hookUpSuccess, called with -1, later marks this
                // same row as greeted.
                greetPosition = position;
                if (nearbyAdapter.getData().isEmpty() || position < 0 || position >= nearbyAdapter.getData().size()) {
                    return;
                }
                UserBasesBean userBasesBean = nearbyAdapter.getData().get(position);
                if (userBasesBean == null) {
                    return;
                }

                // The view is tracked before the permission and profile gates, so blocked taps are
                // tracked as well.
                AntiCheatTokenHelper.trackView(view, AntiCheatTokenHelper.sceneUser);

                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }

                // Women whose profile degree is below 40 see the complete-profile dialog instead
                // of greeting. For example, a dataDegree of 35 from the last response is blocked,
                // and after event 75 sets it to 80 the tap goes through.
                if (!UserInfo.getInstance().isMan() && dataDegree < 40) {
                    DialogHelper.getInstance().showCompleteProfileDialog(getContext());
                    return;
                }

                // When the flag is 1, the tap opens the chat directly and reports a message click;
                // otherwise it sends a greeting through the presenter. freeTimesOver and
                // hookUpSuccess set the flag to 1.
                if (userBasesBean.getFirstSendMsg() == 1) {
                    ChatActivity.startChat(getActivity(),
                            1,
                            String.valueOf(userBasesBean.getUserId()),
                            userBasesBean.getNickName());

                    ArrayMap<String, Object> param = new ArrayMap<>();
                    // The user id is cast to int for the report map.
                    param.put("toUserId", (int) userBasesBean.getUserId());
                    param.put("source", getSource());
                    PointReporter.instance.recordResultEvent("home_msg_click", param);
                } else {
                    // A repeat tap inside the 400 window checked by DoubleClickUtils returns
                    // early, so one tap cannot send two greetings.
                    if (DoubleClickUtils.isFastDoubleClickL(400)) {
                        return;
                    }
                    presenter.sendGreetingMessage(getActivity(), userBasesBean.getUserId() + "", tabName, getSource());
                }
            } else if (view.getId() == R.id.iv_head) {
                if (position < 0 || position >= nearbyAdapter.getItemCount()
                        || position >= nearbyAdapter.getData().size()) {
                    return;
                }
                if (nearbyAdapter.getItem(position) == null) {
                    return;
                }

                // 停止播放声音
                nearbyAdapter.getItem(position).setPlay(false);
                AudioPlayer.getInstance().stopPlay();

                UserBasesBean currentBean = nearbyAdapter.getItem(position);
                // 判断用户状态
                if (currentBean.getUserGuide() != null) {
                    String scene = currentBean.getUserGuide().getScene();
                    if ("LIVE".equals(scene)) {
                        LiveLauncher.openLiveById(requireContext(), currentBean.getUserGuide().getLive().getUserId());
                    } else if ("FAMILY".equals(scene)) {
                        Intent intent = new Intent(requireContext(), FamilyDataActivity.class);
                        intent.putExtra("extraCommon",
                                currentBean.getUserGuide().getFamily().getFamilyId());
                        startActivity(intent);
                    }
                    return;
                } else if (currentBean.isParting()) {
                    Router.INSTANCE.routeToTalkLiveRoom(currentBean.getPartyId());
                    return;
                }

                // Users who are live open their live room; everyone else opens the profile page,
                // and a profile-view event is reported.
                if (nearbyAdapter.getItem(position) != null
                        && nearbyAdapter.getItem(position).isLiving()) {
                    LiveLauncher.openLiveById(getActivity(), nearbyAdapter.getItem(position).getUserId() + "");
                } else {
                    if (nearbyAdapter.getItem(position) == null) {
                        return;
                    }

                    // 停止播放声音
                    nearbyAdapter.getItem(position).setPlay(false);
                    AudioPlayer.getInstance().stopPlay();
                    NewUserDetailActivity.openUserDetail(getContext(), currentBean.getUserId(), showType, currentBean);// 跳转用户详情
                    ArrayMap<String, Object> param = new ArrayMap<>();
                    param.put("toUserId", (int) currentBean.getUserId());
                    param.put("source", getSource());
                    PointReporter.instance.recordResultEvent("home_seeprofile_click", param);
                }
            } else if (view.getId() == R.id.tvGo) {
                // Go button on guide cards. It uses the same scene routing as the avatar, but it
                // has no profile fallback and does no bounds check.
                UserBasesBean currentBean = nearbyAdapter.getItem(position);
                if (currentBean.getUserGuide() != null) {
                    String scene = currentBean.getUserGuide().getScene();
                    if ("LIVE".equals(scene)) {
                        LiveLauncher.openLiveById(requireContext(), currentBean.getUserGuide().getLive().getUserId());
                    } else if ("FAMILY".equals(scene)) {
                        Intent intent = new Intent(requireContext(), FamilyDataActivity.class);
                        intent.putExtra("extraCommon",
                                currentBean.getUserGuide().getFamily().getFamilyId());
                        startActivity(intent);
                    }
                }
            }
        });
        // Row tap. It follows the avatar branch except that there is no party or live check, so
        // ordinary rows always open the profile page.
        nearbyAdapter.setOnItemClickListener((adapter, view, position) -> {
            greetPosition = position;
            if (position < 0 || position >= nearbyAdapter.getItemCount()
                    || position >= nearbyAdapter.getData().size()) {
                return;
            }
            if (nearbyAdapter.getItem(position) == null) {
                return;
            }

            // 停止播放声音
            nearbyAdapter.getItem(position).setPlay(false);
            AudioPlayer.getInstance().stopPlay();

            UserBasesBean currentBean = nearbyAdapter.getItem(position);
            // 判断用户状态
            if (currentBean.getUserGuide() != null) {
                String scene = currentBean.getUserGuide().getScene();
                if ("LIVE".equals(scene)) {
                    LiveLauncher.openLiveById(requireContext(), currentBean.getUserGuide().getLive().getUserId());
                } else if ("FAMILY".equals(scene)) {
                    Intent intent = new Intent(requireContext(), FamilyDataActivity.class);
                    intent.putExtra("extraCommon",
                            currentBean.getUserGuide().getFamily().getFamilyId());
                    startActivity(intent);
                }
                return;
            }

            NewUserDetailActivity.openUserDetail(getContext(), currentBean.getUserId(), showType, currentBean);// 跳转用户详情
            ArrayMap<String, Object> param = new ArrayMap<>();
            param.put("toUserId", (int) currentBean.getUserId());
            param.put("source", getSource());
            PointReporter.instance.recordResultEvent("home_seeprofile_click", param);
        });
    }

    /**
     * 在列表中插入Banner项
     */
    public void addBannerItem(List<BannerBean> appBannerList) {
        // Wraps the banner list in a synthetic row whose guide scene is BANNER. The row goes in at
        // index 2 when more than two rows exist and is appended otherwise. For example, 20 rows
        // put it at index 2, two rows append it as the third row, and an empty list makes it the
        // only row.
        if (appBannerList != null && !appBannerList.isEmpty()) {
            UserBasesBean userBasesBean = new UserBasesBean();
            UserGuideBean userGuideBean = new UserGuideBean("BANNER", null, null);
            userBasesBean.setAppBannerList(appBannerList);
            userBasesBean.setUserGuide(userGuideBean);
            if (nearbyAdapter.getData().size() > 2) {
                nearbyAdapter.addData(2, userBasesBean);
            } else {
                nearbyAdapter.addData(userBasesBean);
            }
        }
    }

    /**
     * Looks up the list and the refresh layout that the rest of the fragment uses. It is called
     * first in onViewCreated.
     */
    public final void __bindViews(View rootView) {
        recyclerView = (rootView).findViewById(R.id.home_rv);
        refreshLayout = (rootView).findViewById(R.id.homeRefresh);
    }

    /**
     * 请求首页Banner
     */
    public void loadBanners() {
        // Requests banners with type 102. On success the banner row is inserted into whatever the
        // adapter holds when the response arrives; failures are ignored and no banner is added.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("type", 102);
        NetUtils.request(this, 93, "appBanner", param, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                if (response.getResponseBean() != null
                        && response.getResponseBean().getAppBannerList() != null) {
                    addBannerItem(response.getResponseBean().getAppBannerList());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void bindPresenter() {
        // Creates and attaches the presenter only when none exists, so calling this again keeps
        // the same instance.
        if (isPresenterEmpty()) {
            presenter = new HomePresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void freeTimesOver() {
        if (nearbyAdapter == null) {
            return;
        }
        // 全部标记为直接进入聊天
        List<UserBasesBean> userBases = nearbyAdapter.getData();
        for (UserBasesBean model :
                userBases) {
            if (model == null) {
                continue;
            }
            model.setFirstSendMsg(1);
        }
        nearbyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        // The refresh spinner stops in every case. pageIndex is rolled back only for a load-more
        // in progress beyond page 1. For example, if loadMoreData moved it from 3 to 4 and the
        // request fails, it returns to 3, so the retry asks for page 4 again.
        refreshLayout.finishRefresh();
        if (nearbyAdapter.getLoadMoreModule().isLoading() && pageIndex > 1) pageIndex--;
        nearbyAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * 缓存预加载的推荐数据
     */
    @Override
    public void preRecommendData(NearByResponse response) {
        // Null responses or null lists are ignored; otherwise the users are appended to the cache
        // without removing duplicates.
        if (response != null && response.getUserBases() != null) {
            preRecommendList.addAll(response.getUserBases());
        }
    }

    /**
     * 读取最近一次定位的经纬度
     */
    public final void getLocation() {
        // Without the per-user flag, or without a last fix, the previous coordinates are kept, so
        // they stay 0 until a fix is read.
        if (!SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_has_nearby")) {
            return;
        }
        if (LocationHelper.getLastTencentLocation() != null) {
            latitude = LocationHelper.getLastTencentLocation().getLatitude();
            longitude = LocationHelper.getLastTencentLocation().getLongitude();
        }
    }

    @Override
    public void hookUpSuccess(int targetId) {
        try {
            if (targetId != -1) {
                greetPosition = targetId;
            }
            if (nearbyAdapter.getData().size() > greetPosition) {
                nearbyAdapter.getData().get(greetPosition).setFirstSendMsg(1);
                nearbyAdapter.notifyItemChanged(nearbyAdapter.hasHeaderLayout() ? greetPosition + 1 : greetPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打招呼的位置
    public int greetPosition;
    /**
     * Created in onViewCreated and null before that, which is why freeTimesOver and event 20 check
     * it.
     */
    public NearbyAdapter nearbyAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * Optional pool shared with other lists; when it is null, the RecyclerView keeps its own pool.
     */
    public RecyclerView.RecycledViewPool viewPool;

    /**
     * 设置共享的 RecycledViewPool，需要在 onViewCreated 之前调用
     */
    public void setPool(RecyclerView.RecycledViewPool pool) {
        viewPool = pool;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        if (getArguments() != null) {
            showType = getArguments().getInt(EXTRA_TYPE);
        }

        layoutManager = new LinearLayoutManager(getContext());

        // 使用上级传递的 RecycledViewPool 进行渲染
        if (viewPool != null) {
            recyclerView.setRecycledViewPool(viewPool);
        }
        recyclerView.setLayoutManager(layoutManager);
        // Keeps six off-screen rows bound so that short scroll-backs do not rebind them.
        recyclerView.setItemViewCacheSize(6);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Glide requests are paused while the list is dragged or settling and resumed at idle.
        // isScrolling ensures requests are resumed only after a pause, and only if the activity is
        // still alive.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity().isFinishing()) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 手指滑动时停止加载
                    isScrolling = true;
                    Glide.with(MLNearByFragment.this.getActivity()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止时恢复加载
                    if (isScrolling && !getActivity().isDestroyed()) {
                        Glide.with(MLNearByFragment.this.getActivity()).resumeRequests();
                    }
                    isScrolling = false;

                    // 检测最后一个完全可见的item
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    LogUtils.v("NearbyFragment", "onScrollStateChanged lastPos = " + lastPosition + ",pageCount=" + pageIndex + ",isFirstVideoPush" + isFirstVideoPush);

                    if (lastPosition > HomePresenter.pageSize && isFirstVideoPush) {
                        initVideoPushData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // createAdapter is public and non-final, so a subclass can supply its own adapter.
        nearbyAdapter = createAdapter();

        LogUtils.e("adapter:" + nearbyAdapter, " this:" + this);
        nearbyAdapter.setSortMode(showType);
        // Paging is driven by the adapter's load-more module. It loads automatically near the end,
        // but not when the first page does not fill the screen.
        nearbyAdapter.getLoadMoreModule().setEnableLoadMore(true);
        nearbyAdapter.getLoadMoreModule().setAutoLoadMore(true);
        nearbyAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        nearbyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMoreData();
        });
        nearbyAdapter.initRecyclerView(recyclerView);
        recyclerView.setAdapter(nearbyAdapter);

        // One 120dp square size is shared by all three preloaders.
        FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider<>(
                ConvertUtils.dp2px(120),
                ConvertUtils.dp2px(120)
        );
        // Preloads avatars 15 rows ahead, using the adapter itself as the model provider.
        RecyclerViewPreloader<?> avatarPreloader = new RecyclerViewPreloader<>(this, nearbyAdapter, sizeProvider, 15);
        // Preloads the head image plus up to the first three album images for each row, pageSize
        // rows ahead. Row 0 and null rows yield nothing. For example, a user with five album
        // images yields four URLs.
        RecyclerViewPreloader<?> imagePreloader = new RecyclerViewPreloader<>(this,
                new ListPreloader.PreloadModelProvider<String>() {
                    @Override
                    public @NonNull List<String> getPreloadItems(int position) {
                        List<UserBasesBean> list = nearbyAdapter.getData();
                        if (position < list.size() && position > 0) {
                            UserBasesBean bean = list.get(position);
                            if (bean != null) {
                                List<String> urls = new ArrayList<>();
                                if (!TextUtils.isEmpty(bean.getHeadImgUrl())) {
                                    urls.add(bean.getHeadImgUrl());
                                }
                                if (bean.getUserAlbum() != null) {
                                    urls.addAll(bean.getUserAlbum().subList(0, Math.min(bean.getUserAlbum().size(), 3)));
                                }
                                return urls;
                            }
                        }
                        return Collections.emptyList();
                    }

                    @Override
                    public @Nullable RequestBuilder<?> getPreloadRequestBuilder(@NonNull String url) {
                        // Thumbnail requests use the sized URL, so that the preloaded images match
                        // what the list loads.
                        return GlideKtxUtils.buildThumbnailRequest(dataBinding.getRoot(), ImageUrlKt.sizeUrlDefault(url));
                    }
                }, sizeProvider, HomePresenter.pageSize);

        // Preloads each row's video cover as a centre-cropped bitmap, again skipping row 0 and
        // rows without a cover.
        RecyclerViewPreloader<?> videoPreloader = new RecyclerViewPreloader<>(this,
                new ListPreloader.PreloadModelProvider<String>() {
                    @Override
                    public @NonNull List<String> getPreloadItems(int position) {
                        List<UserBasesBean> list = nearbyAdapter.getData();
                        if (position < list.size() && position > 0) {
                            UserBasesBean bean = list.get(position);
                            if (bean != null && !TextUtils.isEmpty(bean.getVideoCoverUrl())) {
                                return Collections.singletonList(bean.getVideoCoverUrl());
                            }
                        }
                        return Collections.emptyList();
                    }

                    @Override
                    public @Nullable RequestBuilder<?> getPreloadRequestBuilder(@NonNull String url) {
                        return Glide.with(MLNearByFragment.this.getContext())
                                .asBitmap()
                                .load(ImageLoader2.resolveHeadUrl(url))
                                .centerCrop();
                    }
                }, sizeProvider, HomePresenter.pageSize);
        recyclerView.addOnScrollListener(videoPreloader);
        recyclerView.addOnScrollListener(imagePreloader);
        recyclerView.addOnScrollListener(avatarPreloader);

        // Starts the first-page load. SmartRefreshLayout's own load-more is turned off because
        // paging comes from the adapter's load-more module.
        refreshData();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout aa_) {
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout aa_) {
                // 目前调用的Adapter里的loadMore方法
            }
        });
        // Posts event 37 with false at the idle state (0) and with true in any other state. It
        // posts event 42 with true when not refreshing and more than pageSize rows are loaded, and
        // event 42 with false when the first visible row is 0. Both 42 events can post in one
        // call, true first.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    EventBusHelper.getInstance().post(new MessageEvent(37, false));
                } else {
                    EventBusHelper.getInstance().post(new MessageEvent(37, true));
                }

                if (!refreshLayout.isRefreshing() && nearbyAdapter.getData().size() > HomePresenter.pageSize) {
                    EventBusHelper.getInstance().post(new MessageEvent(42, true));
                }

                if (layoutManager != null) {
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    if (!refreshLayout.isRefreshing() && firstPos == 0) {
                        EventBusHelper.getInstance().post(new MessageEvent(42, false));
                    }
                }
            }
        });

        dataBinding.permissionBtn.setOnClickListener(this::onPermissionClick);
        // The permission prompt appears only on the nearby tab, when location permission is
        // missing and nearby is enabled. The refusal counter is only raised from 0 to 1, so it
        // never goes above 1.
        if (!PermissionUtils2.hasAllPermissions(getActivity(), PermissionUtils2.LOCATION_PERMISSIONS)
                && showType == ShowType.NEARBY && ChannelHelper.isNearbyEnabled()) {
            int hasTimes = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_refuse_click_num", 0);
            if (hasTimes < 1) {
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_refuse_click_num", hasTimes + 1);
            }
            dataBinding.permissionLl.setVisibility(View.VISIBLE);
        } else {
            dataBinding.permissionLl.setVisibility(View.GONE);
            dataBinding.homeRefresh.setVisibility(View.VISIBLE);
        }

        // Click wiring needs nearbyAdapter, so it runs after the adapter is built.
        initAdapterClick();
    }

    private void onPermissionClick(View view) {
        //直接去权限页面
        presenter.checkLocationPermission((AppCompatActivity) getActivity());
    }

    @NonNull
    public NearbyAdapter createAdapter() {
        return new NearbyAdapter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_child;
    }

    //正在滑动
    public boolean isScrolling;

    public boolean isFirstVideoPush = true;

    /**
     * 视频推流推荐
     */
    public final void initVideoPushData() {
        LogUtils.v("nearby", "initVideoPushData showType=" + showType);
        if (showType != ShowType.RECOMMEND) {
            return;
        }

        if (CallConfig.isCalling) {
            // 正在通话过程中
            return;
        }

        if (LiveConstants.isLiving) {
            // 正在 直播
            return;
        }

        if (Router.INSTANCE.isJoinTalkLiveRoom()) {
            // 正在 语聊房
            return;
        }

        presenter.loadPushCallData(this); // 推送-视频推荐
    }

    @Override
    public void refreshVideoPushData(PushCallResponse response) {
        if (response != null && response.getUserBaseList() != null && !response.getUserBaseList().isEmpty()) {
            isFirstVideoPush = false;
            presenter.showVideoMatchDialog(this, requireActivity(), response);
        }
    }

    // 上拉加载数据
    public void loadMoreData() {
        // Coordinates are refreshed before each page request. Types 5 and 6 send nothing and leave
        // pageIndex unchanged. Each call passes false as its last argument, where refreshData
        // passes true.
        getLocation();

        // Each branch increments pageIndex before the request; a failed load rolls it back in
        // getDataFail.
        if (showType == ShowType.RECOMMEND) {
            // 增加页码
            presenter.loadRecommendUsers(getActivity(), ++pageIndex, condition, latitude, longitude, filterBean, false);

        } else if (showType == ShowType.NEARBY) {
            // 增加页码
            presenter.loadNearbyUsers(getActivity(), ++pageIndex, condition, latitude, longitude, false);

        } else if (showType == ShowType.GOOD) {
            // 增加页码
            presenter.loadGoodUsers(getActivity(), ++pageIndex, condition, latitude, longitude, false);

        } else if (showType == ShowType.NEW) {
            // 增加页码
            presenter.loadNewUsers(getActivity(), ++pageIndex, condition, latitude, longitude, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event 20 reloads only when the list is still empty.
        if (messageEvent.getType() == 20) {
            if (nearbyAdapter != null && nearbyAdapter.getData().size() == 0) {
                LogUtils.e("网络连接==============");
                refreshData();
            }
        } else if (messageEvent.getType() == 27) {
            // 当前tab回到顶部并刷新
            int index = AppConfig2.getInstance().isHomePageVersionV2() ?
                    ManHomeFragmentV2.currentTabId : ManHomeFragment.currentTabId;
            if (index == showType) {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        } else if (messageEvent.getType() == 73) {
            // Event 73 shows the beginner guide and reposts the same object. The identity check
            // makes this subscriber ignore its own repost, while other subscribers still receive
            // it. The guide is skipped while the announcement dialog is showing or the view is
            // gone.
            if (messageEvent == repostedGuideEvent) {
                return;
            }
            // 首次进入首页显示引导
            if ((getAnnouncementDialog() != null && getAnnouncementDialog().isShow())) {
                return;
            }
            if (dataBinding == null || dataBinding.tagView == null) {
                return;
            }
            GuideHelper.getInstance().showAnchoredGuide(this, dataBinding.tagView,
                    R.mipmap.zentetec_ic_beginner_guide1, "home");
            SPUtils.getInstance().put("sp_is_show_home_beginner_guide", true);
            repostedGuideEvent = messageEvent;
            EventBusHelper.getInstance().post(messageEvent);
        } else if (messageEvent.getType() == 74) {
            // Event 74 carries a targetId. The row is found with indexOf on a probe bean holding
            // only that user id, so the match depends on UserBasesBean equality. Any freeTimes
            // entry also switches every row to direct chat.
            Map<String, String> params = (Map<String, String>) messageEvent.getObjValue();
            String targetId = params.get("targetId");
            //找到这个target
            UserBasesBean bean = new UserBasesBean();
            bean.setUserId(Long.parseLong(targetId));
            int pos = nearbyAdapter.getData().indexOf(bean);
            if (pos != -1) {
                hookUpSuccess(pos);
            }
            if (params.get("freeTimes") != null) {
                freeTimesOver();
            }
        } else if (messageEvent.getType() == 31) {

        } else if (messageEvent.getType() == 41) {
            // Event 41 changes the filter on the recommend tab only. A null value clears the
            // filter and returns to recommend mode. Either way, page 1 is reloaded with true as
            // the last argument.
            if (showType != ShowType.RECOMMEND) {
                return;
            }
            Object filtersBean = messageEvent.getObjValue();
            if (filtersBean == null) {
                filterBean = null;
                isRecommend = true;
            } else {
                filterBean = (HomeFilterBean) filtersBean;
                isRecommend = filterBean.isRecommend();
            }
            PointReporter.instance.recordSimpleResultEvent("home_list_filter_fetch");
            presenter.loadRecommendUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, filterBean, true);
        } else if (messageEvent.getType() == 75) {
            // Event 75 sets the degree to 80, which passes the greeting check of 40.
            dataDegree = 80;
        } else if (messageEvent.getType() == 163) {
            presenter.dismissVideoMatchDialog();
        } else if (messageEvent.getType() == 64) {
            presenter.checkLocationPermission((AppCompatActivity) requireActivity());
        }
    }

    /**
     * Replaced from every non-null refreshUI response and compared with 40 before a woman may
     * greet.
     */
    public double dataDegree = 0;

    /**
     * Last guide event this fragment reposted, kept so the handler can recognise its own repost.
     */
    private MessageEvent repostedGuideEvent;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and releases the listener the presenter registered.
        presenter.unregisterTrtcListener();
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    public void firstListRenderBefore(List<UserBasesBean> list) {
    }

    /**
     * 以宽度为基准
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * 设计图上的参考尺寸
     * return 默认375dp
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    /**
     * 每一次请求会有可能刷新ui
     */
    @Override
    public void refreshUI(NearByResponse response, boolean needReplace, boolean isFirst) {
        boolean isFirstRequest = needReplace;
        refreshLayout.finishRefresh(100);
        if (response == null) {
            nearbyAdapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }
        if (!isFirstRequest && showType == ShowType.RECOMMEND && preRecommendList.size() < 30 * 2) {
            // 当前数据不够 需要继续请求推荐接口
            presenter.loadFilteredUsers(getActivity(), filterPageIndex++, condition, latitude, longitude, filterBean);
        }
        nearByResponse = response;

        dataDegree = response.getDataDegree();
        boolean onlyChangeShowState = isFirst;
        // isFirst selects the first-page path. An empty first page clears the list. For a man on
        // the recommend tab with a filter active, it adds the filter header, switches the filter
        // back to recommend and reloads page 1; otherwise it shows the empty view.
        if (onlyChangeShowState) {
            List<UserBasesBean> beans = response.getUserBases();
            if (beans == null || beans.size() == 0) {
                nearbyAdapter.getData().clear();
                nearbyAdapter.notifyDataSetChanged();

                if (!isRecommend && UserInfo.getInstance().isMan() && showType == ShowType.RECOMMEND) {
                    addRecommendHeaderView();
                    if (filterBean != null) {
                        filterBean.setRecommend(true);
                    }
                    presenter.loadRecommendUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, filterBean, false);
                } else {
                    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                    TextView tvNull = emptyView.findViewById(R.id.tv_null);
                    tvNull.setText("推荐功能调整中，暂时先去其他页面互动吧");
                    nearbyAdapter.setEmptyView(emptyView);
                }
            } else {
                // A filtered first page shorter than pageSize also reloads recommend page 1. The
                // filtered rows are still shown: the header is removed, banners are requested on
                // the recommend tab, and the list is replaced.
                if (beans.size() < HomePresenter.pageSize && !isRecommend && UserInfo.getInstance().isMan() && showType == ShowType.RECOMMEND) {
                    if (filterBean != null) {
                        filterBean.setRecommend(true);
                    }
                    presenter.loadRecommendUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, filterBean, false);
                }
                // 刷新之前移除Header
                if (nearbyAdapter.hasHeaderLayout()) {
                    nearbyAdapter.removeAllHeaderView();
                }
                if (showType == ShowType.RECOMMEND) {
                    loadBanners();
                }
                nearbyAdapter.setList(beans);
                nearbyAdapter.getLoadMoreModule().setPreLoadNumber(15);
            }
        } else {
            // 上拉加载更多
            if (response.getUserBases() == null || response.getUserBases().isEmpty()) {
                if (!isFirstRequest && nearbyAdapter.getData().size() < 30 * 1 + 20 && showType == ShowType.RECOMMEND) {
                    nearbyAdapter.getLoadMoreModule().loadMoreComplete();
                    if (filterBean != null) {
                        filterBean.setRecommend(true);
                    }
                    presenter.loadRecommendUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, filterBean, false);
                } else {
                    nearbyAdapter.getLoadMoreModule().loadMoreEnd(true);
                    return;
                }
            } else {
                // New rows already present in the list are dropped using contains, so equal users
                // are not shown twice.
                List<UserBasesBean> data = nearbyAdapter.getData();
                List<UserBasesBean> add = new ArrayList<>();
                for (UserBasesBean bean : response.getUserBases()) {
                    if (!data.contains(bean)) {
                        add.add(bean);
                    }
                }
                // 刷新加载更多
                if (add.size() > 0) {
                    // On page 1 for a man on the recommend tab, a null row goes in before the
                    // batch. The click handlers, the preloaders and freeTimesOver all skip null
                    // rows.
                    if (pageIndex == 1 && UserInfo.getInstance().isMan() && showType == ShowType.RECOMMEND) {
                        nearbyAdapter.addData((UserBasesBean) null);
                        nearbyAdapter.notifyDataSetChanged();
                    }
                    nearbyAdapter.addData(add);
                    nearbyAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    // When every row is a duplicate, paging ends without the flag that is passed
                    // for null or empty results.
                    nearbyAdapter.getLoadMoreModule().loadMoreEnd();
                }

                // The filter header is added in filter mode when page 1 left the list empty, and
                // removed again once recommend mode is back.
                if (!nearbyAdapter.hasHeaderLayout() && !isRecommend && pageIndex == 1 && nearbyAdapter.getData().isEmpty()) {
                    addRecommendHeaderView();
                }

                if (nearbyAdapter.hasHeaderLayout() && isRecommend) {
                    nearbyAdapter.removeAllHeaderView();
                }
            }
        }
    }

    /**
     * 数据回来后 才需要
     */
    public final void addRecommendHeaderView() {
        // Only the recommend tab gets the header. A new view is inflated on every call, but it is
        // not added if a header already exists.
        if (showType != ShowType.RECOMMEND) {
            return;
        }
        View recommendFilterHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend_header, null);
        recommendFilterHeaderView.findViewById(R.id.filter_btn).setOnClickListener(v -> {
            sendRefreshEvent(v);
        });
        if (nearbyAdapter.hasHeaderLayout()) {
            return;
        }
        nearbyAdapter.addHeaderView(recommendFilterHeaderView);
    }

    /**
     * 点击筛选按钮时发送事件
     */
    private static void sendRefreshEvent(View view) {
        EventBusHelper.getInstance().post(new MessageEvent(85));
    }

    /**
     * 刷新首屏数据
     */
    public void refreshData() {
        // Resets the page to 1, sets the tab name and, on the recommend tab, copies isRecommend
        // into the filter. It then clears the recommend cache and filterPageIndex after the
        // request has been issued and posts event 86.
        getLocation();
        if (showType == ShowType.RECOMMEND) {
            tabName = "推荐tab";
            if (filterBean != null) {
                filterBean.setRecommend(isRecommend);
            }
            presenter.loadRecommendUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, filterBean, true);
        } else if (showType == ShowType.NEARBY) {
            tabName = "附近tab";
            if (PermissionUtils2.hasAllPermissions(getContext(), PermissionUtils2.LOCATION_PERMISSIONS)
                    && ChannelHelper.isNearbyEnabled()) {
                presenter.loadNearbyUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, true);
            } else {
                presenter.loadNearbyUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, true);
            }
        } else if (showType == ShowType.GOOD) {
            tabName = "优质tab";
            presenter.loadGoodUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, true);
        } else if (showType == ShowType.NEW) {
            tabName = "新人tab";
            presenter.loadNewUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, true);
        }
        preRecommendList.clear();
        filterPageIndex = 1;
        EventBusHelper.getInstance().post(new MessageEvent(86));
    }

    @Override
    public void locationPermissionSuccess() {
        dataBinding.permissionLl.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        nearbyAdapter.setList(null);
        presenter.loadNearbyUsers(getActivity(), pageIndex = 1, condition, latitude, longitude, true);
    }

    @Override
    public void showNoFreeDialog(String userName) {
        DialogHelper.getInstance().showCommonCenterDialog(getContext(), userName);
    }

    @Override
    public void moneyNotEnough() {
        ToastUtil.toastShortMessage("钻石不足");
        RechargeBottomDialog bottomDialog = new RechargeBottomDialog(getActivity());
        bottomDialog.setScene("CHAT");
        bottomDialog.setRequireDiamond(RechargeConfig.INSTANCE.getRequireDiamond());
        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .navigationBarColor(Color.BLACK);
        builder.asCustom(bottomDialog).show();
    }

    /**
     * Label sent with reports and greetings; types 5 and 6 get an empty string.
     */
    public final String getSource() {
        if (showType == ShowType.RECOMMEND) {
            return "recommend";
        }
        if (showType == ShowType.NEARBY) {
            return "nearby";
        }
        if (showType == ShowType.GOOD) {
            return "good";
        }
        if (showType == ShowType.NEW) {
            return "new";
        }
        return "";
    }

    /**
     * 预加载的推荐数据是否还有下一页
     */
    public final boolean hasNext() {
        // True when the cache is empty, holds exactly 30 entries, or holds a count that is not a
        // multiple of 30. For example, 0, 30 and 45 give true, while 60 and 90 give false.
        return preRecommendList.isEmpty() || preRecommendList.size() == 30 || preRecommendList.size() % 30 != 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ///父布局设置动态设置AutoSize(宽度自适应375)
        if (getActivity() != null) {
            AutoSize.autoConvertDensity(getActivity(), 375f, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
