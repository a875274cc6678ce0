/*
 * Immutable single-field record holding one non-null String, compared by value.
 */
package com.tencent.qcloud.tim.uikit.modules.message

data class LinkResData(
    val micId: String
)
