/*
 * Receives each AirdropList response a flow emits and hands it to the observer as is, without
 * inspecting its result code.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelGetAirDropListClosure1x2<T>(val liveRequestCallback: GamResponseObserver<AirdropList>) :
    FlowCollector<GamResponse<AirdropList>> {

    override suspend fun emit(value: GamResponse<AirdropList>) {
        // Called once per emitted value.
        liveRequestCallback.postValue(value)
    }

}
