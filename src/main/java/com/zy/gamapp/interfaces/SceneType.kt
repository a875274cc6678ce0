package com.zy.gamapp.interfaces

/**
 * OTHER covers any scene not listed above it.
 */
enum class SceneType {
    CHAT,    //聊天    ->CHAT
    FAMILY,  //家族
    LIVE,    //直播
    PARTY,   //房间  (派对 房间 Party)
    OTHER    //其他
}
