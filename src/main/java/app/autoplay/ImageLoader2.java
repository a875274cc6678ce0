/*
 * Singleton holding a single-thread executor and an enabled flag. Its video methods pass URLs
 * through unchanged and hand them to a holder's player.
 */
package app.autoplay;

import android.content.Context;

import com.zy.gamapp.ui.video.RecyclerItemNormalHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频相关loader
 */
public class ImageLoader2 {
    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes.
     */
    public static final int CACHE_SIZE = 1024 * 1024 * 2;
    public static volatile ImageLoader2 instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean enabled = true;

    /**
     * The context argument is not stored.
     */
    public ImageLoader2(Context context) {
       }

    /**
     * Double-checked lazy singleton on a volatile field. Holds the application context,
     * never the passed one.
     */
    public static ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    /**
     * Returns the input URL unchanged.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    /**
     * Sets the URL on the holder's video player; position is not read.
     */
    public void bindVideo(final String url, int position, RecyclerItemNormalHolder mViewHolder) {
        mViewHolder.getVideoPlayer().setVideoUrl(url);
    }



}
