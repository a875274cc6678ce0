// Stand-in for the app's server: the chat area's handlers (say hi from the home feed, the chat's gift
// panel, its backpack and gift sends, collected emoticons and the GIF search over them, the call records, the family chat's bottom entries) and the IM's before-send callback that charges paid one-to-one messages.
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageManager

/** A gift of the chat's gift panel and its price in diamonds. */
class ChatGift(val id: Int, val title: String, val diamond: Long)

/** An emoticon a user collected: its picture's address and the md5 that tells a picture added twice. */
class StoredEmoticon(val id: Int, val userId: Long, val gif: String, val md5: String, val updateTime: Long)

/** A gift held in a backpack and how many of it are left. */
class HeldGift(val gift: ChatGift, var count: Int)

/**
 * The chat area's settings beside the users: what a paid message or greeting costs, the text a
 * greeting carries when the user has set none, and the operator's catalogue of chat gifts.
 */
class ChatData(private val money: MoneyData) {
    @Volatile var messagePrice = 10L
    @Volatile var greeting = "你好，很高兴认识你"
    /** "userId:roomId" of the call records a user deleted from their list (the other side keeps theirs). */
    val deletedCallRecords: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val gifts = listOf(ChatGift(1, "棒棒糖", 1), ChatGift(2, "玫瑰", 10), ChatGift(3, "爱心", 52), ChatGift(4, "跑车", 520))
    /** The gifts each user holds in their backpack (rewards put them there), by user id. */
    val backpacks = java.util.concurrent.ConcurrentHashMap<Long, MutableList<HeldGift>>()

    fun backpack(user: StoredUser): MutableList<HeldGift> = backpacks.getOrPut(user.userId) { java.util.concurrent.CopyOnWriteArrayList() }

    /** The emoticons each user collected, first shown first, by user id. */
    val emoticons = java.util.concurrent.ConcurrentHashMap<Long, MutableList<StoredEmoticon>>()
    private val nextEmoticonId = java.util.concurrent.atomic.AtomicInteger(1)

    fun emoticons(user: StoredUser): MutableList<StoredEmoticon> = emoticons.getOrPut(user.userId) { java.util.concurrent.CopyOnWriteArrayList() }

    /** Adds a collected emoticon in front; null when the same picture (md5) is already collected. */
    fun collect(user: StoredUser, md5: String, gif: String): StoredEmoticon? {
        val mine = emoticons(user)
        synchronized(mine) {
            if (mine.any { it.md5 == md5 }) return null
            return StoredEmoticon(nextEmoticonId.getAndIncrement(), user.userId, gif, md5, System.currentTimeMillis()).also { mine.add(0, it) }
        }
    }

    /** Puts [count] of a catalogue gift into the user's backpack. */
    fun give(user: StoredUser, giftId: Int, count: Int) {
        val bag = backpack(user)
        val held = bag.firstOrNull { it.gift.id == giftId }
        if (held != null) held.count += count else bag.add(HeldGift(gifts.first { it.id == giftId }, count))
    }

    /** A man writing to a woman pays for each message; her crystals rise by what he paid. */
    fun pays(sender: StoredUser, receiver: StoredUser): Boolean = sender.gender == 1 && receiver.gender != 1

    /** Moves the price from sender to receiver; false, moving nothing, when the sender's diamonds are too few. */
    fun charge(sender: StoredUser, receiver: StoredUser): Boolean {
        if (!pays(sender, receiver)) return true
        return pay(sender, receiver, messagePrice, "私信")
    }

