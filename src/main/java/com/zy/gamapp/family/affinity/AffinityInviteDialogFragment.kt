/*
 * Shows a full-width dialog pinned to the bottom of the screen, with two tabs over a ViewPager2,
 * and keeps the tab labels and a sliding indicator in step with the visible page. initView builds
 * the pager. It wires both the tab clicks and a page-change callback to the same indicator and
 * color update, so the result is the same whether the user taps a tab or swipes. The callback is
 * kept in a field so onDestroyView can unregister it before detaching the adapter.
 */
package com.zy.gamapp.family.affinity

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.faceunity.nama.dialog.BaseDialogFragment
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.expandTouchArea
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.DialogAffinityInviteBinding

class AffinityInviteDialogFragment : BaseDialogFragment<DialogAffinityInviteBinding>() {
    /**
     * Holds the exact instance registered in initView, because unregistering needs that same
     * object. It is lateinit, so onDestroyView relies on initView having run first.
     */
    private lateinit var pageCallback: ViewPager2.OnPageChangeCallback

    override fun createDialogView(
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        myBinding = DialogAffinityInviteBinding.inflate(inflater!!, container, false)
        return myBinding!!.root
    }

    override fun initView(view: View?) {
        val adapter = AffinityInvitePageAdapter(this, 0)
        myBinding!!.vp2Invite.adapter = adapter
        myBinding!!.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
        // Selecting page 0 with a smooth scroll also fires onPageSelected below, which applies the
        // same indicator and color change a second time.
        myBinding!!.tvFamily.setOnDebouncedClickListener {
            myBinding!!.vp2Invite.setCurrentItem(0, true)
            // Anchoring the indicator to the start of ivTabBg and clearing its end constraint
            // moves it to the start side. Assigning layoutParams back is what makes the changed
            // constraints take effect.
            val params = myBinding!!.ivTabSelect.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = myBinding!!.ivTabBg.id
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            myBinding!!.ivTabSelect.layoutParams = params
            myBinding!!.tvFamily.setTextColor(Color.parseColor("#FCFEC0"))
            myBinding!!.tvPlatform.setTextColor(Color.parseColor("#A6FFFFFF"))
        }

        myBinding!!.tvPlatform.setOnDebouncedClickListener {
            myBinding!!.vp2Invite.setCurrentItem(1, true)
            val params = myBinding!!.ivTabSelect.layoutParams as ConstraintLayout.LayoutParams
            // This mirrors the other tab: clearing the start anchor and pinning the indicator to
            // the end of ivTabBg moves it to the end side.
            params.startToStart = ConstraintLayout.LayoutParams.UNSET
            params.endToEnd = myBinding!!.ivTabBg.id
            myBinding!!.ivTabSelect.layoutParams = params
            myBinding!!.tvPlatform.setTextColor(Color.parseColor("#FCFEC0"))
            myBinding!!.tvFamily.setTextColor(Color.parseColor("#A6FFFFFF"))
        }
        myBinding!!.tvFamily.expandTouchArea(10.dpToPixels())
        myBinding!!.tvPlatform.expandTouchArea(10.dpToPixels())
        // This callback runs on swipes as well as on setCurrentItem, so it is what keeps the tabs
        // right after a drag. Positions other than 0 and 1 leave the tabs unchanged.
        pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        val params =
                            myBinding!!.ivTabSelect.layoutParams as ConstraintLayout.LayoutParams
                        params.startToStart = myBinding!!.ivTabBg.id
                        params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                        myBinding!!.ivTabSelect.layoutParams = params
                        myBinding!!.tvFamily.setTextColor(Color.parseColor("#FCFEC0"))
                        myBinding!!.tvPlatform.setTextColor(Color.parseColor("#A6FFFFFF"))
                    }

                    1 -> {
                        val params =
                            myBinding!!.ivTabSelect.layoutParams as ConstraintLayout.LayoutParams
                        params.startToStart = ConstraintLayout.LayoutParams.UNSET
                        params.endToEnd = myBinding!!.ivTabBg.id
                        myBinding!!.ivTabSelect.layoutParams = params
                        myBinding!!.tvPlatform.setTextColor(Color.parseColor("#FCFEC0"))
                        myBinding!!.tvFamily.setTextColor(Color.parseColor("#A6FFFFFF"))
                    }
                }
            }
        }
        myBinding!!.vp2Invite.registerOnPageChangeCallback(pageCallback)
    }

    override fun onDestroyView() {
        // The callback is removed before the adapter is detached, so a page change caused by the
        // teardown does not reach the tab views.
        myBinding!!.vp2Invite.unregisterOnPageChangeCallback(pageCallback)
        // Detach the pager adapter once pending work on the pager has run
        myBinding!!.vp2Invite.post {
            // Safe calls are used because this block runs after onDestroyView has returned, when
            // the binding may no longer be set.
            myBinding?.vp2Invite?.adapter = null
        }
        super.onDestroyView()
    }

    /**
     * Together with the width and gravity below, the dialog spans the screen width, sizes its
     * height to its content and sits at the bottom.
     */
    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    companion object {
        fun newInstance() = AffinityInviteDialogFragment()

    }
}
