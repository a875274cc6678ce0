// Stand-in for the app's server: the calls area's handlers (1:1 calls: pre-call check, dial, answer, room, per-minute billing, end and record, call details; fate match; pushed call users; call price settings).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * A 1:1 call as the server keeps it, from the dial to its end: the caller pays the callee's price
 * per begun minute from the answer on (diamonds), the callee earns it (crystals).
 */
class StoredCall(val roomId: Int, val caller: StoredUser, val callee: StoredUser, val type: Int, val price: Long,
                 /** The user whose answer starts the call: the callee, or for a fate match the newcomer the waiting user invites. */
                 val invitee: StoredUser = callee, val source: Int = 1) {
    val privateMapKey: String = UUID.randomUUID().toString()
    val dialedAt = System.currentTimeMillis()
    @Volatile var answeredAt = 0L
    @Volatile var endedAt = 0L
    @Volatile var minutesPaid = 0
    /** The minutes a call card paid (counted paid, at no cost). */
    @Volatile var cardMinutes = 0
    @Volatile var endType = 0
    /** The minutes paid when the caller was last told that the next minute is not covered (-1: never). */
    @Volatile var warnedAt = -1

    val cost: Long get() = (minutesPaid - cardMinutes) * price

    /** Seconds between the answer and the end (or now), 0 for a call nobody answered. */
    fun seconds(now: Long = System.currentTimeMillis()): Long =
        if (answeredAt == 0L) 0 else ((if (endedAt > 0) endedAt else now) - answeredAt) / 1000

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("roomId", roomId)
        addProperty("formUserId", caller.userId)
        addProperty("toUserId", callee.userId)
        addProperty("type", type)
        addProperty("price", price)
        addProperty("duration", seconds())
        addProperty("diamond", cost)
        addProperty("endType", endType)
        addProperty("createTime", dialedAt)
    }
}

/**
 * The question of a video call's topic panel: its answers and who picked which (user ids by
 * answer), and the two messages, one to each side, that carry it.
 */
class AskedTopic(val question: String, val answers: List<String>, val expireTime: Long) {
    val picks = ConcurrentHashMap<Int, MutableSet<Long>>()
    val messages = CopyOnWriteArrayList<V2TIMMessage>()

    /** The messages' custom data as the call screen reads it (message type 23). */
    fun cloudData(): String = JsonObject().apply {
        addProperty("msgFromType", 23)
        addProperty("question", question)
        addProperty("expireTime", expireTime)
        add("answers", JsonArray().apply {
            answers.forEachIndexed { i, answer -> add(JsonObject().apply {
                addProperty("id", i.toString())
                addProperty("content", answer)
                addProperty("uid", picks[i]?.joinToString(",") ?: "")
            }) }
        })
    }.toString()
}

/** The calls area's data: calls by room, the ended calls' records and the users' call prices; balances change through [money]. */
class CallsData(val money: MoneyData = MoneyData()) {
    private val nextRoomId = AtomicInteger(200001)
    val calls = ConcurrentHashMap<Int, StoredCall>()
    /** Ended calls, oldest first: the call records (job 20 lists them). */
    val records = CopyOnWriteArrayList<StoredCall>()
    /** userId -> the user's cover video, the short video the video-call list shows (job 7). */
    val coverVideos = ConcurrentHashMap<Long, String>()
    /** userId -> price per minute a caller pays to call that user (job 23 sets it). */
    val prices = ConcurrentHashMap<Long, Long>()
    /** userId -> the call settings the user saved (job 23: videoOfferCost, enableSpecialOffer, autoRejectVideoCall, autoRejectVoiceCall). */
    val callSettings = ConcurrentHashMap<Long, JsonObject>()

    /** Users waiting for a fate match (job 8), first come first paired; userId -> their open-face choice. */
    val fateWaiting = CopyOnWriteArrayList<StoredUser>()
    val fateOpenFace = ConcurrentHashMap<Long, Boolean>()

