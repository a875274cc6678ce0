/*
 * Bridges the flow-based fetchMyFamily to callback-style observers. It collects on the IO
 * dispatcher and reports success, or error codes, through postValue.
 */
package com.zy.gamapp.m

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.MyFamilyWrap
import com.zy.gamapp.network.HttpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

object RepositoryKtx {

    fun fetchMyFamilyInfo(liveRequestCallback: GamResponseObserver<MyFamilyWrap>) {

        // Without an owner the process lifecycle scope is used, so the request is not cancelled
        // when a screen is destroyed.
        val lifecycleOwner = if (liveRequestCallback.owner != null) liveRequestCallback.owner else ProcessLifecycleOwner.get()

        lifecycleOwner!!.lifecycleScope.launch(Dispatchers.IO) {
            GlobalGamRepository.getInstance()
                .fetchMyFamily()
                .catch {
                    // Any exception from the request or its parsing is reported as code -1000 with
                    // HttpManager's message.
                    liveRequestCallback.postValue(
                        -1000,
                        HttpManager.toErrorMessage(it)
                    )
                }
                .collect {
                    // A response whose data is null is reported as code -1 with an empty message,
                    // whatever its own status was.
                    if (it.data != null){
                        liveRequestCallback.postValue(it)
                    } else
                        liveRequestCallback.postValue(
                            -1,
                            ""
                        )

                }
        }
    }
}
