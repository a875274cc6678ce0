/*
 * Feeds a ViewPager2 exactly two pages for one relation, both built with the same relation id.
 */
package com.zy.gamapp.family.affinity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AffinityRelationSpaceAdapter(
    fragment: Fragment,
    val relationId: Long,
    val headLeftUrl: String,
    val headRightUrl: String,
    val fromUserId: Long,
    val toUserId: Long,
    val click: () -> Unit
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    /**
     * Only position 0 gets the task page with avatars, user ids and the click callback; any other
     * position gives the memory-record page.
     */
    override fun createFragment(position: Int): Fragment = when(position){
        0 -> AffinityTaskFragment.newInstance(relationId,headLeftUrl, headRightUrl,fromUserId,toUserId).apply {
            setClick(this@AffinityRelationSpaceAdapter.click)
        }
        else -> AffinityMemoryRecordFragment.newInstance(relationId)
    }

}
