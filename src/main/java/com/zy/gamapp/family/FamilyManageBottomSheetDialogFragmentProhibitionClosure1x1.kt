package com.zy.gamapp.family

import androidx.appcompat.app.AppCompatActivity

/**
 * Mute duration picked in the sheet: 10 minutes, 1, 6 or 24 hours (hour = seconds of an hour);
 * -1 (cancel) mutes nobody.
 */
class FamilyManageBottomSheetDialogFragmentProhibitionClosure1x1(
    private val hour: Int,
    private val fragment: FamilyManageBottomSheetDialogFragment,
    private val item: FamilyMemberListItem
) : (Int, List<CharSequence>) -> Unit {

    override fun invoke(index: Int, datas: List<CharSequence>) {
        val duration = when (index) {
            0 -> hour / 6
            1 -> hour
            2 -> hour * 6
            3 -> hour * 24
            else -> return
        }
        // the sheet is already dismissed (detached) when a duration is picked: its host activity carries on
        val activity = fragment.activity
        fragment.showLoading()
        fragment.viewModel.mute(
            duration,
            item.userId,
            FamilyManageBottomSheetDialogFragmentProhibitionMuteClosure(fragment, duration, item, activity)
        )
    }
}
