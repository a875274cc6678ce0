/*
 * A bottom-anchored dialog that holds a two-page ViewPager2 with two tab labels above it. Tapping
 * a label and swiping a page both end in the same styling: a selector image is pinned to the start
 * or end of the tab background, and the chosen label is highlighted. An activity-scoped view model
 * drives a new-apply dot. On the first load with no records, it also drives a delayed jump to the
 * second page. The page callback registered in initView is unregistered in onDestroyView, and the
 * adapter is then cleared on a later post.
 */
package com.zy.gamapp.family.affinity

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.faceunity.nama.dialog.BaseDialogFragment
import com.zy.gamapp.base.ExpandHitAreaTask
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.DialogMyAffinityAndPlaymateBinding
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.mine.web.WebActivity

class MyAffinityAndPlaymateDialogFragment :
    BaseDialogFragment<DialogMyAffinityAndPlaymateBinding>() {

    companion object {
        /**
         * Arguments are an empty Bundle, so every instance starts with isFirst true unless
         * setIsFirst is called.
         */
        fun newInstance(): MyAffinityAndPlaymateDialogFragment {
            val args = Bundle()
            val fragment = MyAffinityAndPlaymateDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the host activity and created on first access, so any fragment asking the same
     * activity for AffinityViewModel gets this instance.
     */
    val viewModel: AffinityViewModel by lazy {
        val viewModelProvider = ViewModelProvider(requireActivity())
        viewModelProvider[AffinityViewModel::class.java]
    }

    /**
     * Assigned in initView and read in onDestroyView; reaching onDestroyView without initView
     * having run would throw.
     */
    private lateinit var pageCallback: OnPageChangeCallback

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun createDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        // myBinding is set before the root is returned, so initView can use it.
        return DialogMyAffinityAndPlaymateBinding.inflate(inflater,container,false).also {
            myBinding = it
        }.root
    }

    override fun initView(view: View) {
        myBinding.vp2Affinity.adapter = AffinityPageAdapter(this)
        myBinding.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
        // Shown on the activity's fragment manager rather than this dialog's child manager.
        myBinding.ivBroadApply.setOnDebouncedClickListener {
            AffinityApplyRecordDialogFragment.newInstance()
                .show(requireActivity().supportFragmentManager,"AffinityApplyRecordDialogFragment")
        }
        myBinding.ivBroadRule.setOnDebouncedClickListener {
            WebActivity.start(context, WebUrls.buildCommonUrl(WebUrls.relationshipRulesUrl), "")
        }
        // Page 0 is selected with smooth scrolling; pageCallback then applies the same selector
        // and colour changes again.
        myBinding.tvAffinity.setOnDebouncedClickListener {
            myBinding.vp2Affinity.setCurrentItem(0,true)
            // Reassigning layoutParams makes the selector re-lay out. Page 0 pins its start to
            // ivTabBg's start and unsets endToEnd, so only one edge constraint holds; page 1 does
            // the mirror image.
            myBinding.ivTabSelect.layoutParams = myBinding.ivTabSelect.layoutParams.apply {
                val params = this as ConstraintLayout.LayoutParams
                params.startToStart = myBinding.ivTabBg.id
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
            myBinding.tvAffinity.setTextColor("#FCFEC0".toColorInt())
            myBinding.tvPlaymate.setTextColor("#A6FFFFFF".toColorInt())
        }
        myBinding.tvPlaymate.setOnDebouncedClickListener {
            myBinding.vp2Affinity.setCurrentItem(1,true)
            myBinding.ivTabSelect.layoutParams = myBinding.ivTabSelect.layoutParams.apply {
                val params = this as ConstraintLayout.LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.UNSET
                params.endToEnd = myBinding.ivTabBg.id
            }
            myBinding.tvPlaymate.setTextColor("#FCFEC0".toColorInt())
            myBinding.tvAffinity.setTextColor("#A6FFFFFF".toColorInt())
        }
        // Enlarge the touch area of the tab labels once their parent is laid out
        myBinding.tvAffinity.apply {
            // Ten dp becomes more pixels on denser screens. The task is posted on the parent so it
            // runs after the current layout pass.
            val extra = 10.dpToPixels()
            (parent as View).post(ExpandHitAreaTask(this, extra))
        }
        myBinding.tvPlaymate.apply {
            val extra = 10.dpToPixels()
            (parent as View).post(ExpandHitAreaTask(this, extra))
        }
        // Keeps tab styling in step with swipes. Position 0 styles the first tab; any other
        // position styles the second.
        pageCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    myBinding.ivTabSelect.layoutParams = myBinding.ivTabSelect.layoutParams.apply {
                        val params = this as ConstraintLayout.LayoutParams
                        params.startToStart = myBinding.ivTabBg.id
                        params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                    myBinding.tvAffinity.setTextColor("#FCFEC0".toColorInt())
                    myBinding.tvPlaymate.setTextColor("#A6FFFFFF".toColorInt())
                }else {
                    myBinding.ivTabSelect.layoutParams = myBinding.ivTabSelect.layoutParams.apply {
                        val params = this as ConstraintLayout.LayoutParams
                        params.startToStart = ConstraintLayout.LayoutParams.UNSET
                        params.endToEnd = myBinding.ivTabBg.id
                    }
                    myBinding.tvPlaymate.setTextColor("#FCFEC0".toColorInt())
                    myBinding.tvAffinity.setTextColor("#A6FFFFFF".toColorInt())
                }
            }
        }
        myBinding.vp2Affinity.registerOnPageChangeCallback(pageCallback)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.allRelationsResponseLiveData3.observe(viewLifecycleOwner) {
            // A null response or a false flag hides the dot.
            if (it?.getHaveNewApply()==true) {
                myBinding.ivDot.setVisible()
            }else {
                myBinding.ivDot.setGone()
            }
            // On first load with no affinity records, switch to the playmate page
            if (isFirst) {
                val recordList = it.getRecordList()
                // isFirst is cleared only in this branch. While the first responses carry records,
                // a later empty response can still trigger the switch.
                if (recordList == null || recordList.isEmpty()) {
                    isFirst = false
                    // The switch to page 1 runs 200 ms later through the base class's mainHandler.
                    mainHandler.postDelayed({
                        myBinding.vp2Affinity.setCurrentItem(1,true)
                    },200)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregistered first, so clearing the adapter cannot fire onPageSelected into this
        // callback.
        myBinding.vp2Affinity.unregisterOnPageChangeCallback(pageCallback)
        myBinding.vp2Affinity.post {
            myBinding?.vp2Affinity?.adapter = null
        }
        super.onDestroyView()
    }

    var dismissListener : (() -> Unit)? = null

    /**
     * The listener is cleared after one call, so a repeated onDismiss does not invoke it twice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
        dismissListener = null
    }

    private var isFirst = true

    /**
     * Returns this for chaining. Passing false before the observer fires skips the automatic
     * switch to page 1.
     */
    fun setIsFirst(isFirst: Boolean): MyAffinityAndPlaymateDialogFragment = apply {
        this.isFirst = isFirst
    }
}
