/*
 * Collector for the settings-data query that passes every emitted response straight on to the
 * observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 查询设置数据
 */
internal class FamilyViewModelQuerySettingDataClosure1x2(
    private val liveRequestCallback: GamResponseObserver<SettingDataWrap>,
) : FlowCollector<GamResponse<SettingDataWrap>> {
    override suspend fun emit(value: GamResponse<SettingDataWrap>) {
        // The whole GamResponse is posted unchanged, so its status and message reach the observer
        // untouched.
        liveRequestCallback.postValue(value)
    }
}
