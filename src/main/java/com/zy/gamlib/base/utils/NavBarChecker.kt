package com.zy.gamlib.base.utils

import com.blankj.utilcode.util.BarUtils

/** Which source of the navigation bar height a page should trust. */
object NavBarChecker {
    /**
     * True when BarUtils sees a navigation bar (a height above 0); else the caller asks
     * ImmersionBar, which also knows gesture-navigation devices.
     */
    @JvmStatic
    fun preferBarUtils(): Boolean = BarUtils.getNavBarHeight() > 0
}
