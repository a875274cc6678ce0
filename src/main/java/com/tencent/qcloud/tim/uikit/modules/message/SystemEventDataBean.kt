/*
 * Holds nullable content and eventId, settable only within this class.
 */
package com.tencent.qcloud.tim.uikit.modules.message

class SystemEventDataBean {
    var content: String? = null
        private set
    var eventId: String? = null
        private set
}