    /** The questions asked in turn of an answered video call's two (question to answers), and the ones asked by room. */
    val topics = listOf("第一次约会你更想去哪里？" to listOf("看电影", "逛公园", "吃火锅"), "周末你通常怎么过？" to listOf("宅在家", "出去玩", "做运动"))
    val askedTopics = ConcurrentHashMap<Int, AskedTopic>()

    fun priceOf(user: StoredUser): Long = prices[user.userId] ?: DEFAULT_PRICE

    /** The price of a call to [callee] from the [source] it was dialled from: a pushed call notice's is the fate rate it offered. */
    fun priceOf(callee: StoredUser, source: Int): Long = if (source == SOURCE_PUSHED) DEFAULT_PRICE else priceOf(callee)

    @JvmOverloads
    fun dial(caller: StoredUser, callee: StoredUser, type: Int, source: Int = 1): StoredCall =
        StoredCall(nextRoomId.getAndIncrement(), caller, callee, type, priceOf(callee, source), source = source).also { calls[it.roomId] = it }

    /**
     * A fate match for [user]: pairs them with the first waiting user of the other gender (the man
     * pays the fate rate, the waiting user invites the newcomer) or puts them in the queue; the
     * partner, or null while waiting.
     */
    fun matchFate(user: StoredUser): StoredUser? {
        val partner = fateWaiting.firstOrNull { it !== user && it.gender != user.gender } ?: run {
            if (user !in fateWaiting) fateWaiting.add(user)
            return null
        }
        fateWaiting.remove(partner)
        fateWaiting.remove(user)
        val man = if (user.gender == 1) user else partner
        StoredCall(nextRoomId.getAndIncrement(), man, if (man === user) partner else user, 1, DEFAULT_PRICE, invitee = user, source = 2)
            .also { calls[it.roomId] = it }
        return partner
    }

    /** The running call between two users, if any. */
    fun callBetween(a: StoredUser, b: StoredUser): StoredCall? =
        calls.values.firstOrNull { (it.caller === a && it.callee === b) || (it.caller === b && it.callee === a) }

    /**
     * Charges each minute begun since the answer and not paid yet; false when the caller's
     * diamonds do not cover the next one (the call cannot go on).
     */
    fun bill(call: StoredCall, now: Long = System.currentTimeMillis()): Boolean = synchronized(call) {
        if (call.answeredAt == 0L) return true
        val begun = ((call.seconds(now)) / 60 + 1).toInt()
        while (call.minutesPaid < begun) {
            if (call.caller.diamonds < call.price) return false
            money.change(call.caller, "diamond", -call.price, "通话消费", call.callee.userId)
            money.change(call.callee, "crystal", call.price, "通话收益", call.caller.userId)
            call.minutesPaid++
        }
        return true
    }

    /**
     * Tells the caller, as the system sender "-4", that the diamonds left do not pay the call's
     * next minute (once for each minute paid); the call screen then counts down to the cut.
     */
    fun warnIfShort(call: StoredCall) {
        if (call.answeredAt == 0L || call.endedAt > 0 || call.caller.diamonds >= call.price || call.warnedAt == call.minutesPaid) return
        call.warnedAt = call.minutesPaid
        val im = V2TIMManager.getMessageManager()
        im.sendMessageAs("-4", im.createTextMessage("账户余额不足，通话将在本分钟结束时断开，请及时充值"), call.caller.userId.toString(), null, true)
    }

    /** Asks the two of an answered video call a question, once: a message from each to the other carries it. */
    fun askTopic(call: StoredCall) {
        if (call.type != 1 || call.answeredAt == 0L) return
        val (question, answers) = topics[call.roomId % topics.size]
        val topic = AskedTopic(question, answers, System.currentTimeMillis() + TOPIC_MINUTES * 60_000)
        if (askedTopics.putIfAbsent(call.roomId, topic) != null) return
        val im = V2TIMManager.getMessageManager()
        for ((from, to) in listOf(call.caller to call.callee, call.callee to call.caller)) {
            val message = im.createTextMessage(question).apply { cloudCustomData = topic.cloudData() }
            im.sendMessageAs(from.userId.toString(), message, to.userId.toString(), null)
            topic.messages.add(message)
        }
    }

