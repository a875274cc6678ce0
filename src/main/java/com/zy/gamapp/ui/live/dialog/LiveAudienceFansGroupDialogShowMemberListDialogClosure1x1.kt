/*
 * Forwards the four nullable values from a member list callback, unchanged and in order, to the
 * dialog's user card handler.
 */
package com.zy.gamapp.ui.live.dialog

internal class LiveAudienceFansGroupDialogShowMemberListDialogClosure1x1(
    private val dialog: LiveAudienceFansGroupDialog
) : (String?, String?, String?, String?) -> Unit {

    override fun invoke(content: String?, spaceID: String?, userID: String?, spaceNo: String?) {
        dialog.onUserCardListener(content, spaceID, userID, spaceNo)
    }
}
