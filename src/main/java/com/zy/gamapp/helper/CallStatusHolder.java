package com.zy.gamapp.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Vibrator;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.App;
import com.zy.gamapp.R;

public class CallStatusHolder {
    public static volatile CallStatusHolder instance;

    public static CallStatusHolder getInstance() {
        if (instance == null) {
            synchronized (CallStatusHolder.class) {
                if (instance == null) {
                    instance = new CallStatusHolder();
                }
            }
        }
        return instance;
    }

    public static CallStatusHolder get() {
        return getInstance();
    }

    /**
     * True while the current call was dialled by the other side (this side is being called).
     */
    public volatile boolean incoming;

    /**
     * Records the direction of the call that is starting and starts its alert: the ring sounds on
     * both sides (ring-back for the caller), the vibration only for an incoming call.
     */
    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
        startIncomingCall(incoming);
    }

    public void setBeingCall(boolean beingCall) {
        setIncoming(beingCall);
    }

    /**
     * The call was answered, refused or ended: the ring and vibration stop.
     */
    public void stopRinging() {
        stopCallAlert();
    }

    public void releaseFocus() {
        stopCallAlert();
    }

    /**
     * On logout or forced offline: any alert stops and no call is marked as incoming.
     */
    public void reset() {
        stopCallAlert();
        incoming = false;
    }

    public void clear() {
        reset();
    }

    /**
     * The ring setting is stored per user and is on by default when it was never saved.
     */
    public void startIncomingCall(boolean isVibrate) {
        if (SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_call_ring", true)) {
            // The second argument asks for the call sound to loop.
            MediaPlayerHelper.getInstance(App.getContext()).playRaw(R.raw.call, true);
        }
        if (isVibrate) {
            vibrateIncomingCall();
        }
    }

    /**
     * Uses alarm usage so the vibration is not tied to notification volume settings.
     */
    public void vibratePattern(Context context, long[] pattern2) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // repeat index 0: the pattern loops until cancelled
        vibrator.vibrate(pattern2, 0, new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build());
    }

    public void vibrateIncomingCall() {
        if (SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_open_call_vibration", true)) {
            // The pattern starts with a 1s wait, 1s on, 2.5s off, 1s on, then repeats from the
            // start.
            vibratePattern(App.getContext(), new long[]{1000, 1000, 2500, 1000});
        }
    }

    /**
     * Stops both the looping ring and the vibration that was started with repeat.
     */
    public void stopCallAlert() {
        MediaPlayerHelper.getInstance(App.getContext()).stop2();
        VibrateUtils.cancel();
    }
}
