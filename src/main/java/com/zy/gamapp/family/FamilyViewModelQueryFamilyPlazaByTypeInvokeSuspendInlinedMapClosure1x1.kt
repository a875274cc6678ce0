/*
 * Wraps an upstream flow of family-list responses so that each collection collects upstream
 * afresh, routing every emission through a companion collector that holds the downstream
 * collector, page, view model and page type.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryFamilyPlazaByTypeInvokeSuspendInlinedMapClosure1x1(
    val upstream: Flow<GamResponse<Families>>,
    val page: Int,
    val viewModel: FamilyViewModel,
    val pageType: Int
) : Flow<GamResponse<Families>> {

    /**
     * Nothing reaches upstream until collect is called here.
     */
    override suspend fun collect(collector: FlowCollector<GamResponse<Families>>) =
        upstream.collect(
            FamilyViewModelQueryFamilyPlazaByTypeInvokeSuspendInlinedMapClosure1x1x2(collector, page, viewModel, pageType)
        )
}
