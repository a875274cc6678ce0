/*
 * Restyles the toolbar and status bar when the collapsing toolbar's scrim is shown or hidden. When
 * it is shown, the title text, navigation icon and status bar font turn dark. When it is hidden,
 * they turn white and the title is cleared.
 */
package com.zy.gamapp.family

import android.graphics.Color

import androidx.appcompat.widget.Toolbar

import com.gyf.immersionbar.ImmersionBar

class MyPlazaFragmentV2InitViewClosure4(
    private val toolbar: Toolbar,
    private val fragment: MyPlazaFragmentV2
) : XCollapsingToolbarLayout.OnScrimsListener {
    override fun onScrimsStateChange(shown: Boolean) {
        if (shown) {
            toolbar.setTitleTextColor(Color.BLACK)
            // The fixed title is set only when the fragment has a family. Otherwise the earlier
            // title stays, which is empty after a hidden state.
            if (fragment.family != null) {
                toolbar.title = "家族广场"
            }
            toolbar.navigationIcon?.setTint(Color.BLACK)
            // requireActivity means the fragment must be attached whenever this listener fires.
            ImmersionBar.with(fragment.requireActivity())
                .statusBarDarkFont(true)
                .init()
        } else {
            toolbar.title = ""
            toolbar.setTitleTextColor(Color.WHITE)
            toolbar.navigationIcon?.setTint(Color.WHITE)
            ImmersionBar.with(fragment.requireActivity())
                .statusBarDarkFont(false)
                .init()
        }
    }
}
