/*
 * Sends a user card request for one user in one party when invoked as a suspend block that takes a
 * CoroutineScope, the same shape as a launch block.
 */
package com.zy.gamapp.ui.voiceroom

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import kotlinx.coroutines.CoroutineScope

class VoicePartyViewModelGetUserCardDataClosure(private val toUserId: String, private val partyId: String, private val lifecycleOwner: LifecycleOwner, private val callback: ResultCallback<BaseResponse<*>>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val postDataMap: MutableMap<String, Any> = ArrayMap()
        postDataMap["toUserId"] = toUserId
        postDataMap["partyId"] = partyId
        // The result goes to the callback rather than being returned, and lifecycleOwner is handed
        // to NetUtils together with the request fields.
        NetUtils.postLiveRequest(lifecycleOwner, 4,
            "liveReq", postDataMap, BaseResponse::class.java, callback)
    }
}
