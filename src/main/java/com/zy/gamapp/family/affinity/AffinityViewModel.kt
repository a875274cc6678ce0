/*
 * Requests affinity, invite, playmate and space data from the server through postLiveRequest, each
 * call selected by a numeric command code, and publishes the results into LiveData fields for the
 * UI to observe. Fetch methods post the parsed responseBean on success, or a fresh empty response
 * object on failure or null, so observers receive an object in either case. Action methods report
 * either 0 or the failure code, or, on the two SingleLiveData fields, a one-entry map from a
 * success flag to the action that was sent. getInviteAffinityList keeps paging state in
 * invitePageIndex and isLoadingMore across successive calls.
 */
package com.zy.gamapp.family.affinity

import androidx.lifecycle.MutableLiveData
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.model.responseBean.AffinityInviteListResponse
import com.zy.gamapp.model.responseBean.AffinitySpaceResponse
import com.zy.gamapp.model.responseBean.AllRelationsResponse
import com.zy.gamapp.model.responseBean.BuildRelationsResponse
import com.zy.gamapp.model.responseBean.PlaymatesResponse
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.network.postLiveRequest
import com.zy.gamlib.base.ktx.setSingleValueSafely
import com.zy.gamlib.base.ktx.setValueSafely
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import com.zy.gamlib.base.utils.SingleLiveData
import java.util.HashMap

class AffinityViewModel: BaseViewModel() {

    /**
     * Filled only by getMyAffinity.
     */
    val allRelationsResponseLiveData3 = MutableLiveData<AllRelationsResponse>()//我的亲密互动

    /**
     * Each value is a one-entry map keyed by the refresh flag passed to getInviteAffinityList, so
     * the observer can tell a first-page reload from a following page.
     */
    val inviteListLiveData = MutableLiveData<HashMap<Boolean,AffinityInviteListResponse>>()

    /**
     * Next page to request: reset to 1 on refresh and advanced after every successful response,
     * including an empty one.
     */
    private var invitePageIndex = 1
    private var invitePageSize = 20
    /**
     * Set to true when a list request starts and cleared only when a successful page holds at
     * least one user, so it stays true after an empty page or a failure.
     */
    var isLoadingMore = false
    val buildRelationResponseLiveData = MutableLiveData<BuildRelationsResponse>()

    /**
     * Receives 0 after a successful invite or the server's failure code otherwise.
     */
    val inviteAffinityResultLiveDate= MutableLiveData<Int>()

    val applyRecordLiveData = MutableLiveData<AllRelationsResponse>()

    val playmatesResponseLiveData = MutableLiveData<PlaymatesResponse>()

    val applyResultLiveData = MutableLiveData<Int>()

    val affinitySpaceResponseLiveData = MutableLiveData<AffinitySpaceResponse>()

    val affinityTaskGetRewardLiveData = MutableLiveData<Int>()


    /**
     * One-entry map of success flag to the action sent by affinityOperations; SingleLiveData is
     * used instead of MutableLiveData.
     */
    val affinityOperationsLiveDate = SingleLiveData<Map<Boolean,Int>>()

    /**
     * Written by inviteOperations, not by any task method in this class.
     */
    val taskOperationsLiveDate = SingleLiveData<Map<Boolean,Int>>()
    /**
     * Command 415, sent with toUserId as a String.
     */
    fun getMyAffinity(toUserId:String){
        postLiveRequest(415, "requestParam",
            params = mapOf("toUserId" to toUserId),
            clazz = AllRelationsResponse::class.java,
            mCallback = object : ResultCallback<AllRelationsResponse>(){
                override fun onSuccess(response: AllRelationsResponse?) {
                    allRelationsResponseLiveData3.setValueSafely(response?.responseBean?:AllRelationsResponse())
                }

                override fun onFailure(code: Int, msg: String?) {
                    allRelationsResponseLiveData3.setValueSafely(AllRelationsResponse())
                }
            }
        )
    }



