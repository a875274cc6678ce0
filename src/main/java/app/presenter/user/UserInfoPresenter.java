/*
 * Saves a new user's profile and avatar and runs invite-code binding and an IP risk check,
 * reporting each result to a UserInfoView2. Profile fields are read from the view when the request
 * is built and posted with the current user id from UserInfo. Saving is a chain: saveUserInfo
 * sends the profile and, given a local file, uploads it through CosUploadManager, whose success
 * path calls updateHeadImage; saveUserInfoAndUploadAvatar sends the profile and passes an already
 * hosted url straight to updateHeadImage. onUserInfoSaved is reached only after the profile
 * request succeeds and, when an avatar is involved, after updateHeadImage succeeds; both endings
 * record the current time under sp_sing_time in the per-user store.
 */
package app.presenter.user;

import app.analytics.CosUploadManager;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.model.responseBean.StoreUserHeadResponse;
import com.zy.gamapp.model.responseBean.StoreUserInfoResponse;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.AppLogger;

import java.io.File;
import java.util.List;

public class UserInfoPresenter extends BasePresenter<UserInfoView2> {
    /**
     * Prefixes the log line written after an avatar upload.
     */
    public final String TAG = UserInfoPresenter.class.getSimpleName();

    /**
     * imagFile may be null, in which case no upload or head update happens and the save completes
     * right after the profile request.
     */
    public void saveUserInfo(LifecycleOwner owner, File imagFile, int inviteType,String inviteCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("gender", mvpView.getGender());
        params.put("nickName", mvpView.getNickName());
        params.put("birthday", mvpView.getBirthday());
        params.put("inviteType", inviteType);
        // TextUtils.isEmpty is true for both null and "", so either leaves the inviteCode key out
        // of the request.
        if (!TextUtils.isEmpty(inviteCode)){
            params.put("inviteCode", inviteCode);
        }
        NetUtils.postImData(owner, 5, "userBase", params, StoreUserInfoResponse.class, new ResponseCallback<StoreUserInfoResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Loading is hidden before either error is shown.
                mvpView.hideLoading4();
                // 19: the invite code was rejected
                if (errorCode == 19){
                    // An inviteType of 0 is passed to the view as isSkip true; any other type
                    // passes false.
                    mvpView.showInviteError(inviteType == 0, errorMessage);
                } else {
                    mvpView.showMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(StoreUserInfoResponse response) {
                // Gender is read from the view again at response time; 1 gives "man" and anything
                // else, including 0, gives "women".
                UserInfo.getInstance().setGender(mvpView.getGender() == 1 ? "man" : "women");
                if (imagFile != null) {
                    uploadAvatarFile(owner, imagFile);
                } else {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_sing_time", System.currentTimeMillis());
                    mvpView.onUserInfoSaved();
                }
            }
        });
    }

    /**
     * Same profile request as saveUserInfo, but on success imageUrl is always sent as the avatar
     * with no upload step.
     */
    public void saveUserInfoAndUploadAvatar(LifecycleOwner owner, String imageUrl, int inviteType, String inviteCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("gender", mvpView.getGender());
        params.put("nickName", mvpView.getNickName());
        params.put("birthday", mvpView.getBirthday());
        params.put("inviteType", inviteType);
        if (!TextUtils.isEmpty(inviteCode)){
            params.put("inviteCode", inviteCode);
        }
        NetUtils.postImData(owner, 5, "userBase", params, StoreUserInfoResponse.class, new ResponseCallback<StoreUserInfoResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.hideLoading4();
                if (errorCode == 19){
                    mvpView.showInviteError(inviteType == 0, errorMessage);
                } else {
                    mvpView.showMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(StoreUserInfoResponse response) {
                UserInfo.getInstance().setGender(mvpView.getGender() == 1 ? "man" : "women");
                // 调用图片接口
                updateHeadImage(owner, imageUrl);
            }
        });
    }

    /**
     * isSkip is not sent to the server; it is only handed back to the view in both outcomes.
     */
    public void bindInviteCode(LifecycleOwner owner, String code, boolean isSkip) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("inviteCode", code);
        NetUtils.postImBaseWithParams(owner, 43, "userBase", params, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.showInviteError(isSkip, errorMessage);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Log.e("请求成功", "绑定邀请码成功");
                mvpView.onBindInviteSuccess(isSkip);
            }

        });
    }

    /**
     * riskCode is posted as ipAddr and type as regType; on failure the view is not told anything.
     */
    public void checkIpRisk(LifecycleOwner owner, String riskCode, int type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("ipAddr", riskCode);
        params.put("regType", type);
        NetUtils.postImData(owner, 37, "userBase", params, CheckTokenBean.class, new ResponseCallback<CheckTokenBean>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(CheckTokenBean response) {
                // A response without base info is dropped, so onRiskChecked never sees a null one.
                if(response.getResponseBean().getBaseInfo() != null){
                    mvpView.onRiskChecked(response);
                }
            }
        });
    }

    /**
     * If the upload fails, cosUploadFail hides the loading state and shows a message;
     * onUserInfoSaved is not called.
     */
    public void uploadAvatarFile(LifecycleOwner owner, File file) {
        // The list form of the success callback is left empty; this flow acts only on the
        // single-path one.
        CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String path) {
                AppLogger.log(TAG + "/upLoadHead/" + path);
                // The avatar is set locally before the server confirms it, and updateHeadImage
                // sets it again once the update succeeds.
                UserInfo.getInstance().setAvatar(path);
                // 调用图片接口
                updateHeadImage(owner, path);
            }

            @Override
            public void cosUploadSuccess(List<String> photoKeyList) {
            }

            @Override
            public void cosUploadFail() {
                // Upload callbacks arrive off the UI thread, so the view is told on it.
                ThreadUtils.runOnUiThread(() -> {
                    mvpView.hideLoading4();
                    mvpView.showMessage("头像上传失败");
                });
            }
        });
    }

    /**
     * headImgUrl is posted as given; on success the user is marked for auto-login, the avatar and
     * save time are stored, then onUserInfoSaved is called, while failure shows the message before
     * hiding loading.
     */
    public void updateHeadImage(LifecycleOwner owner, String headImgUrl) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("headImgUrl", headImgUrl);
        NetUtils.postImData(owner, 6, "userBase", params, StoreUserHeadResponse.class, new ResponseCallback<StoreUserHeadResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.showMessage(errorMessage);
                mvpView.hideLoading4();
            }

            @Override
            public void onSuccess(StoreUserHeadResponse response) {
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setAvatar(headImgUrl);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_sing_time", System.currentTimeMillis());
                mvpView.onUserInfoSaved();
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
    }
}
