/*
 * Receives each AirdropDetails response a flow emits and hands it to the observer unchanged,
 * success or failure alike.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelGetAirdropCanGetClosure1x2<T>(val liveRequestCallback: GamResponseObserver<AirdropDetails>) :
    FlowCollector<GamResponse<AirdropDetails>> {

    override suspend fun emit(value: GamResponse<AirdropDetails>) {
        // Called once per emitted value, in emission order.
        liveRequestCallback.postValue(value)
    }

}
