/*
 * Base bottom sheet dialog that applies the library theme in onCreate. On each onStart it sizes
 * the sheet container to getBottomSheetHeight, then sets the behavior's peek height to the
 * content's measured height and expands the sheet.
 */
package com.zy.gamlib.base.mvvm.v

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private fun scaleBottomSheet() {
        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)!!
        // The value is in pixels, so the default 300 gives a 300-pixel sheet, not 300dp.
        bottomSheet.layoutParams.height = getBottomSheetHeight()
        val view = view!!
        // Posted so it runs after layout, when measuredHeight is known; before measuring it would
        // still be 0.
        view.post {
            // The behavior is read from the CoordinatorLayout params of the content view's parent,
            // so that parent must sit in a CoordinatorLayout with a BottomSheetBehavior.
            val parent = view.parent as View
            var layoutParams: CoordinatorLayout.LayoutParams
            layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior
            val bottomSheetBehavior = behavior as BottomSheetBehavior<*>
            bottomSheetBehavior.peekHeight = view.measuredHeight
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * 底部抽屉的初始高度
     */
    open fun getBottomSheetHeight(): Int = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.zy.gamlib.R.style.BaseLibCommonAppBottomSheetDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        scaleBottomSheet()
    }
}
