/*
 * Backs the home list screen: each load method builds a request map (current user id, page, the
 * shared page size, city, coordinates and optional filter fields), sends it through NetUtils under
 * a numbered request id, and passes the result or failure to the HomeVideoView held in mvpView.
 * Successful fresh loads also record a list-fetch analytics event. The class also drives three
 * popups: location permission, video match and blacklist removal. It keeps the match and blacklist
 * dialogs in fields so repeat calls do nothing while one is showing. The call listener from
 * registerTrtcListener uses the same field to close the match dialog.
 */
package com.zy.gamapp.ui.home.homefragment;

import callback.BannedDialogCallback;

import app.analytics.LocationHelper;
import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;

import DialogCallbacks.CallListener;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.PermissionTipDialog;
import com.zy.gamapp.dialogs.VideoMatchDialog;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.requestBean.HomeFilterBean;
import com.zy.gamapp.model.responseBean.DeductionResponse;
import com.zy.gamapp.model.responseBean.NearByResponse;
import com.zy.gamapp.model.responseBean.PushCallResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeVideoView> {
    /**
     * Prefix for the log line written when a greeting charge succeeds.
     */
    public static final String TAG = "Bbaabb";
    /**
     * Sent as pageSize by every paged user-list request here. It is static and mutable, so a
     * change affects all presenters and all later requests.
     */
    public static int pageSize = 20;
    /**
     * The match dialog currently or last shown. showVideoMatchDialog sets it; the call listener
     * and dismissVideoMatchDialog read it to close it.
     */
    public VideoMatchDialog videoMatchDialog;

    /**
     * Installs a listener on the TRTCCallHelper singleton so the open match dialog closes when a
     * call is dismissed. Because it is a singleton, this replaces any listener set elsewhere until
     * unregisterTrtcListener clears it.
     */
    public void registerTrtcListener() {
        TRTCCallHelper.getInstance().setCallListener(new CallListener() {
            @Override
            public void onDismiss() {
                // The listener can fire before any match dialog has been created, so the field may
                // still be null.
                if (videoMatchDialog != null) {
                    videoMatchDialog.dismiss();
                }
            }

            // Cancel needs no action from the presenter.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sets the helper's listener to null, so later dismiss events stop reaching this presenter and
     * its dialog.
     */
    public void unregisterTrtcListener() {
        TRTCCallHelper.getInstance().setCallListener(null);
    }

    /**
     * Asks request 135 for match data with no body and hands the response bean to the view. A
     * failure is ignored, so the view gets no callback at all in that case.
     */
    public void loadPushCallData(LifecycleOwner lifecycleOwner) {
        NetUtils.requestNoParams(lifecycleOwner, 135, PushCallResponse.class, new ResultCallback<PushCallResponse>() {
            @Override
            public void onSuccess(PushCallResponse result) {
                mvpView.refreshVideoPushData(result.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Closes the match dialog if one was ever created. The field stays set, so a later
     * showVideoMatchDialog checks isShow() on it.
     */
    public void dismissVideoMatchDialog() {
        if (videoMatchDialog != null) {
            videoMatchDialog.dismiss();
        }
    }

    /**
     * Fetches one page of the "good" list through request 65. showLoading is passed to refreshUI
     * unchanged and also picks the analytics event: true gives home_list_fetch, false gives
     * home_list_more_fetch.
     */
    public void loadGoodUsers(LifecycleOwner lifecycleOwner, int page, String city, double latitude, double longitude, boolean showLoading) {
        // The body is two levels deep: params holds one "userInfo" map that carries all the user,
        // paging and location fields.
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page", page);
        userInfo.put("pageSize", HomePresenter.pageSize);
        userInfo.put("currentCity", city);
        userInfo.put("latitude", latitude);
        userInfo.put("longitude", longitude);
        params.put("userInfo", userInfo);
        // requestWithCache can call onCacheSuccess with stored data and onSuccess with fresh data,
        // so refreshUI may run twice for one call.
        NetUtils.requestWithCache(lifecycleOwner, 65, "", params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                // The second argument is always true for this list, whatever filter the view
                // holds.
                mvpView.refreshUI(result.getResponseBean(), true, showLoading);
                ArrayMap<String, Object> param = new ArrayMap<>();
                param.put("source", "good");
                if (showLoading) {
                    PointReporter.instance.recordResultEvent("home_list_fetch", param);
                } else {
                    PointReporter.instance.recordResultEvent("home_list_more_fetch", param);
                }
            }

            // Cached data updates the list but records no analytics event. Only a fresh response
            // counts as a fetch.
            @Override
            public void onCacheSuccess(NearByResponse result) {
                mvpView.refreshUI(result.getResponseBean(), true, showLoading);
            }

            // Only getDataFail is called; unlike loadNearbyUsers, no message is shown.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.getDataFail();
            }

            // super runs first so the base callback's own server-error handling still happens
            // before the view is told the load failed.
            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                mvpView.getDataFail();
            }
        });
    }


    /**
     * Same body and flow as loadGoodUsers, but uses request 90 and tags analytics with source
     * "nearby".
     */
    public void loadNearbyUsers(LifecycleOwner lifecycleOwner, int page, String city, double latitude, double longitude, boolean showLoading) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page", page);
        userInfo.put("pageSize", HomePresenter.pageSize);
        userInfo.put("currentCity", city);
        userInfo.put("latitude", latitude);
        userInfo.put("longitude", longitude);
        params.put("userInfo", userInfo);
        NetUtils.requestWithCache(lifecycleOwner, 90, "", params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                mvpView.refreshUI(result.getResponseBean(), true, showLoading);
                ArrayMap<String, Object> param = new ArrayMap<>();
                param.put("source", "nearby");
                if (showLoading) {
                    PointReporter.instance.recordResultEvent("home_list_fetch", param);
                } else {
                    PointReporter.instance.recordResultEvent("home_list_more_fetch", param);
                }
            }

            @Override
            public void onCacheSuccess(NearByResponse result) {
                mvpView.refreshUI(result.getResponseBean(), true, showLoading);
            }

            // This list also shows errorMsg, on both the network and the server failure path.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.getDataFail();
                mvpView.showMessage(errorMsg);
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                mvpView.getDataFail();
                mvpView.showMessage(errorMsg);
            }
        });
    }


    /**
     * Same body and flow as loadGoodUsers, with request 66 and analytics source "new". Failures
     * only call getDataFail.
     */
    public void loadNewUsers(LifecycleOwner lifecycleOwner, int page, String city, double latitude, double longitude, boolean showLoading) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page", page);
        userInfo.put("pageSize", HomePresenter.pageSize);
        userInfo.put("currentCity", city);
        userInfo.put("latitude", latitude);
        userInfo.put("longitude", longitude);
        params.put("userInfo", userInfo);
        NetUtils.requestWithCache(lifecycleOwner, 66, "", params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                mvpView.refreshUI(result.getResponseBean(), true, showLoading);
                ArrayMap<String, Object> param = new ArrayMap<>();
                param.put("source", "new");
                if (showLoading) {
                    PointReporter.instance.recordResultEvent("home_list_fetch", param);
                } else {
                    PointReporter.instance.recordResultEvent("home_list_more_fetch", param);
                }
            }

            @Override
            public void onCacheSuccess(NearByResponse result) {
                mvpView.refreshUI(result.getResponseBean(), true, showLoading);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.getDataFail();
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                mvpView.getDataFail();
            }
        });
    }

    /**
     * Requests a page by page number alone through requestByKey with key "userInfo". No user id or
     * location is sent.
     */
    public void loadUserInfoPage(LifecycleOwner lifecycleOwner, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        NetUtils.requestByKey(lifecycleOwner, 133, "userInfo", params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                // page == 1 takes the place of showLoading: page 1 gives true and is treated as a
                // first load, page 3 gives false and is treated as a load-more.
                mvpView.refreshUI(result.getResponseBean(), true, page == 1);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.getDataFail();
                mvpView.showMessage(errorMsg);
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                mvpView.getDataFail();
                mvpView.showMessage(errorMsg);
            }
        });
    }


    /**
     * Same as loadUserInfoPage, but uses request 134 and the key "requestParam".
     */
    public void loadRequestParamPage(LifecycleOwner lifecycleOwner, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        NetUtils.requestByKey(lifecycleOwner, 134, "requestParam", params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                mvpView.refreshUI(result.getResponseBean(), true, page == 1);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.getDataFail();
                mvpView.showMessage(errorMsg);
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                mvpView.getDataFail();
                mvpView.showMessage(errorMsg);
            }
        });
    }

    /**
     * Sends a greeting to targetId through request 3 ("sendIM") and reacts to each result code.
     * context is cast to LifecycleOwner, so the caller must pass an activity or other owner,
     * otherwise a ClassCastException is thrown. source goes to the channel reports and pageSource
     * to the PointReporter event.
     */
    public void sendGreetingMessage(Context context, String targetId, String source, String pageSource) {
        // A first report with an empty result marks the attempt before the request is sent. The
        // success and failure branches each send a second report with their outcome.
        ChannelHelper.getInstance().report(App.getContext(), YouMengtEventProvider.HOMEPAGE_TAB, UserInfo.getInstance().getUserId(), targetId, "send_heartbeat", "", source);
        // The loading indicator stays up until hideLoading runs in onSuccess or onFailure.
        mvpView.showLoading("搭讪中");
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("formUserId", UserInfo.getInstance().getUserId());
        param.put("toUserId", targetId);
        // The isSayHello flag sets this message apart from an ordinary chat send on the same
        // endpoint.
        param.put("isSayHello", 1);
        NetUtils.sendRequest((LifecycleOwner) context, 3, "sendIM", param, DeductionResponse.class, new ResultCallback<DeductionResponse>() {
            @Override
            public void onSuccess(DeductionResponse result) {
                AppLogger.log(TAG + "扣费成功，发送消息");
                // Only male users are taken straight into the chat screen. Every other user stays
                // on the home list, and so does a male user when targetId is empty.
                if (UserInfo.getInstance().isMan() && !StringUtils.isEmpty(targetId)) {
                    ChatActivity.openChatSimple(context, 1, targetId, "");
                }
                // hideLoading runs before the success hook and any dialog so that they are not
                // covered by the loading indicator.
                mvpView.hideLoading();
                //搭讪成功之后的逻辑
                mvpView.hookUpSuccess(-1);
                // A non-empty freeMsgTips in a successful response means the free sends have run
                // out. The view shows the tip and is told via freeTimesOver.
                if (!TextUtils.isEmpty(result.getResponseBean().getFreeMsgTips())) {
                    mvpView.showNoFreeDialog(result.getResponseBean().getFreeMsgTips());
                    mvpView.freeTimesOver();
                }
                ChannelHelper.getInstance().report(App.getContext(), YouMengtEventProvider.HOMEPAGE_TAB, UserInfo.getInstance().getUserId(), targetId, "send_heartbeat", "success", source);
                ArrayMap<String, Object> param = new ArrayMap<>();
                // CommonUtils.toInt keeps the Int the report's toUserId field takes, and gives 0
                // instead of throwing on an empty or non-numeric targetId.
                param.put("toUserId", CommonUtils.toInt(targetId));
                param.put("source", pageSource);
                param.put("result", "success");
                PointReporter.instance.recordResultEvent("home_heart_click", param);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                // Each known code gets its own reaction; any other code shows errorMsg as a toast.
                // Whatever the code, the channel report and the failure analytics event below
                // still run.
                if (errorCode == 1001) {
                    ToastUtils.showShort(errorMsg);
                } else if (errorCode == 11) {
                    ToastUtil.toastShortMessage("您已被拉黑");
                } else if (errorCode == 9) { //余额不足
                    mvpView.moneyNotEnough();
                } else if (errorCode == 102001) { //免费次数
                    mvpView.showNoFreeDialog(errorMsg);
                } else if (errorCode == 100) { //被屏蔽
                    // CommonUtils.toLong converts the string id for the blacklist request.
                    showRemoveBlackListDialog(context, CommonUtils.toLong(targetId));
                } else {
                    ToastUtil.toastShortMessage(errorMsg);
                }
                // The failure report stores the code as "code=<n>". For example, code 9 is
                // reported as "code=9".
                ChannelHelper.getInstance().report(App.getContext(), YouMengtEventProvider.HOMEPAGE_TAB, UserInfo.getInstance().getUserId(), targetId, "send_heartbeat", "code=" + errorCode, source);
                ArrayMap<String, Object> param = new ArrayMap<>();
                // Same conversion as the success path.
                param.put("toUserId", CommonUtils.toInt(targetId));
                param.put("source", pageSource);
                param.put("result", "fail");
                param.put("result_detail", errorMsg);
                PointReporter.instance.recordResultEvent("home_heart_click", param);
            }
        });
    }


    /**
     * Builds the same body as loadRecommendUsers, including the filter fields and isShowGuide, but
     * sends it through requestWithoutKey with no cache. The result goes to preRecommendData
     * instead of refreshUI, so the list itself is not redrawn here.
     */
    public void loadFilteredUsers(LifecycleOwner lifecycleOwner, int page, String city, double latitude, double longitude, HomeFilterBean homeFilterBean) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page", page);
        userInfo.put("pageSize", HomePresenter.pageSize);
        userInfo.put("currentCity", city);
        userInfo.put("latitude", latitude);
        userInfo.put("longitude", longitude);
        // A null filter counts as recommend mode. In that mode none of the filter fields are sent.
        boolean isRecommend = homeFilterBean == null ? true : homeFilterBean.isRecommend();
        if (!isRecommend) {
            // Only non-empty strings are added, so a blank filter field leaves the key out instead
            // of sending "". For example, job "A" with an empty homeAddress sends job only.
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getHomeAddress())) {
                userInfo.put("homeAddress", homeFilterBean.getHomeAddress());
            }
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getJob())) {
                userInfo.put("job", homeFilterBean.getJob());
            }
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getStartHighly())) {
                userInfo.put("startHighly", homeFilterBean.getStartHighly());
            }
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getEndHighly())) {
                userInfo.put("endHighly", homeFilterBean.getEndHighly());
            }
            if (homeFilterBean != null && homeFilterBean.getAgeRange() != null) {
                // ageRange goes into the outer params map, next to userInfo and not inside it.
                params.put("ageRange", homeFilterBean.getAgeRange());
            }
        }
        // The flag is sent in both modes so the server can tell a filtered query from a recommend
        // one.
        userInfo.put("isRecommend", isRecommend);
        userInfo.put("isShowGuide", true);
        params.put("userInfo", userInfo);
        NetUtils.requestWithoutKey(lifecycleOwner, 16, params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                mvpView.preRecommendData(result.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.getDataFail();
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                mvpView.getDataFail();
            }
        });
    }

    /**
     * 检查权限
     */
    public void checkLocationPermission(AppCompatActivity context) {
        // When all location permissions are already granted, location updates start at once and
        // the view is notified. Otherwise the explanation dialog is shown first, and the system
        // request only starts when the user confirms it.
        if (PermissionUtils2.hasAllPermissions(context, PermissionUtils2.LOCATION_PERMISSIONS)) {
            //一直在请求定位数据
            LocationHelper.getInstance(context).requestUpdates();
            mvpView.locationPermissionSuccess();
        } else {
            // The dialog is a local variable. Its confirm callback captures it so
            // requestLocationPermission can dismiss it before the system prompt appears.
            PermissionTipDialog permissionTipDialog = new PermissionTipDialog(context);
            //定位权限说明
            permissionTipDialog.setClickCallBack(new BannedDialogCallback<String>() {
                @Override
                public void onConfirm(String touserId) {
                    requestLocationPermission(permissionTipDialog, context, touserId);
                }
            });
            new XPopup.Builder(context)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(permissionTipDialog)
                    .show();
        }
    }


    /** The permission flow for the dialog listeners of this package (OpenFaceConfirmListener). */
    static void callRequestLocationPermission(HomePresenter presenter, PermissionTipDialog dialog, AppCompatActivity activity, String touserId) {
        // Gives same-package code access to the private permission flow. The given dialog is
        // dismissed before the request starts.
        presenter.requestLocationPermission(dialog, activity, touserId);
    }

    /**
     * 权限回调集合
     */
    private void requestLocationPermission(PermissionTipDialog permissionTipDialog, AppCompatActivity context, final String touserId) {
        // The explanation dialog is dismissed first so that it does not stay on screen behind the
        // system permission prompt.
        permissionTipDialog.dismiss();
        PermissionUtils2.requestWithFullCallback(context, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onExplainResult(List<String> explainedPermissions) {
            }

            @Override
            public void onForwardToSettings(List<String> explainedPermissions) {
                // When the user must grant the permission in system settings, the app's details
                // page is opened. The result of that is not reported back here.
                AppUtils.launchAppDetailsSettings();
            }

            @Override
            public void onRequestSuccess() {
                // Other screens are told through the event bus that the permission was granted.
                // Location updates then start and the view is notified, in the same way as the
                // already-granted path.
                EventBusHelper.getInstance().post(new MessageEvent(64));
                LocationHelper.getInstance(context).requestUpdates();
                mvpView.locationPermissionSuccess();
            }

            @Override
            public void onRequestFail() {
                // The refusal count is kept in a preferences file named after the current user id,
                // so each account has its own count, starting at 0. For example, a first refusal
                // stores 1 and a second stores 2.
                int refuseClickNum = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_refuse_click_num", 0);
                refuseClickNum++;
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_refuse_click_num", refuseClickNum);
            }
        }, PermissionUtils2.LOCATION_PERMISSIONS);
    }

    /**
     * Shows one match dialog at a time: if the stored dialog is still showing, the call does
     * nothing. Otherwise a new dialog replaces the field.
     */
    public void showVideoMatchDialog(LifecycleOwner lifecycleOwner, FragmentActivity context, PushCallResponse pushCallResponse) {
        if (videoMatchDialog != null && videoMatchDialog.isShow()) {
            return;
        }
        videoMatchDialog = new VideoMatchDialog(context);
        videoMatchDialog.setUserInfo(pushCallResponse);
        // The dialog observes the given lifecycle owner, so it can react to that owner's lifecycle
        // events.
        videoMatchDialog.observeLifecycle(lifecycleOwner);
        videoMatchDialog.setCallback(new VideoMatchDialog.VideoMatchCallback() {
            @Override
            public void onCallSelected(String toUserId, int chatType) {
                // Choosing a call starts a dial to the chosen user with the chat type the dialog
                // reports. The other arguments are fixed for every call made from this dialog.
                TRTCCallHelper.getInstance().dialWithCallbackFlag(context, toUserId, 1, false, 5, chatType);
            }
        });
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(videoMatchDialog)
                .show();
    }

    /**
     * 加载首页推荐数据
     */
    public void loadRecommendUsers(LifecycleOwner lifecycleOwner, int page, String city, double latitude, double longitude, HomeFilterBean homeFilterBean, boolean showLoading) {
        // Builds the recommend-list body. Filter fields are added only when a filter is given and
        // its recommend flag is false.
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page", page);
        userInfo.put("pageSize", HomePresenter.pageSize);
        userInfo.put("currentCity", city);
        // isShowGuide is sent with every recommend request. loadPreRecommendUsers does not send
        // it.
        userInfo.put("isShowGuide", true);
        userInfo.put("latitude", latitude);
        userInfo.put("longitude", longitude);

        boolean isRecommend = homeFilterBean == null ? true : homeFilterBean.isRecommend();
        if (!isRecommend) {
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getHomeAddress())) {
                userInfo.put("homeAddress", homeFilterBean.getHomeAddress());
            }
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getJob())) {
                userInfo.put("job", homeFilterBean.getJob());
            }
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getStartHighly())) {
                userInfo.put("startHighly", homeFilterBean.getStartHighly());
            }
            if (homeFilterBean != null && !TextUtils.isEmpty(homeFilterBean.getEndHighly())) {
                userInfo.put("endHighly", homeFilterBean.getEndHighly());
            }
            if (homeFilterBean != null && homeFilterBean.getAgeRange() != null) {
                params.put("ageRange", homeFilterBean.getAgeRange());
            }
        }
        userInfo.put("isRecommend", isRecommend);

        params.put("userInfo", userInfo);
        // Shares request 16 with the prefetch and filtered loads, but only this method passes the
        // data to refreshUI.
        NetUtils.requestWithCache(lifecycleOwner, 16, "", params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                // A fresh response passes the filter's own recommend flag, or true when there is
                // no filter, so the view can tell filtered results from recommended ones.
                mvpView.refreshUI(result.getResponseBean(), homeFilterBean == null ? true : homeFilterBean.isRecommend(), showLoading);
                ArrayMap<String, Object> param = new ArrayMap<>();
                param.put("source", "recommend");
                if (showLoading) {
                    PointReporter.instance.recordResultEvent("home_list_fetch", param);
                } else {
                    PointReporter.instance.recordResultEvent("home_list_more_fetch", param);
                }
            }

            @Override
            public void onCacheSuccess(NearByResponse result) {
                // The cached page is always passed with the recommend flag true, whatever filter
                // was given.
                mvpView.refreshUI(result.getResponseBean(), true, showLoading);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.getDataFail();
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
                mvpView.getDataFail();
            }
        });
    }

    /**
     * Prefetches the next page of the recommend list (the same request as loadRecommendUsers) and
     * hands it to the view's buffer instead of the list.
     */
    public void loadPreRecommendUsers(LifecycleOwner lifecycleOwner, int page, String city, double latitude, double longitude, HomeFilterBean homeFilterBean) {
        // The body matches loadRecommendUsers except that isShowGuide is left out.
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page", page);
        userInfo.put("pageSize", HomePresenter.pageSize);
        userInfo.put("currentCity", city);
        userInfo.put("latitude", latitude);
        userInfo.put("longitude", longitude);
        // The short-circuit means isRecommend can only be false when homeFilterBean is non-null.
        // That is why the branch below needs no extra null checks.
        boolean isRecommend = homeFilterBean == null || homeFilterBean.isRecommend();
        if (!isRecommend) {
            if (!TextUtils.isEmpty(homeFilterBean.getHomeAddress())) {
                userInfo.put("homeAddress", homeFilterBean.getHomeAddress());
            }
            if (!TextUtils.isEmpty(homeFilterBean.getJob())) {
                userInfo.put("job", homeFilterBean.getJob());
            }
            if (!TextUtils.isEmpty(homeFilterBean.getStartHighly())) {
                userInfo.put("startHighly", homeFilterBean.getStartHighly());
            }
            if (!TextUtils.isEmpty(homeFilterBean.getEndHighly())) {
                userInfo.put("endHighly", homeFilterBean.getEndHighly());
            }
            if (homeFilterBean.getAgeRange() != null) {
                params.put("ageRange", homeFilterBean.getAgeRange());
            }
        }
        userInfo.put("isRecommend", isRecommend);
        params.put("userInfo", userInfo);
        NetUtils.requestWithCache(lifecycleOwner, 16, "", params, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onSuccess(NearByResponse result) {
                // The prefetched page goes to preRecommendData, which is the same target as
                // loadFilteredUsers.
                mvpView.preRecommendData(result.getResponseBean());
            }

            // A failed prefetch is silent. The view is not told, so a later page load has to cover
            // for it.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Sends likeType 4 for the current user and the target through request 19 ("userLike"). Only
     * after the server accepts it is the target also removed from the chat kit's local blacklist,
     * so a failure leaves both lists unchanged.
     */
    public void deleteBlacklist(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 4); //4取消拉黑
        NetUtils.requestBase(owner, 19, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The chat kit keys users by string, so the numeric id is converted back. For
                // example, 1024L becomes "1024".
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(targetUserId));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }

    /**
     * The blacklist dialog currently or last shown. It is kept so that repeated failures while it
     * is showing open no second copy.
     */
    public DeleteDialog deleteDialog;

    /**
     * Asks whether to unblock the target, and on confirm calls deleteBlacklist. As in
     * sendGreetingMessage, context must also be a LifecycleOwner, because it is cast when the
     * confirm callback runs.
     */
    public void showRemoveBlackListDialog(Context context, long targetUserId) {
        if (deleteDialog != null && deleteDialog.isShow()) {
            return;
        }
        deleteDialog = new DeleteDialog(context);
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        deleteDialog.setCancelTxt("否");
        deleteDialog.setSureTxt("是");
        deleteDialog.setCallBack(() -> deleteBlacklist((LifecycleOwner) context, targetUserId));
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    /**
     * Left empty. Each request above handles its own failures through its ResultCallback.
     */
    @Override
    public void handleApiError(Exception e) {

    }



}
