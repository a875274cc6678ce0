/*
 * Plays audio clips and records voice messages through one shared instance, one clip and one
 * recording at a time. startPlay replaces any clip already playing; completion, error, stopPlay or
 * a failed setup all end in finishPlay, which releases the player and posts the callback to the
 * main looper. startRecord likewise ends any recording first, writes a new time-named m4a file
 * under the app's record folder and raises the RecordStateUtils flag. stopRecord measures the
 * length, and finishRecord clears that flag, releases the recorder and posts the record callback.
 * getPath, getDuration and delete then refer to the last recording.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import com.tencent.qcloud.tim.uikit.utils.RecordStateUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Plays one voice clip at a time and records one voice message at a time (AAC in an m4a file).
 * Starting a new clip stops the one playing; the callbacks run on the main thread.
 */
public class AudioPlayer {

    public interface Callback {
        void onCompletion(Boolean success);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Callback playCallback;
    private MediaRecorder recorder;
    private Callback recordCallback;
    private String recordPath;
    private long recordStart;
    private int duration;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void startPlay(String path, Callback callback) {
        // Stopping first tells the previous clip's callback it did not finish, before the new
        // callback is stored.
        stopPlay();
        playCallback = callback;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
            // Each listener passes its own MediaPlayer, so finishPlay can ignore events from a
            // player that has already been replaced.
            mediaPlayer.setOnCompletionListener(mp -> finishPlay(mp, true));
            // Returning true marks the error as handled, so the completion listener is not called
            // as well.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finishPlay(mp, false);
                return true;
            });
            // Playback starts only once asynchronous preparation finishes; a failure in
            // setDataSource or prepareAsync lands in the catch instead.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            finishPlay(mediaPlayer, false);
        }
    }

    private void finishPlay(MediaPlayer mp, boolean success) {
        // Events from a released or replaced player are dropped, which keeps each clip to a single
        // callback.
        if (mp != player) {
            return;
        }
        // The callback is read before releasePlayer clears it, then posted to the main looper
        // whatever thread this runs on.
        Callback callback = playCallback;
        releasePlayer();
        if (callback != null) {
            handler.post(() -> callback.onCompletion(success));
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
        }
        player = null;
        playCallback = null;
    }

    /** Stops the clip playing, if any, and tells its callback it did not finish. */
    public void stopPlay() {
        if (player == null) {
            return;
        }
        try {
            // stop can throw in some player states; the clip is still finished and reported as
            // unsuccessful.
            player.stop();
        } catch (Exception ignored) {
        }
        finishPlay(player, false);
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws IllegalStateException in some player states; that case counts as
            // not playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void startRecord(Callback callback) {
        // An unfinished recording is ended, and its callback told, before the new one starts.
        stopRecord();
        recordCallback = callback;
        File dir = new File(Utils.getApp().getFilesDir(), "record");
        dir.mkdirs();
        recordPath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        // Reset so that a failed start leaves getDuration at 0.
        duration = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
            RecordStateUtils.currentRecording = true;
        } catch (Exception e) {
            // Any failure during setup releases the recorder and reports false; recordPath still
            // holds the new file name.
            finishRecord(false);
        }
    }

    /** Ends the recording; getDuration then gives its length in milliseconds. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        boolean success = true;
        try {
            // stop can throw, for instance when called right after starting; the recording is then
            // reported as unsuccessful.
            recorder.stop();
        } catch (Exception e) {
            success = false;
        }
        // Measured from the start time even when stop failed: started at 1000 ms and stopped at
        // 4500 ms gives 3500.
        duration = (int) (System.currentTimeMillis() - recordStart);
        finishRecord(success);
    }

    private void finishRecord(boolean success) {
        // Cleared first, so the flag is reset even when the recorder is already null.
        RecordStateUtils.currentRecording = false;
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
        }
        recorder = null;
        // The callback is cleared before posting, so each recording reports once.
        Callback callback = recordCallback;
        recordCallback = null;
        if (callback != null) {
            handler.post(() -> callback.onCompletion(success));
        }
    }

    public String getPath() {
        return recordPath;
    }

    public int getDuration() {
        return duration;
    }

    /** Deletes the last recording. */
    public void delete() {
        if (recordPath != null) {
            // Only the file is removed; recordPath and duration keep their values.
            new File(recordPath).delete();
        }
    }

    /** Length of a local or remote clip in seconds, 0 when it cannot be read. */
    public long getAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Addresses starting with http use the overload that takes a header map and reads
            // remote sources; other paths are read as local files.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is in milliseconds and the division truncates: 2999 gives 2.
            return ms == null ? 0 : Long.parseLong(ms) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
