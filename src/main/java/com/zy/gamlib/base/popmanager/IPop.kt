/*
 * Contract for popups that show, dismiss, bind to a lifecycle and compare against each other.
 */
package com.zy.gamlib.base.popmanager

import androidx.lifecycle.LifecycleOwner

interface IPop: Comparable<IPop> {
    fun showPop()
    fun dismiss()
    fun getPopName(): String

    /**
     * 绑定一个弹窗到Activity的生命周期
     * */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner)

    var priority: Int

    fun showNextPop()
}
