/*
 * Response that passes itself as BaseResponse's type argument; its relation record list and apply
 * record start null.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class PlaymatesResponse : BaseResponse<PlaymatesResponse>(){
    val relationRecordList :List<FamilyRelationRecord>? =null
    val applyRecord :FamilyRelationWbApply ?=null
}
