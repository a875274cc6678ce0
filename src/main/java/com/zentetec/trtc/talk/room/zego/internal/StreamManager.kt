/*
 * Holds a process-wide concurrent set of user IDs whose streams are being played; ZegoEventHandler
 * adds and removes IDs as room streams change, and others can query or copy it.
 */
package com.zentetec.trtc.talk.room.zego.internal

import com.zentetec.trtc.talk.room.api.Logger
import java.util.concurrent.ConcurrentSkipListSet

object StreamManager {
    val TAG = "StreamManager"

    private val streamMap = ConcurrentSkipListSet<String>()

    fun addStream(userId: String) {
        Logger.info(TAG, "addStream: userId=$userId")
        // Adding an ID that is already present leaves the set unchanged.
        streamMap.add(userId)
    }

    fun removeStream(userId: String) {
        Logger.info(TAG, "removeStream: userId=$userId")
        streamMap.remove(userId)
    }

    fun clear() {
        streamMap.clear()
    }

    fun contains(userId: String): Boolean {
        return streamMap.contains(userId)
    }

    fun getAllStreams(): List<String> {
        // Returns a copy sorted by ID, so later changes to the set do not show in it.
        return streamMap.toList()
    }
}
