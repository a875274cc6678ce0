package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner

import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that adds owner-bound handling to each my-family response from the upstream flow.
 */
class FetchMyFamilyFromServerFlow(
    private val upstream: Flow<GamResponse<MyFamilyWrap>>,
    private val owner: LifecycleOwner,
    private val key: String,
    private val viewModel: FamilyViewModel
) : Flow<GamResponse<MyFamilyWrap>> {

    /**
     * Each collect wraps the given collector, so every collection applies the my-family side
     * effects again.
     */
    override suspend fun collect(collector: FlowCollector<GamResponse<MyFamilyWrap>>) {
        upstream.collect(FetchMyFamilyEmitter(collector, owner, key, viewModel))
    }
}
