package com.zy.gamapp.family

import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores a successful first page of the plaza list of pageType (shown first on the next visit),
 * then passes every response on unchanged.
 */
class FamilyViewModelQueryFamilyPlazaByTypeInvokeSuspendInlinedMapClosure1x1x2(
    private val downstream: FlowCollector<GamResponse<Families>>,
    private val page: Int,
    private val viewModel: FamilyViewModel,
    private val pageType: Int
) : FlowCollector<GamResponse<Families>> {
    override suspend fun emit(value: GamResponse<Families>) {
        if (page == 1 && value.resultCode == 0) {
            viewModel.familyRepository.putFamilyPlazaByTypeFirstPageLocal(pageType, value)
        }
        downstream.emit(value)
    }
}
