/*
 * Smooth scroller for a RecyclerView that slows scrolling and, when scrolling vertically, lines
 * the target item's top up with the list's top edge.
 */
package com.zy.gamapp.redpackage

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class MultipleSelectMemberFragmentSetupViewClosure4(activity: FragmentActivity) : LinearSmoothScroller(activity) {

    // Scrolls at a quarter of the default speed.
    override fun calculateTimeForScrolling(dx: Int): Int {
        return super.calculateTimeForScrolling(dx) * 4
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

}
