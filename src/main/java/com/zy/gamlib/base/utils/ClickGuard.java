package com.zy.gamlib.base.utils;

import android.util.Log;

public class ClickGuard {

    // 最近一次按钮点击的时间戳（毫秒）
    public static long lastClickTime = 0;

    // 默认防重复点击时间间隔（1秒）
    public static long minIntervalMillis = 1000L;

    // 上一次点击的按钮 ID
    public static int lastButtonId = -1;

    /**
     * 判断是否符合快速点击规则
     * @param buttonId 按钮 ID（用于区分不同按钮）
     * @param intervalMillis 自定义防抖间隔（单位：毫秒）
     * @return true 表示是快速点击，应拦截；false 表示正常点击
     */
    public static boolean checkRapidClick(int buttonId, long intervalMillis) {
        long currentTime = System.currentTimeMillis(); // 当前时间戳
        long timeDiff = currentTime - lastClickTime;   // 与上一次点击的间隔
        lastClickTime = currentTime;                   // 更新时间戳

        // 条件：同一个按钮，且两次点击间隔 < intervalMillis，则认为是重复点击
        if (lastButtonId == buttonId && currentTime > 0 && timeDiff < intervalMillis) {
            Log.e("isFastDoubleClick", "短时间内按钮多次触发");
            return true; // 拦截
        } else {
            lastButtonId = buttonId; // 更新按钮 ID
            return false;             // 放行
        }
    }

    /**
     * 防快速点击：默认时间间隔（1秒）
     * @return true 为快速点击，应拦截
     */
    public static boolean isRapidClick() {
        return checkRapidClick(-1, minIntervalMillis);
    }

    /**
     * 与上面方法不同的是添加了id判断，不同按钮间隔时长小于指定毫秒的时候允许出发
     * @param buttonId 按钮ID，不能确定的时候到可以传-1
     * @return true 为快速点击，应拦截
     */
    public static boolean isRapidClickOf(int buttonId) {
        return checkRapidClick(buttonId, minIntervalMillis);
    }

    /**
     * 防快速点击：自定义时间间隔
     * @param intervalMillis 抖动时间间隔（单位：毫秒）
     * @return true 为快速点击，应拦截
     */
    public static boolean isRapidClickWithin(long intervalMillis) {
        return checkRapidClick(-1, intervalMillis);
    }
}
