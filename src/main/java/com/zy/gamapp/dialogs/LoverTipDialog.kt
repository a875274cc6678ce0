/*
 * Shows a tip beside its anchor view; content is copied into tvLoverTip only once in onCreate,
 * otherwise the layout's own text stays.
 */
package com.zy.gamapp.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.zy.gamapp.R

@SuppressLint("ViewConstructor")
class LoverTipDialog(context: Context) : AttachPopupView(context) {
    var content: String? = null

    override fun onCreate() {
        super.onCreate()
        val tvLoverTip: TextView = findViewById(R.id.tvLoverTip)
        content?.let {
            tvLoverTip.text = it
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_lover_tip
    }

}
