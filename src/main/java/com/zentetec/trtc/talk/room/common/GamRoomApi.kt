/*
 * Contract for entering a room and reading its id, name and image URLs.
 */
package com.zentetec.trtc.talk.room.common

interface GamRoomApi {
    fun enterRoom()


    fun getRoomCoverUrl():String

    fun getRoomName():String

    fun getRoomId():String

    fun getRoomBackgroundUrl():String

    fun getRoomBackgroundThumbUrl():String
}
