package app.config3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Activity 生命周期回调监听类
 *
 * 作用：集中监听所有 Activity 的核心生命周期事件，
 *       在 onCreate / onStart / onResume / onPause / onStop / onDestroy /
 *       onSaveInstanceState 中输出日志，
 *       并记录最近一次 onResume 的 Activity 类名。
 */

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {

    /**
     * Shared by every instance of this logger, so the value reflects the last resumed activity
     * across all registrations.
     */
    companion object {
        /** 最近一次 onResume 的 Activity 类名 */
        var currentActivityName: String = ""
    }

    /** 日志 TAG */
    private val TAG = "ActivityLifecycle"

    /**
     * 1️⃣ Activity 创建时触发。
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Logged at error level, presumably so the lines remain visible under filtered logcat
        // output; every callback uses the same level.
        Log.e(TAG, "${activity.javaClass.simpleName} --> onActivityCreated")
    }

    /**
     * 2️⃣ Activity 即将进入前台可见状态时触发。
     */
    override fun onActivityStarted(activity: Activity) {
        Log.e(TAG, "${activity.javaClass.simpleName} --> onActivityStarted")
    }

    /**
     * 3️⃣ Activity 获得焦点并可与用户交互时触发。
     */
    override fun onActivityResumed(activity: Activity) {
        Log.e(TAG, "${activity.javaClass.simpleName} --> onActivityResumed")
        // This is set only on resume and never cleared on pause or destroy, so it can name an
        // activity that is no longer on screen. It is empty until the first resume.
        currentActivityName = activity.javaClass.simpleName
    }

    /**
     * 4️⃣ Activity 即将失去焦点时触发（如被其他界面覆盖）。
     */
    override fun onActivityPaused(activity: Activity) {
        Log.e(TAG, "${activity.javaClass.simpleName} --> onActivityPaused")
    }

    /**
     * 5️⃣ Activity 不再对用户可见时触发。
     */
    override fun onActivityStopped(activity: Activity) {
        Log.e(TAG, "${activity.javaClass.simpleName} --> onActivityStopped")
    }

    /**
     * 6️⃣ Activity 保存实例状态时触发。
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // The outState bundle is not written, so this callback has no effect on what gets saved.
        Log.e(TAG, "${activity.javaClass.simpleName} --> onActivitySaveInstanceState")
    }

    /**
     * 7️⃣ Activity 被销毁时触发。
     */
    override fun onActivityDestroyed(activity: Activity) {
        Log.e(TAG, "${activity.javaClass.simpleName} --> onActivityDestroyed")
    }
}
