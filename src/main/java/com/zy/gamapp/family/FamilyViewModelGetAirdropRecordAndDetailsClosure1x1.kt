/*
 * Gives one observer a single result code for a details-and-list pair that was fetched by two
 * requests.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.network.model.GamResponse

/**
 * Combines the details and list responses into one; fails unless both succeeded.
 */
class FamilyViewModelGetAirdropRecordAndDetailsClosure1x1 :
    suspend (GamResponse<AirdropDetails>, GamResponse<AirdropList>) -> GamResponse<Pair<AirdropDetails, AirdropList>> {
    override suspend operator fun invoke(
        response: GamResponse<AirdropDetails>, response1: GamResponse<AirdropList>
    ): GamResponse<Pair<AirdropDetails, AirdropList>> {
        var result = GamResponse<Pair<AirdropDetails, AirdropList>>()
        // E.g. codes 0 and 0 yield 0 with the pair; 0 and 5 yield -1 and a fixed message, dropping
        // both inputs' own codes and info.
        if (response.resultCode == 0 && response1.resultCode == 0) {
            result.resultCode = 0
            // Data must be non-null whenever its code is 0, or !! throws here.
            result.data = Pair(response.data!!, response1.data!!)
        } else {
            result.resultCode = -1
            result.resultInfo = "获取数据失败"
        }
        return result
    }
}
