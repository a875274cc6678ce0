/*
 * Keeps one TRTCVideoLayout per user id, in the order users were added, and lays them out again
 * after each add or removal. The first cell made becomes the big, full-size cell. arrange gives
 * every other cell the small size and position, and brings the first of them to the front. When
 * the big user's cell is recycled, the earliest remaining cell takes its place.
 */
package com.tencent.liteav.trtcvideocalldemo.ui.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video area of a 1:1 call: the first user's cell fills it, the second floats small
 * (80x148 dp) at the top right. Cells are keyed by user id.
 */
public class TRTCVideoLayoutManager extends FrameLayout {
    /**
     * A LinkedHashMap, so iteration follows the order users were added; that order picks the next
     * big cell and the small cell that is found first.
     */
    private final Map<String, TRTCVideoLayout> layouts = new LinkedHashMap<>();
    private String selfUserId;
    /**
     * Null while there are no cells; set on the first allocation and reassigned on removal.
     */
    private String bigUserId;

    public TRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        selfUserId = userId;
    }

    public TRTCVideoLayout allocCloudVideoView(String userId) {
        return allocCloudVideoView(userId, false);
    }

    /** Returns the user's cell, made (big if it is the first, else small) when there is none. */
    public TRTCVideoLayout allocCloudVideoView(String userId, boolean hasVagueBackGround) {
        // A null id gets no cell.
        if (userId == null) return null;
        TRTCVideoLayout layout = layouts.get(userId);
        if (layout == null) {
            layout = new TRTCVideoLayout(getContext());
            layout.userId = userId;
            layouts.put(userId, layout);
            // Only a cell added while no big user is set becomes big; cells added later stay
            // small.
            if (bigUserId == null) bigUserId = userId;
            addView(layout);
        }
        // The blurred background is set on every call, so an existing cell follows the latest
        // call; the one-argument form passes false.
        layout.setVagueBackground(hasVagueBackGround);
        arrange();
        return layout;
    }

    public TRTCVideoLayout findCloudViewView(String userId) {
        return userId == null ? null : layouts.get(userId);
    }

    public void recyclerCloudViewView(String userId) {
        TRTCVideoLayout layout = layouts.remove(userId);
        if (layout == null) return;
        removeView(layout);
        if (userId.equals(bigUserId)) {
            // With cells A (big), B and C, removing A makes B big; removing the last cell leaves
            // null.
            bigUserId = layouts.isEmpty() ? null : layouts.keySet().iterator().next();
        }
        arrange();
    }

    public boolean getBigLayoutIsSelf() {
        // False when there are no cells or the self id was never set.
        return bigUserId != null && bigUserId.equals(selfUserId);
    }

    public int getSmallVideoX() {
        TRTCVideoLayout small = smallLayout();
        // The margins are set in arrange, so they give the small cell's position inside this view.
        return small == null ? 0 : ((LayoutParams) small.getLayoutParams()).leftMargin;
    }

    public int getSmallVideoY() {
        TRTCVideoLayout small = smallLayout();
        return small == null ? 0 : ((LayoutParams) small.getLayoutParams()).topMargin;
    }

    public void hideAllAudioVolumeProgressBar() {
        for (TRTCVideoLayout layout : layouts.values()) layout.hideAudioVolumeProgressBar();
    }

    private TRTCVideoLayout smallLayout() {
        for (Map.Entry<String, TRTCVideoLayout> e : layouts.entrySet()) {
            // Returns the first non-big cell in insertion order, so with more than two cells only
            // that one is reported or brought to the front.
            if (!e.getKey().equals(bigUserId)) return e.getValue();
        }
        return null;
    }

    private void arrange() {
        // Uses the screen width, not this view's width.
        int width = getResources().getDisplayMetrics().widthPixels;
        for (Map.Entry<String, TRTCVideoLayout> e : layouts.entrySet()) {
            TRTCVideoLayout layout = e.getValue();
            LayoutParams lp;
            if (e.getKey().equals(bigUserId)) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                lp = new LayoutParams(ConvertUtils.dp2px(80), ConvertUtils.dp2px(148));
                // Places the small cell's right edge 12 dp from the screen edge. At 3x density and
                // 1080 px, the left margin is 1080 - 276 = 804 px and the top margin 240 px.
                lp.leftMargin = width - ConvertUtils.dp2px(80 + 12);
                lp.topMargin = ConvertUtils.dp2px(80);
            }
            layout.setLayoutParams(lp);
        }
        TRTCVideoLayout small = smallLayout();
        // Brought to the front so it draws over the full-size cell.
        if (small != null) small.bringToFront();
    }
}
