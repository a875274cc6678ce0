/*
 * Collector for the fetch-by-id flow: it posts any response that has data, and reports one without
 * data as an error only when the flag is not true.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelFetchFamilyByIdClosure1x3(
    private val liveRequestCallback: GamResponseObserver<FamilyWrap>,
    private val callbackCache: AtomicReference<Boolean?>
) :
    FlowCollector<GamResponse<FamilyWrap>> {

    override suspend fun emit(value: GamResponse<FamilyWrap>) {
        when {
            value.data != null -> liveRequestCallback.postValue(value)
            // With data null and the flag true, neither branch runs and nothing is posted.
            callbackCache.get() != true -> liveRequestCallback.postValue(-1, value.resultInfo ?: "")
        }
    }
}
