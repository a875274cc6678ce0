/*
 * Shows another user's profile page and handles the actions on it: follow, say hello or message,
 * voice-signature playback and likes, gifts, guard and couple dialogs, blocking, remarks and
 * reports. Launches go through the static start methods, which may hand off to other detail
 * activities by package name. onCreate reads the extras and draws any passed UserBasesBean at
 * once, and each onResume reloads the detail, like list and moments through ProfilePresenter. The
 * presenter answers through the RelationActionView callbacks, chiefly showUserDetail, which fills
 * shared fields such as isBlack, closeNum, guardian and nickName that the click handlers read
 * later. Remark edits pass between the presenter, ImRelationHelper and the main-thread handler2,
 * and EventBus events trigger reloads or call-confirm dialogs.
 */
package com.zy.gamapp.ui.home.details;

import org.jetbrains.annotations.NotNull;

import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;

import app.live.LiveLauncher;

import app.config5.RechargeConfig;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.RelationActionView;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityUserDetailV2Binding;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.dialogs.GuardBidDialog;
import com.zy.gamapp.dialogs.RemarkNameDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.helper.TRTCCallHelper;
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
import com.zy.gamlib.base.BaseApplication;
import com.zy.gamlib.base.utils.CollectionUtils2;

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

public class NewUserDetailActivityV2 extends BaseActivity<ActivityUserDetailV2Binding, ProfilePresenter> implements RelationActionView {
    /**
     * Intent extra keys read by initData and onNewIntent. The start methods here never set
     * EXTRA_IS_GRATIA, so it reads as false unless some other caller adds it.
     */
    public static final String EXTRA_TARGET_USER_ID = "targetUserId";
    public static final String EXTRA_LIST_TYPE      = "listType";
    public static final String EXTRA_IS_GRATIA      = "isGratia";
    public static final String EXTRA_USER_BASES_BEAN = "userbasesbean";

    // ==================== Photo ====================
    public List<PhotoInfo> photoInfos = new ArrayList<>();

