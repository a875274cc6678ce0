/*
 * A bottom popup that walks the user through a list of profile-edit steps in a ViewPager2. Swiping
 * and tab taps are disabled, so only the adapter's previous, next and save callbacks move between
 * pages. setDataList must run before the popup is created, because onCreate builds the adapter and
 * the tab icons from steps and the two icon lists. On each page change, the current step's tab
 * shows a large icon and the other tabs shrink to dots. Each chosen value is reported through
 * SelectCallback; finishing the last step hides the pager and plays an end animation.
 */
package com.zy.gamapp.ui.mine.editInfo

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BottomPopupView
import com.dallenix.glide.SVGAImageViewDrawableTarget
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setInvisible
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.DialogEditInfoPickerBinding
import com.zy.gamlib.base.BaseApplication
import app.svga.SvgaRequestManager
import com.zy.gamlib.base.utils.LogUtils2

class EditInfoPickerDialog(
    mContext: Context,
    var callBack: SelectCallback?,
) :
    BottomPopupView(mContext) {
    private lateinit var binding: DialogEditInfoPickerBinding

    private var gender = 1


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edit_info_picker
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing callBack after dismissing means any adapter callback that arrives later reports
        // nothing.
        callBack = null
    }

    /**
     * 用于保存每个tab未选中和选中的图标资源id，方便后续刷新图标样式
     */
    private val unselectedIcons = mutableListOf<Int?>()
    /**
     * Both icon lists are indexed by step position and must match steps in size; a null entry
     * falls back to a default drawable.
     */
    private val selectedIcons = mutableListOf<Int?>()
    /**
     * Empty until setDataList is called; initView reads this list once, so later changes do not
     * reach the adapter.
     */
    private var steps = emptyList<EditInfoPagerAdapter.EditInfoItem>()

    fun setGender(gender: Int) {
        this.gender = gender
    }

    /**
     * 更新 tab item 中图标的样式
     */
    private fun updateTabIcons(tabLayout: TabLayout, selectedPosition: Int) {
        // Every tab is restyled on each page change. For example, with 3 steps and position 1, tab
        // 1 gets its full icon at 50x34 dp while tabs 0 and 2 become 6x6 dp dots.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val icon = tab?.customView?.findViewById<ImageView>(R.id.tabIcon)

            if (i == selectedPosition) {
                icon?.setImageResource(selectedIcons[i] ?: R.drawable.zentetec_tab_height)
                // Uses the same default drawable as the line above when the selected step has no
                // icon id.
                val resName = context.resources.getResourceName(selectedIcons[i] ?: R.drawable.zentetec_tab_height)
                LogUtils2.log("fkTestEdit" , "resName1 = $resName")
                icon?.apply {
                    val layoutParams = layoutParams
                    layoutParams.width = 50.dpToPixels()
                    layoutParams.height = 34.dpToPixels()
                    this.layoutParams = layoutParams
                }
            } else {
                icon?.setImageResource(unselectedIcons[i] ?: R.drawable.zentetec_tab_dot_height)
                icon?.apply {
                    val layoutParams = layoutParams
                    layoutParams.width = 6.dpToPixels()
                    layoutParams.height = 6.dpToPixels()
                    this.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * 创建/加载 tab item
     */
    private fun createTabView(position: Int): View {
        // Each tab starts in the same 6 dp dot state that updateTabIcons uses for unselected tabs,
        // so tabs look consistent before the first page callback.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_item, null)
        val icon = view.findViewById<ImageView>(R.id.tabIcon)

        // 设置初始图标（未选中状态）
        icon.setImageResource(unselectedIcons[position] ?: R.drawable.zentetec_tab_dot_height)
        icon.apply {
            val lp = layoutParams
            lp.width = 6.dpToPixels()
            lp.height = 6.dpToPixels()
            layoutParams = lp
        }

        return view
    }

    /**
     * 设置步骤列表，并按步骤记录选中和未选中的图标资源id
     */
    fun setDataList(list: List<EditInfoPagerAdapter.EditInfoItem>) {
        // Both icon lists are cleared before refilling, so repeated calls keep them aligned with
        // the new steps.
        this.steps = list
        selectedIcons.clear()
        unselectedIcons.clear()
        steps.forEach {
            selectedIcons.add(EditInfoItemFactory.ICON_RES_IDS[it.whichInfo])
            unselectedIcons.add(EditInfoItemFactory.DOT_ICON_RES_IDS[it.whichInfo])
        }
    }


    override fun onCreate() {
        super.onCreate()
        binding = DialogEditInfoPickerBinding.bind(popupImplView)

        // initView needs binding set and steps already supplied.
        initView()

    }

    interface SelectCallback {
        fun onSelected(whichInfo: String, selectStr: String?,tags:List<String>)

    }

    private fun initView() {

        binding.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
        binding.gotoOtherEdit.setOnDebouncedClickListener {
            dismiss()
        }

        binding.viewPager.isUserInputEnabled = false
        // A single-step flow is forced out of guide mode, so the step counter is never shown for
        // it.
        if (steps.size == 1) {
            steps[0].isGuide = false
        }
        val adapter = EditInfoPagerAdapter(steps,
            object : EditInfoPagerAdapter.EditInfoCallback {
                override fun previousStep(currentPosition: Int) {
                    val previousIndex = currentPosition - 1
                    // From position 0 the index is -1, which is out of range, so a toast is shown
                    // instead of paging.
                    if (previousIndex in 0..<steps.size) {
                        binding.viewPager.setCurrentItem(previousIndex, true)
                    } else {
                        ToastUtil.toastShortMessage("已经是第一步了~")
                    }
                }

                override fun nextStep(currentPosition: Int, whichInfo: String, selectStr: String,tags:List<String>) {
                    val nextIndex = currentPosition + 1
                    // With 3 steps at position 2, nextIndex is 3, which is not in 0..<3, so the
                    // end branch runs. The selection is still reported after either branch,
                    // including on the last step.
                    if (nextIndex in 0..<steps.size) {
                        binding.viewPager.setCurrentItem(nextIndex, true)
                    } else {
                        // 最后一步了，隐藏
                        triggerIntroSvga()
                        binding.tabLayout.setInvisible()
                        binding.tvStep.setInvisible()
                        binding.viewPager.setInvisible()
                    }
                    callBack?.onSelected(whichInfo, selectStr,tags)
                }

                // The callback must run before dismiss, because dismiss sets callBack to null.
                override fun save(whichInfo: String, selectStr: String,tags:List<String>) {
                    callBack?.onSelected(whichInfo, selectStr,tags)
                    dismiss()
                }

            })
        binding.viewPager.adapter = adapter

        // 设置 TabLayoutMediator 绑定 tab 和 viewPager
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            // 设置自定义tab view
            tab.customView = createTabView(position)
        }.attach()

        // Posting defers the margin reset until the mediator's tab views are laid out in the
        // strip.
        binding.tabLayout.post {
            resetTabMargins()
        }
        // 监听 ViewPager 页面变化，更新图标样式
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The counter text is set 100 ms after the view is made visible. The else branch
            // clears the text so stale numbers do not show later.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabIcons(binding.tabLayout, position)
                // 如果是引导页，则显示步骤文本
                if (steps[position].isGuide) {
                    binding.tvStep.setVisible()
                    binding.tvStep.postDelayed({
                        updateStepText(position)
                    }, 100)
                } else {
                    binding.tvStep.setGone()
                    binding.tvStep.text = ""
                }
            }
        })
        // Tab views live inside the TabLayout's first child. Disabling each one blocks tab taps,
        // which matches the disabled swipe.
        for (position in 0 until binding.tabLayout.tabCount) {
            (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(position).isEnabled = false
        }
    }

    private fun triggerIntroSvga() {
        binding.clEnd.setVisible()
        // The SVGA file is loaded through Glide, cast to SvgaRequestManager, and bypasses the
        // memory cache.
        binding.svgaPlayer.visibility = VISIBLE
        (Glide.with(BaseApplication.getAppContext()) as SvgaRequestManager)
            .asSvgaResource()
            .load("https://files.example/resource/mipmap-xxhdpi/info.svga")
            .cacheKey("https://files.example/resource/mipmap-xxhdpi/info.svga")
            .skipMemoryCache(true)
            .into(SVGAImageViewDrawableTarget(binding.svgaPlayer, callback = SvgaCallbackAdapter()))
        // Posting lets clEnd be measured first, so animateLayoutIn reads a non-zero height.
        binding.clEnd.post { animateLayoutIn() }
    }

    private fun resetTabMargins() {
        // The TabLayout's first child is the strip that holds one view per tab.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            tabView.setPadding(0, 0, 0, 0) // 去掉padding
            val lp = tabView.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = 0                   // 去掉左间距
            lp.marginEnd = 0                     // 去掉右间距
            tabView.layoutParams = lp
        }
    }

    private fun updateStepText(position: Int) {
        // For example, position 0 with 4 steps gives "1/4".
        binding.tvStep.text = String.format("%d/%d", position + 1, steps.size)
    }

    private fun animateLayoutIn() {
        // The layout starts pushed down by clEnd's height and slides up to its resting place
        // linearly over 500 ms.
        val h = binding.clEnd.height.toFloat() // 动画出现的高度
        val animator = ObjectAnimator.ofFloat(binding.layout, "translationY", h, 0f)

        animator.duration = 500  // 动画时长
        animator.interpolator = LinearInterpolator()
        animator.start()
        binding.layout.visibility = VISIBLE
    }
}
