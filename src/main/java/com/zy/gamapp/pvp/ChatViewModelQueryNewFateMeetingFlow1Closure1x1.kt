/*
 * Handles a failure in the fate meeting request: the error becomes a message through HttpManager
 * and is posted to the observer with the code -1000.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.modules.bean.FateMeeting
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 缘分见面请求-异常处理
 */
class ChatViewModelQueryNewFateMeetingFlow1Closure1x1(
    private val liveRequestCallback: GamResponseObserver<FateMeeting>,
) : suspend (FlowCollector<GamResponse<FateMeeting>>, Throwable) -> Unit {
    /**
     * Has the shape of a Flow catch handler; the collector is never used, so nothing is emitted
     * after the failure.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<FateMeeting>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
        HttpManager.toErrorMessage(e)
    }
}