    /**
     * isInvite selects command 418 or 425. Example: refresh=true sends pageIndex 1; success moves
     * the index to 2, so the next call with refresh=false asks for page 2.
     */
    fun getInviteAffinityList(isInvite:Boolean,refresh:Boolean,withFamily:Boolean){
        isLoadingMore = true
        if(refresh) invitePageIndex = 1
        val params = mutableMapOf<String ,Any>("pageIndex" to invitePageIndex,"pageSize" to invitePageSize)
        // The familyId value is the fixed number 1, not an id supplied by the caller.
        if(withFamily) params["familyId"] = 1
        postLiveRequest(if(isInvite) 418 else 425, "requestParam",
            params = params,
            clazz = AffinityInviteListResponse::class.java,
            mCallback = object : ResultCallback<AffinityInviteListResponse>(){
                override fun onSuccess(response: AffinityInviteListResponse?) {
                    val data = response?.responseBean?:AffinityInviteListResponse()
                    // Advanced before the emptiness check, so an empty page still moves the index
                    // forward.
                    invitePageIndex++
                    if((data.userBaseList?.size?:0) > 0) isLoadingMore = false
                    val map = HashMap<Boolean,AffinityInviteListResponse>()
                    map[refresh] = data
                    inviteListLiveData.setValueSafely(map)
                }

                // A failure leaves invitePageIndex unchanged, so the next call asks for the same
                // page again.
                override fun onFailure(code: Int, msg: String?) {
                    val map = HashMap<Boolean,AffinityInviteListResponse>()
                    map[refresh] = AffinityInviteListResponse()
                    inviteListLiveData.setValueSafely(map)
                }
            }
        )

    }

    /**
     * Command 416; the result goes to buildRelationResponseLiveData, with an empty response on
     * failure.
     */
    fun buildAffinity(toUserId: Long){
        postLiveRequest(416, "requestParam",
            params = mapOf("toUserId" to toUserId),
            clazz = BuildRelationsResponse::class.java,
            mCallback = object : ResultCallback<BuildRelationsResponse>(){
                override fun onSuccess(response: BuildRelationsResponse?) {
                    buildRelationResponseLiveData.setValueSafely(response?.responseBean?:BuildRelationsResponse())
                }

                override fun onFailure(code: Int, msg: String?) {
                    buildRelationResponseLiveData.setValueSafely(BuildRelationsResponse())
                }
            }
        )
    }

    /**
     * Command 417; wbId is sent only when it is non-zero, so 0 means "no wbId".
     */
    fun inviteAffinity(toUserId: Long, subType:Int,tokenGiftId:Int,wbId:Long){
        val params = mutableMapOf<String ,Any>("toUserId" to toUserId, "subType" to subType,"tokenGiftId" to tokenGiftId)
        if(wbId != 0L) params["wbId"] = wbId
        postLiveRequest(417, "requestParam",
            params = params,
            clazz = BaseResponse::class.java,
            mCallback = object : ResultCallback<BaseResponse<*>>(){
                override fun onSuccess(response: BaseResponse<*>?) {
                    // 0 marks success; the failure branch posts the server code into the same
                    // field.
                    inviteAffinityResultLiveDate.setValueSafely(0)
                    ToastUtil.toastShortMessage("邀请成功")
                }

                override fun onFailure(code: Int, msg: String?) {
                    inviteAffinityResultLiveDate.setValueSafely(code)
                    ToastUtil.toastShortMessage(msg ?: "邀请失败")
                }
            })
    }

    /**
     * Command 421; both branches report the action that was sent, keyed by true on success and
     * false on failure.
     */
    fun affinityOperations(id: Long,action:Int){
        postLiveRequest(421, "requestParam",
            params = mapOf("id" to id,"action" to action),
            clazz = BaseResponse::class.java,
            mCallback = object : ResultCallback<BaseResponse<*>>(){
                override fun onSuccess(response: BaseResponse<*>?) {
                    affinityOperationsLiveDate.setSingleValueSafely(mapOf(true to action))
                }

                override fun onFailure(code: Int, msg: String?) {
                    affinityOperationsLiveDate.setSingleValueSafely(mapOf(false to action))
                    // The message is passed as-is, without the fallback text the other failure
                    // branches use.
                    ToastUtil.toastShortMessage(msg)
                }
            }
        )
    }

