/*
 * Wraps a plaza tab flow so each successful response is saved to the local repository before it
 * goes downstream; failed responses pass through without being stored.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 数据结果的加载到本地数据源
 */
class FamilyViewModelLoadPlazaTabInvokeSuspendInlinedMapClosure1x1(
    private val source: Flow<GamResponse<PlazaTab>>,
    private val viewModel: FamilyViewModel
) : Flow<GamResponse<PlazaTab>> {
    override suspend fun collect(collector: FlowCollector<GamResponse<PlazaTab>>) {
        source.collect {
            if (it.resultCode == 0) {
                // The save finishes before emit, so downstream receives a value only after it is
                // stored.
                viewModel.familyRepository.putPlazaTabLocal(it)
            }
            collector.emit(it)
        }
    }
}
