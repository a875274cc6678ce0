/*
 * Immutable pair of an icon and a redirect URL, both non-null.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

data class LoverTreeBean(
    val icon: String,
    val redirectUrl: String
)