    /** The user picks an answer of the call's topic, once and before it expires; both messages then show the pick. */
    fun answerTopic(call: StoredCall, user: StoredUser, answer: String?): Boolean {
        val topic = askedTopics[call.roomId] ?: return false
        val index = topic.answers.indexOf(answer)
        if (index < 0 || topic.expireTime < System.currentTimeMillis() || topic.picks.values.any { user.userId in it }) return false
        topic.picks.getOrPut(index) { ConcurrentHashMap.newKeySet() }.add(user.userId)
        val im = V2TIMManager.getMessageManager()
        for (message in topic.messages) im.modifyMessage(message.apply { cloudCustomData = topic.cloudData() }, null)
        return true
    }

    /** Ends the call once (later ends of the other side change nothing) and keeps its record. */
    fun end(call: StoredCall, endType: Int) {
        synchronized(call) {
            if (call.endedAt > 0) return
            bill(call)
            call.endedAt = System.currentTimeMillis()
            call.endType = endType
            calls.remove(call.roomId)
            records.add(call)
        }
        onEnded?.invoke(call)
    }

    /** Told of each call once it ended and its record is kept (the chat's video lucky bags). */
    @Volatile var onEnded: ((StoredCall) -> Unit)? = null

    companion object {
        /** Diamonds per minute when the callee has set no price: the rate the app names for a fate match. */
        const val DEFAULT_PRICE = 30L
        /** The source of a call placed from the pushed call notice (request 135), which the call screen names. */
        const val SOURCE_PUSHED = 5
        /** Minutes a call's topic stays open for answers. */
        const val TOPIC_MINUTES = 5L
    }
}

