/*
 * Pairs online users with a total count that nothing ties to the list size.
 */
package com.zentetec.trtc.talk.room.bean

data class OnlineUsersMeta(val onlineUsers: List<OnlineUser>, val total: Int)
