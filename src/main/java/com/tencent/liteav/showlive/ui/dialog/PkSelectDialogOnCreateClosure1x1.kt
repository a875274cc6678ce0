package com.tencent.liteav.showlive.ui.dialog

import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean

class PkSelectDialogOnCreateClosure1x1(
    private val dialog: PkSelectDialog,
) : PkSelectDialog.ResponseCallback {

    /**
     * A null list leaves the history view and load-more state untouched; an empty list ends load-more.
     */
    override fun onPkHistoryList(list: List<LivePkHistoryBean>?) {
        if (!list.isNullOrEmpty()) {
            dialog.showNewHistoryData(list)
            // Fewer than 20 items means this page is the last one; a full page of 20 lets the
            // load-more module ask for another.
            if (list.size < 20) {
                dialog.pkHistoryAdapter?.loadMoreModule?.loadMoreEnd()
            } else {
                dialog.pkHistoryAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } else if (list != null) {
            dialog.pkHistoryAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }
}
