/*
 * On load failure it shows the empty state only while no load has succeeded yet, so rows already
 * shown stay visible; the code is ignored.
 */
package com.zentetec.trtc.talk.room.dialog

import kotlin.jvm.internal.Lambda

/**
 * 加载数据失败回调
 */
class ApplyTakeSeatBottomSheetDialogFragmentLoadDataOnSuccessClosure1x3(private val fragment: ApplyTakeSeatBottomSheetDialogFragment) :
    Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(code: Int) {
        if (!fragment.isLoaded) {
            fragment.binding.commonPager.stateLayout.showEmpty()
        }
    }
}
