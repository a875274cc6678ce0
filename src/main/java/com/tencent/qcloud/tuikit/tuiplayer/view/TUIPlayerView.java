package com.tencent.qcloud.tuikit.tuiplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuikit.tuibarrage.view.TUIBarrageDisplayView;

/**
 * The live player component: it plays a room's stream and shows the room's barrages (its group's
 * public screen). The LiteAV play carries no media here, so playing keeps only the stream's address.
 */
public class TUIPlayerView extends FrameLayout implements ITUIPlayerView {
    private TUIPlayerUIState uiState;
    private TUIBarrageDisplayView barrageView;
    private String playUrl;

    public TUIPlayerView(Context context) {
        super(context);
    }

    @Override
    public void updatePlayerUIState(TUIPlayerUIState state) {
        uiState = state;
        if (barrageView != null) {
            barrageView.setVisibility(uiState == TUIPlayerUIState.TUIPLAYER_UISTATE_VIDEOONLY ? GONE : VISIBLE);
        }
    }

    /** The room's group, whose barrages the player shows */
    public void setGroupId(String groupId) {
        if (barrageView != null) {
            barrageView.destroy();
            removeView(barrageView);
        }
        barrageView = new TUIBarrageDisplayView(getContext(), groupId);
        barrageView.setVisibility(uiState == TUIPlayerUIState.TUIPLAYER_UISTATE_VIDEOONLY ? GONE : VISIBLE);
        addView(barrageView);
    }

    public View getBarrageView() {
        return barrageView;
    }

    public void startPlay(String url) {
        playUrl = url;
    }

    public void stopPlay() {
        playUrl = null;
    }

    public void destroy() {
        stopPlay();
        if (barrageView != null) barrageView.destroy();
    }
}
