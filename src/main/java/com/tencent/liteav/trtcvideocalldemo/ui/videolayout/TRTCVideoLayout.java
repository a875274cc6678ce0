package com.tencent.liteav.trtcvideocalldemo.ui.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One user's cell of a video call: the video, and over it the notices of a paused camera ("tip"),
 * of a hidden face, and of the blurred background a user without a shown face gets; a volume bar
 * sits at the bottom.
 */
public class TRTCVideoLayout extends FrameLayout {
    private final TXCloudVideoView videoView;
    private final TextView tipView;
    private final TextView faceCloseView;
    private final View vagueView;
    private final ProgressBar volumeBar;
    public String userId;

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vagueView = new View(context);
        vagueView.setBackgroundColor(0xCC333344);
        vagueView.setVisibility(GONE);
        addView(vagueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = label(context, "对方摄像头已关闭");
        faceCloseView = label(context, "对方不露脸");
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(100);
        volumeBar.setVisibility(GONE);
        addView(volumeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return tv;
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public void setVideoAvailable(boolean available) {
        videoView.setVisibility(available ? VISIBLE : GONE);
    }

    /** As setVideoAvailable, with the paused-camera notice shown while there is no video. */
    public void setVideoAvailableAndShowTip(boolean available) {
        setVideoAvailable(available);
        tipView.setVisibility(available ? GONE : VISIBLE);
    }

    public void hideTip(boolean hide) {
        tipView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void showFaceClose(boolean show) {
        faceCloseView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVagueBackground(boolean vague) {
        vagueView.setVisibility(vague ? VISIBLE : GONE);
    }

    /** Whether the blurred background is on. */
    public boolean isSwitchIconVisibility() {
        return vagueView.getVisibility() == VISIBLE;
    }

    public void hideAudioVolumeProgressBar() {
        volumeBar.setVisibility(GONE);
    }
}
