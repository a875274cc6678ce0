// Stand-in for the app's server: the chat area's handlers (say hi from the home feed and the Messages tab, a chat's detail and subsidy card, the chat's gift
// panel, its backpack and gift sends, the greetings a user writes, collected emoticons and the GIF search over them, the call records, the family chat's bottom entries, the chat square's channels, the Mine page's VIP daily reward, a share card's party status) and the IM's before-send callback that charges paid one-to-one messages and counts the reply rounds of the chats' lucky bags; a video lucky bag opens when a long enough video call of the pair ends.
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageManager

/** A gift of the chat's gift panel and its price in diamonds. */
class ChatGift(val id: Int, val title: String, val diamond: Long)

/** An emoticon a user collected: its picture's address and the md5 that tells a picture added twice. */
class StoredEmoticon(val id: Int, val userId: Long, val gif: String, val md5: String, val updateTime: Long)

/** A gift held in a backpack and how many of it are left; one the operator gave for a while has its time span (ms). */
class HeldGift(val gift: ChatGift, var count: Int, val createTime: Long = 0, val expireTime: Long = 0)

/** A call card held in a backpack (type 0 voice, 1 video, as a dial's type): it pays the first minute of one call of its type until it expires (ms). */
class HeldCallCard(val id: Int, val type: Int, var count: Int, val createTime: Long, val expireTime: Long)

/**
 * A lucky bag (福袋) the operator gave [gainer] for getting to know [helper]; before it expires it opens and puts [count]
 * of [gift] in the gainer's backpack. Of [bagType] txtLuckBag, once the two have written to each other [rounds] times over
 * (one message each way); of [bagType] videoLuckBag, on a video call between them of [ChatData.VIDEO_BAG_SECONDS] or more.
 */
class ChatLuckyBag(val gainer: Long, val helper: Long, val name: String, val gift: ChatGift, val count: Int, val rounds: Int, val createTime: Long, val expireTime: Long,
                   val bagType: String) {
    @Volatile var roundsDone = 0
    /** Who wrote first in the round under way; 0 when no round is under way. */
    @Volatile var lastSender = 0L
    /** 0 open, 1 opened. */
    @Volatile var state = 0
}

/** A channel of the chat square: its IM group and the tab that shows it (familyId, a negative square id, names its members). */
class SquareChannel(val familyId: Int, val groupId: String, val tab: String)

/** A one-click greeting from one user to another; free when it used one of the day's free greetings. */
class SayHello(val from: Long, val to: Long, val at: Long, val free: Boolean)

/** The kind of a text greeting (voice is 1, photo 3). */
const val GREET_TEXT = 2

