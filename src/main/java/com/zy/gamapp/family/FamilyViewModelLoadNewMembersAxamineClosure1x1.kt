/*
 * Reports a failure while loading new member applications to the ApplyRecordWrap observer, in the
 * shape of a Flow catch action.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadNewMembersAxamineClosure1x1(
    private val liveRequestCallback:GamResponseObserver<ApplyRecordWrap>) :
    suspend (FlowCollector<GamResponse<ApplyRecordWrap>>, Throwable) -> Unit {
 override suspend operator fun invoke(collector: FlowCollector<GamResponse<ApplyRecordWrap>>, e: Throwable) {
     // The observer receives code -1000 and a message converted from the Throwable; the collector
     // is left unused, so nothing is emitted downstream.
     liveRequestCallback.postValue(
         -1000,
         HttpManager.instance.toErrorMessage(e)
     )
     HttpManager.instance.toErrorMessage(e)
 }

}
