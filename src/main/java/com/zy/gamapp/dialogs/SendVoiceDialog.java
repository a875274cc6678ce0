/*
 * Centered popup that lets the user preview a voice clip before sending it; the url, name and
 * listener come from the constructor. Tapping ll_view starts playback through the shared
 * AudioPlayer unless it is already playing. An animation runs until the completion callback posts
 * resetPlayState to the view. Confirm calls the listener and dismisses, and dismissing stops
 * playback.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;

public class SendVoiceDialog extends CenterPopupView {
    public ImageView playIcon, playingIcon;
    public TextView confirmView, cancelView, voiceNameView;
    public String voiceUrl;
    public String voiceName;
    public VoiceConfirmListener listener;
    public AnimationDrawable playingAnimation;

    public SendVoiceDialog(@NonNull Context context, String url, String voiceName, VoiceConfirmListener listener) {
        super(context);
        this.voiceUrl = url;
        this.voiceName = voiceName;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialogs_send_voice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /*播放按钮*/
        playIcon = findViewById(R.id.iv_play);
        //显示语音动画
        playingIcon = findViewById(R.id.iv_playing);
        voiceNameView = findViewById(R.id.tv_voice_name);
        //取消按钮
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });

        voiceNameView.setText(voiceName);

        findViewById(R.id.ll_view).setOnClickListener(v -> {
            // Taps while the player is busy are ignored, so playback never restarts in the middle
            // of a clip.
            if (!AudioPlayer.getInstance().isPlaying()) {
                startPlay2(voiceUrl);
            }
        });

    }

    public void startPlay2(String url) {
        // The play icon is set before the call check, so during a call it changes but no animation
        // or audio starts.
        if (playIcon != null) {
            playIcon.setImageResource(R.mipmap.zentetec_ic_fast_voice_play);
        }
        if (playingIcon != null) {
            if (CallConfig.isCalling) {
                ToastUtil.toastShortMessage("通话中,请稍后再试");
                return;
            }
            playingIcon.setImageResource(R.drawable.anim_play_voice);
            // The cast works only because anim_play_voice is an animation drawable, which
            // getDrawable returns once it is set.
            playingAnimation = (AnimationDrawable) playingIcon.getDrawable();
            playingAnimation.start();
            AudioPlayer.getInstance().startPlay(url, aBoolean -> {
                onPlayComplete(aBoolean);
            });
        }
    }

    /**
     * The result flag is ignored. Posting to playingIcon runs the reset on the UI thread, where
     * the views can be touched.
     */
    private void onPlayComplete(Boolean aBoolean) {
        playingIcon.post(this::resetPlayState);
    }

    /**
     * Restores both icons and stops the animation, with null checks so it can be called before
     * onCreate has found the views.
     */
    public void resetPlayState() {
        if (playIcon != null) {
            playIcon.setImageResource(R.mipmap.zentetec_ic_fast_voice_stop);
        }
        if (playingIcon != null) {
            playingIcon.setImageResource(R.drawable.zentetec_ic_fast_voice_play3);
        }
        if (playingAnimation != null) {
            playingAnimation.stop();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        AudioPlayer.getInstance().stopPlay();
    }

    public interface VoiceConfirmListener {
        void onConfirm();
    }
}
