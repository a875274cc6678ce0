/*
 * Drives auto-play of video rows in a RecyclerView that uses a LinearLayoutManager, keeping at
 * most one PlayableItem as current. Scroll callbacks can debounce through scheduleSelection, which
 * after 300 ms calls selectBestVisible. That method scans the visible holders, keeps those showing
 * at least minVisiblePercent of their height, and plays one while deactivating every other tracked
 * item. The items list records each holder that has been started, so deactivateOthers and
 * destroyAll still reach rows that have scrolled away. resume, pause and the hide checks act only
 * on current.
 */
package app.autoplay;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.auto_play.VideoPlayerViewHolder;
import com.zy.gamlib.base.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AutoPlayManager {

    public static int defaultMode = 1;
    /**
     * Never assigned, so it holds 0 and playingPosition starts equal to it. This makes
     * selectBestVisible take its first-match path until setPlayingPosition stores another value.
     */
    public static int NO_POSITION;


    //最小可见百分比
    public int minVisiblePercent = 60;

    public int playingPosition = NO_POSITION;
    public PlayableItem current;
    public ArrayList<PlayableItem> items = new ArrayList<>();

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the manager.
     */
    public Handler handler = new Handler();

    public AutoPlayManager(int minVisiblePercent) {
        this.minVisiblePercent = minVisiblePercent;

    }

    public AutoPlayManager() {

    }

    public AutoPlayManager(int minVisiblePercent, int playingPosition) {
        this.minVisiblePercent = minVisiblePercent;
        this.playingPosition = playingPosition;

    }

    public void resume() {
        if (current != null && current.getItemView() != null) {
            current.play();
        }
    }

    public void pause() {
        if (current != null && current.getItemView() != null) {
            current.pause();
        }
    }

    /**
     * 当前项可见区域不足时停用
     */
    public void pauseIfHidden() {
        // Uses deactivate, not pause, so a row that falls below the threshold is stopped the same
        // way selectBestVisible stops the rows it passes over.
        if (current != null && current.getItemView() != null &&
                !isVisibleEnough(current.getItemView(), minVisiblePercent)) {
            current.deactivate();
        }
    }

    /**
     * 暂停播放，如果用户隐藏了
     *
     * @param recyclerView RecyclerView
     */
    public void pauseOnScroll(RecyclerView recyclerView) {
        // Same check as pauseIfHidden; the recyclerView argument is not read.
        if (current != null && current.getItemView() != null) {
            if (!isVisibleEnough(current.getItemView(), minVisiblePercent)) {
                current.deactivate();
            }
        }
    }

    private void onIdleSelect(RecyclerView recyclerView) {
        selectBestVisible(recyclerView);
    }

    public final int visiblePercent(View v) {
        Rect rect = new Rect();
        // The percent is truncated by integer division: 299 visible of 500 measured gives 59,
        // which fails the default of 60. Returns -1 when no part is shown or the view has not been
        // measured, so it never passes a positive threshold.
        if (v.getLocalVisibleRect(rect) && v.getMeasuredHeight() > 0) {
            return rect.height() * 100 / v.getMeasuredHeight();
        }
        return -1;
    }

    public final boolean isVisibleEnough(View v, int minPercent) {
        Rect rect = new Rect();
        // Also requires VISIBLE, so a row that is on screen but INVISIBLE or GONE never qualifies.
        boolean visible = v.getLocalVisibleRect(rect) && v.getVisibility() == View.VISIBLE;
        return visible && visiblePercent(v) >= minPercent;
    }

    public final void deactivateOthers(PlayableItem exceptCurrent) {
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            PlayableItem item = items.get(i);
            // Compared by reference; passing null deactivates every tracked item.
            if (exceptCurrent != item) {
                item.deactivate();
            }
        }
    }

    /**
     * 销毁所有
     */
    public void destroyAll() {
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            PlayableItem item = items.get(i);
            item.destroy();
        }
    }

    public void selectFirstVideo(RecyclerView recyclerView, List<MomentData> myData) {
        if (recyclerView.getLayoutManager() != null) {
            // Casts straight to LinearLayoutManager. Starts the first visible row whose view
            // contains the video_player id and whose holder is a VideoPlayerViewHolder, without
            // deactivating other tracked items.
            int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                if (i < 0) continue;
                final View root = recyclerView.getLayoutManager().findViewByPosition(i);
                RecyclerView.ViewHolder child = recyclerView.findViewHolderForAdapterPosition(i);
                if (root != null && root.findViewById(R.id.video_player) != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof VideoPlayerViewHolder) {
                        current = (VideoPlayerViewHolder) viewHolder;
                        current.play();

                        if (!items.contains(viewHolder)) {
                            items.add((VideoPlayerViewHolder) viewHolder);
                        }
                        break;
                    }

                }
            }
        }
    }

    /**
     * 选中可见区域足够的条目进行播放，
     *
     * @param recyclerView
     */
    public final void selectBestVisible(RecyclerView recyclerView) {

        //RecyclerView 存在，并且已经添加到窗口上
        if (!recyclerView.isAttachedToWindow()) {
            return;
        }

        //定义布局管理器
        LinearLayoutManager lm = null;
        //判断当前RecyclerView的布局是否是线性布局
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lm = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Selection is skipped during a smooth scroll; another call, such as one from
            // scheduleSelection, is needed once it ends.
            if (lm.isSmoothScrolling()) {
                return;
            }
        }

        //判断Recycler的布局管理器是否存在
        if (lm != null) {
            //findFirstVisibleItemPosition返回第一个有任何可见区域的位置，没有可见条目则返回-1
            //findFirstCompletelyVisibleItemPosition返回第一个完全可见条目的位置
            int firstCompletePosition = lm.findFirstVisibleItemPosition();
            int lastPosition = lm.findLastVisibleItemPosition();
            Map<Integer, PlayableItem> positionViewMap = new LinkedHashMap<>();
            //循环可见区域
            int position = firstCompletePosition;
            for (; position <= lastPosition; position++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);

                //如果能强转成 PlayableItem 的才行
                if (holder instanceof PlayableItem) {
                    PlayableItem playable = (PlayableItem) holder;
                    View root = playable.getItemView();
                    //为了确保可见区域足够
                    if (root != null && isVisibleEnough(root, minVisiblePercent)) {
                        // With playingPosition at NO_POSITION, the first row passing the
                        // visibility test is played at once and the method returns. Otherwise
                        // every passing row is gathered, in position order, for the center
                        // comparison below.
                        if (playingPosition != NO_POSITION) {
                            positionViewMap.put(position, playable);
                        } else {
                            deactivateOthers(playable);
                            playable.play();
                            current = playable;
                            if (!items.contains(holder)) {
                                items.add(playable);
                            }
                            return;
                        }

                    }
                }
            }

            // Reached whenever the first-match path did not return, including when candidates were
            // collected.
            LogUtils.e("not found,firstItemPosition:"+firstCompletePosition
                    +" lastItemPosition:"+lastPosition);
            //找到离屏幕中心最近的PlayableItem
            int mi = Integer.MAX_VALUE;
            int i = NO_POSITION;
            PlayableItem targetView = null;
            // Strict less-than keeps the earlier position on ties. If the map is empty, targetView
            // stays null.
            for (Map.Entry<Integer, PlayableItem> entry : positionViewMap.entrySet()) {
                int d = distanceFromCenter(entry.getValue().getItemView());
                //是否更小
                if (d < mi) {
                    i = entry.getKey();
                    mi = d;
                    targetView = entry.getValue();

                }
            }


            //切换到离中心最近的条目，之前的条目停用
            if (current != targetView) {
                if (current != null) {
                    current.deactivate();
                }
                current = targetView;
            }

            //播放逻辑 根据返回的位置进行播放
            if (current != null) {
                deactivateOthers(current);
                current.play();
                if (!items.contains(current)) {
                    items.add(current);
                }
            } else {
                deactivateOthers(current);
            }
        }
    }

    public final int distanceFromCenter(View view) {
        // The reference line sits at the app screen height divided by 2.3, above the true middle:
        // a height of 2300 gives 1000. A view whose top is at y 800 with height 400 has its center
        // at 1000, so its distance is 0.
        int screenCenter = (int) (ScreenUtils.getAppScreenHeight() / 2.3);
        int[] l = new int[2];
        view.getLocationOnScreen(l);
        return Math.abs(l[1] + view.getHeight() / 2 - screenCenter);
    }

    public void scheduleSelection(RecyclerView recyclerView) {
        // Removes every pending callback on this handler, so repeated calls within 300 ms collapse
        // to one selection after the last call.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> onIdleSelect(recyclerView), 300);
    }

    public void cancelPendingSelect(RecyclerView recyclerView, int scrollState) {
        // Only cancels pending selections; both arguments are ignored.
        handler.removeCallbacksAndMessages(null);
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setMinVisiblePercent(int minVisiblePercent) {
        this.minVisiblePercent = minVisiblePercent;
    }
}