    /** Moves [price] diamonds of the sender into the receiver's crystals, both booked; false when too few. */
    fun pay(sender: StoredUser, receiver: StoredUser, price: Long, desc: String): Boolean {
        synchronized(money) {
            if (sender.diamonds < price) return false
            money.change(sender, "diamond", -price, desc, receiver.userId)
            money.change(receiver, "crystal", price, desc, sender.userId)
        }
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
        val money = store.part(MoneyData::class.java) { MoneyData() }
        val chat = store.part(ChatData::class.java) { ChatData(money) }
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
        // the entries under a family group chat's input (live:270): a member of the family gets the mini games
        server.on("live", 270) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val family = store.part(FamilyData::class.java) { FamilyData() }.families[call.part("requestParam").str("familyId").toIntOrNull()]
            if (family == null || !family.members.containsKey(me.userId)) return@on Reply.fail(1, "你不是该家族成员")
            Reply.ok(JsonObject().apply {
                add("confs", JsonArray().apply { add(JsonObject().apply {
                    addProperty("taskId", "family_mini_game"); addProperty("taskName", "小游戏"); addProperty("seq", 1)
                    addProperty("taskIcon", ""); addProperty("jumpUrl", "")
                }) })
            })
        }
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
        // job 17: the chat's gift panel: the catalogue and the caller's diamonds
        server.on("chat", 1) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val list = JsonArray()
            chat.gifts.forEach { g ->
                list.add(JsonObject().apply {
                    addProperty("id", g.id)
                    addProperty("title", g.title)
                    addProperty("diamond", g.diamond)
                    addProperty("enable", true)
                    addProperty("isShow", 1)
                })
            }
            Reply.ok(JsonObject().apply {
                add("giftList", list)
                addProperty("diamond", me.diamonds)
                addProperty("closeRate", 1.0)
            })
        }
        // job 17: a gift sent in a chat (the panel posts it to the chat and the voice module): the
        // price leaves the sender's diamonds for the receiver's crystals, and the gift message
        // reaches the chat through the IM as the sender's
        for (module in arrayOf("chat", "voice")) server.on(module, 4) { call ->
            val send = call.part("sendIM")
            val me = store.user(send.str("formUserId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val target = store.user(send.str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1, "用户不存在")
            val gift = chat.gifts.firstOrNull { it.id.toString() == send.str("giftId") } ?: return@on Reply.fail(1, "礼物不存在")
            val count = (send.str("giftNumber").toIntOrNull() ?: 1).coerceAtLeast(1)
            val price = gift.diamond * count
            if (!chat.pay(me, target, price, "礼物")) {
                return@on Reply.fail(ERR_BALANCE, "钻石不足，请充值", JsonObject().apply { addProperty("requiredDiamond", price - me.diamonds) })
            }
            money.giftSent(me, target, gift.title, count)
            // a gift brings the two closer by its price (the panel's closeRate 1.0), as the profile and close friends show
            store.part(ProfilesData::class.java) { ProfilesData() }.addCloseness(me.userId, target.userId, price.toDouble())
            sendGiftMessage(me, target, gift, count)
            Reply.ok(JsonObject().apply {
                addProperty("diamond", me.diamonds)
                addProperty("allCloseNum", price.toString())
                addProperty("effectImgUrl", "")
            })
        }
        // job 17: the backpack of the gift panel: what I hold, and my diamonds
        server.on("", 89) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val list = JsonArray()
            chat.backpack(me).filter { it.count > 0 }.forEach { held ->
                list.add(JsonObject().apply {
                    addProperty("id", held.gift.id)
                    addProperty("type", "gift")
                    addProperty("name", held.gift.title)
                    addProperty("value", held.gift.diamond)
                    addProperty("enableNum", held.count)
                    addProperty("enable", true)
                })
            }
            Reply.ok(JsonObject().apply {
                add("knapsack", JsonObject().apply {
                    add("userKnapsackList", list)
                    addProperty("diamond", me.diamonds.toString())
                })
                addProperty("closeRate", 1.0)
            })
        }
        // job 17: a gift sent from the backpack in a chat: it leaves the sender's backpack (no
        // diamonds are paid), its worth goes to the receiver's crystals, its message to the chat
        server.on("voice", 74) { call ->
            val send = call.part("sendIM")
            val me = store.user(send.str("formUserId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val target = store.user(send.str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1, "用户不存在")
            val held = chat.backpack(me).firstOrNull { it.gift.id.toString() == send.str("giftId") && it.count > 0 }
                ?: return@on Reply.fail(1, "背包里没有这个礼物")
            val count = (send.str("giftNumber").toIntOrNull() ?: 1).coerceAtLeast(1)
            if (held.count < count) return@on Reply.fail(1, "礼物数量不足")
            held.count -= count
            money.change(target, "crystal", held.gift.diamond * count, "礼物", me.userId)
            money.giftSent(me, target, held.gift.title, count)
            sendGiftMessage(me, target, held.gift, count)
            Reply.ok(JsonObject().apply {
                addProperty("allCloseNum", (held.gift.diamond * count).toString())
                addProperty("effectImgUrl", "")
            })
        }
        // job 18: collected emoticons: add (117), delete (118), move to the front (119), list (120)
        server.on("chat", 117) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val added = chat.collect(me, call.body.str("md5"), call.body.str("url")) ?: return@on Reply.fail(1, "该表情已添加")
            Reply.ok(JsonObject().apply { add("emoticon", added.toJson()) })
        }
        server.on("chat", 118) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val ids = call.body.getAsJsonArray("ids")?.map { it.asInt }.orEmpty()
            chat.emoticons(me).removeIf { it.id in ids }
            Reply.ok(JsonObject())
        }
        server.on("chat", 119) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val mine = chat.emoticons(me)
            val order = call.body.getAsJsonArray("emoticonIds")?.map { it.asInt } ?: listOf(call.body.str("emoticonId").toIntOrNull() ?: 0)
            synchronized(mine) {
                val moved = order.mapNotNull { id -> mine.firstOrNull { it.id == id } }
                mine.removeAll(moved)
                mine.addAll(0, moved)
            }
            Reply.ok(JsonObject())
        }
        // job 18: GIF search (116): the emoticons users collected, most collected first; a search word
        // keeps those whose picture's name holds it
        server.on("chat", 116) { call ->
            val ask = call.part("requestParam")
            val word = ask.str("keyword").lowercase()
            val row = ask.str("row").toIntOrNull() ?: 52
            val found = chat.emoticons.values.flatten().filter { it.gif.substringAfterLast('/').lowercase().contains(word) }
                .groupBy { it.md5 }.values.sortedByDescending { it.size }.take(row).map { it.first() }
            Reply.ok(JsonObject().apply {
                add("emoticons", JsonArray().apply {
                    found.forEach { e -> add(JsonObject().apply { addProperty("dataId", e.id.toString()); addProperty("gif", e.gif); addProperty("md5", e.md5) }) }
                })
            })
        }
        server.on("chat", 120) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply { add("myEmoticons", JsonArray().apply { chat.emoticons(me).forEach { add(it.toJson()) } }) })
        }
        val calls = store.part(CallsData::class.java) { CallsData() }
        // job 20: my call records, the calls the calls area recorded with me on either side, newest first;
        // root 71 is also an interview answer (job 11, a body under userInterview), which the profile handler keeps
        val interviewAnswer = server.handler("", 71)
        server.on("", 71) { call ->
            if (call.body.has("userInterview") && interviewAnswer != null) return@on interviewAnswer(call)
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val page = (call.body.str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
            val list = JsonArray()
            calls.records.filter { (it.caller === me || it.callee === me) && "${me.userId}:${it.roomId}" !in chat.deletedCallRecords }
                .sortedByDescending { it.dialedAt }.drop((page - 1) * CALL_PAGE).take(CALL_PAGE).forEach { c ->
                    val other = if (c.caller === me) c.callee else c.caller
                    list.add(other.toJson().apply {
                        addProperty("roomId", c.roomId.toString())
                        addProperty("isOnline", if (store.isSignedIn(other)) 1 else 0)
                        addProperty("roomType", c.type)
                        addProperty("callStatus", if (c.answeredAt > 0) 1 else 0)
                        addProperty("duration", c.seconds())
                        addProperty("createTime", c.dialedAt)
                    })
                }
            Reply.ok(JsonObject().apply { add("userRtcRecordPage", JsonObject().apply { add("callRecordList", list) }) })
        }
        // job 20: a call record deleted from my list
        server.on("im", 99) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val roomId = call.part("room").str("roomId")
            if (calls.records.none { it.roomId.toString() == roomId && (it.caller === me || it.callee === me) }) Reply.fail(1, "通话记录不存在")
            else {
                chat.deletedCallRecords.add("${me.userId}:$roomId")
                Reply.ok(JsonObject())
            }
        }
    }

    private const val CALL_PAGE = 20

    private fun StoredEmoticon.toJson() = JsonObject().apply {
        addProperty("id", id)
        addProperty("emoticonId", id)
        addProperty("userId", userId)
        addProperty("gif", gif)
        addProperty("md5", md5)
        addProperty("updateTime", updateTime)
        addProperty("selectIndex", 0)
    }

    /** The gift message of a sent gift, through the IM as the sender's (the sender's own client gets it too). */
    private fun sendGiftMessage(me: StoredUser, target: StoredUser, gift: ChatGift, count: Int) {
        val payload = JsonObject().apply {
            addProperty("giftId", gift.id)
            addProperty("name", gift.title)
            addProperty("desc", gift.title)
            addProperty("giftNumber", count)
            addProperty("giftGifPath", "")
            addProperty("giftIconPath", "")
            addProperty("md5Key", "")
        }
        val im = V2TIMManager.getMessageManager()
        im.sendMessageAs(me.userId.toString(), im.createCustomMessage(payload.toString().toByteArray()), target.userId.toString(), null)
    }
}
