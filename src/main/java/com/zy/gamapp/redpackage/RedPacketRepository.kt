/*
 * Each method here builds a JSON request body from its arguments, wraps it, posts it through
 * HttpManager.instance and emits the one parsed GamResponse from a cold flow. The request is sent
 * only when the flow is collected, and again on every new collection. Nothing here catches errors,
 * so any exception from post reaches the collector. Most methods pair the unqualified
 * wrapRequestParam with buildCommonPath; queryAvailableDiamond and fetchEarliestRedpacket instead
 * pair HttpManager.LiveApi.wrapRequestParam with buildLivePath. The class keeps no state of its
 * own; only queryAvailableDiamond reads the UserInfo singleton.
 */
package com.zy.gamapp.redpackage

import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.family.Available
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.family.RedpackDetail
import com.zy.gamapp.m.GamRepository
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class RedPacketRepository : GamRepository() {


    /**
     * The id is sent under the key decorateId. The wrapper gets "requestParam" as an explicit
     * first argument, while most sibling methods pass only the json named argument.
     */
    fun dressUp(id: Int, checked: Int): Flow<GamResponse<Empty>> = flow {
        val requestBodyJsonObject = JSONObject()
        requestBodyJsonObject.put("decorateId", id)
        requestBodyJsonObject.put("checked", checked)
        val jsonMap = wrapRequestParam("requestParam",requestBodyJsonObject)
        val result = HttpManager.instance.post<GamResponse<Empty>>(
            HttpManager.instance.buildCommonPath(174),
            body = jsonMap
        )
        emit(result)
    }



    fun queryRedPacket(id: Int): Flow<GamResponse<CheckRedPacketStatusResult>> = flow {

        val requestBodyJsonObject = JSONObject()
        requestBodyJsonObject.put("itemID", id)

        // Only json is named, so the wrapper's first parameter keeps its default.
        val jsonMap = wrapRequestParam(json = requestBodyJsonObject)
        val result: GamResponse<CheckRedPacketStatusResult> = HttpManager.instance.post(
            HttpManager.instance.buildCommonPath(170),
            body = jsonMap
        )
        emit(result)
    }

    /**
     * The user id is read from UserInfo when the flow is collected, not when it is created, and is
     * nested as {"userBase":{"userId":...}}. The first argument to the LiveApi wrapper here is an
     * empty string, whereas fetchEarliestRedpacket passes "requestParam".
     */
    fun queryAvailableDiamond(): Flow<GamResponse<Available>> = flow {
        val requestBodyJsonObject = JSONObject()
        val userBaseJsonObject = JSONObject()
        userBaseJsonObject.put("userId", UserInfo.getInstance().userId)
        requestBodyJsonObject.put("userBase", userBaseJsonObject)

        val jsonMap = HttpManager.LiveApi.wrapRequestParam("",requestBodyJsonObject)
        val result: GamResponse<Available> = HttpManager.instance.post(
            HttpManager.instance.buildLivePath(234),
            body = jsonMap
        )
        emit(result)

    }

    fun takeOffDressUp(type: Int): Flow<GamResponse<Empty>> = flow {
        val requestBodyJsonObject = JSONObject()
        requestBodyJsonObject.put("type", type)

        val jsonMap = wrapRequestParam(json = requestBodyJsonObject)
        val result: GamResponse<Empty> = HttpManager.instance.post(
            HttpManager.instance.buildCommonPath(178),
            body = jsonMap
        )
        emit(result)

    }

    /**
     * The page size is fixed at 50. This method posts to the same path as queryRedPacketCover, and
     * the two differ only in the type value, 9 here and 7 there. For example, page 2 gives
     * {"page":{"current":2,"size":50},"type":9}.
     */
    fun queryCurrentUseRedPacketCover(page: Int): Flow<GamResponse<CoverData>> = flow {

        val requestBodyJsonObject = JSONObject()
        val pageJsonObject = JSONObject()
        pageJsonObject.put("current", page)
        pageJsonObject.put("size", 50)
        requestBodyJsonObject.put("page", pageJsonObject)
        requestBodyJsonObject.put("type", 9)

        val jsonMap = wrapRequestParam(json = requestBodyJsonObject)
        val result: GamResponse<CoverData> = HttpManager.instance.post(
            HttpManager.instance.buildCommonPath(172),
            body = jsonMap
        )
        emit(result)

    }

    /**
     * This uses the live path and the LiveApi wrapper with "requestParam". It shares its result
     * type with queryRedPacket and sendRedPacket.
     */
    fun fetchEarliestRedpacket(familyId: Int): Flow<GamResponse<CheckRedPacketStatusResult>> = flow {
        val requestBodyJsonObject = JSONObject()
        requestBodyJsonObject.put("familyId", familyId)

        val jsonMap = HttpManager.LiveApi.wrapRequestParam("requestParam",requestBodyJsonObject)
        val result: GamResponse<CheckRedPacketStatusResult> = HttpManager.instance.post(
            HttpManager.instance.buildLivePath(226),
            body = jsonMap
        )
        emit(result)
    }

    /**
     * The itemID key and body shape match queryRedPacket, but the request goes to a different
     * common path.
     */
    fun openRedPacket(id: Int): Flow<GamResponse<OpenRedPacket>> = flow {
        val requestBodyJsonObject = JSONObject()
        requestBodyJsonObject.put("itemID", id)
        val jsonMap = wrapRequestParam(json = requestBodyJsonObject)
        val result: GamResponse<OpenRedPacket> = HttpManager.instance.post(
            HttpManager.instance.buildCommonPath(214),
            body = jsonMap
        )
        emit(result)

    }

    /**
     * The page is sent as a plain integer, unlike the cover queries, which nest it with a size.
     */
    fun getRedPacketSnatchedList(id: Int, page: Int): Flow<GamResponse<RedpackDetail>> = flow {

        val requestBodyJsonObject = JSONObject()
        requestBodyJsonObject.put("id", id)
        requestBodyJsonObject.put("page", page)

        val jsonMap = wrapRequestParam(json = requestBodyJsonObject)
        val result: GamResponse<RedpackDetail> = HttpManager.instance.post(
            HttpManager.instance.buildCommonPath(218),
            body = jsonMap
        )
        emit(result)


    }

    /**
     * This is the same request as queryCurrentUseRedPacketCover except that type is 7.
     */
    fun queryRedPacketCover(page: Int): Flow<GamResponse<CoverData>> = flow {

        val requestBodyJsonObject = JSONObject()
        val pageJsonObject = JSONObject()
        pageJsonObject.put("current", page)
        pageJsonObject.put("size", 50)
        requestBodyJsonObject.put("page", pageJsonObject)
        requestBodyJsonObject.put("type", 7)

        val jsonMap = wrapRequestParam(json = requestBodyJsonObject)
        val result: GamResponse<CoverData> = HttpManager.instance.post(
            HttpManager.instance.buildCommonPath(172),
            body = jsonMap
        )
        emit(result)

    }

     fun sendRedPacket(
         amount: Int,
         totalCount: Int,
         words: String,
         familyId: Int?
     ): Flow<GamResponse<CheckRedPacketStatusResult>> = flow {
        val requestBodyJsonObject = JSONObject()
        requestBodyJsonObject.put("amount", amount)
        requestBodyJsonObject.put("count", totalCount)
        requestBodyJsonObject.put("words", words)
        // A null familyId leaves the key out of the body entirely instead of sending a JSON null.
        // For example, (100, 5, "hi", null) gives {"amount":100,"count":5,"words":"hi"}.
        if (familyId != null) {
            requestBodyJsonObject.put("familyId", familyId)
        }
        val jsonMap = wrapRequestParam(json = requestBodyJsonObject)
        val result: GamResponse<CheckRedPacketStatusResult> = HttpManager.instance.post(
            HttpManager.instance.buildCommonPath(212),
            body = jsonMap
        )
        emit(result)

    }
}
