/*
 * Singleton that registers itself with MessageRevokedManager as a revoke handler when it is built;
 * its handleInvoke does nothing.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation

import com.tencent.qcloud.tim.uikit.modules.message.MessageRevokedManager

/**
 * 会话管理类
 */
class NewConversationManagerKit : MessageRevokedManager.MessageRevokeHandler {

    /**
     * Every construction registers the new object, so each extra instance adds another handler.
     */
    init {
        init()
    }

    private fun init() {
        MessageRevokedManager.getInstance().addHandler(this);
    }

    fun getInstance(): NewConversationManagerKit {
        return instance
    }

    companion object {
        /**
         * Built once, when the companion object is initialized.
         */
        private val instance = NewConversationManagerKit()
        fun getInstance(): NewConversationManagerKit {
            return instance
        }
    }

    override fun handleInvoke(msgID :String?) {
    }

}
