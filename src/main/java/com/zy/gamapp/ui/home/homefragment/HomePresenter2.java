/*
 * Presents the home screen's user lists and asks for location permission. Each list loader wraps
 * the caller's page, city and coordinates, plus the current user id, in a map under the key
 * "userInfo". It posts that map through NetUtils with a numeric request code and feeds the result
 * back to the attached RecommendView. The permission tip dialog hands its confirm click to
 * MatchConfirmListener, which is given this presenter, the dialog and the activity. Callbacks
 * reach the view only through the static getViewFor… accessors, each of which returns the
 * inherited mvpView; the callbacks cast it to RecommendView.
 */
package com.zy.gamapp.ui.home.homefragment;

import app.analytics.LocationHelper;

import eventbus.EventBusHelper;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.PermissionTipDialog;
import com.zy.gamapp.model.requestBean.HomeFilterBean;
import com.zy.gamapp.model.responseBean.NearByResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.utils.PermissionUtils2;

import java.util.List;

/**
 * The view type is fixed to RecommendView, so every cast of mvpView in the callbacks depends on a
 * RecommendView having been attached through BasePresenter.
 */
public class HomePresenter2 extends BasePresenter<RecommendView> {
    /**
     * Page numbering starts at 1, the same value the loaders compare against when they tell the
     * view whether a response is the first page.
     */
    public int pageIndex = 1;
    public static final String CLASS_TAG = "aaaaab";

    public void showPermissionTip(final AppCompatActivity activity) {
        // The dialog is shown only when at least one of the LOCATION_PERMISSIONS is missing; if
        // all are already granted, the call does nothing.
        if (!PermissionUtils2.hasAllPermissions(activity, PermissionUtils2.LOCATION_PERMISSIONS))
        {
            final PermissionTipDialog dialog=new PermissionTipDialog(activity);
            // The listener receives this presenter, the dialog and the activity, so a confirm
            // click can reach the private request path without the view holding a reference to
            // them.
            dialog.setClickCallBack(new MatchConfirmListener(this,dialog,activity));
            // XPopup shows the custom dialog with a black navigation bar.
            new XPopup.Builder(activity).navigationBarColor(Color.BLACK).asCustom(dialog).show();
        }
    }

    /**
     * Asks the system for LOCATION_PERMISSIONS and routes each outcome of the full callback to a
     * separate handler.
     */
    private void requestLocationPermission(final PermissionTipDialog dialog,final AppCompatActivity activity, String TAG) {
        // The tip dialog is dismissed before the system prompt appears, so the two never show at
        // once.
        dialog.dismiss();
        PermissionUtils2.requestWithFullCallback(activity,new PermissionUtils2.FullPermissionCallback() {


            @Override
            public void onRequestSuccess() {
                // On a grant, a MessageEvent with code 64 is posted on the default bus, then
                // location updates start, then the view is told.
                EventBusHelper.getDefault().post(new MessageEvent(64));
                // Location updates start only after the grant, from the activity the dialog was
                // opened with.
                LocationHelper helper= LocationHelper.getInstance(activity);
                helper.requestUpdates();

                ((RecommendView) HomePresenter2.getViewForLocationPermission(HomePresenter2.this)).locationPermissionSuccess();
            }

            @Override
            public void onRequestFail() {
                // The denial count is stored per user, because the SPUtils instance is named by
                // the current user id; it starts at 0 when nothing is stored.
                int  SP_REFUSE_CLICK_NUM =
                        SPUtils.getInstance(UserInfo.getInstance().getUserId())
                                .getInt("sp_refuse_click_num",0);
                // Each denial raises the stored count by one, for example 2 becomes 3, which is
                // then written back under the same key.
                SP_REFUSE_CLICK_NUM++;
                SPUtils.getInstance(UserInfo.getInstance().getUserId())
                       .put("sp_refuse_click_num",
                               SP_REFUSE_CLICK_NUM);
            }

            @Override
            public void onExplainResult(List<String> list) {
            }

            @Override
            public void onForwardToSettings(List<String> deniedForeverList) {
                // When permissions are denied for good, the user is sent to this app's system
                // details screen.
                AppUtils.launchAppDetailsSettings();
            }
        }, PermissionUtils2.LOCATION_PERMISSIONS);
    }


