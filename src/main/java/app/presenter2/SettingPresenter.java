/*
 * Fetches the current user's account status by posting the user id, IP and registration type. It
 * stores the returned flags in SharedPreferences through SPUtils, then tells the view to refresh.
 * Some flags go to the default store and some to a store named by the user id, so readers must use
 * the same scope. An event is posted on the event bus when either of two switches is on.
 */
package app.presenter2;

import eventbus.EventBusHelper;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class SettingPresenter extends BasePresenter<SettingView> {

    public void fetchUserStatus(LifecycleOwner lifecycleOwner, String ip, int regReason) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("ipAddr", ip);
        params.put("regType", regReason);
        NetUtils.postImData(lifecycleOwner, 37, "userBase", params, CheckTokenBean.class, new ResultCallback<CheckTokenBean>() {
            @Override
            public void onSuccess(CheckTokenBean response) {
                SPUtils.getInstance().put("sp_is_restricted", response.getResponseBean().isUserRestricted());
                SPUtils.getInstance().put("sp_has_real_certification", response.getResponseBean().isRealityAuth());
                SPUtils.getInstance().put("sp_is_real_name", response.getResponseBean().isRealNameAuthPassed());
                SPUtils.getInstance().put("sp_is_phone_verify", response.getResponseBean().isPhoneAuthRestrict());
                // Int switches become booleans by comparing with 1, so 1 stores true and any other
                // value, such as 0 or 2, stores false.
                SPUtils.getInstance().put("sp_show_conversation_greet_fun", response.getResponseBean().getSayHelloSwitch() == 1);
                SPUtils.getInstance().put("sp_show_greet_fun", response.getResponseBean().getSayHelloSetting() == 1);
                SPUtils.getInstance().put("sp_model_enable", response.getResponseBean().isUserRestrictedPart());
                // These go to the user-scoped store, separate from the default one written above,
                // so a value written here is not visible through SPUtils.getInstance().
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_invite_url", response.getResponseBean().getInviteUrl());
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_show_invite", response.getResponseBean().getShowInvite() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_invalid_mode", response.getResponseBean().getGuide() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_show_bling_box", response.getResponseBean().getNoteOpenSwitch() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip", response.getResponseBean().getBaseInfo().isVipChecked());
                // Either switch equal to 1 posts MessageEvent 43; with both at 0 no event fires.
                if (response.getResponseBean().getNoteOpenSwitch() == 1 || response.getResponseBean().getShowInvite() == 1) {
                    EventBusHelper.getInstance().post(new MessageEvent(43));
                }
                // The view is told last, after every preference is written, so it reads the new
                // values.
                mvpView.updateAuthVisibility();
            }

            // A failed request leaves previously stored flags in place and the view is not told.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}
