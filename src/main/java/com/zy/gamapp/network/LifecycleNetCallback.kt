/*
 * Wraps another ResultCallback and forwards each result unless the owner is a Fragment that is
 * detached or not added. The owner is held through a SoftReference, so a null, cleared or
 * non-Fragment owner lets every call through.
 */
package com.zy.gamapp.network

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import java.lang.ref.SoftReference

/**
 * Wraps a callback and skips delivery when the owning Fragment is detached or not added.
 */
class LifecycleNetCallback<T>() : ResultCallback<T>() {

    private var lifecycleOwnerRef: SoftReference<LifecycleOwner>? = null

    /**
     * Only the secondary constructor sets this; with the no-argument constructor, any callback
     * throws because the property is never initialized.
     */
    private lateinit var netWorkCallback: ResultCallback<T>

    constructor(
        lifecycleOwner: LifecycleOwner? = null,
        netWorkCallback: ResultCallback<T>
    ) : this() {
        lifecycleOwnerRef = lifecycleOwner?.let { SoftReference(it) }
        this.netWorkCallback = netWorkCallback
    }

    override fun onFailure(code: Int, message: String?) {
        val owner = lifecycleOwnerRef?.get()
        if (owner is Fragment) {
            // Fragment 已分离或未添加时不回调
            if (owner.isDetached || !owner.isAdded) return
        }
        netWorkCallback.onFailure(code,message)
    }

    override fun onServerFailure(code: Int, message: String?) {
        val owner = lifecycleOwnerRef?.get()
        if (owner is Fragment) {
            // Fragment 已分离或未添加时不回调
            if (owner.isDetached || !owner.isAdded) return
        }
        // Only server failures show a toast, and it appears before the wrapped callback runs.
        ToastUtil.toastShortMessage(message)
        netWorkCallback.onServerFailure(code,message)
    }

    override fun onSuccess(data: T) {
        val owner = lifecycleOwnerRef?.get()
        if (owner is Fragment) {
            if (owner.isDetached || !owner.isAdded) return
        }
        netWorkCallback.onSuccess(data)
    }
}
