// Stand-in for the app's server: the calls area's handlers (1:1 calls: dial, answer, room, per-minute billing, end and record, call details).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * A 1:1 call as the server keeps it, from the dial to its end: the caller pays the callee's price
 * per begun minute from the answer on (diamonds), the callee earns it (crystals).
 */
class StoredCall(val roomId: Int, val caller: StoredUser, val callee: StoredUser, val type: Int, val price: Long) {
    val privateMapKey: String = UUID.randomUUID().toString()
    val dialedAt = System.currentTimeMillis()
    @Volatile var answeredAt = 0L
    @Volatile var endedAt = 0L
    @Volatile var minutesPaid = 0
    @Volatile var endType = 0

    val cost: Long get() = minutesPaid * price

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

/** The calls area's data: calls by room, the ended calls' records and the users' call prices. */
class CallsData {
    private val nextRoomId = AtomicInteger(200001)
    val calls = ConcurrentHashMap<Int, StoredCall>()
    /** Ended calls, oldest first: the call records (job 20 lists them). */
    val records = CopyOnWriteArrayList<StoredCall>()
    /** userId -> the user's cover video, the short video the video-call list shows (job 7). */
    val coverVideos = ConcurrentHashMap<Long, String>()
    /** userId -> price per minute a caller pays to call that user (job 23 sets it). */
    val prices = ConcurrentHashMap<Long, Long>()

    fun priceOf(user: StoredUser): Long = prices[user.userId] ?: DEFAULT_PRICE

    fun dial(caller: StoredUser, callee: StoredUser, type: Int): StoredCall =
        StoredCall(nextRoomId.getAndIncrement(), caller, callee, type, priceOf(callee)).also { calls[it.roomId] = it }

    /**
     * Charges each minute begun since the answer and not paid yet; false when the caller's
     * diamonds do not cover the next one (the call cannot go on).
     */
    fun bill(call: StoredCall, now: Long = System.currentTimeMillis()): Boolean = synchronized(call) {
        if (call.answeredAt == 0L) return true
        val begun = ((call.seconds(now)) / 60 + 1).toInt()
        while (call.minutesPaid < begun) {
            if (call.caller.diamonds < call.price) return false
            call.caller.diamonds -= call.price
            call.callee.crystals += call.price
            call.minutesPaid++
        }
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
    }

    companion object {
        /** Diamonds per minute when the callee has set no price: the rate the app names for a fate match. */
        const val DEFAULT_PRICE = 30L
    }
}

/** The requestIds of jobs 7 (video-call users) and 22 (1:1 calls), each doing its work on the [ServerStore]. */
object CallsHandlers {
    private const val PAGE_SIZE = 20

    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(CallsData::class.java) { CallsData() }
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
        server.on("im", 133) { call ->
            val me = call.userId()
            val page = (call.part("userInfo").long("page")?.toInt() ?: 1).coerceAtLeast(1)
            val list = JsonArray()
            store.users.values.filter { it.userId != me && data.coverVideos.containsKey(it.userId) }.sortedBy { it.userId }
                .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { u ->
                    list.add(u.toJson().apply {
                        addProperty("online", if (data.calls.values.any { it.answeredAt > 0 && (it.caller === u || it.callee === u) }) 2 else if (store.isSignedIn(u)) 1 else 0)
                        add("userCoverVideo", JsonObject().apply {
                            addProperty("videoUrl", data.coverVideos[u.userId])
                            addProperty("coverUrl", u.headImgUrl)
                        })
                    })
                }
            Reply.ok(JsonObject().apply { add("userBases", list) })
        }
        // dial: the caller must afford the first minute of the callee's price
        server.on("im", 10) { call ->
            val p = call.part("sendIM")
            val caller = store.user(p.long("formUserId") ?: call.userId())
            val callee = store.user(p.long("toUserId"))
            when {
                caller == null -> Reply.fail(401, "请重新登录")
                callee == null || callee === caller -> Reply.fail(1, "用户不存在")
                data.calls.values.any { it.answeredAt > 0 && (it.callee === callee || it.caller === callee) } -> Reply.fail(1, "对方忙碌中,请稍后再试")
                caller.diamonds < data.priceOf(callee) -> Reply.fail(9, "钻石不足")
                else -> data.dial(caller, callee, p.long("type")?.toInt() ?: 0).let { c ->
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
        // the callee answers: the call starts and its first minute is paid
        server.on("im", 11) { call ->
            val p = call.part("sendIM")
            val c = data.calls[p.long("roomId")?.toInt()]
            when {
                c == null || c.callee.userId != p.long("toUserId") -> Reply.fail(13, "通话已结束")
                else -> synchronized(c) {
                    if (c.answeredAt == 0L) c.answeredAt = System.currentTimeMillis()
                    if (!data.bill(c)) { data.end(c, 9); Reply.fail(13, "对方钻石不足，通话已结束") }
                    else Reply.ok(roomJson(c, c.callee).apply { addProperty("source", 1) })
                }
            }
        }
        // the heartbeat of a running call: each begun minute is paid; a caller who cannot pay ends it
        server.on("im", 23) { call ->
            val c = data.calls[call.part("sendIM").long("roomId")?.toInt()]
            when {
                c == null -> Reply.fail(13, "通话已结束")
                !data.bill(c) -> { data.end(c, 9); Reply.fail(13, "钻石不足，通话已结束") }
                else -> Reply.ok(JsonObject())
            }
        }
        // the end of a call, from either side: the record is kept
        server.on("im", 70) { call ->
            val p = call.part("sendIM")
            val c = data.calls[p.long("roomId")?.toInt()]
            if (c != null) data.end(c, p.long("endType")?.toInt() ?: 0)
            Reply.ok()
        }
        // the call's details for either side: the other user, the price, who pays
        server.on("im", 94) { call ->
            val p = call.part("sendIM")
            val me = store.user(call.userId())
            val caller = store.user(p.long("formUserId"))
            val callee = store.user(p.long("toUserId"))
            if (caller == null || callee == null) Reply.fail(1, "用户不存在")
            else Reply.ok(JsonObject().apply {
                add("targetUserBase", (if (me === caller) callee else caller).toJson())
                addProperty("payUser", me === caller)
                addProperty("diamond", data.priceOf(callee).toString())
                addProperty("source", 1)
                add("albumList", JsonArray())
            })
        }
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
