package com.zy.gamapp.ui.voiceroom.bean

/**
 * 保存房间最近的文本消息
 */
data class RoomRecentMgs(
    val recentTextMsg: ArrayList<String>
)
