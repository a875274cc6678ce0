package com.tencent.liteav.showlive.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

internal class PkRequestDialogOnCreateClosure5x2(
    private val dialog: PkRequestDialog
) : suspend (FlowCollector<Int>, Throwable?) -> Unit {

    // Rejects automatically when the countdown ends without a PK response.
    override suspend fun invoke(collector: FlowCollector<Int>, cause: Throwable?) {
        // If a PK response has already come, completion leaves the dialog alone; otherwise it
        // closes first and then reports the reject.
        if (!dialog.responsePK) {
            dialog.dismiss()
            dialog.onPkRequestListener.onPkReject()
        }
    }
}
