package com.zy.gamlib.base.popmanager

import androidx.lifecycle.LifecycleOwner

interface IPop: Comparable<IPop> {
    fun show()
    fun dismiss()
    /**
     * Comparable lets a queue order pops; the comparison itself is left to each implementation.
     */
    fun getTitle(): String

    /**
     * 绑定一个弹窗到Activity的生命周期
     * */
    fun attachLifecycle(lifecycleOwner: LifecycleOwner)

    fun getPriority(): Int

    fun setPriority(priority: Int)
}
