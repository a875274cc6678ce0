/*
 * Runs the full-screen one-to-one video call. The static start methods launch it in one of three
 * modes: incoming ring, outgoing ring, or an already matched call. initData then builds the local
 * layout and drives the shared call object, mAVCall, through calling, accepting, camera changes
 * and hang-up. Call events arrive through RemoteVideoHandler and the sticky EventBus subscriber,
 * server results through VideoCallPresenter view callbacks such as showCallDetails and
 * showAnswerResult, and gift and topic messages through the two V2TIM listeners registered in
 * onCreate. Once connected, onCallAccepted swaps the controls, starts a per-second clock on its
 * own HandlerThread and arms the auto-hide timer, while named TimerDispatchHelper timers drive the
 * gift banner, recharge countdown, paused-video cover and topic countdown. State is shared through
 * static CallConfig flags, the static sTrtcCloud and the accessor methods, and
 * releaseCallResources, guarded by mIsDestroyed, tears everything down once.
 */
package com.zy.gamapp.ui.chat.videocall;

import beauty.PhotoPicker;

import beautyswitch.BeautySwitch;

import trial.TrialState;

import videocall.VideoCallView;
import app.videocall.VideoCallPresenter;

import codec.Base64Utils;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import startup.StartupHelper;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.data.FaceBeautyDataFactory;
import com.faceunity.nama.data.bBAaABB_2;
import com.faceunity.nama.dialog.BeautyDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.BeautyUtils;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.IntentParams;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.liteav.showlive.ui.view.SlideDirection;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayout;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.VideoTopicAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.helper.CountDownTimerHelper;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.AppState;
import com.zy.gamapp.R;
import com.zy.gamapp.TRTCVideoCallDataBinding;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.ChargeExitDialog;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.CallStatusHolder;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GiftEffectCache;
import com.zy.gamapp.helper.VolumeHelper;
import com.zy.gamapp.model.requestBean.EvaluationBean;
import com.zy.gamapp.model.responseBean.AnswerResponse;
import com.zy.gamapp.model.responseBean.CallDetailsResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.ResourceBean;
import com.zy.gamapp.model.responseBean.UserCoverVideo;
import com.zy.gamapp.service.FloatVideoWindowService;
import com.zy.gamapp.ui.adapter.CallPhotosAdapter;
import com.zy.gamapp.ui.chat.chat.BackpackFragment;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.chat.chat.VipKnapsackFragment;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.dynamic.PhotoInfo;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;
import com.zy.gamapp.ui.mine.setting.BeautySettingActivity;
import com.zy.gamapp.ui.mine.setting.XXBeautySettingActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PermissionUtils2;
import app.util.ThreadUtils;
import com.zy.gamlib.base.utils.SvgaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TCVideoCallActivity extends BaseActivity<TRTCVideoCallDataBinding, VideoCallPresenter> implements VideoCallView {

    public static final String EXTRA_GROUP_ID = "group_id";

    /**
     * The three launch modes stored under EXTRA_TYPE. onCreate falls back to
     * TYPE_CALL_BEING_CALLED when the extra is missing, and setCallControlsVisibility tests
     * mCallType against the literal 1, which is this same incoming mode.
     */
    public static final int TYPE_CALL_SOMEONE = 2;
    public static final int TYPE_CALL_SINGLE = 3;
    public static final int TYPE_CALL_BEING_CALLED = 1;
    public int mCallType;
    /**
     * mTimeThread, mTimeHandler and mTimeRunnable form the call clock. startCallTimer posts the
     * runnable on this background looper, onTimerTick bumps mCallSeconds there and hops to the UI
     * thread for the text, and releaseTimers quits the thread and zeroes the count.
     */
    public HandlerThread mTimeThread;
    public Handler mTimeHandler;
    /**
     * Seconds since onCallAccepted started the clock. The exit popup reads it (under 30 triggers
     * the reward warning), the type 48 event uses its position within the current minute, and
     * getCallDuration hands it to the presenter.
     */
    public int mCallSeconds;
    public Runnable mTimeRunnable;
    /**
     * True from minimizeToFloatWindow's successful bindService until onResume or
     * releaseCallResources unbinds. Both paths clear it before calling unbindService, so the
     * connection is unbound once.
     */
    public boolean mIsServiceBound;
    public String mPeerUserId;
    public int mRoomId;
    /**
     * Set by setupLocalVideoProcess when the peer's remote view is stopped under a cover, cleared
     * by showRemoteVideo. onResume and the type 16 event read it to decide whether the peer's view
     * may be reattached or shown.
     */
    public boolean mPeerVideoPaused;
    /**
     * Checked once in initView. The incoming and single-call paths consult it before opening the
     * camera, and showCallDetails uses it to choose the photo banner for women.
     */
    public boolean mHasCameraPermission;
    public List<UserModel> mUserModels = new ArrayList<>();
    public String mDiamondPrice;
    public int mCallSource;
    /**
     * True when the details' source is 3 or 5. It decides whether the ivGratiaTag2 and
     * ivGratiaTag3 badges are shown by onCallAccepted and setCallControlsVisibility.
     */
    public boolean mIsPromoCall;
    public CallDetailsResponse.CallCheckConfig mCallCheckConfig;
    public int mFirstInterval;
    public boolean mIsPayUser;
    public static final String TAG = "TCVideoCallActivity";
    public String mCallTip;
    public int mVideoTime;
    public BeautyDialog mBeautyDialog;
    public BaseXpopup mExitPopup;
    public Map<String, UserModel> mUserModelMap = new HashMap<>();
    public static TRTCCloud sTrtcCloud;
    /**
     * The pending 30-second task from scheduleTipRefresh. It is cancelled before a new one is
     * scheduled and again during release, so at most one tip rewrite is queued.
     */
    public ThreadUtils.ThreadTask<Object> mTipTask;
    public PhotoPicker mLocalVideoProcessor;
    public TranslateAnimation mGiftInAnim;
    public TranslateAnimation mGiftOutAnim;
    public boolean mIsFrontCamera = true;
    /**
     * Whether the local camera is meant to be on. It comes from the intent's faceOpen and is
     * flipped by toggleCameraState. onVideoCloseClick forces it off and onDialingClick forces it
     * on before the permission request, and showAnswerResult passes it to accept.
     */
    public boolean mIsCameraOn = true;
    //通话结束是否已经进行过处理，避免多个回调方法做多次处理
    public boolean mIsDestroyed = false;
    /**
     * Whether the peer shows their face. It is taken from the answer response and cleared by
     * showPeerNoFace, then passed to the float window and read by onResume and the type 16 event
     * to choose which cover to show.
     */
    public boolean mIsFaceVisible = true;
    /**
     * Epoch milliseconds two minutes after both sides answered the current topic, set by
     * refreshInteractiveHint and zero before that. startInteractiveCountdown measures against it
     * to hide the topic panel early.
     */
    public long mInteractiveExpireTime;
    public VideoTopicAdapter mTopicAdapter;
    public CountDownTimerHelper mInteractiveCountDown;
    public BaseXpopup mBottomPopup;
    public UserModel mSelfUser;
    /**
     * Given to the call object in initData. When the call asks for a server room, the presenter
     * requests one for the peer and the current mRoomId and passes along the state object it got.
     * Release detaches it from the call and nulls it.
     */
    public TRTCAVCallImpl.OnGetServerRoomIdCallBack mRoomIdCallBack = new TRTCAVCallImpl.OnGetServerRoomIdCallBack() {
        @Override
        public void getRoomId(TRTCAVCallImpl.OnGetServerRoomIdCallBackState state) {
            presenter.requestServerRoom(TCVideoCallActivity.this, mPeerUserId, mRoomId, state);
        }
    };
    /**
     * Filled by presenter.fillUserParams from the call details, then merged by withCommonParams
     * into each request map the presenter passes in.
     */
    public Map<String, String> mExtraParams = new HashMap<>();
    public boolean mIsSmallViewSwapped;
    public String mLastSelectedUserId;
    /**
     * Set only when showBeingCallLayout opens the camera for the ringing preview. showAnswerResult
     * reads it to avoid opening the camera a second time.
     */
    public boolean mCameraStarted;
    public UserCoverVideo mCoverVideo;
    public FaceUnityDataFactory mBeautyManager;
    public GiftAndBackpackDialog mGiftDialog;
    public boolean mPeerVideoAvailable;
    public boolean mPeerFaceHidden;
    /**
     * False until setTransitioning sets it; until then onVideoOffClick drops taps.
     */
    public boolean mCanToggleCamera;
    public UserModel mBeingCallUser;
    /**
     * Topic answers keyed by user id, holding only the local user's and the peer's entries.
     * refreshInteractiveHint compares the two values to pick its hint.
     */
    public Map<String, String> mAnswerMap = new HashMap<>();
    public TRTCVideoLayout mSelfVideoLayout;
    public ITRTCAVCall mAVCall;
    // 通话事件回调
    public TRTCAVCallListener mCallListener = new RemoteVideoHandler(this);
    public V2TIMSimpleMsgListener mSimpleMsgListener;
    public FloatVideoWindowService.FloatWindowBinder mFloatWindowBinder;
    public V2TIMAdvancedMsgListener mAdvancedMsgListener;
    public List<CallDetailsResponse.CallCheckRule> mCallCheckRules;

    /**
     * Once the adapter is marked answered or expired, taps do nothing. Otherwise the tapped
     * answer's content is sent to the peer as a chat message through the presenter.
     */
    private void onTopicClick(BaseQuickAdapter adapter, View view, int position) {
        if (mTopicAdapter.isAnswer() || mTopicAdapter.isExpired()) {
            return;
        }
        String topicContent = mTopicAdapter.getItem(position).getContent();
        presenter.sendChatMessage(TCVideoCallActivity.this, mPeerUserId, topicContent);
    }

    /**
     * Opens the gift dialog unless an SVGA gift animation is still playing or the tap is a fast
     * double tap. It then restarts the seven-second auto-hide, so the controls stay up while the
     * user is active.
     */
    private void onGiftFaceClick(View view) {
        if (!binding.svgaPlayer.isAnimating() && !DoubleClickUtils.isFastDoubleClick()) {
            showGiftDialog();
            scheduleClearView();
        }
    }


    /**
     * During a connected call the hang-up button only asks for confirmation; the hangup itself
     * runs from the popup's cancel button.
     */
    private void onHangupClick(View view) {
        showExitPopup();
        scheduleClearView();
    }

    /**
     * Expands the topic panel from its collapsed icon. With an empty topic list the tap does
     * nothing, so an empty panel is not opened; onInteractiveCloseClick below mirrors this to
     * collapse it.
     */
    private void onInteractiveTopicShow(View view) {
        if (!mTopicAdapter.getData().isEmpty()) {
            binding.groupInteractiveTopic.setVisibility(View.VISIBLE);
            binding.ivInteractiveTopic.setVisibility(View.GONE);
        }
    }

    private void onInteractiveCloseClick(View view) {
        if (!mTopicAdapter.getData().isEmpty()) {
            binding.groupInteractiveTopic.setVisibility(View.GONE);
            binding.ivInteractiveTopic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to llVideoOff on the outgoing ring screen. With a call object it flips the camera
     * through toggleCameraState. While CallConfig.isCalling is still false, it reports the
     * resulting camera state to the server through the presenter.
     */
    private void onBeautyClick(View view) {
        if (mAVCall!=null){
            toggleCameraState();
        }
        if (!CallConfig.isCalling){
            presenter.sendOpenFaceStatus(this,mIsCameraOn);
        }
    }

    /**
     * From Android 6.0 a floating window needs the draw-over-other-apps permission. Without it,
     * the system page for this package opens and the call stays full screen until the user taps
     * again after granting. Older versions go straight to the float window.
     */
    private void onVideoSmallClick(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(TCVideoCallActivity.this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                minimizeToFloatWindow();
            }
        } else {
            minimizeToFloatWindow();
        }
    }

    private void onSwitchCameraClick(View view) {
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        // The facing flag flips before the call, so mIsFrontCamera keeps the last requested
        // facing; toggleCameraState reopens the camera with it later.
        mIsFrontCamera = !mIsFrontCamera;
        if (mAVCall != null) {
            mAVCall.switchCamera(mIsFrontCamera);
        }
        scheduleClearView();
    }

    /**
     * Bound to llFaceOff on the incoming ring screen. It marks the camera off before the
     * permission request, so the accept in showAnswerResult passes false and closes the camera.
     */
    private void onVideoCloseClick(View view) {
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        mIsCameraOn = false;
        binding.tvVideoOpen.setText("摄像头已关");
        binding.imgVideoOff.setImageResource(R.mipmap.zentetec_img_zentetec_video_close);
        requestCameraAndMicPermission();
    }

    /**
     * Bound to llVideoOff once connected. Taps before mCanToggleCamera is set are ignored, and
     * each accepted tap restarts the auto-hide timer.
     */
    private void onVideoOffClick(View view) {
        if (mAVCall == null) {
            return;
        }
        if (mCanToggleCamera) {
            toggleCameraState();
            scheduleClearView();
        }
    }

    /**
     * Incoming ring screen. The local layout is allocated with the blurred-background flag false,
     * and the preview camera opens only with camera permission, which mCameraStarted records. Men
     * get the answer-without-face button, and women get the beauty button only when beauty is
     * available. Hang-up rejects, dialing answers with the camera on, and face-off answers with it
     * off.
     */
    public void showBeingCallLayout() {
        binding.trtcLayoutManager.setMySelfUserId(mSelfUser.userId);
        mSelfVideoLayout = allocLayoutWithFlag(mSelfUser, false);
        // A null layout returns before any button is shown or wired.
        if (mSelfVideoLayout == null) {
            return;
        }
        mSelfVideoLayout.setVideoAvailable(true);
        if (mHasCameraPermission) {
            mCameraStarted = true;
            mAVCall.openCamera(true, mSelfVideoLayout.getVideoView());
        }
        binding.groupInviting.setVisibility(View.GONE);
        binding.groupSponsor.setVisibility(View.VISIBLE);
        binding.llHangup.setVisibility(View.VISIBLE);
        binding.llDialing.setVisibility(View.VISIBLE);
        binding.imgCamera.setVisibility(View.GONE);
        binding.llGiftFace.setVisibility(View.GONE);
        binding.llVideoOff.setVisibility(View.GONE);
        binding.clCallFree.setVisibility(View.GONE);
        if (UserInfo.getInstance().isMan()) {
            binding.llBeauty.setVisibility(View.GONE);
            binding.llFaceOff.setVisibility(View.VISIBLE);
        } else {
            if (BeautyUtils.isHasBeauty()) {
                binding.llBeauty.setVisibility(View.VISIBLE);
                binding.llFaceOff.setVisibility(View.GONE);
            } else {
                binding.llBeauty.setVisibility(View.GONE);
                binding.llFaceOff.setVisibility(View.GONE);
            }
        }
        binding.llHangup.setOnClickListener(this::onRejectClick);
        binding.llDialing.setOnClickListener(this::onDialingClick);
        binding.llFaceOff.setOnClickListener(this::onVideoCloseClick);
        binding.llBeauty.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                showBeautySettingDialog();
            }
        });
    }

    // 美颜面板关闭后保存美颜参数并恢复底部按钮
    private void restoreBeautyState() {
        // The beauty switch is set from the manager only when mBeautyManager already exists.
        if (mBeautyManager!=null){
            BeautySwitch.setEnabled(mBeautyManager.AABa.aaBAABBaB);
            FaceBeautyDataFactory beautyManager = mBeautyManager.BaAAbbBbaB;
            if (beautyManager!=null){
                bBAaABB_2 faceBeauty = beautyManager.bBBbb();
                if (faceBeauty!=null){
                    Base64Utils.saveBeauty(faceBeauty);
                }
            }
        }

        // Runs even when there is no manager, so the controls hidden by showBeautySettingDialog
        // come back whenever the panel reports a click.
        setCallControlsVisibility(View.VISIBLE);
    }

    /**
     * Outgoing ring screen, shown by initData right after mAVCall.call. It opens the camera
     * without checking mHasCameraPermission, and hang-up here goes to onEndCallClick, which
     * cancels the call. Men get llVideoOff, wired to onBeautyClick to toggle the camera, and women
     * with beauty available get the beauty panel.
     */
    public void showCallingLayout() {
        binding.trtcLayoutManager.setMySelfUserId(mSelfUser.userId);
        mSelfVideoLayout = allocLayout(mSelfUser);
        if (mSelfVideoLayout == null) {
            return;
        }
        mSelfVideoLayout.setVideoAvailable(true);
        mAVCall.openCamera(true, mSelfVideoLayout.getVideoView());
        binding.llHangup.setOnClickListener(this::onEndCallClick);
        binding.llHangup.setVisibility(View.VISIBLE);
        binding.llDialing.setVisibility(View.GONE);
        binding.llFaceOff.setVisibility(View.GONE);
        binding.llGiftFace.setVisibility(View.GONE);
        binding.freeTagIv.setVisibility(View.GONE);
        binding.imgCamera.setVisibility(View.GONE);
        binding.clCallFree.setVisibility(View.GONE);
        if (UserInfo.getInstance().isMan()) {
            binding.llVideoOff.setVisibility(View.VISIBLE);
            binding.llBeauty.setVisibility(View.GONE);
        } else {
            if (BeautyUtils.isHasBeauty()) {
                binding.llVideoOff.setVisibility(View.GONE);
                binding.llBeauty.setVisibility(View.VISIBLE);
            } else {
                binding.llVideoOff.setVisibility(View.GONE);
                binding.llBeauty.setVisibility(View.GONE);
            }
        }
        binding.groupSponsor.setVisibility(View.VISIBLE);
        binding.tvSponsorVideoTag.setText("等待对方接听...");
        binding.groupInviting.setVisibility(View.GONE);

        binding.llVideoOff.setOnClickListener(this::onBeautyClick);

        binding.llBeauty.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                showBeautySettingDialog();
            }
        });

    }


    /**
     * Handles topic messages sent by the peer or by the local user. A message without cloud custom
     * data, or whose data has a msgFromType other than 23, is ignored. Otherwise the question,
     * countdown, answers and hint are all refreshed from this one message.
     */
    public final void updateTopicMessage(V2TIMMessage v2TIMMessage) {
        String cloudCustomData = v2TIMMessage.getCloudCustomData();
        if (TextUtils.isEmpty(cloudCustomData)) {
            return;
        }
        CloudCustomDataBean bean = GsonUtils.fromJson(cloudCustomData, CloudCustomDataBean.class);
        if (bean.getMsgFromType() != 23) {
            return;
        }
        String question = bean.getQuestion();
        binding.tvInteractiveTopicsContent.setText(question);
        // 获取过期时间（毫秒）
        long expireMillis = bean.getExpireTime();
        long millisUntilNowDifference = expireMillis - System.currentTimeMillis();
        LogUtils.d(TAG, String.format("过期时间：%s,当前时间：%s,时间差：%s", expireMillis, System.currentTimeMillis(), millisUntilNowDifference));
        // An expiry already in the past marks the topic expired at once and starts no countdown.
        if (millisUntilNowDifference <= 0) {
            binding.tvInteractiveTopicsCountdown.setText("已过期");
            binding.tvInteractiveTopicsCountdown.setTextColor(Color.parseColor("#4D000000"));
            mTopicAdapter.setExpired(true);
        } else {
            // Example: 95,500 ms left gives 95 s, so 1 minute and 35 seconds, shown as 01:35 until
            // startInteractiveCountdown's ticks take over.
            int duration = (int) millisUntilNowDifference / 1000;
            int minutes = duration / 60;
            int seconds = duration % 60;
            binding.tvInteractiveTopicsCountdown.setText(String.format("%02d:%02d", minutes, seconds));
            binding.tvInteractiveTopicsCountdown.setTextColor(Color.parseColor("#F9648E"));

            // 创建倒计时
            startInteractiveCountdown(expireMillis, millisUntilNowDifference);
        }
        List<CloudCustomDataBean.Answer> answers = bean.getAnswers();
        if (answers == null || answers.isEmpty()) {
            return;
        }
        // isAnswered is true when the local user's id appears in any answer's uid list. The peer's
        // choice is only recorded, so the adapter locks once the local user has answered, whatever
        // the peer did.
        boolean isAnswered = false;
        for (CloudCustomDataBean.Answer answer : answers) {
            if (TextUtils.isEmpty(answer.getUid())) {
                continue;
            }
            // Matching looks for the id as a whole token of the uid string. The same answer entry
            // can count for both self and peer.
            if (containsUserId(answer.getUid(), UserInfo.getInstance().getUserId())) {
                isAnswered = true;
                mAnswerMap.put(UserInfo.getInstance().getUserId(), answer.getContent());
            }
            if (containsUserId(answer.getUid(), mPeerUserId)) {
                mAnswerMap.put(mPeerUserId, answer.getContent());
            }
        }
        // After the local user answers, the countdown is hidden; the panel keeps showing the
        // answers and the hint.
        if (isAnswered) {
            binding.tvInteractiveTopicsCountdown.setVisibility(View.GONE);
        } else {
            binding.tvInteractiveTopicsCountdown.setVisibility(View.VISIBLE);
        }
        // The panel reopens only while it is not collapsed to its icon. If the user collapsed it,
        // the icon stays and the new content shows on the next expand.
        if (binding.ivInteractiveTopic.getVisibility() == View.GONE) {
            binding.groupInteractiveTopic.setVisibility(View.VISIBLE);
        }
        mTopicAdapter.setAnswer(isAnswered);
        mTopicAdapter.setList(answers);
        refreshInteractiveHint();
    }

    /**
     * Matches userId as a whole token: neither side may touch a word character or hyphen, and
     * Pattern.quote keeps ids with regex symbols literal. Example: in "123,456", the id "456"
     * matches, while "45" does not because a "6" follows it.
     */
    private static boolean containsUserId(String uids, String userId) {
        return Pattern.compile("(?<![\\w-])" + Pattern.quote(userId) + "(?![\\w-])").matcher(uids).find();
    }


    /**
     * Takes the process-wide TRTCCloud into the static sTrtcCloud. Beauty processing is set up
     * only for women when BeautyUtils reports beauty available; men and the rest send the camera
     * picture unprocessed.
     */
    public void initTrtcCloud() {
        sTrtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        //如果是男用户就不用进行美颜了
        if (!UserInfo.getInstance().isMan()) {
            if (BeautyUtils.isHasBeauty()) {
                sTrtcCloud.enableCustomVideoCapture(false);
                // The processing listener is installed from PhotoPicker's init callback.
                // mBeautyManager stays null until that callback has run, so restoreBeautyState and
                // the beauty dialog see null before then.
                PhotoPicker.getInstance().init(getApplicationContext(), b -> {
                    setupLocalVideoProcessListener(b);
                });
            }
        }
    }

    /**
     * 初始化本地视频处理，确保GL资源全部在SDK的回调中使用。
     */
    private void setupLocalVideoProcessListener(boolean enableBeauty) {
        // Frames are exchanged as 2D textures. The SDK calls these methods on its GL thread:
        // onGLContextCreated binds the beauty renderer, each frame's output texture id is replaced
        // by the one PhotoPicker draws from the source, and onGLContextDestory releases
        // PhotoPicker.
        mLocalVideoProcessor = PhotoPicker.getInstance();
        mBeautyManager = new FaceUnityDataFactory(0);
        if (sTrtcCloud != null) {
            sTrtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
                    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {
                        @Override
                        public void onGLContextCreated() {
                            if (mLocalVideoProcessor != null) {
                                mBeautyManager.bindCurrentRenderer();
                                mLocalVideoProcessor.setTrackStatusListener(null);
                            }
                        }

                        @Override
                        public void onGLContextDestory() {
                            LogUtils.eTag(TAG, "onGLContextDestory");
                            mLocalVideoProcessor.release();
                        }

                        @Override
                        public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
                            // Each frame is processed as front-facing; mIsFrontCamera is not read
                            // here.
                            mLocalVideoProcessor.setCameraFacing(CameraFacingEnum.CAMERA_FRONT);
                            dstFrame.texture.textureId = mLocalVideoProcessor.onDrawFrame(
                                    srcFrame.texture.textureId, srcFrame.width, srcFrame.height);
                            return 0;
                        }
                    });
        }
    }

    /**
     * Lists the views the slide layout hides when cleared by swipe, tap or the auto-hide timer.
     * The video layouts are not listed, so both pictures stay visible; onCallAccepted calls this
     * after arming the first auto-hide.
     */
    public final void registerClearViews() {
        binding.slideContainerLayout.addClearViews(
                binding.videoPlayer,
                binding.banner,
                binding.viewTop,
                binding.guideIndicator,
                binding.userInfo,
                binding.tvSponsorVideoTag,
                binding.tvTip,
                binding.tvTime,
                binding.clCallFree,
                binding.llMoney,
                binding.tvCharging,
                binding.llHangup,
                binding.llVideoOff,
                binding.llBeauty,
                binding.llFaceOff,
                binding.llDialing,
                binding.freeTagIv,
                binding.ivGratiaTag2,
                binding.ivGratiaTag3,
                binding.llGiftFace
        );
        binding.slideContainerLayout.setSlideDirection(SlideDirection.RIGHT);
    }

    /**
     * Builds a fresh popup on every call. The reward warning appears when the call has lasted
     * under 30 s, the user is not a paying user, and the price is above zero. Example: at 25 s, a
     * non-payer and a price of "10", it warns; at 40 s it asks the softer question.
     */
    public final void showExitPopup() {
        mExitPopup = new BaseXpopup(TCVideoCallActivity.this);
        if (mCallSeconds < 30 && (!mIsPayUser) && (CommonUtils.toDouble(mDiamondPrice) > 0)) {
            mExitPopup.setContent("通话时长不足30秒，挂断后将无法获得奖励，您确认要终止通话吗？");
        } else {
            mExitPopup.setContent("相遇不易，确认不继续聊一下吗？");
        }
        mExitPopup.setTitle("");
        mExitPopup.setCancelText("残忍拒绝");
        mExitPopup.setConfirmText("再聊一会");
        mExitPopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void cancel() {
                // The 500 ms debounce keeps a double tap from posting the end event and hanging up
                // twice.
                if (!DoubleClickUtils.isFastDoubleClickL(500)) {
                    TUIKitLog.i(TAG, "残忍拒绝");
                    if (mAVCall != null) {
                        // Posting before hangup lets the type 39 branch of onMessageEvent send the
                        // call-end report. When delivered on the main thread, it runs before the
                        // hang-up and can still read the call's room id.
                        EventBusHelper.getInstance().post(new MessageEvent(39, new EvaluationBean(mRoomId, mCallSeconds, mPeerUserId, "", "")));
                        mAVCall.hangup();
                        ToastUtil.toastShortMessage("通话已结束");
                    }
                    // finishCallActivity runs even without a call object, so this button always
                    // leaves the screen.
                    finishCallActivity();
                }
            }


            @Override
            public void onConfirm() {

            }

        });

        // Touch-outside and back are both disabled, so the popup closes only through its two
        // buttons.
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(mExitPopup)
                .show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows every back key event, down and up, so the call screen is left only through its
        // buttons, the float window or call events.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 开始主叫通话，用于通话邀请方
     */
    public static void startCallSomeone(Context context, List<UserModel> userModelList) {
        TUIKitLog.i(TAG, "startCallSomeone");
        TRTCAVCallImpl trtcAVCallImpl = TRTCAVCallImpl.sharedInstance(context);
        // releaseCallResources sets this flag, and each static starter clears it before launching;
        // onCreate only acts on it for incoming calls.
        trtcAVCallImpl.setWaitingLastActivityFinished(false);

        Intent intent = new Intent(context, TCVideoCallActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CALL_SOMEONE);
        intent.putExtra(EXTRA_USER_MODEL, new IntentParams(userModelList));
        // NEW_TASK is required whenever the context is not an activity, such as the application or
        // a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 开始主叫通话，用于通话邀请方
     */
    public static void startGroupCall(Context context, List<UserModel> users, String groupId) {
        TUIKitLog.i(TAG, "startCallSomePeople");
        TRTCAVCallImpl trtcAVCallImpl = TRTCAVCallImpl.sharedInstance(context);
        trtcAVCallImpl.setWaitingLastActivityFinished(false);

        Intent intent = new Intent(context, TCVideoCallActivity.class);
        // The group id rides as an extra; otherwise the launch is the same as startCallSomeone.
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_TYPE, TYPE_CALL_SOMEONE);
        intent.putExtra(EXTRA_USER_MODEL, new IntentParams(users));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 被叫方打开来电页面
     */
    public static void startBeingCall(Context context, UserModel beingCallUser, List<UserModel> otherInvitingUsers) {
        ActivityUtils.finishActivity(XXBeautySettingActivity.class);
        ActivityUtils.finishActivity(BeautySettingActivity.class);
        TUIKitLog.i(TAG, "startBeingCall");
        TRTCAVCallImpl trtcAVCallImpl = TRTCAVCallImpl.sharedInstance(context);
        // Clearing the flag here is what lets onCreate accept this incoming launch instead of
        // finishing it as stale.
        trtcAVCallImpl.setWaitingLastActivityFinished(false);

        Intent intent = new Intent(context, TCVideoCallActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CALL_BEING_CALLED);
        intent.putExtra(EXTRA_BEING_CALL_USER, beingCallUser);
        intent.putExtra(EXTRA_OTHER_INVITING_USER, new IntentParams(otherInvitingUsers));
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a second one. In that case onNewIntent, which only logs, receives the intent
        // and onCreate does not run again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Launches an already matched call. TYPE_CALL_SINGLE makes initData skip ringing and connect
     * right away, using the user's room id and faceOpen setting.
     */
    public static void startCallFromUser(Context context, UserModel user) {
        TRTCAVCallImpl trtcAVCallImpl = TRTCAVCallImpl.sharedInstance(context);
        trtcAVCallImpl.setWaitingLastActivityFinished(false);

        Intent intent = new Intent(context, TCVideoCallActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CALL_SINGLE);
        intent.putExtra(EXTRA_BEING_CALL_USER, user);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mCallType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_CALL_BEING_CALLED);
        StartupHelper.prepare();
        TUIKitLog.i(TAG, "mCallType: " + mCallType);

        // The flag set by releaseCallResources and cleared by the starters makes an incoming
        // launch that arrives while it is still set finish immediately. super.onCreate must still
        // run first, because Android requires it before the activity can finish.
        if (mCallType == TYPE_CALL_BEING_CALLED && TRTCAVCallImpl.sharedInstance(this).isWaitingLastActivityFinished()) {
            LogUtils.e(TAG, "ignore activity launch");
            super.onCreate(savedInstanceState);
            finishCallActivity();
            return;
        }
        super.onCreate(savedInstanceState);

        // Order matters: initData reads mHasCameraPermission and uses views prepared by initView,
        // and the message listeners call updateTopicMessage, which needs mTopicAdapter from
        // initView.
        initView();
        initData();
        bindClickListeners();
        registerMessageListeners();
        loadGiftAnimations();
    }

    public final void initView() {
        //关闭推送的消息通知
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // NotificationManager.cancelAll removes this app's posted notifications, such as a
                // ringing push, when the call screen opens; a failure is only printed.
                notificationManager.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置常亮，且禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the call out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //设置沉浸式
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();

        // Read once here; granting camera access later through requestCameraAndMicPermission does
        // not update it.
        mHasCameraPermission = PermissionUtils2.hasAllPermissions(this, PermissionUtils2.CAMERA_PERMISSIONS);

        mTopicAdapter = new VideoTopicAdapter(R.layout.item_video_topic);
        binding.rcvTopic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rcvTopic.setAdapter(mTopicAdapter);
        // The click on a topic answer goes to onTopicClick, which ignores it once answered or
        // expired.
        mTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTopicClick(adapter, view, position);
        });
        applyGradientText(binding.tvInteractiveTopicsTitle);
        binding.ivInteractiveTopic.setOnClickListener(view -> onInteractiveTopicShow(view));
        binding.ivInteractiveTopicsClose.setOnClickListener(view -> onInteractiveCloseClick(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_video;
    }

    @Override
    public void initViews() {
        // Base-class hook: the presenter is kept if it already exists, otherwise created, and this
        // view is attached to it in either case.
        if (presenter == null) {
            presenter = new VideoCallPresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * Sets up the call object and clock, then branches on mCallType. Incoming shows the ring
     * layout and waits for answer; outgoing sends the invitation and shows the waiting layout;
     * single connects at once. Each branch fetches call details, whose result arrives in
     * showCallDetails.
     */
    public final void initData() {
        CallConfig.callType = 1;
        mUserModelMap.clear();
        mAVCall = TRTCAVCallImpl.sharedInstance(this);
        // The listener and room-id callback go on before any call, accept or camera step, so
        // events raised by those steps reach this screen.
        mAVCall.addListener(mCallListener);
        mAVCall.setOnGetServerRoomIdCallBack(mRoomIdCallBack);
        mAVCall.setGSensorMode();
        // The clock gets its own HandlerThread. The handler is ready now, but nothing is posted
        // until startCallTimer runs.
        mTimeThread = new HandlerThread("time-count-thread");
        mTimeThread.start();
        mTimeHandler = new Handler(mTimeThread.getLooper());
        //关闭音量大小显示
        binding.trtcLayoutManager.hideAllAudioVolumeProgressBar();
        Intent intent = getIntent();
        mSelfUser = ProfileManager.getInstance().getUserModel();
        // The local user model's id is set from UserInfo, so the layout manager keys the local
        // view by the logged-in id.
        mSelfUser.userId = UserInfo.getInstance().getUserId();
        if (mCallType == TYPE_CALL_BEING_CALLED) {
            //被叫接听
            mBeingCallUser = (UserModel) intent.getSerializableExtra(EXTRA_BEING_CALL_USER);
            if (mBeingCallUser == null) {
                finishCallActivity();
                ToastUtils.showShort("对方已挂断");
                return;
            }
            // isToAnswer marks the ringing state. releaseCallResources reads it to leave the room
            // instead of hanging up, and onUserEnter clears it on connect.
            CallConfig.isToAnswer = true;
            mRoomId = mBeingCallUser.roomId;
            mPeerUserId = mBeingCallUser.userId;
            // The caller's faceOpen becomes the local camera choice, so the ring layout and the
            // later accept follow it.
            mIsCameraOn = mBeingCallUser.faceOpen;
            showBeingCallLayout();
            presenter.fetchCallDetails(this, mPeerUserId, false, 1, mRoomId);
            initTrtcCloud();
            CallStatusHolder.getInstance().setIncoming(true);
        } else if (mCallType == TYPE_CALL_SOMEONE) {
            // Outgoing: only the first user model is called, and every model is indexed by id in
            // mUserModelMap for the call listener's helpers. A null params object leaves the
            // screen open with nothing set up.
            IntentParams params = (IntentParams) intent.getSerializableExtra(EXTRA_USER_MODEL);
            if (params != null) {
                CallConfig.isToAnswer = true;
                mUserModels = params.mUserModels;
                if (mUserModels == null || mUserModels.size() == 0) {
                    finishCallActivity();
                    return;
                }
                //初始化发送邀请参数
                UserModel peerUser = mUserModels.get(0);
                mRoomId = peerUser.roomId;
                mPeerUserId = peerUser.userId;
                for (UserModel userModel : mUserModels) {
                    mUserModelMap.put(userModel.userId, userModel);
                }
                mAVCall.call(peerUser.userId, 2, true, peerUser.roomId, peerUser.privateMapKey);
                showCallingLayout();
                presenter.fetchCallDetails(this, mPeerUserId, true, 1, mRoomId);
                initTrtcCloud();
                CallStatusHolder.getInstance().setIncoming(false);
                // mIsCameraOn starts true on this path, so a peer with faceOpen false makes
                // toggleCameraState turn the local camera off and tell the peer.
                if (!peerUser.faceOpen) {
                    toggleCameraState();
                }
            }
        } else if (mCallType == TYPE_CALL_SINGLE) {
            mBeingCallUser = (UserModel) intent.getSerializableExtra(EXTRA_BEING_CALL_USER);
            if (mBeingCallUser == null) {
                finishCallActivity();
                ToastUtils.showShort("对方已挂断");
                return;
            }
            mRoomId = mBeingCallUser.roomId;
            mPeerUserId = mBeingCallUser.userId;
            mIsCameraOn = mBeingCallUser.faceOpen;
            initTrtcCloud();
            presenter.fetchCallDetails(this, mPeerUserId, true, 1, mRoomId);
            binding.trtcLayoutManager.setMySelfUserId(mSelfUser.userId);
            mSelfVideoLayout = allocLayout(mSelfUser);
            if (mSelfVideoLayout == null) {
                return;
            }
            LogUtils.e(TAG + "==" + mRoomId + "==" + mPeerUserId + "==" + mIsCameraOn);
            // The local view starts unavailable and is switched on only when the camera really
            // opens below.
            mSelfVideoLayout.setVideoAvailable(false);

            if (mHasCameraPermission) {
                if (mIsCameraOn) {
                    LogUtils.e("摄像头开启");
                    binding.tvVideoOpen.setText("关闭摄像头");
                    mSelfVideoLayout.setVideoAvailable(true);
                    mAVCall.openCamera(true, mSelfVideoLayout.getVideoView());
                } else {
                    // With the camera off by choice, the cover shows the not-showing-your-face
                    // text instead of a preview.
                    binding.ivYellow.setVisibility(View.VISIBLE);
                    binding.ivYellow.setImageResource(R.mipmap.zentetec_ic_video_face_close);
                    binding.tvYellowish.setVisibility(View.VISIBLE);
                    binding.tvYellowish.setText("您不露脸视频");
                }
                ToastUtil.toastShortMessage("视频匹配成功");
            }
            onCallAccepted();
            CallConfig.isCalling = true;
            CallConfig.isToAnswer = false;

            VolumeHelper.getInstance(this).raiseCallVolume();
            releaseAudioFocus();
            presenter.startHeartbeatCheck(this, mPeerUserId);
            EventBusHelper.getInstance().post(new MessageEvent(60));
        }
    }

    // 通话结束
    @Override
    public void onCallEnded() {
        // Server-side end of call: hang up if a call object remains, then close. The rest of the
        // teardown runs from onPause or onDestroy through releaseCallResources.
        AppLogger.info("isCalling===========");
        if (mAVCall != null) {
            mAVCall.hangup();
        }
        finishCallActivity();
    }

    /**
     * 打开相机权限
     */
    public final void requestCameraAndMicPermission() {
        // The explanation dialog and the system request start together. On success, when
        // mBeingCallUser is set (incoming and single calls), the presenter is asked for answer
        // parameters and event 97 is posted. For outgoing calls success does nothing further, and
        // a failure is silent.
        DialogHelper.getInstance().showPermissionDesDialog(TCVideoCallActivity.this, "相机，麦克风权限说明", "需要开启相机和麦克风权限，以保证您能正常使用视频通话功能。", PermissionUtils2.CAMERA_AUDIO_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(TCVideoCallActivity.this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                Router.INSTANCE.isTalkLiveRoomFinish();
                if (mBeingCallUser != null) {
                    //发送参数
                    presenter.requestAnswerParams(TCVideoCallActivity.this, mPeerUserId, mRoomId, 1);
                    EventBusHelper.getInstance().post(new MessageEvent(97));
                }
            }

            @Override
            public void onExplainResult(List<String> permissionsToExplain) {

            }

            @Override
            public void onForwardToSettings(List<String> permissionsToReExplain) {
                // Example: with camera and microphone both denied, " 相机 麦克风 " trims to "相机 麦克风"
                // and the inner space becomes "、", giving "相机、麦克风". With one permission there is
                // no inner space, so the name is used as is.
                String permissionsResult = " ";
                for (String permission : permissionsToReExplain) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        permissionsResult += "相机 ";
                    }
                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        permissionsResult += "麦克风 ";
                    }
                }
                permissionsResult = permissionsResult.trim();
                if (permissionsResult.contains(" ")) {
                    permissionsResult = permissionsResult.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(TCVideoCallActivity.this, permissionsResult);
            }

            @Override
            public void onRequestFail() {

            }
        }, PermissionUtils2.CAMERA_AUDIO_PERMISSIONS);
    }


    /**
     * Shows the multi-gift banner for a sender: binds the data, slides it in, and when the
     * 3-second "giftRemoveCall" timer ends, slides it out and hides it once the out animation
     * finishes. setAnimationListener replaces any earlier listener on the shared out animation.
     */
    public final void onMessageEventAt(String nickName, String faceUrl, boolean bHoldGift, String title, String staticImgUrl, int giftNumber) {
        binding.giftNumberView.bindData(bHoldGift, nickName, faceUrl, title, staticImgUrl, giftNumber);
        binding.giftNumberView.setVisibility(View.VISIBLE);
        binding.giftNumberView.startAnimation(mGiftInAnim);
        mGiftOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
            public void onExecution(String key, int time) {

            }

            @Override
            public void onTimeEnd(String key) {
                // The key check keeps this listener from reacting to other timers' end events.
                if (key.equals("giftRemoveCall")) {
                    binding.giftNumberView.startAnimation(mGiftOutAnim);
                }
            }
        });

    }


    public final void bindClickListeners() {
        // Only the gift and camera-switch buttons are wired here. The hang-up, video and answer
        // buttons are rewired by the ring layouts and by onCallAccepted as the call state changes.
        binding.llGiftFace.setOnClickListener(this::onGiftFaceClick);
        binding.imgCamera.setOnClickListener(this::onSwitchCameraClick);

    }


    /**
     * Undoes setupLocalVideoProcess: restarts the peer's remote view in its layout, removes the
     * cover, and tells a running float window to show video again. It does nothing if the peer has
     * no layout or the call object is gone.
     */
    private void showRemoteVideo() {
        if (binding.trtcLayoutManager == null) {
            return;
        }
        TRTCVideoLayout layout = binding.trtcLayoutManager.findCloudViewView(mPeerUserId);
        if (layout == null || mAVCall == null) {
            return;
        }
        mPeerVideoPaused = false;
        layout.setVideoAvailableAndShowTip(true);
        mAVCall.startRemoteView(mPeerUserId, layout.getVideoView());
        binding.tvYellowish.setVisibility(View.GONE);
        binding.ivYellow.setVisibility(View.GONE);
        if (mFloatWindowBinder != null && ServiceUtils.isServiceRunning(FloatVideoWindowService.class)) {
            mFloatWindowBinder.showVideoView();
        }
    }

    /**
     * Re-adding the same "clear_view" key makes the slide-away views hide 7 s after the last
     * interaction rather than the first. Example: taps at 0 s and 5 s clear them at 12 s.
     */
    public final void scheduleClearView() {
        TimerDispatchHelper.getInstance().removeTimer("clear_view");
        TimerDispatchHelper.getInstance().addTimer("clear_view", 7, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String key, int time) {

            }

            @Override
            public void onTimeEnd(String key) {
                clearSlideViews(key);
            }
        });
    }

    private void clearSlideViews(String key) {
        binding.slideContainerLayout.clearWithoutAnim();
    }

    public final void loadGiftAnimations() {
        // The casts assume both animation resources are translate animations; onMessageEventAt
        // needs both loaded before a gift banner can show.
        mGiftInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(TCVideoCallActivity.this, R.anim.gift_in);
        mGiftOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(TCVideoCallActivity.this, R.anim.gift_out);
    }

    /**
     * Covers the peer's picture after a server notice: marks it paused, stops the remote view, and
     * shows the yellow cover with tip unless the layout's switch icon is visible. It also puts a
     * running float window on its placeholder and sends custom command 4 with yellowTip to the
     * peer. When the cover time ends, the "call_yellow" timer calls onRemoteVideoReady, which
     * restarts the view.
     */
    private void setupLocalVideoProcess(String tip, String yellowTip) {
        if (binding.trtcLayoutManager == null) {
            return;
        }

        TRTCVideoLayout layout = binding.trtcLayoutManager.findCloudViewView(mPeerUserId);
        if (layout == null || mAVCall == null) {
            return;
        }

        mPeerVideoPaused = true;
        layout.setVideoAvailableAndShowTip(false);
        mAVCall.stopRemoteView(mPeerUserId);

        if (!layout.isSwitchIconVisibility()) {
            binding.ivYellow.setImageResource(R.mipmap.zentetec_ic_video_yellow);
            binding.tvYellowish.setText(tip);
            binding.tvYellowish.setVisibility(View.VISIBLE);
            binding.ivYellow.setVisibility(View.VISIBLE);
        }

        if (mFloatWindowBinder != null && ServiceUtils.isServiceRunning(FloatVideoWindowService.class)) {
            mFloatWindowBinder.showPlaceholder(true);
        }

        // The last two arguments ask the SDK to deliver the command reliably and in order.
        sTrtcCloud.sendCustomCmdMsg(4, MessageInfoUtil.getCallStateMessage(yellowTip), true, true);

        // 启动黄牌计时器
        TimerDispatchHelper.getInstance().removeTimer("call_yellow");
        TimerDispatchHelper.getInstance().addTimer("call_yellow", presenter.getYellowCoverTime(), new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String key, int time) {

            }

            @Override
            public void onTimeEnd(String key) {
                onYellowTimerEnd(key);
            }
        });
    }

    private void onYellowTimerEnd(String key) {
        if (key.equals("call_yellow")) {
            onRemoteVideoReady();
        }
    }

    public final void finishCallActivity() {
        // finishAndRemoveTask also removes the task from recents. Teardown follows in onPause,
        // where isFinishing is true, and again in onDestroy, where the mIsDestroyed guard makes it
        // a no-op.
        finishAndRemoveTask();  //任务完全结束
    }


    public final TRTCVideoLayout allocLayout(UserModel user) {
        // The layout manager keys views by user id. A null result means no view could be given,
        // and the layout methods stop when they get null.
        TRTCVideoLayout videoLayout = binding.trtcLayoutManager.allocCloudVideoView(user.userId);
        if (videoLayout == null) {
            return null;
        }
        return videoLayout;
    }

    public final TRTCVideoLayout allocLayoutWithFlag(UserModel user, boolean hasVagueBackGround) {
        // Same as allocLayout, but passes whether the new view should have a blurred background.
        TRTCVideoLayout videoLayout = binding.trtcLayoutManager.allocCloudVideoView(user.userId, hasVagueBackGround);
        if (videoLayout == null) {
            return null;
        }
        return videoLayout;
    }

    public final void releaseAudioFocus() {
        CallStatusHolder.getInstance().releaseFocus();
    }

    private void updateCallTimeText() {
        binding.tvTime.setText(formatCallTime(mCallSeconds));
    }

    public final String formatCallTime(int seconds) {
        // Example: 125 seconds gives "通话时长 02:05". Minutes are not wrapped into hours, so 3,725
        // seconds shows 62:05.
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        return String.format("通话时长 %02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Runs on the time thread. The count changes there, the text is posted to the UI thread, and
     * the runnable reposts itself, so ticks are about one second plus their run time apart.
     */
    private void onTimerTick() {
        mCallSeconds++;
        if (binding.tvTime != null) {
            runOnUiThread(this::updateCallTimeText);
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Fills the header, media, tip and price from the call details. It returns early when the
     * response or its target user is missing, leaving the previous values. updateCallCost runs
     * near the end because it reads mVideoTime set here.
     */
    @Override
    public void showCallDetails(CallDetailsResponse response) {
        if (response != null && response.getTargetUserBase() != null) {
            // The presenter merges room id and user details into mExtraParams for later requests
            // through withCommonParams.
            mExtraParams = presenter.fillUserParams(mExtraParams, mRoomId + "", response);
        } else {
            return;
        }
        mCallSource = response.getSource();
        mCallCheckConfig = response.getCallCheckConfig();
        mFirstInterval = response.getFirstInterval();
        mIsPayUser = response.isPayUser();
        List<ResourceBean> albumList = response.getAlbumList();
        String lastCity = response.getTargetUserBase().getLastCity();
        String age = response.getTargetUserBase().getAge();
        response.getTargetUserBase().getJob();
        response.getTargetUserBase().getDeclaration();
        mVideoTime = response.getVideoTime();
        String avatarUrl = response.getTargetUserBase().getHeadImgUrl();


        GlideEngine.loadCircleImage(binding.imgSponsorAvatar, avatarUrl);
        binding.tvSponsorUserName.setText(response.getTargetUserBase().getNickName());

        //年龄城市
        String cityAge = "";
        Drawable drawable = null;
        // An empty age or "0" omits both the age text and the gender icon. Gender 1 picks the man
        // icon, and any other value picks the woman icon. Example: age "25" with city "X" shows
        // "25岁 X".
        if (!TextUtils.isEmpty(age) && !age.equals("0")) {
            cityAge = age + "岁 ";
            if (response.getTargetUserBase().getGender() == 1) {
                drawable = ContextCompat.getDrawable(this, R.mipmap.zentetec_ic_detail_man);
            } else {
                drawable = ContextCompat.getDrawable(this, R.mipmap.zentetec_ic_detail_women);
            }
        }
        if (!TextUtils.isEmpty(lastCity)) {
            cityAge += lastCity;
        }
        if (!TextUtils.isEmpty(cityAge)) {
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvSponsorCity.setCompoundDrawables(drawable, null, null, null);
                binding.tvSponsorCity.setCompoundDrawablePadding(ConvertUtils.dp2px(1));
            }
            binding.tvSponsorCity.setVisibility(View.VISIBLE);
            binding.tvSponsorCity.setText(cityAge);
        } else {
            binding.tvSponsorCity.setVisibility(View.GONE);
        }

        mCoverVideo = response.getTargetUserBase().getUserCoverVideo();
        // Men on a ringing call whose peer has a cover video get it played looped in place of the
        // photo banner.
        if (mCoverVideo != null && UserInfo.getInstance().isMan() && mCallType != TYPE_CALL_SINGLE) {
            binding.banner.setVisibility(View.GONE);
            binding.videoPlayer.setVisibility(View.VISIBLE);
            binding.videoPlayer.setCanClickStop(false);
            binding.videoPlayer.setVideoUrl(mCoverVideo.getVideoUrl(), true, "");
            binding.videoPlayer.setCoverImage(mCoverVideo.getCoverUrl(), R.mipmap.zentetec_ic_loading);
            binding.videoPlayer.setIfCurrentIsFullscreen(false);
            //设置循环
            binding.videoPlayer.setLooping(true);
            binding.videoPlayer.setIsRadius(false);
            binding.videoPlayer.start();
        } else if (UserInfo.getInstance().isMan() && mCallType != TYPE_CALL_SINGLE || !UserInfo.getInstance().isMan() && !mHasCameraPermission) {
            binding.banner.setVisibility(View.VISIBLE);
            binding.videoPlayer.setVisibility(View.GONE);
            List<PhotoInfo> dataList = new ArrayList<>();
            if (albumList != null && albumList.size() > 0) {
                for (ResourceBean albumBean : albumList) {
                    dataList.add(new PhotoInfo(albumBean.getResourceUrl()));
                }
                // The adapter is set only for incoming calls or male users. Otherwise the banner
                // is configured but stays without pages.
                if (mCallType == TYPE_CALL_BEING_CALLED || UserInfo.getInstance().isMan()) {
                    CallPhotosAdapter photosAdapter = new CallPhotosAdapter(dataList);
                    binding.banner.setAdapter(photosAdapter);
                }
            } else {
                // With no album photos the avatar is used as the only page, unless it is the
                // default head image compared here, so that default is not shown as a banner.
                if (!avatarUrl.equals("https://cdn.example/common/default_head_img_male.png")) {
                    if (mCallType == TYPE_CALL_BEING_CALLED || (mCallType == TYPE_CALL_SOMEONE && UserInfo.getInstance().isMan())) {
                        dataList.add(new PhotoInfo(avatarUrl));
                        CallPhotosAdapter photosAdapter = new CallPhotosAdapter(dataList);
                        binding.banner.setAdapter(photosAdapter);
                    }
                }
            }
            binding.banner.setPageTransformer(new AlphaPageTransformer());
            binding.banner.getViewPager2().setOffscreenPageLimit(5);
            binding.banner.setIndicator(binding.guideIndicator, false);
            binding.banner.setIndicatorNormalColor(Color.parseColor("#66FFFFFF"));
            binding.banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFFFF"));
            binding.banner.addBannerLifecycleObserver(this);
        }
        binding.includeTip.tvTip.setText(response.getRiskTip());
        // The free badge needs video coupons, the answer button still visible, a paying user and a
        // price above zero.
        if (response.getVideoCouponNum() > 0) {
            if (binding.llDialing.getVisibility() == View.VISIBLE) {
                if (response.isPayUser() && !StringUtils.isEmpty(response.getDiamond()) && Double.parseDouble(response.getDiamond()) > 0) {
                    binding.freeTagIv.setVisibility(View.VISIBLE);
                }
            }
        }
        mCallTip = response.getCallTip();
        // Single calls strip the pre-recorded video disclaimer phrase from the tip, because the
        // picture is live from the start.
        if (mCallType == TYPE_CALL_SINGLE) {
            binding.tvTip.setText(mCallTip.replace("用户自录视频，非实时画面", ""));
        } else {
            binding.tvTip.setText(mCallTip);
        }
        updateCallCost(response);
        mCallCheckRules = response.getCallCheckRule();
    }

    @Override
    public void showServerTips(String tipText, String coverState) {
        // Relays the server's cover state to the peer as custom command 3, reliable and ordered.
        sTrtcCloud.sendCustomCmdMsg(3, MessageInfoUtil.getCallStateMessage(coverState), true, true);

    }

    @Override
    public void onRoomError() {
        finishCallActivity();
    }

    /**
     * Chooses the topic hint from the two answers in mAnswerMap. Expired: no answers gives a
     * missed-chance note, only the peer's answer says yours is locked, and only yours says the
     * peer did not answer. Active: one missing answer nudges the other side. Both answers: "A" and
     * "A" praises the match, "A" and "B" quotes the peer's choice. An empty tip hides the hint
     * line.
     */
    public final void refreshInteractiveHint() {
        String mineAnswer = mAnswerMap.get(UserInfo.getInstance().getUserId());
        String peerAnswer = mAnswerMap.get(mPeerUserId);
        String tip = "";
        if (mTopicAdapter.isExpired()) {
            if (TextUtils.isEmpty(mineAnswer) && TextUtils.isEmpty(peerAnswer)) {
                tip = UserInfo.getInstance().isMan() ? "问答已过期，错过了一次了解她的机会呢，好可惜" : "小问答已过期，错过了一次了解他的机会呢，好可惜";
            } else if (TextUtils.isEmpty(mineAnswer) && !TextUtils.isEmpty(peerAnswer)) {
                tip = UserInfo.getInstance().isMan() ? "你未回答，无法解锁她的答案" : "你未回答，无法解锁他的答案";
            } else if (!TextUtils.isEmpty(mineAnswer) && TextUtils.isEmpty(peerAnswer)) {
                tip = UserInfo.getInstance().isMan() ? "啊哦，她没有回答。也许她有更特别的想法？问问她吧~" : "啊哦，他没有回答。也许他有更特别的想法？问问他吧~";
            }
        } else {
            if (!TextUtils.isEmpty(mineAnswer) && TextUtils.isEmpty(peerAnswer)) {
                tip = UserInfo.getInstance().isMan() ? "她还没回答哦，戳戳她，聊聊她的想法吧" : "他还没回答哦，戳戳他，聊聊他的想法吧";
            } else if (TextUtils.isEmpty(mineAnswer) && !TextUtils.isEmpty(peerAnswer)) {
                tip = UserInfo.getInstance().isMan() ? "她已选好，正在等你回答~" : "他已选好，正在等你回答~";
            } else if (!TextUtils.isEmpty(mineAnswer) || !TextUtils.isEmpty(peerAnswer)) {
                if (mineAnswer.equals(peerAnswer)) {
                    tip = String.format("你们都选择了“%s”，很搭配呢~", mineAnswer);
                } else if (!mineAnswer.equals(peerAnswer)) {

                    tip = UserInfo.getInstance().isMan() ? String.format("她选择了“%s”，为什么选这个呢？问问她吧！", peerAnswer) : String.format("他选择了“%s”，为什么选这个呢？问问他吧！", peerAnswer);
                }
            }
        }
        // With both answers present, the two-minute window for startInteractiveCountdown starts
        // now. Each later refresh with both answers restarts it from the current time.
        if (!TextUtils.isEmpty(mineAnswer) && !TextUtils.isEmpty(peerAnswer)) {
            mInteractiveExpireTime = System.currentTimeMillis() + 120 * 1000; // 2分钟
        }

        if (TextUtils.isEmpty(tip)) {
            binding.tvInteractiveTopicSelect.setVisibility(View.GONE);
        } else {
            binding.tvInteractiveTopicSelect.setVisibility(View.VISIBLE);
            binding.tvInteractiveTopicSelect.setText(tip);
        }
    }

    /**
     * Central teardown, run by onPause when finishing and again by onDestroy. mIsDestroyed makes
     * the second run return at once, and the call listener's helpers read the same flag through
     * isCallEnded.
     */
    public final void releaseCallResources(boolean onDestroyActivity) {


        if (mIsDestroyed) {
            return;
        }
        mIsDestroyed = true;


        if (mAVCall != null) {
            mAVCall.setOnGetServerRoomIdCallBack(null);
        }
        // A static flag on the call implementation records that the call view is gone.
        TRTCAVCallImpl.isCallViewDestory = true;
        releaseTimers();
        TUIKitLog.e(TAG, "视频onPause");
        ThreadUtils.cancel(mTipTask);
        mTipTask = null;
        TRTCAVCallImpl trtcAVCall = TRTCAVCallImpl.sharedInstance(TCVideoCallActivity.this);
        // Set here so a stale incoming launch is dropped by onCreate until a static starter clears
        // it.
        trtcAVCall.setWaitingLastActivityFinished(true);
        releaseAudioFocus();
        if (mLocalVideoProcessor != null) {
            mLocalVideoProcessor.release();
        }
        binding.videoPlayer.stop();

        // The CallConfig flags are read before CallConfig.reSet below. A call still ringing leaves
        // the room directly, stopping preview and audio; a connected call hangs up.
        if (CallConfig.isToAnswer && mAVCall != null) {
            TUIKitLog.e(TAG, "未接听结束进程，视频主动挂断");
            mAVCall.getTRTCCloud().stopLocalPreview();
            mAVCall.getTRTCCloud().stopLocalAudio();
            mAVCall.getTRTCCloud().exitRoom();
        } else if (CallConfig.isCalling) {
            if (mAVCall != null) {
                TUIKitLog.e(TAG, "通话中结束进程，视频主动挂断");
                mAVCall.hangup();
            }

        }

        TRTCAVCallImpl.sharedInstance(TCVideoCallActivity.this).clearCurRoomRemoteUserSet();
        CallConfig.reSet();
        // Unbinding here covers a screen finished while minimized; onResume handles the normal
        // return.
        if (mIsServiceBound) {
            mIsServiceBound = false;
            unbindService(mServiceConnection);
        }

        // The frame listener is detached before sTrtcCloud is nulled, so the SDK stops sending
        // frames to the released PhotoPicker.
        if (sTrtcCloud != null) {
            sTrtcCloud.enableCustomVideoCapture(false);
            sTrtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, null);
            sTrtcCloud = null;
        }

        if (mAVCall != null) {
            // The listener is removed before the shared instance is destroyed, so no further
            // events reach this finished screen.
            mAVCall.removeListener(mCallListener);
            mAVCall.closeCamera();
            mAVCall = null;
            TRTCAVCallImpl.destroySharedInstance();
        }
        if (mExitPopup != null) {
            mExitPopup.onDestroy();
            mExitPopup = null;
        }


        // Every keyed timer this screen starts is removed here except "interactive_topic", which
        // onDestroy cancels separately.
        TimerDispatchHelper.getInstance().removeTimer("net_bad");
        TimerDispatchHelper.getInstance().removeTimer("giftRemoveCall");
        TimerDispatchHelper.getInstance().removeTimer("clear_view");
        TimerDispatchHelper.getInstance().removeTimer("openFace");
        TimerDispatchHelper.getInstance().removeTimer("call_not_money");
        TimerDispatchHelper.getInstance().removeTimer("call_yellow");

        V2TIMManager.getInstance().removeSimpleMsgListener(mSimpleMsgListener);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mAdvancedMsgListener);

        mRoomIdCallBack = null;
        mSimpleMsgListener = null;
        mAdvancedMsgListener = null;
        // Hands call events back to the app-wide listener now that this screen no longer listens.
        AVCallManager.getInstance().setTRTCAVCallListener(App.callListener).init(App.getContext());
    }

    /**
     * mTimeRunnable is nulled so a later startCallTimer would start again, and mCallSeconds
     * returns to 0.
     */
    public final void releaseTimers() {
        if (mTimeThread != null) {
            mTimeThread.quit();
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
        }
        mTimeThread = null;
        mTimeRunnable = null;
        mCallSeconds = 0;
    }

    /**
     * Runs a per-second "interactive_topic" timer that rewrites the mm:ss countdown and marks the
     * topic expired at the end. Example: 300 s to expiry gives duration 300; if both answer 60 s
     * in, mInteractiveExpireTime is 180 s in, so totalDuration is 120 and the panel hides when the
     * reported time reaches 120.
     */
    public void startInteractiveCountdown(long expireMillis, long millisInFuture) {
        int duration = (int) (millisInFuture / 1000);
        LogUtils.d(TAG, "countDown: duration=" + duration);
        TimerDispatchHelper.getInstance().addTimer("interactive_topic", duration, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String key, int time) {
                if (!key.equals("interactive_topic")) return;

                // While mInteractiveExpireTime is still 0, totalDuration is the expiry in whole
                // epoch seconds, far beyond any duration, so the hide branch depends on
                // refreshInteractiveHint having set it.
                int totalDuration = (int) ((expireMillis - mInteractiveExpireTime) / 1000);
                int remainingTime = duration - time;
                int curTime = duration - totalDuration;
                if (remainingTime == curTime) {
                    binding.tvInteractiveTopicsCountdown.setTextColor(Color.parseColor("#4D000000"));
                    binding.groupInteractiveTopic.setVisibility(View.GONE);
                    binding.ivInteractiveTopic.setVisibility(View.GONE);
                    TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("interactive_topic");
                } else {
                    int minutes = remainingTime / 60;
                    int seconds = remainingTime % 60;
                    binding.tvInteractiveTopicsCountdown.setText(String.format("%02d:%02d", minutes, seconds));
                }
            }

            @Override
            public void onTimeEnd(String key) {
                // At expiry the adapter locks, the two-minute talk countdown starts, and the hint
                // is recomputed with the expired wording.
                binding.tvInteractiveTopicsCountdown.setText("已过期");
                binding.tvInteractiveTopicsCountdown.setTextColor(Color.parseColor("#4D000000"));
                mTopicAdapter.setExpired(true);
                startTalkCountdown();
                refreshInteractiveHint();

            }
        });

    }

    public final void applyGradientText(TextView textView) {
        // The gradient spans the text size times the character count. Example: 16 px text of 6
        // characters spreads pink to orange across 96 px, with CLAMP holding the end color beyond
        // that.
        LinearGradient gradient = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0, Color.parseColor("#F54490"), Color.parseColor("#FFA662"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }

    /**
     * Describes the peer as a one-to-one conversation for the gift dialog's sending.
     */
    public ChatInfo buildChatInfo() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(mPeerUserId);
        chatInfo.setChatName("");
        return chatInfo;
    }

    @Override
    public Map<String, String> withCommonParams(Map<String, String> params) {
        // Copies mExtraParams into the caller's map, overwriting keys both hold, and returns that
        // same map.
        for (Map.Entry<String, String> entry : mExtraParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /**
     * After 30 seconds, strips the pre-recorded video disclaimer phrase from whatever tip text is
     * showing. The background step does nothing, so the delay alone sets the timing.
     */
    public final void scheduleTipRefresh() {
        ThreadUtils.cancel(mTipTask);
        mTipTask = new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                binding.tvTip.setText(binding.tvTip.getText().toString().replace("用户自录视频，非实时画面", ""));
            }
        };
        ThreadUtils.executeWithDelay(mTipTask, 30, TimeUnit.SECONDS);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * The helper is built once with 120 s and one-second ticks, and on finish hides both the topic
     * panel and its icon. start runs on every call.
     */
    public final void startTalkCountdown() {
        if (mInteractiveCountDown == null) {
            mInteractiveCountDown = CountDownTimerHelper.create().setTotalMillis(1000 * 120)
                    .setIntervalMillis(1000)
                    .setFinishListener(() -> {
                        binding.groupInteractiveTopic.setVisibility(View.GONE);
                        binding.ivInteractiveTopic.setVisibility(View.GONE);
                    })
                    .setTickListener(millisUntilFinished -> {

                    });
        }
        mInteractiveCountDown.start();
        getLifecycle().addObserver(mInteractiveCountDown);
    }



    /**
     * Switches the screen from ringing to connected. It uses the speaker, closes the beauty panel,
     * hides ring-only views and shows call views, and rewires hang-up, minimize and camera
     * buttons. It also starts the call clock, auto-hide timer and slide registration. It can run
     * more than once, and startCallTimer's guard keeps the clock from restarting.
     */
    public void onCallAccepted() {
        if (mAVCall != null) {
            mAVCall.setHandsFree(true);
        }

        if (mBeautyDialog != null) {
            mBeautyDialog.dismiss();
        }
        String tip = binding.tvTip.getText().toString().replace("用户自录视频，非实时画面", "");
        binding.tvTip.setText(tip);
        // post defers the height check until the new tip text has been laid out, so getHeight
        // reflects it.
        binding.tvTip.post(this::adjustTipHeight);
        binding.groupSponsor.setVisibility(View.GONE);
        binding.banner.setVisibility(View.GONE);
        binding.llHangup.setVisibility(View.VISIBLE);
        binding.llDialing.setVisibility(View.GONE);
        binding.freeTagIv.setVisibility(View.GONE);
        binding.groupInviting.setVisibility(View.VISIBLE);
        binding.llGiftFace.setVisibility(View.VISIBLE);
        binding.tvCharging.setVisibility(View.GONE);
        binding.llMoney.setVisibility(View.GONE);
        binding.ivGratiaTag2.setVisibility(View.GONE);
        binding.clCallFree.setVisibility(View.VISIBLE);

        if (mIsPromoCall) {
            binding.ivGratiaTag3.setVisibility(View.VISIBLE);
        }
        binding.videoPlayer.setVisibility(View.GONE);
        binding.videoPlayer.stop();
        binding.banner.destroy();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.includeTip.llTip.getLayoutParams();
        // The tip row is pushed below the status bar, since the screen draws under the transparent
        // status bar set in initView.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        binding.includeTip.llTip.setLayoutParams(layoutParams);
        scheduleTipRefresh();

        binding.imgCamera.setVisibility(View.VISIBLE);
        if (UserInfo.getInstance().isMan()) {
            binding.llVideoOff.setVisibility(View.VISIBLE);
            // A man who answered with the camera off sees his small view in the face-closed state
            // instead of the global cover.
            if (!mIsCameraOn) {
                binding.tvYellowish.setVisibility(View.GONE);
                binding.ivYellow.setVisibility(View.GONE);
                binding.tvVideoOpen.setText("摄像头已关");
                binding.imgVideoOff.setImageResource(R.mipmap.zentetec_img_zentetec_video_close);
                TRTCVideoLayout videoLayout = binding.trtcLayoutManager.findCloudViewView(mSelfUser.userId);
                videoLayout.hideTip(false);
                videoLayout.showFaceClose(true);
                videoLayout.setVideoAvailable(false);
            }
        }
        binding.llFaceOff.setVisibility(View.GONE);
        binding.llBeauty.setVisibility(View.GONE);

        binding.llHangup.setOnClickListener(this::onHangupClick);
        binding.ivVideoSmall.setOnClickListener(this::onVideoSmallClick);
        binding.llVideoOff.setOnClickListener(this::onVideoOffClick);
        startCallTimer();
        // The SVGA player is on top and receives the screen's touches. onSlideTouch toggles the
        // slide-away views from there.
        binding.svgaPlayer.setOnTouchListener((view, event) -> onSlideTouch(view, event));
        scheduleClearView();
        registerClearViews();
    }

    private void adjustTipHeight() {
        final int height = binding.tvTip.getHeight();
        // Example: a tip 240 px tall with 40 px lines is cut to 200 px, dropping one line; 200 px
        // or less is left alone.
        if (height > 200) {
            int measuredHeight = height - binding.tvTip.getLineHeight();
            binding.tvTip.setHeight(measuredHeight);
        }
    }

    public final void startCallTimer() {
        // A non-null runnable means the clock is already running, so a repeated onCallAccepted
        // does not reset the count.
        if (mTimeRunnable != null) {
            return;
        }
        mCallSeconds = 0;
        binding.tvTime.setText(formatCallTime(mCallSeconds));
        if (mTimeRunnable == null) {
            mTimeRunnable = this::onTimerTick;
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Touches inside the small video's box, 80 dp wide and 148 dp tall from its corner, are
     * ignored here. Any other touch toggles the slide-away views and restarts the auto-hide. It
     * returns false either way, so the touch also reaches the views below.
     */
    private boolean onSlideTouch(View view, MotionEvent motionEvent) {
        //点击区域
        int smallX = binding.trtcLayoutManager.getSmallVideoX();
        int smallRightX = smallX + ConvertUtils.dp2px(80);
        int smallY = binding.trtcLayoutManager.getSmallVideoY();
        int smallBottomY = smallY + ConvertUtils.dp2px(148);
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        if (!(smallX < touchX && touchX < smallRightX && smallY < touchY && touchY < smallBottomY)) {
            if (binding.slideContainerLayout.getIsCleared()) {
                binding.slideContainerLayout.restoreWithoutAnim();
            } else {
                binding.slideContainerLayout.clearWithoutAnim();
            }
            scheduleClearView();
            return false;
        }
        return false;
    }

    public final void showGiftDialog() {
        // A dialog already showing is kept instead of stacking a second one.
        if (mGiftDialog != null && mGiftDialog.getDialog() != null && mGiftDialog.getDialog().isShowing()) {
            return;
        }
        mGiftDialog = new GiftAndBackpackDialog(TCVideoCallActivity.this);
        mGiftDialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        mGiftDialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
        mGiftDialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
        mGiftDialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void onGiftForwarded(GiftListBean giftListBean, int num) {
                // Example: a 1314-diamond gift times 4 is 5,256, which is at least 5,200 and shows
                // the spend-carefully tip for 30 s. A 520-diamond gift times 9 is 4,680, which
                // does not.
                if (giftListBean.getDiamond() * num >= 5200) {
                    SpannableStringBuilder spalbFull = ColorTextUtils.setSignalSpanClick("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友", R.color.read_dot_bg, null, "理性消费", "谨慎交友");
                    binding.tvTip.setText(spalbFull);
                    scheduleTipRefresh();
                }
                // Single gifts rely on the SVGA or MP4 effect; only counts above one also get the
                // banner.
                if (num > 1) {
                    onMessageEventAt("你", UserInfo.getInstance().getAvatar(), true, giftListBean.getTitle(), giftListBean.getStaticImgUrl(), num);
                }

            }

            @Override
            public void onFamilyGiftSent(GiftListBean giftListBean, int num) {
            }

            @Override
            public void onPartyGiftSent(GiftListBean giftListBean, int num) {
            }
        });
        mGiftDialog.setPopupListener(new GiftAndBackpackDialog.PopupListener() {
            @Override
            public void onAvatarClick(String userId) {
            }

            @Override
            public void dismiss() {
                // Clearing the field on dismiss lets the next tap build a new dialog.
                mGiftDialog = null;
            }
        });
        mGiftDialog.setChatInfo(buildChatInfo());
        mGiftDialog.setSvgaView(binding.svgaPlayer);
        mGiftDialog.setEffectView(binding.animView);
        if (mGiftDialog == null) return;
        mGiftDialog.show(getSupportFragmentManager(), "gift");

    }

    public final void showBeautySettingDialog() {
        // The controls are hidden while the panel is open. The dialog's click callback runs
        // restoreBeautyState to save the settings and bring the controls back.
        setCallControlsVisibility(View.GONE);
        mBeautyDialog = BeautyDialog.abbb(TCVideoCallActivity.this, mBeautyManager);
        mBeautyDialog.BaBbbABa();
        mBeautyDialog.setClickCallBack(() -> restoreBeautyState());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cover video is paused while the screen is in the background and resumed in onResume.
        if (mCoverVideo != null && UserInfo.getInstance().isMan()) {
            if (binding.videoPlayer != null) {
                binding.videoPlayer.pause();
            }
        }
        // Release starts here when finishing, rather than waiting for onDestroy, so the call,
        // camera and listeners stop as soon as the screen goes.
        if (isFinishing()) {
            presenter.stopAllTimers();
            if (binding.videoPlayer != null) {
                binding.videoPlayer.stop();
            }
            releaseCallResources(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("========onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("========onResume===" + CallConfig.isCalling);
        // Unbinding does not call onServiceDisconnected, so the binder reference is dropped here.
        mFloatWindowBinder = null;
        if (mCoverVideo != null && UserInfo.getInstance().isMan()) {
            if (binding.videoPlayer != null) {
                binding.videoPlayer.resume();
            }
        }
        // Returning from the float window: the service is unbound, then the peer's TextureView is
        // moved from its current parent back into the full-screen view. The move is skipped while
        // the float window shows its yellow cover.
        if (mIsServiceBound) {
            mIsServiceBound = false;
            unbindService(mServiceConnection);
            TRTCVideoLayout lVideoViewLayout = binding.trtcLayoutManager.findCloudViewView(mPeerUserId);
            if (lVideoViewLayout == null) {
                LogUtils.e("========lVideoViewLayout是空的");
                return;
            }
            TXCloudVideoView mPeerVideoV = lVideoViewLayout.getVideoView();
            if (mPeerVideoV != null && !mPeerVideoPaused) {
                LogUtils.e("========mShowService");
                if (!CallConfig.isSmallYellow) {
                    TextureView mTextureView = mPeerVideoV.getVideoView();
                    if (mTextureView != null && mTextureView.getParent() != null) {
                        LogUtils.e("========mTextureView");
                        ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
                        mPeerVideoV.addVideoView(mTextureView);
                    }
                }
                boolean hasVagueBackGround = lVideoViewLayout.isSwitchIconVisibility();
                // A peer not showing their face gets the global cover in the big view or the
                // face-closed state in the small view, before the remote view restarts.
                if (!mIsFaceVisible && !hasVagueBackGround) {
                    binding.tvYellowish.setVisibility(View.VISIBLE);
                    binding.ivYellow.setVisibility(View.VISIBLE);

                    lVideoViewLayout.setVideoAvailableAndShowTip(true);
                    lVideoViewLayout.setVideoAvailable(true);
                } else if (!mIsFaceVisible && hasVagueBackGround) {
                    lVideoViewLayout.setVideoAvailableAndShowTip(false);
                    lVideoViewLayout.setVideoAvailable(false);
                    lVideoViewLayout.showFaceClose(true);
                }
                mAVCall.startRemoteView(mPeerUserId, mPeerVideoV);
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.e("视频onDestroy");
        // Normally a no-op after onPause already released; it covers destroys that skip the
        // finishing path.
        releaseCallResources(false);
        TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("interactive_topic");
        super.onDestroy();
    }


    /**
     * 启动悬浮窗
     */
    public final void minimizeToFloatWindow() {
        // Sends the task to the background, then parks the layout manager and call object in
        // static CallConfig fields for the float window service to use. The service is bound with
        // the peer id and face flag, and mServiceConnection receives the binder.
        moveTaskToBack(true);
        CallConfig.mVideoViewLayout = binding.trtcLayoutManager;
        CallConfig.mITRTCAVCall = mAVCall;
        CallConfig.callType = 1;
        CallConfig.isSmallYellow = false;
        Intent intent = new Intent(TCVideoCallActivity.this, FloatVideoWindowService.class);
        intent.putExtra("userId", mPeerUserId);
        intent.putExtra("isOpenFace", mIsFaceVisible);
        mIsServiceBound = bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }



    /**
     * Shows or hides the bottom controls together. The promo badge appears only when showing and
     * the call is a promo call, and the answer button is included only for incoming calls.
     */
    public final void setCallControlsVisibility(int visibility) {
        binding.llHangup.setVisibility(visibility);
        binding.llBeauty.setVisibility(visibility);
        binding.llMoney.setVisibility(visibility);
        if (visibility == View.VISIBLE && mIsPromoCall) {
            binding.ivGratiaTag2.setVisibility(View.VISIBLE);
        } else {
            binding.ivGratiaTag2.setVisibility(View.GONE);
        }
        if (mCallType == 1) {
            binding.llDialing.setVisibility(visibility);
        }
    }


    /**
     * Accepts the incoming call once the presenter has the answer parameters: closes the live
     * anchor screen, takes the peer's face flag, and switches the screen to connected. It then
     * accepts with the response's room id, or mRoomId when it is empty, sets the camera to match
     * mIsCameraOn, and starts the heartbeat.
     */
    @Override
    public void showAnswerResult(AnswerResponse response) {
        ActivityUtils.finishActivity(ShowLiveAnchorActivity.class, false);
        releaseAudioFocus();
        mIsFaceVisible = response.isOpenFace();
        onCallAccepted();
        if (response.getSource() == 2) {
            ToastUtil.toastShortMessage("视频匹配成功");
        }
        if (StringUtils.isEmpty(response.getRoomId())) {
            mAVCall.accept(response.getPrivateMapKey(), mRoomId, mIsCameraOn, response.getSdkAppId(), response.getSinVal());
        } else {
            mAVCall.accept(response.getPrivateMapKey(), Integer.parseInt(response.getRoomId()), mIsCameraOn, response.getSdkAppId(), response.getSinVal());
        }
        // The camera opens here only if the ring screen did not already start it; a camera meant
        // to be off is closed, which also stops the ringing preview.
        if (mIsCameraOn && !mCameraStarted) {
            LogUtils.e("摄像头开启==" + response.getRoomId());
            mAVCall.openCamera(true, mSelfVideoLayout.getVideoView());
        } else if (!mIsCameraOn) {
            mAVCall.closeCamera();
        }
        presenter.startHeartbeatCheck(this, mPeerUserId);
        // A response whose stealth flag is false runs showPeerNoFace.
        if (!response.getStealth()) {
            showPeerNoFace();
        }
    }

    /**
     * Refreshes the price after a payment event: updateCallCost rewrites the texts, then the money
     * row, promo badge and charge line are hidden, and the card views show when free minutes
     * remain.
     */
    @Override
    public void showSendCallStatus(CallDetailsResponse response) {
        mVideoTime = response.getVideoTime();
        updateCallCost(response);
        binding.llMoney.setVisibility(View.GONE);
        binding.ivGratiaTag2.setVisibility(View.GONE);
        binding.tvCharging.setVisibility(View.GONE);
        if (mVideoTime > 0) {
            binding.ivCard.setVisibility(View.VISIBLE);
            binding.tvCardNumShow.setVisibility(View.VISIBLE);
            binding.tvFreeTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when the trial is used up: the task button opens the daily tasks and closes the
     * dialog, and recharge opens the recharge dialog on top.
     */
    public void showRechargeExitDialog() {
        ChargeExitDialog chargeExitDialog = new ChargeExitDialog(TCVideoCallActivity.this);
        chargeExitDialog.setTitle("温馨提示");
        chargeExitDialog.setContent("免费试用次数已用尽，可通过充值或完成任务继续使用");
        chargeExitDialog.setOnCloseListener(new ChargeExitDialog.ChargeExitListener() {

            @Override
            public void onTask() {
                DailyTaskActivity.start(TCVideoCallActivity.this);
                chargeExitDialog.dismiss();
            }

            @Override
            public void onRecharge() {
                DialogHelper.getInstance().showRechargeDialog(TCVideoCallActivity.this, "CHAT", RechargeConfig.rechargeEntry());
            }

            @Override
            public void close() {

            }
        });
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(chargeExitDialog)
                .show();
    }

    @Override
    public void moneyNotEnough() {
        // Used-up trials get the choose-tasks-or-recharge dialog; otherwise a short
        // not-enough-diamonds toast and the recharge dialog.
        if (TrialState.isTrialUsedUp()) {
            showRechargeExitDialog();
        } else {
            ToastUtil.toastShortMessage("钻石不足");
            DialogHelper.getInstance().showRechargeDialog(this, "CHAT", RechargeConfig.rechargeEntry());
        }
    }

    /**
     * Sets the price texts from source, free minutes, price and payment status. With free minutes
     * and a positive price, a payer sees the free minutes and the later rate, while a non-payer
     * sees the peer's video card. Otherwise the texts show the rate or free chat, and source 2
     * overrides the rate wording. Sources 3 and 5 add their badges and a yellow rate line.
     */
    public void updateCallCost(CallDetailsResponse response) {
        mIsPromoCall = response.getSource() == 3 || response.getSource() == 5;
        if (response.getSource() == 5) {
            binding.ivGratiaTag2.setImageResource(R.mipmap.zentetec_ic_video_push_tag1);
            binding.ivGratiaTag3.setImageResource(R.mipmap.zentetec_ic_video_push_tag2);
        } else if (response.getSource() == 3) {
            binding.ivGratiaTag2.setImageResource(R.mipmap.zentetec_ic_gratia_tag2);
            binding.ivGratiaTag3.setImageResource(R.mipmap.zentetec_ic_gratia_tag3);
        }

        binding.llMoney.setVisibility(mCallType == TYPE_CALL_SINGLE ? View.GONE : View.VISIBLE);
        if (mIsPromoCall) {
            binding.ivGratiaTag2.setVisibility(View.VISIBLE);
        }
        mDiamondPrice = response.getDiamond();
        // Example: mVideoTime 3, price "20", a payer with source 1 reads "可免费畅聊3分钟", and the
        // charge line shows the 20-per-minute rate after the free time. With source 2, 3 or 5 the
        // charge line stays hidden.
        if (mVideoTime > 0 && !StringUtils.isEmpty(mDiamondPrice) && Double.parseDouble(mDiamondPrice) > 0) {
            if (response.isPayUser()) {
                binding.callCostTv.setText(String.format("可免费畅聊%s分钟", mVideoTime));
                binding.ivCostCard.setImageResource(R.mipmap.zentetec_video_card);
                binding.tvCardNum.setText(response.getVideoCouponNum() + "");
                binding.tvCardNumShow.setText(response.getVideoCouponNum() + "");
                SpannableStringBuilder msg = ColorTextUtils.setSignalSpanClick("可免费" + mVideoTime + "分钟", mVideoTime + "分钟", R.color.call_money_tip, null);
                binding.tvFreeTime.setText(msg);
                binding.tvFreeTimeDes.setText(String.format("后续将按%s钻石/分钟计费", mDiamondPrice));
                if (response.getSource() == 2) {
                    binding.tvCharging.setVisibility(View.GONE);
                } else if (response.getSource() == 3) {
                    binding.tvCharging.setVisibility(View.GONE);
                    binding.tvFreeTimeDes.setText(String.format("后续将按%s钻石/分钟计费", mDiamondPrice));
                } else if (response.getSource() == 5) {
                    binding.tvCharging.setVisibility(View.GONE);
                    binding.tvFreeTimeDes.setText(String.format("后续将按%s钻石/分钟计费", mDiamondPrice));
                } else {
                    binding.tvCharging.setVisibility(View.VISIBLE);
                    binding.tvCharging.setText(String.format("后续将按%s钻石/分钟计费", mDiamondPrice));
                }
            } else {
                binding.ivCard.setVisibility(View.GONE);
                binding.tvCardNumShow.setVisibility(View.GONE);
                binding.ivCostCard.setVisibility(View.GONE);
                SpannableStringBuilder msg = ColorTextUtils.setSignalSpanClick("对方有" + mVideoTime + "分钟视频卡", mVideoTime + "分钟", R.color.call_money_tip, null);
                binding.tvFreeTime.setText(msg);
                if (response.getSource() == 2) {
                    binding.callCostTv.setText(String.format("缘分配对，将以%s钻石/分钟计算", mDiamondPrice));
                    binding.tvFreeTimeDes.setText(String.format("缘分配对，将以%s钻石/分钟计算", mDiamondPrice));
                } else if (response.getSource() == 3) {
                    binding.callCostTv.setText(String.format("当前通话通过视频特惠拨打 %s钻/分钟", mDiamondPrice));
                    binding.tvFreeTimeDes.setText("特惠视频：" + mDiamondPrice + "钻石/分钟");
                } else if (response.getSource() == 5) {
                    binding.callCostTv.setText(String.format("本次为视频推荐弹窗通话 %s钻/分钟", mDiamondPrice));
                    binding.tvFreeTimeDes.setText("视频推荐弹窗通话" + mDiamondPrice + "钻石/分钟");
                } else {
                    binding.callCostTv.setText(String.format("您当前设置视频%s钻石/分钟", mDiamondPrice));
                    binding.tvFreeTimeDes.setText(String.format("您设置视频%s钻石/分钟", mDiamondPrice));
                }
                if (mVideoTime > 0 && !StringUtils.isEmpty(mDiamondPrice) && Double.parseDouble(mDiamondPrice) > 0) {
                    binding.tvCharging.setVisibility(View.VISIBLE);
                    binding.tvCharging.setText("对方拥有" + mVideoTime + "分钟视频卡");
                } else {
                    binding.tvCharging.setVisibility(View.GONE);
                }
            }
        } else {
            if (response.isPayUser()) {
                // Only a paying user with a price of exactly 0 gets the free-chat text with no
                // rate line.
                if (!StringUtils.isEmpty(mDiamondPrice) && Double.parseDouble(mDiamondPrice) == 0) {
                    binding.callCostTv.setText("接通后无消耗，免费畅聊");
                    binding.tvFreeTimeDes.setVisibility(View.GONE);
                } else {
                    if (response.getSource() == 3) {
                        binding.callCostTv.setText(String.format("本次通话通过视频特惠拨打 %s钻石/分钟", mDiamondPrice));
                    } else if (response.getSource() == 5) {
                        binding.callCostTv.setText(String.format("本次为视频推荐弹窗通话 %s钻石/分钟", mDiamondPrice));
                    } else if (!StringUtils.isEmpty(mDiamondPrice) && Double.parseDouble(mDiamondPrice) > 0) {
                        binding.callCostTv.setText(String.format("视频通话 %s钻石/分钟", mDiamondPrice));
                    } else {
                        binding.callCostTv.setText(String.format("您当前设置视频%s钻石/分钟", mDiamondPrice));
                    }
                }
            } else {
                if (response.getSource() == 3) {
                    binding.callCostTv.setText(String.format("当前通话通过视频特惠拨打 %s钻/分钟", mDiamondPrice));
                } else if (response.getSource() == 5) {
                    binding.callCostTv.setText(String.format("本次为视频推荐弹窗通话 %s钻石/分钟", mDiamondPrice));
                } else {
                    binding.callCostTv.setText(String.format("您当前设置视频%s钻石/分钟", mDiamondPrice));
                }
            }
            // Source 2 is checked after the payer branches, so its wording replaces whatever they
            // set.
            if (response.getSource() == 2) {
                binding.callCostTv.setText(String.format("缘分配对，将以%s钻石/分钟计算", mDiamondPrice));
            }
            binding.tvCharging.setVisibility(View.GONE);
            binding.ivCostCard.setVisibility(View.GONE);
            binding.ivCard.setVisibility(View.GONE);
            binding.tvCardNumShow.setVisibility(View.GONE);
            binding.tvFreeTime.setVisibility(View.GONE);
            if (response.isPayUser()) {
                binding.tvFreeTimeDes.setText(String.format("视频通话 %s钻石/分钟", mDiamondPrice));
                if (response.getSource() == 3) {
                    binding.tvFreeTimeDes.setText("特惠视频：" + mDiamondPrice + "钻石/分钟");
                } else if (response.getSource() == 5) {
                    binding.tvFreeTimeDes.setText("视频推荐弹窗通话 " + mDiamondPrice + "钻石/分钟");
                }

            } else {
                binding.tvFreeTimeDes.setText(String.format("您当前设置视频%s钻石/分钟", mDiamondPrice));
                if (response.getSource() == 3) {
                    binding.tvFreeTimeDes.setText("特惠曝光 接听" + mDiamondPrice + "钻石/分钟");
                } else if (response.getSource() == 5) {
                    binding.tvFreeTimeDes.setText("视频推荐弹窗通话 " + mDiamondPrice + "钻石/分钟");
                }

            }
            if (response.getSource() == 2) {
                binding.tvFreeTimeDes.setText(String.format("缘分配对，将以%s钻石/分钟计算", mDiamondPrice));
            }
        }
        if (response.getSource() == 3 || response.getSource() == 5) {
            binding.tvFreeTimeDes.setTextColor(Color.parseColor("#FFEB50"));
        } else {
            binding.tvFreeTimeDes.setTextColor(Color.parseColor("#a6ffffff"));
        }

    }

    /**
     * Flips the local camera and mirrors it on screen and to the peer through custom command 1
     * (state 0 off, 1 on). It returns true only when the local layout is missing, and false after
     * a flip.
     */
    public final boolean toggleCameraState() {
        TRTCCloud trtcCloud = mAVCall.getTRTCCloud();
        TRTCVideoLayout videoLayout = binding.trtcLayoutManager.findCloudViewView(mSelfUser.userId);
        if (videoLayout == null) {
            return true;
        }
        if (mIsCameraOn) {
            mIsCameraOn = false;
            binding.tvVideoOpen.setText("摄像头已关");
            binding.imgVideoOff.setImageResource(R.mipmap.zentetec_img_zentetec_video_close);
            // A visible switch icon means the local view is the small one, so the face-closed mark
            // goes on that view; otherwise the full-screen cover shows the not-showing-your-face
            // text.
            if (videoLayout.isSwitchIconVisibility()) {
                binding.ivYellow.setImageResource(R.mipmap.zentetec_ic_video_face_close);
                binding.tvYellowish.setText("您不露脸视频");
                binding.tvYellowish.setVisibility(View.GONE);
                binding.ivYellow.setVisibility(View.GONE);
                videoLayout.hideTip(false);
                videoLayout.showFaceClose(true);
                videoLayout.setVideoAvailable(false);
                LogUtils.e("==============4444444444");
            } else {
                binding.ivYellow.setVisibility(View.VISIBLE);
                binding.ivYellow.setImageResource(R.mipmap.zentetec_ic_video_face_close);
                binding.tvYellowish.setVisibility(View.VISIBLE);
                binding.tvYellowish.setText("您不露脸视频");
                videoLayout.hideTip(true);
                videoLayout.showFaceClose(false);
                videoLayout.setVideoAvailable(false);
                LogUtils.e("==============5555555555");
            }
            mAVCall.closeCamera();
            trtcCloud.sendCustomCmdMsg(1, MessageInfoUtil.getCameraStateMessage(0), true, true);
        } else {
            mIsCameraOn = true;
            binding.tvVideoOpen.setText("摄像头已开");
            binding.imgVideoOff.setImageResource(R.mipmap.zentetec_img_zentetec_video_open);
            binding.tvYellowish.setVisibility(View.GONE);
            binding.ivYellow.setVisibility(View.GONE);
            videoLayout.hideTip(true);
            videoLayout.showFaceClose(false);
            videoLayout.setVideoAvailable(true);
            // The camera reopens with the last requested facing from onSwitchCameraClick.
            mAVCall.openCamera(mIsFrontCamera, mSelfVideoLayout.getVideoView());
            trtcCloud.sendCustomCmdMsg(1, MessageInfoUtil.getCameraStateMessage(1), true, true);
            LogUtils.e("==============6666666666");
        }
        return false;
    }

    /**
     * Cancels an outgoing ring: hangs up and reports the end with the call's current room id, or
     * mRoomId when the call has none. It is skipped once teardown has begun.
     */
    private void onEndCallClick(View v) {
        if (mIsDestroyed || mAVCall == null) {
            return;
        }
        mAVCall.hangup();
        presenter.sendCallEnd(this, (mAVCall.getCurRoomID() != 0 ? mAVCall.getCurRoomID() : mRoomId) + "", mPeerUserId, 1, 0);

    }


    /**
     * Rejects an incoming ring and reports it with the same room choice as onEndCallClick but a
     * last argument of 1. A woman rejecting a source 2 call also posts event 65.
     */
    private void onRejectClick(View v) {
        if (mIsDestroyed || mAVCall == null) {
            return;
        }
        releaseAudioFocus();
        mAVCall.reject();
        presenter.sendCallEnd(this, (mAVCall.getCurRoomID() != 0 ? mAVCall.getCurRoomID() : mRoomId) + "", mPeerUserId, 1, 1);
        if (mCallType == TYPE_CALL_BEING_CALLED && !UserInfo.getInstance().isMan() && mCallSource == 2) {
            EventBusHelper.getInstance().post(new MessageEvent(65));
        }
    }

    private void onDialingClick(View v) {
        // The model check runs before the debounce, then the camera is marked on and the
        // permission flow leads to the answer request.
        if (!CommonUtils.checkModelEnabledAndCertified(this)) return;
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        mIsCameraOn = true;
        requestCameraAndMicPermission();
    }

    /**
     * Marks the peer as not showing their face, shows the global cover, and registers a minimal
     * user model for the peer in both lists so a layout can be allocated for them.
     * mLastSelectedUserId starts as the peer, which type 103 events compare against.
     */
    public final void showPeerNoFace() {
        mIsFaceVisible = false;
        binding.ivYellow.setVisibility(View.VISIBLE);
        binding.ivYellow.setImageResource(R.mipmap.zentetec_ic_video_face_close);
        binding.tvYellowish.setVisibility(View.VISIBLE);
        binding.tvYellowish.setText("对方不露脸视频");
        UserModel peerUser = new UserModel();
        peerUser.userId = mPeerUserId;
        peerUser.phone = "";
        peerUser.userName = peerUser.userId;
        peerUser.userAvatar = "";
        mUserModels.add(peerUser);
        mUserModelMap.put(peerUser.userId, peerUser);
        allocLayout(peerUser);
        mLastSelectedUserId = mPeerUserId;
    }


    public final void registerMessageListeners() {
        mSimpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                // Gift effects come only from the peer's custom one-to-one messages and play only
                // while the app is in the foreground. JSONObject.getString throws for a missing
                // key, so a message lacking any of the four keys is skipped silently by the catch.
                if (customData == null) return;
                try {
                    String customDataStr = new String(customData);
                    if (TextUtils.isEmpty(customDataStr)) return;
                    if (StringUtils.isEmpty(sender.getUserID()) || !sender.getUserID().equals(mPeerUserId)) {
                        return;
                    }

                    AppLogger.debug("收到自定义消息===:" + customDataStr);
                    if (AppState.isInForeground){
                        JSONObject jsonObject = new JSONObject(customDataStr);
                        String giftGifPath = jsonObject.getString("giftGifPath");
                        String title = jsonObject.getString("name");
                        String md5Key = jsonObject.getString("md5Key");
                        String staticImgUrl = jsonObject.getString("giftIconPath");
                        int giftNumber = 0;
                        if (jsonObject.has("giftNumber")) {
                            giftNumber = jsonObject.getInt("giftNumber");
                        }
                        AppLogger.info(jsonObject.toString());
                        // The path's extension picks the player: MP4 effects go through the cached
                        // effect player and SVGA files through the SVGA view.
                        if (giftGifPath.endsWith(".mp4")) {
                            GiftEffectCache.getInstance().playAnimation(binding.animView, md5Key, giftGifPath);
                        }
                        if (giftGifPath.endsWith(".svga")) {
                            SvgaUtils.playSvgaUrlScaled(giftGifPath, binding.svgaPlayer);
                        }
                        if (giftNumber > 1) {
                            onMessageEventAt(sender.getNickName(), sender.getFaceUrl(), false, title, staticImgUrl, giftNumber);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        V2TIMManager.getInstance().addSimpleMsgListener(mSimpleMsgListener);
        mAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvMessageModified(V2TIMMessage v2TIMMessage) {
                super.onRecvMessageModified(v2TIMMessage);
                // New and edited messages from the peer or the local user both refresh the topic,
                // so edits that add answers update the panel.
                if (v2TIMMessage.getSender().equals(mPeerUserId) || v2TIMMessage.getSender().equals(UserInfo.getInstance().getUserId())) {
                    updateTopicMessage(v2TIMMessage);
                }
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
                if (v2TIMMessage.getSender().equals(mPeerUserId) || v2TIMMessage.getSender().equals(UserInfo.getInstance().getUserId())) {
                    updateTopicMessage(v2TIMMessage);
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mAdvancedMsgListener);
    }


    @Override
    public ITRTCAVCall getAvCall() {
        return mAVCall;
    }

    /**
     * A sticky subscriber at priority 2 on the main thread. Type 16 recomputes covers after a big
     * and small view swap, 39 reports an ended call, 25 closes, 36 reopens the peer's video after
     * 2 s, 48 starts the recharge countdown, 1 and 107 clear it, and 103 rewires a small view's
     * click.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 16 && CallConfig.isCalling) {
            boolean isSelfFull = binding.trtcLayoutManager.getBigLayoutIsSelf();
            TRTCVideoLayout videoLayout = binding.trtcLayoutManager.findCloudViewView(isSelfFull ? mSelfUser.userId : mPeerUserId);
            // With the peer's video paused, the global cover shows only when the peer is full
            // screen; with the local user full screen, the cover moves into the peer's small view.
            if (mPeerVideoPaused) {
                TRTCVideoLayout videoLayout1 = binding.trtcLayoutManager.findCloudViewView(mPeerUserId);
                if (isSelfFull) {
                    binding.tvYellowish.setVisibility(View.GONE);
                    binding.ivYellow.setVisibility(View.GONE);
                    videoLayout1.setVideoAvailableAndShowTip(false);
                } else {
                    binding.tvYellowish.setVisibility(View.VISIBLE);
                    binding.ivYellow.setVisibility(View.VISIBLE);
                    videoLayout1.setVideoAvailableAndShowTip(true);
                }
            } else {
                if (isSelfFull && !mIsCameraOn) {
                    //全屏显示自己，自己已关闭摄像头
                    videoLayout.setVideoAvailable(false);
                    binding.ivYellow.setImageResource(R.mipmap.zentetec_ic_video_face_close);
                    binding.tvYellowish.setText("您不露脸视频");
                    binding.tvYellowish.setVisibility(View.VISIBLE);
                    binding.ivYellow.setVisibility(View.VISIBLE);
                    videoLayout.hideTip(true);
                    videoLayout.showFaceClose(false);
                } else if (!isSelfFull && !mIsFaceVisible) {
                    //全屏显示对方，对方选择不露脸
                    videoLayout.setVideoAvailable(false);
                    binding.ivYellow.setImageResource(R.mipmap.zentetec_ic_video_face_close);
                    binding.tvYellowish.setText("对方不露脸视频");
                    binding.tvYellowish.setVisibility(View.VISIBLE);
                    binding.ivYellow.setVisibility(View.VISIBLE);
                    videoLayout.hideTip(true);
                    videoLayout.showFaceClose(false);
                } else if (!isSelfFull && !mIsCameraOn) {
                    TRTCVideoLayout videoLayout1 = binding.trtcLayoutManager.findCloudViewView(mSelfUser.userId);
                    videoLayout1.setVideoAvailable(false);
                    videoLayout1.hideTip(true);
                    videoLayout1.showFaceClose(true);
                    binding.tvYellowish.setVisibility(View.GONE);
                    binding.ivYellow.setVisibility(View.GONE);
                } else if (isSelfFull && !mIsFaceVisible) {
                    TRTCVideoLayout videoLayout1 = binding.trtcLayoutManager.findCloudViewView(mPeerUserId);
                    videoLayout1.setVideoAvailable(false);
                    videoLayout1.hideTip(true);
                    videoLayout1.showFaceClose(true);
                    binding.tvYellowish.setVisibility(View.GONE);
                    binding.ivYellow.setVisibility(View.GONE);
                }
            }
        } else if (event.getType() == 39 && event.getObjValue() instanceof EvaluationBean && mAVCall != null) {
            // The hang-up from the exit popup: the call's end reaches the server as onEndCallClick's does.
            EvaluationBean ended = (EvaluationBean) event.getObjValue();
            presenter.sendCallEnd(this, (mAVCall.getCurRoomID() != 0 ? mAVCall.getCurRoomID() : ended.roomId) + "", ended.userId, 1, 0);
        } else if (event.getType() == 25) {
            LogUtils.e("匹配超时或者解散退出");
            finishCallActivity();
        } else if (event.getType() == 36) {
            LogUtils.e(TAG, "粘性事件===");
            // The sticky event is cleared first so it is not delivered again. After 2 s the peer's
            // video is replayed through the call listener as available.
            EventBusHelper.getInstance().clearSticky();
            TimerDispatchHelper.getInstance().addTimer("openFace", 2, new TimerDispatchHelper.OnTimerDispatchListener() {
                @Override
                public void onExecution(String key, int time) {

                }

                @Override
                public void onTimeEnd(String key) {
                    if (key.equals("openFace")) {
                        mCallListener.onUserVideoAvailable(mPeerUserId, true);
                    }

                }
            });
        } else if (event.getType() == 48) {
            binding.includeMoney.clMoneyTip.setVisibility(View.VISIBLE);
            binding.includeMoney.tvRecharge.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    DialogHelper.getInstance().showRechargeDialog(TCVideoCallActivity.this, "CHAT", RechargeConfig.rechargeEntry());
                }
            });
            // Counts down to the next whole minute of the call. Example: at 130 s, 130 mod 60 is
            // 10, so 50 s remain.
            int rechargeCallMaxTime = 60;
            int currentRechargeCallTime = mCallSeconds % rechargeCallMaxTime;
            int rechargeCallRemaindTime = rechargeCallMaxTime - currentRechargeCallTime;   //距离下一个整分钟的剩余秒数
            TimerDispatchHelper.getInstance().addTimer("call_not_money", rechargeCallRemaindTime, new TimerDispatchHelper.OnTimerDispatchListener() {
                @Override
                public void onExecution(String key, int time) {
                    // The seconds left are 50 minus the timer's reported time. Below 15 the text
                    // switches to the call-about-to-break notice, otherwise it shows the remaining
                    // seconds highlighted; a reported 40 leaves 10, so the notice shows.
                    if ("call_not_money".equals(key) && rechargeCallRemaindTime - time < 15) {
                        binding.includeMoney.tvTime.setText("通话即将中断");
                    } else if ("call_not_money".equals(key)) {
                        SpannableStringBuilder msg = ColorTextUtils.setSignalSpanClick("通话将在 " + (rechargeCallRemaindTime - time) + "秒 后断开", (rechargeCallRemaindTime - time) + "秒", R.color.call_money_tip, null);
                        binding.includeMoney.tvTime.setText(msg);
                    }
                }

                @Override
                public void onTimeEnd(String key) {

                }
            });
        } else if (event.getType() == 1 || event.getType() == 107) {
            // Marks the user as paying in user-scoped preferences, stops the countdown, hides the
            // tip, and asks the server for the new call status.
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_pay", true);
            TimerDispatchHelper.getInstance().removeTimer("call_not_money");
            binding.includeMoney.clMoneyTip.setVisibility(View.GONE);
            presenter.sendCallStatus(this, mPeerUserId, true, 1, mRoomId);
        } else if (event.getType() == 103) {
            String faceUrl = event.getStringValue();
            // Only a user id different from the last one gets the swap click, so repeated events
            // for the same view do not rewire it.
            if (mLastSelectedUserId != null && !mLastSelectedUserId.equals(faceUrl)) {
                mLastSelectedUserId = faceUrl;
                TRTCVideoLayout videoLayout1 = binding.trtcLayoutManager.findCloudViewView(faceUrl);
                videoLayout1.setOnClickListener(this::onSmallViewClick);
            }
        }
    }

    @Override
    public int getFirstPollInterval() {
        return mFirstInterval;
    }

    @Override
    public int getCallDuration() {
        return mCallSeconds;
    }

    @Override
    public CallDetailsResponse.CallCheckConfig getCheckConfig() {
        return mCallCheckConfig;
    }

    @Override
    public List<CallDetailsResponse.CallCheckRule> getCheckRules() {
        return mCallCheckRules;
    }


    /**
     * 暂停对方画面并显示提示
     */
    @Override
    public void showViolationTips(String tip, String yellowTip2) {
        // Posts to the UI thread because the cover touches views; runOnUiThread runs the work at
        // once when already on it.
        runOnUiThread(() -> setupLocalVideoProcess(tip, yellowTip2));
    }

    @Override
    public void showNetError() {
        ToastUtil.toastShortMessage("网络异常，请检查网络");
    }

    public static final String EXTRA_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String EXTRA_BEING_CALL_USER = "beingcall_user_model";
    public static final String EXTRA_USER_MODEL = "user_model";
    public static final String EXTRA_TYPE = "type";

    public void onRemoteVideoReady() {
        // Called by the "call_yellow" timer when the cover time ends; hops to the UI thread before
        // restarting the peer's view.
        runOnUiThread(this::showRemoteVideo);
    }

    @Override
    public Resources getResources() {
        // When enabled, the density is recomputed against a 375-wide design on every resource
        // lookup, so a system reset of the density does not change the layout scale.
        if (ThreadUtils.isAutoSizeEnabled()) {
            AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
            AutoSizeCompat.autoConvertDensity((super.getResources()), 375.0F, true);
        }
        return super.getResources();
    }

    /**
     * Keeps the float window binder while bound, so showRemoteVideo and setupLocalVideoProcess can
     * switch the small window between video and placeholder.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mFloatWindowBinder = (FloatVideoWindowService.FloatWindowBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mFloatWindowBinder = null;
        }
    };

    private void onSmallViewClick(View view) {
        // XOR with true flips the swap flag on each tap of the small view.
        mIsSmallViewSwapped ^= true;
    }

    // Accessors through which the call listener's helpers (VideoAvailableTask, NetworkTimerListener) reach this screen.
    public static boolean isSmallViewSwapped(TCVideoCallActivity a) { return a.mIsSmallViewSwapped; }
    public static void setSmallViewSwapped(TCVideoCallActivity a, boolean swapped) { a.mIsSmallViewSwapped = swapped; }
    /** A video-availability event arrived: from now on the camera button toggles the camera. */
    public static void setTransitioning(TCVideoCallActivity a, boolean value) { a.mCanToggleCamera = value; }
    public static void setRemoteVideoAvailable(TCVideoCallActivity a, boolean available) { a.mPeerFaceHidden = !available; }
    public static void setPeerVideoAvailable(TCVideoCallActivity a, boolean available) { a.mPeerVideoAvailable = available; }
    public static ITRTCAVCall getCallEngine(TCVideoCallActivity a) { return a.mAVCall; }
    public static boolean isCallEnded(TCVideoCallActivity a) { return a.mIsDestroyed; }
    public static List<UserModel> getUserModelList(TCVideoCallActivity a) { return a.mUserModels; }
    public static Map<String, UserModel> getUserModelMap(TCVideoCallActivity a) { return a.mUserModelMap; }
    public static Object getBinding(TCVideoCallActivity a) { return a.binding; }
    public static Object getLayoutBinding(TCVideoCallActivity a) { return a.binding; }
    public static Object getPresenter(TCVideoCallActivity a) { return a.presenter; }
    public static TRTCVideoLayout addUserVideoLayout(TCVideoCallActivity a, UserModel user) { return a.allocLayout(user); }
    public static void setLastSelectedUserId(TCVideoCallActivity a, String userId) { a.mLastSelectedUserId = userId; }
    public static String getPeerUserId(TCVideoCallActivity a) { return a.mPeerUserId; }
    public static String getLogTag() { return TAG; }

    /**
     * Events of the call (mAVCall) for this screen.
     */
    public static class RemoteVideoHandler implements TRTCAVCallListener {
        public final TCVideoCallActivity videoCallActivity;

        public RemoteVideoHandler(TCVideoCallActivity videoCallActivity) {
            this.videoCallActivity = videoCallActivity;
        }

        @Override
        public void onError(int errCode, String errMsg) {
            LogUtils.e(TAG, "关闭==============" + "发送错误[" + errCode + "]:" + errMsg);
            // Any call error closes the screen; release follows from onPause.
            videoCallActivity.finishCallActivity();
        }

        @Override
        public void onWarning(int warningCode, String warningMsg) {
        }

        @Override
        public void onInvited(int callType, String sender, List<String> userIds, boolean isVideoCall, int roomId, boolean isFromGroup) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }

        @Override
        public void onSelfEnter() {
        }

        @Override
        public void onUserEnter(String userId) {
            // The callee's screen connects when it answers; the caller's connects when the callee enters.
            videoCallActivity.runOnUiThread(() -> {
                if (CallConfig.isCalling || videoCallActivity.mIsDestroyed) {
                    return;
                }
                videoCallActivity.onCallAccepted();
                CallConfig.isCalling = true;
                CallConfig.isToAnswer = false;
                VolumeHelper.getInstance(videoCallActivity).raiseCallVolume();
                videoCallActivity.releaseAudioFocus();
                videoCallActivity.presenter.startHeartbeatCheck(videoCallActivity, videoCallActivity.mPeerUserId);
                EventBusHelper.getInstance().post(new MessageEvent(60));
                ToastUtil.toastShortMessage("通话已接通");
            });
        }

        @Override
        public void onUserLeave(String userId) {
        }

        @Override
        public void onUserAccept(boolean accepted, String userId) {
        }

        @Override
        public void onReject(String userId) {
            ToastUtil.toastShortMessage("对方拒绝通话");
        }

        @Override
        public void onNoResp(String userId) {
            // A no-answer notice is shown only to the calling side.
            if (videoCallActivity.mCallType != TYPE_CALL_BEING_CALLED) {
                ToastUtil.toastShortMessage("呼叫超时，对方可能不在手机旁边");
            }
        }

        @Override
        public void onLineBusy(String userId) {
            ToastUtil.toastShortMessage("对方忙碌中,请稍后再试");
        }

        @Override
        public void onCallingCancel() {
            if (videoCallActivity.mBeingCallUser != null) {
                TUIKitLog.i(TAG, videoCallActivity.mBeingCallUser.userName + videoCallActivity.getString(R.string.cancle_calling));
            }
            ToastUtil.toastShortMessage("对方已取消了通话");
            videoCallActivity.finishCallActivity();
        }

        @Override
        public void onCallingTimeout() {
            // Both sides close on ring timeout, but only the callee sees the unanswered toast.
            if (videoCallActivity.mCallType == TYPE_CALL_BEING_CALLED) {
                ToastUtil.toastShortMessage("长时间未接听，通话取消");
            }
            videoCallActivity.finishCallActivity();
        }

        @Override
        public void onCallEnd() {
            // Event 162 with value 3 is posted before closing, so subscribers hear of the end
            // while this screen still exists.
            EventBusHelper.getInstance().post(new MessageEvent(162, 3));
            videoCallActivity.finishCallActivity();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Video availability is handled off this callback's thread by VideoAvailableTask,
            // which works on the screen through the static accessors.
            ThreadUtils.execute(new VideoAvailableTask(this, available, userId));
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }

        @Override
        public void onRecvCustomCmdMsg(int cmdId, com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage data) {
        }

        @Override
        public void onNetWorkCalBack(boolean isSelf, int quality) {
            // Quality values 5 and 6 show which side has the poor network. Other values leave the
            // warning alone, and the "net_bad" timer lasts five seconds.
            if (quality == 5 || quality == 6) {
                TextView tvNetwork = videoCallActivity.binding.tvNetwork;
                tvNetwork.setText(isSelf ? "您当前网络不佳" : "对方当前网络不佳");
                tvNetwork.setVisibility(View.VISIBLE);
                TimerDispatchHelper.getInstance().addTimer("net_bad", 5, new NetworkTimerListener(this));
            }
        }
    }

}
