package player;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;

import app.autoplay.AutoPlayManager;

import java.util.List;

/**
 * The feed's auto-player under the names the feed adapter calls: after a scroll settles the row
 * nearest the centre plays, a drag drops the pending choice, and a row scrolled out of sight stops.
 */
public class LoadingDialog extends AutoPlayManager {
    public static final int DEFAULT_MODE = 1;

    public LoadingDialog(int minVisiblePercent, int mode) {
        super(minVisiblePercent, mode);
    }

    public void onScrollIdle(RecyclerView recyclerView) {
        scheduleSelection(recyclerView);
    }

    public void onScrollDragging(RecyclerView recyclerView, int scrollState) {
        cancelPendingSelect(recyclerView, scrollState);
    }

    public void onScrolled() {
        pauseIfHidden();
    }

    /** Plays the first visible video row of a freshly bound list. */
    public void bindList(RecyclerView recyclerView, List<MomentData> dataList) {
        selectFirstVideo(recyclerView, dataList);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (current != null) {
            current.deactivate();
            current = null;
        }
    }

    public void release() {
        stop();
        destroyAll();
        items.clear();
    }
}
