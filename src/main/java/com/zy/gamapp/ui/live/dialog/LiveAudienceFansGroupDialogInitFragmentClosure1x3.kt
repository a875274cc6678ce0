/*
 * Tracks page selection in the dialog's pager: it records the selected tab, toggles the privilege
 * panel and then resizes the tab labels, while the scroll callbacks do nothing.
 */
package com.zy.gamapp.ui.live.dialog

import android.view.View
import androidx.viewpager.widget.ViewPager

class LiveAudienceFansGroupDialogInitFragmentClosure1x3(
    private val dialog: LiveAudienceFansGroupDialog
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        dialog.selectedTab = position
        if (position == 0) {
            dialog.binding.llFansGroupPrivilege.visibility = View.GONE
        } else {
            // If the list is empty or missing, the panel keeps its current visibility, because it
            // is never hidden on this branch.
            if (dialog.privilegeAdapter?.data.isNullOrEmpty().not()) {
                dialog.binding.llFansGroupPrivilege.visibility = View.VISIBLE
            }
        }
        dialog.updateTabTextSize(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
