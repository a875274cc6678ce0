/*
 * A two-page ViewPager2 adapter; each AffinityInviteFragment gets type and a flag that is true on
 * page 0 when type is 0, otherwise on page 1.
 */
package com.zy.gamapp.family.affinity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AffinityInvitePageAdapter(
    fragment: Fragment, val type: Int
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return AffinityInviteFragment.newInstance(
            type, if (type == 0) position == 0 else position == 1
        )
    }

    override fun getItemCount() = 2
}
