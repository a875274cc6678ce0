/*
 * Holds one send's outcome keyed by ticketId; code and desc keep their defaults unless a failure
 * sets them.
 */
package com.tencent.qcloud.tim.uikit.simple.event

import com.tencent.imsdk.v2.V2TIMMessage

public class SendMessageEvent(val ticketId: String) {
    var code: Int = 0
    var desc: String = ""
    var v2TIMMessage: V2TIMMessage? = null

    fun isThisPage(ticketId: String): String {
        return if (this.ticketId == ticketId) "true" else "false"
    }
}
