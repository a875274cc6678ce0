/*
 * Holds nullable type, uri, extra JSON and tip fields, settable only within this class.
 */
package com.tencent.qcloud.tim.uikit.modules.message

import org.json.JSONObject

class SkipParam {
    var type: String? = null
        private set
    var uri: String? = null
        private set
    var extJson: JSONObject? = null
        private set
    var tip: String? = null
        private set
}
