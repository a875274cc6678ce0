package com.tencent.qcloud.tuikit.tuigift.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.tencent.qcloud.tuicore.model.TUIGiftModel
import com.tencent.qcloud.tuikit.tuigift.listener.OnComboClickListener

/** Where a party room plays the gifts sent in it; the effects it shows are its children, with the sender's combo button */
class TUIPartyGiftPlayView(context: Context, val roomId: String) : FrameLayout(context) {
    /** The combo button of the gift the user just sent: each tap sends it again */
    private val comboView = ComboClickView(context).also {
        it.visibility = GONE
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    /** Who sends the combo's gifts and hears its end */
    var comboListener: OnComboClickListener? = null

    /** Offers the combo on the gift just sent */
    fun showCombo(model: TUIGiftModel) {
        comboView.setLikeClickCallback(comboListener)
        comboView.visibility = VISIBLE
        comboView.setGiftModel(model)
    }

    /** Ends the combo: its button hides and stops counting */
    fun removeComboLoop() {
        comboView.visibility = GONE
        comboView.removeLoop()
    }

    /** Clears the effects on screen when the room closes */
    fun destroy() {
        comboView.removeLoop()
        removeAllViews()
    }
}
