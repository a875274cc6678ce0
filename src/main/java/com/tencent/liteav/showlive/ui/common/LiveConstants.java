package com.tencent.liteav.showlive.ui.common;

/**
 * Process-wide live-room flags. The live screens and the floating live window set them; other
 * screens read them to keep from playing sound or video, starting calls or showing popups over a
 * live room.
 */
public final class LiveConstants {

    /**
     * The user is in a live room as audience, on the room screen or in its floating window.
     * Set with {@link #isShowing} when the floating window is shown; cleared when the window is
     * hidden or closed, or when the room is left.
     */
    public static volatile boolean isInLive;

    /** The floating live window is on screen. */
    public static volatile boolean isShowing;

    /** The user is broadcasting as the anchor of a live room. */
    public static volatile boolean isLiving;

    private LiveConstants() {
    }
}
