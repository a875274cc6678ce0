/*
 * Finds a pager fragment by tag "f" plus position, FragmentStateAdapter's tag when item ids equal
 * positions; null if absent.
 */
package com.tencent.qcloud.tim.uikit.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.findFragmentAtPosition(fragmentManager: FragmentManager, position: Int): Fragment? {
    val tag = "f$position"
    return fragmentManager.findFragmentByTag(tag)
}
