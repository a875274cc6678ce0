/*
 * Drives another user's profile screen: it renders the profile and offers follow, say-hello or
 * private message, voice-signature playback and likes, block, remark, report, gifts and a jump to
 * the next profile. Profile data reaches the screen through the presenter's RelationActionView
 * callbacks, mainly showUserDetail. That callback fills the header, photo banner and bottom
 * buttons, and stores state such as closeNum, blackList, dataDegree and the voice-signature
 * fields, which the click handlers read later. A cached render runs inside onCreate when a
 * UserBasesBean extra is present. refreshData then reloads detail, likes and moments on each
 * resume, new intent, guard application and matching EventBus event. IM friend and remark results
 * come back as messages to handler3 on the main looper, and onPause and onDestroy release audio,
 * video, timers and that handler.
 */
package com.zy.gamapp.ui.home.details;

import org.jetbrains.annotations.NotNull;

import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;

import app.live.LiveLauncher;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.RelationActionView;

import app.config5.RechargeConfig;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.listener.OnPageChangeListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.yalantis.ucrop.UCrop;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.TXUserDetailDataBinding;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.dialogs.RemarkNameDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.ResourceBean;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.model.responseBean.UserCoverVideo;
import com.zy.gamapp.model.responseBean.UserDetailResponse;
import com.zy.gamapp.service.FloatVideoWindowService;
import com.zy.gamapp.ui.adapter.UserDetailBannerIndicatorAdapter;
import com.zy.gamapp.ui.chat.chat.BackpackFragment;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.chat.chat.GiftFragment;
import com.zy.gamapp.ui.chat.chat.VipKnapsackFragment;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.ui.details.UserDynamicActivity;
import com.zy.gamapp.ui.dynamic.PhotoInfo;
import com.zy.gamapp.ui.home.editprofile.MyPhotoAlbumActivity;
import com.zy.gamapp.ui.home.guard.GuardApplyDialog;
import com.zy.gamapp.ui.home.guard.LoveTaskDialog;
import com.zy.gamapp.ui.mine.editInfo.EditInfoViewModel;
import com.zy.gamapp.ui.mine.minefragment.UploadHeadDialogFragment;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.MyImageViewerPopupView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter is typed by the base class and attached to this view in initViews, and its
 * callbacks land in the RelationActionView overrides below.
 */
public class TXNewUserDetailActivity extends BaseActivity<TXUserDetailDataBinding, ProfilePresenter> implements RelationActionView {

    /**
     * Intent extra keys shared by the three static launchers and read back in initData and
     * onNewIntent.
     */
    public  static final String EXTRA_TARGET_USER_ID = "targetUserId";
    public  static final String EXTRA_LIST_TYPE = "listType";
    public static final String EXTRA_USER_BASES_BEAN = "userbasesbean";
    public static final String EXTRA_CALL_SOURCE = "call_source";// 是否来自通话源
    /**
     * Read from the intent with -1 when absent, and used as a string in most presenter, IM and
     * chat calls.
     */
    public long targetUserId;
    public int listType;
    /**
     * Set together with roomId only when the response carries party info, and used by
     * openTalkRoom; otherwise it keeps its default of 0.
     */
    public long partyId;
    public String roomId;

    public String[] tabTitles = {"个人信息"};
    public List<Fragment> fragments = new ArrayList<>();

    public BaseBottomPopup moreMenu;
    public List<String> menuItems = new ArrayList<>();
    public boolean blackList;/*黑名单状态*/
    public boolean reportFlag;
    public boolean spareFlag;
    public DetailPhotosAdapter photosAdapter;
    public String loversId;
    /**
     * Filled by onNextUserId and overwritten with targetUserId by onError. A value of 0 makes the
     * next-page button show a "none left" toast instead of navigating.
     */
    public long nextUserId;
    public int voiceSignLikeFlag;
    public int voiceSignLikeCount;
    public UserBasesBean userBaseBean;
    public boolean fromCallSource;

    /**
     * Holds -1 until the first response arrives. Only a positive count shows the remaining-times
     * badge.
     */
    public int beckoningNum = -1;
    /**
     * Analytics parameters sent with follow, unfollow and message clicks. onCreate fills them once
     * with the target id narrowed to int.
     */
    public ArrayMap<String, Integer> trackParams = new ArrayMap<>();
    public EditInfoViewModel viewModel;
    /**
     * True when the target's gender code matches the viewer's own code, which is 1 for a male
     * viewer and 2 otherwise.
     */
    public boolean sameGender;
    public GiftAndBackpackDialog giftDialog;
    public TranslateAnimation giftInAnimation;
    public TranslateAnimation giftOutAnimation;

