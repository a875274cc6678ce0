/*
 * Serves a user-info screen through UserInfoView2. It fetches account flags with request code 37
 * and caches them, uploads a head image through CosUploadManager, and saves profile fields with
 * code 10. It also loads the profile with code 69 and daily data with code 185, and posts an
 * interview with code 75. Cached flags land in two SPUtils stores: the default one for app-wide
 * flags and one named by the current user id for per-user settings.
 */
package app.presenter;

import app.analytics.CosUploadManager;

import eventbus.EventBusHelper;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.business.DailyWholeData;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.File;
import java.util.List;

public class UserInfoPresenter extends BasePresenter<UserInfoView2> {
    /**
     * 加载用户业务态配置信息
     */
    public void loadAndCacheUserInfo(LifecycleOwner lifecycleOwner, String ipAddr, int regType) {
        // The request body holds the current user's id, read from the UserInfo singleton at call
        // time, together with the caller's ipAddr and regType.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("ipAddr", ipAddr);
        arrayMap.put("regType", regType);
        NetUtils.postImData(lifecycleOwner, 37, "userBase", arrayMap, CheckTokenBean.class, new ResultCallback<CheckTokenBean>() {
            @Override
            public void onSuccess(CheckTokenBean jsonResponse) {
                // These seven flags go to the default SPUtils store. Server integers become
                // booleans by comparison with 1, so a getSayHelloSwitch() of 1 stores true, while
                // 0 or 2 stores false.
                SPUtils.getInstance().put("sp_is_restricted", jsonResponse.getResponseBean().isUserRestricted());
                SPUtils.getInstance().put("sp_has_real_certification", jsonResponse.getResponseBean().isRealityAuth());
                SPUtils.getInstance().put("sp_is_real_name", jsonResponse.getResponseBean().isRealNameAuthPassed());
                SPUtils.getInstance().put("sp_is_phone_verify", jsonResponse.getResponseBean().isPhoneAuthRestrict());
                SPUtils.getInstance().put("sp_show_conversation_greet_fun", jsonResponse.getResponseBean().getSayHelloSwitch() == 1);
                SPUtils.getInstance().put("sp_show_greet_fun", jsonResponse.getResponseBean().getSayHelloSetting() == 1);
                SPUtils.getInstance().put("sp_model_enable", jsonResponse.getResponseBean().isUserRestrictedPart());

                // These five entries go to a store named by the user id, so each account on the
                // device keeps its own invite and display settings; the id is read again at
                // callback time.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_invite_url", jsonResponse.getResponseBean().getInviteUrl());
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_show_invite", jsonResponse.getResponseBean().getShowInvite() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_invalid_mode", jsonResponse.getResponseBean().getGuide() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_show_bling_box", jsonResponse.getResponseBean().getNoteOpenSwitch() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip",jsonResponse.getResponseBean().getBaseInfo().isVipChecked());

                // MessageEvent 43 is posted when either the note switch or the invite flag equals
                // 1; for example, noteOpenSwitch 0 with showInvite 1 still posts it. The post
                // happens only after all the stores above are written.
                if (jsonResponse.getResponseBean().getNoteOpenSwitch() == 1 || jsonResponse.getResponseBean().getShowInvite() == 1) {
                    EventBusHelper.getInstance().post(new MessageEvent(43));
                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });

    }

    /**
     * 上传图片到后台
     */
    public void uploadImage(File file) {
        // A null or nonexistent file is rejected before any upload starts and is reported through
        // onError with a fixed message.
        if (file == null || !file.exists()) {
            mvpView.onError("文件不存在");
            return;
        }

        // Each COS result is posted to the UI thread with ThreadUtils.runOnUiThread before mvpView
        // is touched, because views must be updated on the main thread.
        CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String singleUrl) {
                ThreadUtils.runOnUiThread(() -> onUploadSucceeded(singleUrl));
            }

            @Override
            public void cosUploadSuccess(List<String> allUrl) {

            }

            @Override
            public void cosUploadFail() {
                ThreadUtils.runOnUiThread(() -> onUploadFailed());
            }

            private void onUploadSucceeded(String singleUrl) {
                mvpView.onImageUploaded(singleUrl);
            }

            // The failure path hides loading and shows a fixed message itself, whereas the success
            // path only calls onImageUploaded.
            private void onUploadFailed() {
                mvpView.hideLoading();
                mvpView.showMessage("图片上传失败,请重新选择图片");
            }
        });
    }

    @Override
    public void handleApiError(Exception exception) {

    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(LifecycleOwner lifecycleOwner, ArrayMap<String, Object> arrayMap) {
        // Uses the same request code 10 and "userBase" target as the profile saves elsewhere, but
        // passes the raw BaseResponse on and sends failures to showUserInfoError rather than
        // onError.
        NetUtils.postImData(lifecycleOwner, 10, "userBase", arrayMap, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mvpView.onUserInfoUpdated(baseResponse);
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.showUserInfoError(error);
            }
        });

    }

    /**
     * 加载每日数据
     */
    public void loadDailyData(LifecycleOwner lifecycleOwner) {
        // Posts request code 185 with no extra parameters and passes the unwrapped DailyWholeData
        // bean to showDailyData.
        NetUtils.postBaseRequest(lifecycleOwner, 185, DailyWholeData.class, new ResultCallback<DailyWholeData>() {
            @Override
            public void onSuccess(DailyWholeData dailyWholeData) {
                mvpView.showDailyData(dailyWholeData.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String error) {
                mvpView.onError(error);
            }
        });

    }

    /**
     * 加载用户信息
     */
    public void loadUserProfile(LifecycleOwner lifecycleOwner) {
        NetUtils.postBaseRequest(lifecycleOwner, 69, UserProfileInfoResponse.class, new ResultCallback<UserProfileInfoResponse>() {
            @Override
            public void onSuccess(UserProfileInfoResponse jsonResponse) {
                mvpView.showUserProfile(jsonResponse.getResponseBean());
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.onError(error);
            }
        });

    }

    /**
     * 发布访谈
     */
    public void submitInterview(LifecycleOwner lifecycleOwner, ArrayMap<String, Object> paramMap) {
        // Posts the caller's map with request code 75 under "userInterview"; a success carries no
        // data to the view, and a failure only shows the server's message.
        NetUtils.postImData(lifecycleOwner, 75, "userInterview", paramMap, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse jsonResponse) {
                mvpView.onInterviewSubmitted();
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.showMessage(error);
            }
        });

    }
}
