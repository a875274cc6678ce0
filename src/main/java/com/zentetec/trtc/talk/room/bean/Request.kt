/*
 * Mutable request record: action code, sender details, content, IDs and timestamp; strings default
 * to null.
 */
package com.zentetec.trtc.talk.room.bean

class Request {
    var requestAction: Int = 0
    var userId: String? = null
    var userName: String? = null
    var avatarUrl: String? = null
    var content: String? = null
    var requestId: String? = null
    var nameCard: String? = null
    var timestamp: Long = 0
}
