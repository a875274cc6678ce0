/*
 * Plays one looping video full screen, either from a bare URL and cover or from a MomentData bean
 * that also fills in author, location, description, like and hello controls. Callers go through
 * the two static launchers, which refuse to open while a live or voice room is active; onCreate
 * then picks the mode by whether a bean arrived. In bean mode the presenter fetches fresh details,
 * and its MomentView callbacks replace momentData and inBlackList, redraw the views and adjust the
 * like count. The player is stopped and released only in onPause while finishing.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import app.dynamic.mvp.MomentPresenter;
import app.dynamic.mvp.MomentView;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.ImageUrlConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.VideoDetailsViewBing;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.VideoDetailsResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.mine.recharge.RechargeActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamlib.base.ktx.ImageUrlKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the MomentView for its own MomentPresenter, so every presenter result comes back through
 * the override methods below.
 */
public class VideoDetailsActivity extends BaseActivity<VideoDetailsViewBing, MomentPresenter> implements MomentView {
    /**
     * Intent extra keys shared by the launchers and onCreate; the URL and cover pair and the bean
     * are alternative inputs.
     */
    public static String extraVideoUrl = "video_url";
    public static String extraVideoCover = "video_cover";
    public static String extraVideoBean = "video_bean";
    public static String extraGetDetails = "get_details";

    /**
     * Null means URL mode; in bean mode showMomentDetail later swaps it for the server copy.
     */
    public MomentData momentData;
    /**
     * Set only from the detail response and cleared by onBlacklistDeleted; while true, like and
     * hello clicks open the remove-blacklist dialog instead.
     */
    public boolean inBlackList;
    /**
     * Read from the intent only in bean mode, defaulting to false.
     */
    public boolean needDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    public void initViews() {
        // The presenter is created only when isPresenterNull() allows it. The moment path in
        // onCreate calls it without a null check.
        if (isPresenterNull()) {
            presenter = new MomentPresenter();
            presenter.onAttach(this);
        }
    }

    /**
     * The bean travels as a Serializable extra, matching getSerializableExtra in onCreate.
     */
    public static void startWithMoment(Context context, MomentData momentData, boolean needDetails) {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，暂无法播放");
            return;
        }

