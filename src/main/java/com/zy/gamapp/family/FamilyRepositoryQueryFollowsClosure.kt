/*
 * Fetches one page of the current user's like relations from the server and emits the parsed
 * response once into the given flow collector. The constructor arguments are kept, and each invoke
 * call sends a new POST request.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryQueryFollowsClosure(
    private val page: Int,
    private val likeType: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<GetTargetUsersResponse>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<GetTargetUsersResponse>>) {
        val params = repository.wrapRequestParam(
            "userLike",
            JSONObject().apply {
                put("curPage", page)
                put("likeType", likeType)
                // The user id is read from the UserInfo singleton when invoke runs, not when this
                // object is built.
                put("userId", UserInfo.getInstance().userId)
            }
        )
        val request = Net.post(HttpManager.buildCommonPath(17))
        request.body = HttpManager.buildRequestBody(params)
        collector.emit(request.execute<GamResponse<GetTargetUsersResponse>>())
    }
}
