/*
 * Mutable link user record whose fields all start null except micState at 1, type at 0 and
 * clickable at true.
 */
package com.zy.gamapp.ui.live.bean

class LinkUser {
    var headImg: String? = null
    var micState = 1 // 1有麦

    /**
     * Only a micState of exactly 1 counts as enabled, so 0 or any other code returns false.
     */
    fun isMicEnabled(): Boolean {
        return micState == 1
    }

    var micId: String? = null
    var contValue: String? = null
    var userId: String? = null
    var richLevelUri: String? = null
    var nickName: String? = null
    var type = 0
    var showContent: String? = null
    var clickable = true
}
