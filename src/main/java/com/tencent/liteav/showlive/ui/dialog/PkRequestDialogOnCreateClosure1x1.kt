/*
 * Runs a countdown built by countdownFlow(5) in the given scope and passes each tick to the 1x1x1
 * handler. When the countdown ends, it relabels and re-enables the accept button.
 */
package com.tencent.liteav.showlive.ui.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class PkRequestDialogOnCreateClosure1x1(
    private val dialog: PkRequestDialog
) : suspend (CoroutineScope) -> Unit {

    // Runs the accept countdown and re-enables the accept button once it ends.
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.countdownFlow(5)
            .onEach(PkRequestDialogOnCreateClosure1x1x1(dialog))
            .onCompletion {
                // onCompletion fires on normal end, on error and on cancellation alike, so the
                // button comes back in every case.
                dialog.bind.tvAccept.text = "重新开始"
                dialog.bind.tvAccept.isEnabled = true
            }
            .launchIn(scope)
    }
}
