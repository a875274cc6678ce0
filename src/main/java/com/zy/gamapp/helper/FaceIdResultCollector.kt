/*
 * Forwards each string a flow emits to the callback's onSuccess, so every emitted value counts as
 * success.
 */
package com.zy.gamapp.helper

import com.zy.gamapp.network.ResultCallback
import kotlinx.coroutines.flow.FlowCollector

class FaceIdResultCollector(
    private val listener: ResultCallback<String>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        listener.onSuccess(value)
    }
}
