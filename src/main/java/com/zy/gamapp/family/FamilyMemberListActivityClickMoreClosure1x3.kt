/*
 * Passes the given member to the fragment's kickoffBlock, doing nothing when that callback is
 * null.
 */
package com.zy.gamapp.family

internal class FamilyMemberListActivityClickMoreClosure1x3(
    private val fragment: FamilyManageBottomSheetDialogFragment
) : Function1<FamilyMemberListItem, Unit> {
    override fun invoke(it: FamilyMemberListItem) {
        fragment.kickoffBlock?.invoke(it)
    }
}
