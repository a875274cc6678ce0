/*
 * Base class for centred pop-ups. Once the pop-up content is created it binds that view with data
 * binding and casts it to T. It also holds a click callback carrying D and a DialogTurnHelper,
 * which arrives through intercept and is stored by the overridable attachHelper. Subclasses supply
 * the layout.
 */
package com.zy.gamapp.dialogs

import callback.BannedDialogCallback
import android.content.Context
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.CenterPopupView
import com.zy.gamapp.helper.DialogTurnHelper
import com.zy.gamapp.helper.Interceptor2

abstract class BaseCenterPopWindow<T : ViewBinding, D>(
    context: Context,
) : CenterPopupView(context), Interceptor2 {
    var clickCallBack: BannedDialogCallback<D?>? = null
    lateinit var dataBinding: T
    var helper: DialogTurnHelper? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // dataBinding is only usable after onCreate. The !! fails if the layout is not a
        // data-binding layout.
        dataBinding = DataBindingUtil.bind<ViewDataBinding>(popupImplView)!! as T
    }

    override fun intercept(helper: DialogTurnHelper) = attachHelper(helper)

    /**
     * Overrides must call super, because that call is the only place helper is stored.
     */
    @CallSuper
    open fun attachHelper(chain: DialogTurnHelper){
        helper = chain
    }
    /** 实际的布局set**/
    protected abstract override fun getImplLayoutId(): Int

    /** 设置回调**/
    fun setDialogClickCallBack(dialogClickCallBack: BannedDialogCallback<D?>) {
        clickCallBack = dialogClickCallBack
    }

}
