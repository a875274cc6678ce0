/*
 * Result callback for play-bill requests that ignores both success and failure.
 */
package com.zy.gamapp.ui.live.dialog

import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.live.bean.LivePlayBillBean

class NoOpCallback : ResultCallback<LivePlayBillBean>() {
    override fun onSuccess(response: LivePlayBillBean?) {}

    override fun onFailure(errorCode: Int, errorMsg: String?) {}
}
