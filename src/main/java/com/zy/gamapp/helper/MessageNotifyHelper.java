/*
 * Decides, for each incoming IM message, whether to play a sound or vibration, show a short top
 * banner, or open or close a call-invite popup, and shows these through XPopup. showMessageNotify
 * is the entry point: it watches the host activity's lifecycle, lets notifyThrottled run
 * playNotifyEffects, then runs a chain of filters before showing a MessageNotifyDialog and arming
 * its dismiss timer. The singleton's mutable fields (notifyAllowed, dialogQueue, notifyTimerTag,
 * currentActivity, callDialog, lastMsgId, lastInviteId) join the banner, its timer and the call
 * popup together. shouldFilterMessage has side effects: call-signalling payloads seen in a live or
 * voice room open or close the call popup. onDestroy clears this state when an observed activity
 * is destroyed.
 */
package com.zy.gamapp.helper;

import android.graphics.Color;
import family.state.FamilyCache;

import com.lxj.xpopup.interfaces.SimpleCallback;

import eventbus.EventBusHelper;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.huantansheng.easyphotos.ui.PreviewActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipMessage;
import com.tencent.qcloud.tim.uikit.utils.RecordStateUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.dialogs.CallNotifyDialog;
import com.zy.gamapp.dialogs.MessageNotifyDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity;
import com.zy.gamapp.ui.chat.conversation.SearchActivity;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.ui.dynamic.DynamicPublishActivity;
import com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity;
import com.zy.gamapp.ui.dynamic.dynamic.VideoDetailsActivity;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.home.editprofile.NewEditProfileActivity;
import com.zy.gamapp.ui.home.editprofile.VoiceSignatureActivity;
import com.zy.gamapp.ui.mine.certification.VerifiedActivity;
import com.zy.gamapp.ui.mine.setting.BeautySettingActivity;
import com.zy.gamapp.ui.mine.vip.BuyVipActivity;
import com.zy.gamapp.ui.mine.web.GameWebActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.voiceroom.TalkLiveRoomActivity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

//消息提示 通知栏

public class MessageNotifyHelper implements LifecycleObserver {

    //消息弹窗提示队列
    public LinkedList<MessageNotifyDialog> dialogQueue = new LinkedList<>();
    //弹窗列表队列最大容纳量
    public final int maxDialogCount = 3;
    //是否开启通知弹窗
    public static boolean notifyEnabled = true;
    //单例
    public static volatile MessageNotifyHelper instance;
    //通知定时器标识
    public String notifyTimerTag = "";
    //通知是否允许下一条
    public boolean notifyAllowed = true;
    /**
     * ID of the last call-signalling message handled by shouldFilterMessage; a second delivery
     * with the same ID skips both call branches and lands in the final hide-all branch, so one
     * message cannot open the invite popup twice.
     */
    public String lastMsgId = "";
    /**
     * inviteID copied from the last actionType 1 payload; a later close action (2, 4 or 5) only
     * dismisses the popup when its inviteID equals this value.
     */
    public String lastInviteId = "";

    /**
     * elapsedRealtime milliseconds of the last call that got past the one-second throttle in
     * notifyThrottled; starting at 0, the first message plays effects unless the device booted
     * less than a second ago.
     */
    public long lastVibrateTime = 0L;

    /**
     * Private so getInstance is the only way to build the helper.
     */
    private MessageNotifyHelper() {
    }

    /**
     * Double-checked locking; the field is volatile, so other threads see a fully built object.
     * onDestroy can null the field, after which the next call builds a new helper while callers
     * that kept the earlier reference go on using that object.
     */
    public static MessageNotifyHelper getInstance() {
        if (instance == null) {
            synchronized (MessageNotifyHelper.class) {
                if (instance == null) {
                    instance = new MessageNotifyHelper();
                }
            }
        }
        return instance;
    }

    //判断是否是群聊消息
    public static boolean isGroupMessage(V2TIMMessage messageInfo) {
        // Both a null and an empty group ID count as a one-to-one message.
        return !TextUtils.isEmpty(messageInfo.getGroupID());
    }

    /**
     * Used by the call popup's back handler to reach the activity last stored by showMessageNotify
     * or showCallNotifyDialog; it is read when back is pressed, not when the popup is built.
     */
    public static Activity getHostActivity(MessageNotifyHelper helper) {
        return helper.currentActivity;
    }

