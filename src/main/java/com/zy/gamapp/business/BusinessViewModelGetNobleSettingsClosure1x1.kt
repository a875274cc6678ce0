/*
 * Reports an error from the noble-settings flow to a GamResponseObserver; it has the shape of a
 * Flow.catch action.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * <p> 贵族设置项
 */
internal class BusinessViewModelGetNobleSettingsClosure1x1(
    private val liveRequestCallback: GamResponseObserver<NobleSetting>
) : suspend (FlowCollector<GamResponse<NobleSetting>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        flow: FlowCollector<GamResponse<NobleSetting>>,
        exception: Throwable
    ) {
        // Posts code -1000 with text HttpManager.toErrorMessage builds from the exception; flow
        // receives nothing.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(exception))
    }

}
