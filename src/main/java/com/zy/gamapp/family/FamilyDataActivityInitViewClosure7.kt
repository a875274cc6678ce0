/*
 * Restyles the toolbar as the collapsing layout's scrim shows or hides: black title, icons and
 * dark status-bar text while shown, white ones and an empty title while hidden. It reads the
 * activity's binding and family on every change.
 */
package com.zy.gamapp.family

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar

class FamilyDataActivityInitViewClosure7(private val toolbar: Toolbar, private val activity: FamilyDataActivity) : XCollapsingToolbarLayout.OnScrimsListener {
    override fun onScrimsStateChange(shown: Boolean) {
        if (shown) {
            toolbar.setTitleTextColor(Color.BLACK)
            // Without a loaded family the title is not set here, so it keeps the empty text the
            // hidden branch left.
            if (activity.family != null) {
                toolbar.title = activity.family!!.familyName
            }
            toolbar.navigationIcon?.setTint(Color.BLACK)
            activity.binding.more.setColorFilter(Color.BLACK)
            ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init()
        } else {
            // Clearing the title lets the expanded header show without a duplicate name.
            toolbar.title = ""
            toolbar.setTitleTextColor(Color.WHITE)
            toolbar.navigationIcon?.setTint(Color.WHITE)
            activity.binding.more.setColorFilter(Color.WHITE)
            ImmersionBar.with(activity)
                .statusBarDarkFont(false)
                .init()
        }
    }
}
