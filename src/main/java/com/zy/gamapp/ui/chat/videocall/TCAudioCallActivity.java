/*
 * Runs the one-to-one voice call screen for both the caller and the person being called. The
 * static starters pack the call type, user models and an optional layout flag into an Intent.
 * onCreate reads that Intent, attaches to the shared TRTCAVCallImpl engine and either shows the
 * ringing layout (incoming) or places the call (outgoing), and the presenter's call details then
 * fill in the profile and price panels. Once the peer joins or an answer comes back,
 * showConnectedState starts a one-second timer on a background HandlerThread. Every ending route
 * goes through finishCall, and the teardown runs once in releaseCall, guarded by the finishing
 * flag. Gifts, balance warnings and hang-ups also arrive as IM custom messages and EventBus
 * events.
 */
package com.zy.gamapp.ui.chat.videocall;

import app.analytics.ChannelHelper;

import app.videocall.VideoCallPresenter;
import videocall.VideoCallView;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.IntentParams;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.TRTCVoiceCallDataBinding;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.ChargeExitDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.VolumeHelper;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.CallStatusHolder;
import com.zy.gamapp.model.requestBean.EvaluationBean;
import com.zy.gamapp.model.responseBean.AnswerResponse;
import com.zy.gamapp.model.responseBean.CallDetailsResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.ResourceBean;
import com.zy.gamapp.service.FloatVideoWindowService;
import com.zy.gamapp.ui.adapter.CallPhotosAdapter;
import com.zy.gamapp.ui.chat.chat.BackpackFragment;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.chat.chat.VipKnapsackFragment;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.dynamic.PhotoInfo;
import com.zy.gamapp.ui.mine.setting.XXBeautySettingActivity;
import com.zy.gamapp.ui.mine.web.GameWebActivity;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.AppLogger;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.utils.LogUtils2;
import com.zy.gamlib.base.utils.SvgaUtils;

