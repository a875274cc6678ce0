/*
 * Presenter for a user profile screen that turns view actions into server requests and sends each
 * reply back to the attached view (mvpView). The follow, unfollow, like, blacklist, greeting,
 * remark, moments and payment methods each build an ArrayMap of parameters, often including the
 * current user's id, and post it through NetUtils with a numeric request code and a module name.
 * They then map the returned error codes to view callbacks, toasts or dialogs. Dialog instances
 * are kept in fields so that a second request while one is visible is ignored. Two request paths
 * open the remove-blacklist dialog on error code 100, and that dialog leads into deleteBlacklist.
 */
package app.profile.presenter;

import org.jetbrains.annotations.NotNull;

import app.analytics.CosUploadManager;

import eventbus.EventBusHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.DeductionResponse;
import com.zy.gamapp.model.responseBean.UserDetailResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view is reached only through mvpView. The detail-loading callbacks check it for null, while
 * the other callbacks assume a view is still attached when the reply arrives.
 */
public class ProfilePresenter extends BasePresenter<RelationActionView> {
    /**
     * Prefix for the log lines written by editNoteName.
     */
    public static String logTag = "aaAAABaA";
    /**
     * Holds the last remove-blacklist dialog so showRemoveBlackListDialog can return early while
     * it is still showing.
     */
    public DeleteDialog removeBlackListDialog;

