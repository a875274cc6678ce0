/*
 * Holds family task configs together with their status.
 */
package com.tencent.qcloud.tim.uikit.modules.family

data class FamilyTasks(
    val confs: List<Conf>,
    val status: Status
)
