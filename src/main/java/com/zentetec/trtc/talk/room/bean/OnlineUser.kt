/*
 * Online user entry with avatar URL, nickname and numeric ID.
 */
package com.zentetec.trtc.talk.room.bean

data class OnlineUser(val headImgUrl: String, val nickName: String, val userId: Int) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var hideMyself = false
}
