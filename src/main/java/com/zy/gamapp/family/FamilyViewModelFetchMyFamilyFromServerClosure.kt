/*
 * Fetches my family: wraps the repository's flow in FetchMyFamilyFromServerFlow with owner, key
 * and view model, then collects it, sending errors and each response to one callback.
 */
package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.m.GlobalGamRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class FamilyViewModelFetchMyFamilyFromServerClosure(
    private val owner: LifecycleOwner,
    private val key: String,
    private val viewModel: FamilyViewModel,
    private val liveRequestCallback: GamResponseObserver<MyFamilyWrap>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val upstream = GlobalGamRepository.getInstance().fetchMyFamily()
        // catch comes before collect, so it handles failures from the upstream and the wrapper but
        // not from the collector.
        FetchMyFamilyFromServerFlow(upstream, owner, key, viewModel)
            .catch(FamilyViewModelFetchMyFamilyFromServerClosure1x2(liveRequestCallback))
            .collect(FamilyViewModelFetchMyFamilyFromServerClosure1x3(liveRequestCallback))
    }
}
