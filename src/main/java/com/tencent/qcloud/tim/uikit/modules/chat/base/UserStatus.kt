/*
 * Holds two integer user-status codes as compile-time constants.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base

object UserStatus {
    const val V2TIM_USER_STATUS_LIVE = 0x4//直播
    const val V2TIM_USER_STATUS_PARTY = 0x5//派队
}
