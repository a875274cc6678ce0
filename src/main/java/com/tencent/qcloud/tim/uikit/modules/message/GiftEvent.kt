/*
 * Immutable record that bundles one Gift with five further non-null fields.
 */
package com.tencent.qcloud.tim.uikit.modules.message

data class GiftEvent(
    val gift: Gift,
    val headImg: String,
    val srcPrice: String,
    val toUserId: Int,
    val familyId: Int,
    val discountDesc: String
)
