package com.tencent.qcloud.tuikit.tuiplayer.view;

/** The live player component as the room screens drive it */
public interface ITUIPlayerView {

    /** What the player shows: the video only, without its own room controls */
    enum TUIPlayerUIState {
        TUIPLAYER_UISTATE_VIDEOONLY
    }

    void updatePlayerUIState(TUIPlayerUIState state);
}
