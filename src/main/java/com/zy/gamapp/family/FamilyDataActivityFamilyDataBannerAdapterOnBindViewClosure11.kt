/*
 * Click handler that shows the alert dialog for list[3], so the list needs at least four items.
 */
package com.zy.gamapp.family

import android.view.View

internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure11(private val activity: FamilyDataActivity, private val list: ArrayList<FamilyBoxItem>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showAlertDialog(list[3])
    }
}
