package com.zy.gamapp.m

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds request calls as cold flows; each collector triggers its own request, so nothing is sent
 * until the returned flow is collected.
 */
class GlobalGamRepository {




    /**
     * 上传组队在线时长
     */
    fun uploadPartyOnlineTime(
        roomId: String,
        dataNum: Int
    ): Flow<GamResponse<Empty>> = flow(GlobalGamRepositoryUploadPartyOnlineTimeClosure(roomId, dataNum, this))

}
