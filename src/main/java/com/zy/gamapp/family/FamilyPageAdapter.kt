/*
 * Builds the pager's fragments once, when the adapter is created: a data page first if notices are
 * shown, then a moment page for the family. The family is later pushed to the data page through
 * setup.
 */
package com.zy.gamapp.family

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FamilyPageAdapter(val activity: FamilyDataActivity) :
    FragmentStateAdapter(activity) {
    val list = ArrayList<Fragment>()

    init {
        if (activity.isShowNotice) {
            list.add(DataFragment.create())
        }
        list.add(MomentFragment.newInstance0(6, activity.familyId))
        for (it in list) {
            // Only the data page gets a link back to the activity; the moment page is given the
            // family id instead.
            if (it is DataFragment) {
                it.familyDataActivity = activity
            }
        }
    }

    fun setup(family: Family) {
        for (it in list) {
            if (it is DataFragment) {
                it.setup(family)
            }
        }
    }

    override fun createFragment(position: Int): Fragment = list[position]

    /**
     * This uses the same flag that decided whether the data page was added, so it matches the list
     * size only while that flag is unchanged since construction.
     */
    override fun getItemCount(): Int {
        return if (activity.isShowNotice) 2 else 1
    }
}
