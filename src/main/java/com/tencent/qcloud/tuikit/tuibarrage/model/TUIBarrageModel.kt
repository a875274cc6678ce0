package com.tencent.qcloud.tuikit.tuibarrage.model

import com.tencent.qcloud.tuicore.model.DecorateResourceSimple

/**
 * One barrage (room chat) message: its text, the sender's display data in extInfo (userId,
 * userName, levels, role, fans badge ...), the server's html form, the sender's dress-up and
 * whether it flies as a danmu.
 */
class TUIBarrageModel {
    @JvmField
    var message: String? = null

    /** Message type sent to the server, LiveMessageDataModel.TYPE_MESSAGE for plain text */
    @JvmField
    var type: Int = LiveMessageDataModel.TYPE_MESSAGE

    @JvmField
    var extInfo: HashMap<String, Any?> = HashMap()

    @JvmField
    var htmlContent: String? = null

    @JvmField
    var dress: List<DecorateResourceSimple>? = null

    @JvmField
    var isDanmu: Boolean = false

    /** The text, as the request builders name it */
    var content: String?
        get() = message
        set(value) {
            message = value
        }
}
