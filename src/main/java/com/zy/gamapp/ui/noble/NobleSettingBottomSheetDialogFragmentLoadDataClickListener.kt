/*
 * Click handler that ignores the clicked View and calls loadData on its bottom sheet fragment.
 */
package com.zy.gamapp.ui.noble

import android.view.View
import kotlin.jvm.internal.Lambda

internal class NobleSettingBottomSheetDialogFragmentLoadDataClickListener(val fragment: NobleSettingBottomSheetDialogFragment) :
	Lambda<Unit>(1), Function1<View, Unit> {
	override fun invoke(it: View) {
		fragment.loadData()
	}
}
