package com.zy.gamapp.family

import android.view.View

/**
 * Click handler that shows the alert dialog for list[0], so the list must not be empty.
 */
internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure5(private val activity: FamilyDataActivity, private val list: ArrayList<FamilyBoxItem>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showAlertDialog(list[0])
    }
}
