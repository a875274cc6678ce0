/*
 * Plays chat sounds through a single SoundPool. play picks a raw resource and looping flag by
 * type, loadAndPlay starts an asynchronous load, and the load-complete listener starts playback
 * once the sample is ready. Stream and sample ids are recorded so stopAll can stop and unload
 * them. Any type other than a message notification first stops everything and registers a
 * ringer-mode receiver, which replays the last type when the ringer mode changes. The fields
 * soundId, looping and ringerType are written by play and loadAndPlay and read later by the
 * listener, and sound only plays in normal ringer mode.
 */
package com.zy.gamapp.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;

import com.blankj.utilcode.util.LogUtils;
import com.zy.gamapp.App;
import com.zy.gamapp.R;

import java.util.LinkedHashSet;

public class ChatSoundPlayerHelper {
   public static final String TAG = "ChatSoundPlayerHelper";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ChatSoundPlayerHelper instance;

    public SoundPool soundPool;

    public AudioManager audioManager;
    //响铃类型
    public RingerTypeEnum ringerType;
    //播放资源标识
    public int soundId;
    //播放流标识
    public int playingStreamId;
    //是否需要循环播放
    public boolean looping;
    //响铃模式变化接收器
    public RingerModeReceiver ringerModeReceiver;
    //记录是否注册过广播接收器
    public boolean receiverRegistered = false;
    //记录上次声音模式
    public int lastRingerMode = -1;
    //加载过的sound
    public LinkedHashSet<Integer> loadedSoundIds = new LinkedHashSet<>();
    //正在播放的stream
    private final LinkedHashSet<Integer> playingStreamIds = new LinkedHashSet<>();

    public ChatSoundPlayerHelper() {
    }

    public static ChatSoundPlayerHelper getInstance() {
        // The lock is taken only while no instance exists, and the second null check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (ChatSoundPlayerHelper.class) {
                if (instance == null) {
                    instance = new ChatSoundPlayerHelper();
                }
            }
        }
        return instance;
    }

    public enum RingerTypeEnum {
        MESSAGE_NOTIFY, //消息提醒
        FATE_RING, //来电通知
        CALL_DIALING // 拨号通话回铃
    }

    public class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 means initSoundPool has not yet run, since audioManager would be null. A
            // broadcast that reports the mode already recorded is ignored, so only a real change
            // restarts the sound.
            if (lastRingerMode != -1 && lastRingerMode != audioManager.getRingerMode()) {
                if (intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                    lastRingerMode = audioManager.getRingerMode();
                    //重新开始铃声
                    play(ringerType);
                }
            }
        }
    }

    /**
     * 注册声音模式监听
     */
    public final void registerRingerReceiver(boolean register) {
        // Created once and reused, so the unregister call receives the same receiver object that
        // was registered.
        if (ringerModeReceiver == null) {
            ringerModeReceiver = new RingerModeReceiver();
        }
        // Failures are only printed. For example, unregistering a receiver that is not registered
        // throws IllegalArgumentException, which lands here.
        try {
            if (register) {
                receiverRegistered = true;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
                App.getContext().registerReceiver(ringerModeReceiver, intentFilter);
            } else {
                App.getContext().unregisterReceiver(ringerModeReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放声音
     */
    public void stopAll() {
        if (soundPool != null) {
            //循环停止所有播放
            for (Integer streamId : playingStreamIds) {
                // SoundPool.play returns 0 when it fails, so such ids were recorded but are
                // skipped.
                if (streamId != 0) {
                    soundPool.stop(streamId);
                }
            }
            playingStreamIds.clear();
            playingStreamId = 0;
            for (Integer loadedSoundId : loadedSoundIds) {
                if (loadedSoundId != 0) {
                    soundPool.unload(loadedSoundId);
                    // Resetting soundId means a load that finishes after this point finds 0 in the
                    // listener and does not play.
                    soundId = 0;
                }
            }
            loadedSoundIds.clear();
        }
        // Unregister only when registered, so stopAll called twice does not unregister twice.
        if (receiverRegistered) {
            registerRingerReceiver(false);
        }
    }

    public final void initSoundPool(int resId) {
        // A message notification does not interrupt a ringing or dialing tone; every other sound
        // clears all streams first.
        if (R.raw.notify != resId) {
            stopAll();
        }
        if (soundPool == null) {
            // The pool is built once with at most 2 simultaneous streams on the music stream.
            // lastRingerMode is taken here, after which the receiver's -1 guard lets changes
            // through.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(loadCompleteListener);
            audioManager = (AudioManager) App.getContext().getSystemService(
                    Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }
        if (R.raw.notify != resId) {
            registerRingerReceiver(true);
        }
    }

    public SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            try {
                // status 0 means the load succeeded. The listener plays the field soundId, which
                // is the most recently loaded sample, not sampleId.
                if (soundId != 0 && status == 0) {
                    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取系统媒体音量
                        // This raises a zero volume to 1. SoundPool volume runs from 0.0 to 1.0,
                        // so the system volume step is scaled by the maximum step.
                        if (streamVolume == 0) {
                            streamVolume = 1;
                        }

                        // For example, step 7 of a maximum of 15 gives about 0.467; step 0, raised
                        // to 1, gives 1/15 or about 0.067.
                        float volume = (float) streamVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Loop count -1 repeats until stopped and 0 plays once; priority 1 and
                        // rate 1f are normal speed.
                        playingStreamId = soundPool.play(soundId, volume, volume, 1, looping ? -1 : 0, 1f);
                        playingStreamIds.add(playingStreamId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final void loadAndPlay(int resId) {
        initSoundPool(resId);
        try {
            // audioManager is set in initSoundPool, which must run first. In silent or vibrate
            // mode nothing is loaded, so nothing plays.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                // load returns the sample id at once, and playback starts later in
                // loadCompleteListener.
                soundId = soundPool.load(App.getContext(), resId, 1); //异步方式
                loadedSoundIds.add(soundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized so calls from the receiver and from callers do not interleave their writes to
     * ringerType, looping and soundId.
     */
    public synchronized void play(RingerTypeEnum type){
        LogUtils.d(TAG, "play type->"+type.name());
        int resId = 0;
        this.ringerType = type;

        switch (type) {
            case MESSAGE_NOTIFY:
                resId = R.raw.notify;
                looping = false;
                break;
            case FATE_RING:
                resId = R.raw.fate; // 来电提醒
                looping = true;
                break;
            case CALL_DIALING:
                resId = R.raw.call;//拨号回铃
                looping = true;
                break;
            default:
                break;
        }
        // resId stays 0 only in the default branch, and then nothing is loaded.
        if (resId != 0) {
            loadAndPlay(resId);
        }
    }
}
