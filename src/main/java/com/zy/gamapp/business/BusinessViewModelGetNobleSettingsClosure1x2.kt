/*
 * Collects noble-settings responses and forwards each one, unchanged, to the GamResponseObserver
 * it holds.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * <p> 贵族设置项
 */
internal class BusinessViewModelGetNobleSettingsClosure1x2(
    private val liveRequestCallback: GamResponseObserver<NobleSetting>
) : FlowCollector<GamResponse<NobleSetting>> {
    override suspend fun emit(value: GamResponse<NobleSetting>) {
        // Responses with null data are passed on too; this collector does no filtering.
        liveRequestCallback.postValue(value)
    }
}
