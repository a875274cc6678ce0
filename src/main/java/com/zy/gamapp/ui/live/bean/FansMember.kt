/*
 * Immutable fan record pairing two status codes and a level with a style object from the
 * tuibarrage model.
 */
package com.zy.gamapp.ui.live.bean

import com.tencent.qcloud.tuikit.tuibarrage.model.FansStyleJson

data class FansMember(
    val fansName: String,
    val myFansStatus: Int,
    val fansStatus: Int,
    val level: Int,
    val fansStyle: FansStyleJson
)
