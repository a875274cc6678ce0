/*
 * Holds one barrage notification whose nullable and numeric fields start null or zero and can be
 * set only inside this class, while content and key stay writable from outside.
 */
package com.tencent.qcloud.tim.uikit.modules.message

class NotifyBarrageMessage {
    var bgUri: String? = null
        private set
    /**
     * bgType, showTime and marginLeft are fixed for every instance.
     */
    val bgType: String = "png"
    var paddingLeft = 0f
        private set
    var paddingRight = 0f
        private set
    var bgHeight = 0
        private set
    val showTime: Long = 5
    val marginLeft: Int = 27
    var txtLocation: String? = null
        private set
    var showGender = 0
        private set
    var content: String? = null
    var skipParam: SkipParam? = null
        private set
    var excludeUserIds: List<String>? = null
        private set
    var toUserIds: List<String>? = null
        private set
    var showPositions: List<String>? = null
        private set
    var key: String? = null
}
