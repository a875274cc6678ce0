/*
 * Base for popups attached to another view. onCreate binds the layout to T, and the !! throws if
 * it is not a data-binding layout. Each show hides the soft keyboard, and callbacks receive values
 * of type D.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import callback.BannedDialogCallback
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.util.KeyboardUtils

abstract class BaseAttachPopupWindow<T : ViewDataBinding,D>(context: Context) : AttachPopupView(context) {
    var clickCallBack: BannedDialogCallback<D>? = null
    lateinit var dataBinding: T;

    override fun onCreate() {
        super.onCreate()
        dataBinding = DataBindingUtil.bind(popupImplView)!!;
    }

    override fun onShow() {
        super.onShow()
        KeyboardUtils.hideSoftInput(this)
    }

    abstract override fun getImplLayoutId(): Int

    fun setDialogClickCallBack(dialogClickCallBack: BannedDialogCallback<D>) {
        this.clickCallBack = dialogClickCallBack
    }
}
