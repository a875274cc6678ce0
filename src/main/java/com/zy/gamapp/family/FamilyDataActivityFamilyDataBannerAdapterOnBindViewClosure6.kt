package com.zy.gamapp.family

import android.view.View

/**
 * Click handler that shows the alert dialog for the second box item; fewer than two items makes
 * list[1] throw.
 */
internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure6(private val activity: FamilyDataActivity, private val list: ArrayList<FamilyBoxItem>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showAlertDialog(list[1])
    }
}
