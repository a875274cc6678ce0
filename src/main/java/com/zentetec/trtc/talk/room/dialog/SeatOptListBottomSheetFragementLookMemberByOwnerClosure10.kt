package com.zentetec.trtc.talk.room.dialog

internal object SeatOptListBottomSheetFragementLookMemberByOwnerClosure10 :
    (Int, List<Pair<CharSequence, () -> Unit>>) -> Unit {
    /**
     * Position indexes straight into the options; -1 from a cancel does nothing.
     */
    override fun invoke(position: Int, option: List<Pair<CharSequence, () -> Unit>>) {
        val pair = option.getOrNull(position) ?: return
        pair.second.invoke()
    }
}
