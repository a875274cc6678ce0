/*
 * Keeps one PowerManager wake lock for the process. It is built on the first getInstance call from
 * the type given there, and later calls return that instance whatever type they pass. BRIGHT turns
 * the screen on and keeps it bright; BREATH turns it off while the proximity sensor is covered.
 * Each method does nothing when the lock is null, and the isHeld checks keep acquire and release
 * paired.
 */
package com.zy.gamapp.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import com.zy.gamapp.App;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class WakeLockHelper {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static WakeLockHelper instance;
    public PowerManager.WakeLock wakeLock;
    //设置屏幕敏感度
    public WakeLockHelper(@WakeLockType String type) {
        initWakeLock(type);
    }

    /**
     * type only matters on first creation; it is ignored once an instance exists.
     */
    public static WakeLockHelper getInstance(@WakeLockType String type) {
        if (instance == null) {
            synchronized (WakeLockHelper.class) {
                if (instance == null) {
                    instance = new WakeLockHelper(type);
                }
            }
        }
        return instance;
    }

    /**
     * 激活锁
     */
    @SuppressLint("WakelockTimeout")
    public void acquireWakeLock() {
        // Wake locks are reference counted by default, so skipping when already held keeps a
        // single release enough.
        if (null == wakeLock || wakeLock.isHeld()) {
            return;
        }
        // Acquired with no timeout, so it stays held until releaseWakeLock runs.
        wakeLock.acquire();
    }

    /**
     * 释放锁
     */
    @SuppressLint("WakelockTimeout")
    public void releaseWakeLock() {
        // Releasing a lock that is not held throws a RuntimeException, so the guard skips it.
        if (null == wakeLock || !wakeLock.isHeld()) {
            return;
        }
        wakeLock.release();
    }

    /**
     * 帮助立即使屏幕敏感度做出响应
     */
    @SuppressLint("WakelockTimeout")
    public void flashWakeLock() {
        if (null == wakeLock || wakeLock.isHeld()) {
            return;
        }
        // A brief acquire and release. For BRIGHT, ACQUIRE_CAUSES_WAKEUP turns the screen on and
        // ON_AFTER_RELEASE resets the user-activity timer, so it stays on a little longer.
        wakeLock.acquire();
        wakeLock.release();
    }

    @SuppressLint("InvalidWakeLockTag")
    public final void initWakeLock(@WakeLockType String type) {
        PowerManager pm = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
        // When there is no PowerManager, wakeLock stays null and every other method returns early.
        if (null == pm) {
            return;
        }
        // The type string also serves as the lock tag. Any other value leaves wakeLock null.
        switch (type) {
            case WakeLockType.BRIGHT:
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, WakeLockType.BRIGHT);
                break;
            case WakeLockType.BREATH:
                wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, WakeLockType.BREATH);
                break;
            default:
                break;
        }
    }

    /**
     * The string constants are the only values the annotated parameters are meant to take.
     */
    @Target({ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface WakeLockType {
        /**
         * 亮屏 屏幕保持敏感
         */
        String BRIGHT = "bright";
        /**
         * 靠近距离传感器时熄屏
         */
        String BREATH = "breath";
    }
}
