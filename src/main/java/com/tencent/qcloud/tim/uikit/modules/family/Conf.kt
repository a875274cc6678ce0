/*
 * Holds one task entry's settings as a value object whose only reassignable fields are taskId and
 * taskName, with a copy method for changing those without touching the original.
 */
package com.tencent.qcloud.tim.uikit.modules.family

/**
 * Being a data class, equality and hashCode compare every constructor field.
 */
data class Conf(
    val audit: Int,
    val availableGender: Int,
    val channelIds: String?,
    val groupId: String?,
    val hosJumpUrl: String?,
    val iosJumpUrl:String?,
    val jumpType: Int,
    val jumpUrl: String,
    val reality: Int,
    val rewardAmount: Int,
    val rewardAmountUnit: Int,
    val rewardName: String?,
    val seq: Int,
    val startDate: Long,
    val subGroupDsp: String?,
    val subGroupId: String?,
    val subGroupName: String?,
    val taskDsp: String?,
    val taskIcon: String,
    var taskId: String,
    var taskName: String,
    val taskNum: Int,
    val taskState: Int,
    val taskStateIcon: Int,
    val showTop: Boolean,
    val toast:String?
){
    /**
     * A shallow copy suffices, since all fields hold immutable values; reassigning taskId or
     * taskName on the result leaves this instance unchanged.
     */
    fun deepCopy() = copy()
}