/** The requestIds of jobs 7 (video-call users), 8 (fate match, pushed calls), 22 (1:1 calls) and 23 (call settings), each doing its work on the [ServerStore]. */
object CallsHandlers {
    private const val PAGE_SIZE = 20
    /** The video prices a user may set (diamonds per minute). */
    private val PRICE_CHOICES = listOf(CallsData.DEFAULT_PRICE, 50L, 80L, 100L)

    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(CallsData::class.java) { CallsData(store.part(MoneyData::class.java) { MoneyData() }) }
        val chat = store.part(ChatData::class.java) { ChatData(store.part(MoneyData::class.java) { MoneyData() }) }
        registerFate(server, data)
        // job 7: the home tabs (5: the video-call users, shown to men) and the users with a cover video
        server.on("im", 15) {
            Reply.ok(JsonObject().apply {
                add("homeTabs", JsonArray().apply {
                    for ((id, title) in listOf(1 to "推荐", 4 to "新人", 5 to "视频")) add(JsonObject().apply {
                        addProperty("id", id)
                        addProperty("remake", title)
                        addProperty("selected", id == 1)
                    })
                })
            })
        }
        // the users with a cover video: the home's 视频 tab (133), the party tab's 通话连线 page and the video pages' paging (91), each with the price a call to them costs (job 23)
        for (id in listOf(91, 133)) server.on("im", id) { call ->
            val me = call.userId()
            val page = (call.part("userInfo").long("page")?.toInt() ?: 1).coerceAtLeast(1)
            val list = JsonArray()
            store.users.values.filter { it.userId != me && data.coverVideos.containsKey(it.userId) }.sortedBy { it.userId }
                .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { u ->
                    list.add(u.toJson().apply {
                        addProperty("online", if (data.calls.values.any { it.answeredAt > 0 && (it.caller === u || it.callee === u) }) 2 else if (store.isSignedIn(u)) 1 else 0)
                        addProperty("videoCost", data.priceOf(u))
                        add("userCoverVideo", JsonObject().apply {
                            addProperty("videoUrl", data.coverVideos[u.userId])
                            addProperty("coverUrl", u.headImgUrl)
                        })
                    })
                }
            Reply.ok(JsonObject().apply { add("userBases", list) })
        }
        // the check before a call from a record, a profile or a chat: the callee must take calls of the type;
        // the price dialog is not asked for (the dial itself checks the balance)
        server.on("ac", 93) { call ->
            val p = call.part("sendIM")
            val caller = store.user(p.long("formUserId") ?: call.userId())
            val callee = store.user(p.long("toUserId"))
            refusal(data, caller, callee, p.long("type")) ?: Reply.ok(JsonObject().apply {
                addProperty("openCallDialog", false)
                addProperty("callType", p.long("type") ?: 0)
                addProperty("diamond", data.priceOf(callee!!).toString())
            })
        }
        // dial: the caller must afford the first minute of the callee's price, unless a call card of theirs (knapsackId) pays it
        server.on("im", 10) { call ->
            val p = call.part("sendIM")
            val caller = store.user(p.long("formUserId") ?: call.userId())
            val callee = store.user(p.long("toUserId"))
            val card = caller?.let { chat.callCard(it, p.long("knapsackId"), p.long("type")?.toInt() ?: 0) }
            refusal(data, caller, callee, p.long("type")) ?: when {
                data.calls.values.any { it.answeredAt > 0 && (it.callee === callee || it.caller === callee) } -> Reply.fail(1, "对方忙碌中,请稍后再试")
                card == null && caller!!.diamonds < data.priceOf(callee!!, p.long("source")?.toInt() ?: 1) -> Reply.fail(9, "钻石不足")
                else -> data.dial(caller!!, callee!!, p.long("type")?.toInt() ?: 0, p.long("source")?.toInt() ?: 1).let { c ->
                    if (card != null) synchronized(card) { card.count--; c.minutesPaid = 1; c.cardMinutes = 1 }
                    Reply.ok(JsonObject().apply {
                        addProperty("roomId", c.roomId)
                        addProperty("privateMapKey", c.privateMapKey)
                    })
                }
            }
        }
        // a room for a call dialled without one
        server.on("im", 72) { call ->
            val p = call.part("sendIM")
            val caller = store.user(p.long("formUserId") ?: call.userId())
            val callee = store.user(p.long("toUserId"))
            if (caller == null || callee == null) Reply.fail(1, "用户不存在")
            else data.dial(caller, callee, 0).let { c -> Reply.ok(roomJson(c, caller)) }
        }
        // the callee answers: the call starts and its first minute is paid (the app's answer, through
        // NetUtils.postImData, goes without a module)
        for (module in listOf("im", "")) server.on(module, 11) { call ->
            val p = call.part("sendIM")
            val c = data.calls[p.long("roomId")?.toInt()]
            when {
                c == null || c.invitee.userId != p.long("toUserId") -> Reply.fail(13, "通话已结束")
                else -> synchronized(c) {
                    if (c.answeredAt == 0L) c.answeredAt = System.currentTimeMillis()
                    if (!data.bill(c)) { data.end(c, 9); Reply.fail(13, "对方钻石不足，通话已结束") }
                    else Reply.ok(roomJson(c, c.callee).apply { addProperty("source", 1) }).also { data.warnIfShort(c); data.askTopic(c) }
                }
            }
        }
        // the heartbeat of a running call: each begun minute is paid; a caller who cannot pay ends it
        // (the video screen names its peer's user id under "roomId": the call between the two is meant)
        server.on("im", 23) { call ->
            val id = call.part("sendIM").long("roomId")
            val me = store.user(call.userId())
            val peer = store.user(id)
            val c = data.calls[id?.toInt()] ?: if (me != null && peer != null) data.callBetween(me, peer) else null
            when {
                c == null -> Reply.fail(13, "通话已结束")
                !data.bill(c) -> { data.end(c, 9); Reply.fail(13, "钻石不足，通话已结束") }
                else -> Reply.ok(JsonObject()).also { data.warnIfShort(c) }
            }
        }
        // the end of a call, from either side: the record is kept
        server.on("im", 70) { call ->
            val p = call.part("sendIM")
            val c = data.calls[p.long("roomId")?.toInt()]
            if (c != null) data.end(c, p.long("endType")?.toInt() ?: 0)
            Reply.ok()
        }
        // a pick of the video call's topic (the call screen's topic panel)
        server.on("im", 111) { call ->
            val p = call.part("sendIM")
            val me = store.user(p.long("formUserId") ?: call.userId())
            val peer = store.user(p.long("toUserId"))
            val c = if (me == null || peer == null) null else data.callBetween(me, peer)
            when {
                c == null -> Reply.fail(13, "通话已结束")
                !data.answerTopic(c, me!!, p.get("content")?.asString) -> Reply.fail(1, "该问答已结束")
                else -> Reply.ok()
            }
        }
        // the call's details for either side: the other user, the price, who pays
        server.on("im", 94) { call ->
            val p = call.part("sendIM")
            val me = store.user(call.userId())
            val caller = store.user(p.long("formUserId"))
            val callee = store.user(p.long("toUserId"))
            val running = if (caller == null || callee == null) null else data.callBetween(caller, callee)
            if (caller == null || callee == null) Reply.fail(1, "用户不存在")
            else Reply.ok(JsonObject().apply {
                add("targetUserBase", (if (me === caller) callee else caller).toJson())
                addProperty("payUser", me === (running?.caller ?: caller))
                addProperty("diamond", (running?.price ?: data.priceOf(callee)).toString())
                addProperty("source", running?.source ?: 1)
                add("albumList", JsonArray())
            })
        }
    }

    /** Job 8: fate match (im 57 info, 60 start, 58 leave, 61 open face), a user to meet (im 62) and the pushed call (root 135). */
    private fun registerFate(server: LocalServer, data: CallsData) {
        val store = server.store
        fun info(me: StoredUser) = JsonObject().apply {
            addProperty("count", data.fateWaiting.count { it.gender != me.gender }.toString())
            addProperty("diamond", CallsData.DEFAULT_PRICE)
            addProperty("headImgUrl", me.headImgUrl)
            addProperty("openFace", data.fateOpenFace[me.userId] ?: true)
            addProperty("video", true)
            addProperty("videoMatchButtonState", true)
        }
        server.on("im", 57) { call -> store.user(call.userId())?.let { Reply.ok(info(it)) } ?: Reply.fail(401, "请重新登录") }
        // a man must afford the first minute of the fate rate before he is matched (the match
        // screen's start goes without a module, the presenter's through im; root 60 with a
        // userBase is the search of job 9, handed on)
        val search = server.handler("", 60)
        for (module in listOf("", "im")) server.on(module, 60) { call ->
            val me = store.user(call.userId())
            when {
                call.body.has("userBase") && search != null -> search(call)
                me == null -> Reply.fail(401, "请重新登录")
                me.gender == 1 && me.diamonds < CallsData.DEFAULT_PRICE -> Reply.fail(9, "钻石不足")
                else -> Reply.ok(info(me).apply { data.matchFate(me)?.let { add("userBase", it.toJson()) } })
            }
        }
        // a user to meet, shown on the messages tab: the first of the other gender, those signed in first
        server.on("im", 62) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val u = store.users.values.filter { it.gender != me.gender && it.gender != 0 && it.newUserFlag == 2 }
                .sortedWith(compareBy({ !store.isSignedIn(it) }, { it.userId })).firstOrNull() ?: return@on Reply.ok()
            Reply.ok(JsonObject().apply {
                add("userBase", u.toJson().apply {
                    addProperty("age", get("age").asString.toIntOrNull() ?: 0)
                    addProperty("declaration", "")
                    addProperty("firstSendMsg", 0)
                    addProperty("online", if (store.isSignedIn(u)) 1 else 0)
                    addProperty("realityAuth", if (u.realNameAuthPassed) 1 else 0)
                })
            })
        }
        server.on("im", 58) { call ->
            data.fateWaiting.removeIf { it.userId == call.userId() }
            Reply.ok()
        }
        server.on("im", 61) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            data.fateOpenFace[me] = call.part("sendIM").get("openFace")?.asBoolean ?: true
            Reply.ok()
        }
        // job 23: the price choices and the user's call settings (112), saving them (80): the price is what callers pay
        server.on("", 112) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("videoOfferCallSetting", JsonArray().apply {
                    for (cost in PRICE_CHOICES) add(JsonObject().apply {
                        addProperty("cost", cost)
                        addProperty("desc", "${cost}钻石/分钟")
                    })
                })
                add("callSetting", JsonObject().apply {
                    for (key in listOf("autoRejectVideoCall", "autoRejectVoiceCall", "enableSpecialOffer")) addProperty(key, false)
                    data.callSettings[me.userId]?.entrySet()?.forEach { (k, v) -> add(k, v) }
                    addProperty("videoOfferCost", data.priceOf(me))
                })
            })
        }
        server.on("", 80) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val setting = call.part("callSetting")
            val cost = setting.long("videoOfferCost")
            if (cost != null && cost !in PRICE_CHOICES) return@on Reply.fail(1, "价格不在可选范围内")
            data.callSettings.getOrPut(me.userId) { JsonObject() }.let { kept -> setting.entrySet().forEach { (k, v) -> kept.add(k, v) } }
            if (cost != null) data.prices[me.userId] = cost
            Reply.ok()
        }
        // root 135 is also the report of job 49 (its body under userReport): that one is handed on
        val report = server.handler("", 135)
        server.on("", 135) { call ->
            val me = store.user(call.userId())
            when {
                call.body.has("userReport") -> report?.invoke(call) ?: Reply.fail(404, "unknown request :135")
                me == null -> Reply.fail(401, "请重新登录")
                // signed-in users of the other gender who are not in a call, to call at the fate rate; each with their own price (shown struck through)
                else -> Reply.ok(JsonObject().apply {
                    addProperty("videoCost", CallsData.DEFAULT_PRICE)
                    addProperty("freeDuration", 0)
                    add("userBaseList", JsonArray().apply {
                        store.users.values.filter { u -> u.gender != me.gender && u.gender != 0 && store.isSignedIn(u)
                                && data.calls.values.none { it.caller === u || it.callee === u } }
                            .sortedBy { it.userId }.take(PAGE_SIZE).forEach { add(it.toJson().apply { addProperty("videoCost", data.priceOf(it)) }) }
                    })
                })
            }
        }
    }

    /** Why a call of the type (1 video, else voice) cannot be made: unknown users, or the callee turned such calls off (job 23). */
    private fun refusal(data: CallsData, caller: StoredUser?, callee: StoredUser?, type: Long?): Reply? = when {
        caller == null -> Reply.fail(401, "请重新登录")
        callee == null || callee === caller -> Reply.fail(1, "用户不存在")
        data.callSettings[callee.userId]?.get(if (type == 1L) "autoRejectVideoCall" else "autoRejectVoiceCall")?.asBoolean == true ->
            Reply.fail(1, "对方已关闭通话")
        else -> null
    }

    private fun roomJson(c: StoredCall, user: StoredUser) = JsonObject().apply {
        addProperty("roomId", c.roomId.toString())
        addProperty("privateMapKey", c.privateMapKey)
        addProperty("sdkAppId", 1400430558)
        addProperty("sinVal", "sig-" + user.userId)
    }

    private fun JsonObject.long(key: String): Long? {
        val v = get(key) ?: return null
        return if (v.isJsonPrimitive) v.asString.toDoubleOrNull()?.toLong() else null
    }
}
