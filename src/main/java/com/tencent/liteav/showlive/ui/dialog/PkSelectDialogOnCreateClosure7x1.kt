/*
 * Appends each page of selectable users to the select adapter; a page of 10 or more keeps
 * load-more open, while a shorter, empty or null page ends it.
 */
package com.tencent.liteav.showlive.ui.dialog

import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean

class PkSelectDialogOnCreateClosure7x1(
    private val dialog: PkSelectDialog,
) : PkSelectDialog.ResponseCallback {

    override fun onPkListSuccess(list: List<LivePkHistoryBean>?) {
        if (!list.isNullOrEmpty()) {
            dialog.pkSelectAdapter?.addData(list)
            if (list.size < 10) {
                dialog.pkSelectAdapter?.loadMoreModule?.loadMoreEnd()
            } else {
                dialog.pkSelectAdapter?.loadMoreModule?.loadMoreComplete()
            }
        } else {
            dialog.pkSelectAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }
}
