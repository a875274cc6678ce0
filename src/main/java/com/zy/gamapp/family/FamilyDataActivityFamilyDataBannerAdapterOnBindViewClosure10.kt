/*
 * Click handler that shows the alert dialog for the fourth box item; list[3] throws
 * IndexOutOfBoundsException below four items.
 */
package com.zy.gamapp.family

import android.view.View

internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure10(private val activity: FamilyDataActivity, private val list: ArrayList<FamilyBoxItem>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.showAlertDialog(list[3])
    }
}
