// Stand-in for VAP (com.tencent.qgame.animplayer.AnimView): a plain view in place of the MP4 alpha-video player. No
// video is decoded or drawn; startPlay checks the file, reads its length where the platform can, and fires the
// listener's config-ready, start, complete and destroy events on the main thread over that time and the loop count.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.inter.OnResourceClickListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    /** Error type reported when the file cannot be read. */
    public static final int ERROR_FILE = 10007;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAnimListener animListener;
    private IFetchResource fetchResource;
    private OnResourceClickListener resourceClickListener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean supportMask;
    private boolean maskEdgeBlur;
    private int loop = 1;
    private boolean running;
    private final Runnable finish = this::finishPlay;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setOnResourceClickListener(OnResourceClickListener listener) {
        this.resourceClickListener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void supportMask(boolean isSupport, boolean isEdgeBlur) {
        this.supportMask = isSupport;
        this.maskEdgeBlur = isEdgeBlur;
    }

    /** Times the clip plays. */
    public void setLoop(int playLoop) {
        this.loop = playLoop;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        if (file == null || !file.canRead() || file.length() == 0) {
            fail("file " + file + " cannot be read");
            return;
        }
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
            // the length stays unknown (0): the clip ends at once
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        play(duration);
    }

    private void play(long duration) {
        if (running) stopPlay();
        AnimConfig config = new AnimConfig();
        config.setDurationMillis(duration);
        config.setWidth(getWidth());
        config.setHeight(getHeight());
        if (animListener != null && !animListener.onVideoConfigReady(config)) {
            return;
        }
        running = true;
        if (animListener != null) {
            animListener.onVideoStart();
            animListener.onVideoRender(0, config);
        }
        handler.postDelayed(finish, duration * Math.max(loop, 1));
    }

    private void finishPlay() {
        if (!running) return;
        running = false;
        if (animListener != null) {
            animListener.onVideoComplete();
            animListener.onVideoDestroy();
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(finish);
        if (!running) return;
        running = false;
        IAnimListener listener = animListener;
        if (listener != null) handler.post(listener::onVideoDestroy);
    }

    private void fail(String message) {
        if (animListener != null) animListener.onFailed(ERROR_FILE, message);
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }
}
