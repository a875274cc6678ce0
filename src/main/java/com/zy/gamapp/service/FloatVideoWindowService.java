/*
 * Shows an ongoing call as a small floating window and lets the caller switch it between live
 * video and a placeholder. onCreate inflates the layout and onBind then reads the peer id and face
 * flag from the intent, wires the views, starts the call timer and returns a FloatWindowBinder.
 * The binder holds weak references to the same views and toggles them through the shared
 * CallConfig call object. While the service is bound, CallConfig.isSmallCalling is true; onDestroy
 * clears it and releases the views on the UI thread.
 */
package com.zy.gamapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.MyTXCloudVideoView;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayout;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayoutManager;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.chat.chat.AppForegroundUtils;
import com.zy.gamapp.ui.chat.chat.VoiceFloatingView;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamlib.base.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * 此类为展示视频服务界面显示的小画面
 */
public class FloatVideoWindowService extends Service {

    /**
     * Peer user id taken from the bind intent; it picks whose video showRemoteVideo moves in, and
     * the binder reuses it to start or stop remote rendering.
     */
    public String userId;
    public LinearLayout voiceSmallLayout;
    public FloatWindowBinder binder;
    public WeakReference<FloatWindowBinder> binderRef;
    public MyTXCloudVideoView videoView;
    public VoiceFloatingView floatingView;
    public View contentView;
    public Chronometer callTimer;
    public FrameLayout noVideoLayout;
    public TextView faceTipView;
    public TextView tipView;
    public boolean isOpenFace;
    public ImageView headImage;
    public TextureView textureView;

