/*
 * Adds one loading dialog to BaseFrameActivity: showLoading dismisses any earlier dialog and then
 * shows a new one, with the tip as its message only when the tip is not blank.
 */
package com.zy.gamapp.base

import androidx.viewbinding.ViewBinding
import com.zy.gamlib.base.mvvm.v.BaseFrameActivity
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import app.dialog.LoadingDialog

abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseFrameActivity<VB, VM>() {
    private var loadDialog: LoadingDialog? = null
    fun showLoading(tip: String = "") {
        hideLoading()
        loadDialog = LoadingDialog(this)
        if (tip.isNotBlank()) {
            loadDialog!!.setMessage(tip)
        }
        loadDialog!!.show()
    }

    fun hideLoading() {
        if (loadDialog != null) {
            loadDialog!!.dismiss()
        }
    }
}
