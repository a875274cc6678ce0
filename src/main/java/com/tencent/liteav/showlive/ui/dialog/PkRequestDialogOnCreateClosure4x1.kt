/*
 * Per-tick handler that writes the remaining seconds into the reject label.
 */
package com.tencent.liteav.showlive.ui.dialog

internal class PkRequestDialogOnCreateClosure4x1(
    private val dialog: PkRequestDialog
) : suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {
        // Shows one less than the tick, so a tick of 3 shows 拒绝(2s).
        dialog.bind.tvReject.text = "拒绝(${value - 1}s)"
    }
}