    /**
     * Loads nearby users with request code 66; success and cached results both refresh the view,
     * while server failures go only to the base handler and show nothing.
     */
    public void loadNearbyUsers(LifecycleOwner owner,final int page,String currentCity,double latitude,double longitude)
    {
        // The outer map holds only the userInfo sub-map; every request field is nested inside it.
        ArrayMap<String,Object> map = new ArrayMap<>();
        ArrayMap<String,Object> userInfo=new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page",page);
        userInfo.put("currentCity",currentCity);
        userInfo.put("latitude",latitude);
        userInfo.put("longitude",longitude);
        map.put("userInfo",userInfo);
        // The empty string argument is passed as is to postHomeList.
        com.zy.gamapp.network.NetUtils.postHomeList(owner, 66, "", map, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onServerFailure(int code, String responseString) {
                super.onServerFailure(code, responseString);
            }
            // The second refreshUI argument is always true here, and the third is true only for
            // page 1, so page 2 gives false.
            @Override
            public void onSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForNearbyUsers(HomePresenter2.this)).refreshUI(response.getResponseBean(),true,page==1);
            }

            // Client-side failures show the returned message text on the view.
            @Override
            public void onFailure(int code, String t1) {
                ((RecommendView) HomePresenter2.getViewForNearbyUsersFailure(HomePresenter2.this)).showMessage(t1);
            }

