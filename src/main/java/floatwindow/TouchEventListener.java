/*
 * Callback through which the float window passes touches landing outside it.
 */
package floatwindow;

import android.view.MotionEvent;

/**
 * 触摸事件监听器
 *   接收悬浮窗外部的触摸事件（ACTION_OUTSIDE）
 *
 */
public interface TouchEventListener {
    void onTouchEvent(MotionEvent event);
}
