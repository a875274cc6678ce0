/*
 * Shows another user's profile: a banner of cover video, avatar and album photos, plus follow,
 * greet, chat or video-call buttons, voice-signature playback and likes, guard and couple dialogs,
 * gifts, and a more-menu for remark, blacklist and report. The static launchers pick which profile
 * screen class to open from the host package name and an AppConfig2 flag. onCreate reads the
 * intent extras and renders any passed UserBasesBean as a cached detail. Each onResume then asks
 * ProfilePresenter to reload, and the presenter answers through the RelationActionView callbacks,
 * chiefly showUserDetail, which stores the fields the click handlers read later. Remark edits go
 * through ImRelationHelper, which replies as messages to uiHandler, and EventBus events trigger
 * further reloads.
 */
package com.zy.gamapp.ui.home.details;

import org.jetbrains.annotations.NotNull;

import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;

import config.AppConfig2;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.RelationActionView;

import app.config5.RechargeConfig;

import android.annotation.SuppressLint;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.LiveLauncher;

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
import com.zy.gamapp.UserDetailDataBinding;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.GiftAndBackpackDialog;
import com.zy.gamapp.dialogs.GuardBidDialog;
import com.zy.gamapp.dialogs.RemarkNameDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.helper.ImRelationHelper;
import com.zy.gamapp.helper.ImageViewerListener;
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
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.widgets.MyImageViewerPopupView;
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

import com.youth.banner.listener.OnPageChangeListener;

/**
 * 用户详情界面，使用Banner展示封面视频、头像和相册
 */
public class NewUserDetailActivity extends BaseActivity<UserDetailDataBinding, ProfilePresenter> implements RelationActionView {

    /**
     * Intent extra keys. launch and launchWithCallSource write the same key strings as literals,
     * so initData and onNewIntent can read every launcher's extras through these constants.
     */
    public static final String EXTRA_TARGET_USER_ID = "targetUserId";
    public static final String EXTRA_LIST_TYPE = "listType";
    public static final String EXTRA_USER_BASES_BEAN = "userbasesbean";
    public static final String EXTRA_CALL_SOURCE = "call_source";
    /**
     * Created in onCreate and used only by onAvatarUploaded to save a new avatar URL.
     */
    private EditInfoViewModel editInfoViewModel;
    /**
     * Holds the pending 30-second task that hides the large-gift tip, so onDestroy can cancel it.
     */
    private ThreadUtils.ThreadTask<Object> tipTimerTask;
    /**
     * Rebuilt by every updateMenuItems call. It stays null until the first showUserDetail, so
     * tapping iv_more before that does nothing.
     */
    private BaseBottomPopup bottomPopup;
    /**
     * The profile completeness value from the response. A non-male viewer whose value is below 40
     * gets the complete-profile dialog instead of sending a greeting.
     */
    private double dataDegree;
    /**
     * Replaced on every setupPhotoBanner call. While it is still null, setupPhotoBanner treats the
     * call as the banner's first setup.
     */
    private DetailPhotosAdapter photosAdapter;
    private UserBasesBean userBasesBean;
    /**
     * Set to -1 when the intent carries no target id.
     */
    private long targetUserId;
    /**
     * Forwarded to presenter.loadLikeList. It defaults to 0 when the launcher did not pass it.
     */
    private int listType;
    /**
     * True when the target's gender code equals the viewer's, with the viewer mapped to 1 for a
     * man and 2 otherwise. When true, the guard layout and both couple icons are hidden.
     */
    private boolean isSameGender;
    /**
     * Intimacy value from the response. Above 0 it adds the remark menu item and turns the main
     * button into private chat. At 10 or more, male viewers see one of the couple entries.
     */
    private double closeNum = 0;
    /**
     * Parsed in onNextUserId. 0 makes next_page report that there is no one left. onError sets it
     * to targetUserId, so next_page then reopens the same user.
     */
    private long nextUserId;
    /**
     * Passed to LoveTaskDialog when the couple layout is tapped.
     */
    private String loversId;
    private boolean loveTaskShown;
    private String[] tabTitles = {"个人信息"};
    private List<Fragment> fragments = new ArrayList<>();
    private GiftAndBackpackDialog giftDialog;
    private GuardBidDialog guardBidDialog;
    /**
     * Labels of the more-menu. onMenuItemClick dispatches by comparing label text, so the strings
     * added in updateMenuItems must match the ones it tests.
     */
    private List<String> menuItems = new ArrayList<>();
    /**
     * Set only when a response carries party info, so a later response without it keeps the old
     * values. partyId stays 0 if none was ever received, and that 0 is what routeToTalkLiveRoom
     * passes.
     */
    private long partyId;
    private String roomId;
    /**
     * Copied from each response. The avatar goes to the guard bid dialog, and the nickname is used
     * for the title, the dynamics page and opening chats.
     */
    private String headImgUrl;
    private String nickName;
    /**
     * Null hides the guard layout and makes showGuardBidDialog return without showing anything.
     * onDiamondPaymentSuccess replaces it after a paid guard.
     */
    private UserDetailResponse.Guardian guardian;
    /**
     * While true, every interaction click except follow, copy, voice playback, next page and the
     * room buttons shows the remove-blacklist dialog instead of acting.
     */
    private boolean isBlackList;
    /**
     * Read once from the intent in initData. A value of 1 turns the main button into a paid video
     * call. showUserDetail resets it to 0 when the response has no offer video cost, and nothing
     * sets it back.
     */
    private int callSource;
    /**
     * Stays -1 until the first render. A positive value is shown as "xN" beside the greeting
     * button.
     */
    private int beckoningNum = -1;
    /**
     * Holds the target id narrowed to int, because the map stores Integer values. It is attached
     * to every profile click event this screen reports.
     */
    private ArrayMap<String, Integer> trackParams = new ArrayMap<>();
    /**
     * Decides whether a tap on the voice signature stops or starts playback. The player's
     * completion callback and stopVoicePlayback set it back to false.
     */
    private boolean voiceSignPlaying = false;