        if (Router.INSTANCE.isInTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }

        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra(extraVideoBean, momentData);
        intent.putExtra(extraGetDetails, needDetails);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String videoUrl, String coverUrl) {
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播，暂无法播放");
            return;
        }

        if (Router.INSTANCE.isInTalkLiveRoom()) {
            ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
            return;
        }

        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra(extraVideoUrl, videoUrl);
        intent.putExtra(extraVideoCover, coverUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent status bar without fitted system windows lets the video draw beneath it.
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
        String videoUrl = getIntent().getStringExtra(extraVideoUrl);
        String videoCoverUrl = getIntent().getStringExtra(extraVideoCover);

        momentData = (MomentData) getIntent().getSerializableExtra(extraVideoBean);

        // No bean means URL mode, where every author and interaction view is hidden.
        if (momentData == null) {
            hideContentViews();
            binding.videoPlayer.setUpVideo(videoUrl, false, "");
            binding.videoPlayer.loadCoverImage(videoCoverUrl, R.mipmap.zentetec_ic_loading);
        } else {
            needDetails = getIntent().getBooleanExtra(extraGetDetails, false);
            // The detail request runs first, but the passed bean is shown right away at the end of
            // this branch and redrawn when showMomentDetail arrives.
            presenter.getMomentDetail(this, momentData.getMomentId(), momentData.getUserId());
            // Only the first entry of the bean's URL list is played.
            binding.videoPlayer.setUpVideo(momentData.getUrl().get(0), true, "");
            binding.videoPlayer.loadCoverImage(momentData.getVideoCoverUrl() + ImageUrlConfig.endFindDynamicUrl, R.mipmap.zentetec_ic_loading);
            showMomentDetails();
        }
        binding.videoPlayer.setIfCurrentIsFullscreen(false);
        // Listener progress is written straight to this bar; ProgressBar clamps values above this
        // max.
        binding.progressbar.setMax(100);
        binding.videoPlayer.setLooping(true);
        VideoDetailsActivity activity = this;
        binding.videoPlayer.setTXVideoProgressListener(progress -> activity.onVideoProgress(progress));
        binding.videoPlayer.setTXStateUiListener(activity::onPlayerStateChanged);

        // Starts muted while the CallConfig.isSmallCalling flag is set.
        if (CallConfig.isSmallCalling) {
            binding.videoPlayer.setMute(true);
        }
        binding.videoPlayer.startPlay();
        // Only these four ids reach onClick.
        setClickListeners(new int[]{R.id.iv_back, R.id.iv_head, R.id.iv_like, R.id.ll_hello});
    }

    /**
     * The message text becomes INVISIBLE rather than GONE, so it still keeps its layout space.
     */
    public final void hideContentViews() {
        binding.ivHead.setVisibility(View.GONE);
        binding.tvName.setVisibility(View.GONE);
        binding.tvCity.setVisibility(View.GONE);
        binding.ivAge.setVisibility(View.GONE);
        binding.tvAge.setVisibility(View.GONE);
        binding.ivLike.setVisibility(View.GONE);
        binding.tvLikeNum.setVisibility(View.GONE);
        binding.llHello.setVisibility(View.GONE);
        binding.tvMsg.setVisibility(View.INVISIBLE);
        binding.progressbar.setVisibility(View.GONE);
    }


    /**
     * Runs twice in bean mode and overwrites every field each time, but the city and hello views
     * it hides are never made visible again.
     */
    public final void showMomentDetails() {
        binding.tvMsg.setText(momentData.getDescription());
        binding.tvCity.setText(momentData.getLocation());

        // Only a likeFlag of 1 selects the heart; any other value clears it.
        if (momentData.getLikeFlag() == 1) {
            binding.ivLike.setSelected(true);
        } else {
            binding.ivLike.setSelected(false);
        }

        binding.tvLikeNum.setText(momentData.getLikeCnt() + "");

        if (StringUtils.isEmpty(momentData.getLocation())) {
            binding.tvCity.setVisibility(View.GONE);
        } else {
            binding.tvCity.setText(momentData.getLocation());
        }

        // Without a user base, name, avatar and the hello check are skipped.
        if (momentData.getUserBase() != null) {
            binding.tvName.setText(momentData.getUserBase().getNickName());
            ImageLoader2.loadCircle(this, binding.ivHead, ImageUrlKt.sizeUrlDp60(momentData.getUserBase().getHeadImgUrl()));
            // Hello is hidden when the viewer is the author, comparing ids as strings, or when the
            // viewer is not a man.
            if (UserInfo.getInstance().getUserId().equals(momentData.getUserBase().getUserId() + "") || !UserInfo.getInstance().isMan()) {
                binding.llHello.setVisibility(View.GONE);
            }
        }
    }


    private void onVideoProgress(int progress) {
        binding.progressbar.setProgress(progress);
    }

    /**
     * Only state 2004 hides the loading view; every state is logged.
     */
    private void onPlayerStateChanged(int state) {
        if (state == 2004) {
            binding.loading.setVisibility(View.GONE);
        }
        LogUtils.e("当前状态==" + state);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_head:
                if (momentData != null) {
                    // The author id is a string and is parsed as a long here.
                    NewUserDetailActivity.launch(this, Long.parseLong(momentData.getUserId()));
                }
                break;

            // Checks run in order: certification, blacklist, male viewer opens chat, firstSendMsg
            // of 1 opens chat, otherwise a hello is sent. For example, a non-male viewer on a male
            // author's moment with firstSendMsg 0 sends type 1; with a non-male author it sends
            // type 2.
            case R.id.ll_hello:
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }

                if (inBlackList) {
                    presenter.showRemoveBlackListDialog(this, CommonUtils.toLong(momentData.getUserId()));
                    return;
                }

                if (UserInfo.getInstance().isMan()) {
                    ChatActivity.openChatSimple(this, 1, "" + momentData.getUserId(), momentData.getUserBase().getNickName());
                    return;
                }

                if (momentData.getFirstSendMsg() == 1) {
                    ChatActivity.openChatSimple(this, 1, momentData.getUserId(), momentData.getUserBase().getNickName());
                    return;
                }

                if (UserInfo.getInstance().isMan()) {
                    ChatActivity.openChatSimple(this, 1, "" + momentData.getUserId(), momentData.getUserBase().getNickName());
                } else {
                    presenter.sayHello(this, momentData.getUserId(), UserInfo.getInstance().isMan() || !momentData.getUserBase().isMan() ? 2 : 1);
                }
                break;


            // The heart's selected state picks unlike or like; the count changes only in the
            // success callbacks.
            case R.id.iv_like:
                if (!CommonUtils.checkModelEnabledAndCertified(this)) {
                    return;
                }

                if (momentData == null) {
                    return;
                }
                if (inBlackList) {
                    presenter.showRemoveBlackListDialog(this, CommonUtils.toLong(momentData.getUserId()));
                } else if (binding.ivLike.isSelected()) {
                    presenter.unLikeDynamic(momentData.getMomentId(), momentData.getUserId());
                } else {
                    presenter.likeDynamic(this, momentData);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any code except 6 makes the heart clickable again; code 6 leaves it as it is.
     */
    @Override
    public void onLikeError(int rCode) {
        if (rCode != 6) {
            binding.ivLike.setClickable(true);
        }
    }

    /**
     * Posts event 54 with the author id as targetId and like set to true, for EventBus
     * subscribers.
     */
    @Override
    public void showLikeResult(String objectID) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", momentData.getUserId() + "");
        map.put("like", true);
        EventBusHelper.getInstance().post(new MessageEvent(54, map));
    }

    /**
     * Pre-increment keeps the stored and shown counts equal, e.g. 7 becomes 8 in both.
     */
    @Override
    public void likeDynamicSuccess() {
        binding.ivLike.setSelected(true);
        int likeCnt = momentData.getLikeCnt();
        momentData.setLikeCnt(++likeCnt);
        binding.tvLikeNum.setText(likeCnt + "");
    }

    /**
     * Mirrors the like path, e.g. 8 becomes 7.
     */
    @Override
    public void unLikeDynamicSuccess() {
        binding.ivLike.setSelected(false);
        int likeCnt = momentData.getLikeCnt();
        momentData.setLikeCnt(--likeCnt);
        binding.tvLikeNum.setText(likeCnt + "");
    }

    /**
     * The screen closes once a hello has been sent.
     */
    @Override
    public void onSayHiSent() {
        finish();
    }

    /**
     * Confirm opens the recharge screen and cancel does nothing.
     */
    @Override
    public void moneyNotEnough() {
        BaseXpopup xpopup = new BaseXpopup(this);
        xpopup.setContent("当前余额不足，充值才能继续打招呼哦~<br>是否去充值");
        xpopup.setTitle("");
        xpopup.setCancelText("取消");
        xpopup.setConfirmText("确认");
        xpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                startActivity(RechargeActivity.newIntent(VideoDetailsActivity.this));
            }

            @Override
            public void cancel() {
            }
        });
        // The dialog cannot be closed by an outside touch or the back key, so one of its buttons
        // must be pressed.
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(xpopup).show();
    }

    @Override
    public void onBlacklistDeleted() {
        inBlackList = false;
    }

    /**
     * Later clicks use the server's bean and blacklist flag.
     */
    @Override
    public void showMomentDetail(VideoDetailsResponse videoDetailsResponse) {
        momentData = videoDetailsResponse.getMomentObject();
        inBlackList = videoDetailsResponse.isBlackList();
        showMomentDetails();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that is not a finish keeps the player for the next resume.
        if (isFinishing()) {
            binding.videoPlayer.stopPlay();
            binding.videoPlayer.releasePlayer();
        }
    }
}
