/*
 * Returns the Fragment it was built with on every call, as an owner supplier.
 */
package com.zy.gamapp.family

import androidx.fragment.app.Fragment

class MyPlazaFragmentV2SpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