    /**
     * Posts the current and target user ids with listType. Only when isCheck is true does a
     * successful reply's data reach onNextUserId; with isCheck false the request still goes out
     * but success is silent. A failure always shows the error text.
     */
    public void loadLikeList(LifecycleOwner owner, long targetUserId, boolean isCheck, int listType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("listType", listType);
        NetUtils.postImData(owner, 138, "userLike", params, BaseResponse.class, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {
                if (!isCheck) return;
                mvpView.onNextUserId(data.getData());
            }

            @Override
            public void onFailure(int errorCode, String error) {
                mvpView.showMessage(error);
            }
        });
    }

    /**
     * Follow request with likeType 1. Error 1001 goes to showError, and error 100 opens the
     * remove-blacklist dialog for this target. Any other error is shown as a message. On success
     * the view is told and the server's resultInfo is toasted.
     */
    public void addLikeUser(Context context, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 1);
        NetUtils.postImBaseWithParams("addLike", 18, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String error) {
                if (errorCode == 1001)
                    mvpView.showError(errorCode, error);
                else if (errorCode == 100)
                    showRemoveBlackListDialog(context, targetUserId);
                else mvpView.showMessage(error);
            }

            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.onFollowSuccess();
                ToastUtil.toastShortMessage(data.getResultInfo());
            }
        });
    }

    public void uploadImage(File file) {
        // A null or missing file is reported to the view and no upload starts.
        if (file == null || !file.exists()) {
            mvpView.onError("文件不存在");
            return;
        }
        CosUploadManager
                .getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
                    @Override
                    public void cosUploadSuccess(String result) {
                        // The upload callback's thread is not fixed here, so the result is moved
                        // to the UI thread before the view is touched.
                        ThreadUtils.runOnUiThread(() -> handleUploadSuccess(result));
                    }

                    private void handleUploadSuccess(String result) {
                        mvpView.onAvatarUploaded(result);
                    }
                    /**
                     * 上传失败
                     */
                    @Override
                    public void cosUploadFail() {
                        // On failure the loading state is cleared on the UI thread, and the user
                        // is asked to pick another image.
                        ThreadUtils.runOnUiThread(() -> showUploadError());
                    }

                    private void showUploadError() {
                        mvpView.hideLoading();
                        mvpView.showMessage("图片上传失败,请重新选择图片");
                    }

                    @Override
                    public void cosUploadSuccess(List<String> list) {

                    }
                });
    }

    /**
     * Removes a follow by sending likeType 1 with request code 19. On success it broadcasts the
     * change before updating the view; error 1001 goes to showError and other errors to
     * showMessage.
     */
    public void unlikeUser(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 1);
        NetUtils.postImBaseWithParams(owner, 19, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String error) {
                if (errorCode == 1001)
                    mvpView.showError(errorCode, error);
                else mvpView.showMessage(error);
            }

            @Override
            public void onSuccess(BaseResponse data) {

                // Local broadcast inside the app process carrying the target id as a string, so
                // other screens can react to the unfollow.
                LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(new Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_UNLIKE_USER")
                        .putExtra("extra_common_params", targetUserId + ""));

                mvpView.onUnfollowSuccess();
                ToastUtil.toastShortMessage(data.getResultInfo());
            }
        });
    }

    /**
     * Sends a greeting message from the current user to targetUserId. Every outcome clears the
     * loading state and records a "profile_heart_click" result event. Success additionally
     * notifies the view and posts event 74.
     */
    public void sayHello(LifecycleOwner owner, Context context, String targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", targetUserId);
        params.put("isSayHello", 1);
        NetUtils.postChatRequest(owner, 3, "sendIM", params, DeductionResponse.class, new ResultCallback<DeductionResponse>() {

            @Override
            public void onSuccess(DeductionResponse data) {
                mvpView.hideLoading();
                mvpView.onSayHelloSuccess();
                Map<String, Object> mode = new HashMap<>();
                // A non-empty freeMsgTips is shown in place of the normal toast and adds
                // freeTimes=0 to the event map. Otherwise the toast text depends on the current
                // user's gender.
                if (!TextUtils.isEmpty(data.getResponseBean().getFreeMsgTips())) {
                    mvpView.showFreeMsgTips(data.getResponseBean().getFreeMsgTips());
                    mode.put("freeTimes", 0);
                } else
                    ToastUtil.toastShortMessage(UserInfo.getInstance().isMan() ? "已搭讪" : "已心动");
                mode.put("targetId", targetUserId);
                // Event 74 always carries targetId. It also carries freeTimes only in the
                // free-tips case.
                EventBusHelper.getInstance().post(new MessageEvent(74, mode));
                ArrayMap<String, Object> sensorParams = new ArrayMap<>();
                sensorParams.put("toUserId", targetUserId);  //被打招呼用户
                sensorParams.put("result", "success"); //调取接口结果，成功/失败
                PointReporter.instance.recordResultEvent("profile_heart_click", sensorParams);

            }

            @Override
            public void onFailure(int errorCode, String error) {
                mvpView.hideLoading();
                // Error mapping: 1001 plain toast, 11 blocked notice, 9 moneyNotEnough, 102001
                // no-free dialog, 100 remove-blacklist dialog (the id string is converted to
                // long), 120009 certification dialog. Anything else toasts the error.
                if (errorCode == 1001)
                    ToastUtils.showShort(error);
                else if (errorCode == 11)
                    ToastUtil.toastShortMessage("您已被拉黑");
                else if (errorCode == 9)
                    mvpView.moneyNotEnough();
                else if (errorCode == 102001)
                    mvpView.showNoFreeDialog(error);
                else if (errorCode == 100)
                    showRemoveBlackListDialog(context, CommonUtils.toLong(targetUserId));
                else if (errorCode == 120009) {
                    DialogHelper.getInstance().showGeneralCertificationDialog(context);
                } else
                    ToastUtil.toastShortMessage(error);
                // The failure event is recorded after whichever branch ran, with the error text as
                // result_detail.
                ArrayMap<String, Object> sensorParams = new ArrayMap<>();
                sensorParams.put("toUserId", targetUserId);  //被打招呼用户
                sensorParams.put("result", "fail"); //调取接口结果，成功/失败
                sensorParams.put("result_detail", error);  //未成功的原因
                PointReporter.instance.recordResultEvent("profile_heart_click", sensorParams);

            }

            @Override
            public void onServerFailure(int errorCode, String error) {
                // Server failures take this separate path. They get no user-facing mapping here
                // beyond what super does, but they still clear loading and record the same failure
                // event.
                super.onServerFailure(errorCode, error);
                mvpView.hideLoading();
                ArrayMap<String, Object> sensorParams = new ArrayMap<>();
                sensorParams.put("toUserId", targetUserId);  //被打招呼用户
                sensorParams.put("result", "fail"); //调取接口结果，成功/失败
                sensorParams.put("result_detail", error);  //未成功的原因
                PointReporter.instance.recordResultEvent("profile_heart_click", sensorParams);
            }
        });

    }

    /**
     * Left empty, so exceptions passed here reach no view. Errors surface only through each
     * request's own callbacks.
     */
    @Override
    public void handleApiError(Exception e) {
    }

    /**
     * 显示电话确认弹窗
     */
    public BaseXpopup tipDialog;

    /**
     * An empty snsPrice shows nothing, and a dialog already showing blocks a new one. The price
     * text becomes the dialog body.
     */
    public void showCallConfirmDialog(AppCompatActivity activity, String snsPrice, String callUserId) {
        if (TextUtils.isEmpty(snsPrice)) return;
        if (tipDialog != null && tipDialog.isShow()) return;
        tipDialog = new BaseXpopup(activity);
        tipDialog.setTitle("温馨提示");
        tipDialog.setContent(snsPrice);
        tipDialog.setConfirmText("拨号");
        tipDialog.setCancelText("取消");
        tipDialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // Confirming starts a call to callUserId through TRTCCallHelper with the given
                // fixed flags.
                TRTCCallHelper.getInstance().dialWithFlag(activity, callUserId, 1, false, 1);
            }

            @Override
            public void cancel() {
                // Cancel hands this listener to DismissCallbackHolder rather than acting directly.
                DismissCallbackHolder.setDismissCallback(this);
            }
        });
        new XPopup.Builder(activity).navigationBarColor(Color.BLACK).asCustom(tipDialog).show();
    }

    /**
     * Keeps only the alpha of the input color, scaled by alpha, and always returns white. For
     * example, color alpha 255 with alpha 0.5 gives (int)127.5 = 127, so the result is white at
     * alpha 127. The int cast truncates toward zero.
     */
    public int fadeColor(int color, float alpha) {
        int cAlpha = (int) (Color.alpha(color) * alpha);
        int cRed = 255;
        int cGreen = 255;
        int cBlue = 255;
        return Color.argb(cAlpha, cRed, cGreen, cBlue);
    }

    /**
     * Sends likeType 2 with request code 132, and shows the server's resultInfo or the error as a
     * message.
     */
    public void dislikeUser(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 2);
        NetUtils.postImBaseWithParams(owner, 132, "userLike", params, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.showMessage(data.getResultInfo());
            }

            @Override
            public void onFailure(int errorCode, String error) {
                mvpView.showMessage(error);
            }
        });
    }

    /**
     * Loads the target's profile through postUserInfo, keyed by the target id string. A cached
     * copy is shown first with the flag true. A network result is shown with false, and only when
     * isCheck is true.
     */
    public void loadUserDetail(LifecycleOwner owner, long toUserId, boolean isCheck) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("targetUserId", toUserId);
        NetUtils.postUserInfo(owner, toUserId + "", 137, "userLike", params, UserDetailResponse.class, new ResultCallback<UserDetailResponse>() {

            @Override
            public void onCacheSuccess(UserDetailResponse data) {
                super.onCacheSuccess(data);
                // The view may be detached when the reply arrives, so each callback checks mvpView
                // before use.
                if (mvpView == null) return;
                mvpView.showUserDetail(data.getResponseBean(), true);
            }

            @Override
            public void onSuccess(UserDetailResponse data) {
                if (!isCheck) return;
                if (mvpView == null) return;
                mvpView.showUserDetail(data.getResponseBean(), false);
            }

            @Override
            public void onFailure(int errorCode, String error) {

                // Error 1001 goes to showError and anything else to onError. Both branches require
                // an attached view.
                if (errorCode == 1001) {
                    if (mvpView == null) return;
                    mvpView.showError(errorCode, error);
                } else {
                    if (mvpView == null) return;
                    mvpView.onError(error);
                }

            }

            @Override
            public void onServerFailure(int errorCode, String error) {
                super.onServerFailure(errorCode, error);
                if (mvpView == null) return;
                mvpView.onError(error);
            }
        });
    }

    /**
     * Requests only the first page of five moments of types 1 and 2 for the target. The result
     * goes unchanged to onDynamicChecked.
     */
    public void loadUserMoments(LifecycleOwner owner, String toUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("currentPage", 1);
        params.put("pageSize", 5);
        params.put("momentTypeList", list);
        params.put("targetUserId", toUserId);
        NetUtils.postImData(owner, 13, "userMoment", params, CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {
            @Override
            public void onSuccess(CheckDynamicResponse data) {
                mvpView.onDynamicChecked(data.getResponseBean());

            }

            @Override
            public void onFailure(int errorCode, String error) {
                mvpView.showMessage(error);
            }
        });
    }

    /**
     * Same parameters and request code as dislikeUser except likeType 1. The reply is handled the
     * same way.
     */
    public void likeUser(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 1);
        NetUtils.postImBaseWithParams(owner, 132, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.showMessage(data.getResultInfo());
            }

            @Override
            public void onFailure(int errorCode, String error) {
                mvpView.showMessage(error);
            }
        });
    }

    /**
     * Saves a remark name for the target. On success the view receives the new name together with
     * the server's data.
     */
    public void editNoteName(LifecycleOwner owner, String targetUserId, String newName) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("targetUserId", targetUserId);
        params.put("noteName", newName);
        NetUtils.postImBaseWithParams(owner, 63, "userNoteName", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                AppLogger.info(logTag + "/editRemark/onSuccess/data=" + data);
                mvpView.onRemarkResult(newName, data.getData());
            }

            @Override
            public void onFailure(int errorCode, String error) {
                AppLogger.info(logTag + "/editRemark/onFailure/error=" + error);
                if (errorCode == 1001)
                    mvpView.showError(errorCode, error);
                mvpView.onError(error);
            }
        });
    }


    /**
     * Last banned-notice dialog, kept so a repeat call while it is showing returns early.
     */
    public BaseXpopup bannedDialog;

    /**
     * Shows a banned-user notice that cannot be dismissed without a button. Every button path ends
     * by finishing the host activity. For long bans it also acts on the stored C2C conversation
     * with that user.
     */
    public void showBannedDialog(Activity activity, BannedRecord bannedRecord, boolean showCancelFollow) {
        if (bannedDialog != null && bannedDialog.isShow()) return;
        bannedDialog = new BaseXpopup(activity);
        bannedDialog.setTitle("温馨提示");
        if (showCancelFollow) {
            // When punishType equals "4", the fixed text without a date is used. Otherwise
            // bannedEndDate is parsed as a long and formatted into the text, so it must be numeric
            // or parseLong throws.
            String content = bannedRecord.getPunishType().equals("4") ? "对方违反平台相关规定，已被永久封禁，是否取消对TA的关注？" : "对方违反平台相关规定，已被限制<br>登录至" + DateUtils.formatDateTime(Long.parseLong(bannedRecord.getBannedEndDate())) + "\n" + "是否取消对TA的关注？";
            bannedDialog.setContent(content);
            bannedDialog.setCancelText("返回");
            bannedDialog.setConfirmText("取消关注");
        } else {
            String content = bannedRecord.getPunishType().equals("4") ? "对方违反平台相关规定，已被永久封禁！" : "对方违反平台相关规定，已被限制<br>登录至" + DateUtils.formatDateTime(Long.parseLong(bannedRecord.getBannedEndDate()));
            bannedDialog.setContent(content);
            bannedDialog.setConfirmText("确认");
        }

        // The buttons act on the presenter's own activity, taken when the dialog is built
        Activity hostActivity = this.activity;
        // All button paths finish hostActivity. hostActivity must also be a LifecycleOwner,
        // because the confirm path casts it.
        bannedDialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                if (showCancelFollow) {
                    // With showCancelFollow, the activity finishes only after the unfollow request
                    // succeeds, through the Handler.Callback. If the request fails, the screen
                    // stays open.
                    likeUserWithCallback((LifecycleOwner) hostActivity, Long.parseLong(bannedRecord.getUserId()), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            hostActivity.finish();
                            return false;
                        }
                    });
                } else {
                    hostActivity.finish();
                }
            }

            @Override
            public void cancel() {
                hostActivity.finish();
            }
        });
        // Touch-outside and back-press dismissal are off, so the user can leave only through a
        // button.
        new XPopup.Builder(activity).navigationBarColor(Color.BLACK).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(bannedDialog).show();
        String userId = bannedRecord.getUserId();
        // Span in whole days (86400000 ms per day) between the formatted ban end date and now.
        // With an end date 400 days ahead, dateLong is 400 and the branch runs.
        long dateLong = TimeUtils.getTimeSpan(DateUtils.formatDateTime(Long.parseLong(bannedRecord.getBannedEndDate())), TimeUtils.getNowString(), 86400000);
        if (dateLong > 365) {
            // Both the error and success callbacks post the same event 126 with the
            // "c2c_"-prefixed user id, so listeners are notified either way.
            ConversationManagerKit.getInstance().deleteConversationReverseMessageHistory("c2c_" + userId, new V2TIMValueCallback() {
                @Override
                public void onError(int code, String desc) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + userId));
                }

                @Override
                public void onSuccess(Object o) {
                    EventBusHelper.getInstance().post(new MessageEvent(126, "c2c_" + userId));

                }
            });
        }

    }

    /**
     * Sends the same request as unlikeUser (likeType 1, code 19) without the broadcast. It reports
     * onUnfollowSuccess and then runs callback, if one is given, with an empty Message.
     */
    public void likeUserWithCallback(LifecycleOwner owner, long targetUserId, Handler.Callback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 1);
        NetUtils.postImBaseWithParams(owner, 19, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String error) {
                if (errorCode == 1001)
                    mvpView.showError(errorCode, error);
                else mvpView.showMessage(error);
            }

            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.onUnfollowSuccess();
                ToastUtil.toastShortMessage(data.getResultInfo());
                if (callback != null) {
                    callback.handleMessage(Message.obtain());
                }
            }
        });
    }

    public void showTipsSvga(String tipSpKey, SVGAImageView svgaView) {
        // Does nothing for users who are not male, so nothing is decoded and no preference is
        // written for them.
        if (!UserInfo.getInstance().isMan()) return;
        // Decoding from assets is asynchronous. The view only gets its animation once onComplete
        // runs, and a decode error is ignored.
        SVGAParser.Companion.shareParser().decodeFromAssets("profile_detail_tips.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                svgaView.setVideoItem(svgaVideoEntity);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
        // The hide timer starts at once, independent of the decode. When the "startTipSvga" tag
        // expires, the animation stops and the view is hidden.
        TimerDispatchHelper.getInstance().addTimer("startTipSvga", 5, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onTimeEnd(String tag) {
                if (tag.equals("startTipSvga")) {
                    svgaView.stopAnimation();
                    svgaView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExecution(String tag, int cntCurrent) {

            }
        });
        // Written to a preference file named after the current user id plus "_tips". It records
        // today's date as yyyy-MM-dd and marks tipSpKey as shown.
        SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").put("sp_day_time", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
        SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").put(tipSpKey, true);


    }

    /**
     * Error 9 also triggers moneyNotEnough, and every failure toasts the error text.
     */
    public void requestDiamondPayment(LifecycleOwner owner, String toUserId, int diamond) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", toUserId);
        params.put("diamond", diamond);
        NetUtils.postImSimple(owner, 129, "requestParam", params, UserDetailResponse.class, new ResultCallback<UserDetailResponse>() {
            @Override
            public void onSuccess(UserDetailResponse data) {
                mvpView.onDiamondPaymentSuccess(data.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String error) {
                if (errorCode == 9) mvpView.moneyNotEnough();
                ToastUtil.toastShortMessage(error);
            }
        });
    }

    /**
     * Adds the target to the blacklist with likeType 4 and request code 18. After server success,
     * the chat kit's blacklist is updated with the same id.
     */
    public void addToBlacklist(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 4);
        NetUtils.postImBaseWithParams(owner, 18, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String error) {
                if (errorCode == 1001)
                    mvpView.showError(errorCode, error);
                else mvpView.showMessage(error);
            }

            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.onBlacklistAdded();
                C2CChatManagerKit.getInstance().addBlack(String.valueOf(targetUserId));
            }
        });
    }

    /**
     * Cancelling the remove-blacklist dialog reports false to the view, the same value a failed
     * removal reports.
     */
    private void onRemoveDialogCancel() {
        mvpView.onBlacklistRemoved(false);
    }

    /**
     * Removes the target from the blacklist with likeType 4 and request code 19. Success reports
     * true, updates the chat kit's blacklist and shows a toast.
     */
    public void deleteBlacklist(LifecycleOwner owner, long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 4);
        NetUtils.postImBaseWithParams(owner, 19, "userLike", params, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {
                mvpView.onBlacklistRemoved(true);
                ToastUtil.toastShortMessage("已移出黑名单");
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(targetUserId));
            }

            @Override
            public void onFailure(int errorCode, String error) {
                if (errorCode == 1001)
                    mvpView.showError(errorCode, error);
                else mvpView.showMessage(error);
                // Runs after either error branch, so the view always learns that the removal did
                // not happen.
                mvpView.onBlacklistRemoved(false);
            }
        });
    }

    /**
     * Confirm calls deleteBlacklist and cancel reports false. The context must be a
     * LifecycleOwner, since the confirm callback casts it.
     */
    public void showRemoveBlackListDialog(Context context, long targetUserId) {
        if (removeBlackListDialog != null && removeBlackListDialog.isShow()) return;
        removeBlackListDialog = new DeleteDialog(context);
        removeBlackListDialog.setTitle("温馨提示");
        removeBlackListDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        removeBlackListDialog.setCancelTxt("否");
        removeBlackListDialog.setSureTxt("是");
        removeBlackListDialog.setCallBack(() -> deleteBlacklist((LifecycleOwner) context, targetUserId));
        removeBlackListDialog.setOnCancelCallBack(this::onRemoveDialogCancel);
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(removeBlackListDialog).show();
    }
}
