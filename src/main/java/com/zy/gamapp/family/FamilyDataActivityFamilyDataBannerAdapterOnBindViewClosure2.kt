package com.zy.gamapp.family

import android.view.View
import com.zy.gamapp.ui.mine.web.WebActivity

/**
 * Click handler that opens WebActivity on the family equity page, passing the fixed title string,
 * and ignores the clicked view.
 */
internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure2(private val activity: FamilyDataActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        WebActivity.start(activity, "https://social.example/social-front/index.html#/family/equity", "如何升级")
    }
}
