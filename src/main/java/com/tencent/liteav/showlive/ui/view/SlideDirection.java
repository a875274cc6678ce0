package com.tencent.liteav.showlive.ui.view;

/** The way a finger swipes across a ClearScreenLayout to clear its views. */
public enum SlideDirection {
    LEFT, RIGHT
}
