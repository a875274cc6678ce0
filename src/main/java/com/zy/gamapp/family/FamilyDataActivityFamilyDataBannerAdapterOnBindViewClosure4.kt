package com.zy.gamapp.family

import android.view.View

/**
 * Click handler that shows the alert dialog for the first box item; an empty list makes list[0]
 * throw.
 */
internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure4(private val activity: FamilyDataActivity, private val list: ArrayList<FamilyBoxItem>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showAlertDialog(list[0])
    }
}