    /**
     * Tapping the window brings the app forward and reopens the full call screen: the video
     * activity when CallConfig.callType is 1, the audio activity otherwise. FLAG_ACTIVITY_NEW_TASK
     * is required because a Service context has no activity task to start into.
     */
    private void openCallPage(View view) {
        AppForegroundUtils.bringToFront(FloatVideoWindowService.this);
        Intent intent;
        if (CallConfig.callType == 1) {
            intent = new Intent(FloatVideoWindowService.this, TCVideoCallActivity.class);
        } else {
            intent = new Intent(FloatVideoWindowService.this, TCAudioCallActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Takes the floating view off the window and stops the timer, nulling each field so a second
     * call does nothing.
     */
    private void releaseViews() {
        if (floatingView != null) {
            floatingView.removeFromWindow();
            floatingView = null;
        }
        if (contentView != null) {
            contentView = null;
        }
        if (callTimer != null) {
            callTimer.stop();
            callTimer = null;
        }
    }


    /**
     * Needs contentView from inflateContentView, so it can only run after onCreate; it ends by
     * showing the window once every view is set up.
     */
    public final void bindViews() {
        floatingView = contentView.findViewById(R.id.ll_content);
        videoView = contentView.findViewById(R.id.myTXCloudVideoView);
        voiceSmallLayout = contentView.findViewById(R.id.llVoiceSmall);
        callTimer = contentView.findViewById(R.id.chronometer);
        noVideoLayout = contentView.findViewById(R.id.fl_no_video);
        faceTipView = contentView.findViewById(R.id.tv_face_tip);
        tipView = contentView.findViewById(R.id.tv_tip);
        // Backdates the timer base so the display continues the call's elapsed time, e.g. callTime
        // 65 gives a base 65000 ms in the past, so the timer reads 01:05 and keeps counting.
        callTimer.setBase(SystemClock.elapsedRealtime() - (CallConfig.callTime * 1000));
        callTimer.start();

        headImage = contentView.findViewById(R.id.ivHead);
        floatingView.setOnClickListener(this::openCallPage);

        // Type 1 is a video call. With isOpenFace true the peer's video is shown at once;
        // otherwise updateVideoState decides by the local user's isMan flag.
        if (CallConfig.callType == 1) {
            if (isOpenFace) {
                voiceSmallLayout.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                showRemoteVideo(userId);
            } else {
                updateVideoState();
            }
        } else {
            videoView.setVisibility(View.GONE);
            voiceSmallLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadCircle(BaseApplication.getAppContext(), headImage, CallConfig.callHeadUrl);
        }
        floatingView.show();
    }

    public final void inflateContentView() {
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_float_voice_layout, null);
    }

    /**
     * Looks up the peer's layout in the shared CallConfig.mVideoViewLayout, allocating a video
     * view if it has none, and moves that view's TextureView into the floating window. It returns
     * silently when the manager or the layout is missing.
     */
    public final void showRemoteVideo(String userId) {
        TRTCVideoLayoutManager mTRTCVideoViewLayout = CallConfig.mVideoViewLayout;
        if (mTRTCVideoViewLayout == null) {
            return;
        }
        final TRTCVideoLayout videoLayout = mTRTCVideoViewLayout.findCloudViewView(userId);
        if (videoLayout == null) {
            return;
        }
        videoLayout.setVideoAvailableAndShowTip(true);
        TXCloudVideoView txCloudVideoView = videoLayout.getVideoView();
        if (txCloudVideoView == null) {
            txCloudVideoView = mTRTCVideoViewLayout.allocCloudVideoView(userId).getVideoView();
        }
        // For the local user the texture moves only while it is still attached to a parent. For a
        // remote user it moves whether or not it is attached, and is detached first because a View
        // can have only one parent.
        if (UserInfo.getInstance().getUserId().equals(userId)) {
            //本地回显
            TextureView textureView = txCloudVideoView.getVideoView();
            if (textureView != null && textureView.getParent() != null) {
                videoView.removeVideoView();
                ((ViewGroup) textureView.getParent()).removeView(textureView);
                videoView.addVideoView(textureView);
            }
        } else {
            TextureView textureView = txCloudVideoView.getVideoView();
            if (textureView != null) {
                videoView.removeVideoView();
                if (textureView.getParent() != null) {
                    ((ViewGroup) textureView.getParent()).removeView(textureView);
                }
                videoView.addVideoView(textureView);
            }
        }
    }

    /**
     * When isMan is false, the video stays hidden and the no-video layout is shown with the face
     * tip instead of the plain tip.
     */
    public final void updateVideoState() {
        if (UserInfo.getInstance().isMan()) {
            showRemoteVideo(userId);
        } else {//女性
            noVideoLayout.setVisibility(View.VISIBLE);
            faceTipView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        userId = intent.getStringExtra("userId");
        // A missing extra defaults to true, so the remote video shows straight away.
        isOpenFace = intent.getBooleanExtra("isOpenFace", true);
        CallConfig.isSmallCalling = true;
        bindViews();
        // The binder captures the views as they are now, so bindViews must run before it is built.
        binder = new FloatWindowBinder(userId, videoView, noVideoLayout,faceTipView,tipView);
        return (binderRef = new WeakReference<>(binder)).get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inflateContentView();
    }

    /**
     * Clears the flag at once but posts the view release to the UI thread, since window and view
     * changes must run there.
     */
    @Override
    public void onDestroy() {
        LogUtils.e("移除窗口");
        CallConfig.isSmallCalling = false;
        ThreadUtils.runOnUiThread(this::releaseViews);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Holds its references weakly so the binder does not keep the window's views alive. Its
     * methods dereference them directly, so they may only be called while the service still holds
     * those views.
     */
    public static class FloatWindowBinder extends Binder {
        public WeakReference<String> userIdRef;
        public WeakReference<MyTXCloudVideoView> videoRef;
        public WeakReference<FrameLayout> noVideoRef;
        public WeakReference<TextView> faceTipRef;
        public WeakReference<TextView> tipRef;

        public FloatWindowBinder(String userId,
                                 MyTXCloudVideoView videoView,
                                 FrameLayout noVideoLayout,
                                 TextView faceTip,
                                 TextView tip) {
            this.userIdRef = new WeakReference<>(userId);
            this.videoRef = new WeakReference<>(videoView);
            this.noVideoRef = new WeakReference<>(noVideoLayout);
            this.faceTipRef = new WeakReference<>(faceTip);
            this.tipRef = new WeakReference<>(tip);
        }

        /**
         * isRemote true shows the plain tip; false shows the face tip. In both cases it stops
         * rendering the peer's stream when a call object exists.
         */
        public void showPlaceholder(boolean isRemote) {
            noVideoRef.get().setVisibility(View.VISIBLE);
            videoRef.get().setVisibility(View.GONE);
            if (isRemote) {
                faceTipRef.get().setVisibility(View.GONE);
                tipRef.get().setVisibility(View.VISIBLE);
            } else {
                faceTipRef.get().setVisibility(View.VISIBLE);
                tipRef.get().setVisibility(View.GONE);
            }
            ITRTCAVCall mITRTCAVCall = CallConfig.mITRTCAVCall;
            if (mITRTCAVCall != null) {
                mITRTCAVCall.stopRemoteView(userIdRef.get());
            }
        }

        /**
         * Marks CallConfig.isSmallYellow and restarts the peer's stream into the floating video
         * view, but only when a call object exists; otherwise it just swaps visibility.
         */
        public void showVideoView() {
            noVideoRef.get().setVisibility(View.GONE);
            videoRef.get().setVisibility(View.VISIBLE);
            if (CallConfig.mITRTCAVCall != null) {
                CallConfig.isSmallYellow = true;
                CallConfig.mITRTCAVCall.startRemoteView(userIdRef.get(), videoRef.get());
            }
        }
    }
}
