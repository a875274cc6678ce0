package com.zy.gamapp.family

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import family.state.FamilyCache

/**
 * The family managers' center: their tasks, the members' activity and the operation record, one
 * tab each. The task tab has a dot while a task's reward waits to be claimed.
 */
class BottomSheetUserManagerCenterDialogFragment : BottomSheetDialogFragment() {

    val viewModel: FamilyViewModel by viewModels()

    private var dismissListener: (() -> Unit)? = null
    private lateinit var tabLayout: TabLayout

    /** Runs when the sheet closes, so the caller can show the family as it now stands. */
    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_MaterialComponents_Light_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_user_manager_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        val guide = ManagerGuideFragment.create()
        guide.bottomSheetUserManagerCenterDialogFragment = this
        val pages = listOf<Fragment>(guide, FamilyMembersActiveStatisticsFragment.create(), FamilyOperationRecordFragment.create())
        // all pages load at once: a page the pager only prefetched shows the answer that came meanwhile when it starts, inside
        // the pager's layout, where the list's new size is never laid out
        viewPager.offscreenPageLimit = pages.size - 1
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = TITLES[position] }.attach()
        checkTaskDotStatus()
    }

    /** Asks for the managers' tasks again and shows the dot while one can be claimed. */
    fun checkTaskDotStatus() {
        val family = FamilyCache.familyWrap?.family ?: return
        viewModel.queryFamilyManagerGuideTasks(family.id, family.groupId, object : GamResponseObserver<FamilyManagerGuideTasks>(this) {
            override fun onSuccessful(response: GamResponse<FamilyManagerGuideTasks>) {
                val tab = tabLayout.getTabAt(0) ?: return
                if (response.data?.tasks.orEmpty().any { it.rewardStatus == 1 }) tab.orCreateBadge else tab.removeBadge()
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    /** Shows the sheet over the activity on top. */
    fun show() {
        val activity = ActivityUtils.getTopActivity() as FragmentActivity
        show(activity.supportFragmentManager, "BottomSheetUserManagerCenterDialogFragment")
    }

    companion object {
        val TITLES = arrayOf("管理任务", "成员活跃", "操作记录")
    }
}
