/*
 * Wraps a fixed Fragment as a no-argument function that returns that same instance on every call.
 */
package com.zy.gamapp.ui.live.fragment

import androidx.fragment.app.Fragment

class PopularityFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}
