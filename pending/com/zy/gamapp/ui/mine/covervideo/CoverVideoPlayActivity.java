/*
 * Shows a video-call style screen over a looping preview video. start() puts the call type, video
 * URL and avatar URL into Intent extras, and onCreate reads them back. onCreate then loads the
 * avatar as a preview image, sets the call-state labels and buttons, and starts playback. The
 * preview image goes away when the user taps play or when the player reports state 2004. binding2
 * is assigned in createViewBinding, and every later method reaches its views through it.
 */
package com.zy.gamapp.ui.mine.covervideo;


import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.databinding.ActivityCoverVideoPlayBinding;
import com.zy.gamapp.utils.ImageLoader2;

public class CoverVideoPlayActivity extends BaseActivity<ActivityCoverVideoPlayBinding, BasePresenter> {

    /**
     * These hold the same values, 1 and 2, as the type values that showCallState branches on.
     */
    public static int INCOMING_STATE = 1;
    public static int WAITING_STATE = 2;

    /**
     * Filled from the "video_url" extra in onCreate; playVideo does nothing while it is null or
     * empty.
     */
    public String videoUrl;
    public ActivityCoverVideoPlayBinding binding2;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public ViewBinding createViewBinding() {
        // Kept in a field so the click handlers, the player callback and showCallState can all
        // reach the inflated views.
        binding2 = ActivityCoverVideoPlayBinding.inflate(getLayoutInflater());
        return binding2;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindClickListeners();
        // Lets content draw under a transparent status bar (fitsSystemWindows false) and keeps
        // light status bar icons.
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("video_url");
        String imageUrl = intent.getStringExtra("image_url");
        // A missing extra gives 0, which matches neither branch in showCallState, so the layout's
        // own visibilities stay as they are.
        int type = intent.getIntExtra("type",0);
        ImageLoader2.loadTransformed(this,imageUrl, binding2.previewIv, 0);
        // The call-state views are set before playback starts, so the labels are in place while
        // the video loads.
        showCallState(type);
        playVideo();
        ImageLoader2.loadTransformed(this,"https://assets.example/appRec/w_fc_1.webp",binding2.eg1Iv,10);
        binding2.callCostTv.setText(String.format("", ""));
    }

    /**
     * Both views are looked up by id and wrapped in ViewClickListener, which then receives each
     * click.
     */
    public final void bindClickListeners() {
        findViewById(R.id.back_btn)
                .setOnClickListener(new ViewClickListener(this::onBackClick));
        findViewById(R.id.play_iv)
                .setOnClickListener(new ViewClickListener(this::onPlayClick));
    }

    /**
     * Playback already begins in onCreate, so tapping play only removes the preview image and the
     * play icon.
     */
    private void onPlayClick(View view) {
        hidePlayViews();
    }

    private void onBackClick(View view) {
        exitPage();
    }

    public void hidePlayViews() {
        binding2.previewIv.setVisibility(View.GONE);
        binding2.playIv.setVisibility(View.GONE);
    }

    /**
     * 开始播放
     */
    public void playVideo() {
        // With no URL the player is never set up, and the preview image stays until the user taps
        // play.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        binding2.playVideoview.setIfCurrentIsFullscreen(false);
        // Looping makes the preview video restart when it ends instead of stopping on its last
        // frame.
        binding2.playVideoview.setLooping(true);
        binding2.playVideoview.setUpVideo(videoUrl, true, "");
        // The state listener is set before startPlayLogic, so it is in place before playback
        // begins.
        binding2.playVideoview.setTXStateUiListener(this::onPlayerStateChanged);
        binding2.playVideoview.startPlayLogic();
    }

    private void onPlayerStateChanged(int newState) {
        // Only state 2004 acts here; every other reported state leaves the preview image visible.
        if (newState == 2004) {
            binding2.previewIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * For example, start(ctx, 2, url, avatar) opens this screen in the waiting layout, showing the
     * avatar until the video's state 2004 arrives.
     */
    public static void start(Context context, int callType, String videoUrl, String targetAvatarUrl) {
        Intent intent = new Intent(context, CoverVideoPlayActivity.class);
        intent.putExtra("type", callType);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("image_url", targetAvatarUrl);
        context.startActivity(intent);
    }

    public void exitPage() {
        finish();
    }

    /**
     * Type 1 shows the incoming text and hides the second hang-up group. Type 2 shows the waiting
     * text and the second hang-up group, and hides the first hang-up, dialing, no-face and money
     * rows. Any other value changes nothing.
     */
    public void showCallState(int stateType) {
        if (stateType == 1) {
            binding2.sendMan.setText("发来视频通话邀请...");
            binding2.eg2Iv.setVisibility(View.GONE);
            binding2.handUpIv2.setVisibility(View.GONE);
            binding2.handUpTv2.setVisibility(View.GONE);
        } else if (stateType == 2) {
            binding2.sendMan.setText("正在等待对方接受邀请...");
            binding2.eg2Iv.setVisibility(View.VISIBLE);
            binding2.handUpIv2.setVisibility(View.VISIBLE);
            binding2.handUpTv2.setVisibility(View.VISIBLE);
            binding2.handUpIv1.setVisibility(View.GONE);
            binding2.handUpTv1.setVisibility(View.GONE);
            binding2.dialingIv.setVisibility(View.GONE);
            binding2.dialingTv.setVisibility(View.GONE);
            binding2.noFaceIv.setVisibility(View.GONE);
            binding2.noFaceTv.setVisibility(View.GONE);
            binding2.llMoney.setVisibility(View.GONE);
        }
    }
}