    /**
     * Command 419; results go into taskOperationsLiveDate.
     */
    fun inviteOperations(id: Long,action:Int){
        postLiveRequest(419, "requestParam",
            params = mapOf("id" to id,"action" to action),
            clazz = BaseResponse::class.java,
            mCallback = object : ResultCallback<BaseResponse<*>>(){
                override fun onSuccess(response: BaseResponse<*>?) {
                    taskOperationsLiveDate.setSingleValueSafely(mapOf(true to action))
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.toastShortMessage(msg ?: "")
                    taskOperationsLiveDate.setSingleValueSafely(mapOf(false to action))

                }
            }
        )
    }

    fun getApplyRecord(){
        // Command 420 is sent with an empty parameter key and no params.
        postLiveRequest(420, "",
            params = null,
            clazz = AllRelationsResponse::class.java,
            mCallback = object : ResultCallback<AllRelationsResponse>(){
                override fun onSuccess(response: AllRelationsResponse?) {
                    applyRecordLiveData.setValueSafely(response?.responseBean?: AllRelationsResponse())
                }

                override fun onFailure(code: Int, msg: String?) {
                    applyRecordLiveData.setValueSafely(AllRelationsResponse())
                }
            }
        )
    }

    fun getMyPlaymate(){
        // Command 423, also without params; result or empty response goes to
        // playmatesResponseLiveData.
        postLiveRequest(423, "",
            params = null,
            clazz = PlaymatesResponse::class.java,
            mCallback = object : ResultCallback<PlaymatesResponse>(){
                override fun onSuccess(response: PlaymatesResponse?) {
                    playmatesResponseLiveData.setValueSafely(response?.responseBean?: PlaymatesResponse())
                }

                override fun onFailure(code: Int, msg: String?) {
                    playmatesResponseLiveData.setValueSafely(PlaymatesResponse())
                }
            }
        )
    }

    /**
     * Command 424; reports 0 or the failure code through applyResultLiveData, and shows a toast
     * only on failure.
     */
    fun playmateOperations(action:Int,userId:String,id:Int){
        postLiveRequest(424, "requestParam",
            params = mapOf("action" to action,"userId" to userId,"id" to id),
            clazz = BaseResponse::class.java,
            mCallback = object : ResultCallback<BaseResponse<*>>(){
                override fun onSuccess(response: BaseResponse<*>?) {
                    applyResultLiveData.setValueSafely(0)
                }

                override fun onFailure(code: Int, msg: String?) {
                    applyResultLiveData.setValueSafely(code)

                    ToastUtil.toastShortMessage(msg ?: "邀请失败")
                }
            }
        )
    }

    /**
     * Command 422. The action picks the observer: 1 and 3 update affinitySpaceResponseLiveData, 2
     * reports through affinityTaskGetRewardLiveData, and any other action posts nothing in either
     * branch.
     */
    fun affinitySpaceOperations(id:Long,action:Int){
        postLiveRequest(422, "requestParam",
            params = mapOf("id" to id,"action" to action),
            clazz = AffinitySpaceResponse::class.java,
            mCallback = object : ResultCallback<AffinitySpaceResponse>(){
                override fun onSuccess(response: AffinitySpaceResponse?) {
                    when(action){
                        1,3-> affinitySpaceResponseLiveData.setValueSafely(response?.responseBean?: AffinitySpaceResponse())

                        2-> affinityTaskGetRewardLiveData.setValueSafely(0)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    // The toast is shown for every failure, before routing by action.
                    ToastUtil.toastShortMessage(msg)

                    when(action){
                        1,3-> affinitySpaceResponseLiveData.setValueSafely(AffinitySpaceResponse())

                        2-> affinityTaskGetRewardLiveData.setValueSafely(code)
                    }
                }
            }
        )

    }



}
