/*
 * Wraps a single user's base profile and carries nothing else.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

data class FateMeeting(
    val userBase: FateUserBase,
)