/** A greeting a user saved (voice, text or photo); the operator reviews it: 0 in review, 1 passed, 2 refused. */
class StoredGreeting(val id: Int, val userId: Long, val type: Int, @Volatile var name: String, @Volatile var content: String, val duration: Int) {
    @Volatile var status = 0
}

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
    /** The VIP's daily reward in diamonds, and "userId:date" of the days each VIP took it */
    @Volatile var vipDailyReward = 20L
    val vipRewardsTaken: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** The gifts each user holds in their backpack (rewards put them there), by user id. */
    val backpacks = java.util.concurrent.ConcurrentHashMap<Long, MutableList<HeldGift>>()

    fun backpack(user: StoredUser): MutableList<HeldGift> = backpacks.getOrPut(user.userId) { java.util.concurrent.CopyOnWriteArrayList() }

    /** The call cards each user holds (the operator gives them), by user id. */
    val callCards = java.util.concurrent.ConcurrentHashMap<Long, MutableList<HeldCallCard>>()

    fun callCards(user: StoredUser): MutableList<HeldCallCard> = callCards.getOrPut(user.userId) { java.util.concurrent.CopyOnWriteArrayList() }

    /** The user's card [id] for a call of [type], while one is left and it has not expired; null else. */
    fun callCard(user: StoredUser, id: Long?, type: Int): HeldCallCard? =
        callCards(user).firstOrNull { it.id.toLong() == id && it.type == type && it.count > 0 && it.expireTime > System.currentTimeMillis() }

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

    /** The lucky bags the operator gave for one-to-one chats. */
    val luckyBags = java.util.concurrent.CopyOnWriteArrayList<ChatLuckyBag>()

    /** The operator gives [gainer] a lucky bag of [bagType] for chatting with [helper], open for [millis] ms. */
    @JvmOverloads
    fun giveLuckyBag(gainer: StoredUser, helper: StoredUser, name: String, giftId: Int, count: Int, rounds: Int, millis: Long, bagType: String = TEXT_BAG): ChatLuckyBag {
        val now = System.currentTimeMillis()
        return ChatLuckyBag(gainer.userId, helper.userId, name, gifts.first { it.id == giftId }, count, rounds, now, now + millis, bagType).also { luckyBags.add(it) }
    }

    /** The open, unexpired lucky bag [gainer] holds for chatting with [helper]; null when there is none. */
    fun luckyBag(gainer: Long, helper: Long): ChatLuckyBag? =
        luckyBags.firstOrNull { it.gainer == gainer && it.helper == helper && it.state == 0 && it.expireTime > System.currentTimeMillis() }

    /**
     * A message [from] one user [to] the other: in an open bag between them it begins a round, or, written back,
     * ends it; the last round opens the bag into the gainer's backpack. Returns the bags whose round ended.
     */
    fun replied(from: StoredUser, to: StoredUser): List<ChatLuckyBag> =
        luckyBags(from, to, TEXT_BAG).filter { bag ->
            synchronized(bag) {
                val ends = bag.lastSender != 0L && bag.lastSender != from.userId
                bag.lastSender = if (ends) 0L else from.userId
                if (ends && ++bag.roundsDone >= bag.rounds) open(bag, from, to)
                ends
            }
        }

    /** A woman's chat subsidy: her messages to each man ("femaleUid:maleUid"), counted up to [subsidyMsgLimit]. */
    @Volatile var subsidyMsgLimit = 20
    /** The subsidy's tiers: from min of her messages on she earns reward crystals. */
    val subsidyTiers = listOf(5 to 10, 10 to 30)
    val subsidyCounts = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /** Counts a message [from] a woman [to] a man against her subsidy with him; a tier reached pays her its crystals. Her count, or null when not counted. */
    fun countSubsidy(from: StoredUser, to: StoredUser): Int? {
        if (from.gender != 2 || to.gender != 1) return null
        val count = subsidyCounts.merge("${from.userId}:${to.userId}", 1) { a, b -> a + b }!!
        subsidyTiers.filter { it.first == count && count <= subsidyMsgLimit }.forEach { money.change(from, "crystal", it.second.toLong(), "聊天补助", to.userId) }
        return count.coerceAtMost(subsidyMsgLimit)
    }

    /** What each tier earns after [count] of her messages, as her card tells it. */
    fun subsidyTips(count: Int): JsonArray = JsonArray().apply {
        subsidyTiers.forEach { (min, reward) -> add(if (count >= min) "已聊满${min}条，得${reward}水晶" else "再聊${min - count}条，得${reward}水晶") }
    }

    /** A video call of [seconds] between [a] and [b] ended: it opens their video bags if it lasted long enough. Returns the bags opened. */
    fun videoCalled(a: StoredUser, b: StoredUser, seconds: Long): List<ChatLuckyBag> =
        if (seconds < VIDEO_BAG_SECONDS) emptyList()
        else luckyBags(a, b, VIDEO_BAG).filter { bag -> synchronized(bag) { (bag.state == 0).also { if (it) open(bag, a, b) } } }

    /** The open, unexpired lucky bags of [bagType] between [a] and [b], whichever of the two gains. */
    private fun luckyBags(a: StoredUser, b: StoredUser, bagType: String) = luckyBags.filter {
        it.bagType == bagType && it.state == 0 && it.expireTime > System.currentTimeMillis() && setOf(it.gainer, it.helper) == setOf(a.userId, b.userId)
    }

    /** Opens [bag] into its gainer's backpack, the gainer being [a] or [b]. */
    private fun open(bag: ChatLuckyBag, a: StoredUser, b: StoredUser) {
        bag.state = 1
        give(if (bag.gainer == a.userId) a else b, bag.gift.id, bag.count)
    }

    /** The operator's chat square channels (ChatSquareActivity shows one tab each); a test may close them all. */
    val squareChannels = java.util.concurrent.CopyOnWriteArrayList(listOf(SquareChannel(-1, "chat_square_1", "广场")))

    /** The greetings users saved, oldest first (GreetEditActivity and the greet sheets list them). */
    val greetings = java.util.concurrent.CopyOnWriteArrayList<StoredGreeting>()
    private val nextGreetingId = java.util.concurrent.atomic.AtomicInteger(1)

    fun addGreeting(user: StoredUser, type: Int, name: String, content: String, duration: Int) =
        StoredGreeting(nextGreetingId.getAndIncrement(), user.userId, type, name, content, duration).also { greetings.add(it) }

    /** The operator's review of a greeting: passed it may be sent, refused it may not. */
    fun review(id: Int, pass: Boolean) {
        greetings.firstOrNull { it.id == id }?.status = if (pass) 1 else 2
    }

    /** The operator's words for a man's one-click greeting (his sheet has no add entry), passed as written. */
    val presetWords = listOf(StoredGreeting(nextGreetingId.getAndIncrement(), 0, GREET_TEXT, greeting, greeting, 0).apply { status = 1 })

    /** The greetings a user picks from: her own, and for a man the operator's words. */
    fun greetingsOf(user: StoredUser): List<StoredGreeting> =
        greetings.filter { it.userId == user.userId } + if (user.gender == 1) presetWords else emptyList()

    /** The operator's switch for the one-click greeting on the Messages tab. */
    @Volatile var sayHelloSwitch = true
    /** A man's free one-click greetings a day, then each greeted user costs [sayHelloPrice] diamonds. */
    @Volatile var freeSayHellos = 3
    @Volatile var sayHelloPrice = 1L
    /** The one-click greetings sent: who greeted whom, when, and whether it was one of the free ones. */
    val sayHellos = java.util.concurrent.CopyOnWriteArrayList<SayHello>()

    fun sayHellosToday(user: StoredUser): List<SayHello> {
        val day = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        return sayHellos.filter { it.from == user.userId && it.at >= day }
    }

    /** A man's free greetings left today; a woman's greetings are free and counted as none. */
    fun freeSayHellosLeft(user: StoredUser): Int =
        if (user.gender != 1) 0 else (freeSayHellos - sayHellosToday(user).count { it.free }).coerceAtLeast(0)

    /** The words a say hi of the user carries: one of her passed text greetings, else the default. */
    fun greetingOf(user: StoredUser): String =
        greetings.filter { it.userId == user.userId && it.type == GREET_TEXT && it.status == 1 }.randomOrNull()?.content ?: greeting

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

    companion object {
        /** The lucky bag types as the chat reads them: opened by reply rounds, or by a video call. */
        const val TEXT_BAG = "txtLuckBag"
        const val VIDEO_BAG = "videoLuckBag"
        /** The video call that opens a video bag lasts this many seconds or more (the chat's tip names 40 s). */
        const val VIDEO_BAG_SECONDS = 40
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
            if (!groupID.isNullOrEmpty() || from == null || to == null) 0
            else if (chat.charge(from, to)) {
                chat.replied(from, to).forEach { sendLuckyBagEvent(it) }
                chat.countSubsidy(from, to)?.let { sendEvent(from.userId, 16, JsonObject().apply {
                    addProperty("msgCount", it); addProperty("manUserId", to.userId); add("rewardTips", chat.subsidyTips(it))
                }) }
                0
            } else {
                reason[0] = "钻石不足，发送消息需要${chat.messagePrice}钻石"
                ERR_DIAMONDS_TOO_FEW
            }
        }
        // the entries under a family group chat's input (live:270): a member of the family gets the mini games
        // and the family's party rooms
        server.on("live", 270) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val family = store.part(FamilyData::class.java) { FamilyData() }.families[call.part("requestParam").str("familyId").toIntOrNull()]
            if (family == null || !family.members.containsKey(me.userId)) return@on Reply.fail(1, "你不是该家族成员")
            Reply.ok(JsonObject().apply {
                add("confs", JsonArray().apply {
                    listOf("family_mini_game" to "小游戏", "family_party_room" to "家族派对").forEachIndexed { i, (id, name) ->
                        add(JsonObject().apply {
                            addProperty("taskId", id); addProperty("taskName", name); addProperty("seq", i + 1)
                            addProperty("taskIcon", ""); addProperty("jumpUrl", "")
                        })
                    }
                })
            })
        }
        // job 16: say hi (搭讪) from the home feed: paid like a message, sent by the server as the user,
        // with one of the greetings the user wrote (job 19)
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
                    im.sendMessageAs(me.userId.toString(), im.createTextMessage(chat.greetingOf(me)), target.userId.toString(), null)
                    Reply.ok(JsonObject().apply {
                        addProperty("freeMsgTips", "")
                        addProperty("closeNum", 0)
                    })
                }
            }
        }
        // say hello (搭讪) from the Messages tab: users of the other gender with completed profiles, online first,
        // whom I have not greeted today; baseData 1 once 9 of my profile's fields are filled
        val profiles = store.part(ProfilesData::class.java) { ProfilesData() }
        server.on("chat", 55) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val greeted = chat.sayHellosToday(me).map { it.to }
            val fates = store.users.values.filter { it !== me && it.newUserFlag == 2 && it.gender != 0 && it.gender != me.gender && it.userId !in greeted }
                .sortedByDescending { store.isSignedIn(it) }.take(SAY_HELLO_OFFER)
            Reply.ok(JsonObject().apply {
                if (fates.isNotEmpty()) add("userFates", JsonArray().apply { fates.forEach { add(it.toJson()) } })
                addProperty("sayHelloFreeCount", chat.freeSayHellosLeft(me))
                addProperty("baseData", if (profiles.filledFields(me) >= 9) 1 else 0)
            })
        }
        // job 16: the chat's detail (87, and 88 with the anti-cheat token): the other user's card, our intimacy,
        // follows and blocks both ways, and the count of their moments for the card atop the chat; job 15's pinning asks it first (a user who is gone is refused with 1001)
        for (id in intArrayOf(87, 88)) server.on("chat", id) { call ->
            val send = call.part("sendIM")
            val me = store.user(send.str("formUserId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val other = store.user(send.str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "该用户已注销")
            Reply.ok(JsonObject().apply {
                add("toUserUB", profiles.profileOf(other))
                add("useBase", me.toJson())
                addProperty("userMomentCount", store.part(MomentsData::class.java) { MomentsData() }.live().count { it.userId == other.userId })
                addProperty("closeNum", profiles.closeness(me.userId, other.userId).toString())
                addProperty("isBlack", if (profiles.blocks(me.userId, other.userId)) 1 else 0)
                addProperty("blackMy", if (profiles.blocks(other.userId, me.userId)) 1 else 0)
                addProperty("myLike", profiles.follows(me.userId, other.userId))
                addProperty("likeMy", profiles.follows(other.userId, me.userId))
                addProperty("online", store.isSignedIn(other))
            })
        }
        // job 16: the subsidy card over a woman's one-to-one chat with a man (chat:128): her messages to him of
        // the limit, and what each tier earns; no record (no card) in any other chat
        server.on("chat", 128) { call ->
            val her = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val him = store.user(call.part("sendIM").str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "该用户已注销")
            if (her.gender != 2 || him.gender != 1) return@on Reply.ok()
            val count = (chat.subsidyCounts["${her.userId}:${him.userId}"] ?: 0).coerceAtMost(chat.subsidyMsgLimit)
            Reply.ok(JsonObject().apply {
                add("subsidyRecord", JsonObject().apply {
                    addProperty("femaleUid", her.userId); addProperty("maleUid", him.userId)
                    addProperty("mgsCount", count); addProperty("msgLimit", chat.subsidyMsgLimit)
                })
                add("rewardTips", chat.subsidyTips(count))
            })
        }
        // the one-click greeting: each chosen greeting of mine goes to each chosen user through the IM as mine;
        // a man uses his free greetings first, then pays for each user
        server.on("chat", 56) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val p = call.part("sayHello")
            val targets = p.getAsJsonArray("toUserIds")?.mapNotNull { store.user(it.asLong) }.orEmpty().filter { it !== me }.distinct()
            val ids = p.getAsJsonArray("userSendVoiceIds")?.map { it.asString }.orEmpty()
            val chosen = chat.greetingsOf(me).filter { it.status == 1 && it.id.toString() in ids }
            if (targets.isEmpty()) return@on Reply.fail(1, "嘉宾未选择成功，请重新选择")
            if (chosen.isEmpty()) return@on Reply.fail(1, "请选择搭讪方式")
            val free = minOf(chat.freeSayHellosLeft(me), targets.size)
            val price = (targets.size - free) * chat.sayHelloPrice
            synchronized(money) {
                if (me.gender == 1 && me.diamonds < price) return@on Reply.fail(ERR_BALANCE, "钻石不足，请充值")
                if (me.gender == 1 && price > 0) money.change(me, "diamond", -price, "搭讪")
            }
            val im = V2TIMManager.getMessageManager()
            targets.forEachIndexed { i, target ->
                chosen.forEach { g ->
                    val message = when (g.type) {
                        GREET_TEXT -> im.createTextMessage(g.content)
                        1 -> im.createSoundMessage(g.content, g.duration)
                        else -> im.createImageMessage(g.content)
                    }
                    im.sendMessageAs(me.userId.toString(), message, target.userId.toString(), null)
                }
                chat.sayHellos.add(SayHello(me.userId, target.userId, System.currentTimeMillis(), me.gender == 1 && i < free))
            }
            Reply.ok()
        }
        // root 37 also carries the operator's switch for the Messages tab's one-click greeting
        val settings = server.handler("", 37)
        if (settings != null) server.on("", 37) { call ->
            settings(call).also { (it.data as? JsonObject)?.addProperty("sayHelloSwitch", if (chat.sayHelloSwitch) 1 else 0) }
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
        // job 16: the chat's free offer: a gift of my backpack given for a while, not yet expired; the
        // input bar's free row sends it as the backpack's send (voice 74) does; a call card of mine
        // (video_card), which the row dials with (im 10's knapsackId); and my open lucky bag for this chat (luckBag)
        server.on("chat", 115) { call ->
            val me = store.user(call.part("sendIM").str("formUserId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val now = System.currentTimeMillis()
            val free = chat.backpack(me).firstOrNull { it.count > 0 && it.expireTime > now }
            val bag = call.part("requestParam").str("reqUserId").toLongOrNull()?.let { chat.luckyBag(me.userId, it) }
            Reply.ok(JsonObject().apply {
                if (bag != null) add("luckBag", bag.toJson())
                if (free != null) add("gift", JsonObject().apply {
                    addProperty("id", free.gift.id)
                    addProperty("name", free.gift.title)
                    addProperty("remark", free.gift.title)
                    addProperty("useMode", 3)
                    addProperty("enableNum", free.count)
                    addProperty("createTime", free.createTime)
                    addProperty("expireTime", free.expireTime)
                })
                chat.callCards(me).firstOrNull { it.count > 0 && it.expireTime > now }?.let { card ->
                    add("video_card", JsonObject().apply {
                        addProperty("id", card.id)
                        addProperty("name", if (card.type == 1) "视频卡" else "语音卡")
                        addProperty("remark", if (card.type == 1) "视频卡" else "语音卡")
                        addProperty("useMode", if (card.type == 1) 2 else 4)
                        addProperty("enableNum", card.count)
                        addProperty("createTime", card.createTime)
                        addProperty("expireTime", card.expireTime)
                    })
                }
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
        // job 19: a greeting saved (voice 1, text 2, photo 3; photos may come as a list), in review until the operator passes it
        server.on("", 56) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val p = call.part("userSendVoice")
            val type = p.str("messageType").toIntOrNull() ?: 0
            val contents = p.getAsJsonArray("photos")?.map { it.asString.trim() } ?: listOf(p.str("messageContent").trim())
            if (type !in 1..3 || contents.isEmpty() || contents.any { it.isEmpty() }) return@on Reply.fail(1, "打招呼内容不能为空")
            contents.forEach { chat.addGreeting(me, type, p.str("messageName").trim(), it, p.str("voiceDuration").toIntOrNull() ?: 0) }
            Reply.ok(JsonObject())
        }
        // job 19: my greetings, in three lists by kind (a man picks among the operator's words)
        server.on("chat", 59) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val mine = chat.greetingsOf(me)
            fun list(type: Int) = JsonArray().apply { mine.filter { it.type == type }.forEach { add(it.toJson()) } }
            Reply.ok(JsonObject().apply {
                add("userSendVoices", list(1)); add("userSendWords", list(GREET_TEXT)); add("userSendPhotos", list(3))
            })
        }
        // job 19: one of my greetings deleted (57) or renamed (58); a text greeting's name is its words,
        // so edited words change with it and go back to review
        server.on("chat", 57) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val id = call.part("userSendVoice").str("id")
            if (!chat.greetings.removeIf { it.userId == me.userId && it.id.toString() == id }) Reply.fail(1, "打招呼内容不存在")
            else Reply.ok(JsonObject())
        }
        server.on("chat", 58) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val p = call.part("userSendVoice")
            val g = chat.greetings.firstOrNull { it.userId == me.userId && it.id.toString() == p.str("id") } ?: return@on Reply.fail(1, "打招呼内容不存在")
            val name = p.str("messageName").trim()
            if (name.isEmpty()) return@on Reply.fail(1, "打招呼内容不能为空")
            g.name = name
            if (g.type == GREET_TEXT) {
                g.content = name
                g.status = 0
            }
            Reply.ok(JsonObject())
        }
        // job 21: the chat square's channels; live:272 with a groupKey is the entries under a chat's input, which stay as they were
        val chatEntries = server.handler("live", 272)
        server.on("live", 272) { call ->
            if (call.part("requestParam").has("groupKey") && chatEntries != null) return@on chatEntries(call)
            if (store.user(call.userId()) == null) return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("squareTabs", JsonArray().apply {
                    chat.squareChannels.forEach { c -> add(JsonObject().apply { addProperty("familyId", c.familyId); addProperty("groupId", c.groupId); addProperty("tab", c.tab) }) }
                })
            })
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
        // job 26: a chat's party share card asks whether its party is still on (ac:40): partyStatus 0 enters it, 2 tells it ended
        server.on("ac", 40) { call ->
            val id = call.body.get("partyId")?.asLong
            val party = id?.let { store.part(PartyData::class.java) { PartyData() }.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            Reply.ok(JsonObject().apply { addProperty("partyStatus", if (party.status == 0) 0 else PARTY_ENDED) })
        }
        // job 43: the Mine page's VIP daily reward (ac:100): a VIP's task and whether today's reward is taken; root 101 takes it
        server.on("ac", 100) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            if (!me.vip) return@on Reply.fail(1, "开通会员后每日可领取")
            Reply.ok(vipTask(chat, me))
        }
        server.on("", 101) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            if (call.part("userTaskObtainRewardVo").str("taskId") != VIP_TASK) return@on Reply.fail(1, "任务不存在")
            if (!me.vip) return@on Reply.fail(1, "开通会员后每日可领取")
            if (!chat.vipRewardsTaken.add("${me.userId}:${java.time.LocalDate.now()}")) return@on Reply.fail(1, "今日已领取")
            money.change(me, "diamond", chat.vipDailyReward, "会员每日奖励")
            Reply.ok(vipTask(chat, me))
        }
        val calls = store.part(CallsData::class.java) { CallsData() }
        // job 16: a video call of a pair that ends, long enough, opens the pair's video lucky bags (system event 5)
        calls.onEnded = { c -> if (c.type == 1) chat.videoCalled(c.caller, c.callee, c.seconds()).forEach { sendLuckyBagEvent(it) } }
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
    /** The id of the VIP's daily reward task */
    private const val VIP_TASK = "vip_daily"
    /** The party status a share card reads as ended (the server keeps an ended party as status 1) */
    private const val PARTY_ENDED = 2
    /** How many users the one-click greeting offers at a time (two rows of its three-column grid). */
    private const val SAY_HELLO_OFFER = 6
    /** The IM account the server's system events come from (the chat reads its messages as events). */
    private const val SYSTEM_SENDER = "-10"

    private fun StoredGreeting.toJson() = JsonObject().apply {
        addProperty("id", id.toString())
        addProperty("messageType", type)
        addProperty("messageName", name)
        addProperty("messageContent", content)
        addProperty("voiceDuration", duration.toString())
        addProperty("status", status)
    }

    /** A VIP's daily reward task as the Mine page shows it */
    private fun vipTask(chat: ChatData, me: StoredUser) = JsonObject().apply {
        addProperty("reward", "${me.userId}:${java.time.LocalDate.now()}" in chat.vipRewardsTaken)
        addProperty("taskId", VIP_TASK)
        addProperty("rewardImgUrl", "")
        addProperty("canRewardDesc", "${chat.vipDailyReward}钻石")
        addProperty("rewardDesc", "会员每日可领${chat.vipDailyReward}钻石")
        addProperty("rewardTips", "")
    }

    private fun StoredEmoticon.toJson() = JsonObject().apply {
        addProperty("id", id)
        addProperty("emoticonId", id)
        addProperty("userId", userId)
        addProperty("gif", gif)
        addProperty("md5", md5)
        addProperty("updateTime", updateTime)
        addProperty("selectIndex", 0)
    }

    /** A lucky bag as the chat reads it (LuckyBagEvent). */
    private fun ChatLuckyBag.toJson() = JsonObject().apply {
        addProperty("bagName", name)
        addProperty("bagType", bagType)
        addProperty("awardTxt", "${gift.title}x$count")
        addProperty("gainerUid", gainer)
        addProperty("helperUid", helper)
        addProperty("roundTime", rounds)
        addProperty("roundTimeFinish", roundsDone)
        if (bagType == ChatData.VIDEO_BAG) addProperty("videoCallLong", ChatData.VIDEO_BAG_SECONDS)
        addProperty("state", state)
        addProperty("createTime", createTime)
        addProperty("expireTime", expireTime)
    }

    /** A round of a lucky bag ended: the gainer's chat hears it as system event 4, or 5 when the bag opened. */
    private fun sendLuckyBagEvent(bag: ChatLuckyBag) = sendEvent(bag.gainer, if (bag.state == 1) 5 else 4, bag.toJson())

    /** A system event of [eventType] with its data from the system sender to the user [to], online only (no conversation). */
    private fun sendEvent(to: Long, eventType: Int, data: JsonObject) {
        val event = JsonObject().apply {
            addProperty("eventType", eventType)
            addProperty("eventData", data.toString())
        }
        val im = V2TIMManager.getMessageManager()
        im.sendMessageAs(SYSTEM_SENDER, im.createCustomMessage(event.toString().toByteArray()), to.toString(), null, true)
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
