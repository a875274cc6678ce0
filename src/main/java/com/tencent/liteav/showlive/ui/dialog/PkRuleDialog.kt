/*
 * Centered popup that shows the PK rules layout and closes when its confirm text is tapped.
 */
package com.tencent.liteav.showlive.ui.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.tencent.liteav.showlive.R
import com.tencent.liteav.showlive.R.id as ViewIds

class PkRuleDialog(context: Context) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(ViewIds.tvConfirm).setOnClickListener { dismiss() }
    }

    override fun getImplLayoutId(): Int {
        // The layout must contain a TextView with id tvConfirm, or the lookup in onCreate fails.
        return R.layout.dialog_pk_rule
    }

}
