/*
 * Wraps an upstream flow so that each collection routes every value through a new
 * FetchMyFamilyCollector before it reaches the caller's collector. Collecting this flow twice
 * collects the upstream twice.
 */
package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchMyFamilyFlow(
    private val upstream: Flow<GamResponse<MyFamilyWrap>>,
    private val owner: LifecycleOwner,
    private val key: String,
    private val model: FamilyViewModel
) : Flow<GamResponse<MyFamilyWrap>> {

    override suspend fun collect(collector: FlowCollector<GamResponse<MyFamilyWrap>>) {
        upstream.collect(FetchMyFamilyCollector(collector, owner, key, model))
    }
}
