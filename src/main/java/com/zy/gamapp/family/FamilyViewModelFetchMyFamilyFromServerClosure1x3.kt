/*
 * A terminal collector that forwards each response unchanged to the observer, whatever its
 * resultCode, so failed server results reach observers as well as successful ones.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelFetchMyFamilyFromServerClosure1x3(
    private val liveRequestCallback: GamResponseObserver<MyFamilyWrap>
) : FlowCollector<GamResponse<MyFamilyWrap>> {

    override suspend fun emit(response: GamResponse<MyFamilyWrap>) {
        liveRequestCallback.postValue(response)
    }
}
