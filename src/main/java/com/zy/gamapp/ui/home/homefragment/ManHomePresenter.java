/*
 * Loads the male home screen's data for HomeDataView: tabs by location, top entries, the gift TV
 * feed, fate match info, banners and beginner tasks. Each load posts one request through NetUtils
 * with its request code and the given owner. Each callback checks mvpView for null, because the
 * view can be detached before the answer comes. Tabs and top entries hand null to the view on
 * failure, while fate match, banners and tasks ignore failures and keep what is shown. loadTvList
 * and showTv drive the gift feed, and every server answer or failure for it ends in
 * showEmptyState.
 */
package com.zy.gamapp.ui.home.homefragment;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.HomeTopBean;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.TopicResponse;
import com.zy.gamapp.model.responseBean.TvLoopResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

/**
 * 男性首页：顶部tab、顶部入口、礼物飘屏和缘分匹配信息
 */
public class ManHomePresenter extends BasePresenter<HomeDataView> {
    /** 首页tab（推荐、附近、新人...） */
    public static final int REQUEST_HOME_TABS = 15;
    /** 首页顶部入口（视频速配、邀请、家族、客服、每日任务） */
    public static final int REQUEST_HOME_TOP = 20;
    /** 首页礼物飘屏 */
    public static final int REQUEST_HOME_TV = 14;
    /** 缘分匹配信息，同 HomeFatePresenter */
    public static final int REQUEST_FATE_MATCH = 57;
    /** 首页顶部 banner */
    public static final int REQUEST_BANNERS = 93;
    /** 新手任务列表，同 TaskGuideDialog */
    public static final int REQUEST_TASKS = 114;

    /**
     * Without tabs from the server the view shows its fixed 推荐/新人 tabs, so a failure hands it
     * null.
     */
    public void loadNearbyTopics(Object owner, double latitude, double longitude) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        NetUtils.postImSimple(owner, REQUEST_HOME_TABS, "userInfo", params, TopicResponse.class, new ResultCallback<TopicResponse>() {
            @Override
            public void onSuccess(TopicResponse response) {
                if (mvpView != null) {
                    // A missing bean is also passed on as null, so the view treats it the same as
                    // a failure.
                    mvpView.showTopics(response.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mvpView != null) {
                    mvpView.showTopics(null);
                }
            }

            @Override
            public void onServerFailure(int code, String message) {
                // Server-side errors are routed to onFailure, so both kinds end in the same null.
                onFailure(code, message);
            }
        });
    }

    public void loadHomeTop(Object owner) {
        NetUtils.postIm(owner, REQUEST_HOME_TOP, HomeTopBean.class, new ResultCallback<HomeTopBean>() {
            @Override
            public void onSuccess(HomeTopBean response) {
                HomeTopBean bean = response.getResponseBean();
                if (mvpView != null) {
                    // A missing bean becomes null, the same value a failure sends.
                    mvpView.showHomeTops(bean == null ? null : bean.getList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mvpView != null) {
                    mvpView.showHomeTops(null);
                }
            }
        });
    }

    /**
     * An empty timestamp asks for the whole list, which replaces what is shown; otherwise only the
     * entries after it come back and are appended. Either way the view then restarts its reload
     * timer through showEmptyState.
     */
    public void loadTvList(Object owner, String timestamp) {
        // isAll is captured as final so the callback can tell a full reload from an incremental
        // one.
        final boolean isAll = TextUtils.isEmpty(timestamp);
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Both null and "" send an empty string, so the map never holds null for timestamp.
        params.put("timestamp", isAll ? "" : timestamp);
        NetUtils.postHomeTv(owner, REQUEST_HOME_TV, "giftTv", params, TvLoopResponse.class, new ResultCallback<TvLoopResponse>() {
            @Override
            public void onSuccess(TvLoopResponse response) {
                showTv(response, isAll);
            }

            @Override
            public void onCacheSuccess(TvLoopResponse response) {
                // Cached data is always shown as a full list (true), replacing what is on screen.
                // It does not call showEmptyState, so the cache alone never restarts the reload
                // timer.
                if (mvpView != null && response.getResponseBean() != null && response.getResponseBean().getGiftTvList() != null) {
                    mvpView.showGiftTv(response.getResponseBean().getGiftTvList(), true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mvpView != null) {
                    mvpView.showEmptyState();
                }
            }

            @Override
            public void onServerFailure(int code, String message) {
                // Server errors follow the same path as network failures and end in
                // showEmptyState.
                onFailure(code, message);
            }
        });
    }

    public final void showTv(TvLoopResponse response, boolean isAll) {
        if (mvpView == null) {
            return;
        }
        TvLoopResponse bean = response.getResponseBean();
        // An incremental call with no new entries leaves the current list untouched, but
        // showEmptyState below still runs.
        if (bean != null && bean.getGiftTvList() != null && !bean.getGiftTvList().isEmpty()) {
            mvpView.showGiftTv(bean.getGiftTvList(), isAll);
        }
        mvpView.showEmptyState();
    }

    public void loadFateMatch(Object owner) {
        NetUtils.postIm(owner, REQUEST_FATE_MATCH, FateMatchResponse.class, new ResultCallback<FateMatchResponse>() {
            @Override
            public void onSuccess(FateMatchResponse response) {
                FateMatchResponse bean = response.getResponseBean();
                // A missing bean shows nothing, and a failure is ignored, so the previous fate
                // match info stays on screen.
                if (mvpView != null && bean != null) {
                    mvpView.showFateMatch(bean);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
    /** Home banners (type 1); a failure leaves the current banners. */
    public void loadBanners(Object owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 1);
        NetUtils.postImData(owner, REQUEST_BANNERS, "appBanner", params, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                BannerResponse bean = response.getResponseBean();
                // A missing bean or list keeps the current banners; an empty list is still passed
                // on and replaces them.
                if (mvpView != null && bean != null && bean.getAppBannerList() != null) {
                    mvpView.showBanners(bean.getAppBannerList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /** The beginner tasks shown by the task guide. */
    public void loadTasks(Object owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // This fixed subgroup id selects which task group the server returns.
        params.put("signSubGroupId", "man_beginner_day_sign_new");
        NetUtils.postImData(owner, REQUEST_TASKS, "userTaskObtainRewardVo", params, TaskResponse.class, new ResultCallback<TaskResponse>() {
            @Override
            public void onSuccess(TaskResponse response) {
                // A missing bean or a failure leaves the guide with whatever it showed before.
                if (mvpView != null && response.getResponseBean() != null) {
                    mvpView.showTasks(response.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
        // The exception's message is shown only if a view is still attached, and nothing else is
        // reset.
        if (mvpView != null) {
            mvpView.showMessage(e.getMessage());
        }
    }
}
