/*
 * Reward record for an affinity task; every property is a nullable var defaulting to null, so an
 * instance can be built with no arguments and filled field by field.
 */
package com.zy.gamapp.model.responseBean

data class AffinityTaskReward(
    var id: Int? = null,
    var groupKey: String? = null,
    var taskId: Int? = null,
    var type: String? = null,
    var name: String? = null,
    var title: String? = null,
    var imgUrl: String? = null,
    var sort: Int? = null,
    var gender: Int? = null,
    var propId: Long? = null,
    var num: Int? = null,
    var duration: Int? = null,
    var deleted: Boolean? = null,
    var taskIdList: MutableList<Int>? = null,
    var diamond: Int? = null,
)
