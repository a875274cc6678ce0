/*
 * Shows a paged, scrollable list of user cards for one home tab. The tab is chosen by showType,
 * and types 1 to 4 each map to their own presenter request. onViewCreated builds the RecyclerView,
 * image preloaders, scroll and click listeners, then calls refreshData. HomePresenter answers
 * through refreshUI, which replaces the list on a first refresh and appends otherwise, or through
 * getDataFail. The adapter's load-more module calls loadMoreData for the next page. Paging,
 * location, filter and greeting state is kept in fields shared by these paths and by EventBus
 * events handled in onMessageEvent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.live.LiveLauncher;

import app.config5.RechargeConfig;

import config.AppConfig2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.databinding.FragmentHomeChildBinding;
import com.zy.gamapp.dialogs.RechargeBottomDialog;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.model.requestBean.HomeFilterBean;
import com.zy.gamapp.model.responseBean.NearByResponse;
import com.zy.gamapp.model.responseBean.PushCallResponse;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.newui.ManHomeFragmentV2;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamlib.base.ktx.ImageUrlKt;
import com.zy.gamlib.base.utils.LogUtils2;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also implements CustomAdapt. getSizeInDp and isBaseOnWidth describe the same 375dp width-based
 * design size that onCreateView passes to AutoSize.
 */
public class NearByFragment extends BaseFragment<FragmentHomeChildBinding, HomePresenter> implements HomeVideoView, CustomAdapt {

    private static final Log log = LogFactory.getLog(NearByFragment.class);
    //推荐 1     附近 2   优质 3  新人 4
    public int showType;
    /**
     * Created by createAdapter in onViewCreated and holds the UserBasesBean list. Its load-more
     * module drives loadMoreData, and refreshUI fills it.
     */
    public NearbyAdapter adapter;
    public RecyclerView homeRv;
    public SmartRefreshLayout homeRefresh;
    private ConstraintLayout permissionLl;
    private TextView permissionBtn;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Only applied to homeRv when setPool ran before onViewCreated; setting it later has no effect
     * on the current view.
     */
    private RecyclerView.RecycledViewPool pool;
    /**
     * Passed to every presenter load. Nothing in this class assigns it, so it stays an empty
     * string here.
     */
    private String currentCity = "";
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * Page number of the last request. It is reset to 1 by every refresh, filter change and
     * fallback reload, and is raised before each load-more request.
     */
    private int pageCount = 1;
    /**
     * latitude and longitude stay 0 until getLocation copies a last known location, which only
     * happens while the per-user "sp_has_nearby" flag is set.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Filter received through event 41; null means no filter. The fallback reloads in refreshUI
     * force its recommend flag to true, and refreshData restores it from isNotFilter.
     */
    private HomeFilterBean homeFilterBean;

    private View tagView;

    /**
     * Last non-null response handed to refreshUI.
     */
    private NearByResponse dataBean;
    /**
     * Copied from each response in refreshUI. A user who is not a man and has a value under 40
     * gets the complete-profile dialog instead of a greeting. Event 75 sets it to 80, which passes
     * that check.
     */
    private double dataDegree;
    /**
     * True when no filter is set or the filter reports isRecommend. False means the user filtered
     * the recommend list, which enables the unfiltered fallback reloads and the header in
     * refreshUI.
     */
    private boolean isNotFilter = true;

    /**
     * Set by refreshData for the current showType and passed to sendGreetingMessage.
     */
    private String tabName;
    /**
     * Cache filled by preRecommendData. refreshUI keeps requesting pages into it until it holds 60
     * entries, and refreshData empties it.
     */
    private List<UserBasesBean> preRecommendList = new ArrayList<>();
    /**
     * Next page for the pre-recommend request; it is post-incremented on each request, so the
     * first one asks for page 1.
     */
    private int prePageCount = 1;

    /**
     * Position last tapped in the list. hookUpSuccess falls back to it when called with -1.
     */
    private int itemPosition;//item position

