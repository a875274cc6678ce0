/*
 * Starts the dialog's 15-count countdown in the given scope and, when it ends, removes from the
 * selection map the user id of the select adapter's entry at the stored position.
 */
package com.tencent.liteav.showlive.ui.dialog

import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion

// Removes the selectable entry's user from the selection once the countdown ends.
internal class PkSelectDialogOnCreateClosure6x1(
    private val dialog: PkSelectDialog,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.countdownFlow(15)
            .onCompletion {
                // The position is read only at completion, so a null adapter, an out-of-range
                // index or a non-bean item throws here and is only logged.
                try {
                    dialog.selectPkUserIdMap.remove(
                        (dialog.pkSelectAdapter!!.data[position] as LivePkHistoryBean).userId,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .launchIn(scope)
    }
}
