/*
 * Processes the token check reply started by AntiCheatCallback. On success it copies account flags
 * into preferences, some in the default file and some in a file named after the current user id.
 * It also updates the cached avatar and name and routes the screen to a ban notice, a gender
 * choice or the normal result. On failure it reruns loginAndLocate with the original owner, IP and
 * type until a limit of 3, then shows the load failure.
 */
package app.home;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.network.ResultCallback;
import eventbus.EventBusHelper;

public class TokenCheckCallback extends ResultCallback<CheckTokenBean> {

    public final AntiCheatCallback antiCheatCallback;

    public TokenCheckCallback(AntiCheatCallback callback) {
        this.antiCheatCallback = callback;
    }

    @Override
    public void onSuccess(CheckTokenBean loginBean) {
        // A non-null record takes priority over the gender and normal branches below.
        BannedRecord record = loginBean.getResponseBean().getBannedRecord();
        CheckTokenBean.BaseInfo baseInfo = loginBean.getResponseBean().getBaseInfo();
        // These flags go to the default preferences file, so they are not separated per account.
        SPUtils.getInstance().put("sp_is_restricted", loginBean.getResponseBean().isUserRestricted());
        SPUtils.getInstance().put("sp_has_real_certification", loginBean.getResponseBean().isRealityAuth());
        SPUtils.getInstance().put("sp_is_real_name", loginBean.getResponseBean().isRealNameAuthPassed());
        SPUtils.getInstance().put("sp_is_phone_verify", loginBean.getResponseBean().isPhoneAuthRestrict());
        SPUtils.getInstance().put("sp_show_conversation_greet_fun", loginBean.getResponseBean().getSayHelloSwitch() == 1);
        SPUtils.getInstance().put("sp_show_greet_fun", loginBean.getResponseBean().getSayHelloSetting() == 1);
        SPUtils.getInstance().put("sp_model_enable", loginBean.getResponseBean().isUserRestrictedPart());
        // From here values go to a preferences file named after the current user id, so they
        // follow the signed-in account.
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_invite_url", loginBean.getResponseBean().getInviteUrl());
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_show_invite", loginBean.getResponseBean().getShowInvite() == 1);
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_invalid_mode", loginBean.getResponseBean().getGuide() == 1);
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_show_bling_box", loginBean.getResponseBean().getNoteOpenSwitch() == 1);
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip", loginBean.getResponseBean().getBaseInfo().isVipChecked());
        // Stored inverted: an online switch of 0 saves true, and any other value saves false.
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("SP_SHOW_ONLINE", loginBean.getResponseBean().getOnlineSwitch() == 0);
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_pay", loginBean.getResponseBean().isPay());
        UserInfo.getInstance().setAvatar(baseInfo.getHeadImgUrl());
        UserInfo.getInstance().setName(baseInfo.getNickName());
        // Event 43 is posted when either the note switch or the invite switch equals 1. With both
        // at 0, nothing is posted.
        if (loginBean.getResponseBean().getNoteOpenSwitch() == 1 || loginBean.getResponseBean().getShowInvite() == 1) {
            EventBusHelper.getInstance().post(new MessageEvent(43));
        }
        // Exactly one view call is made. A ban record comes first; otherwise gender 0 prompts a
        // gender choice; otherwise the response body goes to showTokenCheck.
        if (record != null) {
            HomeView homeView = (HomeView) HomePresenter.getViewForLocation(this.antiCheatCallback.presenter);
            homeView.showBanned(record);
        } else if (baseInfo.getGender() == 0) {
            ((HomeView) HomePresenter.getViewForLogin(this.antiCheatCallback.presenter)).showGenderChoice();
        } else {
            ((HomeView) HomePresenter.getViewForMessage(this.antiCheatCallback.presenter)).showTokenCheck(loginBean.getResponseBean());
        }
        // A success resets the count, so a later run of failures again gets the full number of
        // attempts.
        HomePresenter.setRetryCount(this.antiCheatCallback.presenter, 0);
    }

    @Override
    public void onFailure(int i, String str) {
        ((HomeView) HomePresenter.getViewForHome(this.antiCheatCallback.presenter)).showMessage(str);
        // The stored count is getMessageType plus one. For example, 0 becomes 1, and since the
        // re-read value is below 3, loginAndLocate runs again. A value reaching 3 shows the load
        // failure instead.
        HomePresenter.setRetryCount(this.antiCheatCallback.presenter, HomePresenter.getMessageType(this.antiCheatCallback.presenter) + 1);
        if (HomePresenter.getMessageType(this.antiCheatCallback.presenter) < 3) {
            this.antiCheatCallback.presenter.loginAndLocate(this.antiCheatCallback.owner, antiCheatCallback.ipAddr, antiCheatCallback.regType);
        } else {
            ((HomeView) HomePresenter.getViewForLoadFailed(this.antiCheatCallback.presenter)).showLoadFailed();
        }
    }


    /**
     * Server failures keep the base class handling, then show the load failure at once, with no
     * retry and no change to the count.
     */
    @Override
    public void onServerFailure(int i, String str) {
        super.onServerFailure(i, str);
        ((HomeView) HomePresenter.getViewForCallInvite(this.antiCheatCallback.presenter)).showLoadFailed();
    }
}
