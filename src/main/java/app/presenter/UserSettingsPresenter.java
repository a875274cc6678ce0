/*
 * Backs a profile-preview screen through ProfilePreviewView: it loads the profile with request
 * code 69, saves profile fields with code 10 under "userBase" and refreshes cached account flags
 * with code 37. The flag refresh writes the same SPUtils keys as
 * UserInfoPresenter.loadAndCacheUserInfo. It then calls showVerifyStatus, so the view is told only
 * after every flag has been stored.
 */
package app.presenter;

import eventbus.EventBusHelper;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class UserSettingsPresenter extends BasePresenter<ProfilePreviewView> {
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

    @Override
    public void handleApiError(Exception exception) {

    }

    /**
     * 更新用户信息
     */
    public void updateUserBase(LifecycleOwner lifecycleOwner, ArrayMap<String, Object> arrayMap) {
        NetUtils.postImData(lifecycleOwner, 10,  "userBase", arrayMap, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse jsonResponse) {
                // The save response carries no profile data, so on success the view is only told
                // to refreshData.
                mvpView.refreshData();
            }

            @Override
            public void onFailure(int code, String error) {
                // Failures bypass the view and show a short toast with the server's message
                // directly, so no view callback runs and any loading state the view set is not
                // cleared here.
                ToastUtil.toastShortMessage(error);
            }
        });
    }

    /**
     * 获取用户配置信息
     */
    public void fetchAndCacheUserInfo(LifecycleOwner lifecycleOwner, String ipAddr, int regType) {
        // The request body holds the current user id from the UserInfo singleton plus the caller's
        // ipAddr and regType, the same shape UserInfoPresenter sends.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId",UserInfo.getInstance().getUserId());
        arrayMap.put("ipAddr",ipAddr);
        arrayMap.put("regType",regType);
        NetUtils.postImData(lifecycleOwner, 37,  "userBase", arrayMap, CheckTokenBean.class, new ResultCallback<CheckTokenBean>() {
            @Override
            public void onSuccess(CheckTokenBean jsonResponse) {
                // App-wide flags go to the default store. Integer settings become true only when
                // equal to 1, so a sayHelloSetting of 0 stores false under sp_show_greet_fun.
                SPUtils.getInstance().put("sp_is_restricted", jsonResponse.getResponseBean().isUserRestricted());
                SPUtils.getInstance().put("sp_has_real_certification", jsonResponse.getResponseBean().isRealityAuth());
                SPUtils.getInstance().put("sp_is_real_name", jsonResponse.getResponseBean().isRealNameAuthPassed());
                SPUtils.getInstance().put("sp_is_phone_verify", jsonResponse.getResponseBean().isPhoneAuthRestrict());
                SPUtils.getInstance().put("sp_show_conversation_greet_fun", jsonResponse.getResponseBean().getSayHelloSwitch() == 1);
                SPUtils.getInstance().put("sp_show_greet_fun", jsonResponse.getResponseBean().getSayHelloSetting() == 1);
                SPUtils.getInstance().put("sp_model_enable",jsonResponse.getResponseBean().isUserRestrictedPart());


                // Per-user entries are written to a store named by the user id, which keeps each
                // account's invite and display flags apart.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_invite_url", jsonResponse.getResponseBean().getInviteUrl());
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_show_invite",jsonResponse.getResponseBean().getShowInvite()==1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_invalid_mode", jsonResponse.getResponseBean().getGuide() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_show_bling_box", jsonResponse.getResponseBean().getNoteOpenSwitch() == 1);
                // getBaseInfo() is not null-checked; if it throws, showVerifyStatus is never
                // called.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip",jsonResponse.getResponseBean().getBaseInfo().isVipChecked());

                // MessageEvent 43 is posted when either flag equals 1, and this happens before
                // showVerifyStatus, so the view callback follows both the store writes and the
                // event.
                if (jsonResponse.getResponseBean().getNoteOpenSwitch() == 1 || jsonResponse.getResponseBean().getShowInvite() == 1){
                    EventBusHelper.getInstance().post(new MessageEvent(43));
                }

                // This call comes last so that every key above is already stored when the view
                // reacts.
                mvpView.showVerifyStatus();
            }

            // On failure showVerifyStatus is not called; the view gets the error through
            // onError instead.
            @Override
            public void onFailure(int code, String error) {
                mvpView.onError(error);
            }
        });

    }
}
