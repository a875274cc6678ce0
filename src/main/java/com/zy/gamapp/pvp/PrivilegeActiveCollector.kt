package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.business.PriviegeJump
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each privilege-activation response unchanged to a GamResponseObserver. emit casts the
 * raw value and emitResponse posts it, with no other side effect.
 */
class PrivilegeActiveCollector<T>(private val liveRequestCallback: GamResponseObserver<PriviegeJump>) : FlowCollector<T> {
    suspend fun emitResponse(value: GamResponse<PriviegeJump>){
        liveRequestCallback.postValue(value)
    }

    override suspend fun emit(value: T) {
        // The unchecked cast verifies only the GamResponse class, not its data type.
        emitResponse(value as GamResponse<PriviegeJump>)
    }
}
