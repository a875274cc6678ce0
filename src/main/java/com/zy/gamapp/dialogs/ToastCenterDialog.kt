/*
 * Toast-like centered popup; message is copied into tvMsg only in onCreate, so it must be set
 * before showing.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupStatus
import com.zy.gamapp.R

class ToastCenterDialog(context: Context) : CenterPopupView(context) {

    var message: String? = null
    private var messageView: TextView? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_center_toast

    override fun onCreate() {
        super.onCreate()
        messageView = findViewById(R.id.tvMsg)
        message?.let {
            messageView?.text = it
        }

    }

    override fun dismiss() {
        super.dismiss()
        // The status is set to Dismiss right after super.dismiss() starts closing, overriding
        // whatever status that call left.
        popupStatus = PopupStatus.Dismiss
    }
}
