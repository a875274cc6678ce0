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
