/*
 * Wraps the gift wall's network calls and exposes each result through LiveData for the UI to
 * observe. Each load or send method builds a parameter map, posts it through NetUtils with this
 * view model as owner, and its callback writes one value into the matching LiveData on both
 * success and failure. On failure, loads post an empty response object, so observers always
 * receive something. Paging for the wall list lives in pageIndex and isLoadingMore, which only
 * loadGiftWall reads and changes.
 */
package com.zy.gamapp.ui.mine.giftwall

import androidx.lifecycle.MutableLiveData
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.model.responseBean.GiftWallDataResponse
import com.zy.gamapp.model.responseBean.GiftWallDetailResponse
import com.zy.gamapp.model.responseBean.SuitGiftResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamlib.base.ktx.setValueSafely
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class GiftWallViewModel : BaseViewModel() {
    /**
     * Each posted map holds a single entry keyed by the clear flag of the request that produced
     * it, so an observer can tell a reload result from a next-page result.
     */
    val giftWallData = MutableLiveData<HashMap<Boolean, GiftWallDataResponse>>()
    val giftDetail = MutableLiveData<GiftWallDetailResponse>()
    val suitGift = MutableLiveData<SuitGiftResponse>()
    /**
     * Shared by sendGift and sendFamilyGift: 0 means success; otherwise it carries the error code
     * from the failure callback.
     */
    var sendResult = MutableLiveData<Int>()

    /**
     * The next page to request: it starts at 1, goes back to 1 when loadGiftWall is called with
     * clear, and goes up by one after each successful page.
     */
    var pageIndex = 1
    /**
     * Set true when a wall request starts; it is set false again only after a full page arrives.
     */
    var isLoadingMore = false
    val pageSize = 27

    fun loadGiftDetail(giftId: Int, scene: String) {
        val params = hashMapOf<String, Any?>(
            "giftId" to giftId,
            "scene" to scene
        )
        // Failure posts an empty GiftWallDetailResponse instead of nothing, so observers can leave
        // a loading state either way.
        NetUtils.postChatRequest(this, 124, "requestParam", params, GiftWallDetailResponse::class.java, object : ResultCallback<GiftWallDetailResponse>() {
            override fun onSuccess(data: GiftWallDetailResponse) {
                giftDetail.setValueSafely(data.responseBean)
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                giftDetail.setValueSafely(GiftWallDetailResponse())
            }
        })
    }

    /**
     * Sends one gift to a single user and reports the outcome through sendResult, with a toast of
     * the server message on failure.
     */
    fun sendGift(toUserId: Int, giftId: Int) {
        val params = hashMapOf<String, Any?>(
            "formUserId" to UserInfo.getInstance().userId,
            "toUserId" to toUserId,
            "giftId" to giftId,
            "giftNumber" to 1
        )
        NetUtils.postChatRequest(this, 4, "sendIM", params, BaseResponse::class.java, object : ResultCallback<BaseResponse<*>>() {
            override fun onFailure(errorCode: Int, errorMessage: String) {
                sendResult.setValueSafely(errorCode)
                ToastUtil.toastShortMessage(errorMessage)
            }

            override fun onSuccess(data: BaseResponse<*>?) {
                sendResult.setValueSafely(0)
            }
        })
    }

    /**
     * The single recipient is wrapped in a one-element list, and the count field is giftCount
     * rather than giftNumber; the request goes through postLiveWithParams instead of
     * postChatRequest.
     */
    fun sendFamilyGift(familyId: String, giftId: Int, toUserId: Int) {
        val params = hashMapOf<String, Any?>(
            "formUserId" to UserInfo.getInstance().userId,
            "toUserIdList" to listOf(toUserId),
            "familyId" to familyId,
            "giftId" to giftId,
            "giftCount" to 1
        )
        NetUtils.postLiveWithParams(this, 231, "sendIM", params, object : ResultCallback<BaseResponse<*>>() {
            override fun onFailure(errorCode: Int, errorMessage: String) {
                sendResult.setValueSafely(errorCode)
                ToastUtil.toastShortMessage(errorMessage)
            }

            override fun onSuccess(data: BaseResponse<*>?) {
                sendResult.setValueSafely(0)
            }
        })
    }

    fun loadGiftWall(userId: String, type: String, subType: String, clear: Boolean) {
        isLoadingMore = true
        val params = hashMapOf<String, Any?>()
        // Resetting before the map is filled makes a clear request always fetch page 1, whatever
        // pages were loaded before.
        if (clear) {
            pageIndex = 1
        }
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize
        params["userId"] = userId
        params["type"] = type
        params["typeSub"] = subType
        params["version"] = 2
        NetUtils.postChatRequest(this, 123, "requestParam", params, GiftWallDataResponse::class.java, object : ResultCallback<GiftWallDataResponse>() {
            override fun onSuccess(data: GiftWallDataResponse) {
                // Advanced before the response is inspected, so the next call asks for the
                // following page.
                pageIndex++
                val bean = data.responseBean
                val dataSize = bean?.giftWallList?.size ?: 0
                val result = hashMapOf<Boolean, GiftWallDataResponse>()
                result[clear] = bean
                giftWallData.setValueSafely(result)
                // With pageSize 27, a page of 27 items clears the flag so another page may be
                // loaded; a page of 20 returns early and leaves the flag true.
                if (dataSize < pageSize) return
                isLoadingMore = false
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                val result = hashMapOf<Boolean, GiftWallDataResponse>()
                result[clear] = GiftWallDataResponse()
                giftWallData.setValueSafely(result)
            }
        })
    }

    /**
     * Posts the suit templates for the given user into suitGift, or an empty SuitGiftResponse on
     * failure.
     */
    fun loadSuitGifts(userId:String) {
        NetUtils.postChatRequest(this, 127, "requestParam", mapOf("userId" to userId), SuitGiftResponse::class.java, object : ResultCallback<SuitGiftResponse>() {
            override fun onSuccess(data: SuitGiftResponse) {
                suitGift.setValueSafely(data.responseBean)
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                suitGift.setValueSafely(SuitGiftResponse())
            }
        })
    }
}
