package com.zentetec.trtc.talk.room.dialog

internal object SeatOptListBottomSheetFragementLookMemberByAdminClosure9 :
    (Int, List<Pair<CharSequence, () -> Unit>>) -> Unit {
    /**
     * A position outside the list, such as -1 from a cancel, does nothing.
     */
    override fun invoke(position: Int, option: List<Pair<CharSequence, () -> Unit>>) {
        val pair = option.getOrNull(position) ?: return
        pair.second.invoke()
    }
}
