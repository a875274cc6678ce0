package com.zy.gamapp.family

import androidx.fragment.app.Fragment

/**
 * Supplier that returns the fragment it was constructed with on every call.
 */
class UniversalPlazaFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