            @Override
            public void onCacheSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForNearbyUsersCache(HomePresenter2.this)).refreshUI(response.getResponseBean(),true,page==1);
            }
        });
    }
    /**
     * Same request body as loadNearbyUsers but with code 90; unlike that loader, a server failure
     * here also shows the response text.
     */
    public void loadNearbyList(LifecycleOwner owner,final int page, String currentCity, double latitude, double longitude)
    {
        ArrayMap<String,Object> map = new ArrayMap<>();
        ArrayMap<String,Object> userInfo=new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page",page);
        userInfo.put("currentCity",currentCity);
        userInfo.put("latitude",latitude);
        userInfo.put("longitude",longitude);
        map.put("userInfo",userInfo);
        com.zy.gamapp.network.NetUtils.postHomeList(owner, 90, "", map, NearByResponse.class, new ResultCallback<NearByResponse>()
        {
            @Override
            public void onServerFailure(int code, String responseString) {
                // The base handler runs before the message is shown, so its behaviour is kept.
                super.onServerFailure(code, responseString);
                ((RecommendView) HomePresenter2.getViewForNearbyListServerFailure(HomePresenter2.this)).showMessage(responseString);
            }

            @Override
            public void onSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForNearbyList(HomePresenter2.this)).refreshUI(response.getResponseBean(),true,page==1);
            }

            @Override
            public void onFailure(int code, String t1) {
                ((RecommendView) HomePresenter2.getViewForNearbyListFailure(HomePresenter2.this)).showMessage(t1);
            }

            @Override
            public void onCacheSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForNearbyListCache(HomePresenter2.this)).refreshUI(response.getResponseBean(),true,page==1);
            }
        });
    }

    /**
     * Same request body again, with code 65; server failures reach only the base handler, while
     * other failures show the message.
     */
    public void loadNearbyFeed(LifecycleOwner owner,final int page, String currentCity, double latitude, double longitude)
    {
        ArrayMap<String,Object> map = new ArrayMap<>();

        ArrayMap<String,Object> userInfo=new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page",page);
        userInfo.put("currentCity",currentCity);
        userInfo.put("latitude",latitude);
        userInfo.put("longitude",longitude);
        map.put("userInfo",userInfo);
        com.zy.gamapp.network.NetUtils.postHomeList(owner, 65, "", map, NearByResponse.class, new ResultCallback<NearByResponse>()
        {
            @Override
            public void onServerFailure(int code, String responseString) {
                super.onServerFailure(code, responseString);

            }

            @Override
            public void onSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForNearbyFeed(HomePresenter2.this)).refreshUI(response.getResponseBean(),true,page==1);
            }

            @Override
            public void onFailure(int code, String t1) {
                ((RecommendView) HomePresenter2.getViewForNearbyFeedFailure(HomePresenter2.this)).showMessage(t1);
            }

            @Override
            public void onCacheSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForNearbyFeedCache(HomePresenter2.this)).refreshUI(response.getResponseBean(),true,page==1);
            }
        });
    }

    /**
     * Loads a filtered user list with request code 16. Unlike the nearby loaders, first-page
     * status comes from the isFirstPage argument rather than from page == 1, so the two can
     * differ.
     */
    public void loadFilteredUsers(LifecycleOwner owner,final int page,String currentCity, double latitude, double longitude, HomeFilterBean homeFilterBean,final boolean isFirstPage) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page", page);
        userInfo.put("currentCity",currentCity);
        userInfo.put("latitude",latitude);
        userInfo.put("longitude",longitude);
        // A null filter means no recommend mode, so isRecommend is sent as false.
        boolean isReCommend=false;
        if(null!=homeFilterBean)
        {
            isReCommend=homeFilterBean.isRecommend();
        }
        // Filter fields are added only outside recommend mode, and only when they are non-empty;
        // for example, an empty job string sends no "job" key.
        if (!isReCommend) {
            if (null != homeFilterBean) {
                if (!TextUtils.isEmpty(homeFilterBean.getHomeAddress()))
                    userInfo.put("homeAddress", homeFilterBean.getHomeAddress());
            }
            if (null != homeFilterBean) {
                if (!TextUtils.isEmpty(homeFilterBean.getJob()))
                    userInfo.put("job", homeFilterBean.getJob());
            }
            if (null != homeFilterBean) {
                if (!TextUtils.isEmpty(homeFilterBean.getStartHighly()))
                    userInfo.put("startHighly", homeFilterBean.getStartHighly());
            }
            if (null != homeFilterBean) {
                if (!TextUtils.isEmpty(homeFilterBean.getEndHighly()))
                    userInfo.put("endHighly", homeFilterBean.getEndHighly());
            }
            if (null != homeFilterBean) {
                // ageRange goes into the outer map, next to userInfo, not into userInfo itself.
                if (null != homeFilterBean.getAgeRange())
                    map.put("ageRange", homeFilterBean.getAgeRange());
            }
        }
        // isRecommend is always sent, whether or not any filter fields were added.
        userInfo.put("isRecommend", isReCommend);
        map.put("userInfo", userInfo);
        com.zy.gamapp.network.NetUtils.postHomeList(owner, 16, "", map, NearByResponse.class, new ResultCallback<NearByResponse>() {
            @Override
            public void onServerFailure(int code, String responseString) {
                super.onServerFailure(code, responseString);
                ((RecommendView) HomePresenter2.getViewForFilteredUsersServerFailure(HomePresenter2.this)).refreshRecommend();
            }
            // The recommend flag given to the view is the filter's own value, and true when the
            // filter is null.
            @Override
            public void onSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForFilteredUsers(HomePresenter2.this)).refreshUI(response.getResponseBean(), (null==homeFilterBean?true:homeFilterBean.isRecommend()),isFirstPage);
            }

            @Override
            public void onCacheSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForFilteredUsersCache(HomePresenter2.this)).refreshUI(response.getResponseBean(), true,isFirstPage);
            }

            // Both failure paths, client and server, ask the view to refresh its recommend section
            // instead of showing a message.
            @Override
            public void onFailure(int code, String t1) {
                ((RecommendView) HomePresenter2.getViewForFilteredUsersFailure(HomePresenter2.this)).refreshRecommend();
            }
        });
    }

    /**
     * Fetches recommend data in pages of 50 through postNearbyWithMap with code 16, and hands a
     * successful result to preRecommendData rather than refreshUI.
     */
    public void loadRecommendList(LifecycleOwner owner,final int page, String currentCity, double latitude, double longitude,HomeFilterBean homeFilterBean) {
        ArrayMap<String,Object> map = new ArrayMap<>();
        ArrayMap<String,Object> userInfo=new ArrayMap<>();
        userInfo.put("userId", UserInfo.getInstance().getUserId());
        userInfo.put("page",page);
        // The page size is fixed here; the other loaders send no pageSize.
        userInfo.put("pageSize",50);
        userInfo.put("currentCity",currentCity);
        userInfo.put("latitude",latitude);
        userInfo.put("longitude",longitude);
        boolean isReCommend=false;
        if(null!=homeFilterBean)
        {
            isReCommend=homeFilterBean.isRecommend();
        }
        // Filter handling matches loadFilteredUsers: fields are copied only outside recommend
        // mode, and ageRange sits beside userInfo.
        if(!isReCommend)
        {
            if(null!=homeFilterBean)
            {
                if(!TextUtils.isEmpty(homeFilterBean.getHomeAddress()))
                    userInfo.put("homeAddress",homeFilterBean.getHomeAddress());
            }
            if(null!=homeFilterBean)
            {
                if(!TextUtils.isEmpty(homeFilterBean.getJob()))
                    userInfo.put("job",homeFilterBean.getJob());
            }
            if(null!=homeFilterBean)
            {
                if(!TextUtils.isEmpty(homeFilterBean.getStartHighly()))
                    userInfo.put("startHighly",homeFilterBean.getStartHighly());
            }
            if(null!=homeFilterBean)
            {
                if(!TextUtils.isEmpty(homeFilterBean.getEndHighly()))
                    userInfo.put("endHighly",homeFilterBean.getEndHighly());
            }
            if(null!=homeFilterBean)
            {
                if(null!=homeFilterBean.getAgeRange())
                    map.put("ageRange",homeFilterBean.getAgeRange());
            }
        }
        userInfo.put("isRecommend",isReCommend);
        map.put("userInfo",userInfo);
        // No onCacheSuccess override is given, so cached results are handled only by
        // ResultCallback itself.
        com.zy.gamapp.network.NetUtils.postNearbyWithMap(owner, 16, map, NearByResponse.class, new ResultCallback<NearByResponse>(){

            @Override
            public void onServerFailure(int code, String responseString) {
                super.onServerFailure(code, responseString);
                ((RecommendView) HomePresenter2.getViewForRecommendServerFailure(HomePresenter2.this)).refreshRecommend();
            }

            @Override
            public void onSuccess(NearByResponse response) {
                ((RecommendView) HomePresenter2.getViewForRecommend(HomePresenter2.this)).preRecommendData(response.getResponseBean());
            }

            // As with server failures, client failures refresh the recommend section.
            @Override
            public void onFailure(int code, String t1) {
                ((RecommendView) HomePresenter2.getViewForRecommendFailure(HomePresenter2.this)).refreshRecommend();
            }
        });
    }

    // Static accessors used by the dialog listener and the request callbacks.
    public static void requestPermissionFromDialog(HomePresenter2 presenter, PermissionTipDialog dialog, AppCompatActivity activity, String tag) {
        presenter.requestLocationPermission(dialog, activity, tag);
    }

    /**
     * Each accessor returns the same inherited mvpView; the name only identifies which callback
     * uses it.
     */
    public static MvpView getViewForLocationPermission(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyUsers(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForRecommend(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyList(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyFeedCache(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForRecommendFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyUsersCache(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyUsersFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyListServerFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyFeedFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForFilteredUsers(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForFilteredUsersFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyFeed(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForRecommendServerFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForFilteredUsersCache(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyListCache(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForFilteredUsersServerFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    public static MvpView getViewForNearbyListFailure(HomePresenter2 presenter) {
        return presenter.mvpView;
    }

    /**
     * Errors reported through handleApiError are ignored by this presenter.
     */
    @Override
    public void handleApiError(Exception e) {
    }
}
