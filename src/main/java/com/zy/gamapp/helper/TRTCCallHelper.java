/*
 * Starts one-to-one audio or video calls and handles the steps around them. The public dial entry
 * points check real-name status, refuse while a call, a live view, a talk room or a kicked-out
 * state is active, request microphone or camera permission, and then post either a pre-call config
 * request or a dial-params request. The static access methods forward to the same instance steps,
 * so a callback that holds the helper can dial again, open the call page or report the outcome.
 * The singleton carries the shared state: the dialing dialog that requestDialParams shows and
 * dismissDialingDialog closes, the blacklist dialog, and the call listener. Blacklist removal and
 * chat-info builders sit alongside.
 */
package com.zy.gamapp.helper;

import com.tencent.imsdk.v2.V2TIMConversation;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.CallBeforeResponse;
import com.zy.gamapp.model.responseBean.DiallingResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.BaseApplication;
import account.AccountKickHelper;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TRTCCallHelper {
    public static volatile TRTCCallHelper instance;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_OTHER = 2;
    public static final int SOURCE_SPECIAL = 3;//特殊来源
    public static final int PRETTY_INSIDE = -1;
    public static final int PRETTY_OUTSIDE = -2;
    public static final int SPECIAL_INSIDE = -3;
    public static final int SPECIAL_OUTSIDE = -4;
    public static final int RECOMMEND_POPUP = 5;
    /**
     * Kept so that showBlacklistDialog can refuse to open a second dialog while this one is
     * showing.
     */
    public DeleteDialog blacklistDialog;
    /**
     * Reused across dial attempts until dismissDialingDialog nulls it; the next show then builds a
     * new one on that call's context.
     */
    public LoadingDialog dialingDialog;
    /**
     * Gets onDismiss when a call page is about to open and onCancel on every dial failure; it may
     * be null.
     */
    public DialogCallbacks.CallListener callListener;

    /**
     * Double-checked lazy creation on a volatile field.
     * Everything else in the class assumes exactly one instance.
     */
    public static TRTCCallHelper getInstance() {
        if (instance == null) {
            synchronized (TRTCCallHelper.class) {
                if (instance == null) {
                    instance = new TRTCCallHelper();
                }
            }
        }
        return instance;
    }

    // ================ 通话前请求 ================

    // 请求拨打参数
    public final void requestDialParams(FragmentActivity context, String toUserId, int type, long knapSackId, int dialSource, int isStealth) {
        // The dialog is shown before the request is posted, so it stays up for the whole request.
        showDialingDialog(context);
        // The session is cleared under the same "getDialParams" tag that postImSimple uses below.
        NetUtils.clearSession("getDialParams");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", toUserId);
        params.put("type", type);
        // -1 means no knapsack, and then the key is left out of the request entirely.
        if (knapSackId != -1) {
            params.put("knapsackId", knapSackId);
        }
        // Positive sources are sent as they are, so RECOMMEND_POPUP gives 5. SPECIAL_INSIDE (-3)
        // and SPECIAL_OUTSIDE (-4) map to SOURCE_SPECIAL (3). Everything else maps to
        // SOURCE_DEFAULT (1), so PRETTY_INSIDE (-1) or 0 gives 1.
        params.put("source", dialSource > 0 ? dialSource : (dialSource == SPECIAL_INSIDE || dialSource == SPECIAL_OUTSIDE ? SOURCE_SPECIAL : SOURCE_DEFAULT));
        params.put("stealth", isStealth);
        params.put("sdkAppId", 1400430558);
        // The callback gets the original dialSource and isStealth rather than the mapped value, so
        // success or failure can be reported per source.
        TRTCCallHelperClosure5 callBack = new TRTCCallHelperClosure5(this, context, toUserId, type, isStealth, dialSource);
        NetUtils.postImSimple("getDialParams", 10, "sendIM", params, DiallingResponse.class, callBack);
    }

    // 请求通话前配置
    public final void requestCallBefore(FragmentActivity context, String toUserId, int type, long knapsackId) {
        // The dial fields are nested under "sendIM" next to the anti-cheat token, unlike
        // requestDialParams, which posts them flat.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("formUserId", UserInfo.getInstance().getUserId());
        map.put("toUserId", toUserId);
        map.put("type", type);
        // As in requestDialParams, -1 leaves knapsackId out of the request.
        if (knapsackId != -1) {
            map.put("knapsackId", knapsackId);
        }
        map.put("sdkAppId", 1400430558);

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("sendIM", map);
        params.put("ydAntiCheatToken", MessageInfoUtil.ydToken);
        // The price callback gets the same knapsackId, so whatever it does next can pass it on.
        CallPriceCallback callBack = new CallPriceCallback(this, toUserId, context, type, knapsackId);
        NetUtils.postWithMap(context, 93, params, CallBeforeResponse.class, callBack);
    }

    // ================ 公共拨打方法 ================

    /**
     * 检查权限并拨打
     *
     * @param context       上下文
     * @param toUserId      被叫用户ID
     * @param type          通话类型 0-语音 1-视频
     * @param knapSackId    背包ID
     */
    public void dialWithPermissions(FragmentActivity context, String toUserId, int type, long knapSackId) {
        // The gates run in a fixed order, and each returns without requesting permissions. Every
        // refusal after the real-name check also clears PointReporter.currentSource, so a stale
        // source is not reported later.
        if (!CommonUtils.checkRealNameAndCertified(context)) {
            return;
        }

        // 是否正在拨打电话
        if (CallConfig.isSmallCalling || CallConfig.isCalling) {
            ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
            PointReporter.currentSource = "";
            return;
        }
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，请稍后再尝试");
            PointReporter.currentSource = "";
            return;
        }
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            PointReporter.currentSource = "";
            return;
        }

        if (AccountKickHelper.isKickedOut()) {
            PointReporter.currentSource = "";
            return;
        }
        // The explanation dialog always names both microphone and camera, even when only audio is
        // requested below.
        DialogHelper.getInstance().showPermissionDesDialog(context, "麦克风,相机权限说明",
                "需要开启麦克风和相机权限，以保证正常的语音和视频通话等功能。",
                PermissionUtils2.CAMERA_AUDIO_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(context,
            new PermissionUtils2.FullPermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    // A fast repeat tap that arrives after permission is granted is dropped here,
                    // so the request is not sent twice.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // 邂逅中
                    if (CallConfig.isFate) {
                        TRTCAVCallImpl.sharedInstance(context).hangup();
                        CallConfig.reSet();
                    }
                    requestCallBefore(context, toUserId, type, knapSackId);
                }

                @Override
                public void onRequestFail() {

                }

                @Override
                public void onExplainResult(List<String> explainScopes) {

                }

                @Override
                public void onForwardToSettings(List<String> forwardToSettingsScopes) {
                    // The string starts with a space and adds each name followed by a space. For
                    // CAMERA and RECORD_AUDIO that gives " 相机 麦克风 ", which trims to "相机 麦克风" and
                    // becomes "相机、麦克风". A single name has no inner space and is left as it is; an
                    // empty list gives "".
                    String content = " ";
                    for (String permission : forwardToSettingsScopes) {
                        if (permission.equals(Manifest.permission.CAMERA)) {
                            content += "相机" + " ";
                        }
                        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                            content += "麦克风" + " ";
                        }
                    }
                    content = content.trim();
                    if (content.contains(" ")) {
                        content = content.replaceAll(" ", "、");
                    }
                    DialogHelper.getInstance().showPermissionDialog(context, content);
                }
            }
        , type == 1 ? PermissionUtils2.CAMERA_AUDIO_PERMISSIONS : PermissionUtils2.AUDIO_PERMISSIONS);
    }

    /**
     * 带回调标志的拨打
     *
     * @param context       上下文
     * @param toUserId      被叫用户ID
     * @param type          通话类型 0-语音 1-视频
     * @param isBefore      是否在通话前请求通话前参数
     */
    public void dialWithCallbackFlag(FragmentActivity context, String toUserId, int type, boolean isBefore, int dialSource, int isStealth) {
        if (!CommonUtils.checkRealNameAndCertified(context)) {
            return;
        }

        // 是否正在拨打电话
        if (CallConfig.isSmallCalling || CallConfig.isCalling) {
            ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
            PointReporter.currentSource = "";
            return;
        }
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，请稍后再尝试");
            PointReporter.currentSource = "";
            return;
        }
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            PointReporter.currentSource = "";
            return;
        }

        if (AccountKickHelper.isKickedOut()) {
            PointReporter.currentSource = "";
            return;
        }
        DialogHelper.getInstance().showPermissionDesDialog(context, "麦克风,相机权限说明",
                "需要开启麦克风和相机权限，以保证正常的语音和视频通话等功能。",
                PermissionUtils2.CAMERA_AUDIO_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(context,
            new PermissionUtils2.FullPermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // 邂逅中
                    if (CallConfig.isFate) {
                        TRTCAVCallImpl.sharedInstance(context).hangup();
                        CallConfig.reSet();
                    }
                    // isBefore picks the route: true goes through the pre-call config request, and
                    // false posts the dial params directly. Both pass knapsack -1, so no knapsack
                    // is sent.
                    if (isBefore) {
                        requestCallBefore(context, toUserId, type, -1);
                    } else {
                        requestDialParams(context, toUserId, type, -1, dialSource, isStealth);
                    }
                }

                @Override
                public void onRequestFail() {
                    // A failure event is recorded only when a source was set by the caller, and
                    // the source is then cleared so it is reported once.
                    if (!TextUtils.isEmpty(PointReporter.currentSource)) {
                        HashMap<String, Object> eventMap = new HashMap<>();
                        eventMap.put("result", "fail");
                        eventMap.put("result_detail", "permission deny");
                        eventMap.put("toUserId", "" + toUserId);
                        PointReporter.instance.recordResultEvent(PointReporter.currentSource, eventMap);
                        PointReporter.currentSource = "";
                    }
                }

                @Override
                public void onExplainResult(List<String> explainScopes) {

                }

                @Override
                public void onForwardToSettings(List<String> forwardToSettingsScopes) {
                    String content = " ";
                    for (String permission : forwardToSettingsScopes) {
                        if (permission.equals(Manifest.permission.CAMERA)) {
                            content += "相机" + " ";
                        }
                        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                            content += "麦克风" + " ";
                        }
                    }
                    content = content.trim();
                    if (content.contains(" ")) {
                        content = content.replaceAll(" ", "、");
                    }
                    DialogHelper.getInstance().showPermissionDialog(context, content);
                }
            }
            , type == 1 ? PermissionUtils2.CAMERA_AUDIO_PERMISSIONS : PermissionUtils2.AUDIO_PERMISSIONS);
    }

    /**
     * 检查权限后请求通话前参数并拨打（不做防重复点击检查）
     *
     * @param activity    上下文
     * @param toUserId    被叫用户ID
     * @param type        通话类型 0-语音 1-视频
     */
    public void callDirectly(FragmentActivity activity, String toUserId, int type) {
        if (!CommonUtils.checkRealNameAndCertified(activity)) {
            return;
        }

        // 是否正在拨打电话
        if (CallConfig.isSmallCalling || CallConfig.isCalling) {
            ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
            return;
        }
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，请稍后再尝试");
            return;
        }
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            return;
        }

        if (AccountKickHelper.isKickedOut()) {
            return;
        }
        DialogHelper.getInstance().showPermissionDesDialog(activity, "麦克风,相机权限说明",
                "需要开启麦克风和相机权限，以保证正常的语音和视频通话等功能。",
                PermissionUtils2.CAMERA_AUDIO_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(activity,
            new PermissionUtils2.FullPermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    // There is no fast-double-click check before the CallConfig.isFate hang-up
                    // here.
                    if (CallConfig.isFate) {
                        TRTCAVCallImpl.sharedInstance(activity).hangup();
                        CallConfig.reSet();
                    }

                    requestCallBefore(activity, toUserId, type, -1);
                }

                @Override
                public void onRequestFail() {
                    if (!TextUtils.isEmpty(PointReporter.currentSource)) {
                        HashMap<String, Object> eventMap = new HashMap<>();
                        eventMap.put("result", "fail");
                        eventMap.put("result_detail", "permission deny");
                        eventMap.put("toUserId", "" + toUserId);
                        PointReporter.instance.recordResultEvent(PointReporter.currentSource, eventMap);
                        PointReporter.currentSource = "";
                    }
                }

                @Override
                public void onExplainResult(List<String> explainScopes) {

                }

                @Override
                public void onForwardToSettings(List<String> forwardToSettingsScopes) {
                    String content = " ";
                    for (String permission : forwardToSettingsScopes) {
                        if (permission.equals(Manifest.permission.CAMERA)) {
                            content += "相机" + " ";
                        }
                        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                            content += "麦克风" + " ";
                        }
                    }
                    content = content.trim();
                    if (content.contains(" ")) {
                        content = content.replaceAll(" ", "、");
                    }
                    DialogHelper.getInstance().showPermissionDialog(activity, content);
                }
            }
        , type == 1 ? PermissionUtils2.CAMERA_AUDIO_PERMISSIONS : PermissionUtils2.AUDIO_PERMISSIONS);
    }

    // 拨打
    public final void dialWithoutCheck(FragmentActivity context, String toUserId, int type, long knapSackId, int dialSource) {
        // No real-name, busy-state or permission checks are made; this always dials as non-stealth
        // (0).
        requestDialParams(context, toUserId, type, knapSackId, dialSource, 0);
    }

    // ================ 进入通话页面 ================
    public final void openCallActivity(FragmentActivity context, String userId, int roomId, String privateMapKey, int type, int newFace) {
        // The listener is told to dismiss before the type is checked, so it hears onDismiss even
        // when type matches no page.
        if (callListener != null) {
            callListener.onDismiss();
        }
        List<UserModel> modelList = new ArrayList<>();
        UserModel model = new UserModel();
        model.userId = userId;
        // The caller's own userSig from the TUIKit general config goes on the model of the user
        // being called.
        model.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
        model.roomId = roomId;
        model.privateMapKey = privateMapKey;
        // Face is on only when newFace is exactly 0; any other value turns it off.
        model.faceOpen = newFace == 0;
        modelList.add(model);
        // Type 0 opens the audio call page and type 1 the video page; any other value opens
        // nothing.
        switch (type) {
            case 0:
                TCAudioCallActivity.startCallSomeone(context, modelList);
                break;
            case 1: {
                TCVideoCallActivity.startCallSomeone(context, modelList);
                break;
            }
            default:
                break;
        }
    }

    // ================ 黑名单管理 ================

    /**
     * 显示移除黑名单对话框
     */
    public void showBlacklistDialog(Context context, long targetId) {
        // This return stops a second popup from stacking on top of one that is already showing.
        if (blacklistDialog != null && blacklistDialog.isShow()) {
            return;
        }
        blacklistDialog = new DeleteDialog(context);
        blacklistDialog.setTitle("温馨提示");
        blacklistDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        blacklistDialog.setCancelTxt("否");
        blacklistDialog.setSureTxt("是");
        // Confirming removes the block. Cancelling does nothing more here.
        blacklistDialog.setCallBack(() -> removeFromBlacklist(context, targetId));
        new XPopup.Builder(context).navigationBarColor(0xFF000000).asCustom(blacklistDialog).show();
    }

    /**
     * context must also be a LifecycleOwner, such as a FragmentActivity, or the cast in the call
     * below throws ClassCastException.
     */
    private void removeFromBlacklist(Context context, long targetId) {
        //取消拉黑
        likeUser((LifecycleOwner) context, targetId);
    }

    public void likeUser(LifecycleOwner context, final long targetUserId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", targetUserId);
        params.put("likeType", 4);

        // Only after the server accepts does the local black entry get removed, keyed by the id as
        // a string. On failure the server's error text is toasted and the local list is left as it
        // is.
        NetUtils.postImBaseWithParams(context, 19, "userLike", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(targetUserId));
            }

            @Override
            public void onFailure(int errorCode, String error) {
                ToastUtil.toastShortMessage(error);
            }
        });
    }

    // ================ 其他功能 ================

    /**
     * 创建聊天信息对象
     *
     */
    public ChatInfo createChatInfo(String targetId) {
        // This sets type 1 and an empty name, while getChatInfo uses V2TIM_C2C and the user id as
        // the name.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(targetId);
        chatInfo.setChatName("");
        return chatInfo;
    }

    // 上报拨打成功
    public final void reportDialSuccess(int dialSource, int isStealth) {
        // Only RECOMMEND_POPUP and the four negative PRETTY and SPECIAL sources produce an event.
        // SOURCE_DEFAULT, SOURCE_OTHER, SOURCE_SPECIAL and any other value report nothing.
        if (dialSource == RECOMMEND_POPUP) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "success");
            // On the recommend popup, isStealth 0 reports the normal call event; any other value
            // reports the anonymous call event.
            if (isStealth == 0) {
                BaseApplication.Companion.getRouter().reportEvent("videotuijian_popup_call_click", eventMap);
            } else {
                BaseApplication.Companion.getRouter().reportEvent("videotuijian_popup_anoncall_click", eventMap);
            }
        } else if (dialSource == PRETTY_INSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "success");
            BaseApplication.Companion.getRouter().reportEvent("pretty_inside_dial_cilck", eventMap);
        } else if (dialSource == PRETTY_OUTSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "success");
            BaseApplication.Companion.getRouter().reportEvent("pretty_outside_dial_cilck", eventMap);
        } else if (dialSource == SPECIAL_INSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "success");
            BaseApplication.Companion.getRouter().reportEvent("special_inside_dial_cilck", eventMap);
        } else if (dialSource == SPECIAL_OUTSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "success");
            BaseApplication.Companion.getRouter().reportEvent("special_outside_dial_cilck", eventMap);
        }
    }

    // 上报拨打失败
    public final void reportDialFailure(int dialSource, int isStealth, String error) {
        // The listener is cancelled on every failure, before the source check, even when no event
        // is recorded.
        if (callListener != null) {
            callListener.onCancel();
        }
        if (dialSource == RECOMMEND_POPUP) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "fail");
            // The error text goes out as result_detail, so the failure event carries the reason
            // while the success event has none.
            eventMap.put("result_detail", error);
            if (isStealth == 0) {
                BaseApplication.Companion.getRouter().reportEvent("videotuijian_popup_call_click", eventMap);
            } else {
                BaseApplication.Companion.getRouter().reportEvent("videotuijian_popup_anoncall_click", eventMap);
            }
        } else if (dialSource == PRETTY_INSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "fail");
            eventMap.put("result_detail", error);
            BaseApplication.Companion.getRouter().reportEvent("pretty_inside_dial_cilck", eventMap);
        } else if (dialSource == PRETTY_OUTSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "fail");
            eventMap.put("result_detail", error);
            BaseApplication.Companion.getRouter().reportEvent("pretty_outside_dial_cilck", eventMap);
        } else if (dialSource == SPECIAL_INSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "fail");
            eventMap.put("result_detail", error);
            BaseApplication.Companion.getRouter().reportEvent("special_inside_dial_cilck", eventMap);
        } else if (dialSource == SPECIAL_OUTSIDE) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("result", "fail");
            eventMap.put("result_detail", error);
            BaseApplication.Companion.getRouter().reportEvent("special_outside_dial_cilck", eventMap);
        }
    }

    // 显示正在拨打弹窗
    public final void showDialingDialog(FragmentActivity context) {
        // An existing dialog is reused and dismissed before being shown again, so repeated dial
        // attempts do not stack loading dialogs.
        if (dialingDialog == null) {
            dialingDialog = new LoadingDialog(context);
        }
        dialingDialog.dismiss();
        if (dialingDialog != null) {
            dialingDialog.setMessage("拨打中");
            dialingDialog.show();
        }
    }

    // 关闭正在拨打弹窗
    public void dismissDialingDialog() {
        if (dialingDialog != null) {
            dialingDialog.dismiss();
            // Nulling the field makes the next showDialingDialog build a new dialog on the context
            // it is given.
            dialingDialog = null;
        }
    }

    // ================ 供回调类调用 ================

    public static void accessReportDialSuccess(TRTCCallHelper helper, int dialSource, int isStealth) {
        // Each access method forwards its arguments unchanged to the same-named instance method on
        // helper.
        helper.reportDialSuccess(dialSource, isStealth);
    }

    public static void accessRequestDialParams(TRTCCallHelper helper, FragmentActivity context, String toUserId, int type,
            long knapSackId, int dialSource, int isStealth) {
        helper.requestDialParams(context, toUserId, type, knapSackId, dialSource, isStealth);
    }

    public static void accessReportDialFailure(TRTCCallHelper helper, int dialSource, int isStealth, String error) {
        helper.reportDialFailure(dialSource, isStealth, error);
    }

    public static void accessOpenCallActivity(TRTCCallHelper helper, FragmentActivity context, String userId, int roomId,
            String privateMapKey, int type, int newFace) {
        helper.openCallActivity(context, userId, roomId, privateMapKey, type, newFace);
    }

    public static void accessDialWithoutCheck(TRTCCallHelper helper, FragmentActivity context, String toUserId, int type,
            long knapSackId, int dialSource) {
        helper.dialWithoutCheck(context, toUserId, type, knapSackId, dialSource);
    }

    public static void accessRequestCallBefore(TRTCCallHelper helper, FragmentActivity context, String toUserId, int type,
            long knapsackId) {
        helper.requestCallBefore(context, toUserId, type, knapsackId);
    }

    /**
     * 拨打电话
     *
     * @param context    Activity
     * @param toId       聊天id
     * @param type       通话类型 0:语音通话  1：视频通话
     * @param isBefore   是否检查前通话信息
     * @param dialSource 拨打来源
     */
    public void dialWithFlag(FragmentActivity context, String toId, int type, boolean isBefore, int dialSource) {
        // This always dials as non-stealth (0). The knapsack is fixed at -1 inside
        // dialWithCallbackFlag.
        dialWithCallbackFlag(context, toId, type, isBefore, dialSource, 0);
    }

    /** The one-to-one chat with the user, for messages recorded about a call to them. */
    public ChatInfo getChatInfo(String userId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userId);
        chatInfo.setChatName(userId);
        return chatInfo;
    }

    public void setCallListener(DialogCallbacks.CallListener callBack) {
        // Only one listener is held; a new one replaces the old, and null stops the notifications.
        this.callListener = callBack;
    }


}
