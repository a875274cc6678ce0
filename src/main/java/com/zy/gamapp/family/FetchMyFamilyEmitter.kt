/*
 * Inspects each my-family response in the fetch flow. On result code 0 with a family present, it
 * starts an IO job with the key and response and runs a step on the owner. On code 2017, it runs a
 * view-model step there instead. Every response is forwarded downstream afterwards.
 */
package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.runOnOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

// Handles each my-family response before passing it on to the downstream collector.
class FetchMyFamilyEmitter(
    private val downstream: FlowCollector<GamResponse<MyFamilyWrap>>,
    private val owner: LifecycleOwner,
    private val key: String,
    private val viewModel: FamilyViewModel
) : FlowCollector<GamResponse<MyFamilyWrap>> {

    override suspend fun emit(value: GamResponse<MyFamilyWrap>) {
        if (value.resultCode == 0 && value.data != null && value.data!!.myFamily != null) {
            // Started in the owner's lifecycleScope, so emit returns without waiting and the job
            // is cancelled with the owner.
            owner.lifecycleScope.launch(
                Dispatchers.IO,
                block = FamilyViewModelFetchMyFamilyFromServerClosure1x1x1(key, value)
            )
            owner.runOnOwner(FamilyViewModelFetchMyFamilyFromServerClosure1x1x2(value))
        } else if (2017 == value.resultCode) {
            owner.runOnOwner(FamilyViewModelFetchMyFamilyFromServerClosure1x1x3(viewModel))
        }
        downstream.emit(value)
    }
}
