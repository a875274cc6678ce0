/*
 * A bottom popup from the XPopup library that shows the dialog_live_wish_ruler layout and closes
 * when its ivCloseFaq image is tapped.
 */
package com.zy.gamapp.ui.live.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.BottomPopupView
import com.zy.gamapp.R

class LiveWishRulerDialog(context: Context) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val imageView = findViewById<ImageView>(R.id.ivCloseFaq)
        imageView.setOnClickListener { v: View? ->
            onCloseClick(
                this, v
            )
        }
    }

    /**
     * Supplies the layout that the popup inflates as its content.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_wish_ruler
    }


    companion object {
        @JvmStatic
        fun onCloseClick(dialog: LiveWishRulerDialog, view: View?) {
            dialog.dismiss()
        }
    }
}
