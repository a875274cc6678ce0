/*
 * Immutable pair of an optional link span and an optional user name.
 */
package com.tencent.qcloud.tuikit.tuibarrage.model

import android.text.style.URLSpan

data class HtmlModel(
    val urlSpan: URLSpan?,
    val userName: String?
)
