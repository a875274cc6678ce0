package com.zy.gamapp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of the screen the keyboard counts as shown. The last keyboard height, the
 * window height and how often the keyboard was shown are kept in static fields for the screens
 * that size their panels by them.
 */
public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Height of the keyboard when it was last shown, in px. */
    public static int keyboardHeight;
    /** Height of the observed window's root view, in px. */
    public static int screenHeight;
    /** How many times the keyboard has been shown. */
    public static int keyboardShowCount;

    private static final Map<Activity, WeakReference<KeyboardObserver>> OBSERVERS = new WeakHashMap<>();

    private final View root;
    private final List<KeyboardCallback> callbacks = new ArrayList<>();
    private final Rect visible = new Rect();
    private boolean shown;

    /** Callbacks for the keyboard; screens implement the pair of names they use. */
    public interface KeyboardCallback {
        default void onKeyboardShown() {
        }

        default void onKeyboardHidden() {
        }

        default void onKeyboardShow() {
        }

        default void onKeyboardHide() {
        }

        default void onShown() {
        }

        default void onHidden() {
        }

        default void onKeyboardOpen() {
        }

        default void onKeyboardClose() {
        }
    }

    private KeyboardObserver(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** The observer of the activity's window, made on first use. */
    public static KeyboardObserver getInstance(Activity activity) {
        WeakReference<KeyboardObserver> ref = OBSERVERS.get(activity);
        KeyboardObserver observer = ref != null ? ref.get() : null;
        if (observer == null) {
            observer = new KeyboardObserver(activity);
            OBSERVERS.put(activity, new WeakReference<>(observer));
        }
        return observer;
    }

    public static KeyboardObserver attach(Activity activity) {
        return getInstance(activity);
    }

    public KeyboardObserver addCallback(KeyboardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return this;
    }

    public KeyboardObserver register(KeyboardCallback callback) {
        return addCallback(callback);
    }

    /** Replaces the callbacks with this one. */
    public KeyboardObserver setCallback(KeyboardCallback callback) {
        callbacks.clear();
        return addCallback(callback);
    }

    public KeyboardObserver setKeyboardCallback(KeyboardCallback callback) {
        return setCallback(callback);
    }

    @Override
    public void onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        if (height <= 0) {
            return;
        }
        screenHeight = height;
        int covered = height - visible.bottom;
        boolean nowShown = covered > height / 4;
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (nowShown) {
            keyboardHeight = covered;
            keyboardShowCount++;
            for (KeyboardCallback callback : new ArrayList<>(callbacks)) {
                callback.onKeyboardShown();
                callback.onKeyboardShow();
                callback.onShown();
                callback.onKeyboardOpen();
            }
        } else {
            for (KeyboardCallback callback : new ArrayList<>(callbacks)) {
                callback.onKeyboardHidden();
                callback.onKeyboardHide();
                callback.onHidden();
                callback.onKeyboardClose();
            }
        }
    }
}
