package com.zy.gamapp.family

import android.view.View
import com.zy.gamapp.ui.mine.web.WebActivity

/**
 * Click handler that ignores the clicked view and starts WebActivity on the family equity page
 * with the fixed title text.
 */
internal class FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure3(private val activity: FamilyDataActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        WebActivity.start(activity, "https://social.example/social-front/index.html#/family/equity", "如何升级")
    }
}
