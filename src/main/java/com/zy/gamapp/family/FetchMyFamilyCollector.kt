/*
 * Sits between the repository flow and the caller's collector and reacts to each response before
 * forwarding it. A result code of 0 with a non-null family launches a closure on Dispatchers.IO
 * and also passes one to runOnOwner. A code of 0 without a family, or 2017, hands a model-bound
 * closure to runOnOwner instead. Every response, whatever its code, is then emitted downstream.
 */
package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.runOnOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class FetchMyFamilyCollector(
    private val downstream: FlowCollector<GamResponse<MyFamilyWrap>>,
    private val owner: LifecycleOwner,
    private val key: String,
    private val model: FamilyViewModel
) : FlowCollector<GamResponse<MyFamilyWrap>> {

    override suspend fun emit(response: GamResponse<MyFamilyWrap>) {
        if (response.resultCode == 0) {
            val wrap = response.data
            if (wrap != null && wrap.myFamily != null) {
                // The launch is not awaited, so this IO work may finish after downstream has
                // received the response.
                owner.lifecycleScope.launch(Dispatchers.IO, block = FamilyViewModelFetchMyFamilyClosure1x2x1(key, response))
                owner.runOnOwner(FamilyViewModelFetchMyFamilyClosure1x2x2(response))
            } else {
                owner.runOnOwner(FamilyViewModelFetchMyFamilyClosure1x2x3(model))
            }
        } else if (2017 == response.resultCode) {
            owner.runOnOwner(FamilyViewModelFetchMyFamilyClosure1x2x4(model))
        }
        downstream.emit(response)
    }
}
