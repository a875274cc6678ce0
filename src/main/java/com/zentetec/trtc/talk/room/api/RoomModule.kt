/*
 * Abstract module whose subclasses provide the RoomApi instance.
 */
package com.zentetec.trtc.talk.room.api

abstract class RoomModule {
    abstract fun getRoomApi(): RoomApi
}
