/*
 * Keeps a TabLayout and a NestedScrollView in step, mapping tab position n to the view tagged
 * "itemview_n". On scroll, scrollListener selects the tab of the first listed index whose view
 * bottom is still at or below viewportTop on screen. The caller must install that listener,
 * because attach does not. A tap goes through tabHelper, which sets ignoreScroll, so
 * tabSelectedListener smooth-scrolls to the item and, 250 ms later, runs callback and resumes
 * scroll syncing.
 */
package com.zy.gamapp.ui.wiget

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import androidx.core.widget.NestedScrollView

class TabbedListMediator(
    private val scrollView: NestedScrollView,
    private val tabLayout: TabLayout,
    private var indices: List<Int>
) {
    var callback: (() -> Unit)? = null
    var viewportTop = 0
    val tabHelper = TabClickDispatcher(tabLayout)

    var pageIndex = 1
    var attached = false
        private set
    private var ignoreScroll = false
    /**
     * Falls back to 0 when no tagged view exists; top is relative to the view's parent.
     */
    private fun getItemTop(position: Int): Int {
        val view: View? = scrollView.findViewWithTag("itemview_${position}")
        return view?.top ?: 0
    }

    private fun isViewVisible(view: View): Boolean {
        val array = IntArray(2)
        view.getLocationOnScreen(array)
        // Tests the bottom edge: a view at screen y -50 with height 300 and viewportTop 200 gives
        // 250 >= 200, so it counts as visible.
        return (array[1] + view.measuredHeight >= viewportTop)
    }

    private fun getItemView(position: Int) = scrollView.findViewWithTag<View>("itemview_${position}")

    val scrollListener = NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
        if (!ignoreScroll) {
            selectFirstVisibleTab(scrollY)
        }
    }

    /**
     * Fails fast when there are no tabs or more indices than tabs, since each index is used as a
     * tab position.
     */
    fun attach() {
        if (tabLayout.tabCount == 0) {
            throw RuntimeException("Cannot attach with no tabs provided to TabLayout")
        } else if (indices.size > tabLayout.tabCount) {
            throw RuntimeException("Cannot attach using more indices than the available tabs")
        }

        bindIndicatorChanges()

        attached = true
    }

    /**
     * If already attached, rebinds through detach and then attach; returns this for chaining.
     */
    fun withIndices(indicesProvider: List<Int>): TabbedListMediator {
        indices = indicesProvider

        if (attached) {
            refresh()
        }

        return this
    }

    fun refresh() {
        detach()
        attach()
    }

    fun selectFirstVisibleTab(scrollY: Int) {
        // Checks indices in list order and stops at the first match, so list order decides which
        // tab wins.
        indices.forEach {

            if (isViewVisible(getItemView(it))) {
                tabLayout.getTabAt(it)!!
                    .select()
                return
            }
        }
    }


    private fun bindIndicatorChanges() {

        tabHelper.addListener { _: Tab, _: Int ->
            LogUtils.e("notifyIndicesChanged")
            // Marks the coming selection as tap-driven; selections made by scrolling leave this
            // false and so never scroll back.
            ignoreScroll = true
        }
        tabHelper.attachClickListeners()

        tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    fun setIndicatorListener(indicatorChangeListener: ((tab: Tab, position: Int) -> Unit)) {
        tabHelper.addListener(indicatorChangeListener)
        if (attached) {
            bindIndicatorChanges()
        }
    }


    private fun unbindTabs() {
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)!!.view.setOnClickListener(null)
        }
        for (i in tabHelper.listeners.indices) {
            tabHelper.listeners.toMutableList().removeAt(i)
        }
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
    }

    fun detach() {
        unbindTabs()

        attached = false
    }


    val tabSelectedListener: OnTabSelectedListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            // Only tap-driven selections move the scroll view, offset by viewportTop so the item
            // lands just below that line.
            if (ignoreScroll) {

                val position = tab.position

                scrollView.smoothScrollTo(0, getItemTop(tab.position) - viewportTop)

                //利用延迟，等待滚动完毕后，再恢复监听
                scrollView.postDelayed({
                    // Until this runs, ignoreScroll stays true, so scroll events caused by the
                    // smooth scroll select no other tab.
                    callback?.invoke()
                    ignoreScroll = false
                }, 250)
            }
        }

        override fun onTabReselected(tab: Tab) {
            // Tapping the current tab again scrolls back to its item.
            onTabSelected(tab)
        }

        override fun onTabUnselected(tab: Tab) {
        }
    }
}
