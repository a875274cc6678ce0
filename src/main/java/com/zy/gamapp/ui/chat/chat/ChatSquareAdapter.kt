/*
 * ViewPager2 adapter over a fixed fragment list: the page count is the list size, and each
 * position maps to the fragment at that index.
 */
package com.zy.gamapp.ui.chat.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChatSquareAdapter(activity: FragmentActivity, val fragments: List<Fragment>) :
        FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than building a new one; a position outside the list
        // throws.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
