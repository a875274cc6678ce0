// Stand-in for the app's server: the live-streaming handlers (start/enter, end/leave, room list, live messages, live gifts).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A running live room of an anchor: who watches, who gave what, how many messages were said. */
class LiveRoomRecord(val liveId: Long, val anchorId: Long, val liveName: String, val coverUrl: String) {
    val startTime = System.currentTimeMillis()
    val audience: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    /** Every viewer who came in, for the end-of-live count */
    val visitors: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    /** Diamonds given per donor */
    val donors = ConcurrentHashMap<Long, Long>()
    @Volatile var messages = 0
}

/** A gift of the live gift panel and its price in diamonds. */
class LiveGift(val id: Int, val title: String, val diamond: Long)

/**
 * The live area's data: the live switch, the users the server lets go live (anchor certification
 * is not part of this stand-in, so a test's own call names them), the rooms that are live (by anchor) and the live gift catalogue.
 */
class LiveData {
    @Volatile var liveOpen = true
    val anchors: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val rooms = ConcurrentHashMap<Long, LiveRoomRecord>()
    val nextLiveId = AtomicLong(1000)
    val gifts = listOf(LiveGift(1, "小心心", 1), LiveGift(2, "玫瑰", 10), LiveGift(3, "跑车", 520))

    fun room(liveId: String): LiveRoomRecord? = rooms.values.firstOrNull { it.liveId.toString() == liveId }
}

/** The requestIds of job 28 on the "live" module, each doing its work on the [ServerStore]. */
object LiveHandlers {
    fun register(server: LocalServer) {
        val store = server.store
        val live = store.part(LiveData::class.java) { LiveData() }
        // 22: the live switch, whether the caller may go live, and the name of their room
        server.on("live", 22) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                addProperty("liveOpenState", live.liveOpen)
                addProperty("liveEnterState", live.liveOpen && me.userId in live.anchors)
                addProperty("liveName", me.nickName + "的直播间")
                addProperty("liveCoverUrl", me.headImgUrl)
            })
        }
        // 1: the anchor starts the push (no anchorUserId, or their own), a viewer enters an anchor's room
        server.on("live", 1) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("liveReq")
            val anchorId = req.str("anchorUserId").toLongOrNull() ?: me.userId
            if (anchorId == me.userId) {
                if (me.userId !in live.anchors) return@on Reply.fail(1, "您还不是主播，无法开播")
                val room = live.rooms.getOrPut(me.userId) {
                    LiveRoomRecord(live.nextLiveId.incrementAndGet(), me.userId,
                        me.nickName + "的直播间", me.headImgUrl)
                }
                Reply.ok(roomJson(store, room))
            } else {
                val room = live.rooms[anchorId] ?: return@on Reply.fail(1, "主播已下播")
                room.audience.add(me.userId)
                room.visitors.add(me.userId)
                Reply.ok(roomJson(store, room))
            }
        }
        // 2: the anchor ends the live (the room is no longer listed), a viewer leaves
        server.on("live", 2) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("liveReq")
            val room = live.room(req.str("liveId")) ?: live.rooms[req.str("anchorUserId").toLongOrNull() ?: me.userId]
                ?: return@on Reply.fail(1, "直播已结束")
            if (room.anchorId == me.userId) live.rooms.remove(me.userId) else room.audience.remove(me.userId)
            Reply.ok(JsonObject().apply {
                addProperty("liveId", room.liveId.toString())
                addProperty("liveDuration", (System.currentTimeMillis() - room.startTime) / 1000)
                addProperty("audienceNum", room.visitors.size)
                addProperty("giftIncome", room.donors.values.sum())
                addProperty("messageNum", room.messages)
            })
        }
        // 3: the rooms that are live, newest first, in pages
        server.on("live", 3) { call ->
            val req = call.part("liveReq")
            val page = (req.str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = (req.str("pageSize").toIntOrNull() ?: 10).coerceAtLeast(1)
            val rooms = live.rooms.values.sortedByDescending { it.liveId }
            val list = JsonArray()
            rooms.drop((page - 1) * size).take(size).forEach { list.add(roomJson(store, it)) }
            Reply.ok(JsonObject().apply {
                add("liveRecordList", list)
                addProperty("hasNext", rooms.size > page * size)
            })
        }
        // 9: a live message of the anchor or of a viewer in the room
        server.on("live", 9) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val room = live.room(req.str("liveId")) ?: return@on Reply.fail(1, "直播已结束")
            val content = req.str("content").trim()
            when {
                room.anchorId != me.userId && me.userId !in room.audience -> Reply.fail(1, "请先进入直播间")
                content.isEmpty() -> Reply.fail(1, "请输入内容")
                else -> {
                    room.messages++
                    Reply.ok(JsonObject().apply {
                        addProperty("role", if (room.anchorId == me.userId) 1 else 0)
                        addProperty("htmlContent", content)
                    })
                }
            }
        }
        // 20: the live gift panel with the caller's balance
        server.on("live", 20) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val list = JsonArray()
            live.gifts.forEach { g ->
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
            })
        }
        // 10: a live gift: the sender's diamonds fall by its price, the receiver's (the anchor's) crystals rise
        server.on("live", 10) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("sendIM")
            val room = live.room(req.str("liveId")) ?: return@on Reply.fail(1, "直播已结束")
            val gift = live.gifts.firstOrNull { it.id.toString() == req.str("giftId") } ?: return@on Reply.fail(1, "礼物不存在")
            val count = (req.str("giftNumber").toIntOrNull() ?: 1).coerceAtLeast(1)
            val receiver = store.user(req.str("toUserId").toLongOrNull() ?: room.anchorId) ?: return@on Reply.fail(1, "用户不存在")
            val price = gift.diamond * count
            synchronized(store) {
                if (me.diamonds < price) return@on Reply.fail(9, "余额不足，请充值")
                me.diamonds -= price
                receiver.crystals += price
            }
            room.donors.merge(me.userId, price, Long::plus)
            store.part(MoneyData::class.java) { MoneyData() }.giftSent(me, receiver, gift.title, count)
            Reply.ok(JsonObject().apply {
                addProperty("diamond", me.diamonds)
                addProperty("allCloseNum", room.donors[me.userId].toString())
            })
        }
    }

    private fun roomJson(store: ServerStore, room: LiveRoomRecord) = JsonObject().apply {
        val anchor = store.user(room.anchorId)
        addProperty("id", room.liveId.toString())
        addProperty("liveId", room.liveId.toString())
        addProperty("userId", room.anchorId.toString())
        addProperty("anchorUserId", room.anchorId.toString())
        addProperty("nickName", anchor?.nickName ?: "")
        addProperty("headImgUrl", anchor?.headImgUrl ?: "")
        addProperty("liveName", room.liveName)
        addProperty("liveCoverUrl", room.coverUrl)
        addProperty("hot", room.audience.size.toString())
    }

    private fun JsonObject.str(key: String): String {
        val v: JsonElement = get(key) ?: return ""
        return if (v.isJsonPrimitive) v.asString else ""
    }
}
