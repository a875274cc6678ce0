package com.zy.gamapp.family

import androidx.fragment.app.Fragment

// Uses the fragment itself as the view model store owner
class BottomSheetUserManagerCenterDialogFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment {

    /**
     * Always returns the same fragment, so its own store is used rather than a parent's.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
