package com.zy.gamapp.family

import android.view.View

/**
 * Click handler that shows the alert dialog for list[1], so the list needs at least two items.
 */
internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure7(private val activity: FamilyDataActivity, private val list: ArrayList<FamilyBoxItem>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showAlertDialog(list[1])
    }
}