    /**
     * Four host package names are sent to TXNewUserDetailActivity and one to
     * MYNewUserDetailActivity. Any other package opens NewUserDetailActivityV2 or this class,
     * depending on AppConfig2's home-page flag. Only the target id is sent, so the opened screen
     * starts with listType 0, no cached bean and callSource 0.
     */
    public static void launch(Context context, long targetUserId) {
        if (context.getPackageName().equals("com.gdwk.tangxin") || context.getPackageName().equals("com.bcm.hiface") || context.getPackageName().equals("com.chat.nearby") || context.getPackageName().equals("same.city.look")) {
            TXNewUserDetailActivity.startWithUserId(context, targetUserId);
            return;
        } else if (context.getPackageName().equals("com.zy.miyue")) {
            MYNewUserDetailActivity.start(context, targetUserId);
            return;
        }

        Intent intent;
        if (AppConfig2.getInstance().isHomePageVersionV2()) {
            intent = new Intent(context, NewUserDetailActivityV2.class);
        } else {
            intent = new Intent(context, NewUserDetailActivity.class);
        }
        intent.putExtra("targetUserId", targetUserId);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context, such as the application
        // context, without startActivity throwing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same routing as launch, but it also sends the call source. A value of 1 makes the main
     * button a video call, unless the loaded detail has an empty offer video cost.
     */
    public static void launchWithCallSource(Context context, long targetUserId, int call_source) {
        if (context.getPackageName().equals("com.gdwk.tangxin") || context.getPackageName().equals("com.bcm.hiface") || context.getPackageName().equals("com.chat.nearby") || context.getPackageName().equals("same.city.look")) {
            TXNewUserDetailActivity.startWithCallSource(context, targetUserId, call_source);
            return;
        } else if (context.getPackageName().equals("com.zy.miyue")) {
            MYNewUserDetailActivity.startWithCallSource(context, targetUserId, call_source);
            return;
        }

        Intent intent;
        if (AppConfig2.getInstance().isHomePageVersionV2()) {
            intent = new Intent(context, NewUserDetailActivityV2.class);
        } else {
            intent = new Intent(context, NewUserDetailActivity.class);
        }
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("call_source", call_source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** {@link #launch}, under the name the chat and list screens call. */
    public static void start(Context context, long targetUserId) {
        launch(context, targetUserId);
    }

    /** {@link #launchWithBean}, under the names the home lists call. */
    public static void start(Context context, long targetUserId, int listType, UserBasesBean userBasesBean) {
        launchWithBean(context, targetUserId, listType, userBasesBean);
    }

    /**
     * Another name for launchWithBean that takes the same arguments.
     */
    public static void openUserDetail(Context context, long targetUserId, int listType, UserBasesBean userBasesBean) {
        launchWithBean(context, targetUserId, listType, userBasesBean);
    }

    /**
     * Same routing as launch, but it also sends listType and the list item's UserBasesBean.
     * initData renders that bean as a cached detail at once, before the presenter replies. No call
     * source is sent, so callSource stays 0.
     */
    public static void launchWithBean(Context context, long targetUserId, int listType, UserBasesBean userBasesBean) {

        if (context.getPackageName().equals("com.gdwk.tangxin") || context.getPackageName().equals("com.bcm.hiface") || context.getPackageName().equals("com.chat.nearby") || context.getPackageName().equals("same.city.look")) {
            TXNewUserDetailActivity.startWithBean(context, targetUserId, listType, userBasesBean);
            return;
        } else if (context.getPackageName().equals("com.zy.miyue")) {
            MYNewUserDetailActivity.startWithBean(context, targetUserId, listType, userBasesBean);
            return;
        }

        Intent intent;
        if (AppConfig2.getInstance().isHomePageVersionV2()) {
            intent = new Intent(context, NewUserDetailActivityV2.class);
        } else {
            intent = new Intent(context, NewUserDetailActivity.class);
        }
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        // initData reads this extra back with getSerializableExtra and casts it to UserBasesBean.
        intent.putExtra(EXTRA_USER_BASES_BEAN, userBasesBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new ProfilePresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * idx indexes menuItems as built by the last updateMenuItems call, so the branch is chosen by
     * the label's text, not its position. Report and block first require real-name or male status
     * and an unrestricted account; unblocking skips both checks. The presenter reports a block
     * through onBlacklistAdded and an unblock through onBlacklistRemoved.
     */
    private void onMenuItemClick(int idx) {
        if (menuItems.get(idx).equals("修改备注")) {
            // Passes the name currently shown, so showRemarkDialog can tell when the submitted
            // text is unchanged.
            showRemarkDialog(viewBinding.userDetailInfoView.getUserName());
        } else if (menuItems.get(idx).equals("举报")) {
            if (!CommonUtils.isRealNameOrMale()) {
                showRealNameDialog();
                return;
            }
            if (CommonUtils.isRestricted()) {
                showCertificationDialog();
                return;
            }
            startActivity(ReportActivity.createIntent(this, targetUserId + "", ReportActivity.REPORT_TYPE_USER, "", ReportActivity.REPORT_SCENE_DEFAULT));
        } else if (menuItems.get(idx).equals("拉黑")) {
            if (!CommonUtils.isRealNameOrMale()) {
                showRealNameDialog();
                return;
            }
            if (CommonUtils.isRestricted()) {
                showCertificationDialog();
                return;
            }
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
                    presenter.addToBlacklist(NewUserDetailActivity.this, targetUserId);
                }
            });

            new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(baseXpopup).show();
        } else if (menuItems.get(idx).equals("取消拉黑")) {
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
                    presenter.deleteBlacklist(NewUserDetailActivity.this, targetUserId);
                }
            });
            // Unlike the block dialog, this one ignores outside touches and the back key, so only
            // its two buttons close it.
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(baseXpopup).show();
        }
    }

    /**
     * Builds the list in a fixed order, then makes a new popup around it. Example: closeNum 3 and
     * not blocked gives [修改备注, 拉黑, 举报]; closeNum 0 and blocked gives [取消拉黑, 举报].
     */
    private void updateMenuItems(boolean isBlack) {
        menuItems.clear();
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

    @Override
    public void onBlacklistAdded() {
        ToastUtil.toastShortMessage("已拉黑");
        isBlackList = true;
        updateMenuItems(true);
    }

    @Override
    public void onBlacklistRemoved(boolean success) {
        if (success) {
            isBlackList = false;
            updateMenuItems(false);
        }
        viewBinding.tvFollow.setClickable(true);
    }

    @Override
    public void onNextUserId(String userId) {
        if (!StringUtils.isEmpty(userId) && userId.length() > 2) {
            nextUserId = JsonUtils.getLong(userId, "nextUserId", 0L);
        }
    }

    @Override
    public void onAvatarUploaded(String headUrl) {
        hideLoading();
        if (!TextUtils.isEmpty(headUrl)) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("headImgUrl", headUrl);
            editInfoViewModel.saveUserInfo(map);
        }
    }

    @Override
    public void showFreeMsgTips(String s) {
        DialogHelper.getInstance().showCommonCenterDialog(this, s);
    }

    @Override
    public void showNoFreeDialog(String message) {
        DialogHelper.getInstance().showChargeAccostDialog(this);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.toastShortMessage(msg);
        nextUserId = targetUserId;
    }

    /**
     * Wraps the launcher's bean in a UserDetailResponse and renders it with isFromCache true,
     * which suppresses the banned dialog and voice auto-play. Without a bean, the screen stays
     * empty until the presenter's first reply.
     */
    private void loadCachedUserDetail() {
        if (userBasesBean != null) {
            UserDetailResponse userDetailResponse = new UserDetailResponse(userBasesBean);
            showUserDetail(userDetailResponse, true);
        }
    }

