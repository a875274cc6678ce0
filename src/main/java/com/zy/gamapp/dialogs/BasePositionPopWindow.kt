/*
 * Base class for pop-ups placed at a position. It binds the content view the same way as
 * BaseCenterPopWindow, holds a click callback carrying D and has no turn helper.
 */
package com.zy.gamapp.dialogs

import callback.BannedDialogCallback
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.util.KeyboardUtils

abstract class BasePositionPopWindow<T : ViewDataBinding, D>(
    context: Context,
) : PositionPopupView(context) {
    lateinit var dataBinding: T
    var clickCallBack: BannedDialogCallback<D?>? = null
    override fun onCreate() {
        super.onCreate()
        dataBinding = DataBindingUtil.bind<ViewDataBinding>(popupImplView)!! as T
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, so a keyboard left open by an earlier screen is closed while the
        // pop-up is visible.
        KeyboardUtils.hideSoftInput(this)
    }
    /** 实际的布局set**/
    protected abstract override fun getImplLayoutId(): Int

    /** 设置回调**/
    fun setDialogClickCallBack(dialogClickCallBack: BannedDialogCallback<D?>) {
        clickCallBack = dialogClickCallBack
    }
}
