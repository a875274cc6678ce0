/*
 * Error handler for the settings-data flow: the thrown exception becomes a readable message and is
 * posted to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常统一处理
 */
internal class FamilyViewModelQuerySettingDataClosure1x1(
    private val liveRequestCallback: GamResponseObserver<SettingDataWrap>,
) : suspend (FlowCollector<GamResponse<SettingDataWrap>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<SettingDataWrap>>, e: Throwable) {
        // The collector argument is never used, so nothing is emitted after the failure; code
        // -1000 marks it.
        liveRequestCallback.postValue(
            -1000, HttpManager.instance.toErrorMessage(e))
    }
}
