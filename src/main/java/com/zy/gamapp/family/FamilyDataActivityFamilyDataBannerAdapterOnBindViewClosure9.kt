package com.zy.gamapp.family

import android.view.View

/**
 * Click handler that shows the alert dialog for list[2], so the list needs at least three items.
 */
internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure9(private val activity: FamilyDataActivity, private val list: ArrayList<FamilyBoxItem>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showAlertDialog(list[2])
    }
}
