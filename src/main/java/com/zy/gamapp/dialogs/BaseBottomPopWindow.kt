/*
 * Bottom popup base that binds popupImplView in onCreate and casts it to T. dataBinding is usable
 * only after onCreate, and a layout without data binding makes the !! throw.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import callback.BannedDialogCallback
import com.lxj.xpopup.core.BottomPopupView

abstract class BaseBottomPopWindow<T : ViewBinding,D>(context: Context) :
    BottomPopupView(context) {
        lateinit var dataBinding: T;
    override fun onCreate() {
        super.onCreate()
        dataBinding = DataBindingUtil.bind<ViewDataBinding>(popupImplView)!! as T;
    }
    var clickCallBack: BannedDialogCallback<D>? = null

    abstract override fun getImplLayoutId(): Int
}
