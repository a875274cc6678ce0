package com.tencent.liteav.showlive.ui.dialog

import android.view.LayoutInflater
import com.tencent.liteav.showlive.R
import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean

class PkSelectDialogResponseCallback(val dialog: PkSelectDialog) :
    PkSelectDialog.ResponseCallback {
    /**
     * Empty or null page ends loading on pkHistoryAdapter, while pages with data go to
     * pkHistoryAdapter.
     */
    override fun onPkHistoryList(list: List<LivePkHistoryBean>?) {
        if (list == null || list.isEmpty()) {
            val loadMore = dialog.pkHistoryAdapter?.loadMoreModule
            if (loadMore != null) {
                loadMore.loadMoreEnd()
            }
        } else {
            val adapter = dialog.pkHistoryAdapter
            adapter?.addData(list)
            // Reaching exactly 100 rows adds the end footer and stops loading; a size past 100
            // does not trigger it.
            val isData = adapter != null && adapter.data.size == 100
            if (isData) {
                val footerView = LayoutInflater.from(dialog.context)
                    .inflate(R.layout.view_pk_load_end_footer, null, false)
                dialog.pkHistoryAdapter?.addFooterView(footerView)
                dialog.pkHistoryAdapter?.loadMoreModule?.loadMoreEnd(true)
            }

            // A page under 20 items is taken as the last one; 20 or more allows another load
            // unless the 100-row end was just reached.
            if (list.size < 20) {
                dialog.pkHistoryAdapter?.loadMoreModule?.loadMoreEnd(true)
            } else if (!isData) {
                dialog.pkHistoryAdapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }
}
