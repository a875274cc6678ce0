/*
 * Error action for the fetch-by-id request: it prints the stack trace first, then posts the
 * HttpManager message with code -1000 unless the flag shows a result was delivered.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelFetchFamilyByIdClosure1x2(
    private val callbackCache: AtomicReference<Boolean?>,
    private val liveRequestCallback: GamResponseObserver<FamilyWrap>
) : suspend (FlowCollector<GamResponse<FamilyWrap>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyWrap>>, throwable: Throwable) {
        throwable.printStackTrace()
        // Only report the error when no cached result has been delivered.
        if (callbackCache.get() != true) {
            // Null and false both count as not delivered, so only a stored true suppresses this
            // post.
            liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(throwable))
        }
    }
}
