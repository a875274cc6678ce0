/*
 * Supplies the fragment itself as the source of the view-model store owner.
 */
package com.zentetec.trtc.talk.room.dialog

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ApplyTakeSeatBottomSheetDialogFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : Lambda<Fragment>(0),
    () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
