package com.zy.gamapp.ui.live.bean

/** A recent chat partner one can share to, and whether it is picked */
data class ShareFriendBean(
    val userId: String,
    val name: String?,
    val iconUrlList: List<Any>?,
    var isSelect: Boolean,
)
