/*
 * Sends clicks on each tab's view to every registered listener, with the tab and its index. Only
 * tabs present when attachClickListeners runs get a click listener.
 */
package com.zy.gamapp.ui.wiget

import com.google.android.material.tabs.TabLayout

class TabClickDispatcher(private val mTabLayout: TabLayout) {

    val listeners = mutableListOf<(TabLayout.Tab, Int) -> Unit>()

    // 附加点击监听器
    fun attachClickListeners() {
        for (i in 0 until mTabLayout.tabCount) {
            val tab = mTabLayout.getTabAt(i)
            tab?.view?.setOnClickListener {
                // The listener list and the tab are read at click time, so listeners added after
                // attaching still fire; the !! throws if the index no longer holds a tab.
                listeners.forEach { it(mTabLayout.getTabAt(i)!!, i) }
            }
        }
    }

    // 添加监听器
    fun addListener(listener: (TabLayout.Tab, Int) -> Unit) {
        listeners.add(listener)
    }

    // 移除监听器
    fun removeListener(listener: (TabLayout.Tab, Int) -> Unit) {
        listeners.remove(listener)
    }
}
