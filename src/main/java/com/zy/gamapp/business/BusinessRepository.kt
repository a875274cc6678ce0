package com.zy.gamapp.business

import com.drake.net.Net
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.m.GamRepository
import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * Each method builds a JSONObject of fields and passes it, with a wrapper name, to
 * wrapRequestParam inherited from GamRepository. HttpManager.getRequestBody serialises the result,
 * which is posted to a path built by HttpManager, and the decoded GamResponse is emitted as the
 * flow's only value. Nothing is sent until the flow is collected, and each collection sends a
 * fresh request. An exception thrown by execute inside the flow block reaches the collector.
 */
class BusinessRepository: GamRepository() {


    /**
     * Takes no parameters, so every call sends the same body: type 102 under the "appBanner"
     * wrapper name.
     */
    fun getHomeBanner(): Flow<GamResponse<BannerResponse>> = flow {


        val requestData = JSONObject()
        requestData.put("type", 102)


        val businessRequest = wrapRequestParam("appBanner", requestData)



        emit(
            Net.post(HttpManager.buildCommonPath(93)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<BannerResponse>>()
        )


    }

    /**
     * getNobleSettings, openNobleDetail and getMyNobleDetail all post to common path 173. They
     * differ only in the "type" field (4, 2 and 1), the wrapper name and the type the response is
     * decoded into.
     */
    fun getNobleSettings(): Flow<GamResponse<NobleSetting>> = flow {

        val requestData = JSONObject()
        requestData.put("type", 4)
        val businessRequest = wrapRequestParam("noblePrivilegeReq", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(173)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<NobleSetting>>()
        )
    }

    fun openNobleDetail(): Flow<GamResponse<NobleRightCard>> = flow {

        val requestData = JSONObject()
        requestData.put("type", 2)
        // Unlike the other two noble calls, this one passes an empty wrapper name instead of
        // "noblePrivilegeReq".
        val businessRequest = wrapRequestParam("", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(173)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<NobleRightCard>>()
        )
    }

    fun getMyNobleDetail(): Flow<GamResponse<NobleRightCard>> = flow {

        val requestData = JSONObject()
        requestData.put("type", 1)
        val businessRequest = wrapRequestParam("noblePrivilegeReq", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(173)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<NobleRightCard>>()
        )
    }


    /**
     * The user id is read from the UserInfo singleton inside the flow block, so it is taken when
     * the flow is collected, not when getSignInData is called. The same holds for every method
     * here that reads UserInfo.
     */
    fun getSignInData(): Flow<GamResponse<SignInResponse>> = flow {

        val requestData = JSONObject()
        requestData.put("userId", UserInfo.getInstance().userId)
        requestData.put("activityType",78)
        val acApi = HttpManager.AcApi
        val businessRequest = wrapRequestParam("activityReq", requestData)

        emit(
            Net.post(HttpManager.buildAcRootPath(1)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<SignInResponse>>()
        )
    }

    /**
     * Has the same shape as getSignInData, but uses activityType 77 in place of 78 and adds the
     * caller's sequence. For example, doCheckIn(3) sends userId, activityType 77 and sequence 3.
     */
    fun doCheckIn(seq: Int): Flow<GamResponse<SignInResponse>> = flow {

        val requestData = JSONObject()
        requestData.put("userId", UserInfo.getInstance().userId)
        requestData.put("activityType",77)
        requestData.put("sequence", seq)
        val businessRequest = wrapRequestParam("activityReq", requestData)

        emit(
            Net.post(HttpManager.buildAcRootPath(2)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<SignInResponse>>()
        )
    }

    /**
     * The taskId is put into the body exactly as given, and the reply carries no payload beyond
     * the GamResponse envelope.
     */
    fun getRewards(taskId:String): Flow<GamResponse<Empty>> = flow {
        val requestData = JSONObject()
        requestData.put("taskId", taskId)
        val businessRequest = wrapRequestParam("userTaskObtainRewardVo", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(186)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<Empty>>()
        )
    }



    /**
     * Sends only the current user id, under the same "activityReq" wrapper name that the sign-in
     * calls use.
     */
    fun queryTaskBoll(): Flow<GamResponse<TaskBollData>> = flow {

        val requestData = JSONObject()
        requestData.put("userId", UserInfo.getInstance().userId)
        val businessRequest = wrapRequestParam("activityReq", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(187)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<TaskBollData>>()
        )
    }

    /**
     * Posts an empty JSONObject with an empty wrapper name, so any fields in the body come from
     * wrapRequestParam alone.
     */
    fun queryDailyTasks(): Flow<GamResponse<DailyWholeData>> = flow {

        val requestData = JSONObject()

        val businessRequest = wrapRequestParam("", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(185)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<DailyWholeData>>()
        )
    }

    /**
     * Sends the gift id together with the current user id under "giftReq", and decodes the reply
     * into GiftWrapper.
     */
    fun queryGiftDetail(giftId: Int): Flow<GamResponse<GiftWrapper>> = flow {

        val requestData = JSONObject()
         requestData.put("giftId",giftId)
         requestData.put("userId",UserInfo.getInstance().userId)
        val businessRequest = wrapRequestParam("giftReq", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(64)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<GiftWrapper>>()
        )
    }

    /**
     * menuType is used twice: it is sent as "behaviorType" in the body, and it also picks the path
     * below. For example, menuType 2 sends behaviorType 2 to common path 87, and menuType 6 sends
     * behaviorType 6 to common path 157.
     */
    fun changeHarssmentSetting(menuType: Int): Flow<GamResponse<Empty>> = flow {

        val requestData = JSONObject()
        requestData.put("behaviorType",menuType)
        requestData.put("userId",UserInfo.getInstance().userId)

        val options = wrapRequestParam("", requestData)

        // each menu type has its own endpoint
        var url = ""
        if (menuType == 1){
            url = HttpManager.buildCommonPath(84)
        }else if (menuType == 2){
            url = HttpManager.buildCommonPath(87)
        }else if (menuType == 6){
            url = HttpManager.buildCommonPath(157)
        }

        emit(
            Net.post(url).apply {
                json(HttpManager.getRequestBody(options))
            }.execute<GamResponse<Empty>>()
        )
    }


    /**
     * true is sent as state 1 and false as state 0, together with the current user id.
     */
    fun doChangeHidden(hidden:Boolean): Flow<GamResponse<Empty>> = flow {

        val requestData = JSONObject()
        requestData.put("state",if (hidden) 1 else 0)
        requestData.put("userId",UserInfo.getInstance().userId)

        val businessRequest = wrapRequestParam("userId", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(82)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<Empty>>()
        )
    }


    /**
     * The userId here comes from the caller rather than from UserInfo. All four arguments go into
     * the body unchanged under "createNobleOrderRequest", posted to common path 21.
     */
    fun createNobleOrder(payType:Int,userId:String,cardId:String,payConfigId:Int): Flow<GamResponse<AlipayOrderEntity>> = flow {

        val requestData = JSONObject()
        requestData.put("channelType",payType)
        requestData.put("userId",userId)
        requestData.put("cardId",cardId)
        requestData.put("payConfigId",payConfigId)


        val businessRequest = wrapRequestParam("createNobleOrderRequest", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(21)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<AlipayOrderEntity>>()
        )
    }

    /**
     * Sends a body identical to createNobleOrder's, to the same path. Only the decoded response
     * type differs: WechatOrderEntity here, AlipayOrderEntity there.
     */
    fun createWechatPayNobleOrder(payType:Int,userId:String,cardId:String,payConfigId:Int): Flow<GamResponse<WechatOrderEntity>> = flow {

        val requestData = JSONObject()
        requestData.put("channelType",payType)
        requestData.put("userId",userId)
        requestData.put("cardId",cardId)
        requestData.put("payConfigId",payConfigId)


        val businessRequest = wrapRequestParam("createNobleOrderRequest", requestData)

        emit(
            Net.post(HttpManager.buildCommonPath(21)).apply {
                json(HttpManager.getRequestBody(businessRequest))
            }.execute<GamResponse<WechatOrderEntity>>()
        )
    }


}
