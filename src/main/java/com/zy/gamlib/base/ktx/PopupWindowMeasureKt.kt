/*
 * A WRAP_CONTENT value becomes an UNSPECIFIED spec and any other value an EXACTLY spec, keeping
 * getSize of the input; for example 300 gives EXACTLY 300.
 */
package com.zy.gamlib.base.ktx

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 将传入的 MeasureSpec 转换为 [PopupWindow] 可直接使用的版本。
 * 这里根据 [ViewGroup.LayoutParams.WRAP_CONTENT] 自动切换为 UNSPECIFIED，其他场景统一用 EXACTLY。
 */
fun PopupWindow.toPopupMeasureSpec(measureSpec: Int): Int {
    val mode = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
        View.MeasureSpec.UNSPECIFIED
    } else {
        View.MeasureSpec.EXACTLY
    }
    return View.MeasureSpec.makeMeasureSpec(
        View.MeasureSpec.getSize(measureSpec),
        mode,
    )
}
