package app.ui;

import com.zy.gamapp.widgets.MyImageViewerPopupView;

/**
 * <p>
 * description： Picture preview; currently does nothing
 */
public final class ImageViewerUtils {
    /**
     * @param pagerScrollCallback      callback
     */
    public static void bindImageViewer(final MyImageViewerPopupView.PagerScrollCallback pagerScrollCallback) {
    }
}
