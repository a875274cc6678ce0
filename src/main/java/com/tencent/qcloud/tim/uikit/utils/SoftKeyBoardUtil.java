package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Watches an activity's window for the soft keyboard: its height (kept across restarts, so panels
 * can take the keyboard's place before it was ever shown this run) and when it opens and closes.
 */
public class SoftKeyBoardUtil {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private static final String PREFERENCE = "soft_keyboard";
    private static final String KEY_HEIGHT = "height";
    private static final int DEFAULT_HEIGHT_DP = 260;
    private static volatile SoftKeyBoardUtil instance;

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private SoftKeyboardStateListener stateListener;
    private boolean open;

    public static SoftKeyBoardUtil getInstance() {
        if (instance == null) {
            synchronized (SoftKeyBoardUtil.class) {
                if (instance == null) {
                    instance = new SoftKeyBoardUtil();
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return TUIKit.getAppContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /** Starts watching the activity's window: the keyboard's height is stored whenever it shows. */
    public void calculateHeight(Activity activity) {
        if (activity == null) return;
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        open = false;
        rootView = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect frame = new Rect();
            rootView.getWindowVisibleDisplayFrame(frame);
            int screenHeight = rootView.getRootView().getHeight();
            int height = screenHeight - frame.bottom;
            boolean visible = height > screenHeight / 5;
            if (visible) {
                preferences().edit().putInt(KEY_HEIGHT, height).apply();
            }
            if (visible != open) {
                open = visible;
                if (stateListener != null) {
                    if (visible) stateListener.onSoftKeyboardOpened(height);
                    else stateListener.onSoftKeyboardClosed();
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** The last measured keyboard height, or a usual one when it was never measured. */
    public int getSoftKeyBoardHeight() {
        int fallback = Math.round(DEFAULT_HEIGHT_DP * TUIKit.getAppContext().getResources().getDisplayMetrics().density);
        return preferences().getInt(KEY_HEIGHT, fallback);
    }

    public void setSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        stateListener = listener;
    }

    /** Stops watching the window and forgets the listener. */
    public void cleanRootView() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
        stateListener = null;
        open = false;
    }
}
