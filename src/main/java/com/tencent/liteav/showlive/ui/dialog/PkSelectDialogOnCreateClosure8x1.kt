/*
 * A non-empty list is handed to showNewSelectData, and the refresh indicator is stopped whether or
 * not anything arrived.
 */
package com.tencent.liteav.showlive.ui.dialog

import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean

class PkSelectDialogOnCreateClosure8x1(
    private val dialog: PkSelectDialog,
) : PkSelectDialog.ResponseCallback {

    override fun onPkListSuccess(list: List<LivePkHistoryBean>?) {
        if (!list.isNullOrEmpty()) {
            dialog.showNewSelectData(list)
        }
        dialog.binding.refreshLayout.finishRefresh()
    }

}
