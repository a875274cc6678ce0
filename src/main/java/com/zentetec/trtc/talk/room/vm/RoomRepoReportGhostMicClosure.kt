package com.zentetec.trtc.talk.room.vm

import AbAbB.AbbaabbBbA_2
import AbAbB.aaAA_2
import com.drake.net.NetConfig
import com.drake.net.aaBAABBaB_2
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Suspend lambda that reports a user's microphone in a party and emits one parsed response with an
 * Empty payload.
 */
@OptIn(ExperimentalStdlibApi::class)
internal class RoomRepoReportGhostMicClosure(
    private val userId: String,
    private val partyId: Long,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val content = JSONObject().apply {
            // The user id is sent under "toUid".
            put("toUid", userId)
            put("partyId", partyId)
        }
        val requestParam = repo.wrapRequestParam("voiceReqDto", content)

        val httpManager = HttpManager.instance
        val req = aaBAABBaB_2.BBBbaB(httpManager.resolvePath(39), null, null)
        req.bBbabaaaBA(httpManager.toJsonRequestBody(requestParam))
        NetConfig.requestInterceptor?.interceptor(req)
        // The type must be registered before build(), since the built request carries it to the
        // converter.
        aaAA_2.AaaBBbb(req.Baba(), typeOf<GamResponse<Empty>>())
        val request = req.AbbaabbBbA()
        // Blocking execute(); the caller chooses the thread.
        val response = req.AbaBBbBbaA().newCall(request).execute()
        // Parse the body with the converter bound to the request
        val result = try {
            AbbaabbBbA_2.AABa(response.request)
                .AABa<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