    @Override
    public void showUserDetail(UserDetailResponse userDetailResponse, boolean isFromCache) {
        beckoningNum = userDetailResponse.getBeckoningNum();
        if (beckoningNum > 0) {
            viewBinding.tvRemainTimes.setText("x" + beckoningNum);
            viewBinding.tvRemainTimes.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvRemainTimes.setVisibility(View.GONE);
        }

        if (userDetailResponse.getUserInfo() != null)
            ChannelHelper.getInstance().reportEvent(this, YouMengtEventProvider.OTHER_PROFILE_PAGE,
                    UserInfo.getInstance().getUserId(), String.valueOf(userDetailResponse.getUserInfo().getUserId()), "show", "success");

        //语音直播
        if (userDetailResponse.getPartyInfo() != null) {
            // These fields are not cleared when a response lacks party info, so values from an
            // earlier render remain.
            partyId = userDetailResponse.getPartyInfo().getPartyId();
            roomId = userDetailResponse.getPartyInfo().getRoomId();
        }
        int targetGender = userDetailResponse.getUserBaseInfo().getGender();
        int selfGender = UserInfo.getInstance().isMan() ? 1 : 2;
        isBlackList = userDetailResponse.isBlackList();
        loversId = userDetailResponse.getLoversId();
        closeNum = userDetailResponse.getCloseNum();
        // Runs after the new closeNum and blacklist flag are stored, so the remark item and the
        // block or unblock label reflect this response.
        updateMenuItems(isBlackList);
        nickName = userDetailResponse.getUserBaseInfo().getNickName();
        headImgUrl = userDetailResponse.getUserBaseInfo().getHeadImgUrl();
        guardian = userDetailResponse.getGuardian();
        dataDegree = userDetailResponse.getDataDegree();
        isSameGender = targetGender == selfGender;

        if (!isSameGender && guardian != null && !isBlackList) {
            viewBinding.userDetailInfoView.setGuardLayoutVisible(View.VISIBLE);
        } else {
            viewBinding.userDetailInfoView.setGuardLayoutVisible(View.GONE);
        }
        viewBinding.userDetailInfoView.showDetailFragment(getSupportFragmentManager(), userDetailResponse);
        viewBinding.userDetailInfoView.setData(userDetailResponse);
        //弹出页面弹窗
        if (userDetailResponse.getBannedRecord() != null && userDetailResponse.getBannedPop() == 1 && !isFromCache) {
            presenter.showBannedDialog(this, userDetailResponse.getBannedRecord(), userDetailResponse.isMyLike());
        }
        //小星星提示
        if (userDetailResponse.getUserInfo() != null) {
            showStarTip(userDetailResponse.getGuide(), userDetailResponse.getUserInfo().getUserId() + "");
        }
        // Once cleared here, callSource stays 0 for this screen. Example: a launch with call
        // source 1 whose detail has an empty cost keeps the greeting button.
        if (TextUtils.isEmpty(userDetailResponse.getOfferVideoCost())) {
            callSource = 0;
        }
        // Three states. With call source 1, the button shows the per-minute cost from the response
        // inside the "接通后%s钻/分钟" text and gets the video-call icon. With intimacy or a greeting
        // already sent, it becomes 私信 and the remaining-count badge is hidden. Otherwise the label
        // set in initView stays.
        if (callSource == 1) {
            viewBinding.tvMessage.setVisibility(View.VISIBLE);
            viewBinding.tvSayHi.setText(String.format("接通后%s钻/分钟", userDetailResponse.getOfferVideoCost()));
            viewBinding.ivHeart.setImageResource(R.mipmap.zentetec_ic_video_call);
        } else if (closeNum > 0 || userDetailResponse.isSayHello()) {
            viewBinding.tvMessage.setVisibility(View.GONE);
            viewBinding.tvSayHi.setText("私信");
            viewBinding.llSayHi.setSelected(true);
            viewBinding.tvRemainTimes.setVisibility(View.GONE);
            viewBinding.ivHeart.setImageResource(R.mipmap.zentetec_ic_user_detail_msg);
            viewBinding.ivGratiaTag.setVisibility(View.GONE);
        }
        setupPhotoBanner(userDetailResponse, isFromCache);
        // Same gender hides both couple entries. A male viewer with intimacy of at least 10 sees
        // the become-couple icon when not yet lovers and the couple layout when lovers. All other
        // cases leave these views as they already are.
        if (isSameGender) {
            viewBinding.userDetailInfoView.setBeCoupleIvVisible(View.GONE);
            viewBinding.userDetailInfoView.setCoupleRlVisible(View.GONE);
        } else if (closeNum >= 10 && !userDetailResponse.isLovers() && UserInfo.getInstance().isMan()) {
            viewBinding.userDetailInfoView.setBeCoupleIvVisible(View.VISIBLE);
            viewBinding.userDetailInfoView.setCoupleRlVisible(View.GONE);
        } else if (closeNum >= 10 && userDetailResponse.isLovers() && UserInfo.getInstance().isMan()) {
            viewBinding.userDetailInfoView.setBeCoupleIvVisible(View.GONE);
            viewBinding.userDetailInfoView.setCoupleRlVisible(View.VISIBLE);
        }

        viewBinding.tvTitle.setText(nickName);
        // The like flag and count are copied, so signature_like_tv can toggle them locally without
        // waiting for a reload.
        voiceSignLikeFlag = userDetailResponse.getUserVoiceSignLikeFlag();
        voiceSignLikeCount = userDetailResponse.getUserBaseInfo().getVoiceSignLikeCnt();
        if (userDetailResponse.getUserVoiceSignLikeFlag() == 1) {
            viewBinding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_en, 0, 0, 0);
        } else {
            viewBinding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_nor, 0, 0, 0);
        }
        viewBinding.signatureLikeTv.setText(userDetailResponse.getUserBaseInfo().getVoiceSignLikeCnt() + "");
        if (userDetailResponse.isIsMyLike()) {
            viewBinding.tvFollow.setSelected(true);
            viewBinding.tvFollow.setText("已关注");
        } else {
            viewBinding.tvFollow.setSelected(false);
            viewBinding.tvFollow.setText("关注");
        }

        // The section shows only when the status is "1" and the duration is over 4. The null check
        // comes first, so equals is never called on a null status.
        if (userDetailResponse.getUserBaseInfo().getVoiceSignStatus() != null && userDetailResponse.getUserBaseInfo().getVoiceDuration() > 4 && userDetailResponse.getUserBaseInfo().getVoiceSignStatus().equals("1")) {
            viewBinding.voiceSignatureLl.setVisibility(View.VISIBLE);
            voiceSignUrl = userDetailResponse.getUserBaseInfo().getVoiceSignUrl();
            voiceDuration = userDetailResponse.getUserBaseInfo().getVoiceDuration();
            // Auto-play happens only when the stored preference is not set and the live overlay is
            // not showing. The cached render skips posting; this matters because handlerRef is
            // assigned in onCreate only after initData's cached render has run.
            if (!SPUtils.getInstance().getBoolean("sp_auto_play_signature") && !LiveConstants.isShowing) {
                if (!isFromCache) {
                    handlerRef.get().postDelayed(voiceAutoPlayRunnable, 200);
                }
                viewBinding.voiceSignatureLl.setVisibility(View.VISIBLE);
            }
        } else {
            viewBinding.voiceSignatureLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int code, String tips) {
        if (code == 1001) {
            ToastUtil.toastShortMessage(tips);
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // A refused follow or unfollow ends here, so the follow button is enabled again.
        viewBinding.tvFollow.setClickable(true);
    }

    @Override
    public void onDynamicChecked(CheckDynamicResponse checkDynamicResponse) {
        viewBinding.userDetailInfoView.setAdapterData(checkDynamicResponse);
    }

    @Override
    public void onFollowSuccess() {
        viewBinding.tvFollow.setClickable(true);
        viewBinding.tvFollow.setText("已关注");
        viewBinding.tvFollow.setSelected(true);
        Map eventValue = new HashMap();
        eventValue.put("targetId", targetUserId + "");
        eventValue.put("like", true);
        EventBusHelper.getInstance().broadcast(new MessageEvent(54, eventValue));
    }

    @Override
    public void onUnfollowSuccess() {
        viewBinding.tvFollow.setClickable(true);
        viewBinding.tvFollow.setText("关注");
        viewBinding.tvFollow.setSelected(false);
        Map eventValue = new HashMap();
        eventValue.put("targetId", targetUserId + "");
        eventValue.put("like", false);
        EventBusHelper.getInstance().broadcast(new MessageEvent(54, eventValue));
    }

    @Override
    public void onSayHelloSuccess() {
        viewBinding.userDetailInfoView.stopVoice();
        viewBinding.tvMessage.setVisibility(View.GONE);
        viewBinding.tvSayHi.setText("私信");
        viewBinding.tvRemainTimes.setVisibility(View.GONE);
        viewBinding.llSayHi.setSelected(true);
        viewBinding.ivHeart.setImageResource(R.mipmap.zentetec_ic_user_detail_msg);
        startLayoutTransition(viewBinding.llSayHi);
    }

    @Override
    public void onRemarkResult(String remark, String userJson) {
        if (remark.trim().isEmpty()) {
            try {
                JSONObject object = new JSONObject(userJson);
                if (object.has("nickName")) {
                    String name = object.get("nickName").toString();
                    viewBinding.userDetailInfoView.setUserName(name);
                    EventBusHelper.getInstance().post(new MessageEvent(31, name));
                    ToastUtil.toastShortMessage("已取消备注");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ImRelationHelper.checkFriend2(targetUserId + "", remark, handlerRef.get());
        }
    }

    @Override
    public void onDiamondPaymentSuccess(UserDetailResponse userDetailResponse) {
        guardian = userDetailResponse.getGuardian();
        viewBinding.userDetailInfoView.setGuardLayout(guardian);
    }

    @Override
    public void moneyNotEnough() {
        ToastUtil.toastShortMessage("钻石不足");
        DialogHelper.getInstance().showRechargeDialog(this, "CHAT", RechargeConfig.Default.getRecommendedDiamond());
    }

    /**
     * Runs once from onCreate. onDestroy cancels both animations without a null check, so this
     * must have run first.
     */
    private void initAnimations() {
        giftInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_in);
        giftOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_out);
    }

    /**
     * Reloads the detail after a guard application, so the guard and couple areas reflect the
     * result.
     */
    private void onGuardApplyResult(String result) {
        ToastUtil.toastShortMessage(result);
        refreshUserDetail(true);
    }

    /**
     * 启动私信
     */
    public ChatInfo buildChatInfo() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(targetUserId + "");
        chatInfo.setChatName("");
        return chatInfo;
    }

    /**
     * The flag is global rather than per user, is shown only to non-male viewers, and is saved
     * before the guide opens, so the guide appears once. It points at tvMessage when that view is
     * visible, otherwise at the greeting button.
     */
    private void showBeginnerGuide() {
        boolean isShownGuide = SPUtils.getInstance().getBoolean("sp_is_show_user_detail_beginner_guide");
        if (!isShownGuide && !UserInfo.getInstance().isMan()) {
            SPUtils.getInstance().put("sp_is_show_user_detail_beginner_guide", true);
            if (viewBinding.tvMessage.getVisibility() == View.VISIBLE) {
                GuideHelper.getInstance().showLocatedGuide(this, viewBinding.tvMessage, R.mipmap.zentetec_ic_beginner_guide3, "toChat");
            } else {
                GuideHelper.getInstance().showLocatedGuide(this, viewBinding.llSayHi, R.mipmap.zentetec_ic_beginner_guide3, "toChat");
            }

        }
    }

    /**
     * The per-viewer "_tips" preference file remembers targets already tipped, and a guide value
     * of 1 also skips the tip. Otherwise the "starTip" timer fires after 5 and the presenter plays
     * the star SVGA in tipSvga. onPause cancels the timer when the screen is finishing.
     */
    private void showStarTip(int guide, String targetId) {
        boolean isShownTip = SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").getBoolean(targetId);
        if (isShownTip) {
            return;
        }
        if (guide == 1) {
            return;
        }
        TimerDispatchHelper.getInstance().addTimer("starTip", 5, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String s, int i) {

            }

            @Override
            public void onTimeEnd(String s) {
                if (s.equals("starTip")) {
                    presenter.showTipsSvga(targetId, viewBinding.tipSvga);
                }
            }
        });
    }

    private void initData() {
        // Defaults are -1 for the target, 0 for list type and call source, and null for the bean.
        // The cached render at the end needs viewBinding, so onCreate assigns it before calling
        // this.
        targetUserId = getIntent().getLongExtra(EXTRA_TARGET_USER_ID, -1);
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        callSource = getIntent().getIntExtra(EXTRA_CALL_SOURCE, 0);
        userBasesBean = (UserBasesBean) getIntent().getSerializableExtra(EXTRA_USER_BASES_BEAN);
        loadCachedUserDetail();
    }

    private void initView() {
        // The gratia tag shows only for video-call launches. The button reads 搭讪 for male viewers
        // and 心动 for others.
        if (callSource == 1) {
            viewBinding.ivGratiaTag.setVisibility(View.VISIBLE);
        }
        viewBinding.tvSayHi.setText(UserInfo.getInstance().isMan() ? "搭讪" : "心动");
        viewBinding.userDetailInfoView.showSayHiIcon(viewBinding.ivHeart);
        // Up to 310 dp of scroll, the white title background fades in as scrollY / 350 dp, so it
        // peaks near 0.89 opacity; at 175 dp it is half opaque. Past 310 dp the bar turns fully
        // white, the icons switch to dark, and the title appears.
        viewBinding.nestScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int y = Math.abs(scrollY);
            if (y <= AutoSizeUtils.dp2px(NewUserDetailActivity.this, 310)) {
                viewBinding.llTitle.setBackgroundColor(presenter.fadeColor(NewUserDetailActivity.this.getResources().getColor(R.color.white), Math.abs(scrollY * 1.0f) / AutoSizeUtils.dp2px(App.getContext(), 350)));
                viewBinding.ivBack.setImageResource(R.mipmap.zentetec_back_white);
                viewBinding.ivMore.setImageResource(R.drawable.zentetec_ic_more_white);
                viewBinding.tvTitle.setAlpha(0f);
            } else if (y > AutoSizeUtils.dp2px(NewUserDetailActivity.this, 310)) {
                viewBinding.llTitle.setBackgroundColor(NewUserDetailActivity.this.getResources().getColor(R.color.white));
                viewBinding.ivBack.setImageResource(R.mipmap.zentetec_ic_back_dark);
                viewBinding.ivMore.setImageResource(R.drawable.zentetec_ic_more_dark);
                viewBinding.tvTitle.setVisibility(View.VISIBLE);
                viewBinding.tvTitle.setAlpha(1f);
                viewBinding.ivBack.setImageAlpha(255);
                viewBinding.ivMore.setImageAlpha(255);
            }

        });
        // Routes taps on these views to onClick.
        setClickListeners(new int[]{R.id.llSayHi, R.id.llDynamic, R.id.iv_back, R.id.iv_more, R.id.signature_like_tv
                , R.id.tv_copy, R.id.voice_signature_ll, R.id.next_page, R.id.tvMessage, R.id.goVoiceRoomBtn,
                R.id.tvFollow, R.id.guardLayout, R.id.goLiveRoomBtn, R.id.couple_rl, R.id.be_couple_iv});
    }

    // 30秒后隐藏大额礼物提示
    private void showTipTimer() {
        // The background step does nothing, so the task only delays by 30 seconds before onSuccess
        // hides the large-gift tip.
        ThreadUtils.executeDelayed(tipTimerTask = new ThreadUtils.ThreadTask<Object>() {

            @Override
            public Object doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                viewBinding.tipPage.llTip.setVisibility(View.GONE);
            }
        }, 30, TimeUnit.SECONDS);
    }


    /**
     * Loads the detail, the like list and the moments together. The cache flag goes to the first
     * two loads, and the results arrive through showUserDetail and the other callbacks.
     */
    private void refreshUserDetail(boolean isFromCache) {
        presenter.loadUserDetail(this, targetUserId, isFromCache);
        presenter.loadLikeList(this, targetUserId, isFromCache, listType);
        presenter.loadUserMoments(this, targetUserId + "");
    }

    /**
     * Asks TransitionManager to animate the next layout changes inside the group over 500 ms.
     */
    private void startLayoutTransition(ViewGroup group) {
        layoutTransition = new AutoTransition();
        layoutTransition.setDuration(500);
        TransitionManager.beginDelayedTransition(group, layoutTransition);
    }

    /**
     * Loaded in initAnimations and played by showGiftNumber for the gift-count banner.
     */
    TranslateAnimation giftInAnimation, giftOutAnimation;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the activity on every configuration change that reaches this callback, which
        // reloads it from the intent.
        recreate();
    }

    private AutoTransition layoutTransition;
    /**
     * True when the stored "today" time is not today. setupPhotoBanner then adds the add-album
     * tile while the album has fewer than 3 photos. initData's cached render runs before this is
     * set, so only later renders can include the tile.
     */
    private boolean showAddAlbumEntry;
    /**
     * Both are copied from the response when the voice signature is shown. They are read by the
     * voice_signature_ll click and the auto-play runnable.
     */
    private long voiceDuration;
    private String voiceSignUrl;
    /**
     * Recreated on each banner setup. It mirrors the banner items and tracks the selected page.
     */
    private UserDetailBannerIndicatorAdapter indicatorAdapter;
    /** The screen's binding (BaseActivity's binding), under the name this screen's code uses. */
    private UserDetailDataBinding viewBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = binding;
        EventBusHelper.getInstance().register(this);
        editInfoViewModel = new ViewModelProvider(this).get(EditInfoViewModel.class);
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
        initData();
        initView();
        initAnimations();
        handlerRef = new WeakReference<>(uiHandler);
        // For male viewers, the whole per-viewer "_tips" file, including the star-tip flags, is
        // cleared whenever its stored day string differs from today's yyyy-MM-dd date.
        if (UserInfo.getInstance().isMan()) {
            String dateStr = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            String dateStrSp = SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").getString("sp_day_time");
            if (!dateStrSp.equals(dateStr)) {
                SPUtils.getInstance(UserInfo.getInstance().getUserId() + "_tips").clear();
            }
        }
        showBeginnerGuide();
        // Reads the time saved when the add-album tile was last selected. If that is not today,
        // the tile may be offered again.
        long time = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_user_today_time");
        if (!TimeUtils.isToday(time)) {
            showAddAlbumEntry = true;
        }
        trackParams.put("toUserId", (int) targetUserId);
        PointReporter.instance.recordEvent("theirprofile", trackParams);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        this.bottomPopup = null;
        uiHandler.removeCallbacks(voiceAutoPlayRunnable);
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        if (handlerRef != null) {
            handlerRef.clear();
        }

        handlerRef = null;
        if (photosAdapter != null) {
            photosAdapter.releaseVideo();
        }
        giftOutAnimation.cancel();
        giftInAnimation.cancel();
        if (this.tipTimerTask != null) {
            tipTimerTask.cancel();
        }
        ThreadUtils.cancelAll();
        if (uploadHeadDialog != null) {
            uploadHeadDialog.dismiss();
            uploadHeadDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Weak reference to uiHandler, handed to ImRelationHelper and used to post voice auto-play. It
     * is set in onCreate and cleared in onDestroy.
     */
    private WeakReference<Handler> handlerRef;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // bottomPopup is null until the first detail render, so an early tap opens
                // nothing.
                if (bottomPopup != null)
                    new XPopup.Builder(this).moveUpToKeyboard(false).navigationBarColor(Color.BLACK).asCustom(bottomPopup).show();
                break;
            case R.id.llDynamic:
                UserDynamicActivity.start(this, targetUserId + "", nickName);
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
                // The button stays unclickable until onFollowSuccess, onUnfollowSuccess,
                // showMessage or onBlacklistRemoved re-enables it, which stops duplicate requests.
                // Its selected state decides between unfollow and follow.
                viewBinding.tvFollow.setClickable(false);
                if (viewBinding.tvFollow.isSelected()) {
                    presenter.unlikeUser(this, targetUserId);
                    PointReporter.instance.recordResultEvent("profile_unfollow_click", trackParams);
                } else {
                    presenter.addLikeUser(this, targetUserId);
                    PointReporter.instance.recordResultEvent("profile_follow_click", trackParams);
                }

                break;
            case R.id.tvMessage:
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                if (isBlackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                PointReporter.instance.recordResultEvent("profile_msg_click", trackParams);
                ChatActivity.openChatSimple(this, 1, String.valueOf(targetUserId), nickName);
                ChannelHelper.getInstance().reportEventWithTags(this, YouMengtEventProvider.OTHER_PROFILE_PAGE
                        , UserInfo.getInstance().getUserId(), targetUserId + "", "click_message");
                break;
            case R.id.llSayHi:
                // The tap is recorded before any check, so refused taps are recorded too.
                AntiCheatTokenHelper.trackView(viewBinding.llSayHi, AntiCheatTokenHelper.sceneUser);
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }
                if (isBlackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                // A video-call launch dials directly. A 私信 label opens chat. Otherwise a greeting
                // is sent, except that a non-male viewer whose profile value is below 40 gets the
                // complete-profile dialog; for example, 35 opens the dialog and sends nothing.
                if (callSource == 1) {
                    TRTCCallHelper.getInstance().dialWithFlag(this, targetUserId + "", 1, false, -3);
                } else {
                    if ("私信".equals(viewBinding.tvSayHi.getText().toString())) {
                        PointReporter.instance.recordResultEvent("profile_msg_click", trackParams);
                        ChatActivity.openChatSimple(this, 1, String.valueOf(targetUserId), nickName);
                    } else {
                        if (!UserInfo.getInstance().isMan()) {
                            if (dataDegree < 40) {
                                DialogHelper.getInstance().showCompleteProfileDialog(this);
                                return;
                            }
                        }
                        presenter.sayHello(this, NewUserDetailActivity.this, targetUserId + "");
                        ChannelHelper.getInstance().reportEventWithTags(this, YouMengtEventProvider.OTHER_PROFILE_PAGE
                                , UserInfo.getInstance().getUserId(), targetUserId + "", "send_heartbeat");
                    }
                }
                break;
            case R.id.couple_rl:
                if (isBlackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                showLoveTaskDialog();
                break;
            case R.id.be_couple_iv:
                if (isBlackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                showGuardApplyDialog();
                break;
            case R.id.guardLayout:
                if (isBlackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                showGuardBidDialog();
                break;
            case R.id.tv_copy:
                ClipboardUtils.copyText(targetUserId + "");
                ToastUtil.toastShortMessage("复制成功");
                break;
            case R.id.voice_signature_ll:
                if (voiceSignPlaying) {
                    stopVoicePlayback();
                } else {
                    playVoiceSignature(voiceSignUrl, voiceDuration);
                }
                break;
            // Users with a default avatar get the upload prompt at most once per 24 hours, and
            // that tap goes no further. Then a one-second double-tap guard applies, and nextUserId
            // 0 ends with a toast. Otherwise this screen finishes with slide animations and
            // launches the next user through the same routing as launch.
            case R.id.next_page: {
                ArrayMap<String, Integer> eventValue = new ArrayMap<>();
                eventValue.put("toUserId", (int) nextUserId);
                PointReporter.instance.recordResultEvent("profile_next_click", eventValue);
                if (CommonUtils.hasDefaultAvatar()) {
                    if (DateTimeUtil.isOver24Hours(SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_upload_head_time2", 0L))) {
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_upload_head_time2", System.currentTimeMillis());
                        uploadHeadDialog = UploadHeadDialogFragment.Companion.newInstance();
                        uploadHeadDialog.show(getSupportFragmentManager(), "UploadHeadDialogFragment");
                        return;
                    }
                }
                if (DoubleClickUtils.isFastDoubleClick(1000)) {
                    ToastUtil.toastShortMessage("点太快了哦~");
                    return;
                }
                if (nextUserId == 0) {
                    ToastUtil.toastShortMessage("已经没有了哦！");
                    return;
                }
                finish();
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                launch(this, nextUserId);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
            }
            break;
            case R.id.goVoiceRoomBtn:
                routeToTalkLiveRoom();
                break;
            case R.id.signature_like_tv:
                if (!CommonUtils.checkRealNameAndCertified(this)) {
                    return;
                }
                if (isBlackList) {
                    presenter.showRemoveBlackListDialog(this, targetUserId);
                    return;
                }
                // The UI toggles at once, without waiting for the request. A flag of 0 sends a
                // like and adds 1; otherwise it sends a dislike and subtracts 1, never going below
                // 0. For example, a count of 0 with the flag set still shows 0.
                if (voiceSignLikeFlag == 0) {
                    presenter.likeUser(this, targetUserId);
                    viewBinding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_en, 0, 0, 0);
                    voiceSignLikeFlag = 1;
                    voiceSignLikeCount++;

                } else {
                    presenter.dislikeUser(this, targetUserId);
                    viewBinding.signatureLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_voice_signature_like_nor, 0, 0, 0);
                    voiceSignLikeFlag = 0;
                    voiceSignLikeCount--;
                    if (voiceSignLikeCount < 0) {
                        voiceSignLikeCount = 0;
                    }
                }
                viewBinding.signatureLikeTv.setText(voiceSignLikeCount + "");
                break;

            case R.id.goLiveRoomBtn:
                // Opens the target's live room and closes this profile.
                LiveLauncher.openLiveById(this, targetUserId + "");
                finish();
                break;
        }
    }

    /**
     * The local like count and flag for the voice signature, first filled by showUserDetail and
     * then changed by signature_like_tv taps.
     */
    private int voiceSignLikeCount;
    private int voiceSignLikeFlag;
    /**
     * Kept so a finished crop or onDestroy can dismiss the upload prompt.
     */
    private UploadHeadDialogFragment uploadHeadDialog;

    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Types 21 and 31 always reload; 62 reloads only for this target; 159 is consumed here so
        // lower-priority subscribers do not get it (EventBus cancels only in a posting-thread
        // subscriber; these events are all posted on the main thread).
        if (messageEvent.getType() == 21) {
            AppLogger.d("==========onMessageEvent");
            refreshUserDetail(true);
        } else if (messageEvent.getType() == 31) {
            refreshUserDetail(true);
        } else if (messageEvent.getType() == 62) {
            if (messageEvent.getStringValue().equals(targetUserId + "")) {
                refreshUserDetail(true);
            }
        } else if (messageEvent.getType() == 159) {
            EventBusHelper.getInstance().cancelDelivery(messageEvent);

            // The payload is read as a Map whose "error" and "toUserid" entries are strings,
            // passed to the presenter's call-confirm dialog.
            Map objValue = (Map) messageEvent.getObjValue();
            String error = (String) objValue.get("error");
            String toUserid = (String) objValue.get("toUserid");
            presenter.showCallConfirmDialog(this, error, toUserid);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.d("==========onNewIntent");
        targetUserId = intent.getLongExtra(EXTRA_TARGET_USER_ID, -1);
        listType = intent.getIntExtra(EXTRA_LIST_TYPE, 0);
        userBasesBean = (UserBasesBean) getIntent().getSerializableExtra(EXTRA_USER_BASES_BEAN);

        refreshUserDetail(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserDetail(true);
        if (photosAdapter != null) {
            photosAdapter.togglePlayback();
        }
        // && binds tighter than ||, so this reads: (not small-window calling, float service not
        // running, and calling) or waiting to answer. Example: isToAnswer true opens a call screen
        // whatever the other flags are. callType 1 opens the video screen and 0 the audio one.
        if (!CallConfig.isSmallCalling && !ServiceUtils.isServiceRunning(FloatVideoWindowService.class) && CallConfig.isCalling || CallConfig.isToAnswer) {
            if (CallConfig.callType == 1) {
                Intent smallIntent1 = new Intent(NewUserDetailActivity.this, TCVideoCallActivity.class);
                smallIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(smallIntent1);
            } else if (CallConfig.callType == 0) {
                Intent smallIntent1 = new Intent(NewUserDetailActivity.this, TCAudioCallActivity.class);
                smallIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(smallIntent1);
            }
        }
    }

    @Override
    public void onPause() {
        // Audio stops before super.onPause. Timers and video are released only when the screen is
        // finishing and a banner adapter exists.
        AudioPlayer.getInstance().stopPlay();
        super.onPause();
        if (isFinishing() && photosAdapter != null) {
            TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("starTip");
            TimerDispatchHelper.getInstance().removeValueKeyOrCancelTimerKey("startTipSvga");
            photosAdapter.releaseVideo();
        }
    }

    /**
     * Posted 200 ms after a non-cached render that shows the voice signature. onDestroy removes
     * it.
     */
    private Runnable voiceAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            playVoiceSignature(voiceSignUrl, voiceDuration);
        }
    };

    /**
     * Runs on the main looper and receives ImRelationHelper's replies for remark and friend
     * operations. onDestroy clears its queue and nulls it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull @NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // These codes only show the text the helper sent.
                case 4097:
                case 4098:
                case 4100:
                case 4102:
                    ToastUtil.toastShortMessage((String) msg.obj);
                    break;
                // The remark was saved. The shown name changes, and a type 31 event makes
                // subscribers, including this screen, reload.
                case 4099:
                case 4101:
                    // 备注设置成功
                    String remark = (String) msg.obj;
                    viewBinding.userDetailInfoView.setUserName(remark);
                    EventBusHelper.getInstance().post(new MessageEvent(31, remark));
                    ToastUtil.toastShortMessage("备注成功");
                    break;
                // Clears the server-side note name by sending an empty remark through the
                // presenter.
                case 4103:
                    presenter.editNoteName(NewUserDetailActivity.this, targetUserId + "", "");
                    break;
                // A non-empty remark modifies the friend remark, and an empty one deletes the
                // friend. Both pass this handler for the next reply.
                case 4104:
                    String s = (String) msg.obj;
                    if (!s.trim().isEmpty()) {
                        ImRelationHelper.modifyRemark(targetUserId + "", s, this);
                    } else {
                        ImRelationHelper.deleteFriend(targetUserId + "", this);
                    }
                    break;
                // Adds the friend with the remark only when the text is not blank.
                case 4105:
                    String s1 = (String) msg.obj;
                    if (!s1.trim().isEmpty()) {
                        ImRelationHelper.addFriend2(targetUserId + "", s1, this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void playVoiceSignature(String voiceSignUrl, long duration) {
        // When another screen is on top, playback is skipped silently. The check compares simple
        // names by containment, so NewUserDetailActivityV2 and TXNewUserDetailActivity pass too.
        // Live watching or a joined voice room refuses with a toast.
        if (ActivityUtils.getTopActivity() != null) {
            if (!ActivityUtils.getTopActivity().getClass().getSimpleName().contains(NewUserDetailActivity.class.getSimpleName())) {
                return;
            }
        }
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，暂无法播放");
            return;
        }
        if (Router.INSTANCE.isJoinTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }

        // The completion callback resets the flag and icons when playback ends. The lines after it
        // switch to the playing state right away.
        AudioPlayer.getInstance().startPlay(voiceSignUrl, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                voiceSignPlaying = false;
                viewBinding.playSvag.setVisibility(View.GONE);
                viewBinding.playIv.setVisibility(View.VISIBLE);
            }
        });
        viewBinding.playSvag.setVisibility(View.VISIBLE);
        viewBinding.playIv.setVisibility(View.GONE);
        voiceSignPlaying = true;
    }


    private void stopVoicePlayback() {
        // Resets the play state the same way the completion callback does.
        AudioPlayer.getInstance().stopPlay();
        viewBinding.playSvag.setVisibility(View.GONE);
        viewBinding.playIv.setVisibility(View.VISIBLE);
        voiceSignPlaying = false;
    }

    private void showGuardApplyDialog() {
        // The apply result is handled by onGuardApplyResult, which shows it and reloads the
        // detail.
        GuardApplyDialog guardApplyDialog = new GuardApplyDialog(this);
        guardApplyDialog.setTargetUserId(targetUserId + "");
        guardApplyDialog.setCallback(this::onGuardApplyResult);
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(guardApplyDialog).show();
    }

    /**
     * 修改备注
     */
    public void showRemarkDialog(String currentRemark) {
        RemarkNameDialog remarkNameDialog = new RemarkNameDialog(this);
        remarkNameDialog.withContent(currentRemark);
        remarkNameDialog.withCallback(new RemarkNameDialog.RemarkCallback() {
            @Override
            public void onNameSubmit(String input) {
                // The submitted text is trimmed before comparing, so current "A" and input " A "
                // change nothing. An emptied remark starts the ImRelationHelper friend check that
                // ends in uiHandler. A new remark goes to the presenter untrimmed and returns
                // through onRemarkResult.
                String newRemark = input.trim();
                if (currentRemark.equals(newRemark)) {
                    return;
                }
                if (newRemark.isEmpty()) {
                    ImRelationHelper.checkFriend2(targetUserId + "", newRemark, handlerRef.get());
                } else {
                    presenter.editNoteName(NewUserDetailActivity.this, targetUserId + "", input);
                }
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).autoOpenSoftInput(true).asCustom(remarkNameDialog).show();
    }

    /**
     * 显示情侣任务
     */
    public void showLoveTaskDialog() {
        // Ignores fast repeat taps. Inside the dialog, video calls and gifts need real-name or
        // male status and an unrestricted account.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        LoveTaskDialog loveTaskDialog = new LoveTaskDialog(this);
        loveTaskDialog.setTargetUserId(targetUserId + "");
        loveTaskDialog.setLoversId(loversId);
        loveTaskDialog.setBlack(isBlackList);
        loveTaskDialog.setCallback(new LoveTaskDialog.TaskActionListener() {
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
                TRTCCallHelper.getInstance().callDirectly(NewUserDetailActivity.this, targetUserId + "", 1);
            }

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
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(loveTaskDialog).show();
    }

    private void showGuardBidDialog() {
        // Does not stack a second dialog while one is showing, and does nothing without guardian
        // data.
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
                    // Pays the guardian's diamond price. Success arrives at
                    // onDiamondPaymentSuccess, and a shortfall at moneyNotEnough.
                    presenter.requestDiamondPayment(NewUserDetailActivity.this, targetUserId + "", guardian.getDiamond());
                }
            }

            @Override
            public void goChat() {
                // Uses the same certification and blacklist checks as the tvMessage button before
                // opening chat.
                if (!CommonUtils.checkModelEnabledAndCertified(NewUserDetailActivity.this)) {
                    return;
                }
                if (isBlackList) {
                    presenter.showRemoveBlackListDialog(NewUserDetailActivity.this, targetUserId);
                    return;
                }
                PointReporter.instance.recordResultEvent("profile_msg_click", trackParams);
                ChatActivity.openChatSimple(NewUserDetailActivity.this, 1, String.valueOf(targetUserId), nickName);
            }
        });
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(guardBidDialog).show();
    }

    //===============================礼物数量动画

    private void showGiftNumber(String senderName, String avatar, boolean isSelf, String giftTitle, String giftImgUrl, int giftCount) {
        // Slides the count banner in. After the 3-second "giftRemoveCall" timer it slides out, and
        // the out animation's end listener hides the view. The listener is set again on each call.
        viewBinding.giftNumberView.bindData(isSelf, senderName, avatar, giftTitle, giftImgUrl, giftCount);
        viewBinding.giftNumberView.setVisibility(View.VISIBLE);
        viewBinding.giftNumberView.startAnimation(giftInAnimation);
        giftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("=================onAnimationEnd");
                viewBinding.giftNumberView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        TimerDispatchHelper.getInstance().addTimer("giftRemoveCall", 3, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String s, int i) {

            }

            @Override
            public void onTimeEnd(String s) {
                if (s.equals("giftRemoveCall")) {
                    viewBinding.giftNumberView.startAnimation(giftOutAnimation);
                }
            }
        });
    }

    private void updateTitleAlpha(int absScrollY, float maxHeight) {
        // Maps scroll distance to title opacity. Example: 100 of 200 gives 127 for the background
        // and 128 for the icons.
        float alpha = Math.abs(absScrollY) / Math.abs(maxHeight);

        int currentAlpha = (int) (alpha * 255);
        viewBinding.llTitle.getBackground().setAlpha(currentAlpha);
        viewBinding.ivBack.setImageAlpha(255 - currentAlpha);
        viewBinding.ivMore.setImageAlpha(255 - currentAlpha);
    }

    private void onCoverPhotoClick(List<Object> sourceList, UserCoverVideo cover, Object data, int position, View view) {
        // A tile labelled with the viewer's own id is the add-album tile, so it opens the viewer's
        // album. Other items open the image viewer over sourceList, which holds only the avatar
        // and album photos.
        if (((PhotoInfo) data).getLabel().equals(UserInfo.getInstance().getUserId())) {
            startActivity(MyPhotoAlbumActivity.getStartIntent(NewUserDetailActivity.this));
            return;
        }
        if (CollectionUtils2.isEmpty(sourceList)) {
            return;
        }

        MyImageViewerPopupView popupView = new CustomImageViewerPopup(NewUserDetailActivity.this);
        popupView.setImageList(sourceList);
        // Banner positions count the cover video and the tile, but sourceList does not. Example:
        // with video and tile, tapping album photo position 3 gives 3 - 1 = 2, then, because the
        // tile sits at 2, 1, which is the first album photo in sourceList.
        int srcIndex = cover != null ? (position - 1) : position;
        int addTilePosition = cover != null ? 2 : 1;
        if (position > addTilePosition && photosAdapter != null && photosAdapter.getData(addTilePosition).getLabel().equals(UserInfo.getInstance().getUserId())) {
            srcIndex--;
        }
        popupView.setSrcView((ImageView) view.findViewById(R.id.image), srcIndex);
        popupView.setImageViewerListener(new ImageViewerListener());
        popupView.setShowSaveButton(false);
        popupView.setShowIndicator(false);
        new XPopup.Builder(NewUserDetailActivity.this).navigationBarColor(Color.BLACK).asCustom(popupView).show();

    }

    private void setupPhotoBanner(UserDetailResponse response, boolean isFromCache) {
        // Builds the items in the order cover video, avatar, optional add-album tile, then album
        // photos. Listeners and transformers are registered only on the first setup, because this
        // runs on every render and they would otherwise stack. The previous adapter's video is
        // released before it is replaced.
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        List<Object> sourceList = new ArrayList<>();
        //封面视频
        UserCoverVideo userCoverVideo = response.getUserBaseInfo().getUserCoverVideo();
        if (userCoverVideo != null) {
            photoInfoList.add(new PhotoInfo(userCoverVideo.getVideoUrl(), userCoverVideo.getCoverUrl(), isFromCache));
        }
        //头像
        photoInfoList.add(new PhotoInfo(response.getUserBaseInfo().getHeadImgUrl(), isFromCache));
        sourceList.add(response.getUserBaseInfo().getHeadImgUrl());
        //添加相册入口
        if (response.getMyAlbumCnt() < 3 && showAddAlbumEntry) {
            // The label set to the viewer's id is how onPageSelected and onCoverPhotoClick
            // recognise this tile.
            PhotoInfo photoInfo = new PhotoInfo("https://cdn.example/assets/album_add.png", false);
            photoInfo.setLabel(UserInfo.getInstance().getUserId());
            photoInfoList.add(photoInfo);
        }
        //相册
        if (response.getAlbumList() != null) {
            for (ResourceBean photo : response.getAlbumList()) {
                photoInfoList.add(new PhotoInfo(photo.getResourceUrl(), isFromCache));
                sourceList.add(photo.getResourceUrl());
            }
        }
        indicatorAdapter = new UserDetailBannerIndicatorAdapter();
        LinearLayoutManager indicatorLayoutManager = new LinearLayoutManager(this);
        indicatorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewBinding.indicatorRcv.setLayoutManager(indicatorLayoutManager);
        viewBinding.indicatorRcv.setAdapter(indicatorAdapter);
        // The indicator is hidden when there are no album photos and shown otherwise.
        if (response.getAlbumList() == null || response.getAlbumList().isEmpty()) {
            viewBinding.indicatorRcv.setVisibility(View.GONE);
        } else {
            viewBinding.indicatorRcv.setVisibility(View.VISIBLE);
        }
        indicatorAdapter.setList(photoInfoList);
        boolean firstSetup = photosAdapter == null;
        if (photosAdapter != null) {
            photosAdapter.releaseVideo();
        }
        photosAdapter = new DetailPhotosAdapter(photoInfoList);
        viewBinding.userPhotosBanner.setAdapter(photosAdapter, false);
        if (firstSetup) viewBinding.userPhotosBanner.addPageTransformer(new AlphaPageTransformer());
        viewBinding.userPhotosBanner.getViewPager2().setOffscreenPageLimit(6);
        // A cover video turns auto-loop off, and without one the banner loops.
        if (userCoverVideo != null) {
            viewBinding.userPhotosBanner.isAutoLoop(false);
        } else {
            viewBinding.userPhotosBanner.isAutoLoop(true);
        }
        if (firstSetup) viewBinding.userPhotosBanner.addBannerLifecycleObserver(this);
        if (firstSetup) viewBinding.userPhotosBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the photosAdapter field, so this listener, registered once, follows each
                // new adapter. Selecting the tile saves today's time, which hides the tile in
                // later instances, and stops the loop. Any other page updates the indicator and
                // the adapter position.
                if (photosAdapter != null && photosAdapter.getData(position).getLabel().equals(UserInfo.getInstance().getUserId())) {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_user_today_time", System.currentTimeMillis());
                    viewBinding.userPhotosBanner.stop();
                    viewBinding.userPhotosBanner.isAutoLoop(false);
                    return;
                }
                indicatorAdapter.setPosition(position);
                viewBinding.indicatorRcv.scrollToPosition(position);
                if (photosAdapter != null) {
                    photosAdapter.setPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Set on every setup, because the indicator adapter is recreated.
        indicatorAdapter.setOnItemClickListener(this::onIndicatorItemClick);
        if (firstSetup) viewBinding.indicatorRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Re-set on each setup, so taps use this render's sourceList and cover.
        viewBinding.userPhotosBanner.setOnBannerListener((data, position, view) -> {
            onCoverPhotoClick(sourceList, userCoverVideo, data, position, view);
        });

    }


    private void routeToTalkLiveRoom() {
        // partyId is 0 when no response has carried party info.
        Router.INSTANCE.routeToTalkLiveRoom(partyId);
    }


    private void onIndicatorItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Scrolls the banner to the tapped indicator position with animation.
        viewBinding.userPhotosBanner.setCurrentItem(position, true);
    }

    private void showGiftDialog() {
        // A new dialog is built on each call, with gift, privilege and backpack tabs, the target's
        // chat info and this screen's effect views.
        giftDialog = new GiftAndBackpackDialog(this);
        giftDialog.putFragmentTitle(GiftFragment.class.getSimpleName(), "礼物");
        giftDialog.putFragmentTitle(VipKnapsackFragment.class.getSimpleName(), "特权");
        giftDialog.putFragmentTitle(BackpackFragment.class.getSimpleName(), "背包");
        giftDialog.setGiftSendListener(new GiftAndBackpackDialog.GiftSendListener() {
            @Override
            public void onPartyGiftSent(GiftListBean giftListBean, int giftNumber) {

            }

            @Override
            public void onGiftForwarded(GiftListBean giftListBean, int giftNumber) {
                // The total cost is price times count, and 5200 or more shows the
                // rational-spending tip for 30 seconds. Example: 1314 × 4 = 5256 shows it, and 520
                // × 10 = 5200 also does. A count above 1 also plays the count banner.
                if (giftListBean.getDiamond() * giftNumber >= 5200) {
                    viewBinding.tipPage.llTip.setVisibility(View.VISIBLE);
                    SpannableStringBuilder tipStr = ColorTextUtils.setSignalSpanClick("您当前有赠送大额礼物，官方提醒您理性消费，谨慎交友", R.color.read_dot_bg,
                            null, "理性消费", "谨慎交友");
                    viewBinding.tipPage.tvTip.setText(tipStr);
                    showTipTimer();
                }
                if (giftNumber > 1) {
                    showGiftNumber("你", UserInfo.getInstance().getAvatar(), true, giftListBean.getTitle(), giftListBean.getStaticImgUrl(), giftNumber);
                }
            }

            @Override
            public void onFamilyGiftSent(GiftListBean giftListBean, int giftNumber) {
            }
        });
        giftDialog.setChatInfo(buildChatInfo());
        giftDialog.setSvgaView(viewBinding.svgaPlayer);
        giftDialog.setEffectView(viewBinding.animView);
        if (giftDialog == null) {
            return;
        }
        giftDialog.show(getSupportFragmentManager(), "gift");
    }
}