    /**
     * Hands out the live queue itself, so callers that change it change what showMessageNotify
     * dismisses next.
     */
    public static LinkedList getDialogQueue(MessageNotifyHelper helper) {
        return helper.dialogQueue;
    }

    public static void setNotifyAllowed(MessageNotifyHelper helper, boolean allowed) {
        helper.notifyAllowed = allowed;
    }

    //处理隐藏指定自定义消息
    public boolean shouldFilterMessage(V2TIMMessage message) {
        // Returns true to hide a message from banners and sounds. Only the live-room gate and the
        // custom-element branches decide; all other element types reach the final false and pass.
        int msgType = message.getElemType();
        String cloudCustomData = message.getCloudCustomData();
        // While in a live room, a message with cloud data is hidden when showCloseNum is empty or
        // its number is at most showNotifyMinCloseNum; && binds tighter than ||. Example:
        // showCloseNum "3.5" with a minimum of 5 is hidden, "6" passes on to the checks below. A
        // non-numeric showCloseNum throws NumberFormatException out of this method, and each
        // caller's catch then ends its work for that message.
        if (!StringUtils.isEmpty(cloudCustomData) && LiveConstants.isInLive) {
            CloudCustomDataBean customData = GsonUtils.fromJson(cloudCustomData, CloudCustomDataBean.class);
            if (customData != null && !StringUtils.isEmpty(customData.getShowCloseNum()) &&
                    Double.parseDouble(customData.getShowCloseNum()) <= customData.getShowNotifyMinCloseNum() ||
                    customData != null && StringUtils.isEmpty(customData.getShowCloseNum())) {
                return true;

            }
        }
        // Custom payloads are classified by substring tests in this fixed order and the first
        // match wins; a payload containing both "giftGifPath" and "customType" is treated as a
        // gift and shown.
        if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {

            V2TIMCustomElem customElem = message.getCustomElem();
            // A custom element with no data is hidden.
            if (customElem.getData() == null) {
                return true;
            }
            // Decodes the bytes with the platform default charset.
            String data = new String(customElem.getData());
            if (data.contains("giftGifPath")) {
                return false;//用户送礼物
            } else if (data.contains("likeMessage")) {
                return false;//点赞消息
            } else if (data.contains("dataType")) {
                // A TipMessage is shown only when its dataType is 0.
                TipMessage tipMessage1 = new Gson().fromJson(data, TipMessage.class);
                if (tipMessage1.getDataType() != 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (data.contains("momentId") && data.contains("userId")) {
                return false;
            } else if (data.startsWith("{") && data.endsWith("}") && data.contains("isFree") && data.contains("text")) {
                return true;
            } else if (data.startsWith("{") && data.endsWith("}") && data.contains("customType") && data.contains("content")) {
                // Shown for customType 2, 4, 6, 16 to 19, 21 and 43, and for 20 only when someone
                // else sent it; every other value is hidden. If Gson yields null, no branch
                // returns and the method reaches the final false, so the message is shown.
                TipCustomMessage tipCustomMessage = GsonUtils.fromJson(data, TipCustomMessage.class);
                if (tipCustomMessage != null) {
                    if (tipCustomMessage.getCustomType() == 1) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 2) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 3) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 4) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 5) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 6) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 7) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 8) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 9) {
                        return true;
                    } else if (16 <= tipCustomMessage.getCustomType() && tipCustomMessage.getCustomType() <= 19) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 20) {
                        // getSender is compared against the current user, so a type 20 message the
                        // user sent is hidden.
                        if (message.getSender().equals(UserInfo.getInstance().getUserId())) {
                            return true;
                        } else {
                            return false;
                        }
                    } else if (tipCustomMessage.getCustomType() == 21) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 43) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else if (!StringUtils.isEmpty(cloudCustomData) && data.contains("fate") && cloudCustomData.contains("msgReward")) {
                return false;
            } else if (data.startsWith("{") && data.endsWith("}") && data.contains("fate") && data.contains("text")) {
                return true;
            } else if (!LiveConstants.isLiving && (LiveConstants.isInLive || LiveConstants.isShowing)
                    && !lastMsgId.equals(message.getMsgID()) && data.startsWith("{") && data.endsWith("}") && data.contains("av_call") && data.contains("call_type")) {
                lastMsgId = message.getMsgID();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String inviteID = jsonObject.getString("inviteID");
                    MessageCustom customData = GsonUtils.fromJson(data, MessageCustom.class);
                    // While an invite popup is visible, a new action 1 is hidden without replacing
                    // it.
                    if (callDialog != null && callDialog.isShow()) {
                        if (customData.actionType == 1) {//已有通话邀请框
                            return true;
                        }
                    }
                    if (customData.actionType == 1) {//弹出通话邀请框
                        showCallNotifyDialog(message);
                        // Stored only after showCallNotifyDialog returns, so a close action for
                        // this invite can match it.
                        lastInviteId = inviteID;
                    } else if (!StringUtils.isEmpty(inviteID) && inviteID.equals(lastInviteId)) {
                        if (5 == customData.actionType || 4 == customData.actionType || 2 == customData.actionType) {//关闭通话邀请框
                            dismissCallNotifyDialog();
                        }
                    }
                } catch (Exception e) {

                }
                return true;

            } else if (Router.INSTANCE.isJoinTalkLiveRoom() && !lastMsgId.equals(message.getMsgID()) && data.startsWith("{") && data.endsWith("}") && data.contains("av_call") && data.contains("call_type")) {
                lastMsgId = message.getMsgID();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String inviteID = jsonObject.getString("inviteID");
                    MessageCustom customData = GsonUtils.fromJson(data, MessageCustom.class);
                    if (callDialog != null && callDialog.isShow()) {
                        if (customData.actionType == 1) {//已有通话邀请框
                            return true;
                        }
                    }
                    if (customData.actionType == 1) {//弹出通话邀请框
                        showCallNotifyDialog(message);
                        lastInviteId = inviteID;
                    } else if (!StringUtils.isEmpty(inviteID) && inviteID.equals(lastInviteId)) {
                        if (5 == customData.actionType || 4 == customData.actionType || 2 == customData.actionType) {//关闭通话邀请框
                            dismissCallNotifyDialog();
                        }
                    }
                } catch (Exception e) {
                }
                return true;

            } else {
                // Every custom payload not matched above is hidden.
                return true;
            }

        }
        return false;
    }

    public boolean isSilentMessage(V2TIMMessage message) {
        if (!TextUtils.isEmpty(message.getGroupID())) {
            if (!FamilyCache.INSTANCE.getRecvOptFlag()) {
                return false;
            } else {
                List<String> userIds = message.getGroupAtUserList();
                if (userIds != null && !userIds.isEmpty()) {
                    if (userIds.contains(UserInfo.getInstance().getUserId())) {//群聊回复
                        return false;
                    }
                }
            }
        }

        // A null user ID, one of these fixed IDs, or the current user's own ID makes the message
        // silent.
        if (message.getUserID() == null || message.getUserID().equals("-3")
                || message.getUserID().equals("-4") || message.getUserID().equals("-6") || message.getUserID().equals("-8")
                || message.getUserID().equals("-9") || message.getUserID().equals("-10") || message.getUserID().equals(UserInfo.getInstance().getUserId())) {//自己
            return true;
        } else {
            return false;
        }
    }

    /**
     * 过滤小于指定亲密度的聊天消息
     *
     * @param message       当前消息
     * @param minCloseScore 接受提示的最小亲密度
     * @return true：不接受，false:接受
     */
    public static boolean shouldSkipByCloseNum(V2TIMMessage message, float minCloseScore) {
        // Returns true to skip a message; it only acts when the top activity is ChatActivity, and
        // false is returned for every other screen. In that chat screen, a chat that is not a
        // family group is always skipped. In a family group, only a male user is checked against
        // the message's close number.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof ChatActivity) {
            if (!((ChatActivity) topActivity).isFamilyGroup()) {
                return true;
            }
            if (UserInfo.getInstance().isMan()) {
                CloudCustomDataBean cloudCustomData;
                // For a message whose status equals 3, the close data is read from its local
                // custom data instead of its cloud custom data.
                if (message != null && message.getStatus() == 3) {
                    cloudCustomData = MessageInfoUtil.getCloudCustomData(message.getLocalCustomData());
                } else {
                    cloudCustomData = MessageInfoUtil.getCloudCustomData(message);
                }
                if (cloudCustomData == null) {
                    return true;
                }
                String closeNum = cloudCustomData.getShowCloseNum();
                // Missing cloud data, an empty close number or an unparsable one all skip.
                // Example: closeNum "5" is skipped against 8 (banner) but kept against 2 (sound).
                if (TextUtils.isEmpty(closeNum)) {//无规则
                    return true;
                }
                LogUtils.e("closeNum:" + closeNum);
                try {
                    float num = Float.parseFloat(closeNum);
                    if (num < minCloseScore) {//亲密度小于
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 展示消息通知弹窗
     *
     * @param hostActivity 当前上下文
     * @param messageInfo  要通知的消息
     */
    public void showMessageNotify(Activity hostActivity, V2TIMMessage messageInfo) {
        // Registering the helper as observer of the host's lifecycle lets its ON_DESTROY reach
        // onDestroy; adding the same observer again to one lifecycle has no extra effect.
        try {
            if (hostActivity != null) {
                if (hostActivity instanceof AppCompatActivity) {
                    Lifecycle lifecycle = ((AppCompatActivity) hostActivity).getLifecycle();
                    lifecycle.addObserver(this);
                }
            }
            // While the user is live-hosting, neither effects nor banners are produced.
            if (LiveConstants.isLiving) {
                return;
            }
            // Effects run before the null, notifyAllowed and banner filters, so a message that
            // gets no banner can still ring or vibrate, subject to playNotifyEffects' own filters
            // and the one-second throttle.
            notifyThrottled(messageInfo);
            if (hostActivity == null || messageInfo == null || !notifyAllowed) return;
            // Stored before the filters run, so the call popup opened from shouldFilterMessage
            // below uses this activity.
            currentActivity = hostActivity;
            // Preferences are per user, keyed by the user ID, and default to enabled.
            boolean isOpenNotify = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_notify", true);
            if (!isOpenNotify) {
                return;
            }
            if (shouldFilterMessage(messageInfo)) return;
            if (isExcludedActivity(hostActivity)) return;
            if (isFromSpecialUser(messageInfo)) return;
            if (isGroupNotAtMe(messageInfo)) {
                return;
            }
            // With notifyEnabled false, a banner still appears when the top activity is
            // ChatActivity, or when the user is in a live room but not showing; with it true, this
            // check lets every message through.
            boolean showEnabled = notifyEnabled;
            if (shouldSkipByCloseNum(messageInfo, 8)) {
                return;
            }
            if (ActivityUtils.getTopActivity() instanceof ChatActivity) {
                showEnabled = true;
            }
            if (!showEnabled && !LiveConstants.isInLive || !showEnabled && LiveConstants.isShowing) {
                return;
            }
            //过滤离线消息，
            if (messageInfo.getTimestamp() > 0 && messageInfo.getTimestamp() * 1000 <= TimeUtils.getMillisByNow(-1, 86400000)) {
                return;
            }
            // No banner is shown while the call-invite popup is visible.
            if (callDialog != null && callDialog.isShow()) {
                return;
            }
            // Closing the gate before the popup is built blocks further banners until the timer in
            // scheduleDialogDismiss opens it again.
            notifyAllowed = false;//预占坑
            // Only the head of the queue is dismissed and removed, so each new banner replaces the
            // oldest one still queued.
            if (dialogQueue.size() > 0) {
                MessageNotifyDialog dialog = dialogQueue.get(0);
                if (dialog != null) {
                    dialog.dismiss();
                    dialogQueue.remove(dialog);
                }
            }
            MessageNotifyDialog messageNotifyDialog = new MessageNotifyDialog(hostActivity, messageInfo);
            // Asks the dialog itself to close after 3000 ms; the timer set up below also dismisses
            // it and resets notifyAllowed.
            messageNotifyDialog.delayDismiss(3000);
            // The banner slides in from the top below the status bar, casts no shadow, and passes
            // touches and clicks through to the screen beneath, so it does not block the host
            // activity.
            new XPopup.Builder(hostActivity)
                    .hasShadowBg(false)
                    .animationDuration(200)
                    .moveUpToKeyboard(false)
                    .aaaBBAB(false)
                    .isCenterHorizontal(true)
                    .dismissOnTouchOutside(false)
                    .isRequestFocus(false)
                    .autoOpenSoftInput(false)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                    .isTouchThrough(true)
                    .bAaaa(true)
                    .isClickThrough(true)
                    .offsetY(BarUtils.getStatusBarHeight())
                    .navigationBarColor(Color.BLACK)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            // Back presses go to the host: HomeActivity receives a
                            // MessageEvent(66) on the event bus instead of its own onBackPressed;
                            // true marks the press as handled by the popup.
                            if (hostActivity instanceof HomeActivity) {
                                EventBusHelper.getDefault().post(new MessageEvent(66));
                            } else {
                                hostActivity.onBackPressed();
                            }
                            return true;
                        }
                    }).asCustom(messageNotifyDialog)
                    .show();
            //添加进队列
            dialogQueue.add(messageNotifyDialog);
            //添加定时关闭
            scheduleDialogDismiss(messageNotifyDialog, messageInfo);
        } catch (Exception e) {
            // Any exception ends this call without a banner; if thrown after the gate was closed,
            // notifyAllowed stays false until some timer resets it.
            e.printStackTrace();
        }
    }

    /**
     * 是否接受非at消息
     * true：不接受，false:接受
     */
    public final boolean isGroupNotAtMe(V2TIMMessage messageInfo) {
        // Returns true to drop a group banner. With FamilyCache's receive flag on, every group
        // message is dropped; with it off, only messages whose @ list names the current user get
        // through. This is the reverse of isSilentMessage, where the flag off makes group messages
        // audible.
        if (!StringUtils.isEmpty(messageInfo.getGroupID())) {
            if (FamilyCache.INSTANCE.getRecvOptFlag()) return true;
            List<String> userIds = messageInfo.getGroupAtUserList();
            if (userIds != null && !userIds.isEmpty()) {
                if (userIds.contains(UserInfo.getInstance().getUserId())) {//群聊回复
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否来自特殊用户
     */
    public final boolean isFromSpecialUser(V2TIMMessage messageInfo) {
        // Returns true for a null user ID, one of these fixed IDs, the user's own ID, or a message
        // whose sender is the current user. A null sender throws, which showMessageNotify's catch
        // absorbs.
        String userId = messageInfo.getUserID();
        if (userId == null || userId.equals("0") || userId.equals("-1") || userId.equals("-2")
                || userId.equals("-3") || userId.equals("-4") || userId.equals("-5")
                || userId.equals("-6") || userId.equals("-8") || userId.equals("-9")
                || userId.equals("-10") || userId.equals(UserInfo.getInstance().getUserId())
                || messageInfo.getSender().equals(UserInfo.getInstance().getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * Stays false until the first 10-count "message_vibrate" timer ends; until then
     * playNotifyEffects only starts that timer and returns, so messages arriving early produce no
     * sound or vibration.
     */
    public static boolean vibrateReady = false;

    /**
     * 播放通知效果
     */
    public final void playNotifyEffects(V2TIMMessage messageInfo) {
        try {
            if (!vibrateReady) {
                TimerDispatchHelper.getInstance().addTimer("message_vibrate", 10, new TimerDispatchHelper.OnTimerDispatchListener() {
                    @Override
                    public void onExecution(String key, int count) {
                    }

                    @Override
                    public void onTimeEnd(String key) {
                        vibrateReady = true;
                    }
                });
                return;
            }
            //不响铃
            boolean isNotifyNow = false;
            // No sound for messages from the user whose chat is currently open, as recorded in
            // CallConfig.isChatNowUser.
            if (!StringUtils.isEmpty(CallConfig.isChatNowUser) && CallConfig.isChatNowUser.equals(messageInfo.getUserID())) {
                isNotifyNow = true;
            }
            if (isNotifyNow) return;
            // Silent during an outgoing or incoming call and while voice recording is active.
            if (CallConfig.isCalling || CallConfig.isToAnswer || RecordStateUtils.currentRecording) {
                return;
            }
            //语音聊天室相关过滤，不响铃
            if (Router.INSTANCE.isJoinTalkLiveRoom()) {
                return;
            }

            //直播相关，不响铃
            if (LiveConstants.isShowing || LiveConstants.isInLive) {
                return;
            }
            //过滤完消息
            if (shouldFilterMessage(messageInfo) || isSilentMessage(messageInfo)) {
                return;
            }
            //未达到最小亲密度阈值-不震动
            if (shouldSkipByCloseNum(messageInfo, 2)) {
                return;
            }

            final boolean isBeep = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_notify_beep", true);//提示音
            final boolean isGroup = !TextUtils.isEmpty(messageInfo.getGroupID());
            final boolean isFamily = FamilyCache.INSTANCE.getRecvOptFlag();
            //非群聊消息
            if (isBeep && !messageInfo.getSender().equals(UserInfo.getInstance().getUserId()) && !isGroup) {
                ChatSoundPlayerHelper.getInstance().play(ChatSoundPlayerHelper.RingerTypeEnum.MESSAGE_NOTIFY);
            }

            //非家族模式
            if (isBeep && isGroup && !isFamily && !messageInfo.getSender().equals(UserInfo.getInstance().getUserId())) {
                ChatSoundPlayerHelper.getInstance().play(ChatSoundPlayerHelper.RingerTypeEnum.MESSAGE_NOTIFY);
            }

            // Vibration ignores the group and family rules: any message from someone else vibrates
            // for 100 ms when the per-user setting is on.
            boolean isVibration = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_message_vibration", true);//震动
            if (isVibration && !messageInfo.getSender().equals(UserInfo.getInstance().getUserId())) {
                VibrateUtils.vibrate(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyThrottled(V2TIMMessage messageInfo) {
        // elapsedRealtime is monotonic, so changing the wall clock does not affect the window.
        // Example: effects at 10000 ms, a message at 10800 ms is skipped, one at 11001 ms plays.
        // lastVibrateTime moves even when playNotifyEffects returns early, so a filtered message
        // still starts a one-second quiet window.
        long now = SystemClock.elapsedRealtime();
        long sameBarrierIntervalMs = 1000;
        long interval = now - lastVibrateTime;
        boolean withinSameBarrier = interval <= sameBarrierIntervalMs;
        if (!withinSameBarrier) {
            playNotifyEffects(messageInfo);
            lastVibrateTime = now;
        }

    }

    /**
     * Set by showMessageNotify, used as fallback owner of the call popup, and cleared in
     * onDestroy.
     */
    public Activity currentActivity;
    /**
     * Last call-invite popup; banners and the call branches check isShow on it, and onDestroy
     * keeps the singleton alive while it is visible.
     */
    public CallNotifyDialog callDialog;

    public final void showCallNotifyDialog(V2TIMMessage customData) {
        LogUtils.e("showCallNotifyDialog==" + customData.toString());
        // Only one invite popup at a time; a second request while it shows is dropped.
        if (callDialog != null && callDialog.isShow()) {
            return;
        }
        // Falls back to the top activity when no banner has stored a host yet, or after onDestroy
        // cleared it.
        if (currentActivity == null) {
            currentActivity = ActivityUtils.getTopActivity();
        }
        callDialog = new CallNotifyDialog(currentActivity, customData);
        // Same placement and touch-through setup as the banner, but destroyed on dismiss and
        // closed by itself after 28000 ms.
        new XPopup.Builder(currentActivity)
                .hasShadowBg(false)
                .animationDuration(200)
                .moveUpToKeyboard(false)
                .aaaBBAB(false)
                .isCenterHorizontal(true)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .isRequestFocus(false)
                .autoOpenSoftInput(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                .isTouchThrough(true)
                .bAaaa(true)
                .isClickThrough(true)
                .offsetY(BarUtils.getStatusBarHeight())
                .navigationBarColor(Color.BLACK)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        // Reads currentActivity when back is pressed, so it follows the latest
                        // host rather than the one the popup was built on.
                        if (getHostActivity(MessageNotifyHelper.this) instanceof HomeActivity) {
                            EventBusHelper.getDefault().post(new MessageEvent(66));
                        } else {
                            getHostActivity(MessageNotifyHelper.this).onBackPressed();
                        }
                        return true;
                    }
                }).asCustom(callDialog)
                .show().delayDismiss(28000);

    }


    //是否是隐藏自定义消息
    public boolean isHiddenCustomMessage(V2TIMMessage messageInfo) {
        // Same custom-payload classification as shouldFilterMessage, but without the live gate,
        // the call handling or any state change. Custom types 16 to 21 and 43 are hidden here, and
        // unmatched payloads fall through to false and are shown, where shouldFilterMessage hides
        // them.
        int msgType = messageInfo.getElemType();
        if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = messageInfo.getCustomElem();
            if (customElem.getData() == null) {
                return true;
            }
            String data = new String(customElem.getData());
            if (data.contains("giftGifPath")) {
                return false;//用户送礼物
            } else if (data.contains("likeMessage")) {
                return false;//点赞消息
            } else if (data.contains("dataType")) {
                TipMessage tipMessage = new Gson().fromJson(data, TipMessage.class);
                if (tipMessage.getDataType() != 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (data.contains("momentId") && data.contains("userId")) {
                return false;
            } else if (data.startsWith("{") && data.endsWith("}") && data.contains("isFree") && data.contains("text")) {
                return true;
            } else if (data.startsWith("{") && data.endsWith("}") && data.contains("customType") && data.contains("content")) {
                TipCustomMessage tipCustomMessage = GsonUtils.fromJson(data, TipCustomMessage.class);
                if (tipCustomMessage != null) {
                    if (tipCustomMessage.getCustomType() == 1) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 2) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 3) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 4) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 5) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 6) {
                        return false;
                    } else if (tipCustomMessage.getCustomType() == 7) {
                        return true;
                    } else if (tipCustomMessage.getCustomType() == 8) {
                        return true;
                    } else {
                        return true;
                    }
                }
            } else if (data.startsWith("{") && data.endsWith("}") && data.contains("fate") && data.contains("text")) {
                return true;
            }

        }
        return false;
    }

    /**
     * 需要排除的页面
     */
    public boolean isExcludedActivity(Activity activity) {
        // Banners never appear over these screens. instanceof also matches subclasses, while the
        // one screen checked by simple class name matches only a class with exactly that name.
        String name = activity.getClass().getSimpleName();
        return activity instanceof TCVideoCallActivity ||
                activity instanceof TCAudioCallActivity ||
                activity instanceof SearchActivity ||
                activity instanceof TalkLiveRoomActivity ||
                activity instanceof VideoDetailsActivity ||
                activity instanceof NewEditProfileActivity ||
                activity instanceof BuyVipActivity ||
                name.equals("WomenBeautySettingActivity") ||
                activity instanceof BeautySettingActivity ||
                activity instanceof VoiceSignatureActivity ||
                activity instanceof DynamicPublishActivity ||
                activity instanceof VerifiedActivity ||
                activity instanceof EasyPhotosActivity ||
                activity instanceof PreviewActivity ||
                activity instanceof DynamicVideoDetailsActivity ||
                activity instanceof ChatSquareActivity ||
                activity instanceof GameWebActivity ||
                activity instanceof WebActivity;
    }

    public final void scheduleDialogDismiss(MessageNotifyDialog messageNotifyDialog, V2TIMMessage msgInfo) {
        if (msgInfo == null) {
            return;
        }
        //之前的移除定时器
        TimerDispatchHelper.getInstance().removeTimer(notifyTimerTag);
        // Removing the old tag first means a previous banner's onTimeEnd never runs; that banner
        // is instead removed as the queue head when the next one opens. The tag is built from the
        // sender's user ID.
        notifyTimerTag = "notify_show" + msgInfo.getUserID();
        TimerDispatchHelper.getInstance().addTimer(notifyTimerTag, 3, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String key, int count) {
                // Reopens the gate from the second tick on, so another banner may replace this one
                // before its own end.
                if (count >= 2) {
                    notifyAllowed = true;
                } else {
                    notifyAllowed = false;
                }
            }

            @Override
            public void onTimeEnd(String key) {
                // Only acts when the ending key still matches this message's sender tag.
                if (key.equals("notify_show" + msgInfo.getUserID())) {
                    messageNotifyDialog.popupStatus = PopupStatus.Show;
                    if (dialogQueue.size() > 0) {
                        dialogQueue.remove(messageNotifyDialog);
                    }
                    messageNotifyDialog.dismiss();
                    notifyAllowed = true;
                    LogUtils.e("剩余大小==" + dialogQueue.size());
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs on ON_DESTROY of any activity this helper was added to, not only currentActivity.
        // Removing the timer stops a pending onTimeEnd from touching a queue that is cleared next.
        LogUtils.e(":onDestroy 调用了");
        //清空定时任务
        TimerDispatchHelper.getInstance().removeTimer(notifyTimerTag);
        dialogQueue.clear();
        currentActivity = null;
        // Clearing the singleton makes the next getInstance build a fresh helper; this runs when
        // any observed activity is destroyed, unless a call invite dialog is still showing.
        if (callDialog == null || !callDialog.isShow()) {
            instance = null;
            callDialog = null;
        }
    }

    public final void dismissCallNotifyDialog() {
        // The reference is kept after dismissing; showCallNotifyDialog checks isShow, so a later
        // invite still builds a new popup.
        if (callDialog != null) {
            callDialog.dismiss();
        }
    }
}
