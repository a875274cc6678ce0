/*
 * Base for the app's screens: an abstract activity that builds its view binding, forwards
 * lifecycle calls to an optional presenter, and implements the MvpView feedback calls with toasts,
 * snackbars, a loading dialog and the keyboard. Every instance registers the single static IM
 * listener in onCreate. That listener sorts incoming IM messages by sender ID and turns system
 * traffic into EventBus events, popups and stored values. Static helpers show task, tip and other
 * popups on whichever activity is on top at the time they run. onResume also launches any pending
 * incoming call held in CallConfig, then clears it.
 */
package com.zy.gamapp.base;

import eventbus.EventBusHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import account.AccountKickHelper;

import config.AppConfigHelper;

import app.dialog.LoadingDialog;

import storage.KeyValueStore;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.AffinityRelationRecord;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FuTuBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage;
import com.tencent.qcloud.tim.uikit.modules.message.ServicePushMessage;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventDataBean;
import com.tencent.qcloud.tim.uikit.modules.message.SystemEventMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.BaseProfileDialog;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.FateMatchVideoEndDialog;
import com.zy.gamapp.dialogs.FuTuDialog;
import com.zy.gamapp.dialogs.RealNameUserDialog;
import com.zy.gamapp.helper.CallStatusHolder;
import com.zy.gamapp.helper.ConversationHelper;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.DialogNotifyHelper;
import com.zy.gamapp.helper.MessageNotifyHelper;
import com.zy.gamapp.helper.NotifyBarrageHelper;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.CreateGamePlayerDTO;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.redpackage.SendGroupRedPackageActivity;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.chat.GroupChatActivity;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.live.dialog.LiveTaskPickDialog;
import com.zy.gamapp.ui.login.splash.SplashActivity;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.web.GameWebActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.AppLogger;
import app.util.ThreadUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the binding type T, which onCreate can inflate by reflection, and an optional
 * presenter type K. They must implement initViews and getLayoutId.
 */
public abstract class BaseActivity <T extends ViewBinding,K extends BasePresenter>  extends AppCompatActivity implements MvpView {
    /**
     * Filled in onCreate by reflection, createDataBinding or createViewBinding. It stays null when
     * the layout is set by resource ID or no binding could be made.
     */
    public T binding;
    /**
     * Nothing in this class assigns it. Each lifecycle forwarder checks isPresenterNull first, so
     * a screen without a presenter just skips those calls.
     */
    public K presenter;
    /**
     * Holds only the latest dialog from showLoading. hideLoading and onDestroy dismiss that one.
     */
    public LoadingDialog loadingDialog;
    /**
     * Bound to the main looper in onCreate. onDestroy removes only the callbacks and messages
     * posted with this activity as the token.
     */
    public Handler handler;
    /**
     * Set to this at the end of onCreate. The link in the account-cancelled popup reads it when
     * clicked.
     */
    public Context context;
    public RealNameUserDialog realNameDialog;
    public BaseProfileDialog profileDialog;
    public AnnouncementDialog announcementDialog;


