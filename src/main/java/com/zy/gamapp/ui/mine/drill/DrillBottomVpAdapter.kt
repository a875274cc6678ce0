/*
 * Feeds a ViewPager2 with a list of privilege pages built elsewhere, and returns the fragment
 * instances it holds instead of creating new ones.
 */
package com.zy.gamapp.ui.mine.drill

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class DrillBottomVpAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private var fragments = mutableListOf<DrillPrivilegeFragment>()

    fun clearFragments() {
        fragments.clear()
        notifyDataSetChanged()
    }

    fun setFragments(list: MutableList<DrillPrivilegeFragment>) {
        // Keeps the caller's list itself, so later changes to that list show up in getItemCount
        // and createFragment.
        fragments = list
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