    /**
     * Stores the type in the arguments bundle so it survives fragment recreation; onViewCreated
     * reads it back into showType.
     */
    public static NearByFragment newInstance(@ShowType int type) {
        NearByFragment fragment = new NearByFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the views by id. It must run before any listener or visibility code touches these
     * fields, so onViewCreated calls it first.
     */
    private void __bindViews(View rootView) {
        homeRv = rootView.findViewById(R.id.home_rv);
        homeRefresh = rootView.findViewById(R.id.homeRefresh);
        permissionBtn = rootView.findViewById(R.id.permission_btn);
        permissionLl = rootView.findViewById(R.id.permission_ll);
        tagView = rootView.findViewById(R.id.tagView);
    }

    /**
     * AutoSize converts density to a 375dp-wide design before the layout is inflated or reused.
     * Binding the chosen root with bind gives dataBinding on both paths.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null) {
            AutoSize.autoConvertDensity(getActivity(), 375f, true);
        }
        // 优先使用启动时预加载的布局
        View rootView = App.preloadedNearByView;
        // The static reference is cleared as soon as it is taken, so the preloaded view is handed
        // to only one fragment.
        if (rootView != null) {
            LogUtils2.log("LaunchPreload", "preloadedNearByFragmentView1");
            App.preloadedNearByView = null;
        } else {
            LogUtils2.log("LaunchPreload", "preloadedNearByFragmentView2");
            // When no preloaded view was ready, the static slot is emptied after 5000 ms, so a
            // view that arrives in that window is dropped rather than kept.
            ThreadUtils.getMainHandler().postDelayed(() -> App.preloadedNearByView = null, 5000);
            rootView = inflater.inflate(R.layout.fragment_home_child, container, false);
        }
        dataBinding = FragmentHomeChildBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        if (getArguments() != null) {
            showType = getArguments().getInt(EXTRA_TYPE);
        }
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Shares recycled item views with other lists only if a pool was supplied through setPool.
        if (pool != null) homeRv.setRecycledViewPool(pool);
        homeRv.setLayoutManager(linearLayoutManager);

        // Keeps up to 12 off-screen item views bound, so scrolling back a short way does not
        // rebind them.
        homeRv.setItemViewCacheSize(12);
        ((DefaultItemAnimator) homeRv.getItemAnimator()).setSupportsChangeAnimations(false);
        homeRv.setHasFixedSize(true);

        ((SimpleItemAnimator) homeRv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Pauses Glide requests while the list is dragged or settling, and resumes them on idle
        // only if a pause happened. On idle it also checks the last fully visible position; once
        // the user is past the first pageSize items and no push has been shown yet, it asks for
        // video push data.
        homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerView滑动时，暂时停止加载图像
                if (!getActivity().isFinishing()) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {

                        sIsScrolling = true;

                        Glide.with(getActivity()).pauseRequests();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                        if (sIsScrolling) {
                            if (!getActivity().isDestroyed()) {
                                Glide.with(getActivity()).resumeRequests();
                            }
                        }
                        sIsScrolling = false;
                        int lastPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        LogUtils.v("NearbyFragment", "onScrollStateChanged lastPos = " + lastPos
                                + ",pageCount=" + pageCount +",isFirstVideoPush"+isFirstVideoPush);
                        // lastPos is zero-based, so this is true once any item past index pageSize
                        // is fully on screen.
                        if (lastPos > HomePresenter.pageSize) {
                            if (isFirstVideoPush) {
                                initVideoPushData();
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });

        // Load more fires automatically near the end, but not while the first page does not fill
        // the screen, so a short page does not chain requests.
        adapter = createAdapter();
        adapter.setSortMode(showType);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        adapter.initRecyclerView(homeRv);
        homeRv.setAdapter(adapter);

        // Every preload uses a fixed 80dp by 80dp target size, converted to pixels.
        FixedPreloadSizeProvider fixedPreloadSizeProvider = new FixedPreloadSizeProvider(ConvertUtils.dp2px(80f), ConvertUtils.dp2px(80f));

        // Uses the adapter itself as the preload model provider and looks 15 items ahead.
        RecyclerViewPreloader<UserBasesBean> overallPreloader = new RecyclerViewPreloader<>(this, adapter, fixedPreloadSizeProvider, 15);
        // Preloads, for each card at positions 1 to size minus 1, the head image and at most the
        // first four album URLs. An album of 6 yields subList(0, 4); an album of 2 yields both.
        RecyclerViewPreloader<String> recyclerViewPreloader = new RecyclerViewPreloader<>(this,
                new ListPreloader.PreloadModelProvider<String>() {
            @NonNull
            @Override
            public List<String> getPreloadItems(int position) {
                List<UserBasesBean> data = adapter.getData();
                UserBasesBean userBase;
                if (position < data.size() && position > 0 && (userBase = data.get(position)) != null) {
                    List<String> imageUrls = new ArrayList<>();
                    if (!TextUtils.isEmpty(userBase.getHeadImgUrl())) {
                        imageUrls.add(userBase.getHeadImgUrl());
                    }
                    if (userBase.getUserAlbum() != null) {
                        imageUrls.addAll(userBase.getUserAlbum().subList(0, Math.min(userBase.getUserAlbum().size(), 4)));
                    }
                    return imageUrls;
                } else {
                    return Collections.emptyList();
                }
            }

            @Nullable
            @Override
            public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String imageUrls) {
                //如果fragment页面被销毁了不再预加载
                if (dataBinding != null && dataBinding.getRoot() != null) {

                    // The URL is first rewritten by sizeUrlDefault, then loaded as a thumbnail
                    // request tied to the fragment's root view.
                    String imageUrl = ImageUrlKt.sizeUrlDefault(imageUrls);
                    return GlideKtxUtils.buildThumbnailRequest(dataBinding.getRoot(), imageUrl);
                }
                return null;
            }
        }, fixedPreloadSizeProvider, HomePresenter.pageSize);

        // Preloads one video cover URL per card as a center-cropped bitmap, resolved through
        // ImageLoader2.resolveHeadUrl.
        RecyclerViewPreloader<String> recyclerViewPreloader1 = new RecyclerViewPreloader<>(this, new ListPreloader.PreloadModelProvider<String>() {
            @NonNull
            @Override
            public List<String> getPreloadItems(int position) {
                List<UserBasesBean> data = adapter.getData();
                UserBasesBean userBase;
                if (position < data.size() && position > 0 && (userBase = data.get(position)) != null) {
                    if (!TextUtils.isEmpty(userBase.getVideoCoverUrl())) {
                        return Collections.singletonList(userBase.getVideoCoverUrl());
                    }
                }
                return Collections.emptyList();
            }

            @Nullable
            @Override
            public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String s) {
                return Glide.with(getContext())
                        .asBitmap()
                        .load(ImageLoader2.resolveHeadUrl(s))
                        .centerCrop();
            }
        }, fixedPreloadSizeProvider, HomePresenter.pageSize);

        // All three preloaders listen to scroll events alongside the other scroll listeners.
        homeRv.addOnScrollListener(recyclerViewPreloader1);
        homeRv.addOnScrollListener(recyclerViewPreloader);
        homeRv.addOnScrollListener(overallPreloader);

        // The initial request goes out before the refresh listener is set. The refresh layout's
        // own load more is disabled because paging is handled by the adapter's load-more module.
        refreshData();
        homeRefresh.setEnableLoadMore(false);

        homeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh, and autoRefresh from event 27, both end up here.
                refreshData();
            }
        });

        // On every scroll-state change, posts event 37 with false when idle and true otherwise.
        // Event 42 is posted true when the list is longer than one page and false when the first
        // visible position is 0, both only outside a refresh. At the top of a long list both are
        // posted, false last.
        homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventBusHelper.getDefault().post(new MessageEvent(37, false));
                } else {
                    EventBusHelper.getDefault().post(new MessageEvent(37, true));
                }


                if (!homeRefresh.isRefreshing() && adapter.getData().size() > HomePresenter.pageSize) {
                    EventBusHelper.getDefault().post(new MessageEvent(42, true));
                }
                if (linearLayoutManager != null) {
                    // Despite the variable name, this is the first partly visible position.
                    int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!homeRefresh.isRefreshing() && findFirstCompletelyVisibleItemPosition == 0) {
                        EventBusHelper.getDefault().post(new MessageEvent(42, false));
                    }
                }

            }
        });

        // Asks the presenter to check location permission; on success the presenter calls
        // locationPermissionSuccess.
        permissionBtn.setOnClickListener(v->{
            presenter.checkLocationPermission((AppCompatActivity) getActivity());
        });
        //附近tab && 定位权限没有开启
        if (!PermissionUtils2.hasAllPermissions(getActivity(), PermissionUtils2.LOCATION_PERMISSIONS) && showType == 2 && ChannelHelper.checkChannelGroupJ()) {
            int refuseNum = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_refuse_click_num", 0);
            if (refuseNum < 1) {
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_refuse_click_num", refuseNum + 1);
            }
            permissionLl.setVisibility(View.VISIBLE);

        } else {
            permissionLl.setVisibility(View.GONE);
            dataBinding.homeRefresh.setVisibility(View.VISIBLE);
        }
        // Paired with unregisterTrtcListener in onDestroyView.
        presenter.registerTrtcListener();

        initAdapterClick();
    }

    /**
     * Maps showType to the "source" value sent with click reports. Types other than 1 to 4 give an
     * empty string.
     */
    private String getSource() {

        if (showType == 1) return "recommend";
        if (showType == 2) return "nearby";
        if (showType == 3) return "good";
        if (showType == 4) return "new";
        return "";
    }

    @Override
    public void moneyNotEnough() {

        ToastUtil.toastShortMessage("钻石不足");
        RechargeBottomDialog rechargeBottomDialog = new RechargeBottomDialog(getActivity());
        rechargeBottomDialog.setScene("CHAT");
        rechargeBottomDialog.setRequireDiamond(RechargeConfig.instance.getRequireDiamond());
        new XPopup.Builder(getActivity())
                .navigationBarColor(Color.BLACK)
                .asCustom(rechargeBottomDialog).show();
    }

    /**
     * Child-view clicks are dispatched by view id, and whole-item clicks by the second listener.
     * Every handler returns early for out-of-range positions.
     */
    private void initAdapterClick() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (view.getId() == R.id.ll_hi) {
                // Stored before the bounds checks so that hookUpSuccess(-1) can later mark this
                // card.
                itemPosition = position;
                if (position < 0) return;
                if (position >= adapter.getData().size()) return;
                UserBasesBean userBase = (UserBasesBean) adapter.getItem(position);
                if (userBase == null) return;

                AntiCheatTokenHelper.trackView(view, AntiCheatTokenHelper.sceneUser);
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
                // For example, a user who is not a man with dataDegree 35 sees the profile dialog
                // and nothing is sent. A card already marked with firstSendMsg 1 opens the chat
                // directly. Otherwise a greeting is sent, unless the tap comes within 400 ms of
                // the previous one.
                if (!UserInfo.getInstance().isMan()
                        && dataDegree < 40
                ) {
                    DialogHelper.getInstance().showCompleteProfileDialog(getContext());
                    return;
                } else if (userBase.getFirstSendMsg() == 1) {
                    ChatActivity.openChatSimple(getActivity(), 1, String.valueOf(userBase.getUserId()), userBase.getNickName());
                    ArrayMap<String,Object> map = new ArrayMap<>();
                    map.put("toUserId",(int)userBase.getUserId());
                    map.put("source",getSource());
                    PointReporter.instance.recordResultEvent("home_msg_click",map);
                } else if (!DoubleClickUtils.isFastDoubleClickL(400)) {
                    presenter.sendGreetingMessage(getActivity(), userBase.getUserId() + "", tabName,getSource());


                }
            } else if (view.getId() == R.id.iv_head) {

                if (position < 0) return;
                if (position >= adapter.getData().size()) return;
                UserBasesBean userBase = (UserBasesBean) adapter.getItem(position);
                if (userBase == null) return;
                userBase.setPlay(false);
                AudioPlayer.getInstance().stopPlay();

                // Guide cards with a scene other than LIVE or FAMILY do nothing, but still return
                // before the profile path.
                if (userBase.getUserGuide() != null) {
                    String scene = userBase.getUserGuide().getScene();
                    if ("LIVE".equals(scene)) {
                        LiveLauncher.openLiveById(requireContext(),userBase.getUserGuide().getLive().getUserId());
                    } else if ("FAMILY".equals(scene)) {
                        Intent intent = new Intent(requireContext(), FamilyDataActivity.class);
                        intent.putExtra("extraCommon", userBase.getUserGuide().getFamily().getFamilyId());
                        startActivity(intent);
                    }
                    return;
                }

                if (userBase.isParting()) {
                    Router.INSTANCE.routeToTalkLiveRoom(userBase.getPartyId());
                    return;
                }

                if (userBase.isLiving()) {
                    LiveLauncher.openLiveById(getActivity(), "" + userBase.getUserId());
                    return;
                }
                userBase.setPlay(false);
                AudioPlayer.getInstance().stopPlay();
                NewUserDetailActivity.start(getContext(), userBase.getUserId(), showType, userBase);
                ArrayMap<String,Object> map = new ArrayMap<>();
                map.put("toUserId",(int)userBase.getUserId());
                map.put("source",getSource());
                PointReporter.instance.recordResultEvent("home_seeprofile_click",map);
            } else if (view.getId() == R.id.tvGo) {
                if (position < 0) return;
                if (position >= adapter.getData().size()) return;
                UserBasesBean userBase = (UserBasesBean) adapter.getItem(position);
                if (userBase.getUserGuide() != null) {
                    String scene = userBase.getUserGuide().getScene();
                    if ("LIVE".equals(scene)) {
                        LiveLauncher.openLiveById(requireContext(),userBase.getUserGuide().getLive().getUserId());
                    } else if ("FAMILY".equals(scene)) {
                        Intent intent = new Intent(requireContext(), FamilyDataActivity.class);
                        intent.putExtra("extraCommon", userBase.getUserGuide().getFamily().getFamilyId());
                        startActivity(intent);
                    }
                }
            }
        });

        // Same routing as the head tap, except that party and live states are not checked, so a
        // non-guide card always opens the profile.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            itemPosition = position;

            if (position < 0) {
                return;
            }
            if (position >= adapter.getData().size()) {
                return;
            }
            UserBasesBean userBase = (UserBasesBean) adapter.getItem(position);
            if (userBase == null) return;


            userBase.setPlay(false);
            AudioPlayer.getInstance().stopPlay();
            if (userBase.getUserGuide()!=null){
                String scene = userBase.getUserGuide().getScene();
                if ("LIVE".equals(scene)) {
                   LiveLauncher.openLiveById(requireContext(),userBase.getUserGuide().getLive().getUserId());
                } else if ("FAMILY".equals(scene)) {
                    Intent intent = new Intent(requireContext(), FamilyDataActivity.class);
                    intent.putExtra("extraCommon", userBase.getUserGuide().getFamily().getFamilyId());
                    startActivity(intent);
                }
                return;
            }
            NewUserDetailActivity.start(getContext(), userBase.getUserId(), showType, userBase);
            ArrayMap<String,Object> map = new ArrayMap<>();
            map.put("toUserId",(int)userBase.getUserId());
            map.put("source",getSource());
            PointReporter.instance.recordResultEvent("home_seeprofile_click",map);

        });
    }

    /**
     * Only the recommend tab gets the filter header; its button posts event 85. The header is
     * inflated before the duplicate check, but it is added only when none is present.
     */
    private void addRecommendHeaderView() {

        if (showType != 1) return;
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend_header, null);
        TextView filterTv = headView.findViewById(R.id.filter_btn);
        filterTv.setOnClickListener(v -> EventBusHelper.getDefault().post(new MessageEvent(85)));
        if (adapter.hasHeaderLayout()) return;
        adapter.addHeaderView(headView);
    }

    /**
     * True between a drag or settle and the next idle state, so resumeRequests runs only after a
     * pause.
     */
    private boolean sIsScrolling;

    /**
     * Sticky delivery means the last MessageEvent posted as sticky is replayed when this fragment
     * registers. Type 73 removes its sticky event after use so the guide is not shown again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 20) {
            // Refreshes only when the list is still empty, so a list that already has data is left
            // alone.
            if (adapter != null && adapter.getData().size() == 0) {
                LogUtils.e("NearByFragment", "网络连接==============");
                refreshData();
            }
        } else if (messageEvent.getType() == 27) {
            //回到顶部，并刷新
            int currentTabId = AppConfig2.getInstance().isHomePageVersionV2() ? ManHomeFragmentV2.currentTabId : ManHomeFragment.currentTabId;
            if (currentTabId == showType) {
                homeRv.scrollToPosition(0);
                homeRefresh.autoRefresh();
            }
        } else if (messageEvent.getType() == 31) {
        } else if (messageEvent.getType() == 41) {
            // Only the recommend tab reacts. A null payload clears the filter; otherwise
            // isNotFilter follows the bean's isRecommend. Page 1 is then reloaded as a first
            // refresh.
            if (showType != 1) return;
            Object obj = messageEvent.getObjValue();
            if (obj == null) {
                homeFilterBean = null;
                isNotFilter = true;
            } else {
                homeFilterBean = (HomeFilterBean) obj;
                isNotFilter = homeFilterBean.isRecommend();
            }
            PointReporter.instance.recordSimpleResultEvent("home_list_filter_fetch");
            presenter.loadRecommendUsers(getActivity(), pageCount = 1, currentCity, latitude, longitude, homeFilterBean, true);
        } else if (messageEvent.getType() == 73) {
            // The guide is skipped while the announcement dialog is showing or when tagView is
            // missing. The image chosen depends on whether the model feature is enabled.
            if (getAnnouncementDialog() != null && getAnnouncementDialog().isShow()) {
                return;
            }
            if (tagView == null) {
                return;
            }
            GuideHelper.getInstance().showAnchoredGuide(this,
                    homeRv, CommonUtils.isModelEnabled() ?
                            R.mipmap.zentetec_ic_beginner_guide1 :
                            R.mipmap.zentetec_ic_beginner_guide7, "home");
            SPUtils.getInstance().put("sp_is_show_home_beginner_guide", true);
            EventBusHelper.getDefault().removeStickyEvent(messageEvent);
        } else if (messageEvent.getType() == 74) {
            // The payload map must carry "targetId" as a numeric string, because Long.parseLong
            // throws on null or non-numeric text. The position is found with indexOf, that is
            // through UserBasesBean.equals, against a bean carrying only the user id.
            Map<String, Object> dataBeanMap = (Map<String, Object>) messageEvent.getObjValue();
            String targetId = (String) dataBeanMap.get("targetId");
            UserBasesBean userBasesBean = new UserBasesBean();
            userBasesBean.setUserId(Long.parseLong(targetId));
            int position = adapter.getData().indexOf(userBasesBean);
            if (position != -1) {
                hookUpSuccess(position);
            }
            // Any "freeTimes" entry, whatever its value, marks every card as already greeted.
            if (dataBeanMap.get("freeTimes") != null) {
                freeTimesOver();
            }
        } else if (messageEvent.getType() == 75) {
            // 80 is above the 40 threshold checked in the greeting click.
            dataDegree = 80;
        } else if (messageEvent.getType() == 64) {

            // Starts the same location permission check as the panel button.
            presenter.checkLocationPermission((AppCompatActivity) requireActivity());

        } else if (messageEvent.getType() == 163) {
            presenter.dismissVideoMatchDialog();
        }
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // 布局在 onCreateView 中创建
        return 0;
    }

    /**
     * Must be called before the view is created to take effect.
     */
    public void setPool(RecyclerView.RecycledViewPool pool) {
        this.pool = pool;
    }

    /**
     * 打招呼成功
     */
    @Override
    public void hookUpSuccess(int itemPosition) {
        try {

            if (itemPosition != -1) this.itemPosition = itemPosition;
            if (adapter.getData().size() > this.itemPosition) {
                UserBasesBean userBasesBean = adapter.getData().get(this.itemPosition);
                userBasesBean.setFirstSendMsg(1);
                adapter.notifyItemChanged(adapter.hasHeaderLayout() ? this.itemPosition + 1 : this.itemPosition);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showNoFreeDialog(String tips) {

        DialogHelper.getInstance().showCommonCenterDialog(getContext(), tips);
    }

    @Override
    public void freeTimesOver() {
        if (adapter == null) return;
        List<UserBasesBean> data = adapter.getData();
        for (UserBasesBean datum : data) {
            if (datum != null) datum.setFirstSendMsg(1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        homeRefresh.finishRefresh();
        if (adapter.getLoadMoreModule().isLoading() && pageCount > 1) pageCount--;
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void locationPermissionSuccess() {
        permissionLl.setVisibility(View.GONE);
        homeRv.setVisibility(View.VISIBLE);
        adapter.setList(null);


        presenter.loadNearbyUsers(getActivity(), pageCount = 1, currentCity, latitude, longitude, true);
        initAdapterClick();
    }

    /**
     * Stays true until refreshVideoPushData receives a non-empty user list, so the push request
     * can repeat on later idle scrolls.
     */
    private boolean isFirstVideoPush = true;

    /**
     * Runs only on the recommend tab, and not during a call, a live session or a talk room.
     */
    private void initVideoPushData() {
        LogUtils.v("nearby", "initVideoPushData showType=" + showType);
        if (showType != 1) return;
        if (CallConfig.isCalling) return;
        if (LiveConstants.isLiving) return;
        if (Router.INSTANCE.isJoinTalkLiveRoom()) return;

        presenter.loadPushCallData(this);

    }

    @Override
    public void refreshVideoPushData(PushCallResponse data) {
        if (data != null && data.getUserBaseList() != null && !data.getUserBaseList().isEmpty()) {
            isFirstVideoPush = false;
            presenter.showVideoMatchDialog(this, requireActivity(), data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unregisterTrtcListener();
    }

    @Override
    public void bindPresenter() {
        if (isPresenterEmpty()) {
            (presenter = new HomePresenter()).onAttach(this);
        }
    }

    /**
     * Reads the location first, so the request uses the latest coordinates. Show types other than
     * 1 to 4 send no request.
     */
    public void loadMoreData() {
        LogUtils.v("nearby", "loadMoreData showType=" + showType);
        getLocation();
        // The page is pre-incremented before the request. A failed load rolls pageCount back in
        // getDataFail.
        if (showType == 1) {
            presenter.loadRecommendUsers(getActivity(), ++pageCount, currentCity, latitude, longitude, homeFilterBean, false);
        } else if (showType == 2) {
            presenter.loadNearbyUsers(getActivity(), ++pageCount, currentCity, latitude, longitude, false);
        } else if (showType == 3) {
            presenter.loadGoodUsers(getActivity(), ++pageCount, currentCity, latitude, longitude, false);
        } else if (showType == 4) {
            presenter.loadNewUsers(getActivity(), ++pageCount, currentCity, latitude, longitude, false);
        }
    }

    /**
     * Every branch requests page 1 with isFirstRefresh true and sets tabName for greetings.
     * Afterwards the pre-recommend cache restarts from page 1 and event 86 is posted.
     */
    public void refreshData() {
        getLocation();
        if (showType == 1) {
            LogUtils.d("Nearbyfragment", "refreshData: ");
            tabName = "推荐tab";
            // Restores the user's filter choice, which the fallback reloads in refreshUI may have
            // forced to true.
            if (homeFilterBean != null) {
                homeFilterBean.setRecommend(isNotFilter);
            }
            presenter.loadRecommendUsers(getActivity(), pageCount = 1,
                    currentCity, latitude, longitude, homeFilterBean, true);
        } else if (showType == 2) {
            tabName = "附近tab";
            if (!PermissionUtils2.hasAllPermissions(getContext(), PermissionUtils2.LOCATION_PERMISSIONS) &&  ChannelHelper.checkChannelGroupJ()) {
                presenter.loadNearbyUsers(getActivity(), pageCount = 1, currentCity, latitude, longitude, true);
            } else {
                presenter.loadNearbyUsers(getActivity(), pageCount = 1, currentCity, latitude, longitude, true);
            }
        } else if (showType == 3) {
            tabName = "优质tab";
            presenter.loadGoodUsers(getActivity(), pageCount = 1, currentCity, latitude, longitude, true);
        } else if (showType == 4) {
            tabName = "新人tab";
            presenter.loadNewUsers(getActivity(), pageCount = 1, currentCity, latitude, longitude, true);
        }
        preRecommendList.clear();
        prePageCount = 1;

        EventBusHelper.getDefault().post(new MessageEvent(86));
    }

    /**
     * Without the per-user "sp_has_nearby" flag, or without a last location, the previous
     * coordinates are kept (0 before the first fix).
     */
    private void getLocation() {
        boolean nearby = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_has_nearby");
        if (!nearby) return;

        if (LocationHelper.getLastTencentLocation() != null) {
            latitude = LocationHelper.getLastTencentLocation().getLatitude();
            longitude = LocationHelper.getLastTencentLocation().getLongitude();

        }
    }

    @Override
    public void refreshUI(NearByResponse data, boolean isPreData, boolean isFirstRefresh) {
        homeRefresh.finishRefresh(100);
        if (data == null) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }
        if (!isPreData && showType == 1 && preRecommendList.size() < 60) {
            presenter.loadPreRecommendUsers(getActivity(), prePageCount++, currentCity, latitude, longitude, homeFilterBean);
        }

        dataBean = data;
        dataDegree = dataBean.getDataDegree();

        // A first refresh replaces the list. An empty page clears it; if a man had filtered the
        // recommend tab, a header is added and an unfiltered page 1 is requested with
        // isFirstRefresh false, so its result lands in the append branch below. Otherwise an empty
        // view with a notice is shown.
        if (isFirstRefresh) {
            List<UserBasesBean> userBase = data.getUserBases();
            if (userBase == null || userBase.size() == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                //isNotFilter 用于判断是否主动进入了筛选页面
                if (!isNotFilter && UserInfo.getInstance().isMan() && showType == 1) {
                    addRecommendHeaderView();

                    if (homeFilterBean != null)
                        homeFilterBean.setRecommend(true);
                    presenter.loadRecommendUsers(getActivity(), pageCount = 1, currentCity,
                            latitude, longitude, homeFilterBean, false);
                } else {
                    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                    TextView textView = emptyView.findViewById(R.id.tv_null);
                    textView.setText("推荐功能调整中，暂时先去其他页面互动吧");
                    adapter.setEmptyView(emptyView);
                }
                return;
            }
            // A filtered first page shorter than pageSize also triggers an unfiltered page 1 in
            // append mode; cards already shown are dropped by the duplicate check.
            if (userBase.size() < HomePresenter.pageSize && !isNotFilter && UserInfo.getInstance().isMan() && showType == 1) {
                if (homeFilterBean != null)
                    homeFilterBean.setRecommend(true);
                presenter.loadRecommendUsers(getActivity(), pageCount = 1, currentCity,
                        latitude, longitude, homeFilterBean, false);
            }


            // A fresh list drops any header. Load more then starts when 15 items remain unseen.
            if (adapter.hasHeaderLayout()) {
                adapter.removeAllHeaderView();
            }
            firstListRenderBefore(userBase);
            adapter.setList(userBase);
            adapter.getLoadMoreModule().setPreLoadNumber(15);

        } else {
            if (data.getUserBases() == null || data.getUserBases().isEmpty()) {
                // An empty appended recommend page, for a normal load with fewer than 50 cards
                // listed, falls back to an unfiltered page 1. Any other empty page ends load more.
                if (!isPreData && adapter.getData().size() < 50 && showType == 1) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    if (homeFilterBean != null)
                        homeFilterBean.setRecommend(true);
                    presenter.loadRecommendUsers(getActivity(), pageCount = 1, currentCity,
                            latitude, longitude, homeFilterBean, false);

                } else adapter.getLoadMoreModule().loadMoreEnd(true);
                return;
            }
            List<UserBasesBean> loadList = data.getUserBases();
            List<UserBasesBean> data1 = adapter.getData();
            List<UserBasesBean> targetList = new ArrayList<>();

            // Keeps only cards not already listed, using contains and so equals. Loading A, B, C
            // onto a list that holds B appends A and C.
            for (UserBasesBean userBasesBean : loadList) {
                if (!data1.contains(userBasesBean)) {
                    targetList.add(userBasesBean);
                }
            }
            if (targetList.size() > 0) {
                // For men on the recommend tab at page 1, a null entry is appended before the new
                // cards. The click handlers that check for null return on it.
                if (pageCount == 1 && UserInfo.getInstance().isMan() && showType == 1) {
                    adapter.addData((UserBasesBean) null);
                    adapter.notifyDataSetChanged();
                }
                adapter.addData(targetList);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // A page made up only of duplicates is treated as the end of the list.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            // The header is shown only for a filtered, still empty page-1 list, and removed once
            // no filter is active.
            if (!adapter.hasHeaderLayout() && !isNotFilter && pageCount == 1 && adapter.getData().isEmpty()) {
                addRecommendHeaderView();
            }
            if (adapter.hasHeaderLayout() && isNotFilter) {
                adapter.removeAllHeaderView();
            }
        }
    }

    private boolean hasNext() {
        // True when the cache is empty or holds an exact multiple of pageSize: 2 × pageSize gives
        // true, 2 × pageSize + 3 gives false.
        return preRecommendList.isEmpty() || (preRecommendList.size()) % HomePresenter.pageSize == 0;
    }

    @NonNull
    public NearbyAdapter createAdapter() {
        return new NearbyAdapter(this);
    }

    /**
     * Empty hook called with the first page just before setList replaces the list, so subclasses
     * can adjust the items.
     */
    public void firstListRenderBefore(List<UserBasesBean> list) {
    }

    @Override
    public void preRecommendData(NearByResponse data) {
        if (data != null && data.getUserBases() != null)
            preRecommendList.addAll(data.getUserBases());
    }

    /**
     * Documents the allowed type values on a parameter. It is a plain annotation with no checker,
     * so any int is accepted. Types 5 and 6 have no branch in this class, so they load nothing and
     * report an empty source.
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShowType {
        int TYPE_RECOMMEND = 1;
        int TYPE_NEARBY = 2;
        int TYPE_GOOD = 3;
        int TYPE_NEW = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
    }


    @Override
    public float getSizeInDp() {
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }


}
