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
        // For example, a maximum of 15 gives a target of
        // (int) 12.0 = 12; the volume is never lowered.
        int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = (int) (this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8d);
        if (streamVolume < streamMaxVolume) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public void raiseCallVolume() {
        // The call stream gets the same 80% floor as music.
        int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int streamMaxVolume = (int) (this.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) * 0.8d);
        if (streamVolume < streamMaxVolume) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamMaxVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public final void initAudioManager() {
        this.audioManager = (AudioManager) this.context.getSystemService("audio");
    }
}
