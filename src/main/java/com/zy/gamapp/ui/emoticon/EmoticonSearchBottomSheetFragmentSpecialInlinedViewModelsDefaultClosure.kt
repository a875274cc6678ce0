/*
 * Supplies a fixed fragment on demand: each call returns the fragment passed to the constructor.
 */
package com.zy.gamapp.ui.emoticon

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class EmoticonSearchBottomSheetFragmentSpecialInlinedViewModelsDefaultClosure(val thisViewModels: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
