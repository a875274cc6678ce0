/*
 * Collects pair responses from a flow and posts each to the observer unchanged, whatever its
 * result code.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelGetAirdropRecordAndDetailsClosure1x3<T>(val liveRequestCallback: GamResponseObserver<Pair<AirdropDetails, AirdropList>>) :
    FlowCollector<GamResponse<Pair<AirdropDetails, AirdropList>>> {

    override suspend fun emit(value: GamResponse<Pair<AirdropDetails, AirdropList>>) {
        // Failure codes arrive here as ordinary values, not exceptions.
        liveRequestCallback.postValue(value)
    }

}
