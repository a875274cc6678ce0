package com.tencent.qcloud.tuicore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The core kit's date helpers: the chat kit's ones, today's date text and the 24-hour check. */
public class DateTimeUtil extends com.tencent.qcloud.tim.uikit.utils.DateTimeUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Today as yyyy-MM-dd, e.g. to count actions per day. */
    public static String getDateNow() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** True when more than 24 hours have passed since the given time (milliseconds). */
    public static boolean isOver24Hours(long timeMillis) {
        return System.currentTimeMillis() - timeMillis > DAY_MILLIS;
    }
}
