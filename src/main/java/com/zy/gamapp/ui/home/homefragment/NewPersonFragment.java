/*
 * Shows a two-column grid of user cards with pull-to-refresh and paged load-more, and picks its
 * data source from the showType stored in its arguments. onViewCreated runs getLocation, initData,
 * initView and initListener in that order: initView reads showType set by initData, and
 * initListener needs the adapter built by initView. The presenter answers through refreshUI, which
 * replaces or appends the list, or through refreshRecommend, which stops both loading indicators.
 * The fragment posts scroll-state and back-to-top events on the event bus and listens for a
 * tab-reselect event. Two Glide preloaders fetch card images ahead of the scroll position.
 */
package com.zy.gamapp.ui.home.homefragment;

import app.analytics.LocationHelper;

import app.log.BannerLogger;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.NewPersonDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.model.responseBean.NearByResponse;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.newui.ManHomeFragmentV2;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamlib.base.ktx.GlideExtensionsKt;
import com.zy.gamlib.base.ktx.ImageUrlKt;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import config.AppConfig2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CustomAdapt so AutoSize scales this page against a 375dp design width. getSizeInDp
 * and isBaseOnWidth supply those values, and onCreateView applies the same conversion before
 * inflating.
 */
public class NewPersonFragment extends BaseFragment<NewPersonDataBinding, HomePresenter2>
        implements RecommendView, CustomAdapt {

    /**
     * Bundle key that newInstance writes and initData reads back into showType.
     */
    public static final String EXTRA_TYPE = "extra_type";

    public NewPersonAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Last page applied to the list. Refresh requests reset it to 1 inline, and refreshUI raises
     * it only when a non-empty load-more page arrives.
     */
    public int pageNum = 1;
    public int showType;

    /**
     * Both coordinates start at 0.0 and change only when getLocation finds a cached location.
     * Every request carries them, so 0.0 is sent until then.
     */
    public double latitude, longitude = 0L;

    /**
     * The type travels in the arguments Bundle rather than a field.
     */
    public static NewPersonFragment newInstance(@ShowType final int showType) {
        final NewPersonFragment fragment = new NewPersonFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, showType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void preRecommendData(NearByResponse nearByResponse) {

    }

    /**
     * Ends the pull-refresh animation and marks the pending load-more as failed rather than
     * complete.
     */
    @Override
    public void refreshRecommend() {
        dataBinding.homeRefresh.finishRefresh();
        adapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Creates the presenter only once, then attaches this view so its callbacks reach refreshUI
     * and refreshRecommend.
     */
    @Override
    public void bindPresenter() {
        if (isPresenterEmpty()) {
            presenter = new HomePresenter2();
            presenter.onAttach(this);
        }
    }

    /**
     * Runs only when this user's "sp_has_nearby" preference is true. If the helper has no last
     * location, latitude and longitude keep their previous values, which are 0.0 on first use.
     */
    public final void getLocation() {
        if (!SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_has_nearby"))
            return;

        if (LocationHelper.getLastTencentLocation() != null) {
            latitude = LocationHelper.getLastTencentLocation().getLatitude();
            longitude = LocationHelper.getLastTencentLocation().getLongitude();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new_person;
    }

    /**
     * The event-bus registration here is balanced by the unregister in onDestroy.
     */
    public final void initData() {
        if (getArguments() != null) {
            showType = getArguments().getInt(EXTRA_TYPE);
            BannerLogger.logDebug("showType====" + showType);
        }
        EventBusHelper.getInstance().register(this);
    }

    public final void initListener() {
        // Starts the first load. The refresh it triggers is routed to onRefreshPage by the
        // listener set below.
        dataBinding.homeRefresh.autoRefresh();
        // The layout's own load-more is turned off because paging runs through the adapter's
        // load-more module.
        dataBinding.homeRefresh.setEnableLoadMore(false);
        dataBinding.homeRefresh.setOnRefreshListener(refreshLayout -> {
            onRefreshPage(refreshLayout);
        });
        //加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
        //item点击 进入用户信息详情页
        adapter.setOnItemClickListener((adapter, view, position) -> onPersonItemClick(adapter, view, position));
        //点击打招呼
        adapter.setOnItemChildClickListener((adapter, view, position) -> onPersonItemChildClick(adapter, view, position));

        // On each scroll-state change this listener posts type 37, false when idle and true
        // otherwise. It posts type 42 true when more than 20 items are loaded and no refresh is
        // running, and type 42 false when the first visible item is position 0. With 30 items at
        // the top, both true and then false are posted in the same callback.
        dataBinding.homeRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) { //SCROLL_STATE_IDLE 滑动停止 SCROLL_STATE_DRAGGING 正在滑动
                            EventBusHelper.getInstance().post(new MessageEvent(37, false));
                        } else {
                            EventBusHelper.getInstance().post(new MessageEvent(37, true));
                        }

                        if (dataBinding != null && !dataBinding.homeRefresh.isRefreshing() && adapter.getData().size() > 20) {
                            //显示返回顶部按钮
                            EventBusHelper.getInstance().post(new MessageEvent(42, true));

                        }

                        if (layoutManager != null) {
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            if (dataBinding != null && !dataBinding.homeRefresh.isRefreshing() && firstVisibleItemPosition == 0) {
                                if (adapter.getData().size() > 0) {
                                    EventBusHelper.getInstance().post(new MessageEvent(42, false));
                                }

                            }
                        }
                    }
                }

        );

        dataBinding.permissionBtn.setOnClickListener(v -> {
            requestPermission(v);
        });
    }

    /**
     * Builds the grid, the adapter with its load-more settings, the permission banner and the
     * image preloaders.
     */
    public final void initView() {
        layoutManager = new GridLayoutManager(getContext(), 2);
        dataBinding.homeRcv.setLayoutManager(layoutManager);

        adapter = new NewPersonAdapter();
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Auto load-more fires when the user scrolls within 10 items of the end, but not when the
        // first page does not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setPreLoadNumber(10);
        dataBinding.homeRcv.setAdapter(adapter);

        adapter.setupScrollPlayback(dataBinding.homeRcv);

        // Applies only to showType 2 without location permission. The per-user refusal counter is
        // raised only from 0 to 1, so it never goes above 1, and the banner is shown each time.
        if (!PermissionUtils2.hasAllPermissions(getActivity(), PermissionUtils2.LOCATION_PERMISSIONS) && showType == 2) {
            int refuseNum = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_refuse_click_num", 0);
            if (refuseNum < 1) {
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_refuse_click_num", refuseNum + 1);
            }
            dataBinding.permissionLl.setVisibility(View.VISIBLE);
        }

        // Both preloaders target 180dp square images.
        FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider(ConvertUtils.dp2px(180.0F), ConvertUtils.dp2px(180.0F));
        // For each position ahead of the scroll, this preloader queues the head image plus up to
        // the first three album images, looking 20 items ahead.
        RecyclerViewPreloader<String> albumPreloader = new RecyclerViewPreloader<String>(
                this,
                new ListPreloader.PreloadModelProvider<String>() {
                    @Nullable
                    @Override
                    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String item) {
                        // Returns no request once the binding is gone, so nothing is preloaded
                        // after the view is torn down.
                        if (dataBinding != null && dataBinding.getRoot() != null) {
                            return GlideKtxUtils.buildThumbnailRequest(dataBinding.getRoot(), ImageUrlKt.sizeUrlDefault(item));
                        }
                        return null;
                    }

                    @NonNull
                    @Override
                    public List<String> getPreloadItems(int position) {
                        List<UserBasesBean> data = adapter.getData();
                        // Position 0 is skipped along with out-of-range positions. With 5 items,
                        // only positions 1 to 4 yield URLs.
                        if (position >= data.size() || position <= 0) {
                            return Collections.emptyList(); // 返回空列表
                        }
                        UserBasesBean item = data.get(position);
                        if (item == null) {
                            return Collections.emptyList(); // 返回空列表
                        }

                        // 1. 放入主图
                        List<String> preloadUrls = new ArrayList<>();
                        if (!TextUtils.isEmpty(item.getHeadImgUrl())) {
                            preloadUrls.add(item.getHeadImgUrl()); // 预加载主图
                        }

                        // 2. 放入相册前3张图
                        if (item.getUserAlbum() != null) {
                            // Takes min(size, 3) album entries: an album of 2 gives both, and an
                            // album of 7 gives the first 3.
                            preloadUrls.addAll(item.getUserAlbum().subList(0, Math.min(item.getUserAlbum().size(), 3)));
                        }
                        return preloadUrls;
                    }
                },
                sizeProvider,
                20 // 每次预加载20个
        );

        // A second preloader fetches only the head image at ImageLoader2.avatarSize, looking 15
        // items ahead.
        RecyclerViewPreloader<String> avatarPreloader = new RecyclerViewPreloader<String>(
                this,
                new ListPreloader.PreloadModelProvider<String>() {
                    @Nullable
                    @Override
                    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String item) {
                        Log.e("NewNearby", "getPreloadRequestBuilder:" + item);
                        // The avatar is fetched through a high-priority, untransformed, fully
                        // disk-cached request sized to avatarSize.
                        return GlideExtensionsKt.fragmentRequestManager(NewPersonFragment.this)
                                .load(ImageLoader2.resolveHeadUrl(ImageUrlKt.sizedImageUrl(item, ImageLoader2.avatarSize, ImageLoader2.avatarSize)))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(0)
                                .error(0)
                                .dontTransform() // 禁用转换
                                .priority(Priority.HIGH)
                                .override(ImageLoader2.avatarSize);
                    }

                    @NonNull
                    @Override
                    public List<String> getPreloadItems(int position) {

                        List<UserBasesBean> data = adapter.getData();

                        // 防越界保护
                        if (position >= data.size() || position <= 0) {
                            return Collections.emptyList();
                        }

                        // 获取目标数据项
                        String avatarUrl = data.get(position).getHeadImgUrl();
                        return TextUtils.isEmpty(avatarUrl)
                                ? Collections.emptyList()
                                : Collections.singletonList(avatarUrl);
                    }
                },
                sizeProvider,
                15 // 每次预加载15个
        );

        // Both preloaders work by observing scroll events on the same RecyclerView.
        dataBinding.homeRcv.addOnScrollListener(albumPreloader);
        dataBinding.homeRcv.addOnScrollListener(avatarPreloader);
    }


    /**
     * 定位权限请求返回结果
     */
    @Override
    public void locationPermissionSuccess() {
        // Hides the banner and re-reads the location, then reloads page 1 through loadNearbyList
        // whatever showType is.
        dataBinding.permissionLl.setVisibility(View.GONE);
        getLocation();
        presenter.loadNearbyList(getActivity(), pageNum = 1, "", latitude, longitude);
    }

    private void requestPermission(View v) {
        //如果没有定位权限
        presenter.showPermissionTip((AppCompatActivity) getActivity());
    }


    /**
     * 下拉刷新
     */
    private void onRefreshPage(RefreshLayout refreshLayout) {
        //搜索
        if (showType == ShowType.SHOW_TYPE_SEARCH) {
            // The inline pageNum = 1 resets paging before each first-page request. Search uses
            // loadNearbyFeed, friend uses loadNearbyUsers and follow uses loadNearbyList.
            presenter.loadNearbyFeed(getActivity(), pageNum = 1, "", latitude, longitude);
        } else if (showType == ShowType.SHOW_TYPE_FRIEND) {
            presenter.loadNearbyUsers(getActivity(), pageNum = 1, "", latitude, longitude);
        } else if (showType == ShowType.SHOW_TYPE_FOLLOW) {
            // The follow tab re-reads the location before each request so the coordinates sent are
            // current.
            getLocation();
            presenter.loadNearbyList(getActivity(), pageNum = 1, "", latitude, longitude);
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // The next page is requested as pageNum + 1, so the first load-more asks for page 2;
        // pageNum advances only when that page arrives.
        if (showType == ShowType.SHOW_TYPE_SEARCH) {
            presenter.loadNearbyFeed(getActivity(), pageNum + 1, "", latitude, longitude);
        } else if (showType == ShowType.SHOW_TYPE_FRIEND) {
            presenter.loadNearbyUsers(getActivity(), pageNum + 1, "", latitude, longitude);
        } else if (showType == ShowType.SHOW_TYPE_FOLLOW) {
            getLocation();
            presenter.loadNearbyList(getActivity(), pageNum + 1, "", latitude, longitude);
        }
    }

    /**
     * 点击打招呼
     */
    private void onPersonItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Greeting requires the real-name and certification check to pass, and returns without
        // opening chat otherwise.
        if (!CommonUtils.checkRealNameAndCertified(getContext())) {
            return;
        }
        // Reads from the fragment's adapter field because the lambda parameter of the same name
        // shadows it. The numeric user id is turned into a string for the chat screen.
        UserBasesBean useBasesBean = this.adapter.getData().get(position);
        ChatActivity.openChatSimple(getActivity(), 1, useBasesBean.getUserId() + "", useBasesBean.getNickName());
    }

    /**
     * 点击跳转userInfo
     */
    private void onPersonItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        List<UserBasesBean> data = this.adapter.getData();
        // Hands the detail page the clicked user's id, this tab's showType and the whole bean.
        NewUserDetailActivity.start(getActivity(), data.get(position).getUserId(), showType, data.get(position));
    }

    private void notifyListRefreshed() {
        // Re-initialises scroll playback against the freshly bound items.
        adapter.initPlayback(dataBinding.homeRcv);
    }

    /**
     * 刷新列表
     */
    @Override
    public void refreshUI(NearByResponse nearByResponse, boolean isLoadMore, boolean needRefreshAll) {
        // The page's user list may be null or empty, and both cases are handled below.
        List<UserBasesBean> mData = nearByResponse.getUserBases();

        // A full refresh replaces the list. When the page is empty, the list is cleared and an
        // empty view reading "暂无合适用户" is installed before setList runs.
        if (needRefreshAll) {
            dataBinding.homeRefresh.finishRefresh();
            if (mData == null || mData.size() == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                View searchEmpty = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_search, null);
                TextView tvEmpty = searchEmpty.findViewById(R.id.tv_null);
                tvEmpty.setText("暂无合适用户");
                adapter.setEmptyView(searchEmpty);
            }
            adapter.setList(mData);

            // Posted to the RecyclerView so playback setup runs after the new items have been laid
            // out.
            dataBinding.homeRcv.post(() -> notifyListRefreshed());
        } else {
            // An empty load-more page ends paging, and the true argument hides the end footer. A
            // non-empty page appends data and bumps pageNum: from 1, page 2 is requested, arrives,
            // and sets pageNum to 2, so the next request asks for 3.
            if (mData == null || mData.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                pageNum++;
                adapter.addData(mData);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 按375dp设计宽度适配屏幕密度
        if (getActivity() != null) {
            // Density is converted before super inflates the layout, so views are sized against
            // the 375dp width.
            AutoSize.autoConvertDensity(getActivity(), 375.0F, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getLocation runs first so the coordinates are ready for the auto-refresh that
        // initListener starts.
        getLocation();
        initData();
        initView();
        initListener();
    }

    /**
     * Type 27 scrolls this grid to the top and refreshes it only when the home tab currently
     * selected equals this fragment's showType. The configured home-page version decides which
     * home fragment's currentTabId is compared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 27:
                int CurrentSelectedItem = AppConfig2.getInstance().isHomePageVersionV2() ? ManHomeFragmentV2.currentTabId : ManHomeFragment.currentTabId;
                if (CurrentSelectedItem == showType) {
                    // Returns early once the view binding is gone.
                    if (dataBinding == null) {
                        return;
                    }
                    dataBinding.homeRcv.scrollToPosition(0);
                    dataBinding.homeRefresh.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the adapter so its playback follows the host's
        // lifecycle.
        super.onPause();
        if (adapter != null) {
            adapter.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onHostResume();
        }
    }

    /**
     * The values here serve both as this fragment's type and as the tab id compared in
     * onMessageEvent. The annotation marks parameters such as newInstance's and is kept at
     * runtime.
     */
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShowType {
        int SHOW_TYPE_NEARBY = 1;
        int SHOW_TYPE_FOLLOW = 2;

        int SHOW_TYPE_SEARCH = 3; //搜索页-语音广场

        int SHOW_TYPE_FRIEND = 4; //首页-交友页-语音广场
    }
}
