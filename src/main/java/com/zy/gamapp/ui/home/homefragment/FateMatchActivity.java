/*
 * Runs the video pairing match screen. onCreate reads an optional serialized response from the
 * intent, styles the page by the user's gender flag, requests camera and microphone permissions
 * and asks the presenter for match info. Results arrive through the view callbacks and through
 * event-bus messages in onMessageEvent, which may fill the waiting UI via initData, open the
 * recharge dialog, start matching or close the screen. The public fields diamondCost, canStart,
 * bgmOn and cameraOpen hold the shared state, and the last two are also kept in SPUtils
 * preferences. The back and close buttons and onBackPressed hang up a call flagged in CallConfig
 * before asking the presenter to end the match, and onDestroy stops sounds, clears animations and
 * unregisters from the bus.
 */
package com.zy.gamapp.ui.home.homefragment;

import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import account.AccountKickHelper;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.message.ServicePushTextMessage;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.FateMatchActivityBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.ChargeExitDialog;
import com.zy.gamapp.dialogs.FateMatchTipDialog;
import com.zy.gamapp.dialogs.IllustrateDialog;
import com.zy.gamapp.helper.FateMatchManager;
import com.zy.gamapp.helper.ChatSoundPlayerHelper;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.service.FloatVideoWindowService;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.PointReporter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

public class FateMatchActivity extends BaseActivity<FateMatchActivityBinding, HomeFatePresenter> implements FateMatchView {

    /**
     * Set from the "data" extra in onCreate or from a type-138 event. initData reads it and closes
     * the screen with a toast when it is null.
     */
    public FateMatchResponse matchResponse;
    /**
     * Price shown in the recharge and rule texts. It starts at 50 and is replaced by
     * response.getDiamond() in showFateResult, so a rule dialog opened before that callback shows
     * 50. It is also passed to FateMatchMethodActivity as "diamond".
     */
    public int diamondCost = 50;
    /**
     * Set true by initData and showFateDetail and false by resetStartButton. It gates the tv_start
     * click and the delayed music in onResume.
     */
    public boolean canStart;
    /**
     * Mirrors the global "sp_play_fate_bgm" preference. onCreate loads it with a default of true,
     * and each iv_voice toggle writes it back.
     */
    public boolean bgmOn = true;
    /**
     * Read only in cancelMatch. When it is null or empty, the type-32 event carries 0 instead of
     * the id.
     */
    public String pendingMatchId;
    /**
     * The stored value sits in the current user's preference file under "sp_fate_camera_open" with
     * a default of true. showFateResult and setFateRefreshing overwrite the field without writing
     * it back to storage.
     */
    public boolean cameraOpen;

    /**
     * Starts the screen without the "data" extra, so matchResponse stays null until a type-138
     * event supplies one.
     */
    public static void launch(Context omsg) {
        Intent intent = new Intent(omsg, FateMatchActivity.class);
        omsg.startActivity(intent);
    }

    /**
     * onCreate reads the "data" extra back with getSerializableExtra and casts it to
     * FateMatchResponse.
     */
    public static void launchWithResponse(Context context, FateMatchResponse response) {
        Intent intent = new Intent(context, FateMatchActivity.class);
        intent.putExtra("data", response);
        context.startActivity(intent);
    }

    @Override
    public void showFateCount(int count) {
        // The threshold is the literal 50, not diamondCost. For example, a count of 49 opens the
        // recharge dialog, while 50 fetches the anti-cheat token, the same single step that
        // startMatching runs.
        if (count < 50) {
            showRechargeDialog();
        } else {
            FateMatchManager.getInstance().fetchAntiCheatToken();
        }
    }

    @Override
    public void cancelMatch() {
        // StringUtils.isEmpty treats null and "" alike, so both post the type-32 event with 0.
        if (StringUtils.isEmpty(pendingMatchId)) {
            EventBusHelper.getInstance().post(new MessageEvent(32, 0));
        } else {
            EventBusHelper.getInstance().post(new MessageEvent(32, pendingMatchId));
        }
        ChatSoundPlayerHelper.getInstance().stopAll();
        ToastUtil.toastShortMessage("您已退出匹配");
        // This posts value 1 on type 169, while the tv_start click posts value 2 on the same type.
        EventBusHelper.getInstance().post(new MessageEvent(169, 1));
        finish();
    }