    /**
     * One static listener shared by all screens. Its state, lastMessageId, lives as long as the
     * process, and every onCreate passes this same object to TUIKit.addIMEventListener.
     */
    public static final IMEventListener imListener = new IMEventListener() {

        // Only the ID of the last handled message is kept. A repeat is dropped only when it comes
        // right after the first delivery; a repeat with other messages in between is handled
        // again.
        public String lastMessageId = "";

        /**
         * 被踢下线
         */
        @Override
        public void onForceOffline() {
            // Call state is reset before either path, so neither the splash route nor the popup
            // runs with a call still marked as active.
            CallStatusHolder.getInstance().reset();
            // If no activity is on top, there is nothing to show a popup on. The user info is
            // cleared and the splash screen is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (ActivityUtils.getTopActivity() == null) {
                ToastUtil.toastLongMessage("您的登录状态已失效,请重新登录");
                UserInfo.getInstance().resetUserInfo();
                Intent intent = new Intent(App.getContext(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
                return;
            }
            // The user ID is captured before resetUserInfo runs. The confirm handler uses it to
            // open the departing user's SharedPreferences file after the shared user info has been
            // cleared.
            final String departingUserId = UserInfo.getInstance().getUserId();
            AccountKickHelper.handleForceOffline(ActivityUtils.getTopActivity());
            UserInfo.getInstance().resetUserInfo();
            BaseXpopup baseXpopup = new BaseXpopup(ActivityUtils.getTopActivity());
            baseXpopup.setConfirmText("确定");
            baseXpopup.setContent("您的登录状态已失效<br>请重新登录");
            baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    UserInfo.getInstance().resetUserInfo();
                    // The three greeting defaults in that user's own preference file are set to
                    // -2.
                    SPUtils.getInstance(departingUserId).put("sp_is_greet_default_word", -2);
                    SPUtils.getInstance(departingUserId).put("sp_is_greet_default_voice", -2);
                    SPUtils.getInstance(departingUserId).put("sp_is_greet_default_photo", -2);
                    // Turning notifications off makes the "-3" and "-8" branches of onNewMessage
                    // ignore new messages until something sets the flag back.
                    MessageNotifyHelper.notifyEnabled = false;
                    CallStatusHolder.getInstance().reset();
                    UserInfo.getInstance().resetUserInfo();
                    ConversationHelper.getInstance().reset();
                    // The IM UI kit and SDK are shut down, then the four shared thread pools and
                    // the timer are cleared, so no queued work runs against a logged-out session
                    // before the splash screen opens.
                    TUIKitImpl.unInit();
                    BaseManager.getInstance().unInitSDK(true);
                    ThreadUtils.cancel(ThreadUtils.getIoPool());
                    ThreadUtils.cancel(ThreadUtils.getCpuPool());
                    ThreadUtils.cancel(ThreadUtils.getCachedPool());
                    ThreadUtils.cancel(ThreadUtils.getSinglePool());
                    TimerDispatchHelper.getInstance().clearTimer();
                    Intent intent = new Intent(ActivityUtils.getTopActivity(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.getTopActivity().startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            });
            // The popup cannot be dismissed by touching outside it or pressing back. Confirm is
            // the only way forward and runs the full teardown above.
            new XPopup.Builder(ActivityUtils.getTopActivity())
                    .navigationBarColor(Color.BLACK)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(baseXpopup)
                    .show();
        }

        /**
         * 收到新消息
         *
         * @param msg 消息
         */
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            super.onNewMessage(msg);
            // Handling for a duplicate message stops here, before the notification helper and
            // before the refresh event posted at the end.
            if (this.lastMessageId.equals(msg.getMsgID())) {
                return;
            }
            this.lastMessageId = msg.getMsgID();
            // The notification helper sees every non-duplicate message, before the sender-specific
            // routing below.
            MessageNotifyHelper.getInstance().showMessageNotify(ActivityUtils.getTopActivity(), msg);
            // System senders are told apart by fixed string IDs. A message from any other sender
            // skips this whole chain and reaches only the refresh check at the end.
            if (msg.getSender().equals("-1")) {
                //0.判断系统通知的点对点消息
                if (msg.getTextElem() != null) {
                    String content = msg.getTextElem().getText();
                    //用户警告 家族警告 提示
                    if (!TextUtils.isEmpty(msg.getTextElem().getText())) {
                        // Text starting with either warning prefix is posted as a sticky event
                        // (code 30), so a subscriber that registers later still receives the last
                        // one.
                        if (content.startsWith("用户警告") || content.startsWith("家族警告")) {
                            EventBusHelper.getInstance().postSticky(new MessageEvent(30, msg.getTextElem().getText()));
                        }

                    }

                    if (!TextUtils.isEmpty(msg.getTextElem().getText())) {
                        if (content.contains("真人认证")) {
                            //真人认证消息
                            EventBusHelper.getInstance().post(new MessageEvent(19, msg.getTextElem().getText()));
                        }
                    }

                }
                //1.判断系统通知自定义消息
                if (msg.getCustomElem() != null) {
                    // The custom element's bytes are decoded with the platform default charset.
                    // Gson returns null for empty input, and the return below then also skips the
                    // final refresh post.
                    String customData = new String(msg.getCustomElem().getData());//自定义消息
                    TipCustomMessage tipCustomMessage = new Gson().fromJson(customData, TipCustomMessage.class);
                    if (tipCustomMessage == null) return;
                    if (!TextUtils.isEmpty(customData)) {
                        // A gifted-membership notice is recognised by one of three fixed phrases
                        // in the raw JSON. Event 67 then carries the parsed content field, not the
                        // raw data.
                        if (customData.contains("已赠送您月会员")
                                || customData.contains("已赠送您季会员")
                                || customData.contains("已赠送您年会员")) {
                            //会员到账了
                            EventBusHelper.getInstance().post(new MessageEvent(67, tipCustomMessage.getContent()));
                        }
                    }
                    // Custom type 14 is passed to DialogNotifyHelper's queue rather than shown at
                    // once.
                    if (tipCustomMessage.getCustomType() == 14) {
                        DialogNotifyHelper.getInstance().enqueueDialog(ActivityUtils.getTopActivity(), msg, tipCustomMessage);
                    }

                }

            } else if (msg.getSender().equals("-3")) {
                //----- 打招呼消息处理
                if (MessageNotifyHelper.notifyEnabled) {
                    // This branch runs only while notifications are enabled. The payload is
                    // treated as a match request only if it looks like a JSON object and contains
                    // both the "fateType" and "userId" keys.
                    String customData = new String(msg.getCustomElem().getData());//自定义消息
                    if (!StringUtils.isEmpty(customData) && customData.startsWith("{") && customData.endsWith("}")
                            && customData.contains("fateType") && customData.contains("userId")) {
                        CloudCustomDataBean cloudCustomDataBean = null;
                        // When the message has no cloud custom data, cloudCustomDataBean stays
                        // null, and the push counts as not yet shown.
                        if (!StringUtils.isEmpty(msg.getCloudCustomData())) {
                            //获取自定义数据
                            cloudCustomDataBean = GsonUtils.fromJson(msg.getCloudCustomData(), CloudCustomDataBean.class);
                        }

                        ServicePushMessage pushMessage = GsonUtils.fromJson(customData, ServicePushMessage.class);
                        //云端数据是否已经显示过
                        if (pushMessage != null && (cloudCustomDataBean == null || !cloudCustomDataBean.isState())) {
                            LogUtils.e("发送匹配请求" + pushMessage.getText());

                            CloudCustomDataBean customDataBean = new CloudCustomDataBean();
                            customDataBean.setState(true);
                            msg.setCloudCustomData(GsonUtils.toJson(customDataBean));//更新云端数据
                            //本地无会话--直接修改
                            C2CChatManagerKit.getInstance().modifyNoUserMessage(msg);
                            EventBusHelper.getInstance().post(new MessageEvent(33, pushMessage.getText()));
                        }
                    }

                }
            } else if (msg.getSender().equals("-4")) {//-4
                // Only a text starting with the insufficient-balance phrase counts. Event 48 is
                // posted only while a video or audio call screen is somewhere in the activity
                // stack, not only when it is on top.
                if (!TextUtils.isEmpty(msg.getTextElem().getText()) && msg.getTextElem().getText().startsWith("账户余额不足")) {
                    if (ActivityUtils.isActivityExistsInStack(TCVideoCallActivity.class)
                            || ActivityUtils.isActivityExistsInStack(TCAudioCallActivity.class)) {
                        //音视频在通话中才发送
                        LogUtils.e("发送余额不足提示");
                        EventBusHelper.getInstance().post(new MessageEvent(48));
                    }
                }


            } else if (msg.getSender().equals("-6")) {//-6
                if (msg.getCustomElem() != null) {
                    String customData = new String(msg.getCustomElem().getData());
                    // The whole parsed message is forwarded in event 79 with no check on its type.
                    TipCustomMessage tipCustomMessage = new Gson().fromJson(customData, TipCustomMessage.class);
                    if (tipCustomMessage == null) return;

                    EventBusHelper.getInstance().post(new MessageEvent(79, tipCustomMessage));
                }
            } else if (msg.getSender().equals("-8")) {//-8

                if (msg.getCustomElem() != null) {
                    String customData = new String(msg.getCustomElem().getData());
                    TipCustomMessage tipCustomMessage = new Gson().fromJson(customData, TipCustomMessage.class);
                    if (tipCustomMessage == null) return;

                    if (tipCustomMessage.getCustomType() == 15) {
                        //任务领取弹窗
                        boolean isUse = TextUtils.isEmpty(msg.getLocalCustomData());
                        if (isUse && MessageNotifyHelper.notifyEnabled) {
                            LogUtils.e("tipCustomMessage.getExpand():" + tipCustomMessage.getExpand());
                            TaskResponse.OpadTasks opadTasks = GsonUtils.fromJson(tipCustomMessage.getExpand(), TaskResponse.OpadTasks.class);
                            showTaskRewardDialog(opadTasks.getTaskName(), opadTasks.getRewardName(), opadTasks.getRewardName(), opadTasks.getTaskId());
                            msg.setLocalCustomData(customData);
                        }
                    } else if (tipCustomMessage.getCustomType() == 27) {
                        // Type 27 is posted sticky with no payload (event 102).
                        EventBusHelper.getInstance().postSticky(new MessageEvent(102));
                    }

                }
            } else if (msg.getSender().equals("-10")) {
                //系统事件消息-10,
                if (msg.getCustomElem() != null) {
                    String customData = new String(msg.getCustomElem().getData());

                    SystemEventMessage systemEventMessage = GsonUtils.fromJson(customData, SystemEventMessage.class);
                    // The isUsed flag is read from the message's cloud custom data and defaults to
                    // false when the key or data is missing.
                    boolean isUsed = JsonUtils.getBoolean(msg.getCloudCustomData(), "isUsed", false);
                    SystemEventDataBean eventDataBean = null;
                    try {
                        eventDataBean = GsonUtils.fromJson(systemEventMessage.getEventData(), SystemEventDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed or null parse of eventData ends handling for every event type
                    // below. It also skips the final refresh post.
                    if (eventDataBean == null) return;

                    if (systemEventMessage.getEventType() == 2) {
                        //获取云端数据 确认是否已经使用
                        if (isUsed) return;
                        systemEventMessage.setUsed(true);
                        updateSystemEventMessage(msg, systemEventMessage);//更新云端消息
                        showTipMessage(eventDataBean.getContent());
                    } else if (systemEventMessage.getEventType() == 1) {
                        EventBusHelper.getInstance().post(new MessageEvent(120, eventDataBean.getEventId()));
                    } else if (systemEventMessage.getEventType() == 3) {
                        EventBusHelper.getInstance().post(new MessageEvent(122));
                    } else if (systemEventMessage.getEventType() == 8) {
                        EventBusHelper.getInstance().post(new MessageEvent(145));
                    } else if (systemEventMessage.getEventType() == 9) {
                        //获取云端数据 确认是否已经使用
                        if (isUsed) return;
                        systemEventMessage.setUsed(true);
                        updateSystemEventMessage(msg, systemEventMessage);//更新云端消息
                        String eventData = systemEventMessage.getEventData();
                        // The raw event data is stored under a key that ends in the current user's
                        // ID, so each account on the device keeps its own value.
                        KeyValueStore.getSharedInstance().putString("sp_chat_limit_recharge_" + UserInfo.getInstance().getUserId(),
                                eventData);
                    } else if (systemEventMessage.getEventType() == 10) {
                        EventBusHelper.getInstance().post(new MessageEvent(152));
                    } else if (systemEventMessage.getEventType() == 11) {
                        AffinityRelationRecord affinityRelationRecord = GsonUtils.fromJson(systemEventMessage.getEventData(), AffinityRelationRecord.class);
                        EventBusHelper.getInstance().post(new MessageEvent(156, affinityRelationRecord));
                    } else if (systemEventMessage.getEventType() == 14) {// >游戏邀请

                        // A game invite opens the game page only if a single or group chat screen
                        // is anywhere in the activity list. Otherwise it is dropped.
                        boolean isExist = false;
                        for (Activity activity : ActivityUtils.getActivityList()) {
                            if (activity.getClass() == com.zy.gamapp.ui.chat.chat.ChatActivity.class
                                    || activity.getClass() == GroupChatActivity.class) {
                                isExist = true;
                                break;
                            }
                        }
                        CreateGamePlayerDTO data = GsonUtils.fromJson(systemEventMessage.getEventData(), CreateGamePlayerDTO.class);
                        if (isExist && data != null && ActivityUtils.getTopActivity() != null) {
                            GameWebActivity.Companion.start(ActivityUtils.getTopActivity(), data.getToAccount(), data.getGameurl(), data.getGameId(), data.getSameGender());
                        }

                    } else if (systemEventMessage.getEventType() == 12) {
                        try {
                            // Event data without a fromUserId field is ignored. Malformed JSON is
                            // swallowed, and handling then continues to the refresh check below.
                            JSONObject jsonObject = new JSONObject(systemEventMessage.getEventData());
                            if (jsonObject.has("fromUserId")) {
                                String fromUserId = jsonObject.getString("fromUserId");
                                // Saved in the current user's preference file under a key built
                                // from the sender's ID. A new event from the same sender replaces
                                // the earlier entry.
                                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_up_love_diary_" + fromUserId, systemEventMessage.getEventData());
                                EventBusHelper.getInstance().post(new MessageEvent(157, jsonObject.toString()));
                            }

                        } catch (JSONException e) {
                        }
                    } else if (systemEventMessage.getEventType() == 13) {
                        EventBusHelper.getInstance().post(new MessageEvent(158, systemEventMessage.getEventData()));
                    }
                }

            } else if (msg.getSender().equals("fullSiteMsg")) {
                //全站的用户推送
                if (msg.getCustomElem() != null) {
                    String customData = new String(msg.getCustomElem().getData());
                    // An empty payload ends handling, and so does a parse failure in the catch
                    // below. Both skip the final refresh post.
                    if (TextUtils.isEmpty(customData)) return;
                    try {
                        LogUtils.e("NotifyBarrageMessage:" + customData);
                        NotifyBarrageMessage notifyBarrageMessage = GsonUtils.fromJson(customData, NotifyBarrageMessage.class);
                        // Family-gift and recruit keys are handled by their own paths and return
                        // early. Any other key goes to the barrage helper and then reaches the log
                        // line and the refresh check.
                        if ("family_gift".equals(notifyBarrageMessage.getKey())) {
                            //全站家族礼物通知
                            EventBusHelper.getInstance().post(new MessageEvent(143, notifyBarrageMessage));
                            return;
                        } else if ("recruit_create".equals(notifyBarrageMessage.getKey()) || "recruit_accept".equals(notifyBarrageMessage.getKey())) {
                            //--------------------->找家族和招人 接收邀请消息
                            ChatManagerKit.postFamilyRecruitMsg(notifyBarrageMessage);
                            return;
                        } else {
                            //其他弹幕通知
                            NotifyBarrageHelper.Companion.getInstance().showMessage(notifyBarrageMessage);
                        }

                    } catch (Exception e) {
                        LogUtils.e("NotifyBarrageMessage解析异常");
                        return;
                    }

                    LogUtils.e("通知~" + customData);

                }


            }
            //判断是否过滤消息刷新
            if (false == ChatConfigProvider.isNotNeedRefreshMessage(msg.getSender())) {
                EventBusHelper.getInstance().post(new MessageEvent(2));
                return;
            }


        }

        /**
         * 收到会话刷新
         *
         * @param conversationList 消息
         */
        @Override
        public void onRefreshConversation(List<V2TIMConversation> conversationList) {
            super.onRefreshConversation(conversationList);

        }

        /**
         * 签名过期
         */
        @Override
        public void onUserSigExpired() {
            // CallConfig.isLoginOut lets only the first expiry callback run the logout. Later
            // callbacks do nothing until something else clears the flag.
            CallStatusHolder.getInstance().reset();
            //票据过期，需要重新登录
            if (!CallConfig.isLoginOut) {
                CallConfig.isLoginOut = true;
                ToastUtil.toastShortMessage("账号已过期，请重新登录");
                // The SDK is shut down and the splash screen opened before TUIKit is started again
                // with the configured app ID. CallConfig.reSet runs last.
                TUIKitImpl.unInit();
                BaseManager.getInstance().unInitSDK(true);
                logoutToSplash(App.getContext());

                TUIKit.init(App.getContext(), AppConfigHelper.getSdkAppId(), TUIKitConfigs.getConfigs());
                CallConfig.reSet();
            }
        }
    };


    /**
     * Shows the FuTu list popup on the top activity. Closing the popup deletes the IM message that
     * carried it.
     */
    public static void showFuTuDialog(List<FuTuBean> list, String toUserName, V2TIMMessage message) {
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }

        // The popup is not shown when the top screen's simple class name contains either of these
        // two names.
        String activityName = ActivityUtils.getTopActivity().getClass().getSimpleName();
        if (activityName.contains("TaskDayActivity") || activityName.contains("H5PayActivity")) return;
        Activity activity = ActivityUtils.getTopActivity();
        // 如果 activity 为 null，尝试从 ActivityUtils 中获取第一个 activity
        if (activity == null && ActivityUtils.getActivityList() != null && !ActivityUtils.getActivityList().isEmpty()) {
            activity = ActivityUtils.getActivityList().get(0);
        }
        if (activity == null) return;
        FuTuDialog fuTuDialog = new FuTuDialog(activity);
        fuTuDialog.setList(list);
        fuTuDialog.setTitle(toUserName);
        // Once the popup has closed, the message is removed by C2CChatManagerKit, so it is not
        // left in the chat.
        fuTuDialog.dismissWith(() -> {
            //------删除消息
            BaseActivity.deleteMessage2(message);
        });

        new XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(false)
                .asCustom(fuTuDialog)
                .show();
    }

    public static void showTipMessage(String message) {
        showTipMessageDelayed(message);
    }

    /**
     * The top activity is looked up only when the delayed task fires. With a 1-second delay on the
     * group red-packet screen, the tip appears on whatever is on top one second later.
     */
    public static void showTipMessageDelayed(String message) {
        int second = 0;
        if (ActivityUtils.getTopActivity() instanceof SendGroupRedPackageActivity) {
            second = 1;
        }
        // The background step does no work. The task is only used to run onSuccess after the
        // delay.
        ThreadUtils.executeWithDelay(new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                DialogHelper.getInstance().showTipMessageDialog(ActivityUtils.getTopActivity(), message);
            }
        }, second, TimeUnit.SECONDS);
    }

    public static void updateSystemEventMessage(V2TIMMessage message, SystemEventMessage customMessage) {
        updateCloudCustomData(message, customMessage);
    }

    /**
     * The whole message's cloud custom data is replaced by the serialized SystemEventMessage, and
     * the change is sent through modifyMessage. The result is only logged, and exceptions are
     * swallowed, so callers cannot tell whether the write worked.
     */
    public static void updateCloudCustomData(V2TIMMessage message, SystemEventMessage customMessage) {
        try {
            message.setCloudCustomData(GsonUtils.toJson(customMessage));
            V2TIMManager.getMessageManager().modifyMessage(message, new V2TIMCompleteCallback<V2TIMMessage>() {
                @Override
                public void onComplete(int code, String desc, V2TIMMessage v2TIMMessage) {
                    LogUtils.e("BaseActivity", String.format("code=%s,desc=%s,msgID=%s", code, desc, v2TIMMessage.getMsgID()));
                    String customData = new String(v2TIMMessage.getCustomElem().getData());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Passes confId -1, so the request map holds only taskId, together with the fixed request code
     * 186 and interface type 1.
     */
    public static void showTaskRewardDialog(String titleHeader, String redContent, String redDiamond, String taskId) {
        showFateMatchVideoEndDialog(titleHeader, redContent, redDiamond, taskId, -1, 186, 1);
    }

    public static void showFateMatchVideoEndDialog(String titleHeader, String redContent, String redDiamond, String taskId, int confId, int requestCode, int type) {
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }


        Activity activity = ActivityUtils.getTopActivity();
        // 如果 activity 为 null，尝试从 ActivityUtils 中获取第一个 activity
        if (activity == null && ActivityUtils.getActivityList() != null && !ActivityUtils.getActivityList().isEmpty()) {
            activity = ActivityUtils.getActivityList().get(0);
        }
        // The dialog is shown only on an AppCompatActivity. Otherwise the call does nothing.
        if (activity == null || !(activity instanceof AppCompatActivity)) return;


        String activityName = activity.getClass().getSimpleName();
        //ToygerActivity 刷脸中弹窗不显示
        if (activityName.contains("TaskDayActivity") || activityName.contains("H5PayActivity") ||
                activityName.contains("ToygerActivity")
        ) return;
        FateMatchVideoEndDialog dialog = new FateMatchVideoEndDialog(activity);
        dialog.setRedContent(redContent);
        dialog.setRedTitle(titleHeader);
        dialog.setRedDiamond(redDiamond);
        dialog.setRequestCode(requestCode);
        dialog.setInterfaceType(type);
        // The dialog gets the request key and a map of parameters. confId is added only when it is
        // not the -1 value meaning "absent".
        dialog.setRequestKey("userTaskObtainRewardVo");
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("taskId", taskId);
        if (confId != -1) {
            arrayMap.put("confId", confId);
        }
        dialog.setArrayMap(arrayMap);
        // Like the force-offline popup, this one ignores outside touches and the back key.
        new XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    public static void showLiveTaskPickDialog(String taskName, String rewardName, String taskId, int confId, String headImg) {
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }

        Activity activity = ActivityUtils.getTopActivity();
        // 如果 activity 为 null，尝试从 ActivityUtils 中获取第一个 activity
        if (activity == null && ActivityUtils.getActivityList() != null && !ActivityUtils.getActivityList().isEmpty()) {
            activity = ActivityUtils.getActivityList().get(0);
        }
        if (activity == null) return;

        String activityName = activity.getClass().getSimpleName();

        // The popup appears only while the top screen's class name contains
        // ShowLiveAudienceActivity. Any other screen returns here.
        if (!activityName.contains("ShowLiveAudienceActivity")) {
            //只在视频直播间中显示弹窗
            return;
        }

        if (activityName.contains("TaskDayActivity") || activityName.contains("H5PayActivity")) return;
        LiveTaskPickDialog dialog = new LiveTaskPickDialog(activity);
        dialog.setSummary(taskName);
        dialog.setTaskId(taskId);
        dialog.setConfId(confId);
        dialog.setRewardText(rewardName);
        dialog.setIconUrl(headImg);
        dialog.setTitle("任务奖励");

        new XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }


    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.toastShortMessage(message);
    }

    @Override
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }


    @Override
    public void onError(@StringRes int resId) {
        onError(getString(resId));
    }

    @Override
    public void onError(String message) {
        // Empty or null messages are dropped silently. Anything else is shown as a snackbar, not a
        // toast.
        if (!TextUtils.isEmpty(message)) {
            showSnackbar(message);
        }
    }

    /**
     * Snackbar 提示
     */
    public final void showSnackbar(String message) {
        // The snackbar is anchored to the window's content root, so it works whatever layout the
        // subclass uses.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * 账号已注销提示
     */
    public void showAccountCancelledDialog() {

        // If no activity is on top, the first activity in the list is used. With no activities at
        // all, nothing is shown.
        Activity activity = ActivityUtils.getTopActivity();
        // 如果 activity 为 null，尝试从 ActivityUtils 中获取第一个 activity
        if (activity == null && ActivityUtils.getActivityList() != null && !ActivityUtils.getActivityList().isEmpty()) {
            activity = ActivityUtils.getActivityList().get(0);
        }
        if (null == activity) {
            return;
        }


        BaseXpopup baseXpopup = new BaseXpopup(activity);
        //自定义 showGravity
        baseXpopup.setContentGravity(Gravity.LEFT);
        baseXpopup.setMaxWith(0.78f);//比例
        baseXpopup.setTitle("账号已注销");
        String text = "您的账号已注销，无法再次登录，如有其他问题可咨询客服";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The clickable span covers offsets 22 to 26, the last four characters of the 26-character
        // text. Changing the wording means recomputing both offsets or the link will land on the
        // wrong characters.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#475DFF"));
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The customer-service URL is the configured prefix followed by the current user
                // ID.
                String url = WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId();
                WebActivity.start(context, url, "客服");
            }
        }, 22, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseXpopup.setCharSequence(builder);
        new XPopup.Builder(activity)
                .navigationBarColor(Color.BLACK)
                .asCustom(baseXpopup)
                .show();

    }


    /**
     * 清除dialog
     */

    public void clearDialogs() {
        // Only the references are dropped; neither dialog is dismissed here. This lets the
        // activity and its dialogs be garbage-collected after onDestroy.
        if (null != profileDialog) {
            profileDialog = null;
        }
        if (null != realNameDialog) {
            realNameDialog = null;
        }
    }


    /**
     * 统一公告弹窗
     *
     * @param announcement
     * @param pagePosition
     */
    public AnnouncementDialog showAnnouncementDialog(List<AnnouncementResponse.Announcement> announcement, String pagePosition) {
        // Returns null without showing anything when called again within 400 ms. Callers must
        // handle a null result.
        if (DoubleClickUtils.isFastDoubleClick(400)) {
            return null;
        }
        announcementDialog = new AnnouncementDialog(this);
        announcementDialog.setList(announcement);
        // The activity is given to the dialog as its lifecycle owner.
        announcementDialog.setLifecycleOwner(this);
        announcementDialog.setPagePosition(pagePosition);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .isRequestFocus(false)
                .asCustom(announcementDialog)
                .show();
        return announcementDialog;
    }

    public AnnouncementDialog getAnnouncementDialog() {
        return announcementDialog;
    }

    /**
     * 实名弹窗
     */
    public void showRealNameDialog() {

        if (DoubleClickUtils.isFastDoubleClick(400)) {
            return;
        }
        realNameDialog = new RealNameUserDialog(this);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(realNameDialog)
                .show();

    }

    /**
     * Every ID found in this activity's views gets a ViewClickListener that calls onClick(View).
     * IDs that match no view are skipped, and a null or empty array does nothing.
     */
    public void setClickListeners(int[] resIds) {
        if (resIds == null) return;
        if (resIds.length == 0) return;

        int i = 0;
        while (i < resIds.length) {
            View view = findViewById(resIds[i]);
            if (view != null)
                view.setOnClickListener(new ViewClickListener(this::onClick));
            i++;
        }
    }


    /**
     * 认证弹窗
     */
    public void showCertificationDialog() {
        if (DoubleClickUtils.isFastDoubleClick(400)) {
            return;
        }
        // Replaces any earlier profileDialog reference without dismissing it. The same 400 ms
        // repeat guard as the other popups applies.
        profileDialog = new BaseProfileDialog(this);
        profileDialog.setTitle("我要认证");
        profileDialog.setMargins(0, 8, 0, 14);
        profileDialog.setProfileIconRes(R.mipmap.zentetec_ic_general_certification);
        profileDialog.setTextSize(15);
        profileDialog.setTextColor(Color.parseColor("#141414"));
        SpannableStringBuilder str = ColorTextUtils.setSignalSpanClick(
                "完成认证解锁更多功能\n真实交友，成功率提升100%"
                , "#CC141414", 12, null
                , new String[]{"真实交友，成功率提升100%"});
        // This second setProfileIconRes call overrides the one above, picking the icon by the
        // user's gender.
        profileDialog.setProfileIconRes(UserInfo.getInstance().isMan() ? R.mipmap.zentetec_ic_general_certification_man : R.mipmap.zentetec_ic_general_certification);
        profileDialog.setDescription(str);
        profileDialog.setLineSpacing(0.0f, 1.5f);
        // Confirming in the dialog opens the certification screen through openCertification.
        profileDialog.setListener(this::openCertification);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(profileDialog)
                .show();

    }


    public void showContactServiceDialog(Context context, String title, String urlPrefix, String content) {
        BaseXpopup baseXpopup = new BaseXpopup(context);
        //自定义 showGravity
        baseXpopup.setContentGravity(Gravity.CENTER_HORIZONTAL);
        baseXpopup.setMaxWith(0.78f);//比例
        baseXpopup.setTitle(title);
        baseXpopup.setCharSequence(ColorTextUtils.setSignalSpanClick(content, "联系客服", "#475DFF"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The link's URL is the given prefix followed by the current user ID,
                        // opened in the web screen with the customer-service title.
                        WebActivity.start(context, urlPrefix + UserInfo.getInstance().getUserId(), "客服");
                    }
                }));
        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(baseXpopup)
                .show();
    }

    private void openCertification() {
        startActivity(CertificationActivity.getStartIntent(this));
    }

    public static void deleteMessage2(V2TIMMessage message) {
        C2CChatManagerKit.getInstance().deleteMessage(message);
    }

    /**
     * 点击方法
     *
     * @param view
     */
    public void onClick(View view) {

    }

    /**
     * 是否需要 EventBus
     * 默认不需要
     * 需要，就复写此方法返回true即可
     *
     * @return
     */
    public boolean needEventBus() {
        // When a subclass returns true, onCreate registers it with EventBus and onDestroy
        // unregisters it. The result must not change between the two calls.
        return false;
    }


    public abstract void initViews();


    /**
     * Hook called in onCreate after the content view and binding are set, and before the IM
     * listener and immersion bar are set up.
     */
    public void onBindingReady() {

    }

    /**
     * 获取 ViewDataBinding
     *
     * @return
     */
    public ViewDataBinding createDataBinding() {
        // Used only when getLayoutId returns 0. A non-null result becomes the content view and is
        // cast to T without a check.
        return null;
    }

    /**
     * 获取 ViewBinding
     *
     * @return
     */
    public ViewBinding createViewBinding() {
        // Second fallback when getLayoutId is 0 and createDataBinding returns null. It is also
        // cast to T without a check.
        return null;
    }


    public T getBinding() {
        return binding;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public abstract int getLayoutId();

    /**
     * 判断 Presenter 是否为空
     *
     * @return
     */
    public boolean isPresenterNull() {
        return this.presenter == null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews runs before super.onCreate and before any binding or content view exists. Code
        // in it must not touch binding or findViewById.
        initViews();

        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // A non-zero layout ID first tries to inflate T by reflection. If that fails, it falls
        // back to the plain resource layout, and binding stays null.
        if (getLayoutId() != 0) {
            //只支持 ViewBinding
            binding = reflexViewBinding(this.getClass(), getLayoutInflater());
            if (null != binding) {
                setContentView(binding.getRoot());
            } else {
                setContentView(getLayoutId());
            }
        } else {
            ViewDataBinding dataBinding = createDataBinding();
            if (dataBinding != null) {
                setContentView(dataBinding.getRoot());
                binding = (T) dataBinding;
            } else {
                //如果 dataBinding 为空
                //再次获取 ViewBinding
                ViewBinding viewBinding = createViewBinding();
                if (viewBinding != null) {
                    setContentView(viewBinding.getRoot());
                    binding = (T) viewBinding;
                } else {
                    // Last resort: reflection again. Any failure leaves the activity without a
                    // content view and binding null.
                    try {
                        binding = reflexViewBinding(this.getClass(), getLayoutInflater());
                        if (null != binding) {
                            setContentView(binding.getRoot());
                        }
                    } catch (Throwable throwable) {
                        //ignore
                    }
                }
            }
        }

        onBindingReady();

        // The same static listener is passed in on every activity creation. No matching remove
        // call is made in onDestroy.
        TUIKit.addIMEventListener(imListener);
        initImmersionBar();

        context = this;

        if (needEventBus()) {
            //绑定 EventBus
            EventBusHelper.getInstance().register(this);
        }
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        // Sets a white status bar with dark icons, fits system windows, and lets the layout adjust
        // for the keyboard. Subclasses override this for other styles.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Walks up the class chain looking for the first type argument that is a ViewBinding class,
     * then calls its static inflate(LayoutInflater). For a screen declared as
     * BaseActivity<FooBinding, P>, the argument FooBinding is found and
     * FooBinding.inflate(inflater) is returned.
     */
    public <V extends ViewBinding> V reflexViewBinding(Class<?> cls, LayoutInflater layoutInflater) {
        try {
            // 获取泛型参数
            Type genericSuperClass = cls.getGenericSuperclass();
            if (genericSuperClass instanceof ParameterizedType) {
                Type[] actualTypeArguments = ((ParameterizedType) Objects.requireNonNull(genericSuperClass)).getActualTypeArguments();
                for (Type t : actualTypeArguments) {
                    Class<?> clazz;
                    try {
                        // Type arguments that are not concrete classes, such as a type variable
                        // left open by an intermediate generic class, throw ClassCastException
                        // here and are skipped.
                        clazz = (Class<?>) t;
                    } catch (Exception e) {
                        continue;
                    }
                    if (ViewBinding.class.isAssignableFrom(clazz)) {
                        return (V) clazz
                                .getMethod("inflate", LayoutInflater.class)
                                .invoke(null, layoutInflater);
                    }
                }
            }

            // With no match at this level, the search moves to the superclass. Past Object the
            // class is null, the call throws, and the catch returns null.
            Class<?> superClass = cls.getSuperclass();
            return (V) reflexViewBinding(superClass, layoutInflater);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending handler work is removed first, the dialog references dropped and the loading
        // dialog closed, all before the platform's onDestroy runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
        }

        clearDialogs();
        hideLoading();
        super.onDestroy();
        // Network requests tagged with this activity are cancelled after super.onDestroy.
        NetUtils.cancel(this);
        if (needEventBus()) {
            //解绑 EventBus
            EventBusHelper.getInstance().unregister(this);
        }
    }


    /**
     * Clears user info and starts the splash screen in a new task. This works from a non-activity
     * context such as the application.
     */
    public static void logoutToSplash(Context context) {
        AppLogger.log("登录失效logout=================");
        UserInfo.getInstance().resetUserInfo();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isPresenterNull()) {
            presenter.onPause();
        }
        // The soft keyboard is always hidden on pause, so it does not stay open over the next
        // screen.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 关闭loading
     */
    @Override
    public void hideLoading() {
        // The dialog is dismissed but the reference is kept. showLoading replaces it on the next
        // call.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            // Does nothing when no view has focus, since the input method needs a window token
            // from a focused view.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPresenterNull()) {
            presenter.onResume();
        }
        // A call saved in CallConfig while the app was in the background is launched on the first
        // resume of any screen. The fate flag takes priority. Otherwise callType 1 opens video and
        // 0 opens audio, and other types start nothing.
        if (CallConfig.userModel != null) {
            if (CallConfig.isFate) {
                TCVideoCallActivity.startCallFromUser(this, CallConfig.userModel);
                CallConfig.isFate = false;
            } else if (CallConfig.callType == 1) {
                Log.e("后台进入========", "CALL_VIDEO");
                TCVideoCallActivity.startBeingCall(App.getContext(), CallConfig.userModel, null);

            } else if (CallConfig.callType == 0) {
                Log.e("后台进入========", "CALL_VOICE");

                TCAudioCallActivity.startBeingCall(App.getContext(), CallConfig.userModel, null);
            }

            // The pending call is cleared whatever the branch, so it launches at most once and an
            // unknown callType is dropped.
            CallConfig.userModel = null;
        }
    }

    /**
     * 显示键盘
     */
    @Override
    public void showKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            // Like hideKeyboard, this needs a focused view and does nothing otherwise.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 显示loading
     *
     * @param message
     */
    @Override
    public void showLoading(String... message) {
        // Any earlier loading dialog is closed first, so only one is shown. A message is applied
        // only when exactly one string is passed; zero or several show the default.
        hideLoading();
        loadingDialog = new LoadingDialog(this);
        if (null != message && message.length == 1) loadingDialog.setMessage(message[0]);
        loadingDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Forwards onStart to the presenter after the platform call. onStop, onPause and onResume
        // follow the same order.
        if (!isPresenterNull()) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!isPresenterNull()) {
            presenter.onStop();
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}
