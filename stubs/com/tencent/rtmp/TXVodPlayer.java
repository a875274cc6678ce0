// Stand-in for LiteAV's TXVodPlayer (com.tencent.rtmp): a video-on-demand player. It hands the work to the
// platform's MediaPlayer, drawing into the TextureView of the attached TXCloudVideoView, and reports the SDK's
// events (prepared, begin, progress each second, end, loading) to the listener.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private float startTimeSeconds;
    private boolean prepared;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                Bundle bundle = new Bundle();
                bundle.putInt("EVT_PLAY_PROGRESS_MS", mediaPlayer.getCurrentPosition());
                bundle.putInt("EVT_PLAY_DURATION_MS", mediaPlayer.getDuration());
                bundle.putInt("EVT_PLAYABLE_DURATION_MS", mediaPlayer.getDuration());
                bundle.putLong("EVT_PLAY_PDT_TIME_MS", System.currentTimeMillis());
                event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) mediaPlayer.setLooping(loop);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void setStartTime(float seconds) {
        startTimeSeconds = seconds;
    }

    /** Starts loading url; 0 when the request was taken, -1 for an empty url. */
    public int startVodPlay(String url) {
        stopPlay(true);
        if (url == null || url.isEmpty()) return -1;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
            return -1;
        }
        player.setLooping(loop);
        player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        attachSurface(player);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startTimeSeconds > 0) mp.seekTo((int) (startTimeSeconds * 1000));
            event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            if (autoPlay) start();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
            }
            return false;
        });
        player.setOnCompletionListener(mp -> event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle()));
        player.setOnErrorListener((mp, what, extra) -> {
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
            return true;
        });
        event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        player.prepareAsync();
        return 0;
    }

    private void attachSurface(final MediaPlayer player) {
        if (playerView == null) return;
        TextureView texture = playerView.getVideoView();
        if (texture == null) {
            texture = new TextureView(context);
            playerView.addVideoView(texture);
        }
        if (texture.isAvailable()) {
            player.setSurface(new Surface(texture.getSurfaceTexture()));
        }
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer == player) player.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void start() {
        mediaPlayer.start();
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
        }
    }

    public void resume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            start();
        }
    }

    /** Stops and releases the current video; 0 when one was playing. */
    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(progress);
        if (mediaPlayer == null) return -1;
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        player.release();
        return 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** The playing position in seconds. */
    public float getCurrentPlaybackTime() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() / 1000f : 0f;
    }

    private void event(int code, Bundle bundle) {
        if (listener != null) listener.onPlayEvent(this, code, bundle);
    }
}
