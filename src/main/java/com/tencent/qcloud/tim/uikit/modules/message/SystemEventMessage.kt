/*
 * Holds an event; only eventType and isUsed are publicly writable.
 */
package com.tencent.qcloud.tim.uikit.modules.message

class SystemEventMessage {
    var event: String? = null
        private set
    var eventType = 0
    var isUsed = false
    var eventData: String? = null
        private set
}
