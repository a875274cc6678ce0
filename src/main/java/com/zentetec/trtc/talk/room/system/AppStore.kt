package com.zentetec.trtc.talk.room.system

import com.zy.gamlib.base.BaseApplication

/**
 * userId is read-only in effect: assignments are stored but ignored by the getter.
 */
object AppStore {

    // Always read from the application; the stored value is never returned.
    var userId: String = ""
        get() = BaseApplication.application.getChannelId()
}
