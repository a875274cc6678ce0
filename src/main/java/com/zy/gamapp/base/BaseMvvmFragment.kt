/*
 * Adds one loading dialog to BaseFrameFragment: showLoading builds it from requireActivity(), so
 * the fragment must be attached, and it dismisses any earlier dialog before showing the new one.
 */
package com.zy.gamapp.base

import androidx.viewbinding.ViewBinding
import com.zy.gamlib.base.mvvm.v.BaseFrameFragment
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import app.dialog.LoadingDialog

abstract class BaseMvvmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFrameFragment<VB, VM>() {
    private var loadDialog: LoadingDialog? = null
    fun showLoading(tip: String = "") {
        hideLoading()
        loadDialog = LoadingDialog(requireActivity())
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
