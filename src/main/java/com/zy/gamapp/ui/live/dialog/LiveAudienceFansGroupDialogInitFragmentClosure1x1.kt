/*
 * Passes a task request to the dialog's optional task listener, then dismisses the dialog.
 */
package com.zy.gamapp.ui.live.dialog

internal class LiveAudienceFansGroupDialogInitFragmentClosure1x1(
    private val dialog: LiveAudienceFansGroupDialog
) : (String) -> Unit {
    override fun invoke(request: String) {
        dialog.taskListener?.invoke(request)
        dialog.dismiss()
    }
}
