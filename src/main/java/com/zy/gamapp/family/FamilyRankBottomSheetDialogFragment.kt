/*
 * Shows a bottom sheet whose layout has rank_container, fills that container with a
 * FamilyRankFragment created from this sheet and the value 1, and attaches itself through the
 * supportFragmentManager of the activity given to the constructor.
 */
package com.zy.gamapp.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zy.gamapp.R

/**
 * The families' heart-beat ranking as a bottom sheet over [activity]: one FamilyRankFragment page
 * (likeType 1) in the sheet's container.
 */
class FamilyRankBottomSheetDialogFragment(private val activity: AppCompatActivity? = null) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_family_rank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh view: after recreation the child fragment manager restores the rank
        // page, and replacing it again would throw that page away for a new one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.rank_container, FamilyRankFragment.create(this, 1))
                .commitAllowingStateLoss()
        }
    }

    fun show() {
        // Needs the activity passed to the constructor; with the default null, the !! throws.
        show(activity!!.supportFragmentManager, "FamilyRankBottomSheetDialogFragment")
    }
}
