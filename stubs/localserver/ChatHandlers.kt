// Stand-in for the app's server: the chat area's handlers (say hi from the home feed) and the IM's
// before-send callback that charges paid one-to-one messages.
package localserver

import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageManager

/**
 * The chat area's settings beside the users: what a paid message or greeting costs, and the text a
 * greeting carries when the user has set none.
 */
class ChatData {
    @Volatile var messagePrice = 10L
    @Volatile var greeting = "你好，很高兴认识你"

    /** A man writing to a woman pays for each message; her crystals rise by what he paid. */
    fun pays(sender: StoredUser, receiver: StoredUser): Boolean = sender.gender == 1 && receiver.gender != 1

    /** Moves the price from sender to receiver; false, moving nothing, when the sender's diamonds are too few. */
    fun charge(sender: StoredUser, receiver: StoredUser): Boolean {
        if (!pays(sender, receiver)) return true
        synchronized(sender) {
            if (sender.diamonds < messagePrice) return false
            sender.diamonds -= messagePrice
        }
        synchronized(receiver) { receiver.crystals += messagePrice }
        return true
    }
}

object ChatHandlers {
    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    /** The IM's refusal of a paid message for too few diamonds (the chat screen opens the recharge dialog). */
    const val ERR_DIAMONDS_TOO_FEW = 120006
    /** The server's refusal of a greeting for too few diamonds. */
    const val ERR_BALANCE = 9

    fun register(server: LocalServer) {
        val store = server.store
        val chat = store.part(ChatData::class.java) { ChatData() }
        // job 16: every one-to-one message a user's client sends passes the IM's callback to this server
        V2TIMMessageManager.beforeSendCallback = V2TIMMessageManager.BeforeSendCallback { sender, _, receiver, groupID, reason ->
            val from = store.user(sender.toLongOrNull())
            val to = store.user(receiver?.toLongOrNull())
            if (!groupID.isNullOrEmpty() || from == null || to == null || chat.charge(from, to)) 0
            else {
                reason[0] = "钻石不足，发送消息需要${chat.messagePrice}钻石"
                ERR_DIAMONDS_TOO_FEW
            }
        }
        // job 16: say hi (搭讪) from the home feed: paid like a message, sent by the server as the user
        server.on("chat", 3) { call ->
            val send = call.part("sendIM")
            val me = store.user(send.str("formUserId").toLongOrNull() ?: call.userId())
            val target = store.user(send.str("toUserId").toLongOrNull())
            when {
                me == null -> Reply.fail(401, "请重新登录")
                target == null -> Reply.fail(1, "用户不存在")
                !chat.charge(me, target) -> Reply.fail(ERR_BALANCE, "余额不足")
                else -> {
                    val im = V2TIMManager.getMessageManager()
                    im.sendMessageAs(me.userId.toString(), im.createTextMessage(chat.greeting), target.userId.toString(), null)
                    Reply.ok(JsonObject().apply {
                        addProperty("freeMsgTips", "")
                        addProperty("closeNum", 0)
                    })
                }
            }
        }
    }
}
