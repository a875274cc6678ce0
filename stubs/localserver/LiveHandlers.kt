// Stand-in for the app's server: the live-streaming handlers (start/enter, end/leave, room list, live messages, live gifts, mutes and room managers, the fans group, the thanks after a live, the wish gifts, the playbill, the user card, its more menu's mute, block and manager, following from it, PK between anchors, link mic between an anchor and her viewers, the followed users on now, a family chat's online count).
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
    /** The donors the anchor thanked after this live */
    val thanked: MutableSet<Long> = ConcurrentHashMap.newKeySet()
}

/** A member of an anchor's fans group: when they joined, and the romance their gifts to her earned since. */
class FansMember(val userId: Long, val joinTime: Long) {
    @Volatile var romantic = 0L
    /** The day (yyyy-MM-dd) the member last lit the fans light by a gift to the anchor */
    @Volatile var litDay = ""
}

/** A wish slot an anchor published: the gift wished for, how many, and how many of it each viewer gave. */
class WishSlot(val id: Long, val giftId: Int, val initNum: Int, val thankContent: String) {
    val donors = ConcurrentHashMap<Long, Int>()
    val usedNum: Int get() = donors.values.sum()
}

/** A program of an anchor's playbill: its name and its place in her list. */
class LiveProgram(val id: Int, @Volatile var name: String, @Volatile var sort: Int)

/** A live gift as the popularity lists count it: to which anchor, how many diamonds, when. */
class LiveGiftRecord(val anchorId: Long, val senderId: Long, val diamonds: Long, val time: java.time.LocalDateTime)

/** A PK between two live anchors: who invited whom, for how long (seconds), and its state. */
class LivePk(val pkId: Long, val fromId: Long, val toId: Long, val duration: Int) {
    val createTime = System.currentTimeMillis()
    /** 0 invited, 1 running, 2 refused, 3 ended */
    @Volatile var state = 0
}

/** A viewer's link mic with an anchor: her apply, then on the mic, and its end. */
class LiveLink(val micId: Long, val anchorId: Long, val userId: Long) {
    /** 0 applied, 1 on the mic, 2 refused, 3 ended or cancelled */
    @Volatile var state = 0
    /** 1 the mic is open, 3 muted */
    @Volatile var micState = 1
}

/** An anchor's link-mic settings: link mic open, only her fans may apply, only whom she invites, viewers don't see the mic. */
class LinkSettings(@Volatile var open: Boolean, @Volatile var onlyFans: Int, @Volatile var onlyInvite: Int, @Volatile var viewDisable: Int)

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
    /** The fans light: sending it joins the anchor's fans group (LiveRoomPresenter.sendFreeGift) */
    val fansGiftId = 4
    val gifts = listOf(LiveGift(1, "小心心", 1), LiveGift(2, "玫瑰", 10), LiveGift(3, "跑车", 520), LiveGift(fansGiftId, "粉丝灯牌", 1))
    /** Per anchor: her fans group */
    val fans = ConcurrentHashMap<Long, MutableMap<Long, FansMember>>()
    /** The fans-group privileges and the level that opens each */
    val fansEquities = listOf(1 to "粉丝铭牌", 3 to "专属弹幕颜色", 5 to "进场特效", 10 to "专属礼物")
    /** Romance per fans-group level; level 10 is the top */
    val romancePerLevel = 100L
    val topFansLevel = 10

    /** Per anchor: the fans-group name she asked for, which waits for review (no reviewer in this stand-in) */
    val fansNames = ConcurrentHashMap<Long, String>()

    fun fansOf(anchorId: Long): MutableMap<Long, FansMember> = fans.getOrPut(anchorId) { ConcurrentHashMap() }
    fun fansLevel(member: FansMember?): Int = if (member == null) 0 else (1 + member.romantic / romancePerLevel).toInt().coerceAtMost(topFansLevel)
    /** Per anchor: the users muted in the room and when the mute ends (0: until lifted) */
    val bans = ConcurrentHashMap<Long, MutableMap<Long, Long>>()
    /** Per anchor: the room managers, at most [managerLimit] */
    val managers = ConcurrentHashMap<Long, MutableSet<Long>>()
    val managerLimit = 5

    fun bansOf(anchorId: Long): MutableMap<Long, Long> = bans.getOrPut(anchorId) { ConcurrentHashMap() }
    fun managersOf(anchorId: Long): MutableSet<Long> = managers.getOrPut(anchorId) { ConcurrentHashMap.newKeySet() }

    /** Lives that ended, by live id, for the thanks after them */
    val ended = ConcurrentHashMap<String, LiveRoomRecord>()
    /** How many donors an anchor may thank after a live */
    val thanksPerLive = 3
    /** Per anchor: the donors she thanked and the day (yyyy-MM-dd) she did */
    val thankDays = ConcurrentHashMap<Long, MutableMap<Long, String>>()

    /** Per anchor: her published wish slots (cleared when she closes them) */
    val wishes = ConcurrentHashMap<Long, List<WishSlot>>()
    val nextWishId = AtomicLong(1)
    /** Per anchor: the day (yyyy-MM-dd) she last published wishes and how often that day */
    val wishPublishes = ConcurrentHashMap<Long, Pair<String, Int>>()
    /** How often an anchor may publish wishes a day */
    val wishPublishLimit = 3

    fun wishPublishesToday(anchorId: Long): Int =
        wishPublishes[anchorId]?.takeIf { it.first == java.time.LocalDate.now().toString() }?.second ?: 0

    /** Per anchor: the viewers who reminded her to set a wish, one entry per reminder */
    val wishReminds = ConcurrentHashMap<Long, MutableList<Long>>()

    /** Every live gift, for the popularity lists */
    val giftRecords: MutableList<LiveGiftRecord> = java.util.concurrent.CopyOnWriteArrayList()
    /** The score an anchor needs to be listed on a popularity list, and how many are listed at most */
    val popularityMinScore = 10L
    val popularityListSize = 30

    /** Per anchor: her playbill */
    val playbills = ConcurrentHashMap<Long, MutableList<LiveProgram>>()
    val nextProgramId = java.util.concurrent.atomic.AtomicInteger(1)

    fun playbillOf(anchorId: Long): MutableList<LiveProgram> = playbills.getOrPut(anchorId) { java.util.concurrent.CopyOnWriteArrayList() }

    /** The anchors who closed PK for their live, and each anchor's PK length in seconds (5 minutes unless she set one) */
    val pkClosed: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val pkDurations = ConcurrentHashMap<Long, Int>()
    val pks: MutableList<LivePk> = java.util.concurrent.CopyOnWriteArrayList()
    val nextPkId = AtomicLong(1)

    /** Per anchor: her link-mic settings; the links of all rooms */
    val linkSettings = ConcurrentHashMap<Long, LinkSettings>()
    val links: MutableList<LiveLink> = java.util.concurrent.CopyOnWriteArrayList()
    val nextMicId = AtomicLong(1)

    fun pking(anchorId: Long): Boolean = pks.any { it.state == 1 && (it.fromId == anchorId || it.toId == anchorId) }

    fun room(liveId: String): LiveRoomRecord? = rooms.values.firstOrNull { it.liveId.toString() == liveId }
    fun thankedToday(anchorId: Long, userId: Long): Boolean =
        thankDays[anchorId]?.get(userId) == java.time.LocalDate.now().toString()
}

