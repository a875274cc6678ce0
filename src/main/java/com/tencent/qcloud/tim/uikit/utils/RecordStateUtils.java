package com.tencent.qcloud.tim.uikit.utils;

/** Whether a voice message is being recorded now (set by the audio player), so calls and rings wait. */
public final class RecordStateUtils {

    public static volatile boolean currentRecording;

    private RecordStateUtils() {
    }
}
