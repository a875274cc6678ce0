/*
 * Flow catch handler for the my-family request. It reports an upstream exception to the observer
 * with code -1000 and a message from HttpManager.toErrorMessage, unless the shared callbackCache
 * flag is true. The collector is never used, so nothing is emitted after the error.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * 错误处理
 * @param: callbackCache 回调状态标记
 * @param: liveRequestCallback 回调
 */
internal class FamilyViewModelFetchMyFamilyClosure1x3(
    private val callbackCache: AtomicReference<Boolean?>,
    private val liveRequestCallback: GamResponseObserver<MyFamilyWrap>
) : suspend (FlowCollector<GamResponse<MyFamilyWrap>>, Throwable) -> Unit {
    /**
     * A null or false flag lets the error through, and only true suppresses it.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<MyFamilyWrap>>, e: Throwable) {
        // 判断是否已回调
        if (callbackCache.get() != true)
            // 回调异常信息
            liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
