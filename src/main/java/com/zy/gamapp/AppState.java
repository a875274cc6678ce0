/*
 * Tracks whether the app is in the foreground by counting activity lifecycle callbacks, and adds
 * usage time to shared preferences. onActivityStarted and onActivityStopped keep two counters.
 * startedActivityCount drives the switch into and out of the foreground: the IM offline-push
 * foreground call, badge reset, notification dispatcher and point reporter. activityCount,
 * corrected for configuration changes through skipNextChange, decides isInForeground. While the
 * app is in the background, an IM message listener and an unread watcher are registered so
 * incoming messages raise notifications and the badge count, and they are removed on return.
 * Pause, resume and stop share the paused-activity fields.
 */
package com.zy.gamapp;

import notification.BadgeUpdater;
import notification.NotificationDispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.zy.gamapp.base.Action;
import com.zy.gamapp.helper.MessageNotifyHelper;
import com.zy.gamapp.helper.WakeLockHelper;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PointReporter;

public class AppState implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "LifecycleCallback";
    /**
     * Static, so it can be read without an instance; set true on a resume after a background
     * return with the screen on, and false when activityCount reaches zero.
     */
    public static boolean isInForeground;
    /**
     * Incremented on each start and decremented on each stop; the 0-to-1 and 1-to-0 transitions
     * mark entering and leaving the foreground.
     */
    public int startedActivityCount = 0;
    /**
     * Activities counted as visible, excluding restarts caused by configuration changes; reaching
     * zero on stop clears isInForeground.
     */
    public int activityCount = 0;
    /**
     * Set when an activity stops for a configuration change, so the following start does not
     * increment activityCount again.
     */
    public boolean skipNextChange = false;
    /**
     * Copied from the stopping activity so the next onActivityStarted skips the foreground work
     * when the stop was only a recreation.
     */
    public boolean isChangingConfig;
    /**
     * Set by a start that did not save use time; the next resume uses it to switch isInForeground
     * back on.
     */
    public boolean wasInBackground = false;
    /**
     * Sum in milliseconds of the gaps over one second between a pause and the following resume or
     * stop of the same instance; not persisted here.
     */
    public long totalUseTime = 0;
    /**
     * Timestamp of the last onActivityStarted; the next start measures runTimeThisDay from it.
     */
    public long startTime = 0;
    public static long homeEnterTime;
    public long runTimeThisDay = 0;
    /**
     * Updated on every resume and on starts that save use time; this class only logs it.
     */
    public static long lastCheckTime;
    /**
     * Identity of the last paused activity (canonical name plus hashCode) and the time it paused;
     * all three are cleared by accumulateUseTime.
     */
    public String pausedActivityName;
    public int pausedActivityHash;
    public long pausedTime;

    /**
     * Called on resume and stop. It adds the gap only when the same instance that last paused
     * comes back: a pause at 10000 ms and a resume at 12500 ms add 2500, while an 800 ms gap adds
     * nothing. The paused fields are reset in every case, so one pause is counted at most once.
     */
    public final void accumulateUseTime(final Activity activity) {

        final String className = getActivityName(activity);
        if (className.equals(pausedActivityName) &&
                activity.hashCode() == pausedActivityHash) {
            long pausedDuration = System.currentTimeMillis() - pausedTime;
            if (pausedDuration > 1000) {
                totalUseTime += pausedDuration;
            }
        }
        // 重置暂停状态
        pausedActivityHash = -1;
        pausedActivityName = null;
        pausedTime = 0;
    }
    /**
     * Adds timeThisDay to the total stored under APP_USE_TIME, where a missing key counts as 0: a
     * stored 5000 plus 2000 writes 7000.
     */
    public final void saveUseTime(Context context, long timeThisDay) {
        SPUtils spUtils = SPUtils.getInstance();
        long time = spUtils.getLong("APP_USE_TIME",0);
        long useTimeTotal = time + timeThisDay;
        AppLogger.logInfo("使用时长Log:"+timeThisDay+"==="+useTimeTotal);
        spUtils.put("APP_USE_TIME",useTimeTotal);

    }

    /**
     * Reports PowerManager.isInteractive(); any exception is printed and treated as screen off.
     */
    public final boolean isScreenOn(Context context) {
        try {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn;

            isScreenOn = pm.isInteractive();

            if (!isScreenOn)
                return false;
            else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AppLogger.logInfo("onActivityCreated" + getActivityName(activity));
        if (savedInstanceState != null) {
            AppLogger.logInfo("重启整个程序============");
        }

    }


    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AppLogger.logInfo("onActivityPaused" + getActivityName(activity));
        pausedActivityName = getActivityName(activity);
        pausedActivityHash = activity.hashCode();
        pausedTime = System.currentTimeMillis();
    }

    /**
     * Resume is where the app switches back to isInForeground once a background return is seen,
     * and the wake lock named bright is acquired at that point.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AppLogger.logInfo("onActivityResumed" + getActivityName(activity));
        lastCheckTime = System.currentTimeMillis();
        accumulateUseTime(activity);


        // Needs both the background marker and an interactive screen, so a resume while the screen
        // is off leaves isInForeground unchanged.
        if (wasInBackground && isScreenOn(activity)) {

            isInForeground = true;
            WakeLockHelper.getInstance("bright").acquireWakeLock();
            AppLogger.logInfo("switch to foreground");

        }

        // The marker is cleared only once isInForeground is true, so it stays armed for a later
        // resume if the screen was off this time.
        if (isInForeground)
            wasInBackground = false;
    }



    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The foreground work runs only for the first started activity, and not when that start
        // follows a stop caused by a configuration change.
        if (++this.startedActivityCount == 1 && !this.isChangingConfig) {
            AppLogger.logInfo(TAG, "application enter foreground");
            if (activity instanceof Action) {
                ((Action) activity).run();
            }
            PointReporter.instance.startTask();
            V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "doForeground success");
                }

                @Override
                public void onError(int code, String desc) {
                    AppLogger.logError(TAG, "doForeground err = " + code + ", desc = " + desc);
                }
            });
            // The background-only listeners are removed because the UI is visible again, and the
            // badge is reset to zero.
            TUIKit.removeIMEventListener(imEventListener);
            ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
            BadgeUpdater.updateBadge(App.getContext(), 0);
            NotificationDispatcher.getInstance().onForeground();
        }


        // Reset after it is read, so only the start that directly follows a configuration-change
        // stop is affected.
        this.isChangingConfig = false;
        AppLogger.logInfo("onActivityStarted " + activity.getClass().getSimpleName() + " " + this.activityCount);
        // When activities are already counted and the app is in the foreground, the time since the
        // previous start is saved as one slice; otherwise this start is marked as a return from
        // the background.
        if (!(this.activityCount == 0) && isInForeground) {
            runTimeThisDay = System.currentTimeMillis() - startTime;
            lastCheckTime = System.currentTimeMillis();
            saveUseTime(activity, runTimeThisDay);

        } else {
            wasInBackground = true;
        }
        // Every start restarts the slice, so each saved slice runs from one start to the next.
        startTime = System.currentTimeMillis();

        // Consumes the flag set by a configuration-change stop, which keeps activityCount steady
        // across a rotation: the stop skips the decrement and this start skips the increment.
        if (this.skipNextChange) {
            this.skipNextChange = false;
        } else {
            this.activityCount++;
            // homeEnterTime records when a HomeActivity start is counted.
            if (activity instanceof HomeActivity) {
                homeEnterTime = System.currentTimeMillis();
            }
        }

    }

    /**
     * Registered only while the app is in the background; it forwards each new IM message to the
     * notification dispatcher.
     */
    public IMEventListener imEventListener = new IMEventListener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            AppLogger.logInfo("onNewMessage");
            NotificationDispatcher dispatcher = NotificationDispatcher.getInstance();
            //跳过发送者为 -2 的消息和无需提醒的消息
            if (msg.getSender().equals("-2") || MessageNotifyHelper.getInstance().isSilentMessage(msg)) {
                return;
            }
            dispatcher.dispatch(msg);
        }

    };

    /**
     * Also registered only in the background; it mirrors the unread total onto the launcher badge.
     */
    public ConversationManagerKit.MessageUnreadWatcher unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
        @Override
        public void updateUnread(int count) {
            BadgeUpdater.updateBadge(App.getContext(), count);
        }
    };






    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The last started activity stopping outside a configuration change means the app has gone
        // to the background.
        if (--this.startedActivityCount == 0 && !activity.isChangingConfigurations()) {
            AppLogger.logInfo(TAG, "application enter background");
            TUIKit.addIMEventListener(imEventListener);
            ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
            PointReporter.instance.stopTask();
        }
        // Stored for the next onActivityStarted, which is where the foreground check reads it.
        this.isChangingConfig = activity.isChangingConfigurations();
        AppLogger.logInfo("onActivityStopped" + getActivityName(activity) );
        accumulateUseTime(activity);

        // A configuration-change stop returns before decrementing activityCount, so isInForeground
        // stays true while the activity is recreated.
        if (activity.isChangingConfigurations()) {
            skipNextChange = true;

            return;
        }
        if (--this.activityCount == 0) {
            isInForeground = false;
        }

    }

    /**
     * Uses the canonical class name, which is the value pausedActivityName is compared against.
     */
    public final String getActivityName(Activity activity) {
        Class cls = activity.getClass();
        String canonicalName = cls.getCanonicalName();

        return canonicalName;
    }


    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppLogger.logInfo("onActivityDestroyed" +getActivityName(activity)+"--runTimeThisDay:"+runTimeThisDay+"--lastCheckTime"+lastCheckTime);

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        AppLogger.logInfo("onActivitySaveInstanceState" + getActivityName(activity));

    }
}
