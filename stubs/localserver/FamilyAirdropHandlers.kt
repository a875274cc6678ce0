// Stand-in for the app's server: the family chat's lucky bags (福袋, "airdrops"): the bags a member may send,
// sending one to the family, the one a member may open now, opening it, a bag's details and the family's record.
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager

/** A kind of lucky bag as the operator set it: its price in diamonds and the chat gifts (id to count) inside. */
class AirdropTemplate(val id: Int, val name: String, val price: Long, val gifts: List<Pair<Int, Int>>)

/** A lucky bag sent to a family: its gifts, one a member, go to the members who open it. */
class StoredAirdrop(val id: Int, val familyId: Int, val userId: Long, val template: AirdropTemplate, val opensAt: Long, val createDate: Long) {
    /** Who took which gift (user id, gift id, when), in the order they opened it. */
    val taken = ArrayList<Triple<Long, Int, Long>>()
    val total: Int get() = template.gifts.sumOf { it.second }
}

/** The requests of the family chat's lucky bags (live 277/278/281, voice 279/280/282), over [FamilyData]. */
object FamilyAirdropHandlers {
    /** A delayed bag opens this long after it is sent (AirdropView counts it down in mm:ss). */
    private const val DELAY_MS = 5 * 60 * 1000L
    private const val ERR_BALANCE = 9

    val templates = listOf(
        AirdropTemplate(1, "小福袋", 100, listOf(2 to 10)),
        AirdropTemplate(2, "大福袋", 520, listOf(3 to 5, 2 to 26)),
    )

