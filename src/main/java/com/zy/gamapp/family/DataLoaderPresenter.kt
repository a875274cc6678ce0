/*
 * Keeps a RecyclerView's backing list, its adapter, the swipe-to-refresh spinner and a state
 * layout in step with paged load results. The caller passes each page's result to loadDataSuccess
 * or loadDataSuccessComplete, which stop the spinner, replace the list on page 1 or append on
 * later pages, notify the adapter and choose the content, empty or end state. loadFalure handles a
 * failed page.
 */
package com.zy.gamapp.family

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drake.statelayout.StateLayout
import com.zy.gamapp.R

open class DataLoaderPresenter<T> constructor(
    open val adapter: BaseQuickAdapter<T, *>,
    open val recyclerView: RecyclerView,
    open val swipeRefreshLayout: SwipeRefreshLayout,
    open val stateLayout: StateLayout,
    open val list: ArrayList<T>
) {
    /**
     * Set to 1 in init; here only loadFalure changes it, by rolling it back after a failed page.
     */
    var currentPage = 0
    var headerCount = 0
    /**
     * Set to 20 in init; a page with at least this many items counts as full, so more may follow.
     */
    var pageMax = 0
    /**
     * Optional filter run on each incoming page in addAll; while unset, pages are appended
     * unchanged.
     */
    lateinit var transform: (ArrayList<T>) -> ArrayList<T>

    init {
        currentPage = 1
        pageMax = 20
        // In the error state, the msg TextView shows the exception's string form.
        stateLayout?.onError { exception -> findViewById<TextView>(R.id.msg).setText(exception.toString()) }
    }

    /**
     * When transform returns a list of a different size, datas is refilled with the result, so a
     * caller reading datas.size afterwards sees the filtered count.
     */
    open fun addAll(page: Int, datas: ArrayList<T>) {
        if (this::transform.isInitialized) {
            val filter = transform.invoke(datas)
            if (filter.size != datas.size) {
                datas.clear()
                datas.addAll(filter)
            }
            list.addAll(datas)
        } else {
            list.addAll(datas)
        }
    }

    fun loadDataSuccess(page: Int, datas: ArrayList<T>) {
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
        if (adapter.loadMoreModule.isLoading) adapter.loadMoreModule.loadMoreComplete()
        // Size before filtering; the page-size checks below use it, so items that were filtered
        // out still count toward a full page.
        val datasSize = datas.size
        if (datas.isNotEmpty()) {
            if (isFirstPage(page)) list.clear()
            // Taken before the append, so it is the list index of the first new item.
            var startPosition = if (list.size == 0) 0 else list.size
            addAll(page, datas)
            // Example: with one header, 20 items already in the list and 15 arriving for page 2,
            // rows are inserted at position 21 with a count of 15, and because 15 < pageMax 20,
            // load more then ends.
            if (isFirstPage(page)) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(adapter.headerLayoutCount + startPosition, datas.size)
        }
        if (isFirstPage(page)) {
            if (datasSize > 0) {
                // Load more is only switched on here, never off, so a short first page leaves the
                // earlier setting in place.
                if (datasSize >= pageMax)
                    adapter.loadMoreModule.isEnableLoadMore = true

                stateLayout.showContent()
            } else stateLayout.showEmpty()
        } else {
            if (datasSize < pageMax) {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    //与loadDataSuccess相同，但不处理加载更多
    fun loadDataSuccessComplete(page: Int, datas: ArrayList<T>) {
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
        val datasSize = datas.size
        if (datas.isNotEmpty()) {
            if (isFirstPage(page)) list.clear()
            val startPosition = if (list.size == 0) 0 else list.size
            addAll(page, datas)
            if (isFirstPage(page)) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(adapter.headerLayoutCount + startPosition, datas.size)
        }
        if (isFirstPage(page)) {
            if (datasSize > 0) {
                if (datasSize >= pageMax)
                    adapter.loadMoreModule.isEnableLoadMore = true

                stateLayout.showContent()
            } else {
                stateLayout.showEmpty()
            }
        }
    }

    fun loadFalure(page: Int, message: String?) {
        swipeRefreshLayout.isRefreshing = false
        // Example: if currentPage is 3 when page 2 fails, it becomes 2 again, so it names the
        // failed page.
        if (currentPage == page + 1) {
            currentPage = page
        }
        // A failed first page replaces the screen with the error state and its message; a failed
        // later page only marks the load-more footer as failed.
        if (page == 1)
            stateLayout.showError(message)
        else adapter.loadMoreModule.loadMoreFail()
    }

    private val isLastPage: Boolean
        get() = currentPage == 0

    private fun isFirstPage(page: Int): Boolean {
        return page == 1
    }

    fun loadData(block: () -> Unit) {

    }
}
