package com.zy.gamapp.helper;

import android.content.Context;
import android.media.AudioManager;

public class VolumeHelper {
    public static volatile VolumeHelper instance;
    public AudioManager audioManager;
    public final Context context;

    public VolumeHelper(Context context) {
        this.context = context;
        initAudioManager();
    }

    /**
     * Double-checked lazy singleton that keeps the application context. A null context before
     * first creation leaves the instance null, so callers can get null back.
     */
    public static VolumeHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (VolumeHelper.class) {
                if (instance == null && context != null) {
                    instance = new VolumeHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Raises the stream to 80% of its maximum when it is currently lower.
    public void raiseMusicVolume() {
        // Stream 3 is AudioManager.STREAM_MUSIC. For example, a maximum of 15 gives a target of
        // (int) 12.0 = 12; the volume is never lowered.
        int streamVolume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = (int) (this.audioManager.getStreamMaxVolume(3) * 0.8d);
        if (streamVolume < streamMaxVolume) {
            // Flag 4 is FLAG_PLAY_SOUND.
            this.audioManager.setStreamVolume(3, streamMaxVolume, 4);
        }
    }

    public void raiseCallVolume() {
        // Stream 0 is STREAM_VOICE_CALL; it gets the same 80% floor as music.
        int streamVolume = this.audioManager.getStreamVolume(0);
        int streamMaxVolume = (int) (this.audioManager.getStreamMaxVolume(0) * 0.8d);
        if (streamVolume < streamMaxVolume) {
            this.audioManager.setStreamVolume(0, streamMaxVolume, 4);
        }
    }

    public final void initAudioManager() {
        this.audioManager = (AudioManager) this.context.getSystemService("audio");
    }
}
