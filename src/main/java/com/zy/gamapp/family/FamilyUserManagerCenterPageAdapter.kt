/*
 * Keeps a list of fragments for a ViewPager2 and passes a Family to them. setup reaches only the
 * DataFragment entries already in list, so fragments added later get nothing.
 */
package com.zy.gamapp.family

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FamilyUserManagerCenterPageAdapter(val activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    val list = arrayListOf<Fragment>()

    fun setup(family: Family) {
        list.forEach {
            if (it is DataFragment){
                it.setup(family)
            }
        }
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }

    override fun createFragment(position: Int): Fragment {
        TODO("Not yet implemented")
    }
}