    @Override
    public void initViews() {
        // The presenter is created here only when the base class did not supply one, and onCreate
        // later calls presenter.fetchMatchInfo, so this must run before that call.
        if (presenter == null) {
            presenter = new HomeFatePresenter();
            presenter.onAttach(this);
        }
    }

    public void playBgm() {
        // Plays only while CallConfig.isCalling is false. Every caller (updateVoiceIcon, the
        // iv_voice toggle and the onResume timer) goes through this check.
        if (!CallConfig.isCalling) {
            ChatSoundPlayerHelper.getInstance().play(ChatSoundPlayerHelper.RingerTypeEnum.FATE_RING);
        }
    }

    @Override
    public void resetStartButton() {
        // tv_start clicks do nothing after this until initData or showFateDetail sets canStart
        // again.
        canStart = false;
        binding.tvStart.setText("开始匹配");
    }

    @Override
    public void showFateError(String name) {
        // Any failure reported here closes the screen after the network toast.
        ToastUtil.toastShortMessage("获取余额失败，请检查网络");
        finish();
    }

    public void showRechargeDialog() {
        // The popup ignores outside touches and the back key, so it closes only through the
        // listener below. onTask and close finish the screen, while onRecharge keeps it open.
        ChargeExitDialog dialog = new ChargeExitDialog(this);
        dialog.setTitle("余额不足");
        dialog.cancelText = "暂不需要";
        // diamondCost fills the %s, so with the default it reads "...需要50钻...".
        dialog.setContent(String.format("开启视频缘分配对需要%s钻。随机连麦在线异性，抓住美好缘分", diamondCost));
        dialog.setOnCloseListener(new ChargeExitDialog.ChargeExitListener() {
            @Override
            public void onTask() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onRecharge() {
                // After 500 ms the recharge dialog opens on whatever
                // ActivityUtils.getTopActivity() returns at that moment, not necessarily this
                // screen. The pay scene and amount come from RechargeConfig.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    DialogHelper.getInstance().showRechargeDialog(ActivityUtils.getTopActivity(), RechargeConfig.instance.getPayScene(),
                            RechargeConfig.instance.getRecommendedDiamond());
                }, 500);
            }

