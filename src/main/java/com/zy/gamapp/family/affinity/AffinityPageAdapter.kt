package com.zy.gamapp.family.affinity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The two pages of MyAffinityAndPlaymateDialogFragment: 0 my affinity relations, 1 my playmates */
class AffinityPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) AffinityFragment.newInstance() else PlaymateFragment.newInstance()
}
