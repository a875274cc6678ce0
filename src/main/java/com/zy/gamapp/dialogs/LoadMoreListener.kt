/*
 * Single-callback contract that is invoked when more items should be loaded.
 */
package com.zy.gamapp.dialogs

interface LoadMoreListener {
    fun loadMore()
}
