/*
 * Holds one task record with counters, a reward list and timestamps; only rewardStatus is mutable,
 * so it can be changed in place.
 */
package com.zy.gamapp.family

data class Task(
    val completedTimes: Int,
    val createDate: Long,
    val deleted: Boolean,
    val id: Int,
    val name: String,
    val activeNum: Int,
    var rewardStatus: Int,
    val rewards: List<Reward>,
    val scale: Int,
    val scheduleTimes: Int,
    val taskConfId: Int,
    val taskType: String,
    val updateDate: Long
) {
    /**
     * Prints every constructor property in declaration order, so adding a property also needs an
     * edit here.
     */
    override fun toString(): String {
        return "Task(completedTimes=$completedTimes, createDate=$createDate, deleted=$deleted, id=$id, name=$name, activeNum=$activeNum, rewardStatus=$rewardStatus, rewards=$rewards, scale=$scale, scheduleTimes=$scheduleTimes, taskConfId=$taskConfId, taskType=$taskType, updateDate=$updateDate)"
    }
}