import account.AccountKickHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TCAudioCallActivity extends BaseActivity<TRTCVoiceCallDataBinding, VideoCallPresenter> implements VideoCallView {

    public static final String TAG = TCAudioCallActivity.class.getName();

    /**
     * Intent extra keys. onCreate reads TYPE and LAYOUT, and initData reads BEING_CALL_USER or
     * USER_MODEL depending on the type.
     */
    public static final String TYPE = "type";
    public static final String USER_MODEL = "user_model";
    public static final String BEING_CALL_USER = "beingcall_user_model";
    public static final String OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String GROUP_ID = "group_id";
    public static final int TYPE_BEING_CALL = 1;        //接听方
    public static final int TYPE_CALL = 2;        //拨打方
    public static final int TYPE_GROUP_CALL = 3;        //群邀请

    /**
     * LAYOUT holds one of the two values below. The starters set LAYOUT_TOP when the top activity
     * is a GameWebActivity, and onResume and switchToFloatWindow compare layoutType against these
     * constants.
     */
    public static final String LAYOUT = "param_layout";
    public static final String LAYOUT_TOP = "param_layout_top";
    public static final String LAYOUT_RECOVER_FULL = "param_layout_recover_full";


    /**
     * Loaded by loadGiftAnimations, which onCreate calls only after initData and the listener
     * setup. showGiftAnimation uses both animations directly, so neither may be null by the time a
     * gift arrives.
     */
    public TranslateAnimation giftInAnimation;
    public TranslateAnimation giftOutAnimation;

    /**
     * timerRunnable also marks whether the call timer is running: startTimer does nothing while it
     * is non-null, and releaseTimer clears it. timerHandler is bound to timerThread's looper, so
     * each tick runs off the main thread.
     */
    public Runnable timerRunnable;
    public Handler timerHandler;

    /**
     * Set from the TYPE extra, defaulting to TYPE_BEING_CALL when the extra is absent. It chooses
     * the incoming or outgoing branch in onCreate, initData, updateTopCallTips and releaseCall.
     */
    public int callType;
    /**
     * Re-read in onNewIntent, so the next onResume can switch between the compact top bar and the
     * full layout.
     */
    public String layoutType;
    /**
     * Filled only on the outgoing path. Element 0 supplies roomId, userId and the callee for
     * callFirstUser.
     */
    public List<UserModel> userModels = new ArrayList<>();
    /**
     * Keyed by userId, so when two models share an id the later one replaces the earlier.
     */
    public Map<String, UserModel> userModelMap = new HashMap<>();
    public UserModel selfUser;
    /**
     * Non-null only for incoming calls. requestMicPermission's success callback checks it before
     * answering.
     */
    public UserModel beingCallUser;

    /**
     * Both start false. bindClickListeners pushes handsFree to the engine and sets the initial
     * icon states. Each click handler toggles its flag and updates the engine and the UI together.
     */
    public boolean handsFree = false;
    public boolean muted = false;
    /**
     * Set by releaseCall. It makes the reject and hang-up handlers do nothing, and it makes
     * releaseCall itself return at once on every call after the first.
     */
    public boolean finishing = false;

    //通话计时，通话时间相关
    public HandlerThread timerThread;
    /**
     * Seconds of connected talk time. startTimer and releaseTimer reset it to 0. It is read by the
     * float window config, by the under-30-second hang-up warning, by the event 48 countdown and
     * by the EvaluationBean posted at hang-up.
     */
    public int callSeconds;
    /**
     * The shared engine from TRTCAVCallImpl.sharedInstance, assigned at the start of initData.
     * Handlers that can run before that point check it for null.
     */
    public ITRTCAVCall callManager;
    public V2TIMSimpleMsgListener msgListener;
    /**
     * The remote user's id and room. Both come from beingCallUser (incoming) or from
     * userModels.get(0) (outgoing). The room is the fallback whenever the engine reports room id
     * 0.
     */
    public String userId;
    public int roomId;

    /**
     * Clears the engine's waiting flag first, because onCreate would otherwise drop an incoming
     * launch after a previous call screen's releaseCall. FLAG_ACTIVITY_NEW_TASK allows the start
     * from any Context, not only from an Activity.
     */
    public static void startCallSomeone(Context context, List<UserModel> userModels) {
        TUIKitLog.i(TAG, "startCallSomeone");
        TRTCAVCallImpl.sharedInstance(context).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, TCAudioCallActivity.class);
        starter.putExtra(TYPE, TYPE_CALL);
        starter.putExtra(USER_MODEL, new IntentParams(userModels));
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof GameWebActivity) {
            starter.putExtra(LAYOUT, LAYOUT_TOP);
        }
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Closes any open XXBeautySettingActivity before the incoming screen opens. Otherwise it sets
     * up the Intent the same way as the outgoing starter, but with the caller model and the list
     * of other inviters.
     */
    public static void startBeingCall(Context context, UserModel beingCallUser, List<UserModel> mUserModels) {
        ActivityUtils.finishActivity(XXBeautySettingActivity.class);
        TUIKitLog.i(TAG, "startBeingCall");
        TRTCAVCallImpl.sharedInstance(context).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, TCAudioCallActivity.class);
        starter.putExtra(TYPE, TYPE_BEING_CALL);
        starter.putExtra(BEING_CALL_USER, beingCallUser);
        starter.putExtra(OTHER_INVITING_USER, new IntentParams(mUserModels));
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof GameWebActivity) {
            starter.putExtra(LAYOUT, LAYOUT_TOP);
        }
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    /**
     * Uses the same TYPE_CALL path as startCallSomeone and adds the group id as an extra. The call
     * itself still goes only to the first user in the list.
     */
    public static void startCallSomePeople(Context context, List<UserModel> userModels, String groupId) {
        TUIKitLog.i(TAG, "startCallSomePeople");
        TRTCAVCallImpl.sharedInstance(context).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, TCAudioCallActivity.class);
        starter.putExtra(GROUP_ID, groupId);
        starter.putExtra(TYPE, TYPE_CALL);
        starter.putExtra(USER_MODEL, new IntentParams(userModels));
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof GameWebActivity) {
            starter.putExtra(LAYOUT, LAYOUT_TOP);
        }
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_voice;
    }

    /**
     * Must run after initData, because it calls callManager. It sends the initial hands-free state
     * (false) to the engine so the audio route matches the icon.
     */
    public final void bindClickListeners() {
        binding.llGiftFace.setOnClickListener(this::onGiftClick);
        binding.llMute.setOnClickListener(this::onMuteClick);
        callManager.setHandsFree(handsFree);
        binding.imgSpeaker.setOnClickListener(this::onSpeakerClick);
        binding.imgMute.setActivated(muted);
        binding.imgSpeaker.setActivated(handsFree);
    }

    /**
     * Toggles the speaker, shows a toast for the new state and keeps the engine, the activated
     * state and the icon in step.
     */
    private void onSpeakerClick(View view) {
        handsFree = !handsFree;
        if (handsFree) {
            ToastUtil.toastShortMessage("扬声器已开");
        } else {
            ToastUtil.toastShortMessage("扬声器已关");
        }
        callManager.setHandsFree(handsFree);
        binding.imgSpeaker.setActivated(handsFree);
        binding.imgSpeaker.setImageResource(handsFree ? R.mipmap.zentetec_ic_open_speaker : R.mipmap.zentetec_ic_open_speaker_pre);
    }

    /**
     * Mutes or unmutes the local microphone, then tells the peer. Custom command 2 carries 1 for
     * muted and 0 for unmuted; the peer's onRecvCustomCmdMsg reads it under the same id to show or
     * hide the muted icon.
     */
    private void onMuteClick(View view) {
        muted = !muted;
        callManager.setMicMute(muted);
        binding.imgMute.setActivated(muted);
        binding.imgMute.setImageResource(muted ? R.mipmap.zentetec_ic_close_microphone_pre : R.mipmap.zentetec_ic_video_microphone);
        binding.tvMute.setText(muted ? "闭麦" : "开麦");
        // The two true arguments ask TRTC to deliver the command reliably and in order.
        callManager.getTRTCCloud().sendCustomCmdMsg(2, MessageInfoUtil.getMuteStateMessage(muted ? 1 : 0), true, true);
    }

    /**
     * Wired only by showConnectedState, so once the call is live the hang-up button opens a
     * confirmation dialog instead of ending the call at once.
     */
    private void onConnectedHangupClick(View view) {
        showHangupConfirmDialog();
    }

    /**
     * Used on the incoming ringing screen. The real-name check and the double-tap guard both have
     * to pass before the microphone permission flow starts, and the call is answered only when
     * that permission is granted.
     */
    private void onDialingClick(View view) {
        if (!CommonUtils.checkRealNameAndCertified(this)) {
            return;
        }
        if (DoubleClickUtils.isFastDoubleClick()) return;
        requestMicPermission();
    }

    /**
     * Same gatekeeping as onDialingClick, attached to the answer icon in the compact top layout.
     */
    private void onAnswerClick(View view) {
        if (!CommonUtils.checkRealNameAndCertified(this)) {
            return;
        }
        if (DoubleClickUtils.isFastDoubleClick()) return;
        requestMicPermission();
    }

    /**
     * Shows the explanation dialog together with the permission request. Only the
     * settings-redirect and success callbacks act. On success the incoming call is answered by
     * asking the presenter for answer parameters; showAnswerResult is the view callback that then
     * accepts the call.
     */
    public final void requestMicPermission() {
        String[] roomInitPermission = PermissionUtils2.AUDIO_PERMISSIONS;
        DialogHelper.getInstance().showPermissionDesDialog(this, "麦克风权限说明", "需要开启麦克风权限，以保证您能正常使用语音通话功能。", roomInitPermission);

        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onExplainResult(List<String> permissionsToExplain) {

            }

            @Override
            public void onForwardToSettings(List<String> settingsForwardPermissions) {
                // Builds the name list shown in the settings prompt. It starts with a space and
                // appends one label for each RECORD_AUDIO entry, with no separator.
                StringBuilder permission = new StringBuilder();
                permission.append(" ");
                for (String permissionString : settingsForwardPermissions) {
                    if (permissionString.equals(Manifest.permission.RECORD_AUDIO)) {
                        permission.append("麦克风");
                    }
                }
                DialogHelper.getInstance().showPermissionDialog(TCAudioCallActivity.this, permission.toString());
            }

            @Override
            public void onRequestSuccess() {
                if (beingCallUser != null) {

                    notifyRoomFinish();
                    // The trailing 0 and the MessageEvent(97) below are passed through as given.
                    // The room id here is the one from the caller's model.
                    presenter.requestAnswerParams(TCAudioCallActivity.this, userId, roomId, 0);
                    EventBusHelper.getInstance().post(new MessageEvent(97));
                }
            }

            @Override
            public void onRequestFail() {

            }
        }, roomInitPermission);
    }

    /**
     * Delegates to Router before answering, so any talk-room screen can react before the call is
     * accepted.
     */
    public final void notifyRoomFinish() {
        Router.INSTANCE.isTalkLiveRoomFinish();
    }

    /**
     * Reject while ringing. It stops the ringtone, rejects through the engine and reports the end
     * with a final flag of 1, where the hang-up handlers send 0. If the engine's room id is still
     * 0, the intent's roomId is used: for example 0 and 12345 give "12345".
     */
    private void onRejectClick(View view) {
        if (finishing) return;
        if (callManager == null) return;
        stopCallState();
        callManager.reject();
        presenter.sendCallEnd(this,
                (callManager.getCurRoomID() != 0 ? callManager.getCurRoomID() : roomId) + "",
                userId, 0, 1);
    }

    /**
     * Cancel for the outgoing waiting screen, wired by showGroupInviting. It hangs up and reports
     * the end with a final flag of 0. Unlike the reject handlers, it does not call stopCallState.
     */
    private void onHangupClick(View view) {
        if (finishing) return;
        if (callManager == null) return;
        callManager.hangup();
        presenter.sendCallEnd(this,
                (callManager.getCurRoomID() != 0 ? callManager.getCurRoomID() : roomId) + "",
                userId, 0, 0);
    }

    /**
     * Same steps as onRejectClick, for the icon variant of the hang-up control.
     */
    private void onRejectIconClick(View view) {
        if (finishing) return;
        if (callManager == null) return;
        stopCallState();
        callManager.reject();
        presenter.sendCallEnd(this,
                (callManager.getCurRoomID() != 0 ? callManager.getCurRoomID() : roomId) + "",
                userId, 0, 1);
    }

    /**
     * Same steps as onHangupClick, for the icon variant.
     */
    private void onHangupIconClick(View view) {
        if (finishing) return;
        if (callManager == null) return;
        callManager.hangup();
        presenter.sendCallEnd(this,
                (callManager.getCurRoomID() != 0 ? callManager.getCurRoomID() : roomId) + "",
                userId, 0, 0);
    }

    private void onGiftClick(View v) {

        if (binding.svgaPlayer.isAnimating()) {
            //播放中不让点击礼物
            return;
        }
        // Also debounced, so a double tap cannot open two gift dialogs.
        if (DoubleClickUtils.isFastDoubleClick()) return;
        showGiftDialog();
    }

    /**
     * Runs on timerThread. The text update is posted to the UI thread, and the runnable reposts
     * itself every 1000 ms until releaseTimer removes it and quits the thread.
     */
    private void onTimerTick() {
        callSeconds++;
        if (binding.tvTime != null) {
            runOnUiThread(this::updateTimeText);
        }
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void onVideoSmallClick(View v) {
        switchToFloatWindow();
    }

    /**
     * On API 23 and above a system overlay needs the overlay permission. Without it, the
     * LAYOUT_TOP and LAYOUT_RECOVER_FULL layouts fall back to the in-app float, and the full
     * layout opens the overlay settings page while the call screen stays in place. Below API 23
     * the float window starts directly.
     */
    public final void switchToFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                startFloatWindow();

            } else {
                if (LAYOUT_TOP.equals(layoutType) || LAYOUT_RECOVER_FULL.equals(layoutType)) {
                    moveToFloatInApp();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        } else {
            startFloatWindow();
        }
    }


    /**
     * Builds a fresh dialog on each open, with three titled tabs. The send listener shows a
     * spending reminder and the combo banner, and the dialog plays effects on this screen's SVGA
     * and effect views.
     */
    public final void showGiftDialog() {
        giftDialog = new GiftAndBackpackDialog(this);
        giftDialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        giftDialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
        giftDialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
        giftDialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void onGiftForwarded(GiftListBean data, int count) {
                // The reminder appears when diamond price times count reaches 5200, for example
                // 520 × 10. scheduleHideTip then hides it 30 seconds later.
                if (data.getDiamond() * count >= 5200) {
                    binding.includeTip.llTip.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = ColorTextUtils.setSignalSpanClick("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友", R.color.read_dot_bg, null, "理性消费", "谨慎交友");
                    binding.includeTip.tvTip.setText(spannableStringBuilder);
                    scheduleHideTip();
                }
                // The combo banner is shown only for counts above 1, labelled with the local
                // user's avatar and isMe set to true.
                if (count > 1)
                    showGiftAnimation("你", UserInfo.getInstance().getAvatar(), true, data.getTitle(), data.getStaticImgUrl(), count);
            }

            @Override
            public void onPartyGiftSent(GiftListBean data, int count) {

            }

            @Override
            public void onFamilyGiftSent(GiftListBean data, int count) {

            }
        });

        // The gift target is the remote userId, taken from buildChatInfo.
        giftDialog.setChatInfo(buildChatInfo());
        giftDialog.setSvgaView(binding.svgaPlayer);
        giftDialog.setEffectView(binding.animView);

        if (giftDialog != null) {
            giftDialog.show(getSupportFragmentManager(), "gift");
        }
    }

    public GiftAndBackpackDialog giftDialog;

    /**
     * The chat type is fixed at 1, and the name is left empty.
     */
    public ChatInfo buildChatInfo() {
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(userId);
        info.setChatName("");
        return info;
    }

    /**
     * These VideoCallView overrides return fixed values (0 or null), so the presenter gets no poll
     * interval, duration, check rules or parameters from this screen.
     */
    @Override
    public int getFirstPollInterval() {
        return 0;
    }

    @Override
    public int getCallDuration() {
        return 0;
    }

    @Override
    public CallDetailsResponse.CallCheckConfig getCheckConfig() {
        return null;
    }

    @Override
    public List<CallDetailsResponse.CallCheckRule> getCheckRules() {
        return null;
    }

    /**
     * The presenter's end signal closes the screen; releaseCall then runs from onPause.
     */
    @Override
    public void onCallEnded() {
        finishCall();

    }

    @Override
    public Map<String, String> withCommonParams(Map<String, String> p0) {
        return null;
    }

    @Override
    public ITRTCAVCall getAvCall() {
        return null;
    }

    /**
     * Hangs up through the engine when one exists, so the peer is notified before the screen
     * closes.
     */
    @Override
    public void onRoomError() {
        AppLogger.logDebug("isCalling===========");
        if (callManager != null) {
            callManager.hangup();
        }
        finishCall();
    }

    /**
     * Kept so that scheduleHideTip can cancel the previous pending hide and releaseCall can cancel
     * the last one.
     */
    public ThreadUtils.ThreadTask<Object> hideTipTask;

    /**
     * Creates the presenter when none is set yet, then attaches this view to it.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new VideoCallPresenter();
        }
        presenter.onAttach(this);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the early-exit check below already knows
        // the call type.
        callType = getIntent().getIntExtra(TYPE, TYPE_BEING_CALL);
        layoutType = getIntent().getStringExtra(LAYOUT);
        TUIKitLog.i(TAG, "mCallType: " + callType);
        AccountKickHelper.checkKick();
        // An incoming launch that arrives while the engine's waiting flag is true (set by
        // releaseCall, cleared by the starters) is dropped. super.onCreate is still called first,
        // since Android requires it before the activity finishes.
        if (callType == TYPE_BEING_CALL) {
            if (TRTCAVCallImpl.sharedInstance(this).isWaitingLastActivityFinished()) {
                TUIKitLog.w(TAG, "ignore activity launch");
                super.onCreate(savedInstanceState);
                finishCall();
                return;
            }
        }

        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Order matters: initData assigns callManager, which bindClickListeners uses. The
        // animations are loaded before any gift can arrive through registerMessageListener.
        bindClickListeners();
        registerMessageListener();
        loadGiftAnimations();
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Only custom messages from the current remote userId are handled. The payload is parsed as
     * JSON.
     */
    public final void registerMessageListener() {
        msgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                if (sender.getUserID().equals(userId)) {
                    String customStr = new String(customData);
                    AppLogger.logInfo("收到自定义消息===:" + customStr);
                    // giftGifPath, name, md5Key and giftIconPath are required: if any of them is
                    // missing, getString throws, the JSONException is caught and the message is
                    // ignored. giftNumber is optional and defaults to 0.
                    if (!TextUtils.isEmpty(customStr)) {
                        try {
                            JSONObject jsonObject = new JSONObject(customStr);
                            String giftGifPath = jsonObject.getString("giftGifPath");
                            String name = jsonObject.getString("name");
                            String md5Key = jsonObject.getString("md5Key");//资源md5
                            String giftIconPath = jsonObject.getString("giftIconPath");//显示图片路径
                            int giftNumber = 0;
                            if (jsonObject.has("giftNumber")) {
                                giftNumber = jsonObject.getInt("giftNumber");
                            } else {
                                giftNumber = 0;
                            }
                            AppLogger.logDebug(jsonObject.toString());
                            // The file extension chooses the player. An .mp4 goes through
                            // GiftEffectCache, keyed by md5Key, and an .svga plays in the SVGA
                            // view; any other extension plays nothing.
                            if (giftGifPath.endsWith(".mp4")) {
                                GiftEffectCache.getInstance().playAnimation(binding.animView, md5Key, giftGifPath);
                            }
                            if (giftGifPath.endsWith(".svga")) {
                                SvgaUtils.playSvgaUrlScaled(giftGifPath, binding.svgaPlayer);
                            }
                            // As with sent gifts, only counts above 1 show the combo banner, here
                            // with the sender's nickname and avatar.
                            if (giftNumber > 1)
                                showGiftAnimation(sender.getNickName(), sender.getFaceUrl(), false, name, giftIconPath, giftNumber);

                        } catch (JSONException e) {
                        }
                    }

                }
            }
        };
        // Removed again in releaseCall; otherwise the listener would outlive the screen.
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
    }

    /**
     * Slides the banner in, then starts a 3-count timer tagged giftRemoveCall whose end slides it
     * out. The out-animation listener hides the view when the slide finishes. Each call sets a new
     * listener, which replaces the previous one on the same Animation object.
     */
    public final void showGiftAnimation(String name, String avatarUrl, boolean isMe, String giftName, String giftIcon, int giftCount) {
        binding.giftNumberView.bindData(isMe, name, avatarUrl, giftName, giftIcon, giftCount);
        binding.giftNumberView.setVisibility(View.VISIBLE);
        binding.giftNumberView.startAnimation(giftInAnimation);
        giftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("=================onAnimationEnd");
                binding.giftNumberView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        TimerDispatchHelper.getInstance().addTimer("giftRemoveCall", 3, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onTimeEnd(String timerTag) {
                if (timerTag.equals("giftRemoveCall")) {
                    binding.giftNumberView.startAnimation(giftOutAnimation);
                }
            }

            @Override
            public void onExecution(String timerTag, int time) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        TUIKitLog.i(TAG, "onResume");
        LogUtils2.debug("fkTestFloat", "onResume layoutType=" + layoutType);
        // LAYOUT_TOP shows only the compact top bar with the status bar hidden. Any other value
        // shows the full-screen layout under a transparent status bar with dark icons.
        if (LAYOUT_TOP.equals(layoutType)) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
            binding.clFullCall.setVisibility(View.GONE);
            binding.clTopCall.setVisibility(View.VISIBLE);
            updateTopCallTips();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(true).init();
            binding.clFullCall.setVisibility(View.VISIBLE);
            binding.clTopCall.setVisibility(View.GONE);
        }

        // Coming back to the screen ends the system float window: the service is unbound and
        // stopped, and serviceBound is cleared so releaseCall does not unbind it a second time.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
            stopService(new Intent(App.getContext(), FloatVideoWindowService.class));
        }
    }

    /**
     * The answer icon is shown only for incoming calls, and the tip text depends on which side is
     * viewing.
     */
    public final void updateTopCallTips() {
        if (callType == TYPE_BEING_CALL) {
            binding.tvCallTips.setText("对方正在呼叫你...");
            binding.ivAnswer.setVisibility(View.VISIBLE);
        } else {
            binding.tvCallTips.setText("等待对方接受邀请...");
            binding.ivAnswer.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the task to the background and passes the elapsed seconds and avatar through
     * CallConfig's static fields. It then binds FloatVideoWindowService with the remote userId.
     * BIND_AUTO_CREATE keeps the service alive while it is bound, and serviceBound records the
     * result of the bind.
     */
    public final void startFloatWindow() {
        LogUtils2.debug("fkTestFloat", "smallWindow");
        moveTaskToBack(true);
        CallConfig.callTime = callSeconds;
        CallConfig.callHeadUrl = headImgUrl;
        CallConfig.callType = 0;

        Intent intent = new Intent(this, FloatVideoWindowService.class);
        intent.putExtra("userId", userId);
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Same hand-off as startFloatWindow, but instead of binding a service it posts
     * MessageEvent(162, 1) so an in-app view can show the float.
     */
    public final void moveToFloatInApp() {
        LogUtils2.debug("fkTestFloat", "showInAppFloat");
        moveTaskToBack(true);
        CallConfig.callTime = callSeconds;
        CallConfig.callHeadUrl = headImgUrl;
        CallConfig.callType = 0;
        EventBusHelper.getInstance().post(new MessageEvent(162, 1));
    }

    /**
     * The connection callbacks are empty. The binding is used only to keep the float service
     * running, and serviceBound marks whether there is anything to unbind.
     */
    public boolean serviceBound;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * When the activity is finishing, this is where the full teardown happens: the tagged timers
     * are removed and releaseCall(true) runs, which also hangs up through the engine.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            TimerDispatchHelper.getInstance().removeTimer("giftRemoveCall");
            TimerDispatchHelper.getInstance().removeTimer("call_not_money");
            releaseCall(true);
        }
    }

    /**
     * releaseCall does nothing if onPause already ran it, so this call only covers exits that did
     * not pass through the finishing branch of onPause.
     */
    @Override
    public void onDestroy() {
        TUIKitLog.i(TAG, "onDestroy");
        releaseCall(false);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("========", "onNewIntent");
        // Only the layout is refreshed from a re-delivered Intent. The call type and users stay as
        // they were first set, and the onResume that follows applies the layout.
        layoutType = intent.getStringExtra(LAYOUT);
        LogUtils2.debug("fkTestFloat", "onNewIntent layoutType=" + layoutType);
    }

    /**
     * Clears the app's notifications, which can include the incoming-call notification.
     * FLAG_SECURE blocks screenshots and display on non-secure screens during the call.
     */
    public final void initView() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        //在视频中保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * Consumes every Back key event, so the call can be left only through the on-screen controls
     * or the float window.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Quits the looper thread and drops the pending tick. Nulling timerRunnable lets a later
     * startTimer start counting again from 0.
     */
    public final void releaseTimer() {
        if (timerThread != null) {
            timerThread.quit();
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        timerThread = null;
        timerRunnable = null;
        callSeconds = 0;
    }


    /**
     * Runs only once because of the finishing guard. It also sets the engine's waiting flag, which
     * makes onCreate ignore incoming launches until a starter clears it.
     */
    public final void releaseCall(boolean isLite) {
        if (finishing) {
            return;
        }
        if (binding != null) {
            binding.banner.destroy();
        }
        TRTCAVCallImpl.isCallViewDestory = true;
        releaseTimer();
        finishing = true;
        ThreadUtils.cancel(hideTipTask);
        TRTCAVCallImpl.sharedInstance(this).setWaitingLastActivityFinished(true);

        stopCallState();

        // An outgoing call that was never answered leaves the room directly, by stopping local
        // audio and exiting; a call that is in progress is hung up instead. isToAnswer is set in
        // initData and cleared by onUserEnter.
        if (CallConfig.isToAnswer && callType == TYPE_CALL && callManager != null) {
            LogUtils.e("未接听结束进程，语音主动挂断");
            callManager.getTRTCCloud().stopLocalAudio();
            callManager.getTRTCCloud().exitRoom();
        } else if (CallConfig.isCalling && callManager != null) {
            LogUtils.e("通话中结束进程，语音主动挂断");
            callManager.hangup();
        }

        TRTCAVCallImpl.sharedInstance(this).clearCurRoomRemoteUserSet();

        EventBusHelper.getInstance().unregister(this);
        //通话结束
        TRTCAVCallImpl trtcAvCall = TRTCAVCallImpl.sharedInstance(App.getContext());
        // This hang-up only runs on the finishing path from onPause, and not when the call was already
        // cancelled; onDestroy passes false and never reaches it.
        if (isLite && !CallConfig.isCancelCall) {
            trtcAvCall.hangup();
        }
        // CallConfig is reset only after the branch above has read isToAnswer, isCalling and
        // isCancelCall.
        CallConfig.reSet();

        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
        // The listener and the room id callback are detached from the shared engine, so they can
        // no longer reach a finished activity.
        if (null != callManager) {
            callManager.removeListener(callListener);
            callManager.setOnGetServerRoomIdCallBack(null);
        }

        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        msgListener = null;
    }


    /**
     * Both showAnswerResult and onUserEnter lead to showConnectedState, so the guard keeps the
     * timer from being scheduled twice. It must run on the main thread, because it sets the text
     * directly.
     */
    public final void startTimer() {
        if (timerRunnable != null) {
            return;
        }
        callSeconds = 0;
        binding.tvTime.setText(formatDuration(callSeconds));
        if (timerRunnable == null) {
            timerRunnable = this::onTimerTick;
        }
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Minutes are not capped at 59: 125 gives 02:05 and 3725 gives 62:05.
     */
    public final String formatDuration(int seconds) {
        int min = seconds / 60;
        int sec = seconds % 60;
        return String.format("通话时长 %02d:%02d", min, sec);
    }

    private void updateTimeText() {
        binding.tvTime.setText(formatDuration(callSeconds));
    }

    public final void initData() {
        CallConfig.callType = 0;
        // The engine is assigned first, so that even the early finishCall returns below leave
        // callManager set for bindClickListeners.
        callManager = TRTCAVCallImpl.sharedInstance(this);
        callManager.addListener(callListener);
        // The engine asks for a server room through this callback, and the presenter handles the
        // request with the current userId and roomId.
        callManager.setOnGetServerRoomIdCallBack(new TRTCAVCallImpl.OnGetServerRoomIdCallBack() {
            @Override
            public void getRoomId(TRTCAVCallImpl.OnGetServerRoomIdCallBackState state) {
                presenter.requestServerRoom(TCAudioCallActivity.this, userId, roomId, state);
            }
        });

        // The timer thread starts before either branch can return early; releaseTimer quits it
        // during teardown.
        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        timerHandler = new Handler(timerThread.getLooper());

        Intent intent = getIntent();

        selfUser = ProfileManager.getInstance().getUserModel();

        if (callType == TYPE_BEING_CALL) {
            beingCallUser = (UserModel) intent.getSerializableExtra(BEING_CALL_USER);
            // A missing caller model means the call is already gone: the screen closes and a "hung
            // up" toast is shown.
            if (beingCallUser == null) {
                finishCall();
                ToastUtils.showShort("对方已挂断");
                return;
            }

            roomId = beingCallUser.roomId;
            userId = beingCallUser.userId;

            // isToAnswer stays true until onUserEnter clears it. releaseCall uses it to tell an
            // unanswered call from one in progress.
            CallConfig.isToAnswer = true;

            showDialingState();
            CallStatusHolder.getInstance().setBeingCall(true);
            presenter.fetchCallDetails(this, beingCallUser.userId, false, 0, roomId);
        } else {
            // When the USER_MODEL extra is absent, this branch does nothing. An empty list, or a
            // null first element, closes the screen.
            IntentParams params = (IntentParams) intent.getSerializableExtra(USER_MODEL);
            if (params != null) {
                userModels = params.mUserModels;
                if (userModels == null || userModels.isEmpty() || userModels.get(0) == null) {
                    finishCall();
                    return;
                }
                CallConfig.isToAnswer = true;
                roomId = userModels.get(0).roomId;
                userId = userModels.get(0).userId;

                // Every model is put in the map, but the call below dials only the first one.
                for (UserModel userModel : userModels) {
                    userModelMap.put(userModel.userId, userModel);
                }

                callFirstUser();
                showGroupInviting();
                CallStatusHolder.getInstance().setBeingCall(false);
                // The boolean is true here and false on the incoming branch. The presenter's reply
                // arrives through showCallDetails.
                presenter.fetchCallDetails(this, userModels.get(0).userId, true, 0, roomId);
            }
        }
    }

    /**
     * Engine callbacks. Ending events close the screen through finishCall, while busy, no-response
     * and reject only show a toast.
     */
    public TRTCAVCallListener callListener = new TRTCAVCallListener() {
        @Override
        public void onCallEnd() {
            // Posts MessageEvent(162, 3) before closing, the same value the hang-up dialog posts.
            EventBusHelper.getInstance().post(new MessageEvent(162, 3));
            finishCall();
        }

        @Override
        public void onCallingTimeout() {
            if (beingCallUser != null) {
                TUIKitLog.i(TAG, beingCallUser.userName + getString(R.string.call_time_out));
            }

            // The timeout toast is shown only on the receiving side; both sides close the screen.
            if (callType == TYPE_BEING_CALL) {
                ToastUtil.toastShortMessage("长时间未接听，通话取消");
            }
            finishCall();
        }

        @Override
        public void onCallingCancel() {
            if (beingCallUser != null) {
                TUIKitLog.i(TAG, beingCallUser.userName + getString(R.string.cancle_calling));
            }
            ToastUtil.toastShortMessage("对方已取消了通话");
            finishCall();
        }

        @Override
        public void onLineBusy(String user) {
            ToastUtil.toastShortMessage("对方忙碌中,请稍后再试");
        }

        @Override
        public void onNoResp(String user) {
            if (callType == TYPE_CALL) {
                ToastUtil.toastShortMessage("呼叫超时，对方可能不在手机旁边");
            }
        }

        // Known codes each get their own toast, and unknown codes only log. The microphone codes
        // (-1302, -1319, -1317) and the speaker code -1321 hang up first. Every error then closes
        // the screen.
        @Override
        public void onError(int errCode, String errMsg) {

            LogUtils.e(TAG, "关闭==============" + "发送错误[" + errCode + "]:" + errMsg);
            if (errCode == -3318) {
                ToastUtils.showShort("对方已退出房间");
            } else if (errCode == -3301) {
                ToastUtils.showShort("进入房间失败");
            } else if (errCode == -3317) {
                ToastUtils.showShort("进房参数 sdkAppId 错误");
            } else if (errCode == -3319) {
                ToastUtils.showShort("进房参数 userID 不正确");
            } else if (errCode == -3320) {
                ToastUtils.showShort("进房参数 userSig 不正确");
            } else if (errCode == -3308) {
                ToastUtils.showShort("进入房间超时");
            } else if (errCode == -1302 || errCode == -1319 || errCode == -1317) {
                if (callManager != null) {
                    callManager.hangup();
                }
                //麦克风错误
                ToastUtil.toastLongMessage("请检查您的麦克风是否被占用，麦克风权限是否开启");
            } else if (errCode == -1321) {
                if (callManager != null) {
                    callManager.hangup();
                }
                ToastUtil.toastLongMessage("请检查您的扬声器是否被占用，可尝试重启设备解决");
            }

            finishCall();
        }

        @Override
        public void onWarning(int warningCode, String warningMsg) {

        }

        @Override
        public void onInvited(int mCallType, String sender, List<String> userIds, boolean isVideoCall, int mRoomId,
                              boolean isFromGroup) {

        }

        @Override
        public void onSelfEnter() {
        }

        @Override
        public void onUserEnter(String user) {
            // The peer has joined: the ringtone stops, the volume is raised and the call flags
            // flip from waiting to calling. The layout change is posted to the UI thread.
            stopCallState();
            VolumeHelper.getInstance(TCAudioCallActivity.this).raiseCallVolume();
            CallConfig.isCalling = true;
            CallConfig.isToAnswer = false;
            runOnUiThread(this::notifyConnected);
            ToastUtil.toastShortMessage("通话已接通");
        }

        private void notifyConnected() {
            showConnectedState();
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onReject(String user) {
            ToastUtil.toastShortMessage("对方拒绝通话");
        }

        @Override
        public void onUserLeave(String user) {
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        // Mirrors onMuteClick on the peer's side. Under command id 2, customType 1 shows the
        // remote-muted icon and any other value hides it.
        @Override
        public void onRecvCustomCmdMsg(int cmdId, TipCustomMessage data) {
            if (cmdId == 2) {
                if (data.getCustomType() == 1) {
                    binding.ivCloseMute.setVisibility(View.VISIBLE);
                } else {
                    binding.ivCloseMute.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onUserAccept(boolean b, String s) {

        }

        @Override
        public void onNetWorkCalBack(boolean isSelf, int quality) {
            // Only quality values 5 and 6 show the poor-network notice, worded for self or peer.
            // It is hidden when the 5-count timer tagged net_bad ends.
            if (quality == 5 || quality == 6) {

                if (isSelf){
                    binding.tvNetwork.setText("您当前网络不佳");
                }else {
                    binding.tvNetwork.setText("对方当前网络不佳");
                }
                binding.tvNetwork.setVisibility(View.VISIBLE);
                TimerDispatchHelper.getInstance().addTimer("net_bad", 5, new TimerDispatchHelper.OnTimerDispatchListener() {

                    @Override
                    public void onTimeEnd(String timerTag) {
                        if (timerTag.equals("net_bad")) {
                            binding.tvNetwork.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onExecution(String timerTag, int time) {

                    }
                });
            }

        }
    };


    /**
     * The incoming ringing layout. Hang-up controls reject the call, and the dialing area and the
     * answer icon go through the real-name and permission checks before answering.
     */
    public void showDialingState() {
        binding.groupSponsor.setVisibility(View.VISIBLE);
        binding.llHangup.setVisibility(View.VISIBLE);

        binding.llDialing.setVisibility(View.VISIBLE);
        binding.groupInviting.setVisibility(View.GONE);
        binding.clCallFree.setVisibility(View.GONE);
        binding.imgSpeaker.setVisibility(View.GONE);
        binding.ivVideoSmall.setVisibility(View.GONE);
        binding.tvTime.setVisibility(View.INVISIBLE);
        binding.llHangup.setOnClickListener(this::onRejectClick);
        binding.ivHangup.setOnClickListener(this::onRejectIconClick);
        binding.llDialing.setOnClickListener(this::onDialingClick);
        binding.ivAnswer.setOnClickListener(this::onAnswerClick);

    }

    /**
     * The outgoing waiting layout. Hang-up cancels the call through onHangupClick, and the speaker
     * toggle is already shown, while gifts and mute stay hidden until the call connects.
     */
    public void showGroupInviting() {
        binding.groupSponsor.setVisibility(View.VISIBLE);
        binding.tvSponsorVoiceTag.setText("等待对方接受邀请...");
        binding.llHangup.setVisibility(View.VISIBLE);
        binding.llHangup.setOnClickListener(this::onHangupClick);
        binding.ivHangup.setOnClickListener(this::onHangupIconClick);
        binding.llGiftFace.setVisibility(View.GONE);
        binding.llDialing.setVisibility(View.GONE);
        binding.llMute.setVisibility(View.GONE);
        binding.groupInviting.setVisibility(View.GONE);
        binding.imgSpeaker.setVisibility(View.VISIBLE);
        binding.clCallFree.setVisibility(View.GONE);
        binding.ivVideoSmall.setVisibility(View.GONE);
        binding.tvTime.setVisibility(View.INVISIBLE);
    }


    public void showConnectedState() {

        binding.groupSponsor.setVisibility(View.GONE);
        binding.freeTagIv.setVisibility(View.GONE);

        binding.llHangup.setVisibility(View.VISIBLE);
        binding.llDialing.setVisibility(View.GONE);
        binding.llMute.setVisibility(View.VISIBLE);
        binding.ivVideoSmall.setVisibility(View.VISIBLE);
        binding.llGiftFace.setVisibility(View.VISIBLE);
        binding.imgSpeaker.setVisibility(View.VISIBLE);
        binding.includeTip.llTip.setVisibility(View.VISIBLE);
        binding.includeTip.tvTip.setSelected(true);
        binding.tvTime.setVisibility(View.VISIBLE);
        // Pushes the tip bar below the status bar, since the connected layout draws under a
        // transparent bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.includeTip.llTip.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        binding.includeTip.llTip.setLayoutParams(layoutParams);
        binding.groupInviting.setVisibility(View.VISIBLE);
        binding.clCallFree.setVisibility(View.VISIBLE);
        binding.tvCharging.setVisibility(View.GONE);
        binding.llMoney.setVisibility(View.GONE);
        // Only llHangup is moved to the confirmation dialog here; ivHangup keeps the listener it
        // was given earlier.
        binding.llHangup.setOnClickListener(this::onConnectedHangupClick);
        binding.ivVideoSmall.setOnClickListener(this::onVideoSmallClick);
        // The tip is hidden 30 seconds after connecting, and the timer starts counting from 0.
        scheduleHideTip();
        startTimer();
        // In the top layout the connected call goes straight to the in-app float.
        if (LAYOUT_TOP.equals(layoutType)) {
            moveToFloatInApp();
        }


    }

    @Override
    public void showCallDetails(CallDetailsResponse callDetailsResponse) {
        // videoTime and isPayUser are saved before the early return, because showSendCallStatus
        // and showHangupConfirmDialog read them.
        videoTime = callDetailsResponse.getVideoTime();
        isPayUser = callDetailsResponse.isPayUser();

        List<ResourceBean> albumList = callDetailsResponse.getAlbumList();//相册资源
        // Without a target user base only the call status is shown.
        if (callDetailsResponse.getTargetUserBase() == null) {
            showSendCallStatus(callDetailsResponse);
            return;
        }
        String city = callDetailsResponse.getTargetUserBase().getLastCity();
        String job = callDetailsResponse.getTargetUserBase().getJob();
        headImgUrl = callDetailsResponse.getTargetUserBase().getHeadImgUrl();

        // headImgUrl is saved for the float window hand-off and loaded as both the round avatar
        // and the top-bar thumbnail.
        GlideEngine.loadCircleImage(binding.imgSponsorAvatar, headImgUrl);
        GlideEngine.loadCornerImage(binding.ivTopHead, headImgUrl, null, 8);
        binding.tvSponsorUserName.setText(callDetailsResponse.getTargetUserBase().getNickName());
        binding.tvName.setText(callDetailsResponse.getTargetUserBase().getNickName());
        if (callDetailsResponse.getTargetUserBase() != null && callDetailsResponse.getTargetUserBase().getOfficialAccount() == 1) {
            binding.ivOfficial.setVisibility(View.VISIBLE);
        } else {
            binding.ivOfficial.setVisibility(View.GONE);
        }
        List<PhotoInfo> photoInfos = new ArrayList<>();
        // The album photos fill the banner. Without an album, the avatar is shown alone unless it
        // equals the fixed address below; in that case the banner is hidden.
        if (albumList != null && albumList.size() > 0) {
            for (ResourceBean item : albumList) {
                photoInfos.add(new PhotoInfo(item.getResourceUrl()));
            }
            binding.banner.setAdapter(new CallPhotosAdapter(photoInfos));
        } else if (!headImgUrl.equals("https://assets.example/common/default_head_img_male.png")) {
            photoInfos.add(new PhotoInfo(headImgUrl));
            binding.banner.setAdapter(new CallPhotosAdapter(photoInfos));
        } else {
            binding.banner.setVisibility(View.GONE);
        }
        binding.banner.setPageTransformer(new AlphaPageTransformer());
        binding.banner.getViewPager2().setOffscreenPageLimit(5);
        binding.banner.setIndicator(binding.guideIndicator, false);
        binding.banner.setIndicatorNormalColor(Color.parseColor("#66FFFFFF"));

        binding.banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFFFF"));

        binding.banner.addBannerLifecycleObserver(this);

        String age = callDetailsResponse.getTargetUserBase().getAge();
        String msg = "";
        // Each part is added with a trailing space, so the number of spaces counts the parts. Age
        // is skipped when it is empty or "0", and for a job only the text after the first "-" is
        // used.
        if (!StringUtils.isEmpty(age) && !"0".equals(age)) {
            msg += age + "岁 ";
        }
        if (!StringUtils.isEmpty(city)) {
            msg += city + " ";
        }
        if (!TextUtils.isEmpty(job)) {
            String[] splits = CommonUtils.splitString(job, "-");
            if (splits != null && splits.length > 1) {
                msg += splits[1] + " ";
            }
        }
        if (!StringUtils.isEmpty(callDetailsResponse.getTargetUserBase().getHighly())) {
            msg += callDetailsResponse.getTargetUserBase().getHighly() + " ";

        }
        // Weight, purpose and emotional status are each added only while fewer than 4 parts are
        // present. For example, age, city, job and height already give 4 spaces, so all three are
        // skipped.
        if (countSpaces(msg) < 4) {
            if (!StringUtils.isEmpty(callDetailsResponse.getTargetUserBase().getWeight())) {
                msg += callDetailsResponse.getTargetUserBase().getWeight() + " ";
            }
        }
        if (countSpaces(msg) < 4) {

            if (!StringUtils.isEmpty(callDetailsResponse.getTargetUserBase().getPurpose())) {
                msg += callDetailsResponse.getTargetUserBase().getPurpose() + " ";
            }
        }
        if (countSpaces(msg) < 4) {

            if (!StringUtils.isEmpty(callDetailsResponse.getTargetUserBase().getEmotionalStatus())) {
                msg += callDetailsResponse.getTargetUserBase().getEmotionalStatus() + " ";
            }
        }

        // The gender icon appears only when an age part was added, which is the only part that
        // contains that character.
        if (msg.contains("岁")) {
            Drawable drawable;
            if (callDetailsResponse.getTargetUserBase().getGender() == 1) {
                drawable = ContextCompat.getDrawable(this, R.mipmap.zentetec_ic_detail_man);
            } else {
                drawable = ContextCompat.getDrawable(this, R.mipmap.zentetec_ic_detail_women);
            }

            // The drawable bounds are grown by 2 dp, and the padding between icon and text is set
            // to 1 dp.
            int offset = ConvertUtils.dp2px(2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth() + offset,
                    drawable.getMinimumHeight() + offset);
            binding.tvSponsorCity.setCompoundDrawables(drawable,
                    null, null, null);
            binding.tvSponsorCity.setCompoundDrawablePadding(ConvertUtils.dp2px(1));
        }
        binding.tvSponsorCity.setVisibility(View.VISIBLE);
        binding.tvSponsorCity.setText(msg);
        binding.includeTip.tvTip.setText(callDetailsResponse.getRiskTip());
        // The free-minutes tag is shown only while the ringing controls are visible, and only for
        // a paying user who holds coupons and has a price above 0.
        if (callDetailsResponse.getVideoCouponNum() > 0 && binding.llDialing.getVisibility() == View.VISIBLE && callDetailsResponse.isPayUser() && !StringUtils.isEmpty(callDetailsResponse.getDiamond()) && (Double.parseDouble(callDetailsResponse.getDiamond())) > 0) {
            binding.freeTagIv.setVisibility(View.VISIBLE);
        }
        showSendCallStatus(callDetailsResponse);
    }

    public int videoTime;//可视频免费聊天分钟数
    public boolean isPayUser;//是否是付费用户
    public String diamondPrice;//每分钟价格
    /**
     * Starts empty and is set from the call details, then passed to CallConfig for the float
     * window.
     */
    public String headImgUrl = "";

    /**
     * Counts single spaces, for example "25岁 X " gives 2; showCallDetails uses the count to limit
     * the profile parts.
     */
    public int countSpaces(String input) {
        Pattern pattern = Pattern.compile(" ");
        Matcher matcher = pattern.matcher(input);

        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public void onDetailsLoaded(CallDetailsResponse callDetailsResponse) {
    }

    /**
     * 显示通话消息
     */
    @Override
    public void showSendCallStatus(CallDetailsResponse callDetailsResponse) {

        // Fills the price panel. The first branch covers calls with free minutes and a price above
        // 0, and the second covers all other calls.
        binding.llMoney.setVisibility(View.VISIBLE);
        diamondPrice = callDetailsResponse.getDiamond();

        // With free minutes and a positive price, a non-paying user sees the peer's card minutes,
        // and a source of 2 replaces the price text with the fixed matching rate. A paying user
        // sees their own free minutes and coupon count, followed by the rate.
        if (videoTime > 0 && !StringUtils.isEmpty(diamondPrice) && (Double.parseDouble(diamondPrice)) > 0) {
            if (!callDetailsResponse.isPayUser()) {
                //非付费特权
                binding.callCostTv.setText(callDetailsResponse.getSource() == 2 ? "缘分配对，将以30钻石/分钟计算" : String.format("您当前设置语音%s钻石/分钟", diamondPrice));
                binding.ivCard.setVisibility(View.GONE);
                binding.tvCardNumShow.setVisibility(View.GONE);
                binding.ivCostCard.setVisibility(View.GONE);
                SpannableStringBuilder spannableStringBuilder = ColorTextUtils.setSignalSpanClick("对方有" + videoTime + "分钟语音卡", videoTime + "分钟", R.color.call_money_tip, null);
                binding.tvFreeTime.setText(spannableStringBuilder);
                binding.tvFreeTimeDes.setText(callDetailsResponse.getSource() == 2 ? "缘分配对，将以30钻石/分钟计算" : String.format("您设置语音%s钻石/分钟", diamondPrice));
                if (videoTime > 0 && !StringUtils.isEmpty(diamondPrice) && (Double.parseDouble(diamondPrice)) > 0) {
                    binding.tvCharging.setVisibility(View.VISIBLE);
                    binding.tvCharging.setText("对方拥有" + videoTime + "分钟语音卡");
                } else {
                    binding.tvCharging.setVisibility(View.GONE);
                }

            } else {
                //付费特权并且免费
                binding.callCostTv.setText(String.format("可免费畅聊%s分钟", videoTime));
                // The coupon count is written to both tvCardNum and tvCardNumShow.
                binding.ivCostCard.setImageResource(R.mipmap.zentetec_voice_card);
                binding.tvCardNum.setText("" + callDetailsResponse.getVideoCouponNum());
                binding.tvCharging.setVisibility(View.VISIBLE);
                binding.tvCharging.setText(String.format("后续将按%s钻石/分钟计费", diamondPrice));
                binding.tvCardNumShow.setText("" + callDetailsResponse.getVideoCouponNum());
                SpannableStringBuilder spannableStringBuilder = ColorTextUtils.setSignalSpanClick("可免费" + videoTime + "分钟", videoTime + "分钟", R.color.call_money_tip, null);
                binding.tvFreeTime.setText(spannableStringBuilder);
                binding.tvFreeTimeDes.setText(String.format("后续将按%s钻石/分钟计费", diamondPrice));


            }
        } else {
            // Without free minutes the labels are checked in this order: a paying user with price
            // 0 gets the free-chat text, a paying user with a positive price gets the price,
            // source 2 gets the matching text, and anyone else gets their own price. All card and
            // free-time views are then hidden.
            if (callDetailsResponse.isPayUser() && (!StringUtils.isEmpty(diamondPrice) && (Double.parseDouble(diamondPrice)) == 0)) {
                binding.callCostTv.setText("接通后无消耗，免费畅聊");
                binding.tvFreeTimeDes.setVisibility(View.GONE);
            } else if (callDetailsResponse.isPayUser() && (!StringUtils.isEmpty(diamondPrice) && (Double.parseDouble(diamondPrice)) > 0)) {
                binding.callCostTv.setText(String.format("语音通话 %s钻石/分钟", diamondPrice));
            } else if (callDetailsResponse.getSource() == 2) {
                binding.callCostTv.setText("缘分配对，将以30钻石/分钟计算");
            } else {
                binding.callCostTv.setText(String.format("您当前设置语音%s钻石/分钟", diamondPrice));
            }
            binding.tvCharging.setVisibility(View.GONE);
            binding.ivCostCard.setVisibility(View.GONE);
            binding.ivCard.setVisibility(View.GONE);
            binding.tvCardNumShow.setVisibility(View.GONE);
            binding.tvFreeTime.setVisibility(View.GONE);

            if (callDetailsResponse.isPayUser()) {
                binding.tvFreeTimeDes.setText(String.format("语音通话 %s钻石/分钟", diamondPrice));
            } else {
                binding.tvFreeTimeDes.setText(String.format("您当前设置语音%s钻石/分钟", diamondPrice));
            }
        }


    }

    /**
     * The under-30-second warning replaces the default text only when the user is not paying and
     * the price is above 0. For example, 20 seconds at price 5 shows the warning.
     */
    public final void showHangupConfirmDialog() {
        BaseXpopup xpopup = new BaseXpopup(this);
        xpopup.setContent("相遇不易，确认不继续聊一下吗？");
        if (callSeconds < 30 && !isPayUser && CommonUtils.toDouble(diamondPrice) > 0.0) {
            xpopup.setContent("通话时长不足30秒，挂断后将无法获得奖励，您确认要终止通话吗？");
        } else {
            xpopup.setContent("相遇不易，确认不继续聊一下吗？");
        }
        xpopup.setTitle("");
        xpopup.setCancelText("残忍拒绝");
        xpopup.setConfirmText("再聊一会");
        xpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void cancel() {
                // The cancel button ends the call. The 500 ms guard keeps a double tap from
                // posting the end twice. Event 39 carries the evaluation data, the engine hangs
                // up, and MessageEvent(162, 3) is posted before the screen closes.
                if (!DoubleClickUtils.isFastDoubleClickL(500L)) {
                    EventBusHelper.getInstance().post(new MessageEvent(39, new EvaluationBean(roomId, callSeconds, userId, "", "")));
                    callManager.hangup();
                    ToastUtil.toastShortMessage("通话已结束");
                    EventBusHelper.getInstance().post(new MessageEvent(162, 3));
                    finishCall();
                }
            }

            @Override
            public void onConfirm() {
            }
        });
        XPopup.Builder builder = new XPopup.Builder(this).navigationBarColor(Color.BLACK)
                .popupAnimation(PopupAnimation.TranslateFromBottom);
        // The same FALSE value turns off both outside-touch and Back dismissal, so the user has to
        // pick one of the two buttons.
        Boolean notDismiss = Boolean.FALSE;
        builder.dismissOnTouchOutside(notDismiss).dismissOnBackPressed(notDismiss).asCustom(xpopup).show();
    }

    public void showChargeExitDialog() {
        ChargeExitDialog dialog = new ChargeExitDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setContent("免费试用次数已用尽，可通过充值或完成任务继续使用");
        // The task button opens the daily tasks and closes the dialog. The recharge button opens
        // the recharge dialog and leaves this one open.
        dialog.setOnCloseListener(new ChargeExitDialog.ChargeExitListener() {
            @Override
            public void onTask() {
                DailyTaskActivity.start(TCAudioCallActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onRecharge() {
                DialogHelper.getInstance().showRechargeDialog(TCAudioCallActivity.this, "CHAT", RechargeConfig.rechargeEntry());
            }

            @Override
            public void close() {
            }
        });
        new XPopup.Builder(this).moveUpToKeyboard(Boolean.FALSE).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    /**
     * Free-trial channels see the trial-exhausted dialog; all other channels get a toast and the
     * recharge dialog.
     */
    @Override
    public void moneyNotEnough() {
        if (ChannelHelper.isFreeTrialMode()) {
            showChargeExitDialog();
        } else {
            ToastUtil.toastShortMessage("钻石不足");
            DialogHelper.getInstance().showRechargeDialog(this, "CHAT", RechargeConfig.rechargeEntry());
        }
    }

    /**
     * Only userModels.get(0) is dialled, with that model's room and private map key.
     */
    public final void callFirstUser() {
        UserModel user = userModels.get(0);
        callManager.call(user.userId, 1, true, user.roomId, user.privateMapKey);
    }

    @Override
    public void showAnswerResult(AnswerResponse data) {

        stopCallState();

        // An empty room id in the response falls back to the intent's roomId; a non-numeric one
        // makes Integer.parseInt throw.
        if (StringUtils.isEmpty(data.getRoomId())) {
            callManager.accept(data.getPrivateMapKey(), roomId, true, data.getSdkAppId(), data.getSinVal());
        } else {
            callManager.accept(data.getPrivateMapKey(), Integer.parseInt(data.getRoomId()), true, data.getSdkAppId(), data.getSinVal());

        }

        // onUserEnter will call showConnectedState again later; the guard in startTimer keeps that
        // second call from starting another timer.
        showConnectedState();
    }

    /**
     * Cancels any earlier pending hide, so only the newest 30-second countdown hides the tip.
     */
    public final void scheduleHideTip() {
        ThreadUtils.cancel(hideTipTask);
        hideTipTask = new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                binding.includeTip.llTip.setVisibility(View.GONE);
            }
        };
        ThreadUtils.executeDelayed(hideTipTask, 30, TimeUnit.SECONDS);
    }

    /**
     * The casts need both animation resources to be translate animations; any other root type
     * throws ClassCastException.
     */
    public final void loadGiftAnimations() {

        giftInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_in);
        giftOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_out);

    }


    /**
     * Handled on the main thread with priority 2. Type 25 closes the screen, types 48 and 1 show
     * and clear the low-balance countdown, and type 170 ends the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 25) {
            finishCall();
        } else if (event.getType() == 39 && event.getObjValue() instanceof EvaluationBean && callManager != null) {
            // The hang-up from the exit popup or event 170: the call's end reaches the server as onHangupClick's does.
            EvaluationBean ended = (EvaluationBean) event.getObjValue();
            presenter.sendCallEnd(this, (callManager.getCurRoomID() != 0 ? callManager.getCurRoomID() : ended.roomId) + "", ended.userId, 0, 0);
        } else if (event.getType() == 48) {
            // Shows the low-balance bar with a debounced recharge button.
            binding.includeMoney.clMoneyTip.setVisibility(View.VISIBLE);
            binding.includeMoney.tvRecharge.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    DialogHelper.getInstance().showRechargeDialog(TCAudioCallActivity.this, "CHAT", RechargeConfig.rechargeEntry());
                }
            });
            // The countdown runs to the next full minute of talk time: at 75 seconds it is 60 - 15
            // = 45.
            int countdown = 60 - callSeconds % 60;
            TimerDispatchHelper.getInstance().addTimer("call_not_money", countdown, new TimerDispatchHelper.OnTimerDispatchListener() {
                @Override
                public void onTimeEnd(String timerTag) {

                }

                @Override
                public void onExecution(String timerTag, int time) {
                    // The label switches to the "about to cut off" text once countdown minus the
                    // reported time drops below 15; until then it shows the remaining seconds, for
                    // example 45 - 20 = 25.
                    if ("call_not_money".equals(timerTag) && (countdown - time) < 15) {
                        binding.includeMoney.tvTime.setText("通话即将中断");

                    } else if ("call_not_money".equals(timerTag)) {
                        SpannableStringBuilder spannableStringBuilder = ColorTextUtils.setSignalSpanClick("通话将在 " + (countdown - time) + "秒 后断开", (countdown - time) + "秒", R.color.call_money_tip, null);
                        binding.includeMoney.tvTime.setText(spannableStringBuilder);
                    }
                }
            });


        } else if (event.getType() == 1) {
            // Type 1 stops the countdown, hides the bar and stores sp_is_pay = true in the current
            // user's preferences.
            TimerDispatchHelper.getInstance().removeTimer("call_not_money");
            binding.includeMoney.clMoneyTip.setVisibility(View.GONE);
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_pay", true);
        } else if (event.getType() == 170) {
            // Ends the call the same way as the hang-up dialog's cancel button, but without
            // posting MessageEvent(162, 3).
            EventBusHelper.getInstance().post(new MessageEvent(39, new EvaluationBean(roomId, callSeconds, userId, "", "")));
            callManager.hangup();
            ToastUtil.toastShortMessage("通话已结束");
            finishCall();
        }

    }

    @Override
    public void showServerTips(String userId, String status) {
    }

    @Override
    public void showViolationTips(String status, String userID) {
    }

    @Override
    public void showNetError() {

    }

    /**
     * Stops the ringtone through CallStatusHolder. It is called on reject, on answer, when the
     * peer joins and during teardown.
     */
    public final void stopCallState() {
        CallStatusHolder.getInstance().stopRinging();
    }

    /**
     * finishAndRemoveTask also drops the task from recents. The onPause that follows sees
     * isFinishing and runs releaseCall(true).
     */
    public final void finishCall() {
        finishAndRemoveTask();
    }

}
