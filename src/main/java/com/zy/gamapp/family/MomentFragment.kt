/*
 * Shows one family's moment feed by reusing the FindChildFragment list screen with a
 * MomentPresenter bound to that family. newInstance0 puts the family id into the arguments.
 * onAttach reads it into familyId, and bindPresenter hands that value to MomentPresenter as a
 * string. The host FamilyDataActivity has scrolling switched off when the view is created and
 * switched back on once a non-empty page arrives.
 */
package com.zy.gamapp.family

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData
import com.zy.gamapp.DynamicChildDataBinding
import com.zy.gamapp.R
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.ui.dynamic.dynamic.FindChildFragment

class MomentFragment : FindChildFragment() {
    var familyId = 0
    lateinit var activity: FamilyDataActivity

    override fun bindPresenter() {
        // A presenter is built only when none is set, so repeat calls keep the existing presenter
        // and its paging state.
        if (isPresenterEmpty()) {
            val momentPresenter = MomentPresenter()
            momentPresenter.familyId = familyId.toString()
            presenter = momentPresenter
            momentPresenter.onAttach(this)
        }
    }

    override fun getItemEmptySearch(): Int {
        return R.layout.statelayout_scroller_family_empty
    }

    override fun getDataSuccess(refresh: Boolean, list: MutableList<MomentData>?) {
        super.getDataSuccess(refresh, list)
        // Scrolling is enabled only by a page with at least one item; a null or empty list leaves
        // the setting unchanged.
        if (!list.isNullOrEmpty()) {
            activity.canScroll(true)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onAttach(context: Context) {
        // Arguments must be present, as newInstance0 sets them; if the key is absent, getInt gives
        // 0.
        familyId = arguments?.getInt("extraCommon")!!
        // The host must be a FamilyDataActivity; otherwise activity stays unset and the canScroll
        // calls throw.
        if (context is FamilyDataActivity) {
            activity = context
        }
        super.onAttach(context)
    }

    override fun getEntry(): Int {
        return 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dataBinding as DynamicChildDataBinding).dynamicRv.setPadding(0, 0, 0, dpToPx(50))
        (dataBinding as DynamicChildDataBinding).dynamicRv.clipToPadding = false
        // The 50 dp bottom padding, with clipToPadding off, lets the last items scroll clear of
        // the bottom edge; scrolling stays off until data arrives.
        activity.canScroll(false)
    }

    companion object {
        @JvmStatic
        fun newInstance0(type: Int, familyId: Int): FindChildFragment {
            val fragment = MomentFragment()
            val args = Bundle()
            args.putInt("extra_type", type)
            args.putInt("extraCommon", familyId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
