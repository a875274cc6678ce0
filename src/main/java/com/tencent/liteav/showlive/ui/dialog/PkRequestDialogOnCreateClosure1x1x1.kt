/*
 * Sets the accept label's countdown to one below the emitted second, so 5 shows 4s.
 */
package com.tencent.liteav.showlive.ui.dialog

class PkRequestDialogOnCreateClosure1x1x1(private val dialog: PkRequestDialog) : suspend (Int) -> Unit {
    override suspend fun invoke(second: Int) {
        dialog.bind.tvAccept.text = "重新开始(" + (second - 1) + "s)"
    }
}
