/*
 * Decides whether a navigation bar should be treated as visible by combining the system bar-height
 * dimension, two settings flags and a comparison of the real display size against the usable size.
 * shouldShowNavigationBar runs these checks in a fixed order: the height first, then the two
 * settings, then the size comparison. It stops at the first check that says no. A single shared
 * instance is created lazily through the companion.
 */
package com.zy.gamapp.utils

import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import device.VersionChecker
import com.blankj.utilcode.util.BarUtils
import kotlin.jvm.JvmStatic

class NavigationUtils {
    fun hasNavigationBar(context:Context ):Boolean
    {
            val windowManager= context.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
            val d= windowManager.defaultDisplay;

            val realDisplayMetrics = DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            val realHeight= realDisplayMetrics.heightPixels;
            val realWidth= realDisplayMetrics.widthPixels;

            val displayMetrics= DisplayMetrics();
            d.getMetrics(displayMetrics);

            val displayHeight= displayMetrics.heightPixels;
            val displayWidth= displayMetrics.widthPixels;
            // 可用尺寸加导航栏高度超过真实尺寸时，视为没有导航栏
            if (displayHeight>displayWidth){
                if (BarUtils.getNavBarHeight() + displayHeight > realHeight)
                    return false;
            } else {
                if (BarUtils.getNavBarHeight() + displayWidth > realWidth)
                    return false;
            }

            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;


    }
    fun shouldShowNavigationBar(context: Context): Boolean
    {
        // A zero height means the system dimension is missing, so the later checks are skipped.
        val have = getNavigationBarHeight(context) != 0
        if (!have) {
            return false
        }

        // 检测是否强开导航栏
        if (VersionChecker.supportsForceFsgNavBar() && isForceFsgNavBar(context)) {
            return false
        }

        // 检测是全屏手势模式
        if (VersionChecker.supportsGestureNavigation() && isGestureNavigationEnabled(context)) {
            return false
        }

        // 检测是否隐藏导航栏
        if (!hasNavigationBar(context)) {
            return false
        }

        return have
    }

    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // A missing resource (id 0) gives 0 and also skips the fallback below.
        var navigationBarHeight =
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0


        // 高度过小时改用系统资源获取
        if (navigationBarHeight < 10 && resourceId > 0) {
            navigationBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId)
        }

        return navigationBarHeight
    }

    /**
     * 判断是否是全屏手势模式
     */
    fun isGestureNavigationEnabled(context: Context): Boolean
    {
        // A missing setting defaults to 0, which is read as off.
        return Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0) !==0
    }

    /**
     * 检测是否强开导航栏
     */
    fun isForceFsgNavBar(context: Context): Boolean
    {
        return Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0)!==0
    }
    companion object Companion {
        const val TAG = "NavigationUtils"
        /**
         * Built on the first access of instance and reused after that.
         */
        private val instanceLazy: Lazy<NavigationUtils> = lazy { NavigationUtils() }

        @JvmStatic
        val instance: NavigationUtils by instanceLazy
    }
}
