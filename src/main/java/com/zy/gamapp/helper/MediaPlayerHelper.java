/*
 * Plays sounds from file paths, raw resources or assets, mostly through one MediaPlayer held in a
 * shared instance. currentSource records which path or resource id the held player came from, and
 * paused records whether pause left it resumable. play and playRaw compare currentSource with the
 * request to decide between toggling, restarting or building a new player. Every create method
 * first releases the held player, applies the stored left and right volumes, and returns null on
 * failure. releasePlayer returns all state, including volume, to the defaults set in reset.
 */
package com.zy.gamapp.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.annotation.RawRes;

import com.zy.gamapp.App;

public class MediaPlayerHelper {
    public static final String TAG = "MediaPlayerManager";
    public static volatile MediaPlayerHelper instance;
    public float rightVolume, leftVolume;
    public MediaPlayer mediaPlayer;
    public boolean paused;
    public String currentSource = "";
    public Context context;

    public MediaPlayerHelper(Context context) {
        this.context = context;
        reset();
    }

    /**
     * The passed context only gates creation: a null context on the first call returns null, while
     * any non-null one builds the instance on App.getContext(). Later calls ignore the argument.
     */
    public static MediaPlayerHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaPlayerHelper.class) {
                if (instance == null && context != null) {
                    instance = new MediaPlayerHelper(App.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Releases the held player first but does not store the new one. The returned player is
     * already prepared, or null if the asset cannot be opened or prepared.
     */
    public final MediaPlayer createFromAssets(String path) {
        releaseIfPlaying();
        MediaPlayer mediaPlayer;
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            mediaPlayer = null;
            Log.e(TAG, "播放异常: " + e.getMessage());
        }
        return mediaPlayer;
    }

    public void play(String filePath, boolean loop, boolean forceRestart, MediaPlayer.OnCompletionListener completionListener, PlaybackListener listener) {
        if (currentSource == null) {
            mediaPlayer = createFromPath(filePath, completionListener, listener);
            currentSource = filePath;
        } else if (currentSource.equals(filePath) && isPlaying() && !forceRestart) {
            if (listener != null) {
                listener.stop();
            }
            mediaPlayer.stop();
            releasePlayer();
            return;
        } else {
            if (isPlaying()) {
                if (listener != null) {
                    listener.stop();
                }
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = createFromPath(filePath, completionListener, listener);
            // currentSource is updated even when creation failed. The next call with this path
            // then sees isPlaying false and tries again through this branch.
            currentSource = filePath;
        }
        // 使用新的播放器实例之前，检查是否为null
        if (mediaPlayer == null) {
            Log.e(TAG, "播放器是NULL");
            return;
        }
        // createFromPath has already prepared the player; after this stop, prepare must run again
        // because a stopped MediaPlayer cannot be started until it is prepared.
        mediaPlayer.stop(); // 停止之前可能在运行的实例
        mediaPlayer.setLooping(loop);
        try {
            configureAudioStream();
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            paused = false;
        } catch (Exception e) {
            Log.e(TAG, "播放异常" + e.getMessage());
        }
    }

    /**
     * Every player created later also uses the stored volume, until reset restores 0.8.
     */
    public void setVolume(float volume) {
        this.rightVolume = volume;
        this.leftVolume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(this.leftVolume, this.rightVolume);
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            // 重新开始播放
            configureAudioStream();
            mediaPlayer.start(); // 从当前位置继续播放
            paused = false;
        }
    }

    public final void reset() {
        this.leftVolume = 0.8F;
        this.rightVolume = 0.8F;
        this.mediaPlayer = null;
        this.paused = false;
        this.currentSource = null;
    }

    public float getVolume() {
        if (mediaPlayer != null) {
            // setVolume and reset write the same value to both channels, so this returns that
            // value. With no player it reports 0 even though a volume is stored: setVolume(0.5)
            // followed by stop2 gives 0.
            return (leftVolume + rightVolume) / 2f;
        }
        return 0;
    }

    public void replay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
                configureAudioStream();
                mediaPlayer.start();
                paused = false;
            } catch (Exception e) {
                Log.e(TAG, "重新播放异常" + e.getMessage());
            }
        }
    }

    /**
     * Unlike releasePlayer, this keeps currentSource and the volumes, so a later play of the same
     * path goes through the rebuild branch.
     */
    public void stop2() {
        if (mediaPlayer != null) {
            Log.e(TAG, "停止播放");
            mediaPlayer.stop();
            mediaPlayer.release();
            paused = false;
            mediaPlayer = null;
        }
    }

    public void playRaw(@RawRes int resId, boolean isLoop) {
        try {
            if (this.currentSource == null) {
                this.mediaPlayer = createFromRaw(resId);
                this.currentSource = String.valueOf(resId);

            } else if (!this.currentSource.equals(String.valueOf(resId)) || !isPlaying()) {

                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                }

                // 现在创建一个新的 mediaPlayer 实例
                this.mediaPlayer = createFromRaw(resId);
                this.currentSource = String.valueOf(resId);
            }
            // 使用新的播放器实例之前，检查是否为null
            if (this.mediaPlayer == null) {
                Log.e(TAG, "播放器是NULL");
                return;
            }
            this.mediaPlayer.stop(); // 停止之前可能在运行的实例
            this.mediaPlayer.setLooping(isLoop);

            try {
                this.configureAudioStream();
                this.mediaPlayer.prepare();
                this.mediaPlayer.seekTo(0);
                this.mediaPlayer.start();
                this.paused = false;
            } catch (Exception e1) {
                Log.e(TAG, "播放异常" + e1.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * On failure the listener's onError runs before null is returned; completionListener is
     * attached before prepare.
     */
    public final MediaPlayer createFromPath(String path, MediaPlayer.OnCompletionListener completionListener, PlaybackListener listener) {
        releaseIfPlaying();
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
            mediaPlayer = null;
            Log.e(TAG, "播放异常: " + e.getMessage());
        }
        return mediaPlayer;
    }

    public void playRawMusic(@RawRes int resId) {
        try {
            // This player is never stored in the field, so it cannot be stopped by this helper; it
            // releases itself on completion and plays alongside the main one.
            MediaPlayer mediaPlayer = createFromRaw(resId);
            if (mediaPlayer == null) {
                Log.e(TAG, "播放器是NULL");
                return;
            }
            mediaPlayer.stop(); // 停止之前可能在运行的实例
            mediaPlayer.setLooping(false);
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            } catch (Exception e1) {
                Log.e(TAG, "播放异常" + e1.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        reset();
    }

    /**
     * MediaPlayer.create returns a prepared player or null, and a null result makes setVolume
     * throw, which the catch turns into a null return. releaseIfPlaying runs first, so the held
     * player is released even when the caller keeps the new one local, as playRawMusic does.
     */
    public final MediaPlayer createFromRaw(@RawRes int resId) {
        releaseIfPlaying();
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(context, resId);
            mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            Log.e(TAG, "播放异常: " + e.getMessage());
            mediaPlayer = null;
        }
        return mediaPlayer;
    }


    /**
     * Any exception thrown while querying the player is reported as not playing.
     */
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void releaseIfPlaying() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The field is cleared and any player, playing, paused or stopped, is released.
        mediaPlayer = null;
    }

    public void pause() {
        // paused is set only when playback was actually running, which lets resume start it again
        // later.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    /**
     * Assumes the held player is non-null; every caller checks for null first.
     */
    public final void configureAudioStream() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public interface PlaybackListener {
        void stop();

        void onError();
    }
}
