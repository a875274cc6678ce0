/*
 * A bottom sheet dialog that shows three list pages in a ViewPager2 with matching tabs, and sets
 * nested scrolling so that only the selected page's list scrolls inside the sheet. onViewCreated
 * fills the page list, then builds the adapter and the tab mediator, then sets up scrolling, so
 * the adapter always gets a filled list. Each page change updates the pages' RecyclerViews and
 * re-lays out the sheet container. The sheet height is fixed by getBottomSheetHeight.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.liteav.showlive.databinding.ShowliveLiveRoomManagerDialogV2Binding
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zy.gamapp.App
import com.zy.gamapp.R
import com.zy.gamapp.base.disableNestedScrolling
import com.zy.gamapp.base.setFragmentAdapter
import com.zy.gamlib.base.mvvm.v.BaseBottomSheetDialogFragment

import me.jessyan.autosize.utils.AutoSizeUtils

class RoomManagerBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private lateinit var binding: ShowliveLiveRoomManagerDialogV2Binding
    private val tabTitles = arrayOf("房管", "拉黑", "禁言")
    private val pageFragments = ArrayList<Fragment>()
    lateinit var voiceRoomManager: VoiceRoomManager

    /**
     * The add order fixes each page's position (manager list 0, blacklist 1, ban-talk 2), and the
     * tab labels in initViewPager rely on it. The list is never cleared, so a second call would
     * add duplicate pages.
     */
    private fun addPageFragments() {
        val banTalkFragment = VoiceRoomBanTalkFragment.create()
        val blackListFragment = VoiceRoomBlackListFragment.newInstance()
        val roomMangerListFragment = VoiceRoomManagerListFragment.create()
        pageFragments.add(roomMangerListFragment)
        pageFragments.add(blackListFragment)
        pageFragments.add(banTalkFragment)
    }

    private fun initViewPager() {
        binding.viewPager.setFragmentAdapter(
            childFragmentManager,
            lifecycle,
            pageFragments
        )

        val pageAdapter = binding.viewPager.adapter as FragmentStateAdapter
        val tabLayout = binding.tabLayout

        // The mediator makes one tab per adapter item, and any position above 1 gets the third
        // label.
        TabLayoutMediator(tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = "房管"
                1 -> tab.text = "拉黑"
                else -> tab.text = "禁言"
            }
        }.attach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShowliveLiveRoomManagerDialogV2Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addPageFragments()
        initViewPager()
        setNestedScrollEnable()

        binding.ivBack.setOnClickListener { dismiss() }
    }


    private fun setNestedScrollEnable() {
        // 禁用ViewPager2的嵌套滚动
        binding.viewPager.disableNestedScrolling()

        // 禁用第一个RecyclerView的嵌套滚动
        binding.viewPager.children.firstOrNull { it is RecyclerView }?.let {
            // This is ViewPager2's own inner RecyclerView, and turning off its nested scrolling
            // keeps the pager's horizontal scrolling from reaching the bottom sheet.
            val recyclerView = it as RecyclerView
            recyclerView.apply {
                isNestedScrollingEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }

        // 在页面切换时不断设置当前页的嵌套滚动
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setPageViewNestedScrollEnable(position)
                // Re-lays out the sheet container so it measures again after the scroll settings
                // change.
                dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.requestLayout()
            }
        })
    }

    /**
     * Page views are looked up through the pager's inner RecyclerView (child 0), and pages that
     * are not laid out come back null and are skipped. For example, with currentIndex 2, pages 0
     * and 1 are turned off and page 2 is turned on, and pages after currentIndex are left as they
     * are.
     */
    private fun setPageViewNestedScrollEnable(currentIndex: Int) {
        if (currentIndex < 0) {
            return
        }
        for (i in 0..currentIndex) {
            val view = (binding.viewPager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(i)
            if (view != null) {
                findFirstScrollChild(view, i == currentIndex)
            }
            if (i == currentIndex) {
                break
            }
        }
    }

    /**
     * Searches depth-first and stops going deeper at a RecyclerView but carries on to its
     * siblings, so every outermost RecyclerView in the tree is set.
     */
    private fun findFirstScrollChild(view: View, enable: Boolean) {
        if (view is RecyclerView) {
            view.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = enable
            }
            return
        }
        if (view is ViewGroup) {
            for (child in view) {
                findFirstScrollChild(child, enable)
            }
        }
    }

    override fun getBottomSheetHeight(): Int {
        // 552 dp converted to pixels with the app context.
        return AutoSizeUtils.dp2px(App.getContext(), 552f)
    }
}
