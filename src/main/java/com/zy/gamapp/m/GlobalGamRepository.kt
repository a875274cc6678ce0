/*
 * Singleton repository that exposes backend calls as cold Flows. Most methods build a JSONObject
 * of parameters, wrap it with the inherited wrapRequestParam under a key, post it with Net to a
 * URL picked by a numeric code through HttpManager, and emit the one executed response. Nothing is
 * sent until the flow is collected, and each collection sends a new request.
 */
package com.zy.gamapp.m

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import android.util.ArrayMap
import com.drake.net.Net
import com.zy.gamapp.family.FamilyWrap
import com.zy.gamapp.family.MyFamilyWrap
import com.zy.gamapp.family.Resources
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import org.json.JSONObject

class GlobalGamRepository : GamRepository() {


    companion object {
        /**
         * Created eagerly, and getInstance returns this same object, so every caller shares one
         * repository.
         */
        private val instance = GlobalGamRepository()

        @JvmStatic
        fun getInstance() = instance
    }


    /**
     * Asks for resources with type 8 under the "requestParam" key and emits exactly once per
     * collection.
     */
    fun getRedPackageCoverList(): Flow<GamResponse<Resources>> = flow {
        val params = JSONObject()
        params.put("type", 8)
        val requestParam = wrapRequestParam("requestParam", params)
        val request = Net.post(HttpManager.apiUrl(179))
        request.body = HttpManager.toRequestBody(requestParam)
        emit(request.execute<GamResponse<Resources>>())
    }

    fun syncPartyStatus(partyId: Long, partyStatus: Int, partyVisible: Int): Flow<GamResponse<Empty>> {
        return flow {
            val params = JSONObject()
            params.put("partyId", partyId)
            params.put("partyStatus", partyStatus)
            params.put("partyVisible", partyVisible)
            // The arguments are forwarded in the order partyStatus, partyId, partyVisible, which
            // differs from this method's own parameter order.
            syncPartyStatus(this@GlobalGamRepository, partyStatus, partyId, partyVisible)
        }
    }

    fun fetchMyFamily(): Flow<GamResponse<MyFamilyWrap>> = flow {
        // Inside with, an unqualified call resolves first against HttpManager.LiveApi and only
        // then against the repository; the wrapped payload here has an empty key and an empty
        // object.
        with(HttpManager.LiveApi) {
            val requestParam = wrapRequestParam("", JSONObject())
            val request = Net.post(HttpManager.liveUrl(211))
            request.body = HttpManager.toRequestBody(requestParam)
            emit(request.execute<GamResponse<MyFamilyWrap>>())
        }
    }

    /**
     * Uses the voice URL family and the "voiceReqDto" key, unlike the api-URL calls above.
     */
    fun enterParty(partyId: Long): Flow<GamResponse<VoiceRoomInfo>> = flow {
        val params = JSONObject()
        params.put("partyId", partyId)
        val requestParam = wrapRequestParam("voiceReqDto", params)
        val request = Net.post(HttpManager.voiceUrl(115))
        request.body = HttpManager.toRequestBody(requestParam)
        emit(request.execute<GamResponse<VoiceRoomInfo>>())
    }

    fun fetchFamilyByFamilyNo(familyNo: String): Flow<GamResponse<FamilyWrap>> = flow {
        val params = JSONObject()
        params.put("familyNo", familyNo)
        fetchFamilyByFamilyNo(this@GlobalGamRepository, familyNo)
    }

    fun fetchFamily(familyNo: Int): Flow<GamResponse<FamilyWrap>> = flow {
        val params = JSONObject()
        params.put("familyId", familyNo)
        // The Int argument is handed to a fetchFamily overload that takes the repository as its
        // first argument.
        fetchFamily(this@GlobalGamRepository, familyNo)
    }

    /**
     * Generic voice call in which the caller chooses the URL code and the wrapper key. The
     * ArrayMap entries become the JSONObject fields, and the response is emitted as a String
     * rather than parsed into a GamResponse.
     */
    fun sendGift(code: Int, key: String, arrayMap: ArrayMap<String, Any?>): Flow<String> = flow {
        val requestParam = wrapRequestParam(key, JSONObject(arrayMap))
        val request = Net.post(HttpManager.voiceUrl(code))
        request.body = HttpManager.toRequestBody(requestParam)
        emit(request.execute<String>())
    }




    /**
     * 上传组队在线时长
     */
    fun uploadPartyOnlineTime(
        roomId: String,
        dataNum: Int
    ): Flow<GamResponse<Empty>> = flow(GlobalGamRepositoryUploadPartyOnlineTimeClosure(roomId, dataNum, this))

}
