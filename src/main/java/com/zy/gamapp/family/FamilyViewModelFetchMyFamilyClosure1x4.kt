/*
 * Flow collector for the my-family request that hands each emitted response to the observer. It
 * shares its AtomicReference flag with the catch handler.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * 网络请求完成后的处理器
 * @param: liveRequestCallback 回调
 * @param: callbackCache 回调状态标记
 */
internal class FamilyViewModelFetchMyFamilyClosure1x4(
    private val liveRequestCallback: GamResponseObserver<MyFamilyWrap>,
    private val callbackCache: AtomicReference<Boolean?>
) : FlowCollector<GamResponse<MyFamilyWrap>> {
    override suspend fun emit(value: GamResponse<MyFamilyWrap>) {
        val data = value.data
        // The flag is not checked here, so a response with data is always posted whole, even when
        // the flag is true.
        if (data != null) {
            liveRequestCallback.postValue(value)
        } else {
            // 无数据时，未回调过则回调返回码和信息
            if (callbackCache.get() != true) {
                // A null resultInfo is sent as an empty string.
                liveRequestCallback.postValue(value.resultCode, value.resultInfo.orEmpty())
            }
        }
    }
}