            @Override
            public void close() {
                finish();
            }
        });

        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE).asCustom(dialog).show();
    }

    @Override
    public void onClick(View v) {
        // Each id handled here must also be registered in the setClickListeners call in onCreate,
        // or its case is never reached.
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.tv_close:
                // Same exit sequence as onBackPressed. A match call flagged by CallConfig.isFate
                // is hung up and the config reset before the presenter is asked to end the match.
                // This branch does not call finish itself.
                if (CallConfig.isFate) {
                    TRTCAVCallImpl.sharedInstance(this).hangup();
                    CallConfig.reSet();
                }
                presenter.requestFateMatch(this);
                ChannelHelper.getInstance().reportEventSimple(this, YouMengtEventProvider.VIDEO_MATCH, "", "click_quick");
                PointReporter.instance.recordSimpleResultEvent("macthvideo_quit_click");
                break;
            case R.id.tv_tricks:
                Intent intent = new Intent(FateMatchActivity.this, FateMatchMethodActivity.class);
                intent.putExtra("diamond", diamondCost);
                startActivity(intent);
                break;
            case R.id.iv_voice:
                // Flips the music state, swaps the icon and saves the choice. Turning it on goes
                // through playBgm, which still stays silent during a call.
                if (bgmOn) {
                    bgmOn = false;
                    ChatSoundPlayerHelper.getInstance().stopAll();
                    binding.ivVoice.setImageResource(R.mipmap.zentetec_ic_fate_voice_close);
                    SPUtils.getInstance().put("sp_play_fate_bgm", false);
                } else {
                    bgmOn = true;
                    playBgm();
                    binding.ivVoice.setImageResource(R.mipmap.zentetec_ic_fate_voice_open);
                    SPUtils.getInstance().put("sp_play_fate_bgm", true);
                }
                break;
            case R.id.faq_iv:
                showVideoCardRule();
                break;
            case R.id.tv_start:
                // Acts only once the waiting UI is shown. finish only schedules the close, so the
                // two report calls after it still run.
                if (canStart) {
                    EventBusHelper.getInstance().post(new MessageEvent(169, 2));
                    finish();
                    ChannelHelper.getInstance().reportEventSimple(this, YouMengtEventProvider.VIDEO_MATCH, "", "click_wait");
                    PointReporter.instance.recordSimpleResultEvent("macthvideo_bgrun_click");
                }
                break;
            case R.id.tv_rule:
                showMatchRule();
                break;
            case R.id.llOpenFace:
                // The new value is saved in the current user's preference file before the icon is
                // refreshed.
                cameraOpen = !cameraOpen;
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_fate_camera_open", cameraOpen);
                updateFaceIcon();
                break;
        }
    }

    public final void updateFaceIcon() {
        // The label is fixed. Only the icon reflects the state: face_on when the camera is off,
        // face_off when it is on.
        binding.tvOpenFace.setText("关闭摄像头");
        if (!cameraOpen) {
            binding.ivOpenFace.setImageResource(R.mipmap.zentetec_ic_fate_face_on);
        } else {
            binding.ivOpenFace.setImageResource(R.mipmap.zentetec_ic_fate_face_off);
        }
    }

    @Override
    public void showFateResult(FateMatchResponse response) {
        // The camera toggle row is shown or hidden from the server's button state. The server's
        // isOpenFace then replaces cameraOpen and its stored preference is left alone.
        if (response.getVideoMatchButtonState()) {
            binding.llOpenFace.setVisibility(View.VISIBLE);
        } else {
            binding.llOpenFace.setVisibility(View.GONE);
        }
        cameraOpen = response.isOpenFace();
        updateFaceIcon();
        this.diamondCost = response.getDiamond();
        // Only non-men users branch further here. When getVideo() is false the presenter shows a
        // dialog with the opening tips; otherwise matching starts at once. Men only get the count
        // text, colored #73C2FE, and start matching from the permission success callback.
        if (!UserInfo.getInstance().isMan()) {
            binding.tvPerson.setText(ColorTextUtils.setSignalSpanClick("当前" + response.getCount() + "人正在配对", response.getCount(), "#DA82FF", null));
            if (!response.getVideo()) {
                presenter.showMatchDialog(this, response.getOpenTips());
            } else {
                startMatching();
            }
        } else {
            binding.tvPerson.setText(ColorTextUtils.setSignalSpanClick("当前" + response.getCount() + "人正在配对", response.getCount(), "#73C2FE", null));
        }
    }

    @Override
    public void setFateRefreshing(boolean open) {
        // Changes only the in-memory camera state and icon, not the stored preference.
        cameraOpen = open;
        updateFaceIcon();
    }

    /**
     * Static entry point that the anonymous permission callback uses to reach startMatching on
     * this activity.
     */
    public static void triggerStartMatching(FateMatchActivity activity) {
        activity.startMatching();
    }

    public final void startMatching() {
        // Reached from showFateResult, from type-1 events and from the men-only permission success
        // path. showFateCount runs the same token fetch directly.
        FateMatchManager.getInstance().fetchAntiCheatToken();
    }

    public final void requestPermissions() {
        // The explanation dialog is shown before the request itself. Both use
        // PermissionUtils2.CAMERA_AUDIO_PERMISSIONS.
        DialogHelper.getInstance().showPermissionDesDialog(this, "相机，麦克风权限说明", "需要开启相机和麦克风权限，以保证您能正常使用语音，视频通话功能。", PermissionUtils2.CAMERA_AUDIO_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestFail() {
                // The screen closes first, and 800 ms later a permission dialog naming camera and
                // microphone opens on the top activity.
                finish();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    DialogHelper.getInstance().showPermissionDialog(ActivityUtils.getTopActivity(), "相机、麦克风");
                }, 800);
            }

            @Override
            public void onExplainResult(List<String> deniedList) {
                // A plain denial just toasts and closes, with no follow-up dialog.
                ToastUtil.toastShortMessage("权限请求失败");
                finish();
            }

            @Override
            public void onForwardToSettings(List<String> deniedForeverList) {
                String des = " ";
                for (String s : deniedForeverList) {
                    if (s.equals(Manifest.permission.CAMERA)) {
                        des += "相机 ";
                    }
                    if (s.equals(Manifest.permission.RECORD_AUDIO)) {
                        des += "麦克风 ";
                    }
                }
                des = des.trim();
                if (des.contains(" ")) {
                    des = des.replaceAll(" ", "、");
                }
                // Ends like onRequestFail: the screen closes, then the settings dialog opens on
                // the top activity after 800 ms.
                finish();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    DialogHelper.getInstance().showPermissionDialog(ActivityUtils.getTopActivity(), "相机、麦克风");
                }, 800);
            }

            @Override
            public void onRequestSuccess() {
                // Only men start matching here. For other users the start depends on
                // showFateResult.
                if (UserInfo.getInstance().isMan()) {
                    triggerStartMatching(FateMatchActivity.this);
                }
            }
        }, PermissionUtils2.CAMERA_AUDIO_PERMISSIONS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fate_match;
    }

    /**
     * 视频卡使用说明弹窗
     */
    public final void showVideoCardRule() {
        // Returns early on a fast repeated tap, as DoubleClickUtils reports it, so taps do not
        // stack dialogs.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        IllustrateDialog illustrateDialog = new IllustrateDialog(this);

        TextView content1 = new TextView(this);
        // Only the first and third lines get top margins, of 22 dp and 8 dp. The second sits
        // directly under the first. setLineSpacing adds 12 px of extra spacing with a multiplier
        // of 1.
        content1.setText("1.使用视频卡可免费视频1分钟，超出时间正常扣费。");
        content1.setTextColor(Color.parseColor("#E6000000"));
        content1.setLineSpacing(12f, 1f);
        content1.setTextSize(15);
        LinearLayout.LayoutParams c1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c1Params.topMargin = ConvertUtils.dp2px(22);
        content1.setLayoutParams(c1Params);

        TextView content2 = new TextView(this);
        content2.setText("2.接通时优先使用视频卡。");
        content2.setTextColor(Color.parseColor("#E6000000"));
        content2.setTextSize(15);
        content2.setLineSpacing(12f, 1f);
        LinearLayout.LayoutParams c2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content2.setLayoutParams(c2Params);

        TextView content3 = new TextView(this);
        content3.setText("3.开通VIP、和她培养亲密度、参与视频活动等方式可以领取视频卡。");
        content3.setTextColor(Color.parseColor("#E6000000"));
        content3.setLineSpacing(12f, 1f);
        content3.setTextSize(15);
        LinearLayout.LayoutParams c3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c3Params.topMargin = ConvertUtils.dp2px(8);
        content3.setLayoutParams(c3Params);

        // The chained calls add the three lines in order under the "视频卡说明" content title.
        illustrateDialog.setIKnowTopMargin(36).setContent("视频卡说明").addContent(content1).addContent(content2).addContent(content3);

        // Unlike the recharge popup, this one keeps XPopup's defaults for closing on an outside
        // touch or the back key.
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(illustrateDialog).show();
    }

    /**
     * 规则说明弹窗
     */
    public final void showMatchRule() {
        // Same fast-tap guard as showVideoCardRule.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        IllustrateDialog illustrateDialog = new IllustrateDialog(this);
        illustrateDialog.setBackgroundRes(R.drawable.zentetec_bg_fate_rule);
        TextView content1 = new TextView(this);
        content1.setText("1.缘分配对是快速找到有缘人视频交友的一种玩法");
        content1.setTextColor(Color.parseColor("#B2FFFFFF"));
        content1.setLineSpacing(12f, 1f);
        content1.setTextSize(13);
        LinearLayout.LayoutParams c1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c1Params.topMargin = ConvertUtils.dp2px(22);
        content1.setLayoutParams(c1Params);
        TextView content2 = new TextView(this);
        content2.setText("2.可以消耗视频卡免费参与");
        content2.setTextColor(Color.parseColor("#B2FFFFFF"));
        content2.setTextSize(13);
        content2.setLineSpacing(12f, 1f);
        LinearLayout.LayoutParams c2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c2Params.topMargin = ConvertUtils.dp2px(10);
        content2.setLayoutParams(c2Params);
        TextView content3 = new TextView(this);
        // Uses the current diamondCost, so the price shown depends on whether showFateResult has
        // run yet.
        content3.setText(String.format("3.缘分配对视频消耗%s钻石/分钟", diamondCost));
        content3.setTextColor(Color.parseColor("#B2FFFFFF"));
        content3.setLineSpacing(12f, 1f);
        content3.setTextSize(13);
        LinearLayout.LayoutParams c3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c3Params.topMargin = ConvertUtils.dp2px(10);
        content3.setLayoutParams(c3Params);
        TextView content4 = new TextView(this);
        content4.setText("4.视频通话中请遵守社区公约，严谨涉黄低俗等违规行为");
        content4.setTextColor(Color.parseColor("#B2FFFFFF"));
        content4.setLineSpacing(12f, 1f);
        content4.setTextSize(13);
        LinearLayout.LayoutParams c4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c4Params.topMargin = ConvertUtils.dp2px(10);
        content4.setLayoutParams(c4Params);
        TextView content5 = new TextView(this);
        content5.setText("5.通话不满足30秒将不下发奖励");
        content5.setTextColor(Color.parseColor("#B2FFFFFF"));
        content5.setLineSpacing(12f, 1f);
        content5.setTextSize(13);
        LinearLayout.LayoutParams c5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c5Params.topMargin = ConvertUtils.dp2px(10);
        content5.setLayoutParams(c5Params);
        // 已了解按钮
        RadiusTextView ikonwBtn = new RadiusTextView(this);
        ikonwBtn.setText("知道了");
        ikonwBtn.setTextColor(Color.parseColor("#FFFFFF"));
        ikonwBtn.setTextSize(16);
        // The gradient colors follow the gender flag, matching the blue and purple schemes set in
        // onCreate.
        if (UserInfo.getInstance().isMan()) {
            ikonwBtn.setStartColor(Color.parseColor("#7ACCFF"));
            ikonwBtn.setEndColor(Color.parseColor("#7F68FF"));
        } else {
            ikonwBtn.setStartColor(Color.parseColor("#877AFF"));
            ikonwBtn.setEndColor(Color.parseColor("#E868FF"));
        }
        ikonwBtn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ikonwBtn.setCornerRadius(AutoSizeUtils.dp2px(this, 30));

        // The size comes from AutoSizeUtils (160 by 50 dp), while the margins use ConvertUtils.
        // Both convert dp to pixels.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(this, 160), AutoSizeUtils.dp2px(this, 50));
        btnParams.topMargin = ConvertUtils.dp2px(20);
        ikonwBtn.setLayoutParams(btnParams);
        ikonwBtn.setOnClickListener(view -> {
            illustrateDialog.dismiss();
        });

        illustrateDialog.setIKnowTopMargin(28).setContent("缘分配对规则").setTitleColor(Color.WHITE).setHideConfirm(true).addContent(content1).addContent(content2).addContent(content3).addContent(content4).addButton(ikonwBtn);
        // The fifth rule is added only for non-men users, after the button has been added.
        if (!UserInfo.getInstance().isMan()) {
            illustrateDialog.addContent(content5);
        }
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(illustrateDialog).show();
    }

    @Override
    public void showFateDetail(FateMatchResponse response) {
        // Works like initData, but the avatar is the current user's own, the camera preference is
        // not reloaded and response is not checked for null.
        ImageLoader2.loadThumbnailWithTransform(this, binding.ivHead, UserInfo.getInstance().getAvatar());
        canStart = true;
        playStartAnimation();
        binding.ivVoice.setVisibility(View.VISIBLE);
        updateVoiceIcon();
        // The type-32 event with 1 goes out first. A type-33 event with the JSON text follows only
        // when the partner data exists.
        EventBusHelper.getInstance().post(new MessageEvent(32, 1));
        ServicePushTextMessage text = new ServicePushTextMessage();
        if (response.getUserBase() != null) {
            // Builds the message from the partner's avatar, nickname and id, turning the id into a
            // string with + "".
            text.setData(new ServicePushTextMessage.DataDTO("", 1, response.getUserBase().getHeadImgUrl(), response.getUserBase().getNickName(), response.getUserBase().getUserId() + ""));
            LogUtils.e("发送通话请求" + GsonUtils.toJson(text));
            EventBusHelper.getInstance().post(new MessageEvent(33, GsonUtils.toJson(text)));
        }
        // The video-card tag is only ever made visible here, never hidden, so a count of 0 leaves
        // it as the layout set it.
        if (response.getVideoCouponNum() > 0) {
            binding.freeTagLl.setVisibility(View.VISIBLE);
            binding.videoCardTv.setText("视频卡x" + response.getVideoCouponNum());
        }
    }

    public final void initData() {
        // A missing response closes the screen, and the return keeps the code below from
        // dereferencing null.
        if (matchResponse == null) {
            ToastUtil.toastShortMessage("请求失败");
            finish();
            return;
        }
        ImageLoader2.loadThumbnailWithTransform(this, binding.ivHead, matchResponse.getHeadImgUrl());
        canStart = true;
        // Reloads the stored camera choice for the current user instead of using a server value.
        cameraOpen = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_fate_camera_open", true);
        updateFaceIcon();
        playStartAnimation();
        binding.ivVoice.setVisibility(View.VISIBLE);
        updateVoiceIcon();
        EventBusHelper.getInstance().post(new MessageEvent(32, 1));
        ServicePushTextMessage text = new ServicePushTextMessage();
        if (matchResponse.getUserBase() != null) {
            text.setData(new ServicePushTextMessage.DataDTO("", 1, matchResponse.getUserBase().getHeadImgUrl(), matchResponse.getUserBase().getNickName(), matchResponse.getUserBase().getUserId() + ""));
            LogUtils.e("发送通话请求" + GsonUtils.toJson(text));
            EventBusHelper.getInstance().post(new MessageEvent(33, GsonUtils.toJson(text)));
        }
        if (matchResponse.getVideoCouponNum() > 0) {
            binding.freeTagLl.setVisibility(View.VISIBLE);
            binding.videoCardTv.setText("视频卡x" + matchResponse.getVideoCouponNum());
        }
    }

    public final void updateVoiceIcon() {
        // Calling this also starts the music when bgmOn is true, so it is more than an icon
        // refresh.
        if (bgmOn) {
            playBgm();
            binding.ivVoice.setImageResource(R.mipmap.zentetec_ic_fate_voice_open);
        } else {
            binding.ivVoice.setImageResource(R.mipmap.zentetec_ic_fate_voice_close);
        }
    }

    public final void playStartAnimation() {
        // Switches the buttons to the waiting state: "后台等待" on tv_start, back shown and close
        // hidden.
        binding.tvStart.setText("后台等待");
        binding.tvPerson.setVisibility(View.VISIBLE);
        binding.ivVoice.setVisibility(View.VISIBLE);
        binding.tvBack.setVisibility(View.VISIBLE);
        binding.tvClose.setVisibility(View.GONE);
        updateVoiceIcon();
        // The asset is decoded asynchronously. On completion the start view is cleared before the
        // new item plays, and the ripple view is shown and started. Errors are ignored and leave
        // both views unchanged.
        SVGAParser.Companion.shareParser().decodeFromAssets("fate_start.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                binding.svgaStart.clear();
                binding.svgaStart.setVideoItem(videoItem);
                binding.svgaStart.startAnimation();
                binding.svgaRipple.setVisibility(View.VISIBLE);
                binding.svgaRipple.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AccountKickHelper.checkKick();
        // Null when the screen was opened with launch. In that case initData runs only after a
        // type-138 event brings a response.
        matchResponse = (FateMatchResponse) getIntent().getSerializableExtra("data");
        // Registration comes before the fetchMatchInfo call at the end of this method, so event
        // replies to that request can reach onMessageEvent.
        EventBusHelper.getInstance().register(this);
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
        // Loaded here, but the icon is refreshed only by later callbacks that call updateFaceIcon.
        cameraOpen = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_fate_camera_open", true);
        if (!UserInfo.getInstance().isMan()) {
            // The tip dialog appears while the per-user flag is false, which is its default. It
            // cannot be dismissed by an outside touch or the back key.
            if (!SPUtils.getInstance().getBoolean("sp_fate_match_show" + UserInfo.getInstance().getUserId())) {
                FateMatchTipDialog tipDialog = new FateMatchTipDialog(this);
                new XPopup.Builder(this)
                        .navigationBarColor(Color.BLACK)
                        .dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE).asCustom(tipDialog).show();
            }
            binding.ivBg1.setVisibility(View.VISIBLE);
            binding.ivBg2.setVisibility(View.VISIBLE);
            binding.tvTricks.setVisibility(View.VISIBLE);
            binding.tvRule.setVisibility(View.GONE);
            binding.tvBack.setBackgroundColor(Color.parseColor("#26C3C0FF"));
            binding.tvBack.setTextColor(Color.parseColor("#DA82FF"));
            binding.tvStart.setBackgroundColor(Color.parseColor("#26C3C0FF"));
            binding.tvStart.setTextColor(Color.parseColor("#DA82FF"));
        } else {
            binding.tvTricks.setVisibility(View.GONE);
            binding.tvRule.setVisibility(View.VISIBLE);
            binding.tvBack.setBackgroundColor(Color.parseColor("#26C0D5FF"));
            binding.tvBack.setTextColor(Color.parseColor("#73C2FE"));
            binding.tvStart.setBackgroundColor(Color.parseColor("#26C0D5FF"));
            binding.tvStart.setTextColor(Color.parseColor("#73C2FE"));
            binding.clBg.setBackgroundResource(R.mipmap.bg_fate_man);
        }
        // Loaded before permissions and the fetch, so every later updateVoiceIcon call sees the
        // stored choice.
        bgmOn = SPUtils.getInstance().getBoolean("sp_play_fate_bgm", true);
        requestPermissions();
        ChannelHelper.getInstance().reportEventSimple(this, YouMengtEventProvider.VIDEO_MATCH, "", "click_videomatch");
        setClickListeners(new int[]{R.id.tv_back, R.id.tv_tricks, R.id.iv_voice, R.id.tv_close, R.id.faq_iv,
                R.id.tv_start, R.id.tv_rule, R.id.llOpenFace});
        PointReporter.instance.recordSimpleEvent("matchvideopage");
        presenter.fetchMatchInfo(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending "playVoice" timer so its onTimeEnd cannot call playBgm after the
        // screen is gone.
        TimerDispatchHelper.getInstance().removeTimer("playVoice");
        ChatSoundPlayerHelper.getInstance().stopAll();
        if (binding.svgaStart != null && binding.svgaRipple != null) {
            binding.svgaStart.clear();
            binding.svgaRipple.clear();
        }
        // Unregisters before super.onDestroy, balancing the register call in onCreate.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 60) {
            EventBusHelper.getInstance().post(new MessageEvent(32, 0));
            finish();
        } else if (event.getType() == 138) {
            // A type-138 event with a response object fills the waiting UI. Without one, an int
            // value of -2 opens the recharge dialog and any other value closes the screen.
            if (event.getObjValue() instanceof FateMatchResponse) {
                FateMatchResponse response = (FateMatchResponse) event.getObjValue();
                matchResponse = response;
                initData();
            } else if (event.getIntValue() == -2) {
                showRechargeDialog();
            } else {
                finish();
            }
        } else if (event.getType() == 1) {
            startMatching();
        } else if (event.getType() == 139) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three conditions must hold. onPause stops every sound, so returning to the screen
        // restarts the music through this one-shot timer instead.
        if (bgmOn && !CallConfig.isCalling && canStart) {
            TimerDispatchHelper.getInstance().addTimer("playVoice", 1, new TimerDispatchHelper.OnTimerDispatchListener() {
                @Override
                public void onExecution(String id, int time) {
                }

                @Override
                public void onTimeEnd(String id) {
                    if ("playVoice".equals(id)) {
                        playBgm();
                    }
                }
            });
        }
        // && binds tighter than ||, so this reads as (not small calling and no float window
        // service and calling) or isToAnswer. A pending answer therefore opens the call screen
        // whatever the other flags are.
        if (!CallConfig.isSmallCalling && !ServiceUtils.isServiceRunning(FloatVideoWindowService.class) && CallConfig.isCalling || CallConfig.isToAnswer) {
            // callType 1 opens the video call screen and 0 the audio one. Any other value opens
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
        super.onPause();
        ChatSoundPlayerHelper.getInstance().stopAll();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The hang-up and presenter request below
        // still run while it is finishing. Unlike the exit buttons, this path records no
        // PointReporter event.
        super.onBackPressed();
        if (CallConfig.isFate) {
            TRTCAVCallImpl.sharedInstance(this).hangup();
            CallConfig.reSet();
        }
        presenter.requestFateMatch(this);
        ChannelHelper.getInstance().reportEventSimple(this, YouMengtEventProvider.VIDEO_MATCH, "", "click_quick");
    }

    /**
     * Detaches the presenter attached in initViews. onDestroy does not call this.
     */
    public final void releasePresenter() {
        presenter.onDetach();
    }
}
