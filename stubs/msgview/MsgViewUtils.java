// Stand-in for FlycoTabLayout (com.flyco.tablayout.utils.UnreadMsgUtils, under the package its callers import): sizes a tab's badge.
package msgview;

import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

public final class MsgViewUtils {
    private MsgViewUtils() {
    }

    /** Makes the badge a round dot of the given size in pixels. */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) return;
        ViewGroup.LayoutParams params = msgView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        } else {
            params.width = size;
            params.height = size;
        }
        msgView.setLayoutParams(params);
    }
}
