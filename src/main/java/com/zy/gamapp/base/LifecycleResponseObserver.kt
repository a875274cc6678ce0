/*
 * A base observer that shows server messages as short toasts, both for failures and for successful
 * responses that carry an error code.
 */
package com.zy.gamapp.base

import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.zy.gamapp.network.model.GamResponse

abstract class LifecycleResponseObserver<D>(
    private val owner0: LifecycleOwner,
) : GamResponseObserverV2<D>(lifecycleOwner = owner0) {

    override fun onFailure(responseCode: Int, msg: String) {
        // The parent's failure handling runs before any toast is shown.
        super.onFailure(responseCode, msg)
        // A blank or empty message produces no toast.
        if (msg.isBlank().not()) {
            ToastUtils.showShort(msg)
        }
    }

    override fun onSuccessful(response: GamResponse<D>) {
        // Code 0 stays silent, and any other code shows resultInfo only when it is non-blank.
        if (response.resultCode != 0) {
            if (response.resultInfo != null && response.resultInfo?.isBlank() == false) {
                ToastUtils.showShort(response.resultInfo)
            }
        }
    }
}
