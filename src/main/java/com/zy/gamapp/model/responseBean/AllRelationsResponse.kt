/*
 * Carries the user's base data, the relation records and a new-application flag, each readable
 * only through its getter.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class AllRelationsResponse : BaseResponse<AllRelationsResponse>(){
    private var userBase: UserBasesBean? = null
    // 关系记录列表
    private var recordList: List<FamilyRelationRecord>? = null
    // 是否有新的申请
    private var haveNewApply : Boolean ? = null
    fun getUserBase() : UserBasesBean? = userBase
    fun getRecordList() :List<FamilyRelationRecord>? = recordList
    /**
     * Returns null, not false, when the flag was never set.
     */
    fun getHaveNewApply() : Boolean? = haveNewApply

}