    /**
     * Entry point with a preloaded UserBasesBean, which initData draws at once before the network
     * detail arrives. A null context falls back to the application context, and
     * FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an activity is started from
     * a non-activity context.
     */
    public static void start(Context context, long targetUserId, int listType, UserBasesBean userBasesBean) {
        if (null == context) {
            context = BaseApplication.getAppContext();
        }

        String packageName = AppUtils.getAppPackageName();
        // Four specific package names hand off to TXNewUserDetailActivity and one to
        // MYNewUserDetailActivity, returning without opening this screen; any other package opens
        // this activity.
        if (packageName.equals("com.gdwk.tangxin") || packageName.equals("com.bcm.hiface")
                || packageName.equals("com.chat.nearby") || packageName.equals("same.city.look")) {
            TXNewUserDetailActivity.startWithBean(context, targetUserId, listType, userBasesBean);
            return;
        } else if (packageName.equals("com.zy.miyue")) {
            MYNewUserDetailActivity.start(context, targetUserId, listType, userBasesBean);
            return;
        }

        Intent intent = new Intent(context, NewUserDetailActivityV2.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        intent.putExtra(EXTRA_USER_BASES_BEAN, userBasesBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 只传 targetUserId 的入口。
     */
    public static void start(Context context, long targetUserId) {
        // With no extra but the id, initData falls back to listType 0 and a null bean, so nothing
        // is drawn until the detail request from refreshData returns. The package dispatch is the
        // same as in the other start method.
        if (null == context) {
            context = BaseApplication.getAppContext();
        }

        String packageName = AppUtils.getAppPackageName();
        if (packageName.equals("com.gdwk.tangxin") || packageName.equals("com.bcm.hiface")
                || packageName.equals("com.chat.nearby") || packageName.equals("same.city.look")) {
            TXNewUserDetailActivity.startWithUserId(context, targetUserId);
            return;
        } else if (packageName.equals("com.zy.miyue")) {
            MYNewUserDetailActivity.startByUserId(context, targetUserId);
            return;
        }

        Intent intent = new Intent(context, NewUserDetailActivityV2.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ==================== Fields ====================
    public            WeakReference<Handler>            handlerRef;
    /**
     * Display name from the last detail response, reused as the toolbar title on scroll and passed
     * when opening chat or the dynamics page.
     */
    public            String                            nickName;
    public            BaseBottomPopup                   bottomPopup;
    /**
     * Labels of the bottom menu, rebuilt by updateMenu; onMenuItemClick matches entries by their
     * text, not by a fixed index.
     */
    public            List<String>                      menuItems        = new ArrayList<>();
    /**
     * Set from the detail's party info and kept unchanged when a response has none; partyId is 0
     * until then, and routeToTalkRoom passes it as is.
     */
    public            long                              partyId;
    public            String                            roomId;
    public            UserDetailResponse.Guardian       guardian;
    /**
     * True when the target's gender code equals the viewer's (1 for a man, 2 otherwise). It hides
     * the guard and couple entries and skips the charge-accost prompt.
     */
    public            boolean                           isSameGender;
    /**
     * 1 when the viewer has liked the voice signature. The like button flips it and adjusts
     * voiceSignLikeCount locally without waiting for the server.
     */
    public            int                               voiceSignLikeFlag;
    public            int                               voiceSignLikeCount;
    /**
     * Whether the viewer has blocked this user. Many action handlers check it first and offer the
     * unblock dialog instead of acting.
     */
    public            boolean                           isBlack;
    public            long                              voiceDuration;
    public            String                            voiceSignUrl;
    public            String                            headImgUrl;

    /**
     * Id of the profile shown, -1 when the extra is missing. Every presenter call, chat, report
     * and copy action is keyed by it.
     */
    public            long                              targetUserId;
    /**
     * Passed through to loadLikeList; 0 when the extra is absent.
     */
    public            int                               listType;
    public            GiftAndBackpackDialog             giftDialog;
    public            EditInfoViewModel                 viewModel;
    public            UploadHeadDialogFragment          uploadHeadDialog;
    public            UserBasesBean                     userBasesBean;
    /**
     * Set in onCreate when the stored upload-guide timestamp is not from today. It lets
     * setupPhotos insert the album-upload placeholder page.
     */
    public            boolean                           showUploadGuide;

    /**
     * Read from EXTRA_IS_GRATIA and cleared when the detail has no offer video cost. While it is
     * set, the say-hi button dials a video call instead of sending a hello.
     */
    public            boolean                           isGratia;
    /**
     * Id used by the next-page button, parsed in onNextUserId. 0 means no next profile, and
     * onError sets it to the current target id.
     */
    public            long                              nextUserId;
    public            GuardBidDialog                    guardBidDialog;
    /**
     * Analytics payload holding toUserId, filled once in onCreate and reused by several click
     * events.
     */
    public ArrayMap<String, Integer> statsMap = new ArrayMap<>();
    public            DetailPhotosAdapter               photosAdapter;
    public            List<Fragment>                    fragments        = new ArrayList<>();

    public            AutoTransition                    sceneTransition;
    public            UserDetailBannerIndicatorAdapter  indicatorAdapter;


    public            String[]                          tabTitles        = {"个人信息"};


    /**
     * -1 until a detail response sets it. The profile-completeness check for female viewers skips
     * the value -1 and fires below 40.
     */
    public            double                            dataDegree       = -1;
    /**
     * -1 before the first detail. Only exactly 0 triggers the charge-accost dialog, so taps made
     * before loading skip that prompt.
     */
    public            int                               beckoningNum     = -1;

    public            boolean                           isLoveTaskShown;
    /**
     * Pending 30-second hide of the large-gift tip. Each showTipPage call replaces it, and
     * onDestroy cancels it.
     */
    public            ThreadUtils.ThreadTask<Object>    tipTimeoutTask;
    /**
     * Loaded once in initAnimations. showGiftNumber plays them and onDestroy cancels them, so
     * initAnimations must run before either of those.
     */
    public            TranslateAnimation                giftInAnim, giftOutAnim;

    /**
     * Closeness value from the detail. Above 0 it unlocks the remark menu entry and message mode;
     * at 10 or more it unlocks the couple entries for male viewers.
     */
    public            double                            closeNum         = 0;
    /**
     * Tracks signature playback, so a tap on the voice row toggles between play and release.
     */
    public            boolean                           isVoicePlaying   = false;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread where views may be touched.
     * Remark and friend-relation steps reach it through handlerRef.
     */
    public            Handler                           handler2         = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull @NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // These four codes carry a toast text in msg.obj and only show it.
                case 0x1001:
                case 0x1002:
                case 0x1004:
                case 0x1006:
                    ToastUtil.toastShortMessage((String) msg.obj);
                    break;
                // Both codes carry the new display name. The name view updates, and a sticky
                // type-31 event spreads the name; onMessageEvent also treats type 31 as a reload
                // trigger.
                case 0x1003:
                case 0x1005:
                    String nickName = (String) msg.obj;
                    binding.userDetailInfoView.setUserName(nickName);
                    EventBusHelper.getInstance().postSticky(new MessageEvent(31, nickName));
                    ToastUtil.toastShortMessage("备注成功");
                    break;
                // Asks the server to clear the note name by sending an empty one. The result comes
                // back through onRemarkResult with an empty remark.
                case 0x1007:
                    presenter.editNoteName(NewUserDetailActivityV2.this, targetUserId + "", "");
                    break;
                case 0x1008:
                    // A non-blank remark is written to the IM friend relation, while a blank one
                    // removes the friend. This handler is passed along as the helper's callback
                    // target.
                    String remark = (String) msg.obj;
                    if (!remark.trim().isEmpty()) {
                        ImRelationHelper.modifyRemark(targetUserId + "", remark, this);
                    } else {
                        ImRelationHelper.deleteFriend(targetUserId + "", this);
                    }
                    break;
                case 0x1009:
                    // Adds the IM friend with the note only when the note is not blank; a blank
                    // note does nothing.
                    String note = (String) msg.obj;
                    if (!note.trim().isEmpty()) {
                        ImRelationHelper.addFriend2(targetUserId + "", note, this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initViews() {
        // Creates the presenter only when the base class has not supplied one, then attaches this
        // view so presenter results reach the RelationActionView methods below.
        if (presenter == null) {
            presenter = new ProfilePresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at the start of setup so posts and sticky events arriving during setup reach
        // onMessageEvent; onDestroy unregisters.
        EventBusHelper.getInstance().register(this);
        viewModel = new ViewModelProvider(this).get(EditInfoViewModel.class);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        // initData draws the passed bean before handlerRef exists. This works only because
        // loadFromBean passes noToast true, which skips the delayed voice post that dereferences
        // handlerRef.
        initData();
        initView();
        initAnimations();
        // Later code posts through handlerRef.get(), so it must be set before the first network
        // detail, which the onResume reload requests.
        handlerRef = new WeakReference<>(handler2);
        // For male viewers, the per-user tips store is wiped when its stored sp_day_time differs
        // from today's yyyy-MM-dd date, which clears the per-target flags read by showTipPageFor.
        if (UserInfo.getInstance().isMan()) {
            String currentDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            if (!SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips")
                    .getString("sp_day_time").equals(currentDate)) {
                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").clear();
            }
        }
        // Runs after the bean render, so the guide is anchored to tvMessage only if that render or
        // the layout left it visible.
        showBeginnerGuide();

        // The upload guide is offered when the last stored placeholder view is not from today. The
        // bean render above has already run with the flag still false, so only data loaded from
        // the server can include the placeholder.
        boolean isToday = TimeUtils.isToday(SPUtils.getInstance(UserInfo.getInstance().getUserId())
                .getLong("sp_user_today_time"));
        if (!isToday) {
            showUploadGuide = true;
        }
        statsMap.put("toUserId", (int) targetUserId);
        PointReporter.INSTANCE.recordEvent("theirprofile", statsMap);
    }

    /**
     * Maps a scroll offset to opacity. With alpha 50 and distanceY 100 the background gets 255 *
     * 0.5 = 127 and the back and more icons get 128, so the icons fade as the bar appears.
     */
    public final void updateTitleAlpha(int alpha, float distanceY) {
        int a = (int) (255 * (Math.abs(alpha) / Math.abs(distanceY)));
        binding.llTitle.getBackground().setAlpha(a);

        binding.ivBack.setImageAlpha((255 - a));
        binding.ivMore.setImageAlpha(255 - a);
    }

    public final void animateLayout(ViewGroup view) {
        // A new AutoTransition animates layout changes inside the given view over 500 ms.
        sceneTransition = new AutoTransition();
        sceneTransition.setDuration(500);
        TransitionManager.beginDelayedTransition(view, sceneTransition);
    }

    public final void playVoiceSignature(String voiceUrl, long duration) {
        // Plays only when the top activity's simple class name contains this class's simple name
        // (a null top activity passes), and not while a live stream or a voice room is active.
        if (ActivityUtils.getTopActivity() != null && !ActivityUtils.getTopActivity().getClass().getSimpleName().contains(NewUserDetailActivityV2.class.getSimpleName())) {
            return;
        }
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，暂无法播放");
            return;
        }
        if (Router.INSTANCE.isJoinTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }
        // The UI switches to the playing state right after playback starts; onCompletion switches
        // it back whether or not playback succeeded.
        AudioPlayer.getInstance().startPlay(voiceUrl, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                isVoicePlaying = false;
                binding.playSvag.setVisibility(View.GONE);
                binding.playIv.setVisibility(View.VISIBLE);

            }
        });
        binding.playSvag.setVisibility(View.VISIBLE);
        binding.playIv.setVisibility(View.GONE);
        isVoicePlaying = true;
    }

    public final void initAnimations() {
        giftInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_in);
        giftOutAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_out);

    }


    public final void showGiftNumber(String userNick, String userAvatar, boolean isGridGift, String giftName, String giftImgUrl, int giftNumber) {
        // Shows the gift-count banner. The in-animation starts now, and when the timer keyed
        // giftRemoveCall with count 3 ends, the out-animation runs and its end listener hides the
        // view. The listener is set again on each call, replacing the previous one.
        binding.giftNumberView.bindData(isGridGift, userNick, userAvatar, giftName, giftImgUrl, giftNumber);
        binding.giftNumberView.setVisibility(View.VISIBLE);
        binding.giftNumberView.startAnimation(giftInAnim);
        giftOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
                    public void onTimeEnd(String valueKey) {
                        if (valueKey.equals("giftRemoveCall")) {
                            binding.giftNumberView.startAnimation(giftOutAnim);

                        }
                    }

                    @Override
                    public void onExecution(String valueKey, int enableCountdownDuration) {

                    }
                });
    }

    /**
     * Main render of a detail response, coming from the network or from loadFromBean with noToast
     * true. noToast suppresses the banned dialog and the delayed voice playback and is passed on
     * to setupPhotos. It also fills the fields that the click handlers read later.
     */
    @Override
    public void showUserDetail(UserDetailResponse data, boolean noToast) {
        beckoningNum = data.getBeckoningNum();
        // The remaining say-hi count is shown only when positive, prefixed with x; for example 3
        // shows x3.
        if (beckoningNum > 0) {
            binding.tvRemainTimes.setText("x" + beckoningNum);
            binding.tvRemainTimes.setVisibility(View.VISIBLE);
        } else {
            binding.tvRemainTimes.setVisibility(View.GONE);
        }
        if (data.getUserInfo() != null) {
            ChannelHelper.getInstance().reportEvent(this, YouMengtEventProvider.OTHER_PROFILE_PAGE,
                    UserInfo.getInstance().getUserId(), String.valueOf(data.getUserInfo().getUserId()), "show", "success");
        }
        // Party fields keep their previous values when the response has no party info.
        if (data.getPartyInfo() != null) {
            partyId = data.getPartyInfo().getPartyId();
            roomId = data.getPartyInfo().getRoomId();
        }
        // 判断是否是同性
        int gender = data.getUserBaseInfo().getGender();
        // The viewer's gender is mapped to the same codes as the target's: 1 for a man, 2
        // otherwise.
        int myGender = UserInfo.getInstance().isMan() ? 1 : 2;
        isBlack = data.isBlackList();
        loversId = data.getLoversId();
        closeNum = data.getCloseNum();
        // closeNum must already be assigned here, because updateMenu decides whether to add the
        // remark entry from it.
        updateMenu(isBlack);
        nickName = data.getUserBaseInfo().getNickName();
        headImgUrl = data.getUserBaseInfo().getHeadImgUrl();
        guardian = data.getGuardian();
        dataDegree = data.getDataDegree();
        isSameGender = (gender == myGender);

        // The guard entry appears only across genders, when guardian data exists and the target is
        // not blocked.
        if (!isSameGender && guardian != null && !isBlack) {
            binding.userDetailInfoView.setGuardLayoutVisible(View.VISIBLE);
        } else {
            binding.userDetailInfoView.setGuardLayoutVisible(View.GONE);
        }
        binding.userDetailInfoView.showDetailFragment(getSupportFragmentManager(), data);

        binding.userDetailInfoView.setData(data);
        // The banned dialog needs a record, a pop flag of 1 and a render that is not silent.
        if (data.getBannedRecord() != null && data.getBannedPop() == 1 && !noToast) {
            presenter.showBannedDialog(this, data.getBannedRecord(), data.isMyLike());
        }
        if (data.getUserInfo() != null) {
            showTipPageFor(data.getGuide(), data.getUserInfo().getUserId() + "");
        }
        // Without an offer video cost, gratia mode is dropped even if the intent asked for it.
        if (TextUtils.isEmpty(data.getOfferVideoCost())) {
            isGratia = false;
        }
        // Say-hi button modes: gratia shows the per-minute price with a video icon. Otherwise,
        // closeness above 0 or an earlier hello switches it to message mode, whose label 私信 later
        // serves as the state check in onClick. With neither, the label set in initView stays.
        if (isGratia) {
            binding.tvMessage.setVisibility(View.VISIBLE);
            binding.tvSayHi.setText(String.format("接通后%s钻/分钟", data.getOfferVideoCost()));
            binding.ivHeart.setImageResource(R.mipmap.zentetec_ic_video_call);
        } else if (closeNum > 0 || data.isSayHello()) {
            binding.tvMessage.setVisibility(View.GONE);
            binding.tvSayHi.setText("私信");
            binding.tvRemainTimes.setVisibility(View.GONE);
            binding.llSayHi.setSelected(true);
            binding.ivHeart.setImageResource(R.mipmap.zentetec_ic_user_detail_msg);
            binding.ivGratiaTag.setVisibility(View.GONE);
        }
        setupPhotos(data, noToast);

        // Couple entries are hidden for the same gender. For a male viewer with closeness of 10 or
        // more, non-lovers see the become-couple icon and lovers see the couple row. Any other
        // case leaves both visibilities as they were.
        if (isSameGender) {
            binding.userDetailInfoView.setBeCoupleIvVisible(View.GONE);
            binding.userDetailInfoView.setCoupleRlVisible(View.GONE);
        } else {
            if (closeNum >= 10 && !data.isLovers() && UserInfo.getInstance().isMan()) {
                binding.userDetailInfoView.setBeCoupleIvVisible(View.VISIBLE);
                binding.userDetailInfoView.setCoupleRlVisible(View.GONE);
            } else if (closeNum >= 10 && data.isLovers() && UserInfo.getInstance().isMan()) {
                binding.userDetailInfoView.setBeCoupleIvVisible(View.GONE);
                binding.userDetailInfoView.setCoupleRlVisible(View.VISIBLE);
            }
        }

        binding.tvTitle.setText(nickName);
        voiceSignLikeFlag = data.getUserVoiceSignLikeFlag();
        voiceSignLikeCount = data.getUserBaseInfo().getVoiceSignLikeCnt();
        // Flag 1 shows the filled like icon and any other value the plain one; the count label
        // shows the server's like count.
        if (data.getUserVoiceSignLikeFlag() == 1) {
            binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_en, 0, 0, 0);
        } else {
            binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_nor, 0, 0, 0);
        }
        binding.signatureLikeTv.setText(data.getUserBaseInfo().getVoiceSignLikeCnt() + "");

