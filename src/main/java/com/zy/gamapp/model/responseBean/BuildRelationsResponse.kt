/*
 * Relation-building response typed on itself through BaseResponse; every field is a read-only,
 * nullable list or object that defaults to null.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class BuildRelationsResponse : BaseResponse<BuildRelationsResponse>(){

    val configList : List<FamilyRelationConfig>? = null
    val giftList : List<GiftListBean>? = null
    val disableInviteList : List<Int>? = null
    val userBase : UserBasesBean? = null



}
