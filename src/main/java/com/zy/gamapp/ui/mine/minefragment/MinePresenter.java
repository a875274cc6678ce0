/*
 * Drives the profile screen. loadMineInfo fetches the profile and copies key fields into the
 * UserInfo singleton, a per-user preference and a cached JSON copy. applyUserInfo then mirrors the
 * rest into the shared UserExt before the view is updated. Other methods fetch and perform the
 * sign-in, load and claim VIP task rewards, upload a new avatar, and turn dress-up items into
 * Decorate models. Results reach the screen through MineView callbacks, and some successes also
 * post a MessageEvent on the event bus.
 */
package com.zy.gamapp.ui.mine.minefragment;

import app.analytics.CosUploadManager;

import eventbus.EventBusHelper;

import storage.KeyValueStore;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.MineResponse;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.model.responseBean.VipTaskResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.core.Decorate;
import com.zy.gamlib.base.core.UserExt;
import com.zy.gamlib.base.ktx.CoroutineKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Expects the outer response wrapper and reads the payload from getResponseBean(). A non-zero
     * result code leaves UserExt untouched. City, family province and family only overwrite
     * UserExt when present, so earlier values survive an empty reply.
     */
    public final void applyUserInfo(MineResponse responseBean) {
        MineResponse response = responseBean.getResponseBean();
        int resultCode1 = response.getResultCode();
        if (resultCode1 != 0){
            return;
        }
        // Age is getBirthday() parsed as an integer, but only when the original birthday is
        // non-empty. For example, "25" sets 25, while an empty birthday or an unparseable value
        // such as "abc" sets 0.
        if (TextUtils.isEmpty(response.getUserBaseInfo().getBirthdayOrigin())){
            AppRuntimeKt.getCurrentUserExt().setAge(0);
        }else {
            try {
                int age = Integer.parseInt(response.getUserBaseInfo().getBirthday());
                AppRuntimeKt.getCurrentUserExt().setAge(age);
            }catch (Throwable e){
                e.printStackTrace();
                AppRuntimeKt.getCurrentUserExt().setAge(0);
            }
        }
        UserExt currentUserExt = AppRuntimeKt.getCurrentUserExt();

        currentUserExt.setNickname(responseBean.getResponseBean().getUserBaseInfo().getNickName());
        currentUserExt.setAvatar(responseBean.getResponseBean().getUserBaseInfo().getHeadImgUrl());
        currentUserExt.setCrystalLevel(response.getCrystalLevel());
        currentUserExt.setDecorateCardLevel(response.getDecorateCardLevel());
        currentUserExt.setFullCardLevel(response.getFullCardLevel());
        currentUserExt.setLeftFreeBulletMsgCount(response.getLeftFreeBulletMsgCount());
        currentUserExt.setGender(response.getUserBaseInfo().getGender());
        currentUserExt.setHideMyself(response.isHideMyself());
        currentUserExt.setVip(response.getUserBaseInfo().isVipChecked());
        currentUserExt.setNewUser(response.isNewUser());
        if (!TextUtils.isEmpty(response.getUserBaseInfo().getCity())){
            currentUserExt.setCity(response.getUserBaseInfo().getCity());
        }
        if (!TextUtils.isEmpty(response.getUserBaseInfo().getFamilyProvince())){
            currentUserExt.setFamilyProvince(response.getUserBaseInfo().getFamilyProvince());
        }
        if (response.getFamily() != null){
            currentUserExt.setFamilyId(response.getFamily().getId());
            currentUserExt.setFamilyName(response.getFamily().getFamilyName());
        }

        // Levels are stored as strings: a null level becomes "" and a number such as 7 becomes
        // "7".
        if (response.getUserInfo().getCharmLevel() == null){
            currentUserExt.setCharmLevel("");
        }else {
            currentUserExt.setCharmLevel(""+response.getUserInfo().getCharmLevel());
        }
        currentUserExt.setHideLevel(response.getUserBaseInfo().isHideLevel());
        if (response.getUserInfo().getRichLevel() == null){
            currentUserExt.setRichLevel("");
        }else {
            currentUserExt.setRichLevel(""+response.getUserInfo().getRichLevel());
        }
    }

    /**
     * A null or missing file is reported and the loading indicator hidden, without starting an
     * upload. Upload callbacks are posted to the UI thread before touching the view. Only the
     * single-URL success and the failure callbacks reach the view, and only failure hides the
     * loading indicator here.
     */
    public void uploadAvatar(File file){
        if (file == null || !file.exists()){
            mvpView.onError("文件不存在");
            mvpView.hideLoading();
            return;
        }
        CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(List<String> urls) {
            }

            @Override
            public void cosUploadSuccess(String url) {
                ThreadUtils.runOnUiThread(() ->showUploadedUrl(url));
            }

            @Override
            public void cosUploadFail() {
                ThreadUtils.runOnUiThread(this::showUploadFailure);
            }

            private void showUploadFailure() {
                mvpView.hideLoading();
                mvpView.showMessage("图片上传失败,请重新选择图片");
            }

            private void showUploadedUrl(String url) {
                mvpView.showUploadedUrl(url);
            }
        });
    }

    /**
     * Queries sign-in status with request code 1. requestSignIn sends the same userId and
     * activityType plus seq under code 2, so the two calls refer to the same activity.
     */
    public void loadSignInInfo(LifecycleOwner lifecycleOwner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("activityType",78);
        NetUtils.postAcRequest(lifecycleOwner, 1, "activityReq", params, SignInResponse.class, new ResultCallback<SignInResponse>() {
            @Override
            public void onSuccess(SignInResponse response) {
                mvpView.showSignInStatus(response.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.showSignInError(errorCode,errorMessage);
            }
        });
    }

    /**
     * A failed request still calls showVipTask, passing null, so the view receives null on
     * failure.
     */
    public void loadVipTask(LifecycleOwner lifecycleOwner) {
        NetUtils.postAcNoParams(lifecycleOwner, 100, VipTaskResponse.class, new ResultCallback<VipTaskResponse>() {
            @Override
            public void onSuccess(VipTaskResponse response) {
                mvpView.showVipTask(response.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.showVipTask(null);
            }
        });
    }

    /**
     * The UserInfo fields and the sp_is_vip flag, kept in preferences named by the user id, are
     * written before applyUserInfo checks the result code, so they change even when that check
     * returns early. A gender code of 1 maps to "man" and any other value to "women".
     */
    public void loadMineInfo(LifecycleOwner lifecycleOwner) {

        NetUtils.postAcNoParams(lifecycleOwner,23, MineResponse.class, new ResultCallback<MineResponse>() {
            @Override
            public void onSuccess(MineResponse responseBean) {
                UserInfo.getInstance().setAvatar(responseBean.getResponseBean().getUserBaseInfo().getHeadImgUrl());
                UserInfo.getInstance().setGender(responseBean.getResponseBean().getUserBaseInfo().getGender() == 1?"man":"women");
                UserInfo.getInstance().setPhone(responseBean.getResponseBean().getUserBaseInfo().getPhone());
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_vip", responseBean.getResponseBean().getUserBaseInfo().isVipChecked());
                // Cache the profile per user in the background
                CoroutineKt.launchRunnable(lifecycleOwner,()->{
                    KeyValueStore.getSharedInstance().putString("mine_" + UserInfo.getInstance().getUserId(), GsonUtils.toJson(responseBean.getResponseBean()));
                });

                applyUserInfo(responseBean);

                // The view may have been detached while the request was in flight, so it is
                // checked before showing the profile. The caching and UserExt updates above run
                // regardless.
                if (mvpView == null) return;
                mvpView.showMineInfo(responseBean.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (mvpView == null) return;

                mvpView.showMessage(errorMessage);

            }
        });
    }

    /**
     * Passes the presenter itself as the first argument to postImData. On success the view is told
     * first, then a MessageEvent with code 107 is posted. Failures are ignored.
     */
    public void obtainTaskReward(String taskId){
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("taskId",taskId);
        NetUtils.postImData(this,101,"userTaskObtainRewardVo", params, VipTaskResponse.class, new ResultCallback<VipTaskResponse>() {
            @Override
            public void onSuccess(VipTaskResponse response) {
                mvpView.onTaskRewarded();
                EventBusHelper.getDefault().post(new MessageEvent(107));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * seq is forwarded unchanged. On success the MessageEvent with code 127 is posted before the
     * view shows the result. Failure only shows the server message as a toast, without calling the
     * view.
     */
    public void requestSignIn(LifecycleOwner lifecycleOwner, String seq) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("activityType", 78);
        params.put("seq", seq);
        NetUtils.postAcRequest(lifecycleOwner, 2, "activityReq", params, SignInResponse.class, new ResultCallback<SignInResponse>() {
            @Override
            public void onSuccess(SignInResponse response) {
                EventBusHelper.getDefault().post(new MessageEvent(127));
                mvpView.showSignInResult(response.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.toastShortMessage(errorMessage);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }

    public void onMineInfoRefresh(LifecycleOwner lifecycleOwner) {

    }

    /**
     * Returns whatever CommonUtils.passThroughValue makes of the dress-up URL.
     */
    public String getDecorateUrl(DressUp dressUp) {
        String passThroughValue = CommonUtils.passThroughValue(dressUp.getUrl());
        return passThroughValue;
    }

    /**
     * Maps each DressUp in the decorate list, in order, to a Decorate carrying the same url, type,
     * font colour and name. Every model is stamped with the signed-in user's id rather than one
     * from the response. An empty list gives an empty result.
     */
    @NonNull
    public static List<Decorate> buildDecorates(MineResponse responseBean) {
        List<Decorate> decorates = new ArrayList<>();
        for (DressUp decorate : responseBean.getUserBaseInfo().getDecorateList()) {
            Decorate model = new Decorate();
            model.setUrl(decorate.getUrl());
            model.setType(decorate.getType());
            model.setFontColor(decorate.getFontColor());
            model.setName(decorate.getName());
            model.setUserId(UserInfo.getInstance().getUserId());
            decorates.add(model);
        }
        return decorates;
    }
}