        // The follow button's selected state mirrors isIsMyLike, and the tvFollow click handler
        // later uses it to pick follow or unfollow.
        if (data.isIsMyLike()) {
            binding.tvFollow.setSelected(true);
            binding.tvFollow.setText("已关注");
        } else {
            binding.tvFollow.setSelected(false);
            binding.tvFollow.setText("关注");

        }

        // The voice signature row shows only when the status is the string "1" and the duration is
        // above 4; a duration of exactly 4 hides it.
        if (data.getUserBaseInfo().getVoiceSignStatus() != null && data.getUserBaseInfo().getVoiceDuration() > 4 && data.getUserBaseInfo().getVoiceSignStatus().equals("1")) {
            binding.voiceSignatureLl.setVisibility(View.VISIBLE);
            voiceSignUrl = data.getUserBaseInfo().getVoiceSignUrl();
            voiceDuration = data.getUserBaseInfo().getVoiceDuration();
            // When the stored sp_auto_play_signature value is false or absent, no live panel is
            // showing and the render is not silent, playback starts 200 ms later through
            // refreshVoiceTask.
            boolean isAutoPlay = SPUtils.getInstance().getBoolean("sp_auto_play_signature");

            if (!isAutoPlay) {
                if (!LiveConstants.isShowing) {
                    if (!noToast) {
                        handlerRef.get().postDelayed(refreshVoiceTask, 200);
                    }
                    binding.voiceSignatureLl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.voiceSignatureLl.setVisibility(View.GONE);

        }
    }

    /**
     * Lovers id from the detail, handed to the love task dialog.
     */
    public            String loversId;
    /**
     * Plays the current signature. onDestroy removes it from handler2 so a pending post cannot
     * fire after teardown.
     */
    public Runnable refreshVoiceTask = new Runnable() {
        @Override
        public void run() {
            playVoiceSignature(voiceSignUrl, voiceDuration);
        }
    };

    public final void updateMenu(boolean isBlack) {
        // Rebuilds the labels and a new popup on every call. For example, closeNum 2 and not
        // blocked gives 修改备注, 拉黑, 举报, while closeNum 0 and blocked gives 取消拉黑, 举报.
        menuItems.clear();
        // "修改备注" is offered only when closeness is above zero.
        if (closeNum > 0) {
            menuItems.add("修改备注");
        }
        if (isBlack) {
            menuItems.add("取消拉黑");
        } else {
            menuItems.add("拉黑");
        }
        menuItems.add("举报");
        bottomPopup = new BaseBottomPopup(this);
        bottomPopup.setList(menuItems);
        bottomPopup.setClickPosition(-1);
        bottomPopup.setBottomPopupItemClickListener(this::onMenuItemClick);
    }

    public final void showTipPage() {
        // Used as a 30-second delay: the background step does nothing, and onSuccess hides the
        // large-gift tip.
        tipTimeoutTask = new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                binding.tipPage.llTip.setVisibility(View.GONE);
            }
        };
        ThreadUtils.executeDelayed(tipTimeoutTask, 30, TimeUnit.SECONDS);
    }

    public boolean needRefresh = true;

    @Override
    public void onResume() {
        super.onResume();

        // Reloads silently on every resume, so data changed on other screens shows on return. It
        // also restarts banner video playback.
        refreshData(true);
        if (photosAdapter != null) {
            photosAdapter.togglePlayback();
        }
        // 检查是否有正在进行的通话，如果有则跳转回通话页面
        if (!CallConfig.isSmallCalling && !ServiceUtils.isServiceRunning(FloatVideoWindowService.class)
                && CallConfig.isCalling || CallConfig.isToAnswer) {
            // Call type 1 opens the video call screen and type 0 the audio one; other types open
            // nothing.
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
        // Audio stops on every pause. When the page is finishing, the tip timers and banner video
        // are released here, ahead of onDestroy, but only if the photo adapter was ever created.
        AudioPlayer.getInstance().stopPlay();
        super.onPause();
        if (isFinishing()) {
            if (photosAdapter != null) {
                TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("starTip");
                TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("startTipSvga");
                photosAdapter.releaseVideo();
            }
        }
    }

    public final void loadFromBean() {
        // Wraps the passed bean in a UserDetailResponse and renders it silently, so the page has
        // content before the network answers.
        if (userBasesBean != null) {
            UserDetailResponse detailResponse = new UserDetailResponse(userBasesBean);
            showUserDetail(detailResponse, true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.debug("==========onNewIntent");
        // This instance is reused, so the target id and list type are replaced from the new intent
        // before the silent reload.
        targetUserId = intent.getLongExtra(EXTRA_TARGET_USER_ID, -1);
        listType = intent.getIntExtra(EXTRA_LIST_TYPE, 0);
        needRefresh = true;
        userBasesBean = (UserBasesBean) getIntent().getSerializableExtra(EXTRA_USER_BASES_BEAN);
        refreshData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop is compressed and uploaded as the viewer's avatar; onAvatarUploaded
        // ends the loading state and saves the URL. The upload prompt is dismissed here because
        // the pick is done.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            File file = ImageCompressor.compress(this, UriUtils.uri2File(UCrop.getOutput(data)));
            showLoading("头像上传中");
            presenter.uploadImage(file);
            if (uploadHeadDialog != null) {
                uploadHeadDialog.dismiss();
                uploadHeadDialog = null;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.e("裁切失败");
            ToastUtil.toastShortMessage("裁切失败，您可以换一张图片试试");
        }
    }

    public void releaseVoice() {
        // Stops playback and restores the play icon, the reverse of playVoiceSignature's UI
        // switch.
        AudioPlayer.getInstance().stopPlay();
        binding.playSvag.setVisibility(View.GONE);
        binding.playIv.setVisibility(View.VISIBLE);
        isVoicePlaying = false;

    }

    /**
     * Builds the banner pages in this order: the cover video if present, the head image, the
     * upload placeholder when the album has fewer than 3 photos and showUploadGuide is set, then
     * the album. imgs holds only the head image and album photos for the viewer. isTelBoo receives
     * the noToast flag of showUserDetail.
     */
    public final void setupPhotos(UserDetailResponse data, boolean isTelBoo) {
        List<PhotoInfo> tmpPhotos = new ArrayList<>();
        List<String> imgs = new ArrayList<>();

        UserCoverVideo userCoverVideo = data.getUserBaseInfo().getUserCoverVideo();
        if (userCoverVideo != null) {
            tmpPhotos.add(new PhotoInfo(userCoverVideo.getVideoUrl(), userCoverVideo.getCoverUrl(), isTelBoo));

        }
        tmpPhotos.add(new PhotoInfo(data.getUserBaseInfo().getHeadImgUrl(), isTelBoo));
        imgs.add(data.getUserBaseInfo().getHeadImgUrl());
        if (data.getMyAlbumCnt() < 3 && showUploadGuide) {
            PhotoInfo photoInfo = new PhotoInfo("https://cdn.example/userHeadImg/xiangcetianjia.png", false);
            // The placeholder is marked by a label equal to the viewer's own id; page selection
            // and clicks detect it by this label.
            photoInfo.setLabel(UserInfo.getInstance().getUserId());
            tmpPhotos.add(photoInfo);
        }
        if (data.getAlbumList() != null) {
            for (ResourceBean photo : data.getAlbumList()) {
                tmpPhotos.add(new PhotoInfo(photo.getResourceUrl(), isTelBoo));
                imgs.add(photo.getResourceUrl());
            }
        }

        indicatorAdapter = new UserDetailBannerIndicatorAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.indicatorRcv.setLayoutManager(layoutManager);

        binding.indicatorRcv.setAdapter(indicatorAdapter);
        // The indicator strip is shown only when the album has photos, although it lists every
        // page.
        if (data.getAlbumList() == null || data.getAlbumList().isEmpty()) {
            binding.indicatorRcv.setVisibility(View.GONE);

        } else {
            binding.indicatorRcv.setVisibility(View.VISIBLE);
        }
        indicatorAdapter.setList(tmpPhotos);
        // setupPhotos runs on every reload. The old adapter's video is released before it is
        // replaced, and the listeners below are added only on the first setup; they read the
        // photosAdapter and indicatorAdapter fields, so they see the latest instances.
        boolean firstSetup = photosAdapter == null;
        if (photosAdapter != null) {
            photosAdapter.releaseVideo();
        }
        photosAdapter = new DetailPhotosAdapter(tmpPhotos);
        binding.userPhotosBanner.setAdapter(photosAdapter, false);
        binding.userPhotosBanner.setPageTransformer(new AlphaPageTransformer());
        // Keeps up to 6 pages on each side of the current one alive.
        binding.userPhotosBanner.getViewPager2().setOffscreenPageLimit(6);
        // Auto-loop is off when a cover video is present and on otherwise.
        if (userCoverVideo != null) {
            binding.userPhotosBanner.isAutoLoop(false);
        } else {
            binding.userPhotosBanner.isAutoLoop(true);
        }
        if (firstSetup) binding.userPhotosBanner.addBannerLifecycleObserver(this);
        if (firstSetup) binding.userPhotosBanner.addOnPageChangeListener(new com.youth.banner.listener.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (photosAdapter != null) {
                    // Reaching the placeholder stores the current time under sp_user_today_time,
                    // which keeps showUploadGuide false on later opens the same day. It also stops
                    // the banner and its auto-loop, and the indicator is not moved for this page.
                    if (photosAdapter.getData(position).getLabel().equals(UserInfo.getInstance().getUserId())) {
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_user_today_time", System.currentTimeMillis());
                        binding.userPhotosBanner.stop();
                        binding.userPhotosBanner.isAutoLoop(false);
                        return;
                    }
                }
                indicatorAdapter.setPosition(position);
                binding.indicatorRcv.scrollToPosition(position);
                if (photosAdapter != null) {
                    photosAdapter.setPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicatorAdapter.setOnItemClickListener(this::onPhotoItemClick);

        if (firstSetup) binding.indicatorRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        binding.bannerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A banner tap passes the page data and position on to showPhotoViewer along with the
        // viewable image list.
        binding.userPhotosBanner.setOnBannerListener((data1, position, viewRoot) -> {
            showPhotoViewer(imgs, userCoverVideo, data1, position, viewRoot);
        });

    }

    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping an indicator item jumps the banner to the same position, since both adapters
        // hold the same page list.
        binding.userPhotosBanner.setCurrentItem(position, true);
    }

    private void showPhotoViewer(List<String> imgs, UserCoverVideo userCoverVideo, Object data, int position, View viewRoot) {
        // The placeholder opens the album editor; any other page opens the image viewer, and
        // nothing opens when imgs is empty.
        if (((PhotoInfo) data).getLabel().equals(UserInfo.getInstance().getUserId())) {
            startActivity(MyPhotoAlbumActivity.getStartIntent(this));
        } else {
            if (CollectionUtils2.isEmpty(imgs)) {
                return;
            }
            MyImageViewerPopupView smartImageViewer = new CustomImageViewerPopup(this);
            smartImageViewer.setImageList(imgs);
            // The placeholder page is missing from imgs too, so later pages go back one more.
            int srcIndex = userCoverVideo != null ? position - 1 : position;
            int placeholderPosition = userCoverVideo != null ? 2 : 1;
            // Example with a cover video and a placeholder: the pages are video 0, head 1,
            // placeholder 2 and first album photo 3. Tapping 3 gives 3 - 1 = 2, then 1 after this
            // step, which is imgs[1], the first album photo. Without a video the placeholder sits
            // at 1.
            if (position > placeholderPosition && photosAdapter != null && photosAdapter.getData(placeholderPosition).getLabel().equals(UserInfo.getInstance().getUserId())) {
                srcIndex--;
            }
            smartImageViewer.setSrcView((ImageView) viewRoot.findViewById(R.id.image), srcIndex);
            smartImageViewer.setListener(new ImageViewerListener());
            smartImageViewer.setShowIndicator(false);
            smartImageViewer.setShowSaveButton(false);
            new XPopup.Builder(this)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(smartImageViewer)
                    .show();
        }
    }

    public final void showGuardBidDialog() {
        // Does nothing when a bid dialog is already showing or no guardian data has been loaded.
        if (guardBidDialog != null && guardBidDialog.isShow()) {
            return;
        }
        if (guardian == null) {
            return;
        }
        guardBidDialog = new GuardBidDialog(this);
        guardBidDialog.setGuardHeadUrl(headImgUrl);
        guardBidDialog.setData(guardian);
        guardBidDialog.setCallback(new GuardBidDialog.GuardBidCallback() {
            @Override
            public void onGuard() {
                if (guardian != null) {
                    // Pays the guardian's diamond amount; onDiamondPaymentSuccess then replaces
                    // guardian and redraws the guard layout.
                    presenter.requestDiamondPayment(NewUserDetailActivityV2.this, targetUserId + "", guardian.getDiamond());
                }
            }

            @Override
            public void goChat() {
                // Same gate as the message button: certification first, then the unblock offer for
                // a blocked target, then chat.
                if (!CommonUtils.checkModelEnabledAndCertified(NewUserDetailActivityV2.this)) {
                    return;
                }

                if (isBlack) {
                    presenter.showRemoveBlackListDialog(NewUserDetailActivityV2.this, targetUserId);
                    return;
                }
                PointReporter.INSTANCE.recordResultEvent("profile_msg_click", statsMap);
                ChatActivity.openChatSimple(NewUserDetailActivityV2.this, 1, String.valueOf(targetUserId), nickName);
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).
                asCustom(guardBidDialog).show();
    }

    private void onGuardApplyResult(String desc) {
        // The result text is shown and the page reloads to reflect the new guard state.
        ToastUtil.toastShortMessage(desc);
        refreshData(true);
    }

    public final void initData() {

        // Defaults are -1 for a missing id, 0 for the list type and false for gratia. The bean
        // render at the end needs these fields set first.
        targetUserId = getIntent().getLongExtra(EXTRA_TARGET_USER_ID, -1);
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        isGratia = getIntent().getBooleanExtra(EXTRA_IS_GRATIA, false);
        userBasesBean = (UserBasesBean) getIntent().getSerializableExtra(EXTRA_USER_BASES_BEAN);
        loadFromBean();

    }

    public final void initView() {
        if (isGratia) {
            binding.ivGratiaTag.setVisibility(View.VISIBLE);
        }
        // The first say-hi label depends on the viewer's gender; showUserDetail or
        // onSayHelloSuccess may replace it later.
        binding.tvSayHi.setText(UserInfo.getInstance().isMan() ? "搭讪" : "心动");


        binding.userDetailInfoView.showSayHiIcon(binding.ivHeart);
        // The toolbar starts white but fully transparent, and the scroll listener raises its
        // alpha.
        binding.toolbar.setBackgroundColor(Color.WHITE);
        binding.toolbar.getBackground().setAlpha(0);
        binding.ivBack.setImageResource(R.mipmap.zentetec_back_white);
        binding.ivMore.setImageResource(R.drawable.zentetec_ic_more_white);

        binding.ivBack.setImageResource(R.mipmap.zentetec_ic_back_dark_v2);

        binding.ivBack.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        binding.nestScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            // 250 dp is the scroll distance for the full toolbar fade, and 285 dp is the point
            // where the title appears.
            public int titleThreshold = AutoSizeUtils.dp2px(NewUserDetailActivityV2.this, 250);
            public int contentThreshold = AutoSizeUtils.dp2px(NewUserDetailActivityV2.this, 285);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int currentPosition = binding.nestScroll.getScrollY();
                // Example: scrolled halfway to the 250 dp threshold, progress 0.5 gives alpha
                // round(127.5) = 128; beyond the threshold progress clamps at 1 and alpha at 255.
                float scrollProgress = (float) currentPosition / titleThreshold;
                scrollProgress = scrollProgress > 1f ? 1f : scrollProgress;
                int titleAlpha = Math.round(255 * scrollProgress);
                // Within 10 px of the top the icons are white with light status-bar text. Past
                // that, black icons and dark status text stand out against the toolbar as it
                // becomes opaque.
                if (currentPosition <= 10) {
                    ImmersionBar.with(NewUserDetailActivityV2.this)
                            .statusBarDarkFont(false)  // 设置状态栏字体为浅色
                            .init();
                    binding.ivBack.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    binding.ivMore.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                } else {
                    binding.ivBack.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
                    ImmersionBar.with(NewUserDetailActivityV2.this)
                            .statusBarDarkFont(true)
                            .init();
                    binding.ivMore.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
                }
                if (currentPosition > contentThreshold) {
                    binding.tvTitle.setText(nickName);
                    binding.tvTitle.setTextColor(Color.BLACK);
                    binding.tvTitle.setVisibility(View.VISIBLE);

                } else {
                    binding.tvTitle.setVisibility(View.INVISIBLE);

                }

                //update toolbar
                binding.toolbar.getBackground().setAlpha(titleAlpha);

            }
        });

        // Every view listed here routes its clicks to onClick.
        setClickListeners(new int[]{R.id.llSayHi, R.id.llDynamic, R.id.iv_back, R.id.iv_more, R.id.signature_like_tv,
                R.id.tv_copy, R.id.voice_signature_ll, R.id.next_page, R.id.tvMessage,
                R.id.goVoiceRoomBtn, R.id.tvFollow, R.id.guardLayout, R.id.goLiveRoomBtn,
                R.id.couple_rl, R.id.be_couple_iv});
    }

    public final void refreshData(boolean isSilent) {
        // Issues three independent presenter loads whose results arrive through the view
        // callbacks; isSilent goes to the first two only.
        presenter.loadUserDetail(this, targetUserId, isSilent);
        presenter.loadLikeList(this, targetUserId, isSilent, listType);
        presenter.loadUserMoments(this, targetUserId + "");
    }

    public final void showGiftDialog() {
        // Builds a new dialog on each call, with three tabs and the chat info for the target.
        giftDialog = new GiftAndBackpackDialog(this);
        giftDialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        giftDialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
        giftDialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
        giftDialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void onGiftForwarded(GiftListBean info, int giftNum) {
                // A send worth 5200 diamonds or more in total shows the spend-reminder tip for 30
                // seconds; for example 1314 x 4 = 5256 qualifies, and so does 520 x 10 = 5200.
                if (info.getDiamond() * giftNum >= 5200) {
                    binding.tipPage.llTip.setVisibility(View.VISIBLE);
                    SpannableStringBuilder sp = ColorTextUtils.setSignalSpanClick("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友",
                            R.color.read_dot_bg,
                            null,
                            "理性消费", "谨慎交友");
                    binding.tipPage.tvTip.setText(sp);
                    showTipPage();
                }
                // Multi-gift sends also show the count banner with the viewer as sender.
                if (giftNum > 1) {
                    showGiftNumber("你", UserInfo.getInstance().getAvatar(), true, info.getTitle(), info.getStaticImgUrl(), giftNum);
                }
            }

            @Override
            public void onPartyGiftSent(GiftListBean info, int giftNum) {

            }

            @Override
            public void onFamilyGiftSent(GiftListBean info, int giftNum) {

            }

        });
        giftDialog.setChatInfo(buildChatInfo());
        giftDialog.setSvgaView(binding.svgaPlayer);
        giftDialog.setEffectView(binding.animView);
        if (null == giftDialog) {
            return;
        }
        giftDialog.show(getSupportFragmentManager(), "gift");
    }

    public ChatInfo buildChatInfo() {
        // Uses type 1 and the target id, the same type passed to openChatSimple elsewhere here;
        // the chat name is left empty.
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(targetUserId + "");
        info.setChatName("");
        return info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goLiveRoomBtn:
                // Opens the target's live room and closes this page.
                LiveLauncher.openLiveById(this, targetUserId + "");
                finish();
                break;
            case R.id.goVoiceRoomBtn:
                routeToTalkRoom();
                break;
            case R.id.guardLayout:
                // The guard, couple and love-task entries share one rule: a blocked target gets
                // the unblock dialog first.
                if (isBlack) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                showGuardBidDialog();
                break;
            case R.id.be_couple_iv:
                if (isBlack) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                showGuardApplyDialog();
                break;
            case R.id.couple_rl:
                if (isBlack) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                showLoveTask();
                break;
            case R.id.llDynamic:
                UserDynamicActivity.start(this, targetUserId + "", nickName);
                break;
            case R.id.tv_copy:
                ClipboardUtils.copyText(targetUserId + "");
                ToastUtil.toastShortMessage("复制成功");

                break;
            case R.id.llSayHi:
                // Checks run in this order: certification; female viewers with no say-hi left get
                // the charge dialog unless same gender or already in message mode; a blocked
                // target gets the unblock offer; gratia dials a call; message mode opens chat;
                // otherwise a hello is sent.
                AntiCheatTokenHelper.trackView(binding.llSayHi, AntiCheatTokenHelper.sceneUser);
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                if (beckoningNum == 0 && !UserInfo.getInstance().isMan() && !isSameGender && !"私信".equals(binding.tvSayHi.getText().toString())) {
                    DialogHelper.getInstance().showChargeAccostDialog(this);
                    return;
                }
                if (isBlack) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                if (isGratia) {
                    TRTCCallHelper.getInstance().dialWithFlag(this, targetUserId + "", 1, false, 3);
                    PointReporter.INSTANCE.recordSimpleResultEvent("profile_page_click");
                    break;
                }
                if ("私信".equals(binding.tvSayHi.getText().toString())) {
                    PointReporter.INSTANCE.recordResultEvent("profile_msg_click", statsMap);
                    ChatActivity.openChatSimple(this, 1, String.valueOf(targetUserId), nickName);
                    break;
                }
                if (!UserInfo.getInstance().isMan()) {
                    // A female viewer with profile completeness below 40 is asked to complete it
                    // first; -1 means not loaded and skips this check.
                    if (dataDegree < 40 && dataDegree != -1) {
                        DialogHelper.getInstance().showCompleteProfileDialog(this);
                        return;
                    }
                }
                presenter.sayHello(this, this, targetUserId + "");
                ChannelHelper.getInstance().reportEventWithTags(this, YouMengtEventProvider.OTHER_PROFILE_PAGE,
                        UserInfo.getInstance().getUserId(), targetUserId + "", "send_heartbeat");

                break;

            case R.id.iv_back:
                finish();

                break;

            case R.id.signature_like_tv:
                if (!CommonUtils.checkRealNameAndCertified(this)) {
                    return;
                }
                if (isBlack) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }

                // Updates the icon and count at once instead of waiting for the server. The count
                // never goes below 0: unliking at count 0 gives -1, which is reset to 0.
                if (voiceSignLikeFlag == 0) {
                    presenter.likeUser(this, targetUserId);
                    binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_en, 0, 0, 0);
                    voiceSignLikeFlag = 1;
                    ++voiceSignLikeCount;
                } else {
                    presenter.dislikeUser(this, targetUserId);
                    binding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_nor, 0, 0, 0);
                    voiceSignLikeFlag = 0;
                    --voiceSignLikeCount;
                    if (voiceSignLikeCount < 0) {
                        voiceSignLikeCount = 0;
                    }
                }
                binding.signatureLikeTv.setText(voiceSignLikeCount + "");

                break;
            case R.id.tvFollow:
                if (!CommonUtils.isRealNameVerified()) {
                    showRealNameDialog();
                    return;
                }
                if (CommonUtils.isRestricted()) {
                    showCertificationDialog();
                    return;
                }
                // The button stays unclickable until a follow result, showMessage or
                // onBlacklistRemoved enables it again, which prevents duplicate requests. Its
                // selected state decides unfollow versus follow.
                binding.tvFollow.setClickable(false);
                if (binding.tvFollow.isSelected()) {
                    presenter.unlikeUser(NewUserDetailActivityV2.this, targetUserId);
                    PointReporter.INSTANCE.recordResultEvent("profile_unfollow_click", statsMap);

                } else {
                    presenter.addLikeUser(NewUserDetailActivityV2.this, targetUserId);
                    PointReporter.INSTANCE.recordResultEvent("profile_follow_click", statsMap);

                }

                break;

            case R.id.tvMessage:
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                if (isBlack) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                PointReporter.INSTANCE.recordResultEvent("profile_msg_click", statsMap);
                ChatActivity.openChatSimple(this, 1, String.valueOf(targetUserId), nickName);
                ChannelHelper.getInstance().reportEventWithTags(this, YouMengtEventProvider.OTHER_PROFILE_PAGE,
                        UserInfo.getInstance().getUserId(), targetUserId + "", "click_message");

                break;

            case R.id.iv_more:
                // bottomPopup exists only after the first updateMenu, so a tap before any detail
                // has loaded does nothing.
                if (bottomPopup != null) {
                    new XPopup.Builder(this)
                            .moveUpToKeyboard(Boolean.FALSE)
                            .navigationBarColor(Color.BLACK)
                            .asCustom(bottomPopup).show();
                }

                break;
            case R.id.voice_signature_ll:
                // The same row toggles: a tap while playing stops the audio, otherwise it starts
                // the signature.
                if (isVoicePlaying) {
                    releaseVoice();
                } else {
                    playVoiceSignature(voiceSignUrl, voiceDuration);
                }
                break;
            case R.id.next_page:
                Map<String, Integer> map = new ArrayMap<>();
                map.put("toUserId", (int) nextUserId);
                PointReporter.INSTANCE.recordResultEvent("profile_next_click", map);
                // A viewer still on the default avatar is asked to upload one at most once per 24
                // hours, tracked under sp_upload_head_time2, and that tap does not move to the
                // next profile.
                if (CommonUtils.hasDefaultAvatar() && DateTimeUtil.isOver24Hours(SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_upload_head_time2", 0))) {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_upload_head_time2", System.currentTimeMillis());
                    // 显示弹窗
                    uploadHeadDialog = UploadHeadDialogFragment.Companion.newInstance();
                    uploadHeadDialog.show(getSupportFragmentManager(), "UploadHeadDialogFragment");
                    return;
                }
                // Taps within 1000 ms of the previous one are rejected.
                if (DoubleClickUtils.isFastDoubleClick(1000)) {
                    ToastUtil.toastShortMessage("点太快了哦~");
                    return;
                }


                // 0 means no next profile was returned.
                if (nextUserId == 0) {
                    ToastUtil.toastShortMessage("已经没有了哦！");
                    return;
                }
                // This page finishes before the next profile starts, with transition animations
                // set around the start call.
                finish();

                // 添加过渡动画：从下往上滑出
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                start(NewUserDetailActivityV2.this, nextUserId);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);

                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreates the activity on any configuration change delivered here, so the layout and
        // bindings are rebuilt.
        recreate();
    }

    @Override
    public void onDestroy() {
        // Teardown order: unsubscribe first so no event arrives during teardown, drop handler work
        // before nulling the handler, then release video, animations, tasks and the upload dialog,
        // and call super last.
        EventBusHelper.getInstance().unregister(this);
        bottomPopup = null;
        handler2.removeCallbacks(refreshVoiceTask);
        // A null token removes every pending callback and message of this handler.
        handler2.removeCallbacksAndMessages(null);
        handler2 = null;
        if (handlerRef != null) {
            handlerRef.clear();
        }
        handlerRef = null;
        if (photosAdapter != null) {
            photosAdapter.releaseVideo();
        }
        giftOutAnim.cancel();
        giftInAnim.cancel();
        if (tipTimeoutTask != null) {
            tipTimeoutTask.cancel();
        }
        ThreadUtils.cancelAllTasks();
        if (uploadHeadDialog != null) {
            uploadHeadDialog.dismissAllowingStateLoss();
            uploadHeadDialog = null;
        }


        super.onDestroy();

    }

    /**
     * Priority 1 puts this subscriber ahead of default-priority ones, which is what lets the type
     * 159 branch cancel the event before others see it; EventBus cancels only from a posting-thread
     * subscriber, and every poster of these events is on the main thread.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
        // Types 21 and 31 reload silently; type 62 reloads only when its string value equals the
        // current target id.
        if (event.getType() == 21) {
            AppLogger.debug("==========onMessageEvent");
            refreshData(true);
        } else if (event.getType() == 31) {
            refreshData(true);
        } else if (event.getType() == 62) {
            if (event.getStringValue().equals(targetUserId + "")) {
                refreshData(true);
            }
        } else if (event.getType() == 159) {
            // Reads error and toUserid from the event's map to show the call-confirm dialog, then
            // cancels delivery so lower-priority subscribers never receive it.
            Map<String, String> values = (Map<String, String>) event.getObjValue();
            String errorCode = values.get("error");
            String toUserid = values.get("toUserid");
            presenter.showCallConfirmDialog(NewUserDetailActivityV2.this, errorCode, toUserid);
            EventBusHelper.getInstance().cancelEvent(event);
        }
    }

    public final void showTipPageFor(int hasPointFlag, String toUserid) {

        // Schedules the tips animation on the timer keyed starTip with count 5, unless the
        // viewer's tips store already holds true for this target or the flag is 1. onPause cancels
        // this key when the page finishes.
        boolean b2 = SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").getBoolean(toUserid);

        if (!b2 && hasPointFlag != 1) {
            TimerDispatchHelper.getInstance().addTimer("starTip", 5,
                    new TimerDispatchHelper.OnTimerDispatchListener() {
                        @Override
                        public void onTimeEnd(String valueKey) {
                            if (valueKey.equals("starTip")) {
                                presenter.showTipsSvga(toUserid, binding.tipSvga);
                            }
                        }

                        @Override
                        public void onExecution(String valueKey, int enableCountdownDuration) {

                        }
                    });
        }
    }

    public void showLoveTask() {
        // Ignores fast repeat taps. The dialog gets the target, the lovers id and the block state,
        // and its gift and video-call requests each require real-name verification and no
        // restriction.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        LoveTaskDialog dialog = new LoveTaskDialog(this);
        dialog.setTargetUserId(targetUserId + "");
        dialog.setLoversId(loversId);
        dialog.setBlack(isBlack);
        dialog.setCallback(new LoveTaskDialog.TaskActionListener() {
            @Override
            public void onSendGiftRequested() {
                if (!CommonUtils.isRealNameVerified()) {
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
                if (!CommonUtils.isRealNameVerified()) {
                    showRealNameDialog();
                    return;
                }
                if (CommonUtils.isRestricted()) {
                    showCertificationDialog();
                    return;
                }
                TRTCCallHelper.getInstance().callDirectly(NewUserDetailActivityV2.this, targetUserId + "", 1);
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).
                asCustom(dialog).show();
    }

    public void showGuardApplyDialog() {
        // The dialog's result text goes to onGuardApplyResult, which shows it and reloads the
        // page.
        GuardApplyDialog dialog = new GuardApplyDialog(this);
        dialog.setTargetUserId(targetUserId + "");
        dialog.setCallback(desc -> {
            onGuardApplyResult(desc);
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).
                asCustom(dialog).show();
    }

    @Override
    public void moneyNotEnough() {
        // Shows the insufficient-diamond toast and opens the recharge dialog with the configured
        // recommended amount.
        ToastUtil.toastShortMessage("钻石不足");
        DialogHelper.getInstance().showRechargeDialog(this, "CHAT",
                RechargeConfig.Default.getRecommendedDiamond());

    }

    public void showRemarkDialog(String oldRemarkName) {
        // A name that is unchanged after trimming does nothing. An empty name starts the IM-side
        // check through handlerRef, while a non-empty one goes to the server untrimmed, and
        // onRemarkResult continues the flow.
        RemarkNameDialog dialog = new RemarkNameDialog(this);
        dialog.withContent(oldRemarkName);
        dialog.withCallback(new RemarkNameDialog.RemarkCallback() {
            @Override
            public void onNameSubmit(String name) {
                String newName = name.trim();
                if (oldRemarkName.equals(newName)) {
                    return;
                }
                if (newName.isEmpty()) {
                    ImRelationHelper.checkFriend2(targetUserId + "", newName, handlerRef.get());
                } else {
                    presenter.editNoteName(NewUserDetailActivityV2.this, targetUserId + "", name);
                }
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).autoOpenSoftInput(Boolean.TRUE).asCustom(dialog).show();
    }


    private void onMenuItemClick(int position) {
        // Dispatches by the label text at the tapped position, so the order built by updateMenu
        // does not matter. Report and block require real-name verification and no restriction;
        // unblock does not.
        if (menuItems.get(position).equals("修改备注")) {
            showRemarkDialog(binding.userDetailInfoView.getUserName());
        } else if (menuItems.get(position).equals("举报")) {
            if (!CommonUtils.isRealNameVerified()) {
                showRealNameDialog();
                return;
            }
            if (CommonUtils.isRestricted()) {
                showCertificationDialog();
                return;
            }
            startActivity(ReportActivity.createIntent(this, targetUserId + "", ReportActivity.REPORT_TYPE, "", ReportActivity.REPORT_SOURCE));
        } else if (menuItems.get(position).equals("拉黑")) {
            if (!CommonUtils.isRealNameVerified()) {
                showRealNameDialog();
                return;
            }
            if (CommonUtils.isRestricted()) {
                showCertificationDialog();
                return;
            }
            // Blocking happens only after confirmation; onBlacklistAdded then sets isBlack and
            // rebuilds the menu.
            BaseXpopup dialog = new BaseXpopup(this);
            dialog.setContent("拉黑后对方将无法给你发消息\n" + "是否确认拉黑？");
            dialog.setTitle("");
            dialog.setCancelText("取消");
            dialog.setConfirmText("确认");
            dialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    presenter.addToBlacklist(NewUserDetailActivityV2.this, targetUserId);
                }

                @Override
                public void cancel() {

                }
            });
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();
        } else if (menuItems.get(position).equals("取消拉黑")) {
            BaseXpopup dialog = new BaseXpopup(this);
            dialog.setContent("对方已被你拉黑，无法给你发消息\n" + "是否确认取消拉黑");
            dialog.setTitle("");
            dialog.setCancelText("取消");
            dialog.setConfirmText("确认");
            dialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    presenter.deleteBlacklist(NewUserDetailActivityV2.this, targetUserId);
                }

                @Override
                public void cancel() {

                }
            });
            // The unblock dialog cannot be dismissed by an outside tap or the back key, only by
            // its buttons.
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE).asCustom(dialog).show();

        }

    }

    @Override
    public void onError(String errorMessage) {
        // After an error the next-page id becomes the current id, so the next button reopens this
        // same profile.
        ToastUtil.toastShortMessage(errorMessage);
        nextUserId = targetUserId;
    }


    @Override
    public void showFreeMsgTips(String desc) {
        DialogHelper.getInstance().showCommonCenterDialog(NewUserDetailActivityV2.this, desc);

    }

    @Override
    public void onAvatarUploaded(String imageUrl) {
        // Ends the upload loading state and saves the new avatar URL only when it is not empty.
        hideLoading();
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("headImgUrl", imageUrl);
            viewModel.saveUserInfo(map);
        }
    }

    public final void showBeginnerGuide() {
        // Shown once, tracked by a flag in the default preferences that is written before the
        // guide shows, and only to female viewers.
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
    public void onDiamondPaymentSuccess(UserDetailResponse responseBean) {
        // Replaces the cached guardian with the one from the payment response, so a later bid
        // dialog shows the updated data.
        guardian = responseBean.getGuardian();
        binding.userDetailInfoView.setGuardLayout(guardian);

    }

    @Override
    public void onDynamicChecked(CheckDynamicResponse bean){
        // Hands the moments check result to the info view.
        binding.userDetailInfoView.setAdapterData(bean);
    }

    @Override
    public void onNextUserId(String nextUserId2) {
        // Strings of 2 characters or fewer are treated as empty and keep the previous value (for
        // example "{}"); otherwise nextUserId is read from the JSON, with 0 when it is absent.
        if (!StringUtils.isEmpty(nextUserId2) && nextUserId2.length() > 2) {
            nextUserId = JsonUtils.getLong(nextUserId2, "nextUserId", 0);
        }
    }

    @Override
    public void onSayHelloSuccess() {
        // Switches the bottom button into message mode, the same state showUserDetail picks after
        // an earlier hello, and stops any voice playing in the info view.
        binding.userDetailInfoView.stopVoice();
        binding.tvMessage.setVisibility(View.GONE);
        binding.tvSayHi.setText("私信");
        binding.tvRemainTimes.setVisibility(View.GONE);
        binding.tvSayHi.setSelected(true);
        binding.ivHeart.setImageResource(R.mipmap.zentetec_ic_user_detail_msg);
        animateLayout(binding.llSayHi);

    }

    @Override
    public void showNoFreeDialog(String price) {
        // Opens the same charge-accost dialog the say-hi button uses when no count is left.
        DialogHelper.getInstance().showChargeAccostDialog(this);
    }

    @Override
    public void onBlacklistAdded() {
        // Marks the target as blocked and rebuilds the menu so it offers 取消拉黑.
        ToastUtil.toastShortMessage("已拉黑");
        isBlack = true;
        updateMenu(isBlack);
    }

    @Override
    public void showError(int code, String errorMessage) {
        // Only code 1001 is handled here: the message is shown and the page closes; other codes
        // are ignored.
        if (code == 1001) {
            ToastUtil.toastShortMessage(errorMessage);
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // A refused follow or unfollow ends here, so the follow button is enabled again.
        binding.tvFollow.setClickable(true);
    }

    @Override
    public void onBlacklistRemoved(boolean isSuccess) {
        // Unblocking rebuilds the menu only on success, but the follow button is enabled again
        // either way.
        if (isSuccess) {
            isBlack = false;
            updateMenu(isBlack);
        }
        binding.tvFollow.setClickable(true);
    }

    @Override
    public void onFollowSuccess() {
        // Restores the follow button in the followed state and broadcasts a type-54 event with
        // targetId and like true to other subscribers.
        binding.tvFollow.setClickable(true);
        binding.tvFollow.setText("已关注");
        binding.tvFollow.setSelected(true);
        //关注 喜欢 通知
        Map<String, Object> broMap = new HashMap<>();
        broMap.put("targetId", targetUserId + "");
        broMap.put("like", true);
        EventBusHelper.getInstance().post(new MessageEvent(54, broMap));

    }

    @Override
    public void onUnfollowSuccess() {
        // Mirrors onFollowSuccess with like false.
        binding.tvFollow.setClickable(true);
        binding.tvFollow.setText("关注");
        binding.tvFollow.setSelected(false);
        //取消关注 取消喜欢 通知
        Map<String, Object> broMap = new HashMap<>();
        broMap.put("targetId", targetUserId + "");
        broMap.put("like", false);
        EventBusHelper.getInstance().post(new MessageEvent(54, broMap));
    }

    @Override
    public void onRemarkResult(String remark, String responseResult) {
        // An empty remark means the note was cleared: the response's nickName is shown and spread
        // by a type-31 sticky event. A non-empty remark goes on to the IM-side check, with
        // handler2 passed through handlerRef.
        if (remark.trim().isEmpty()) {

            try {
                JSONObject result = new JSONObject(responseResult);
                if (result.has("nickName")) {
                    Object nickNameResult = result.get("nickName");
                    String nickName = nickNameResult.toString();
                    binding.userDetailInfoView.setUserName(nickName);
                    EventBusHelper.getInstance().postSticky(new MessageEvent(31, nickName));
                    ToastUtil.toastShortMessage("已取消备注");
                }
            } catch (JSONException e) {
                // A response that is not valid JSON only prints the stack trace, and the displayed
                // name stays as it was.
                e.printStackTrace();
            }
        } else {
            ImRelationHelper.checkFriend2(targetUserId + "", remark, handlerRef.get());
        }
    }

    public final void routeToTalkRoom() {
        // Uses the partyId from the last detail response, which is 0 if no response has carried
        // party info.
        Router.INSTANCE.routeToTalkLiveRoom(partyId);
    }
}
