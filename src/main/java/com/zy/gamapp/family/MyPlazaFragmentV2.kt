package com.zy.gamapp.family

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zy.gamapp.base.setOnSingleClickListener

/**
 * The family plaza of a user who is in a family: the same tabs and lists as the general plaza
 * (PlazaListFragment hides the own family and the apply buttons here), with the own family in the
 * title bar instead of the create button; tapping it opens the family.
 */
class MyPlazaFragmentV2 : UniversalPlazaFragment() {

    val family: Family?
        get() = arguments?.getSerializable(KEY_FAMILY) as? Family

    override fun initView() {
        super.initView()
        val myFamily = family ?: return
        binding.toolBar.toolBarRightTitle.visibility = View.VISIBLE
        binding.toolBar.toolBarRightTitle.text = "我的家族"
        binding.toolBar.toolBarRightTitle.setOnSingleClickListener {
            startActivity(Intent(requireActivity(), FamilyDataActivity::class.java).putExtra("extraCommon", myFamily.id))
        }
    }

    companion object {
        private const val KEY_FAMILY = "family"

        fun create(family: Family): MyPlazaFragmentV2 {
            val fragment = MyPlazaFragmentV2()
            fragment.arguments = Bundle().apply { putSerializable(KEY_FAMILY, family) }
            return fragment
        }
    }
}
