package com.zentetec.trtc.talk.room.dialog

internal object SeatOptListBottomSheetFragementLookMemberByAdminClosure9 :
    (Int, List<Pair<CharSequence, () -> Unit>>) -> Unit {
    /**
     * Position is used directly as an index, so -1 from a cancel throws IndexOutOfBoundsException.
     */
    override fun invoke(position: Int, option: List<Pair<CharSequence, () -> Unit>>) {
        val pair = option[position]
        pair.second.invoke()
    }
}
