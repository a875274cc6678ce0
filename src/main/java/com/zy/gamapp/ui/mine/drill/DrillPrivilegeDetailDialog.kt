/*
 * Shows one privilege's details in a centered popup: two images loaded by URL with Glide, a
 * description and a requirement text. All four values come from the constructor and are bound once
 * in onCreate. Tapping the backdrop dismisses the popup, while taps on the content panel are
 * swallowed.
 */
package com.zy.gamapp.ui.mine.drill

import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.zy.gamapp.PrivilegeDrillDialogBinding
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.dialogs.BaseCenterPopWindow

class DrillPrivilegeDetailDialog(
    context: Context,
    val urlImage:String,
    val urlTitle:String,
    val privilegeString: String,
    val privilegeRequire: String
) : BaseCenterPopWindow<PrivilegeDrillDialogBinding, String>(context) {






    override fun onCreate() {
        super.onCreate()
        dataBinding.clDrillLightBg.setOnDebouncedClickListener {
            dismiss()
        }
        dataBinding.clDetailBg.setOnDebouncedClickListener {
            // consumes clicks on the content so they don't dismiss the dialog
        }

        // Both loads use the popup's context and run again each time onCreate runs.
        Glide.with(context).load(urlImage).into(dataBinding.ivDrillImage)
        Glide.with(context).load(urlTitle).into(dataBinding.ivPrivilegeName)
        dataBinding.tvPrivilegeDetail.text = privilegeString
        dataBinding.tvRequire.text = privilegeRequire
    }


    override fun getImplLayoutId() = R.layout.dialog_drill_privilege

    /**
     * Lets the popup take the whole screen width, so the tappable backdrop spans it.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()
}
