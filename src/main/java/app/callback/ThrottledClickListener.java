/*
 * Debounces view clicks: a click on a view other than the last one fires at once, while repeat
 * clicks on the same view fire only once the interval has passed since the last accepted click.
 */
package app.callback;

import android.view.View;

/**
 * 带有防抖功能的点击事件监听器
 * 第一次点击立即响应
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public int lastViewId = -1;
    /**
     * Static, so changing it alters the interval for every listener instance.
     */
    public static long clickInterval = 500; // 默认防抖间隔为500毫秒

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        int currentViewId = v.getId();

        // 如果是不同的控件，直接响应
        if (lastViewId != currentViewId) {
            lastViewId = currentViewId;
            lastClickTime = currentTime;
            onThrottledClick(v);
            return;
        }

        // 如果是相同控件且间隔大于设定的防抖时间，则响应点击
        if ((currentTime - lastClickTime) >= clickInterval) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
        // 否则忽略这次点击（防抖效果）
    }

    /**
     * 实际的点击处理方法，只有在满足防抖条件时才会被调用
     * @param v 被点击的视图
     */
    public abstract void onThrottledClick(View v);

}
