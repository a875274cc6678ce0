/*
 * Forwards each GamResponse emitted by a fate meeting flow to the observer through postValue,
 * unchanged and in emission order.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.modules.bean.FateMeeting
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FateMeetingCollector(private val observer: GamResponseObserver<FateMeeting>) : FlowCollector<GamResponse<FateMeeting>> {
    override suspend fun emit(value: GamResponse<FateMeeting>) {
        observer.postValue(value)
    }
}