    fun register(server: LocalServer, store: ServerStore, data: FamilyData) {
        val money = store.part(MoneyData::class.java) { MoneyData() }
        val chat = store.part(ChatData::class.java) { ChatData(money) }
        server.on("live", 277) {
            Reply.ok(JsonObject().apply { add("list", JsonArray().apply { templates.forEach { add(templateJson(chat, it)) } }) })
        }
        server.on("live", 278) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
                val param = call.part("requestParam")
                val family = data.familyOf(me.userId)
                val template = templates.firstOrNull { it.id.toString() == param.str("templateId") }
                when {
                    family == null || family.id.toString() != param.str("familyId") -> Reply.fail(2001, "你不是该家族成员", JsonObject())
                    template == null -> Reply.fail(1, "福袋不存在", JsonObject())
                    me.diamonds < template.price -> Reply.fail(ERR_BALANCE, "钻石不足", JsonObject())
                    else -> {
                        money.change(me, "diamond", -template.price, "发福袋")
                        val now = System.currentTimeMillis()
                        val bag = StoredAirdrop(data.nextId.getAndIncrement(), family.id, me.userId, template,
                            if (param.get("isDelay")?.asBoolean == true) now + DELAY_MS else now, now)
                        data.airdrops.add(bag)
                        val json = bagJson(store, chat, bag)
                        val payload = JsonObject().apply { addProperty("type", "SEND_GIFT_BAG"); addProperty("content", json.toString()) }
                        val im = V2TIMManager.getMessageManager()
                        im.sendMessageAs(me.userId.toString(), im.createCustomMessage(payload.toString().toByteArray()), null, family.groupId)
                        Reply.ok(JsonObject().apply { add("giftBag", json) })
                    }
                }
            }
        }
        // the earliest bag of my family that still has a gift for me (a delayed one counts down)
        server.on("live", 281) { call ->
            synchronized(data) {
                val bag = openable(data, call.userId() ?: 0)
                Reply.ok(JsonObject().apply { bag?.let { add("giftBag", bagJson(store, chat, it)); addProperty("remainingSec", remaining(it).toString()) } })
            }
        }
        server.on("voice", 279) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
                val bag = data.airdrops.firstOrNull { it.id.toString() == call.part("requestParam").str("bagId") }
                    ?: return@on Reply.fail(1, "福袋不存在", JsonObject())
                // the chat keeps showing the bag it asked for (a second tap on it is refused)
                val next = { JsonObject().apply { add("giftBag", bagJson(store, chat, bag)) } }
                when {
                    data.familyOf(me.userId)?.id != bag.familyId -> Reply.fail(2001, "你不是该家族成员", JsonObject())
                    bag.taken.any { it.first == me.userId } -> Reply.fail(2025, "你已经领取过这个福袋了", next())
                    bag.taken.size >= bag.total -> Reply.fail(2026, "福袋已被领完", next())
                    // a delayed bag still counting down (the chat tells how many seconds are left)
                    remaining(bag) > 0 -> Reply.fail(2028, "福袋还未开启", next().apply { addProperty("remainingSec", remaining(bag).toString()) })
                    else -> {
                        val left = bag.template.gifts.flatMap { (gift, count) -> List(count - bag.taken.count { it.second == gift }) { gift } }
                        val gift = left[data.random.nextInt(left.size)]
                        bag.taken.add(Triple(me.userId, gift, System.currentTimeMillis()))
                        chat.give(me, gift, 1)
                        Reply.ok(next().apply {
                            add("familyGiftBagReceive", bagJson(store, chat, bag).apply { addProperty("giftName", chat.gifts.first { it.id == gift }.title) })
                        })
                    }
                }
            }
        }
        server.on("voice", 280) { call ->
            synchronized(data) {
                val bag = data.airdrops.firstOrNull { it.id.toString() == call.part("requestParam").str("bagId") }
                    ?: return@on Reply.fail(1, "福袋不存在", JsonObject())
                Reply.ok(JsonObject().apply {
                    add("giftBag", bagJson(store, chat, bag))
                    add("records", JsonArray().apply { bag.taken.forEach { (user, gift, time) -> add(recordJson(store, chat, bag, user, gift, time)) } })
                })
            }
        }
        // my family's bags, newest first, 20 a page
        server.on("voice", 282) { call ->
            synchronized(data) {
                val family = data.familyOf(call.userId())
                val page = (call.part("requestParam").str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
                val records = JsonArray()
                data.airdrops.filter { it.familyId == family?.id }.sortedByDescending { it.createDate }.drop((page - 1) * 20).take(20).forEach { bag ->
                    records.add(recordJson(store, chat, bag, bag.userId, null, bag.createDate))
                }
                Reply.ok(JsonObject().apply { add("records", records) })
            }
        }
    }

    private fun openable(data: FamilyData, userId: Long): StoredAirdrop? {
        val family = data.familyOf(userId) ?: return null
        return data.airdrops.filter { b -> b.familyId == family.id && b.taken.size < b.total && b.taken.none { it.first == userId } }.minByOrNull { it.opensAt }
    }

    private fun remaining(bag: StoredAirdrop) = ((bag.opensAt - System.currentTimeMillis()).coerceAtLeast(0) + 999) / 1000

    private fun templateJson(chat: ChatData, t: AirdropTemplate) = JsonObject().apply {
        addProperty("id", t.id.toString())
        addProperty("name", t.name)
        addProperty("salePrice", t.price.toString())
        addProperty("originalPrice", t.price)
        addProperty("hint", t.gifts.joinToString("、") { (gift, count) -> chat.gifts.first { it.id == gift }.title + "x" + count })
        addProperty("giftCount", t.gifts.sumOf { it.second })
        addProperty("displayUrl", "")
        addProperty("displayMd5", "")
        add("templateDetails", JsonArray().apply {
            t.gifts.forEach { (gift, count) ->
                val g = chat.gifts.first { it.id == gift }
                add(JsonObject().apply {
                    addProperty("giftName", g.title); addProperty("giftUnitPrice", g.diamond.toString())
                    addProperty("giftCount", count.toString()); addProperty("giftImgUrl", "")
                })
            }
        })
    }

    /** A sent bag as Airdrop reads it: status 0 counts down to its opening, 1 is open. */
    private fun bagJson(store: ServerStore, chat: ChatData, bag: StoredAirdrop) = templateJson(chat, bag.template).apply {
        addProperty("id", bag.id.toString())
        add("userBase", userBase(store, bag.userId))
        addProperty("giftBalanceCount", bag.total - bag.taken.size)
        addProperty("balance", bag.template.gifts.sumOf { (gift, count) -> chat.gifts.first { it.id == gift }.diamond * (count - bag.taken.count { it.second == gift }) })
        addProperty("remainingSec", remaining(bag))
        addProperty("status", if (remaining(bag) > 0) 0 else 1)
    }

    /** A line of a bag's record: who sent it ([gift] null) or who took which gift. */
    private fun recordJson(store: ServerStore, chat: ChatData, bag: StoredAirdrop, userId: Long, gift: Int?, time: Long) = JsonObject().apply {
        val g = gift?.let { id -> chat.gifts.first { it.id == id } }
        val name = store.user(userId)?.nickName ?: ""
        addProperty("giftName", g?.title ?: bag.template.name)
        addProperty("giftImgUrl", "")
        addProperty("giftUnitPrice", (g?.diamond ?: bag.template.price).toString())
        addProperty("receivedTime", time)
        addProperty("createdTime", time)
        add("userBase", userBase(store, userId))
        addProperty("content", if (g == null) "$name 发了${bag.template.name}" else "$name 领到了${g.title}")
        addProperty("senderId", bag.userId.toString())
        addProperty("userId", userId.toString())
    }

    private fun userBase(store: ServerStore, userId: Long) = JsonObject().apply {
        val user = store.user(userId)
        addProperty("userId", userId)
        addProperty("nickName", user?.nickName ?: "")
        addProperty("headImgUrl", user?.headImgUrl ?: "")
        addProperty("gender", user?.gender ?: 0)
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
}