    // 处理备注、拉黑、IM 通知等操作的结果
    public Handler handler3 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull @NonNull Message msg) {
            super.handleMessage(msg);
            // Each case expects msg.obj to be a String, or null for case 4103. A non-String obj
            // would fail the cast. Unlisted codes are ignored.
            switch (msg.what) {
                case 4097:
                case 4098:
                case 4100:
                case 4102:
                    ToastUtil.toastShortMessage((String) msg.obj);
                    break;
                // Both codes apply the new display name in three steps: the header shows it, a
                // sticky type-31 event carries it to other screens, and a success toast appears.
                case 4099:
                case 4101:
                    String curUsername = (String) msg.obj;
                    binding.userDetailInfoView.setUserName(curUsername);
                    EventBusHelper.getDefault().postSticky(new MessageEvent(31, curUsername));
                    ToastUtil.toastShortMessage("备注成功");
                    break;
                // Sends an empty note name to the presenter, the same call the remark dialog uses
                // for non-blank text, so the result returns through onRemarkResult.
                case 4103:
                    presenter.editNoteName(TXNewUserDetailActivity.this, "" + targetUserId, "");
                    break;
                // The handler passes itself to ImRelationHelper, so follow-up results from the IM
                // call come back to this same switch. Blank text deletes the friend entry instead
                // of setting a remark.
                case 4104:
                    String SystemRemark = (String) msg.obj;
                    if(!SystemRemark.trim().isEmpty()) {
                        ImRelationHelper.modifyRemark("" + targetUserId, SystemRemark, this);
                    }else{
                        ImRelationHelper.deleteFriend("" + targetUserId, this);
                    }
                    break;
                // A blank type string is ignored, so addFriend2 runs only when there is a type to
                // send.
                case 4105:
                    String type = (String) msg.obj;
                    if(!type.trim().isEmpty()) {
                        ImRelationHelper.addFriend2("" + targetUserId, type, this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set in onCreate and cleared in onDestroy. Remark callbacks and the voice autoplay reach
     * handler3 through it, so they must not run before onCreate sets it or after onDestroy clears
     * it.
     */
    public WeakReference<Handler> handlerRef;

    public String voiceSignUrl;
    public long voiceDuration;
    /**
     * Kept in step with the play icon by playVoiceSignature, its completion callback and
     * stopVoicePlay. The voice-signature click toggles on this flag.
     */
    public boolean isAudioPlaying = false;
    public UploadHeadDialogFragment uploadHeadDialog;
    public AutoTransition transition;
    /**
     * True when the stored "today" time is not today. setupPhotoBanner only adds the upload tile
     * while it is true.
     */
    public boolean showAddPhotoTile;
    public UserDetailBannerIndicatorAdapter indicatorAdapter;

    public ThreadUtils.ThreadTask<Object> tipTimerTask;

    /**
     * Assigned in showUserDetail before buildMoreMenu runs there, because a positive value adds
     * the edit-remark item and switches the say-hi button to private message.
     */
    public double closeNum = 0.0;
    public String nickName;
    /**
     * Compared against 40 when a female viewer taps say-hello. Below 40 she is asked to complete
     * her profile first.
     */
    public double dataDegree;

    /**
     * Only a callType of 1 turns on call-source mode, because initData compares the extra to 1.
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, as in the other two
     * launchers.
     */
    public static void startWithCallSource(Context context, long userId, int callType) {
        Intent intent = new Intent(context, TXNewUserDetailActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, userId);
        intent.putExtra(EXTRA_CALL_SOURCE, callType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithUserId(Context context, long userId) {
        Intent intent = new Intent(context, TXNewUserDetailActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The bean is put in as a Serializable extra, so initData can render it straight away as a
     * cached profile before any network result arrives.
     */
    public static void startWithBean(Context context, long userId, int listType, UserBasesBean userBaseBean) {
        Intent intent = new Intent(context, TXNewUserDetailActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, userId);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        intent.putExtra(EXTRA_USER_BASES_BEAN, userBaseBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new ProfilePresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx_user_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any data loads, so onMessageEvent can react to refresh
        // events. onDestroy unregisters it.
        EventBusHelper.getDefault().register(this);
        viewModel = new ViewModelProvider(this).get(EditInfoViewModel.class);
        ImmersionBar.with(this).fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // initData may call showUserDetail with cached data, so it must run after the view model
        // and status bar are set up. Because the call passes fromCache=true, it skips the
        // handlerRef autoplay branch, whose reference is only created a few lines later.
        initData();
        initView();
        // The gift slide animations are loaded here, before any gift can be sent, because
        // showGiftNumber and onDestroy use both fields without null checks.
        loadGiftAnimations();
        handlerRef = new WeakReference<>(handler3);
        // For male viewers, the per-user "_tips" store is wiped when its saved day string differs
        // from today's yyyy-MM-dd date. A tip flag set on an earlier day therefore no longer
        // suppresses showGuideTip today.
        if (UserInfo.getInstance().isMan()) {
            String date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            String timeFormat = SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").getString("sp_day_time");
            if (!timeFormat.equals(date)) {
                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").clear();
            }
        }
        // Runs after initData, so the anchor it picks depends on the message button's visibility
        // as the cached render left it.
        showBeginnerGuide();
        // Because this flag is set after initData, a cached render done during initData builds its
        // banner without the upload tile.
        if (!TimeUtils.isToday(SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_user_today_time"))) {
            showAddPhotoTile = true;
        }
        trackParams.put("toUserId", (int) targetUserId);
        PointReporter.instance.recordEvent("theirprofile", trackParams);
    }

    public final void initView() {
        if (fromCallSource) {
            binding.ivGratiaTag.setVisibility(View.VISIBLE);
        }
        if (UserInfo.getInstance().isMan()) {
            binding.tvSayHi.setText("搭讪");
        } else {
            binding.tvSayHi.setText("心动");
        }
        binding.userDetailInfoView.showSayHiIcon(binding.ivHeart);
        // Forwards each collapse offset of the app bar to onAppBarOffsetChanged, which switches
        // the title bar between its transparent-over-photo and solid-white looks.
        binding.appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        setClickListeners(new int[]{R.id.llSayHi, R.id.llDynamic, R.id.iv_back, R.id.iv_more, R.id.signature_like_tv, R.id.tv_copy, R.id.voice_signature_ll, R.id.next_page, R.id.tvMessage, R.id.goVoiceRoomBtn, R.id.tvFollow, R.id.goLiveRoomBtn});
    }

    /**
     * The offset is negative while collapsing, so its absolute value measures how far the header
     * has scrolled.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int alphaIndex = Math.abs(verticalOffset);
        // Below 310dp the white background fades in over a 350dp scale, so at 175dp the fade
        // fraction is 175/350 = 0.5. Light icons stay and the title stays hidden. An offset of
        // exactly 310dp matches neither branch and leaves the bar unchanged.
        if (alphaIndex < AutoSizeUtils.dp2px(this, 310)) {
            binding.llTitle.setBackgroundColor(presenter.fadeColor(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1f) / AutoSizeUtils.dp2px(App.getAppContext(), 350)));
            binding.ivBack.setImageResource(R.mipmap.zentetec_back_white);
            binding.ivMore.setImageResource(R.mipmap.zentetec_ic_more);
            binding.tvTitle.setAlpha(0);
        } else if (alphaIndex > AutoSizeUtils.dp2px(this, 310)) {
            binding.llTitle.setBackgroundColor(getResources().getColor(R.color.white));
            binding.ivBack.setImageResource(R.mipmap.zentetec_ic_back_dark);
            binding.ivMore.setImageResource(R.drawable.zentetec_ic_more_dark);
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setAlpha(1);
            binding.ivBack.setImageAlpha(255);
            binding.ivMore.setImageAlpha(255);
        }
    }

    /**
     * Maps the offset linearly to 0–255: an offset of -100 with maxDistance 200 gives 127 for the
     * background, and the icons get the inverse, 128.
     */
    public final void updateTitleAlpha(int verticalOffset, float maxDistance) {
        int alphaIndex = (int) ((Math.abs(verticalOffset) / Math.abs(maxDistance)) * 255);
        binding.llTitle.getBackground().setAlpha(alphaIndex);
        binding.ivBack.setImageAlpha(255 - alphaIndex);
        binding.ivMore.setImageAlpha(255 - alphaIndex);
    }

    /**
     * Call-source mode is on only when the extra equals 1, so the default 0 leaves it off. A null
     * bean just skips the cached render.
     */
    public final void initData() {
        targetUserId = getIntent().getLongExtra(EXTRA_TARGET_USER_ID, -1);
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        fromCallSource = getIntent().getIntExtra(EXTRA_CALL_SOURCE, 0) == 1;
        userBaseBean = (UserBasesBean) getIntent().getSerializableExtra(EXTRA_USER_BASES_BEAN);
        showCachedDetail();
    }

    /**
     * Wraps the passed bean in a UserDetailResponse and renders it with fromCache=true. This
     * suppresses the banned dialog and the voice autoplay for this early render.
     */
    public final void showCachedDetail() {
        if (userBaseBean != null) {
            UserDetailResponse response = new UserDetailResponse(userBaseBean);
            showUserDetail(response, true);
        }
    }

    /**
     * Runs only when the per-user "_tips" store has no true flag for this target. A guide value of
     * 1 suppresses it. Otherwise a 5-second "starTip" timer plays the tip animation, and onPause
     * removes that timer when the activity finishes.
     */
    public final void showGuideTip(int Guide, String userId) {
        if (!SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").getBoolean(userId)) {
            if (Guide == 1) {
                return;
            }

            TimerDispatchHelper.getInstance().addTimer("starTip", 5, new TimerDispatchHelper.OnTimerDispatchListener() {
                @Override
                public void onTimeEnd(String taskID) {
                    if (taskID.equals("starTip")) {
                        presenter.showTipsSvga(userId, binding.tipSvga);
                    }
                }

                @Override
                public void onExecution(String taskId, int i) {

                }
            });
        }
    }

    @Override
    public void showUserDetail(UserDetailResponse response, boolean fromCache) {
        // A positive count such as 3 shows the badge as "x3". Zero or less hides it.
        beckoningNum = response.getBeckoningNum();
        if (beckoningNum > 0) {
            binding.tvRemainTimes.setText("x" + beckoningNum);
            binding.tvRemainTimes.setVisibility(View.VISIBLE);
        } else {
            binding.tvRemainTimes.setVisibility(View.GONE);
        }
        if (response.getUserInfo() != null) {
            ChannelHelper.getInstance().reportEvent(this, YouMengtEventProvider.OTHER_PROFILE_PAGE,
                    UserInfo.getInstance().getUserId(),
                    String.valueOf(response.getUserInfo().getUserId()), "show", "success");
        }

        if (response.getPartyInfo() != null) {
            partyId = response.getPartyInfo().getPartyId();
            roomId = response.getPartyInfo().getRoomId();
        }
        // sameGender ends up true when the target's gender equals the viewer's own code, 1 for a
        // male viewer and 2 otherwise.
        if (response.getUserBaseInfo().getGender() == (UserInfo.getInstance().isMan() ? 1 : 2)) {
            sameGender = true;
        } else {
            sameGender = false;
        }
        // The info view builds its detail fragment and fills its fields from the same response
        // before the buttons below are adjusted.
        binding.userDetailInfoView.showDetailFragment(getSupportFragmentManager(), response);
        binding.userDetailInfoView.setData(response);
        // The banned dialog appears only for fresh data. All three must hold: a banned record
        // exists, the pop flag is 1, and the render is not from cache.
        if (response.getBannedRecord() != null && response.getBannedPop() == 1 && !fromCache) {
            presenter.showBannedDialog(this, response.getBannedRecord(), response.isMyLike());
        }
        if (response.getUserInfo() != null) {
            showGuideTip(response.getGuide(), response.getUserInfo().getUserId() + "");
        }
        closeNum = response.getCloseNum();

        // Call-source mode takes priority. The say-hi button becomes a paid video-call button
        // showing the per-minute cost, and the separate message button is shown instead.
        if (fromCallSource) {
            binding.tvMessage.setVisibility(View.VISIBLE);
            binding.tvSayHi.setText(String.format("接通后%s钻/分钟", response.getOfferVideoCost()));
            binding.ivHeart.setImageResource(R.mipmap.zentetec_ic_video_call);

        } else if (closeNum > 0 || response.isSayHello()) {
            binding.tvMessage.setVisibility(View.GONE);
            binding.tvSayHi.setText("私信");
            binding.tvRemainTimes.setVisibility(View.GONE);
            binding.tvSayHi.setTextColor(Color.WHITE);
            binding.llSayHi.setSelected(true);
            binding.ivHeart.setImageResource(R.mipmap.zentetec_ic_user_detail_msg);
        }
        /*该用户是否已被我加入黑名单*/
        blackList = response.isBlackList();
        // The lovers id and blacklist flag are passed to LoveTaskDialog. The more-menu is rebuilt
        // right after them, so its block item matches the latest state.
        loversId = response.getLoversId();
        buildMoreMenu(blackList);

        nickName = response.getUserBaseInfo().getNickName();
        dataDegree = response.getDataDegree();
        // Called on every render, so the banner, indicator and adapters are rebuilt from scratch
        // each time the profile loads.
        setupPhotoBanner(response, fromCache);
        binding.tvTitle.setText(nickName);

        voiceSignLikeFlag = response.getUserVoiceSignLikeFlag();
        voiceSignLikeCount = response.getUserBaseInfo().getVoiceSignLikeCnt();
        // Flag 1 means the viewer already liked the signature and selects the filled icon. The
        // local flag and count seeded here drive optimistic updates on later taps.
        if (response.getUserVoiceSignLikeFlag() == 1) {
            binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_en, 0, 0, 0);
        } else {
            binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_nor, 0, 0, 0);
        }
        binding.signatureLikeTv.setText("" + response.getUserBaseInfo().getVoiceSignLikeCnt());
        if (response.isIsMyLike()) {
            binding.tvFollow.setSelected(true);
            binding.tvFollow.setText("已关注");
        } else {
            binding.tvFollow.setSelected(false);
            binding.tvFollow.setText("关注");
        }

        // A voice signature appears only when its status is the string "1" and its duration is
        // over 4. A 4-unit recording stays hidden.
        if (response.getUserBaseInfo().getVoiceSignStatus() != null && response.getUserBaseInfo().getVoiceDuration() > 4 && response.getUserBaseInfo().getVoiceSignStatus().equals("1")) {
            binding.voiceSignatureLl.setVisibility(View.VISIBLE);
            voiceSignUrl = response.getUserBaseInfo().getVoiceSignUrl();// 语音签名
            voiceDuration = response.getUserBaseInfo().getVoiceDuration();// 语音时长

            // Autoplay is skipped when the viewer turned it off through "sp_auto_play_signature"
            // or while live content is showing. The 200 ms delay goes through handlerRef, so
            // onDestroy can remove it from handler3.
            if (!SPUtils.getInstance().getBoolean("sp_auto_play_signature") && !LiveConstants.isShowing) {
                if (!fromCache) {
                    handlerRef.get().postDelayed(autoPlayRunnable, 200);
                }
                binding.voiceSignatureLl.setVisibility(View.VISIBLE);
            }
        } else {
            binding.voiceSignatureLl.setVisibility(View.GONE);
        }
    }

    /**
     * Reads voiceSignUrl and voiceDuration when it runs, not when it is posted, so it plays
     * whatever the latest render stored.
     */
    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            playVoiceSignature(voiceSignUrl, voiceDuration);
        }
    };

    /**
     * The duration argument is not used when playing. Only the URL reaches AudioPlayer.
     */
    public final void playVoiceSignature(String signUrl, long duration) {
        // Playback is refused when another activity is on top. The check is a substring match on
        // the simple class name, so this activity's own name, which contains
        // "NewUserDetailActivity", passes.
        if (ActivityUtils.getTopActivity() != null && !ActivityUtils.getTopActivity().getClass().getSimpleName().contains(NewUserDetailActivity.class.getSimpleName())) {
            return;
        }
        // Live viewing and an active voice room both block playback with a toast, so the shared
        // AudioPlayer does not compete with them.
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，暂无法播放");
            return;
        }
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        // The completion callback resets the flag and icon. The stop icon and the true flag are
        // set right after startPlay, so the button can toggle to stop at once.
        AudioPlayer.getInstance().startPlay(signUrl, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                isAudioPlaying = false;
                binding.playIv.setImageResource(R.mipmap.zentetec_ic_profile_voice_play);
            }
        });
        binding.playIv.setImageResource(R.mipmap.zentetec_ic_profile_voice_stop);
        isAudioPlaying = true;
    }

    /**
     * Used by the voice-signature toggle. onPause stops the player directly but leaves the icon
     * and flag alone.
     */
    public void stopVoicePlay() {
        AudioPlayer.getInstance().stopPlay();
        binding.playIv.setImageResource(R.mipmap.zentetec_ic_profile_voice_play);
        isAudioPlaying = false;
    }

    @Override
    public void showFreeMsgTips(String msg) {
        DialogHelper.getInstance().showCommonCenterDialog(this, msg);
    }

    @Override
    public void onNextUserId(String result) {
        // Results of two characters or fewer, such as "{}", are ignored and keep the previous
        // nextUserId. A missing key parses as 0.
        if (!StringUtils.isEmpty(result) && result.length() > 2) {
            nextUserId = JsonUtils.getLong(result, "nextUserId", 0);
        }

    }

    @Override
    public void onBlacklistAdded() {
        ToastUtil.toastShortMessage("已拉黑");
        blackList = true;
        buildMoreMenu(true);
    }

    /**
     * Only error type 1001 is handled: it shows the message and closes the screen. Every other
     * type is silently dropped.
     */
    @Override
    public void showError(int type, String msg) {
        if (type == 1001) {
            ToastUtil.toastShortMessage(msg);
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // A refused follow or unfollow ends here, so the follow button is enabled again.
        binding.tvFollow.setClickable(true);
    }

    /**
     * Builds the menu in a fixed order. For example, closeNum 2 and not blocked gives "修改备注",
     * "拉黑", "举报". A new popup is created each time, so the iv_more click always shows the latest
     * list.
     */
    public final void buildMoreMenu(boolean isBlackList) {
        menuItems.clear();
        if (closeNum > 0) {
            menuItems.add("修改备注");
        }
        if (isBlackList) {
            menuItems.add("取消拉黑");
        } else {
            menuItems.add("拉黑");
        }
        menuItems.add("举报");
        moreMenu = new BaseBottomPopup(this);
        moreMenu.setList(menuItems);
        moreMenu.setClickPosition(-1);
        moreMenu.setBottomPopupItemClickListener(position -> onMenuItemClick(position));
    }

    /**
     * Items are matched by their label, not their index, so the optional remark item shifting
     * positions does not change which action runs.
     */
    private void onMenuItemClick(int position) {

        if (menuItems.get(position).equals("修改备注")) {
            showRemarkDialog(binding.userDetailInfoView.getUserName());
        } else if (menuItems.get(position).equals("举报")) {
            // Reporting and blocking first pass the real-name and restriction checks, each of
            // which shows its own dialog and stops. Unblocking skips both checks.
            if (!CommonUtils.isRealNameOrMale()) {
                showRealNameDialog();
                return;
            }
            if (CommonUtils.isRestricted()) {
                showCertificationDialog();
                return;
            }
            startActivity(ReportActivity.createIntent(this, "" + targetUserId, ReportActivity.REPORT_TYPE_USER, "", ReportActivity.SOURCE_PROFILE));
        } else if (menuItems.get(position).equals("拉黑")) {
            if (!CommonUtils.isRealNameOrMale()) {
                showRealNameDialog();
                return;
            }
            if (CommonUtils.isRestricted()) {
                showCertificationDialog();
                return;
            }
            // Blocking waits for confirmation. On confirm the presenter is asked to block, and its
            // success arrives in onBlacklistAdded.
            BaseXpopup baseXpopup = new BaseXpopup(this);
            baseXpopup.setContent("拉黑后对方将无法给你发消息\n是否确认拉黑？");
            baseXpopup.setTitle("");
            baseXpopup.setCancelText("取消");
            baseXpopup.setConfirmText("确认");
            baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm() {
                    presenter.addToBlacklist(TXNewUserDetailActivity.this, targetUserId);
                }
            });
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(baseXpopup).show();
        } else if (menuItems.get(position).equals("取消拉黑")) {
            BaseXpopup baseXpopup = new BaseXpopup(this);
            baseXpopup.setContent("对方已被你拉黑，无法给你发消息\n是否确认取消拉黑");
            baseXpopup.setTitle("");
            baseXpopup.setCancelText("取消");
            baseXpopup.setConfirmText("确认");
            baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm() {
                    presenter.deleteBlacklist(TXNewUserDetailActivity.this, targetUserId);
                }
            });
            // Unlike the block popup, this confirmation cannot be dismissed by tapping outside or
            // pressing back, so only its two buttons close it.
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(baseXpopup).show();
        }
    }

    /**
     * The dialog is prefilled with the name the header currently shows.
     */
    public void showRemarkDialog(String username) {
        RemarkNameDialog remarkNameDialog = new RemarkNameDialog(this);
        remarkNameDialog.withContent(username);
        remarkNameDialog.withCallback(new RemarkNameDialog.RemarkCallback() {
            @Override
            public void onNameSubmit(String remark) {
                String trimmedRemark = remark.trim();
                // A remark equal to the current name after trimming does nothing, which avoids a
                // pointless server round trip.
                if (username.equals(trimmedRemark)) {
                    return;
                }
                // A cleared remark first goes to the IM friend check with handler3, whose replies
                // arrive as messages. Non-blank text goes straight to the presenter, untrimmed,
                // and its result comes back in onRemarkResult.
                if (trimmedRemark.isEmpty()) {
                    ImRelationHelper.checkFriend2("" + targetUserId, trimmedRemark, handlerRef.get());
                } else {
                    presenter.editNoteName(TXNewUserDetailActivity.this, "" + targetUserId, remark);
                }
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).autoOpenSoftInput(true).asCustom(remarkNameDialog).show();

    }

    /**
     * After a successful application, the callback toasts the returned message and reloads the
     * profile so any guard state is refreshed.
     */
    public void showGuardApplyDialog() {
        GuardApplyDialog dialog = new GuardApplyDialog(this);
        dialog.setTargetUserId("" + targetUserId);
        dialog.setCallback(message -> onGuardApplied(message));
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    private void onGuardApplied(String message) {
        ToastUtil.toastShortMessage(message);
        refreshData(true);
    }

    public void showLoveTaskDialog() {
        // Fast repeat taps are ignored, so a double tap cannot stack two dialogs.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        LoveTaskDialog dialog = new LoveTaskDialog(this);
        dialog.setTargetUserId("" + targetUserId);
        dialog.setLoversId(loversId);
        dialog.setBlack(blackList);
        // Both actions pass the same real-name and restriction checks as the menu. The video call
        // goes straight to the target with call type 1.
        dialog.setCallback(new LoveTaskDialog.TaskActionListener() {
            @Override
            public void onSendGiftRequested() {
                if (!CommonUtils.isRealNameOrMale()) {
                    showRealNameDialog();
                    return;
                }
                if (CommonUtils.isRestricted()) {
                    showCertificationDialog();
                    return;
                }
                showGiftDialog();
            }

            @Override
            public void onVideoCallRequested() {
                if (!CommonUtils.isRealNameOrMale()) {
                    showRealNameDialog();
                    return;
                }
                if (CommonUtils.isRestricted()) {
                    showCertificationDialog();
                    return;
                }
                TRTCCallHelper.getInstance().callDirectly(TXNewUserDetailActivity.this, "" + targetUserId, 1);
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    /**
     * A new gift dialog is built on every call, with three tabs keyed by fragment class names.
     * Gifts go to the one-to-one chat described by buildChatInfo.
     */
    public final void showGiftDialog() {
        giftDialog = new GiftAndBackpackDialog(this);
        giftDialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        giftDialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
        giftDialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
        giftDialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void onGiftForwarded(GiftListBean gift, int giftCount) {
                // 总价值达到5200钻时提醒理性消费
                int totalDiamond = gift.getDiamond() * giftCount;
                // For example, a 520-diamond gift sent 10 times totals 5200 and shows the spending
                // reminder, which startTipTimer hides 30 seconds later.
                if (totalDiamond >= 5200) {
                    binding.tipPage.llTip.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = ColorTextUtils.setSignalSpanClick("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友", R.color.read_dot_bg, null, "理性消费", "谨慎交友");
                    binding.tipPage.tvTip.setText(ssb);
                    startTipTimer();
                }

                // The combo banner only appears for multi-count sends. A single gift shows none.
                if (giftCount > 1) {
                    showGiftNumber("你", UserInfo.getInstance().getAvatar(), true, gift.getTitle(), gift.getStaticImgUrl(), giftCount);
                }
            }

            @Override
            public void onFamilyGiftSent(GiftListBean gift, int giftCount) {

            }

            @Override
            public void onPartyGiftSent(GiftListBean gift, int giftCount) {

            }
        });
        // The dialog plays its effects in this activity's SVGA and effect views instead of its
        // own.
        giftDialog.setChatInfo(buildChatInfo());
        giftDialog.setSvgaView(binding.svgaPlayer);
        giftDialog.setEffectView(binding.animView);
        if (giftDialog == null) return;
        giftDialog.show(getSupportFragmentManager(), "gift");
    }

    /**
     * Each call replaces the field with a new task, so onDestroy's cancel reaches only the latest
     * one. ThreadUtils.cancelAll there covers the rest.
     */
    public final void startTipTimer() {
        // The background step does no work. The task exists only so onSuccess runs after the delay
        // and hides the tip banner.
        tipTimerTask = new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                binding.tipPage.llTip.setVisibility(View.GONE);
            }
        };
        ThreadUtils.executeWithDelay(tipTimerTask, 30, TimeUnit.SECONDS);
    }

    public final void loadGiftAnimations() {
        giftInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_in);
        giftOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_out);
    }

    /**
     * Type 1 with the target id as the conversation id. The chat name is left empty.
     */
    public ChatInfo buildChatInfo() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(targetUserId+"");
        chatInfo.setChatName("");
        return chatInfo;
    }

    /**
     * Slides the banner in, then a 3-second "giftRemoveCall" timer starts the slide-out. The
     * out-animation's end listener hides the view. A new listener is set on every call, replacing
     * the previous one.
     */
    public final void showGiftNumber(String name, String iconUrl, boolean showAnim, String giftName, String giftIconUrl, int number) {
        binding.giftNumberView.bindData(showAnim, name, iconUrl, giftName, giftIconUrl, number);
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
        TimerDispatchHelper.getInstance().addTimer("giftRemoveCall", 3,
                new TimerDispatchHelper.OnTimerDispatchListener() {
                    @Override
                    public void onTimeEnd(String s) {
                        if (s.equals("giftRemoveCall")) {
                            binding.giftNumberView.startAnimation(giftOutAnimation);
                        }
                    }

                    @Override
                    public void onExecution(String s, int i) {

                    }
                });
    }

    /**
     * Banner page order is cover video if present, then avatar, then the upload tile if allowed,
     * then album photos. photosUrl holds only the avatar and album URLs for the full-screen
     * viewer, so the two lists differ in length.
     */
    public final void setupPhotoBanner(UserDetailResponse response, boolean fromCache) {
        List<PhotoInfo> photosInfo = new ArrayList<>();
        List photosUrl = new ArrayList<>();
        // 优先展示视频，视频不空添加第一轮播图
        UserCoverVideo userCoverVideo = response.getUserBaseInfo().getUserCoverVideo();
        // The video goes first. Auto-loop is turned off further down when it exists, so the video
        // is not scrolled away.
        if (userCoverVideo != null) {
            photosInfo.add(new PhotoInfo(userCoverVideo.getVideoUrl(), userCoverVideo.getCoverUrl(), fromCache));
        }
        // 添加头像
        photosInfo.add(new PhotoInfo(response.getUserBaseInfo().getHeadImgUrl(), fromCache));
        photosUrl.add(response.getUserBaseInfo().getHeadImgUrl());
        // 相册不足3张时添加上传入口
        if (response.getMyAlbumCnt() < 3 && showAddPhotoTile) {
            PhotoInfo albumEmpty = new PhotoInfo("https://cdn.example/app/userHeadImg/album_add.png", false);
            // The tile is marked by setting its label to the viewer's own user id. The page-select
            // and click handlers use that match to recognise it.
            albumEmpty.setLabel(UserInfo.getInstance().getUserId());
            photosInfo.add(albumEmpty);
        }
        // 照片集
        if (response.getAlbumList() != null) {
            for (ResourceBean resource : response.getAlbumList()) {
                PhotoInfo info = new PhotoInfo(resource.getResourceUrl(), fromCache);
                photosInfo.add(info);
                photosUrl.add(resource.getResourceUrl());
            }
        }

        // 设置轮播指示器
        indicatorAdapter = new UserDetailBannerIndicatorAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.indicatorRcv.setLayoutManager(manager);
        binding.indicatorRcv.setAdapter(indicatorAdapter);
        // The indicator strip shows only when there are album photos. It is still filled with
        // every banner page, so its positions line up with the banner's.
        if (response.getAlbumList() == null || response.getAlbumList().isEmpty()) {
            binding.indicatorRcv.setVisibility(View.GONE);
        } else {
            binding.indicatorRcv.setVisibility(View.VISIBLE);
        }
        indicatorAdapter.setList(photosInfo);

        // 设置头图轮播
        photosAdapter = new DetailPhotosAdapter(photosInfo);
        // A new adapter replaces the old one on each render. onResume, onPause and onDestroy act
        // on whichever adapter is current.
        binding.userPhotosBanner.setAdapter(photosAdapter, false);
        binding.userPhotosBanner.setPageTransformer(new AlphaPageTransformer());
        // 缓存页
        binding.userPhotosBanner.getViewPager2().setOffscreenPageLimit(5);
        // Pages beyond the current one are kept alive up to five on each side. That lets the video
        // page keep its state while the user swipes.
        if (userCoverVideo != null) {
            binding.userPhotosBanner.isAutoLoop(false);
        } else {
            binding.userPhotosBanner.isAutoLoop(true);
        }
        binding.userPhotosBanner.addBannerLifecycleObserver(this);
        binding.userPhotosBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the upload tile stores the current time as "sp_user_today_time", so
                // showAddPhotoTile stays false on later opens today. The banner also stops
                // auto-looping there, and the indicator does not move to that page.
                if (photosAdapter != null && photosAdapter.getData(position).getLabel().equals(UserInfo.getInstance().getUserId())) {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_user_today_time", System.currentTimeMillis());
                    binding.userPhotosBanner.stop();
                    binding.userPhotosBanner.isAutoLoop(false);
                    return;
                }
                // Keeps the indicator highlight, its scroll position and the adapter's current
                // page in step with the banner.
                indicatorAdapter.setPosition(position);
                binding.indicatorRcv.scrollToPosition(position);
                LogUtils.e("onPageSelected:" + position + " photosAdapter:" + photosAdapter);
                if(photosAdapter!=null) {
                    photosAdapter.setPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicatorAdapter.setOnItemClickListener((adapter, view, position) -> onIndicatorItemClick(adapter, view, position));
        binding.indicatorRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 图片点击放大
        binding.userPhotosBanner.setOnBannerListener((data, position, view) -> onPhotoClicked(photosUrl, userCoverVideo, data, position, view));
    }

    /**
     * Tapping an indicator item scrolls the banner to the same index. This works because both
     * lists were filled from the same photosInfo.
     */
    private void onIndicatorItemClick(BaseQuickAdapter adapter, View view, int position) {
        binding.userPhotosBanner.setCurrentItem(position, true);
    }

    /**
     * The upload tile opens the viewer's own album editor. Any other page opens the image viewer
     * on the URL list, starting at the index computed below.
     */
    private void onPhotoClicked(List photosUrl, UserCoverVideo userCoverVideo, Object data, int position, View view) {
        if (((PhotoInfo) data).getLabel().equals(UserInfo.getInstance().getUserId())) {
            startActivity(MyPhotoAlbumActivity.getStartIntent(this));
        } else {
            MyImageViewerPopupView customImageViewerPopup = new CustomImageViewerPopup(this);
            customImageViewerPopup.setImageUrls(photosUrl);
            // The image viewer list (photosUrl) has no entry for the cover video, but the banner
            // puts the video first. The banner position is therefore shifted back by one when a
            // video exists. For example, banner page 1 (the avatar) maps to viewer index 0.
            // Pages after the upload tile are shifted back by one more.
            int viewerIndex = userCoverVideo != null ? position - 1 : position;
            int tilePos = userCoverVideo != null ? 2 : 1;
            // Worked case with a video and the tile: pages are video 0, avatar 1, tile 2, photo A
            // 3. Tapping A gives 3-1 = 2, then one less, 1, which is A's slot in the
            // avatar-then-album URL list.
            if (position > tilePos && photosAdapter != null && UserInfo.getInstance().getUserId().equals(photosAdapter.getData(tilePos).getLabel())) {
                viewerIndex--;
            }
            customImageViewerPopup.setSrcView((ImageView) view.findViewById(R.id.image), viewerIndex);
            customImageViewerPopup.setXPopupImageLoader(new ImageViewerListener());
            customImageViewerPopup.aBBabbab(false);
            customImageViewerPopup.bAAaaAaBaA(false);
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(customImageViewerPopup).show();
        }
    }

    /**
     * The passed text is ignored. The recharge-for-greeting dialog is always shown.
     */
    @Override
    public void showNoFreeDialog(String str) {
        DialogHelper.getInstance().showChargeAccostDialog(this);
    }

    /**
     * The block flag and menu change only when isShield is true. The follow button is re-enabled
     * in every case, because this callback also ends a follow-button request.
     */
    @Override
    public void onBlacklistRemoved(boolean isShield) {
        if (isShield) {
            blackList = false;
            buildMoreMenu(blackList);
        }
        binding.tvFollow.setClickable(true);
    }

    /**
     * A blank remark means a clear succeeded, and the header falls back to the nickName inside the
     * info JSON. A JSON parse failure is only printed. A non-blank remark goes on to the IM check,
     * with results in handler3.
     */
    @Override
    public void onRemarkResult(String remark, String info) {
        if (remark.trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has("nickName")) {
                    String nickName = jsonObject.get("nickName").toString();
                    binding.userDetailInfoView.setUserName(nickName);
                    EventBusHelper.getDefault().postSticky(new MessageEvent(31, nickName));
                    ToastUtil.toastShortMessage("已取消备注");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ImRelationHelper.checkFriend2("" + targetUserId, remark, handlerRef.get());
        }
    }

    /**
     * Switches the say-hi button to the private-message look, so the next tap opens chat. The
     * animated transition smooths the change in layout.
     */
    @Override
    public void onSayHelloSuccess() {
        binding.userDetailInfoView.stopVoice();
        binding.tvMessage.setVisibility(View.GONE);
        binding.tvSayHi.setText("私信");
        binding.tvRemainTimes.setVisibility(View.GONE);
        binding.tvSayHi.setTextColor(Color.WHITE);
        binding.llSayHi.setSelected(true);
        binding.ivHeart.setImageResource(R.mipmap.zentetec_ic_user_detail_msg);
        animateLayoutChange(binding.llSayHi);
    }

    /**
     * The button is re-enabled before updating. Event 54 then carries the target id as a string
     * and the new follow state, so other screens can update their own copies.
     */
    @Override
    public void onFollowSuccess() {
        binding.tvFollow.setClickable(true);
        binding.tvFollow.setText("已关注");
        binding.tvFollow.setSelected(true);

        Map<String, Object> map = new HashMap<>();
        map.put("targetId",""+targetUserId);
        map.put("like",true);
        //更新关注状态
        EventBusHelper.getDefault().post(new MessageEvent(54,map));
    }

    @Override
    public void onUnfollowSuccess() {
        binding.tvFollow.setClickable(true);
        binding.tvFollow.setText("关注");
        binding.tvFollow.setSelected(false);

        Map<String, Object> map = new HashMap<>();
        map.put("targetId",""+targetUserId);
        map.put("like",false);
        //更新关注状态
        EventBusHelper.getDefault().post(new MessageEvent(54,map));
    }

    @Override
    public void onDynamicChecked(CheckDynamicResponse response) {
        binding.userDetailInfoView.setAdapterData(response);
    }

    /**
     * An empty URL is treated as a failed upload: loading is hidden and nothing is saved.
     * Otherwise the new avatar URL is saved through the view model.
     */
    @Override
    public void onAvatarUploaded(String headImgUrl) {
        hideLoading();
        if (!TextUtils.isEmpty(headImgUrl)) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("headImgUrl", headImgUrl);
            viewModel.saveUserInfo(params);
        }
    }

    @Override
    public void onDiamondPaymentSuccess(UserDetailResponse response) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result with data is handled. The cropped file is compressed, then
        // uploaded, and the result arrives in onAvatarUploaded. The prompt dialog is then
        // dismissed and cleared.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            File headFile = ImageCompressor.compress(this, UriUtils.uri2File(UCrop.getOutput(data)));
            showLoading("头像上传中");
            presenter.uploadImage(headFile);
            // 关闭顶层dialog
            if (uploadHeadDialog != null) {
                uploadHeadDialog.dismiss();
                uploadHeadDialog = null;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.e("裁切失败");
            ToastUtil.toastShortMessage("裁切失败，您可以换一张图片试试");
        }
    }

    /**
     * Shown once per install, only to viewers who are not male. The flag is written before the
     * guide is shown, so it stays suppressed even if the guide fails.
     */
    public final void showBeginnerGuide() {
        boolean isShowBeginnerGuide = SPUtils.getInstance().getBoolean("sp_is_show_user_detail_beginner_guide");
        if (!isShowBeginnerGuide && !UserInfo.getInstance().isMan()) {
            SPUtils.getInstance().put("sp_is_show_user_detail_beginner_guide", true);
            if (binding.tvMessage.getVisibility() == View.VISIBLE) {
                GuideHelper.getInstance().showLocatedGuide(this, binding.tvMessage, R.mipmap.zentetec_ic_beginner_guide3, "toChat");
            } else {
                GuideHelper.getInstance().showLocatedGuide(this, binding.llSayHi, R.mipmap.zentetec_ic_beginner_guide3, "toChat");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // moreMenu is null only after onDestroy, so in normal use the popup always opens with
            // the list last built.
            case R.id.iv_more:
                if (moreMenu != null) {
                    new XPopup.Builder(this).moveUpToKeyboard(false).navigationBarColor(Color.BLACK).asCustom(moreMenu).show();
                }
                break;
            case R.id.tv_copy:
                ClipboardUtils.copyText(targetUserId + "");
                ToastUtil.toastShortMessage("复制成功");
                break;
            case R.id.tvFollow:
                if (!CommonUtils.isRealNameOrMale()) {
                    showRealNameDialog();
                    return;
                }
                if (CommonUtils.isRestricted()) {
                    showCertificationDialog();
                    return;
                }

                // The follow button stays disabled until a follow, unfollow, blacklist-removal or
                // failure message turns it back on, so repeated taps cannot send overlapping requests.
                // The selected state decides which request is sent.
                binding.tvFollow.setClickable(false);
                if (binding.tvFollow.isSelected()) {
                    presenter.unlikeUser(this, targetUserId);
                    PointReporter.instance.recordResultEvent("profile_unfollow_click", trackParams);
                } else {
                    presenter.addLikeUser(this, targetUserId);
                    PointReporter.instance.recordResultEvent("profile_follow_click", trackParams);
                }
                break;
            case R.id.llDynamic:
                UserDynamicActivity.start(this, String.valueOf(targetUserId), nickName);
                break;
            // Opens the voice room using the partyId from the last render. It stays 0 when no
            // party info was returned.
            case R.id.goVoiceRoomBtn:
                openTalkRoom();
                break;
            // The live room opens first and this profile closes right after, so going back from
            // the live room skips this screen.
            case R.id.goLiveRoomBtn:
                LiveLauncher.openLiveById(this, "" + targetUserId);
                finish();
                break;
            case R.id.tvMessage:
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                // While the target is blocked, both the message and say-hi buttons offer an
                // unblock dialog instead of opening chat.
                if (blackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                } else {
                    PointReporter.instance.recordResultEvent("profile_msg_click", trackParams);
                    /*切换到私聊界面*/
                    ChatActivity.openChatSimple(this, 1, String.valueOf(targetUserId), nickName);
                    ChannelHelper.getInstance().reportEventWithTags(this, YouMengtEventProvider.OTHER_PROFILE_PAGE, UserInfo.getInstance().getUserId(), targetUserId + "", "click_message");
                }
                break;
            case R.id.llSayHi:
                // The view is tracked before the model and certification check, so taps that the
                // check later stops are tracked too.
                AntiCheatTokenHelper.trackView(binding.llSayHi, AntiCheatTokenHelper.sceneUser);
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                if (blackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                } else if (fromCallSource) {
                    TRTCCallHelper.getInstance().dialWithFlag(this, targetUserId + "", 1, false, 3);
                    PointReporter.instance.recordSimpleResultEvent("profile_page_click");
                } else {
                    // The button's text decides the action, so the label set by showUserDetail or
                    // onSayHelloSuccess also chooses between chat and greeting.
                    if ("私信".equals(binding.tvSayHi.getText().toString())) {
                        PointReporter.instance.recordResultEvent("profile_msg_click", trackParams);
                        /*切换到私聊界面*/
                        ChatActivity.openChatSimple(this, 1, String.valueOf(targetUserId), nickName);
                    } else {
                        // A female viewer whose profile completeness is below 40, say 35, gets the
                        // complete-profile dialog and no greeting is sent.
                        if (!UserInfo.getInstance().isMan() && dataDegree < 40d) {
                            DialogHelper.getInstance().showCompleteProfileDialog(this);
                            return;
                        }
                        presenter.sayHello(TXNewUserDetailActivity.this, this, "" + targetUserId);
                        ChannelHelper.getInstance().reportEventWithTags(TXNewUserDetailActivity.this, YouMengtEventProvider.OTHER_PROFILE_PAGE,
                                UserInfo.getInstance().getUserId(), targetUserId + "", "send_heartbeat");
                    }
                }
                break;
            // Toggles on isAudioPlaying. A second tap during playback stops it and resets the
            // icon.
            case R.id.voice_signature_ll:
                if (isAudioPlaying) {
                    stopVoicePlay();
                } else {
                    playVoiceSignature(voiceSignUrl, voiceDuration);
                }
                break;
            case R.id.signature_like_tv:
                if (!CommonUtils.checkRealNameAndCertified(this)) {
                    return;
                }

                if (blackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                } else {

                    // The icon, flag and count change before the server replies, with no rollback
                    // in this class. On unlike the count never drops below 0, so flag 1 with count
                    // 0 still shows 0.
                    if (voiceSignLikeFlag == 0) {  // 未点赞
                        presenter.likeUser(this, targetUserId);
                        binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_en, 0, 0, 0);
                        voiceSignLikeFlag = 1;
                        voiceSignLikeCount++;
                    } else {  // 已点赞
                        presenter.dislikeUser(this, targetUserId);
                        binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_nor, 0, 0, 0);
                        voiceSignLikeFlag = 0;
                        voiceSignLikeCount--;
                        if (voiceSignLikeCount < 0)
                            voiceSignLikeCount = 0;

                    }
                    binding.signatureLikeTv.setText("" + voiceSignLikeCount);
                }
                break;
            // The analytics event uses the next id narrowed to int, recorded before any of the
            // checks below can stop the tap.
            case R.id.next_page:
                ArrayMap<String, Integer> map1 = new ArrayMap<>();
                map1.put("toUserId", (int)nextUserId);
                PointReporter.instance.recordResultEvent("profile_next_click",map1);

                // A viewer with the default avatar is prompted to upload one at most once every 24
                // hours. The time is saved before showing, and this tap does not navigate.
                if (CommonUtils.hasDefaultAvatar() &&
                        DateTimeUtil.isOver24Hours(SPUtils.getInstance(UserInfo.getInstance().getUserId())
                                .getLong("sp_upload_head_time2", 0))) {    // 24小时内只弹一次
                    SPUtils.getInstance(UserInfo.getInstance().getUserId())
                            .put("sp_upload_head_time2", System.currentTimeMillis());
                    uploadHeadDialog = UploadHeadDialogFragment.Companion.newInstance();
                    uploadHeadDialog.show(getSupportFragmentManager(), "UploadHeadDialogFragment");
                    return;
                }
                // Taps within 1000 ms of the last one only toast. A nextUserId of 0 means there is
                // no next profile.
                if (DoubleClickUtils.isFastDoubleClick(1000)) {
                    ToastUtil.toastShortMessage("点太快了哦~");
                    return;
                }
                if (nextUserId == 0) {
                    ToastUtil.toastShortMessage("已经没有了哦！");
                    return;
                }
                // This screen finishes before the next profile opens. A transition pair is set on
                // each side of the launch.
                finish();
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                NewUserDetailActivity.launch(this, nextUserId);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);

                break;
            default:
                break;
        }
    }

    public final void openTalkRoom() {
        Router.INSTANCE.routeToTalkLiveRoom(partyId);
    }

    /**
     * Animates the next layout change inside the given group over 500 ms. It must be called before
     * the changes to be animated.
     */
    public final void animateLayoutChange(ViewGroup viewGroup) {
        transition = new AutoTransition();
        transition.setDuration(500);
        TransitionManager.beginDelayedTransition(viewGroup, transition);
    }

    /**
     * Any configuration change rebuilds the activity, so onCreate runs again and reloads the
     * cached extras and the fresh data.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recreate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.debug("==========onNewIntent");
        // Only the user id, list type and bean are re-read. Call-source mode stays as it was, and
        // the cached bean is not rendered here. The refresh that follows loads the new target.
        targetUserId = intent.getLongExtra(EXTRA_TARGET_USER_ID, -1);
        listType = intent.getIntExtra(EXTRA_LIST_TYPE, 0);
        userBaseBean = (UserBasesBean) intent.getSerializableExtra(EXTRA_USER_BASES_BEAN);
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume. This includes the first one after onCreate, and
        // returning from chat, album editing or report screens.
        refreshData(true);
        if (photosAdapter != null) {
            photosAdapter.togglePlayback();
        }
        // Reopens the call screen when a call is in progress that is neither minimised nor running
        // in the floating-window service, or whenever an answer is pending. Call type 1 opens
        // video and 0 opens audio.
        if (!CallConfig.isSmallCalling && !ServiceUtils.isServiceRunning(FloatVideoWindowService.class) && CallConfig.isCalling || CallConfig.isToAnswer) {
            if (CallConfig.callType == 1) {
                Intent intent = new Intent(this, TCVideoCallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (CallConfig.callType == 0) {
                Intent intent = new Intent(this, TCAudioCallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        // Audio stops on every pause. Timers and video are released only when the activity is
        // finishing, so a pause for another screen keeps the banner state.
        AudioPlayer.getInstance().stopPlay();
        super.onPause();
        if (isFinishing() && photosAdapter != null) {
            TimerDispatchHelper.getInstance().removeTimer("starTip");
            TimerDispatchHelper.getInstance().removeTimer("startTipSvga");
            photosAdapter.releaseVideo();
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getDefault().unregister(this);
        moreMenu = null;
        // The autoplay runnable and all other pending messages are removed before the handler is
        // dropped, so nothing posted through handlerRef runs after destruction.
        handler3.removeCallbacks(autoPlayRunnable);
        handler3.removeCallbacksAndMessages(null);
        handler3 = null;
        if (handlerRef != null)
            handlerRef.clear();
        handlerRef = null;
        if (photosAdapter != null) {
            photosAdapter.releaseVideo();
        }
        // Both animations are assumed present because onCreate always loads them.
        giftOutAnimation.cancel();
        giftInAnimation.cancel();
        if (tipTimerTask != null) tipTimerTask.cancel();
        // Cancels the tip task and any other ThreadUtils work, so no delayed callback touches the
        // binding after destruction.
        ThreadUtils.cancelAll();
        if (uploadHeadDialog != null) {
            uploadHeadDialog.dismiss();
            uploadHeadDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(String errorInfo) {
        ToastUtil.toastShortMessage(errorInfo);
        // After an error, the next-page button reopens the current user instead of keeping the old
        // next id.
        nextUserId = targetUserId;
    }

    @Override
    public void moneyNotEnough() {
        ToastUtil.toastShortMessage("钻石不足");
        DialogHelper.getInstance().showRechargeDialog(TXNewUserDetailActivity.this, "CHAT", RechargeConfig.rechargeEntry());
    }

    /**
     * Three separate presenter loads, for detail, like list and moments. Their results return
     * through showUserDetail, onDynamicChecked and the other view callbacks. Every call in this
     * activity passes true.
     */
    public final void refreshData(boolean fromCache) {
        presenter.loadUserDetail(this, targetUserId, fromCache);
        presenter.loadLikeList(this, targetUserId, fromCache, listType);
        presenter.loadUserMoments(this, targetUserId + "");
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 21) {
            AppLogger.debug("==========onMessageEvent");
            refreshData(true);
        } else if (event.getType() == 31) {
            refreshData(true);
        } else if (event.getType() == 62 && event.getStringValue().equals("" + targetUserId)) {
            refreshData(true);
        }
    }
}
