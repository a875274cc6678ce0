package com.zy.gamlib.base.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

object PopupHelper {
    /**
     * Holds the last shown popup so dismissPopup can close it; a new show dismisses the old one
     * before replacing the reference.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * 显示引导气泡
     * @param context 上下文
     * @param recyclerView 列表，用于定位显示方位
     * @param position 显示的引导项位置
     * @param resId 显示的气泡引导图片
     * @param offsetX 气泡显示位置x轴偏移量
     * @param offsetY 气泡显示位置y轴偏移量
     * */
    fun showPopupAt(
        context: Context,
        recyclerView: RecyclerView,
        position: Int,
        @DrawableRes resId: Int,
        offsetX: Int = 0,
        offsetY: Int = -20
    ) {
        val layoutManager = recyclerView.layoutManager ?: return
        // Returns silently when the item is not laid out, such as when scrolled off screen.
        val itemView = layoutManager.findViewByPosition(position) ?: return


        val location = IntArray(2)
        itemView.getLocationOnScreen(location)

        val x = location[0] + offsetX
        val y = location[1] + offsetY

        val iv = ImageView(context).apply {
            setImageResource(resId)
        }
        popupWindow?.dismiss()
        // Focusable true lets a touch outside or the back key dismiss the popup.
        popupWindow = PopupWindow(iv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.apply {
            // A background drawable is set so outside touches are delivered and dismiss it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
        }

        // The image is measured first so its height is known before it is shown.
        iv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Gravity 0 uses screen coordinates; subtracting the height puts the bubble above the
        // item, e.g. item top 500, offsetY -20, height 60 gives y 420.
        popupWindow?.showAtLocation(recyclerView, 0, x, y - iv.measuredHeight)
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
