package com.zentetec.trtc.talk.room.dialog

internal object SeatOptListBottomSheetFragementLookMemberByOwnerClosure10 :
    (Int, List<Pair<CharSequence, () -> Unit>>) -> Unit {
    /**
     * Position indexes straight into the options; -1 from a cancel throws.
     */
    override fun invoke(position: Int, option: List<Pair<CharSequence, () -> Unit>>) {
        val pair = option[position]
        pair.second.invoke()
    }
}
