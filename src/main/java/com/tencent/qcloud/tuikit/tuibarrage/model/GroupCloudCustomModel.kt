/*
 * Mutable holder of per-message extras, mostly nullable strings; fansLevel and fansStatus default
 * to the text "0" instead of null, and msgTime to 0L.
 */
package com.tencent.qcloud.tuikit.tuibarrage.model

class GroupCloudCustomModel {
    var msgType: String? = null
    var fansName: String? = null
    var nameColor: String? = null
    var fansStyle: String? = null
    var contentColor: String? = null
    var fansLevel: String? = "0"
    var fansStatus: String? = "0"
    var atUserId: String? = null
    var atUserValue: String? = null
    var atUserColor: String? = null
    var anchorValue: String? = null
    var msgTime: Long? = 0L
    /**
     * guard, role and unShowConversation are plain Ints starting at 0, so they are never null.
     */
    var guard = 0
    var role = 0
    var richValue: String? = null
    var unShowConversation = 0
}
