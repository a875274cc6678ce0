/*
 * Describes one top entry: a required key, optional display and jump fields, and fateData, its
 * only mutable field.
 */
package com.zy.gamapp.model

import com.zy.gamapp.model.responseBean.FateMatchResponse

data class HomeTop(
    val key: String, val name: String?, val dsp: String?,
    val icon: Any?, val backImg: Any?, val jumpType: Int?,
    val jumpUrl: String?, val extra: String?, var fateData: FateMatchResponse?
)
