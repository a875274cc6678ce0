/*
 * Loads pages of user videos for a UserVideoView. loadUserInfo and loadVideoList build the same
 * page parameter and differ only in request code and action name. Both send results to
 * showUserVideos, so the view cannot tell which call answered. Client failures and server failures
 * both end in the view's onFailure with the message.
 */
package com.zy.gamapp.ui.home.homefragment;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.UserVideoListBean;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class VideoListPresenter extends BasePresenter<UserVideoView> {

    @Override
    public void handleApiError(Exception e) {

    }

    public static final String TAG = "AbbaabbBbA";

    /**
     * The page number is passed unchanged as "page". This class keeps no paging state, so callers
     * decide which page comes next.
     */
    public void loadUserInfo(LifecycleOwner lifecycleOwner, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        NetUtils.postImSimple(lifecycleOwner, 133, "userInfo", params, UserVideoListBean.class, new ResultCallback<UserVideoListBean>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.onFailure(msg);
            }

            @Override
            public void onServerFailure(int code, String msg) {
                // super runs first so the base callback's own server-failure handling still
                // happens before the view is told.
                super.onServerFailure(code, msg);
                mvpView.onFailure(msg);
            }

            @Override
            public void onSuccess(UserVideoListBean httpBase) {
                mvpView.showUserVideos(httpBase.getResponseBean());
            }
        });
    }

    public void loadVideoList(LifecycleOwner lifecycleOwner, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Same parameter shape as loadUserInfo. Only the request code and the "requestParam"
        // action name differ.
        params.put("page", page);
        NetUtils.postImSimple(lifecycleOwner, 134, "requestParam", params, UserVideoListBean.class, new ResultCallback<UserVideoListBean>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.onFailure(msg);
            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                mvpView.onFailure(msg);
            }

            @Override
            public void onSuccess(UserVideoListBean httpBase) {
                mvpView.showUserVideos(httpBase.getResponseBean());
            }
        });
    }

}
