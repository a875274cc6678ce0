/*
 * Returns the fragment given at construction on every call, acting as a deferred fragment
 * supplier.
 */
package com.zy.gamapp.redpackage

import androidx.fragment.app.Fragment

class MultipleSelectMemberFragmentSpecialInlinedViewModelsDefaultClosure(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