/** The requestIds of job 28 on the "live" module, each doing its work on the [ServerStore]. */
object LiveHandlers {
    fun register(server: LocalServer) {
        val store = server.store
        val live = store.part(LiveData::class.java) { LiveData() }
        registerManagement(server, store, live)
        registerFansGroup(server, store, live)
        registerThanks(server, store, live)
        registerWishes(server, store, live)
        registerPopularity(server, store, live)
        registerRoomRanks(server, store, live)
        registerPlaybill(server, store, live)
        registerUserCard(server, store, live)
        registerPk(server, store, live)
        registerLinkMic(server, store, live)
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
                if (store.part(ProfilesData::class.java) { ProfilesData() }.blocks(anchorId, me.userId)) return@on Reply.fail(1, "您已被主播拉黑，无法进入直播间")
                room.audience.add(me.userId)
                room.visitors.add(me.userId)
                Reply.ok(roomJson(store, room).apply {
                    addProperty("fansGiftId", live.fansGiftId)
                    addProperty("fans", me.userId in live.fansOf(anchorId))
                })
            }
        }
        // 2: the anchor ends the live (the room is no longer listed), a viewer leaves
        server.on("live", 2) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("liveReq")
            val room = live.room(req.str("liveId")) ?: live.rooms[req.str("anchorUserId").toLongOrNull() ?: me.userId]
                ?: return@on Reply.fail(1, "直播已结束")
            if (room.anchorId == me.userId) {
                live.rooms.remove(me.userId)
                live.ended[room.liveId.toString()] = room
            } else room.audience.remove(me.userId)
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
        // 65: the users the caller follows who are on now: scene LIVE those live (their rooms open by user id), scene VOICE those in a party (with its room)
        server.on("live", 65) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val voice = call.part("liveReq").str("scene") == "VOICE"
            val parties = store.part(PartyData::class.java) { PartyData() }.parties.values
            val list = JsonArray()
            store.part(ProfilesData::class.java) { ProfilesData() }.follows.filter { it.from == me.userId }.forEach { follow ->
                val user = store.user(follow.to) ?: return@forEach
                val party = parties.firstOrNull { it.status == 0 && user.userId in it.members }
                if (if (voice) party == null else !live.rooms.containsKey(user.userId)) return@forEach
                list.add(JsonObject().apply {
                    addProperty("userId", user.userId)
                    addProperty("nickName", user.nickName)
                    addProperty("headImgUrl", user.headImgUrl)
                    if (voice) {
                        addProperty("roomId", party!!.roomId)
                        addProperty("partyId", party.id)
                    }
                })
            }
            Reply.ok(JsonObject().apply { add("userLikeList", list) })
        }
        // 271: how many members of the family (its group chat's title) are signed in now
        server.on("live", 271) { call ->
            val families = store.part(FamilyData::class.java) { FamilyData() }
            val family = families.families[call.part("requestParam").str("familyId").toIntOrNull()] ?: return@on Reply.fail(1, "家族不存在")
            val online = synchronized(families) { family.members.keys.mapNotNull { store.user(it) }.count { store.isSignedIn(it) } }
            Reply.ok(JsonObject().apply { addProperty("onlineCount", online) })
        }
        // 9: a live message of the anchor or of a viewer in the room
        server.on("live", 9) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val room = live.room(req.str("liveId")) ?: return@on Reply.fail(1, "直播已结束")
            val content = req.str("content").trim()
            // a viewer the anchor blocked is put out of her room
            if (store.part(ProfilesData::class.java) { ProfilesData() }.blocks(room.anchorId, me.userId)) room.audience.remove(me.userId)
            when {
                room.anchorId != me.userId && me.userId !in room.audience -> Reply.fail(1, "请先进入直播间")
                me.userId in live.bansOf(room.anchorId) -> Reply.fail(1, "您已被禁言")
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
            Reply.ok(giftPanel(me, live.gifts))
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
            live.giftRecords.add(LiveGiftRecord(receiver.userId, me.userId, price, java.time.LocalDateTime.now()))
            // the fans light joins the receiver's fans group; a member's gifts to her raise the member's romance
            if (gift.id == live.fansGiftId) live.fansOf(receiver.userId).putIfAbsent(me.userId, FansMember(me.userId, System.currentTimeMillis()))
            live.fansOf(receiver.userId)[me.userId]?.let {
                it.romantic += price
                it.litDay = java.time.LocalDate.now().toString()
            }
            // a gift the anchor wished for advances her wish
            if (receiver.userId == room.anchorId) live.wishes[receiver.userId]?.firstOrNull { it.giftId == gift.id }
                ?.donors?.merge(me.userId, count, Int::plus)
            store.part(MoneyData::class.java) { MoneyData() }.giftSent(me, receiver, gift.title, count)
            Reply.ok(JsonObject().apply {
                addProperty("diamond", me.diamonds)
                addProperty("allCloseNum", room.donors[me.userId].toString())
            })
        }
    }

    /** The room-administration requests: mute (16/17) and room managers (27/28); the anchor or one of her managers acts. */
    private fun registerManagement(server: LocalServer, store: ServerStore, live: LiveData) {
        // 16: mute (type 1) or lift the mute (type 2) of a user in the anchor's room
        server.on("live", 16) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val anchorId = req.str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "直播间不存在")
            val target = store.user(req.str("toUserId").toLongOrNull() ?: 0) ?: return@on Reply.fail(1, "用户不存在")
            if (me.userId != anchorId && me.userId !in live.managersOf(anchorId)) return@on Reply.fail(1, "您没有权限")
            if (target.userId == anchorId) return@on Reply.fail(1, "不能禁言主播")
            if (req.str("type") == "2") live.bansOf(anchorId).remove(target.userId) else live.bansOf(anchorId)[target.userId] = 0L
            Reply.ok()
        }
        // 17: the users muted in the anchor's room, in pages
        server.on("live", 17) { call ->
            val req = call.part("requestParam")
            val anchorId = req.str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "直播间不存在")
            val page = (req.str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = (req.str("pageSize").toIntOrNull() ?: 10).coerceAtLeast(1)
            val list = JsonArray()
            live.bansOf(anchorId).entries.drop((page - 1) * size).take(size).forEach { (userId, endTime) ->
                val u = store.user(userId)
                list.add(JsonObject().apply {
                    addProperty("toUserId", userId)
                    addProperty("nickName", u?.nickName ?: "")
                    addProperty("headImgUrl", u?.headImgUrl ?: "")
                    addProperty("endTime", endTime)
                })
            }
            Reply.ok(JsonObject().apply { add("list", list) })
        }
        // 27: the anchor's room managers and how many she may have
        server.on("live", 27) { call ->
            val anchorId = call.part("liveReq").str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "直播间不存在")
            val list = JsonArray()
            live.managersOf(anchorId).forEach { userId ->
                val u = store.user(userId)
                list.add(JsonObject().apply {
                    addProperty("userId", userId.toString())
                    addProperty("nickName", u?.nickName ?: "")
                    addProperty("headImgUrl", u?.headImgUrl ?: "")
                    addProperty("groupId", anchorId.toString())
                })
            }
            Reply.ok(JsonObject().apply {
                add("liveUserManagerList", list)
                addProperty("userManagerLimit", live.managerLimit)
            })
        }
        // 28: the anchor makes a user a room manager (mangerType 1) or takes it back (2)
        server.on("live", 28) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("liveReq")
            val anchorId = req.str("anchorUserId").toLongOrNull() ?: me.userId
            val target = store.user(req.str("toUserId").toLongOrNull() ?: 0) ?: return@on Reply.fail(1, "用户不存在")
            if (me.userId != anchorId) return@on Reply.fail(1, "只有主播可以设置房管")
            val managers = live.managersOf(anchorId)
            if (req.str("mangerType") == "2") {
                managers.remove(target.userId)
            } else {
                if (managers.size >= live.managerLimit) return@on Reply.fail(2801, "房管人数已达上限，请先撤销房管")
                managers.add(target.userId)
            }
            Reply.ok()
        }
    }

    /** Job 29's fans group: the viewer's group state (52), its privileges (51) and its members (53). */
    private fun registerFansGroup(server: LocalServer, store: ServerStore, live: LiveData) {
        val day = 24 * 3600 * 1000L
        // 52: the group seen by the caller: members, days since joining, level and the romance to the next
        server.on("live", 52) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val anchorId = call.part("requestParam").str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "主播不存在")
            val group = live.fansOf(anchorId)
            val mine = group[me.userId]
            val level = live.fansLevel(mine)
            Reply.ok(JsonObject().apply {
                add("taskDot", JsonObject().apply {
                    addProperty("memberNum", group.size)
                    addProperty("joinDays", if (mine == null) 0 else 1 + (System.currentTimeMillis() - mine.joinTime) / day)
                    addProperty("level", level)
                    val top = mine == null || level >= live.topFansLevel
                    addProperty("nextLevelRomantic", if (top) 0 else live.romancePerLevel)
                    addProperty("nextRomantic", if (top) 0 else live.romancePerLevel - mine!!.romantic % live.romancePerLevel)
                    add("taskList", JsonArray())
                })
            })
        }
        // 51: the privileges the caller's level has opened (hasList) and those still locked (notList), by level
        // 26: the anchor asks for a name of her fans group (authType 4), at most 3 characters; it waits for review
        server.on("live", 26) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val name = req.str("content").trim()
            when {
                req.str("authType") != "4" -> Reply.fail(1, "不支持的审核类型")
                me.userId !in live.anchors -> Reply.fail(1, "只有主播可以设置粉丝团名称")
                name.isEmpty() || name.length > 3 -> Reply.fail(1, "粉丝团名称为1-3个字")
                live.fansNames.containsKey(me.userId) -> Reply.fail(1, "名称审核中，请等待")
                else -> {
                    live.fansNames[me.userId] = name
                    Reply.ok(JsonObject())
                }
            }
        }
        server.on("live", 51) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val anchorId = call.part("requestParam").str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "主播不存在")
            val level = live.fansLevel(live.fansOf(anchorId)[me.userId])
            val has = JsonArray()
            val not = JsonArray()
            live.fansEquities.forEach { (lv, name) ->
                (if (lv <= level) has else not).add(JsonObject().apply {
                    addProperty("level", lv)
                    add("equityList", JsonArray().apply { add(JsonObject().apply { addProperty("name", name); addProperty("level", lv) }) })
                })
            }
            Reply.ok(JsonObject().apply {
                add("hasList", has)
                add("notList", not)
            })
        }
        // 53: the members by romance, in pages, with the caller's own row
        server.on("live", 53) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val anchorId = req.str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "主播不存在")
            val page = (req.str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = (req.str("pageSize").toIntOrNull() ?: 30).coerceAtLeast(1)
            val ranked = live.fansOf(anchorId).values.sortedByDescending { it.romantic }
            fun row(m: FansMember, rank: Int) = JsonObject().apply {
                val u = store.user(m.userId)
                addProperty("userId", m.userId.toString())
                addProperty("nickName", u?.nickName ?: "")
                addProperty("headImg", u?.headImgUrl ?: "")
                addProperty("gender", u?.gender ?: 0)
                addProperty("joinDays", 1 + (System.currentTimeMillis() - m.joinTime) / day)
                addProperty("romantic", m.romantic)
                addProperty("rankNo", rank)
                addProperty("level", live.fansLevel(m))
            }
            val list = JsonArray()
            ranked.withIndex().drop((page - 1) * size).take(size).forEach { (i, m) -> list.add(row(m, i + 1)) }
            Reply.ok(JsonObject().apply {
                addProperty("anchorNickName", store.user(anchorId)?.nickName ?: "")
                addProperty("memberNum", ranked.size)
                addProperty("lightNum", ranked.count { it.litDay == java.time.LocalDate.now().toString() })
                live.fansNames[anchorId]?.let {
                    addProperty("fansName", it)
                    addProperty("fansNameStatus", 1)
                }
                add("list", list)
                ranked.indexOfFirst { it.userId == me.userId }.takeIf { it >= 0 }?.let { add("userDto", row(ranked[it], it + 1)) }
            })
        }
    }

    /** Job 29's end-of-live thanks: the donors of an ended live (41) and the anchor's thanks to some of them (42). */
    private fun registerThanks(server: LocalServer, store: ServerStore, live: LiveData) {
        // 41: the donors of the anchor's ended live, most given first, and the thanks left
        server.on("live", 41) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val room = live.ended[call.part("liveReq").str("liveId")] ?: return@on Reply.fail(1, "直播不存在")
            if (room.anchorId != me.userId) return@on Reply.fail(1, "只有主播可以感谢观众")
            val list = JsonArray()
            room.donors.entries.sortedByDescending { it.value }.forEach { (userId, given) ->
                val u = store.user(userId)
                list.add(JsonObject().apply {
                    addProperty("userId", userId.toString())
                    addProperty("nickName", u?.nickName ?: "")
                    addProperty("headImgUrl", u?.headImgUrl ?: "")
                    addProperty("diamond", given)
                    addProperty("send", live.thankedToday(me.userId, userId))
                })
            }
            Reply.ok(JsonObject().apply {
                addProperty("thankCnt", live.thanksPerLive - room.thanked.size)
                add("list", list)
            })
        }
        // 42: the anchor thanks the picked donors of the live ("12,34"); a donor is thanked once a day
        server.on("live", 42) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val room = live.ended[req.str("liveId")] ?: return@on Reply.fail(1, "直播不存在")
            if (room.anchorId != me.userId) return@on Reply.fail(1, "只有主播可以感谢观众")
            val ids = req.str("userIds").split(',').mapNotNull { it.trim().toLongOrNull() }.distinct()
            when {
                ids.isEmpty() -> Reply.fail(1, "请选择要感谢的观众")
                ids.any { !room.donors.containsKey(it) } -> Reply.fail(1, "只能感谢本场送礼的观众")
                ids.any { live.thankedToday(me.userId, it) } -> Reply.fail(1, "今日已经感谢过了")
                room.thanked.size + ids.size > live.thanksPerLive -> Reply.fail(1, "本场直播仅有" + live.thanksPerLive + "次感谢机会")
                else -> {
                    val days = live.thankDays.getOrPut(me.userId) { ConcurrentHashMap() }
                    ids.forEach { room.thanked.add(it); days[it] = java.time.LocalDate.now().toString() }
                    Reply.ok()
                }
            }
        }
    }

    /** The wish gifts: the anchor publishes (31) or closes them, anyone reads them (33) and their givers (34), the gifts to wish for (55). */
    private fun registerWishes(server: LocalServer, store: ServerStore, live: LiveData) {
        // 55: the gifts an anchor may wish for (the fans light is not one)
        server.on("live", 55) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(giftPanel(me, live.gifts.filter { it.id != live.fansGiftId }))
        }
        // 33: an anchor's running wish, with the seconds left of the day it runs on
        server.on("live", 33) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val anchorId = call.part("liveReq").str("anchorUserId").toLongOrNull() ?: me.userId
            val slots = live.wishes[anchorId].orEmpty()
            Reply.ok(JsonObject().apply {
                addProperty("wishGiftSetFlag", if (live.wishPublishesToday(anchorId) >= live.wishPublishLimit) 1 else 0)
                if (slots.isNotEmpty()) add("wishRecord", JsonObject().apply {
                    val now = java.time.LocalDateTime.now()
                    addProperty("distanceTime", java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).seconds)
                    add("liveWishGiftRecordList", JsonArray().apply { slots.forEach { add(wishJson(live, anchorId, it)) } })
                })
            })
        }
        // 30: a viewer in the room reminds the anchor, who has no wish running, to set one
        server.on("live", 30) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val anchorId = call.part("liveReq").str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "主播不存在")
            when {
                !live.rooms.containsKey(anchorId) -> Reply.fail(1, "主播已下播")
                live.wishes[anchorId].orEmpty().isNotEmpty() -> Reply.fail(1, "主播已设置心愿")
                else -> {
                    live.wishReminds.getOrPut(anchorId) { java.util.concurrent.CopyOnWriteArrayList() }.add(me.userId)
                    Reply.ok(JsonObject())
                }
            }
        }
        // 31: the anchor publishes her wish slots (an empty list closes them); a slot sent with its id keeps its progress
        server.on("live", 31) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("liveReq")
            if ((req.str("anchorUserId").toLongOrNull() ?: me.userId) != me.userId || me.userId !in live.anchors)
                return@on Reply.fail(1, "只有主播可以发布心愿")
            val items = req.getAsJsonArray("liveWishGiftList")?.map { it.asJsonObject }.orEmpty()
            if (items.isEmpty()) {
                live.wishes.remove(me.userId)
                return@on Reply.ok(JsonObject())
            }
            if (live.wishPublishesToday(me.userId) >= live.wishPublishLimit) return@on Reply.fail(1012, "今日心愿发布次数已用完")
            val old = live.wishes[me.userId].orEmpty()
            val slots = items.map { item ->
                val giftId = item.str("giftId").toIntOrNull() ?: 0
                if (live.gifts.none { it.id == giftId && it.id != live.fansGiftId }) return@on Reply.fail(1011, "心愿礼物已下架，请重新选择")
                val initNum = item.str("initNum").toIntOrNull() ?: 0
                if (initNum < 1) return@on Reply.fail(1, "请设置心愿礼物数量")
                val kept = old.firstOrNull { it.id.toString() == item.str("id") && it.giftId == giftId }
                WishSlot(kept?.id ?: live.nextWishId.getAndIncrement(), giftId, initNum, item.str("thankContent")).also { slot ->
                    kept?.let { slot.donors.putAll(it.donors) }
                }
            }
            if (slots.map { it.giftId }.toSet().size < slots.size) return@on Reply.fail(1, "不能设置相同的心愿")
            live.wishes[me.userId] = slots
            val count = live.wishPublishesToday(me.userId) + 1
            live.wishPublishes[me.userId] = java.time.LocalDate.now().toString() to count
            Reply.ok(JsonObject().apply { addProperty("numTip", count >= live.wishPublishLimit) })
        }
        // 34: the givers of a wish slot, most first, in pages
        server.on("live", 34) { call ->
            val req = call.part("liveReq")
            val slot = live.wishes.values.flatten().firstOrNull { it.id.toString() == req.str("wishGiftId") }
                ?: return@on Reply.fail(1, "心愿已结束")
            val page = (req.str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = (req.str("pageSize").toIntOrNull() ?: 10).coerceAtLeast(1)
            val list = JsonArray()
            slot.donors.entries.sortedByDescending { it.value }.drop((page - 1) * size).take(size).forEach { (userId, num) ->
                val user = store.user(userId)
                list.add(JsonObject().apply {
                    addProperty("userId", userId.toString())
                    addProperty("nickName", user?.nickName ?: "")
                    addProperty("headImgUrl", user?.headImgUrl ?: "")
                    addProperty("giftNum", num)
                })
            }
            Reply.ok(JsonObject().apply { add("userList", list) })
        }
    }

    /**
     * 56: a popularity list of the anchors by the diamonds their live gifts brought in a period
     * (type 1 this hour, 2 the last hour, 3 today, 4 yesterday, 5 this week, 6 last week, weeks
     * from Monday); an anchor is listed from [LiveData.popularityMinScore] on. The pointed member
     * (the room's anchor) gets her rank (-1 when not listed) and what she lacks to pass the one
     * above or to be listed.
     */
    private fun registerPopularity(server: LocalServer, store: ServerStore, live: LiveData) {
        server.on("live", 56) { call ->
            val req = call.part("requestParam")
            val type = req.str("type").toIntOrNull() ?: 1
            val now = java.time.LocalDateTime.now()
            val hour = now.truncatedTo(java.time.temporal.ChronoUnit.HOURS)
            val day = now.toLocalDate().atStartOfDay()
            val week = now.toLocalDate().with(java.time.DayOfWeek.MONDAY).atStartOfDay()
            val (from, to) = when (type) {
                2 -> hour.minusHours(1) to hour
                3 -> day to day.plusDays(1)
                4 -> day.minusDays(1) to day
                5 -> week to week.plusWeeks(1)
                6 -> week.minusWeeks(1) to week
                else -> hour to hour.plusHours(1)
            }
            val scores = live.giftRecords.filter { !it.time.isBefore(from) && it.time.isBefore(to) }
                .groupBy { it.anchorId }.mapValues { (_, gifts) -> gifts.sumOf { it.diamonds } }
                .entries.sortedByDescending { it.value }
            val listed = scores.filter { it.value >= live.popularityMinScore }
                .take(minOf(req.str("count").toIntOrNull() ?: live.popularityListSize, live.popularityListSize))
            fun member(anchorId: Long, score: Long, rank: Int) = JsonObject().apply {
                val user = store.user(anchorId)
                addProperty("userId", anchorId)
                addProperty("member", anchorId.toString())
                addProperty("nick", user?.nickName ?: "")
                addProperty("avatar", user?.headImgUrl ?: "")
                addProperty("score", score)
                addProperty("rank", rank)
                addProperty("liveId", live.rooms[anchorId]?.liveId ?: 0)
            }
            Reply.ok(JsonObject().apply {
                add("rankMembers", JsonArray().apply { listed.forEachIndexed { i, e -> add(member(e.key, e.value, i + 1)) } })
                req.str("pointedMember").toLongOrNull()?.takeIf { store.user(it) != null }?.let { anchorId ->
                    val index = listed.indexOfFirst { it.key == anchorId }
                    val score = scores.firstOrNull { it.key == anchorId }?.value ?: 0L
                    val distance = when {
                        index > 0 -> listed[index - 1].value - score
                        index == 0 -> 0L
                        else -> maxOf(live.popularityMinScore, (listed.lastOrNull()?.value ?: 0L).takeIf { listed.size >= live.popularityListSize } ?: 0L) - score - 1
                    }
                    add("pointedMember", member(anchorId, score, if (index < 0) -1 else index + 1).apply { addProperty("distanceScore", distance) })
                }
            })
        }
    }

    /**
     * 6: a live room's lists, 20 a page: its online audience (rankDataType 3; viewers with a noble
     * title sit apart in nobleUserList) or its true-love list (2), the viewers by what they gave the
     * anchor today, most first; each with today's contribution, and the caller's noble level.
     */
    private fun registerRoomRanks(server: LocalServer, store: ServerStore, live: LiveData) {
        server.on("live", 6) { call ->
            val req = call.part("liveReq")
            val anchorId = req.str("anchorUserId").toLongOrNull() ?: return@on Reply.fail(1, "直播已结束")
            val page = (req.str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val today = java.time.LocalDate.now().atStartOfDay()
            val given = live.giftRecords.filter { it.anchorId == anchorId && !it.time.isBefore(today) }
                .groupBy { it.senderId }.mapValues { (_, gifts) -> gifts.sumOf { it.diamonds } }
            val money = store.part(MoneyData::class.java) { MoneyData() }
            fun nobleLevel(id: Long?) = money.nobles[id]?.takeIf { it.second > System.currentTimeMillis() }?.first ?: 0
            val online = req.str("rankDataType") == "3"
            val users = if (online) live.rooms[anchorId]?.audience.orEmpty().sortedByDescending { given[it] ?: 0L }
            else given.entries.sortedByDescending { it.value }.map { it.key }
            fun rows(ids: List<Long>) = JsonArray().apply {
                ids.drop((page - 1) * 20).take(20).forEach { id ->
                    val user = store.user(id)
                    add(JsonObject().apply {
                        addProperty("userId", id.toString())
                        addProperty("nickName", user?.nickName ?: "")
                        addProperty("headImgUrl", user?.headImgUrl ?: "")
                        addProperty("score", given[id] ?: 0L)
                    })
                }
            }
            Reply.ok(JsonObject().apply {
                add("list", rows(if (online) users.filter { nobleLevel(it) == 0 } else users))
                add("nobleUserList", rows(if (online) users.filter { nobleLevel(it) > 0 } else emptyList()))
                add("myInfo", JsonObject().apply { addProperty("nobleCardLevel", nobleLevel(call.userId())) })
            })
        }
    }

    /**
     * PK between anchors: the live anchors to invite (39), an anchor's past PKs (40), her PK switch
     * and length (35 set, 43 read), an invitation (36), the invitee's answer (37: pkAct 1 accepts, 2 refuses)
     * and the end of a PK by either side (38).
     */
    private fun registerPk(server: LocalServer, store: ServerStore, live: LiveData) {
        fun row(userId: Long, pk: LivePk?) = JsonObject().apply {
            val user = store.user(userId)
            addProperty("userId", userId.toString())
            addProperty("nickName", user?.nickName ?: "")
            addProperty("headImgUrl", user?.headImgUrl ?: "")
            addProperty("gender", user?.gender ?: 0)
            addProperty("viewerNum", live.rooms[userId]?.audience?.size ?: 0)
            pk?.let { addProperty("pkId", it.pkId.toString()); addProperty("createTime", it.createTime) }
        }
        fun page(req: JsonObject, ids: List<Pair<Long, LivePk?>>) = JsonObject().apply {
            val page = (req.str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = (req.str("pageSize").toIntOrNull() ?: 10).coerceAtLeast(1)
            add("userList", JsonArray().apply { ids.drop((page - 1) * size).take(size).forEach { (id, pk) -> add(row(id, pk)) } })
        }
        server.on("live", 39) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val ids = live.rooms.keys.filter { it != me.userId && it !in live.pkClosed && !live.pking(it) }.sorted()
            Reply.ok(page(call.part("requestParam"), ids.map { it to null }))
        }
        server.on("live", 40) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val mine = live.pks.filter { it.fromId == me.userId || it.toId == me.userId }.sortedByDescending { it.createTime }
            Reply.ok(page(call.part("requestParam"), mine.map { (if (it.fromId == me.userId) it.toId else it.fromId) to it }))
        }
        server.on("live", 35) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            req.str("pkDuration").toIntOrNull()?.let { live.pkDurations[me.userId] = it }
            when (req.str("pkOpen")) {
                "0" -> live.pkClosed.add(me.userId)
                "1" -> live.pkClosed.remove(me.userId)
            }
            Reply.ok(JsonObject())
        }
        server.on("live", 43) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                addProperty("pkOpen", if (me.userId in live.pkClosed) 0 else 1)
                addProperty("pkDuration", live.pkDurations[me.userId] ?: 300)
            })
        }
        server.on("live", 36) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val toId = call.part("requestParam").str("toUserId").toLongOrNull() ?: return@on Reply.fail(1, "用户不存在")
            when {
                !live.rooms.containsKey(me.userId) -> Reply.fail(1, "开播后才能发起PK")
                toId == me.userId -> Reply.fail(1, "不能邀请自己PK")
                !live.rooms.containsKey(toId) -> Reply.fail(1, "对方已下播")
                toId in live.pkClosed -> Reply.fail(1, "对方已关闭PK")
                live.pking(me.userId) || live.pking(toId) -> Reply.fail(1, "对方正在PK中")
                else -> {
                    val pk = LivePk(live.nextPkId.getAndIncrement(), me.userId, toId, live.pkDurations[me.userId] ?: 300)
                    live.pks.add(pk)
                    Reply.ok(JsonObject().apply {
                        addProperty("pkId", pk.pkId.toString())
                        addProperty("pkDuration", pk.duration)
                        addProperty("visual", 0)
                    })
                }
            }
        }
        server.on("live", 37) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val pk = live.pks.firstOrNull { it.pkId.toString() == req.str("pkId") && it.toId == me.userId && it.state == 0 }
                ?: return@on Reply.fail(1, "邀请已失效")
            if (req.str("pkAct") != "1") pk.state = 2
            else if (!live.rooms.containsKey(pk.fromId) || !live.rooms.containsKey(me.userId)) return@on Reply.fail(1, "对方已下播")
            else pk.state = 1
            Reply.ok(JsonObject())
        }
        server.on("live", 38) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val pk = live.pks.firstOrNull { it.pkId.toString() == call.part("requestParam").str("pkId") && (it.fromId == me.userId || it.toId == me.userId) }
                ?: return@on Reply.fail(1, "PK不存在")
            pk.state = 3
            Reply.ok(JsonObject())
        }
    }

    private fun registerLinkMic(server: LocalServer, store: ServerStore, live: LiveData) {
        fun row(link: LiveLink?, userId: Long, anchorId: Long = link!!.anchorId) = JsonObject().apply {
            val user = store.user(userId)
            addProperty("userId", userId.toString())
            addProperty("nickName", user?.nickName ?: "")
            addProperty("headImg", user?.headImgUrl ?: "")
            addProperty("contValue", (live.rooms[anchorId]?.donors?.get(userId) ?: 0L).toString())
            link?.let { addProperty("micId", it.micId.toString()); addProperty("micState", it.micState) }
        }
        fun rows(links: List<LiveLink>) = JsonArray().apply { links.forEach { add(row(it, it.userId)) } }
        fun link(req: JsonObject) = live.links.firstOrNull { it.micId.toString() == req.str("micId") }
        // 70: the anchor opens (viewMicOpen 1) or closes link mic, or changes only its settings
        server.on("live", 70) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            if (!live.rooms.containsKey(me.userId)) return@on Reply.fail(1, "开播后才能开启连麦")
            val req = call.part("requestParam")
            val settings = live.linkSettings.getOrPut(me.userId) { LinkSettings(false, 0, 0, 0) }
            if (req.has("viewMicOpen")) settings.open = req.str("viewMicOpen") == "1"
            settings.onlyFans = req.str("micOnlyFans").toIntOrNull() ?: settings.onlyFans
            settings.onlyInvite = req.str("micOnlyInvite").toIntOrNull() ?: settings.onlyInvite
            settings.viewDisable = req.str("micViewDisable").toIntOrNull() ?: settings.viewDisable
            Reply.ok(JsonObject())
        }
        // 74: the anchor's lists: who applied, who is on the mic, and the viewers she may invite
        server.on("live", 74) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val mine = live.links.filter { it.anchorId == me.userId }
            val linked = mine.filter { it.state == 0 || it.state == 1 }.map { it.userId }.toSet()
            val settings = live.linkSettings[me.userId]
            Reply.ok(JsonObject().apply {
                add("applyUserList", rows(mine.filter { it.state == 0 }))
                add("micUserList", rows(mine.filter { it.state == 1 }))
                add("inviteUserList", JsonArray().apply { live.rooms[me.userId]?.audience?.filter { it !in linked }?.sorted()?.forEach { add(row(null, it, me.userId)) } })
                add("userAnchorInfo", JsonObject().apply {
                    addProperty("micOnlyFans", settings?.onlyFans ?: 0)
                    addProperty("micOnlyInvite", settings?.onlyInvite ?: 0)
                    addProperty("micViewDisable", settings?.viewDisable ?: 0)
                })
            })
        }
        // 75: a viewer applies for the anchor's mic; one who already waits gets the queue instead
        server.on("live", 75) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val anchorId = call.part("requestParam").str("toUserId").toLongOrNull() ?: return@on Reply.fail(1, "主播不存在")
            val settings = live.linkSettings[anchorId]
            val queue = live.links.filter { it.anchorId == anchorId && it.state == 0 }
            when {
                !live.rooms.containsKey(anchorId) -> Reply.fail(1, "主播已下播")
                settings == null || !settings.open -> Reply.fail(1, "主播暂未开启连麦")
                settings.onlyInvite == 1 -> Reply.fail(1, "主播仅接受邀请连麦")
                settings.onlyFans == 1 && !live.fansOf(anchorId).containsKey(me.userId) -> Reply.fail(1, "加入粉丝团后才能申请连麦")
                live.links.any { it.anchorId == anchorId && it.userId == me.userId && it.state == 1 } -> Reply.fail(1, "您已在连麦中")
                queue.any { it.userId == me.userId } -> Reply.ok(JsonObject().apply { add("applyMicQueueList", rows(queue)) })
                else -> {
                    val link = LiveLink(live.nextMicId.getAndIncrement(), anchorId, me.userId)
                    live.links.add(link)
                    Reply.ok(JsonObject().apply { addProperty("micId", link.micId.toString()) })
                }
            }
        }
        // 76: the anchor takes an applicant on the mic (micAct 1) or refuses her
        server.on("live", 76) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val link = link(req)?.takeIf { it.anchorId == me.userId && it.state == 0 } ?: return@on Reply.fail(1, "申请已失效")
            link.state = if (req.str("micAct") == "1") 1 else 2
            Reply.ok(JsonObject())
        }
        // 77: the anchor or the viewer ends a link on the mic
        server.on("live", 77) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val link = link(call.part("requestParam"))?.takeIf { it.state == 1 && (it.anchorId == me.userId || it.userId == me.userId) }
                ?: return@on Reply.fail(1, "连麦已结束")
            link.state = 3
            Reply.ok(JsonObject())
        }
        // 78: the mic of a link is opened (micState 1) or muted
        server.on("live", 78) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("requestParam")
            val link = link(req)?.takeIf { it.state == 1 && (it.anchorId == me.userId || it.userId == me.userId) }
                ?: return@on Reply.fail(1, "连麦已结束")
            link.micState = req.str("micState").toIntOrNull() ?: link.micState
            Reply.ok(JsonObject())
        }
        // 79: the viewer withdraws her apply
        server.on("live", 79) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val link = link(call.part("requestParam"))?.takeIf { it.state == 0 && it.userId == me.userId } ?: return@on Reply.fail(1, "申请已失效")
            link.state = 3
            Reply.ok(JsonObject())
        }
    }

    private fun wishJson(live: LiveData, anchorId: Long, slot: WishSlot) = JsonObject().apply {
        val gift = live.gifts.first { it.id == slot.giftId }
        addProperty("id", slot.id)
        addProperty("giftId", gift.id)
        addProperty("giftDiamond", gift.diamond)
        addProperty("giftTitle", gift.title)
        addProperty("userId", anchorId.toString())
        addProperty("initNum", slot.initNum)
        addProperty("usedNum", slot.usedNum)
        addProperty("peopleCnt", slot.donors.size)
        addProperty("thankContent", slot.thankContent)
    }

    /** A gift panel: the gifts and the caller's balance */
    private fun giftPanel(me: StoredUser, gifts: List<LiveGift>) = JsonObject().apply {
        val list = JsonArray()
        gifts.forEach { g ->
            list.add(JsonObject().apply {
                addProperty("id", g.id)
                addProperty("title", g.title)
                addProperty("diamond", g.diamond)
                addProperty("enable", true)
                addProperty("isShow", 1)
            })
        }
        add("giftList", list)
        addProperty("diamond", me.diamonds)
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

    /**
     * A user's card in a live room (4; a card asked with a familyId is the family chat's, answered
     * by the family handlers) and following a user from it (13: interestType 1 follows, 2 unfollows).
     */
    private fun registerUserCard(server: LocalServer, store: ServerStore, live: LiveData) {
        val profiles = store.part(ProfilesData::class.java) { ProfilesData() }
        val familyCard = server.handler("live", 4)
        server.on("live", 4) { call ->
            val req = call.part("liveReq")
            if (req.has("familyId") && familyCard != null) return@on familyCard(call)
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val user = store.user(req.str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1, "用户不存在")
            val room = live.room(req.str("liveId"))
            Reply.ok(JsonObject().apply {
                addProperty("myUserManager", room != null && me.userId in live.managersOf(room.anchorId))
                add("liveRoom", JsonObject().apply {
                    addProperty("userId", user.userId.toString())
                    addProperty("nickName", user.nickName)
                    addProperty("headImgUrl", user.headImgUrl)
                    addProperty("userGender", user.gender)
                    addProperty("location", user.city)
                    addProperty("type", if (user.userId in live.anchors) 1 else 2)
                    addProperty("isLike", profiles.follows(me.userId, user.userId))
                    addProperty("fansNum", profiles.follows.count { it.to == user.userId })
                    addProperty("forbidMsg", if (room != null && live.bansOf(room.anchorId).containsKey(user.userId)) 1 else 0)
                    addProperty("userManager", room != null && user.userId in live.managersOf(room.anchorId))
                    addProperty("black", if (profiles.blocks(me.userId, user.userId)) 1 else 0)
                })
            })
        }
        server.on("live", 13) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("liveReq")
            val target = store.user(req.str("anchorUserId").toLongOrNull()) ?: return@on Reply.fail(1, "用户不存在")
            if (target.userId == me.userId) return@on Reply.fail(1, "不能关注自己")
            if (req.str("interestType") == "1" && profiles.blocks(me.userId, target.userId)) return@on Reply.fail(100, "您已将对方拉黑")
            profiles.follows.removeIf { it.from == me.userId && it.to == target.userId }
            if (req.str("interestType") == "1") profiles.follows.add(Relation(me.userId, target.userId))
            Reply.ok()
        }
    }

    /**
     * The playbill: anyone reads an anchor's programs (69; hidden from viewers while she hides it,
     * her privacy switch hideProgram, root 62); the anchor adds or renames (66), removes (67) and
     * sorts (68) them, each answered with her list as it stands.
     */
    private fun registerPlaybill(server: LocalServer, store: ServerStore, live: LiveData) {
        val account = store.part(AccountData::class.java) { AccountData() }
        fun hidden(anchorId: Long) = account.privacy[anchorId]?.get("hideProgram")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        fun playbill(anchorId: Long, forAnchor: Boolean) = JsonObject().apply {
            val hide = hidden(anchorId)
            addProperty("hide", hide)
            add("list", JsonArray().apply {
                if (forAnchor || !hide) live.playbillOf(anchorId).sortedBy { it.sort }.forEach { p ->
                    add(JsonObject().apply { addProperty("id", p.id); addProperty("name", p.name) })
                }
            })
        }
        server.on("live", 69) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val anchorId = call.part("requestParam").str("anchorUserId").toLongOrNull() ?: me.userId
            Reply.ok(playbill(anchorId, anchorId == me.userId))
        }
        fun edit(requestId: Int, change: (MutableList<LiveProgram>, List<JsonElement>) -> Unit) = server.on("live", requestId) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            if (me.userId !in live.anchors) return@on Reply.fail(1, "只有主播可以编辑节目单")
            change(live.playbillOf(me.userId), requestList(call.body.get("requestList")))
            Reply.ok(playbill(me.userId, true))
        }
        edit(66) { programs, items ->
            items.filter { it.isJsonObject }.map { it.asJsonObject }.forEach { item ->
                val name = item.str("name").trim()
                if (name.isEmpty()) return@forEach
                val old = programs.firstOrNull { it.id.toString() == item.str("id") }
                if (old != null) old.name = name
                else programs.add(LiveProgram(live.nextProgramId.getAndIncrement(), name, (programs.maxOfOrNull { it.sort } ?: -1) + 1))
            }
        }
        edit(67) { programs, items ->
            val ids = items.filter { it.isJsonPrimitive }.map { it.asString }.toSet()
            programs.removeIf { it.id.toString() in ids }
        }
        edit(68) { programs, items ->
            items.filter { it.isJsonObject }.map { it.asJsonObject }.forEach { item ->
                programs.firstOrNull { it.id.toString() == item.str("id") }?.let { p -> item.str("sort").toIntOrNull()?.let { p.sort = it } }
            }
        }
    }

    /** A list the app sends as an org.json array: as is, or as Gson writes the array's fields ({"values": [...]}, an object as {"nameValuePairs": {...}}) */
    private fun requestList(e: JsonElement?): List<JsonElement> {
        val array = when {
            e == null || e.isJsonNull -> return emptyList()
            e.isJsonArray -> e.asJsonArray
            e.isJsonObject && e.asJsonObject.get("values")?.isJsonArray == true -> e.asJsonObject.getAsJsonArray("values")
            else -> return emptyList()
        }
        return array.map { if (it.isJsonObject && it.asJsonObject.has("nameValuePairs")) it.asJsonObject.get("nameValuePairs") else it }
    }

    private fun JsonObject.str(key: String): String {
        val v: JsonElement = get(key) ?: return ""
        return if (v.isJsonPrimitive) v.asString else ""
    }
}
