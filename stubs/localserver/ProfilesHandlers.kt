// Stand-in for the app's server: the handlers of discover and profiles (a user's detail, follow, block, like, remark name, visitors).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One user's relation to another: who, and since when (ms). */
class Relation(val from: Long, val to: Long, val time: Long = System.currentTimeMillis())

/** A guard a man opened for a woman: since when, and until when it is paid (ms). */
class Guard(val man: Long, val woman: Long, val since: Long, @Volatile var until: Long) {
    /** "userId:yyyy-MM-dd" of each day one of the pair signed in on the love task */
    val clocks: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** "userId:taskId" of each love-task reward one of the pair claimed */
    val claimed: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val id get() = "$man:$woman"
    /** The day of their love the given time falls on, the first day being 1. */
    fun day(now: Long = System.currentTimeMillis()) = ((now - since) / (24 * 3600 * 1000L) + 1).toInt()
}

/**
 * An affinity relation of two users (job 14): [from] invited [to] to a relation of [subType] (1 闺蜜, 2 兄弟,
 * 3 知己, 4 玩伴) with a keepsake bought for [price] diamonds; state 0 waiting until [expires], 1 bound,
 * 2 refused, 3 expired.
 */
class Affinity(val id: Long, val from: Long, val to: Long, val subType: Int, val giftId: Int, val price: Long, val created: Long, val expires: Long) {
    @Volatile var state = 0
    @Volatile var startTime = 0L
    /** "userId:yyyy-MM-dd" of each day one of the pair claimed the space's task reward */
    val claimed: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** For a playmate invitation sent from a relation's space (its wbId): the bound relation it upgrades */
    @Volatile var upgrades = 0L
}

/** What the profile jobs keep beside the users: follows, blocks, voice-signature likes, remark names, visits, closeness. */
class ProfilesData {
    val follows = CopyOnWriteArrayList<Relation>()
    val blocks = CopyOnWriteArrayList<Relation>()
    val voiceSignLikes = CopyOnWriteArrayList<Relation>()
    /** "from:to" -> the name the first user gave the second */
    val noteNames = ConcurrentHashMap<String, String>()
    /** Every visit to a profile, the newest last */
    val visits = CopyOnWriteArrayList<Relation>()
    /** userId -> the profile fields a user saved beyond the account's own (height, job, declaration, hobbies ...) */
    val profiles = ConcurrentHashMap<Long, JsonObject>()
    /** "low:high" user ids -> intimacy of the pair, raised by what they do together (chat, gifts) */
    val closeness = ConcurrentHashMap<String, Double>()

    /** Guards a man opened for a woman, each until its paid days run out */
    val guards = CopyOnWriteArrayList<Guard>()
    /** The guard prices the operator published: type -> {days, diamond, quartz, tips}; none until published */
    val loversConfig = JsonObject()
    fun guardOf(man: Long, woman: Long) = guards.firstOrNull { it.man == man && it.woman == woman }

    /** Job 11: the interview questions the operator set (id -> question), and each user's answers (userId -> id -> answer) */
    val interviewQuestions = linkedMapOf(1 to "周末你最喜欢做什么？", 2 to "你理想的约会是怎样的？", 3 to "你最拿手的一道菜是？", 4 to "最想去旅行的地方是？")
    val interviews = ConcurrentHashMap<Long, MutableMap<Int, String>>()
    /** Job 11: the soul tags the operator offers; a user picks up to five of them (saved as soulTag) */
    val soulTags = listOf("温柔", "幽默", "上进", "吃货", "宅家", "旅行控", "运动达人", "音乐迷")
    /** A user's answered questions, in the operator's order, as the profile pages show them. */
    fun interviewsOf(userId: Long) = JsonArray().apply {
        val mine = interviews[userId].orEmpty()
        interviewQuestions.filterKeys { it in mine }.forEach { (id, q) -> add(interviewJson(id, q, mine[id])) }
    }
    fun interviewJson(id: Int, question: String, answer: String?) = JsonObject().apply {
        addProperty("questionId", id)
        addProperty("questions", question)
        addProperty("content", answer ?: "")
    }

    /** Job 11: each user's album photos (userId -> id -> the URL the upload gave), the oldest first */
    val albums = ConcurrentHashMap<Long, MutableMap<Long, String>>()
    val nextPhotoId = java.util.concurrent.atomic.AtomicLong(1)
    fun albumOf(userId: Long): MutableMap<Long, String> = albums.getOrPut(userId) { java.util.Collections.synchronizedMap(LinkedHashMap()) }

    /** Job 14: affinity invitations and relations, the oldest first */
    val affinities = CopyOnWriteArrayList<Affinity>()
    val nextAffinityId = java.util.concurrent.atomic.AtomicLong(1)
    /** The keepsakes an affinity invitation carries, as the operator set them: id, name, price in diamonds */
    val keepsakes = listOf(Triple(101, "同心锁", 52L), Triple(102, "友谊之戒", 99L), Triple(103, "星愿瓶", 199L))

    fun follows(from: Long, to: Long) = follows.any { it.from == from && it.to == to }
    fun blocks(from: Long, to: Long) = blocks.any { it.from == from && it.to == to }
    fun closeness(a: Long, b: Long) = closeness[pairKey(a, b)] ?: 0.0
    /** "low:high" user ids -> when their closeness last rose (ms) */
    val closenessTime = ConcurrentHashMap<String, Long>()
    fun addCloseness(a: Long, b: Long, amount: Double) {
        closeness.merge(pairKey(a, b), amount, Double::plus)
        closenessTime[pairKey(a, b)] = System.currentTimeMillis()
    }
    /** Job 12: a user drops another from their close friends: the pair's closeness starts again from nothing. */
    fun dropCloseness(a: Long, b: Long) { closeness.remove(pairKey(a, b)); closenessTime.remove(pairKey(a, b)) }
    fun closenessTime(a: Long, b: Long) = closenessTime[pairKey(a, b)] ?: 0L
    /** The user as others see them: the account's fields, the saved profile fields and how complete the profile is. */
    fun profileOf(user: StoredUser): JsonObject = user.toJson().apply {
        profiles[user.userId]?.entrySet()?.forEach { (k, v) -> add(k, v) }
        addProperty("dataDegree", filled(this) * 100 / PROFILE_FIELDS.size)
    }
    /** How many of the edit-profile screen's fields the user has filled. */
    fun filledFields(user: StoredUser): Int = filled(profileOf(user))
    private fun filled(profile: JsonObject) = PROFILE_FIELDS.count { k -> profile.get(k)?.let { !it.isJsonNull && it.toString().trim('"', '[', ']').isNotEmpty() } == true }
    private fun pairKey(a: Long, b: Long) = "${minOf(a, b)}:${maxOf(a, b)}"
}

/** The fields the edit-profile screen fills; the share of them filled is the profile's completeness (dataDegree, 0-100). */
private val PROFILE_FIELDS = listOf(
    "nickName", "headImgUrl", "birthday", "highly", "weight", "emotionalStatus", "receivingDate", "educationBackground",
    "job", "monthlyIncome", "homeAddress", "living", "cohabitation", "buyHome", "buyCar", "purpose", "declaration", "hobby"
)

/** The requestIds of jobs 9-14, each doing its work on the [ServerStore] and [ProfilesData]. */
object ProfilesHandlers {
    private const val FOLLOW = 1
    private const val BLOCK = 4
    private const val LIST_PAGE = 10
    private const val DAY = 24 * 3600 * 1000L

    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(ProfilesData::class.java) { ProfilesData() }
        // job 9: users by id or a part of the nickname; 1006 tells the app nothing was found
        server.on("", 60) { call ->
            val key = call.part("userBase").str("searchKey").trim()
            val found = store.users.values.filter {
                it.newUserFlag == 2 && key.isNotEmpty() && (it.userId.toString() == key || it.nickName.contains(key))
            }.sortedBy { it.userId }
            if (found.isEmpty()) Reply.fail(1006, "没有找到相关用户")
            else Reply.ok(JsonObject().apply { add("userBases", JsonArray().apply { found.forEach { add(it.toJson()) } }) })
        }
        // job 9: families by id or a part of the name, from the family plaza's search; 1006 when none
        server.on("live", 283) { call ->
            val families = store.part(FamilyData::class.java) { FamilyData() }
            val key = call.part("requestParam").str("searchKey").trim()
            val found = synchronized(families) {
                families.families.values.filter { key.isNotEmpty() && (it.id.toString() == key || it.name.contains(key)) }
                    .sortedBy { it.id }.map { FamilyHandlers.familyJson(store, families, it, call.userId()) }
            }
            if (found.isEmpty()) Reply.fail(1006, "没有找到相关家族")
            else Reply.ok(JsonObject().apply { add("list", JsonArray().apply { found.forEach { add(it) } }) })
        }
        // job 14: affinity: a user's relations (415), the relation types and keepsakes of an invitation (416) and the
        // invitation (417, the keepsake paid), the users to invite (418), the invitations (420) and their answer (419)
        server.on("live", 415) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val owner = store.user(call.part("requestParam").str("toUserId").toLongOrNull() ?: me) ?: return@on Reply.fail(1001, "用户不存在")
            expireAffinities(store, data)
            Reply.ok(JsonObject().apply {
                add("userBase", owner.toJson())
                add("recordList", JsonArray().apply {
                    data.affinities.filter { it.state == 1 && it.subType != PLAYMATE && owner.userId in listOf(it.from, it.to) }
                        .forEach { add(affinityJson(store, data, it)) }
                })
                addProperty("haveNewApply", data.affinities.any { it.state == 0 && it.to == me })
            })
        }
        server.on("live", 416) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val other = store.user(call.part("requestParam").str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            Reply.ok(JsonObject().apply {
                // 玩伴 only upgrades a relation the pair already has (from its space)
                val bound = data.affinities.any { it.state == 1 && it.subType != PLAYMATE && setOf(it.from, it.to) == setOf(me.userId, other.userId) }
                add("configList", JsonArray().apply { (1..PLAYMATE).forEach { add(relationConfig(it)) } })
                add("giftList", JsonArray().apply { data.keepsakes.forEach { add(keepsakeJson(it)) } })
                add("disableInviteList", JsonArray().apply { (1..PLAYMATE).filterNot { allowed(it, me, other) && (it != PLAYMATE || bound) }.forEach { add(it) } })
                add("userBase", other.toJson())
            })
        }
        server.on("live", 417) { call ->
            val p = call.part("requestParam")
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val other = store.user(p.str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val subType = p.str("subType").toIntOrNull() ?: 0
            val keepsake = data.keepsakes.firstOrNull { it.first.toString() == p.str("tokenGiftId") } ?: return@on Reply.fail(1, "请选择信物")
            val money = store.part(MoneyData::class.java) { MoneyData() }
            expireAffinities(store, data)
            synchronized(data) {
                val between = data.affinities.filter { setOf(it.from, it.to) == setOf(me.userId, other.userId) && it.state in 0..1 }
                // a wbId names the pair's bound relation that this playmate invitation upgrades
                val upgrade = between.firstOrNull { it.state == 1 && it.subType != PLAYMATE && it.id.toString() == p.str("wbId") }
                when {
                    other.userId == me.userId -> Reply.fail(1, "不能邀请自己")
                    if (p.has("wbId")) upgrade == null || subType != PLAYMATE else subType !in 1..3 || !allowed(subType, me, other) -> Reply.fail(1, "不能与对方建立该关系")
                    upgrade == null && between.any { it.state == 1 } -> Reply.fail(1, "你们已经建立了亲密关系")
                    between.any { it.state == 0 } -> Reply.fail(1, "已邀请，请等待对方回应")
                    me.diamonds < keepsake.third -> Reply.fail(9, "钻石不足，请充值")
                    else -> {
                        money.change(me, "diamond", -keepsake.third, "信物", other.userId)
                        val now = System.currentTimeMillis()
                        data.affinities.add(Affinity(data.nextAffinityId.getAndIncrement(), me.userId, other.userId, subType, keepsake.first, keepsake.third, now, now + DAY).apply { upgrades = upgrade?.id ?: 0 })
                        Reply.ok(info = "邀请成功")
                    }
                }
            }
        }
        server.on("live", 418) { call ->
            val p = call.part("requestParam")
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val page = (p.str("pageIndex").toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = (p.str("pageSize").toIntOrNull() ?: 20).coerceAtLeast(1)
            val invited = data.affinities.filter { it.from == me && it.state in 0..1 || it.to == me && it.state == 1 }.map { if (it.from == me) it.to else it.from }
            // the family page lists my family's other members; the platform page the users my chats and gifts brought close
            val users = if (p.has("familyId")) {
                val family = store.part(FamilyData::class.java) { FamilyData() }.familyOf(me)
                family?.members?.values?.filter { it.userId != me }?.mapNotNull { m ->
                    store.user(m.userId)?.toJson()?.apply { addProperty("joinFamilyDays", (System.currentTimeMillis() - m.joinDate) / DAY + 1) }
                }.orEmpty()
            } else {
                store.users.values.filter { it.userId != me && data.closeness(me, it.userId) > 0 }
                    .sortedByDescending { data.closeness(me, it.userId) }
                    .map { it.toJson().apply { addProperty("closeNum", data.closeness(me, it.userId)) } }
            }
            Reply.ok(JsonObject().apply {
                add("userBaseList", JsonArray().apply {
                    users.drop((page - 1) * size).take(size).forEach { add(it.apply { addProperty("invited", it.get("userId").asLong in invited) }) }
                })
            })
        }
        server.on("live", 420) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            expireAffinities(store, data)
            Reply.ok(JsonObject().apply {
                add("recordList", JsonArray().apply {
                    data.affinities.filter { it.state == 0 && me in listOf(it.from, it.to) }.reversed().forEach { add(affinityJson(store, data, it)) }
                })
            })
        }
        server.on("live", 419) { call ->
            val p = call.part("requestParam")
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            expireAffinities(store, data)
            val money = store.part(MoneyData::class.java) { MoneyData() }
            synchronized(data) {
                val invite = data.affinities.firstOrNull { it.id.toString() == p.str("id") && it.to == me }
                    ?: return@on Reply.fail(1, "邀请不存在")
                if (invite.state != 0) return@on Reply.fail(1, "邀请已失效")
                val from = store.user(invite.from) ?: return@on Reply.fail(1001, "用户不存在")
                val to = store.user(invite.to) ?: return@on Reply.fail(1001, "用户不存在")
                // action 2 accepts (the keepsake's worth reaches the invitee), 1 refuses (it goes back to the inviter)
                when (p.str("action")) {
                    "2" -> {
                        invite.state = 1
                        invite.startTime = System.currentTimeMillis()
                        // an upgrade takes the place of the relation it upgrades (state 5), which leaves the grid
                        data.affinities.firstOrNull { it.id == invite.upgrades && it.state == 1 }?.state = 5
                        money.change(to, "crystal", invite.price, "信物", from.userId)
                        Reply.ok(info = "已建立关系")
                    }
                    "1" -> {
                        invite.state = 2
                        money.change(from, "diamond", invite.price, "信物退回", to.userId)
                        Reply.ok(info = "已拒绝")
                    }
                    else -> Reply.fail(1, "未知操作")
                }
            }
        }
        // job 14: my playmates (玩伴, subType 4), as the playmate page lists them
        server.on("live", 423) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("relationRecordList", JsonArray().apply {
                    data.affinities.filter { it.state == 1 && it.subType == PLAYMATE && me in listOf(it.from, it.to) }.forEach { add(affinityJson(store, data, it)) }
                })
            })
        }
        // job 14: a bound relation relieved by either side (421 action 1; state 4)
        server.on("live", 421) { call ->
            val p = call.part("requestParam")
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val a = data.affinities.firstOrNull { it.id.toString() == p.str("id") && me in listOf(it.from, it.to) && it.state == 1 }
                ?: return@on Reply.fail(1, "关系不存在")
            if (p.str("action") != "1") return@on Reply.fail(1, "未知操作")
            a.state = 4
            Reply.ok(info = "已解除关系")
        }
        // job 14: a relation's space: its level, the pair's task of the day and its rewards (action 1), the reward
        // claimed once a day by each side when the task is done (2), the memory record of the pair (3)
        server.on("live", 422) { call ->
            val p = call.part("requestParam")
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val a = data.affinities.firstOrNull { it.id.toString() == p.str("id") && me.userId in listOf(it.from, it.to) && it.state == 1 }
                ?: return@on Reply.fail(1, "关系不存在")
            val money = store.part(MoneyData::class.java) { MoneyData() }
            val gave = listOf(a.from, a.to).filter { u -> giftsBetween(money, a).any { it.sourceUserId == u && it.createTime.startsWith(today()) } }
            val claimedToday = "${me.userId}:${today()}" in a.claimed
            when (p.str("action")) {
                "1" -> Reply.ok(JsonObject().apply {
                    add("relationRecord", affinityJson(store, data, a))
                    add("taskList", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("id", 1)
                            addProperty("name", "互送一份礼物")
                            addProperty("completedTimes", gave.size)
                            addProperty("scheduleTimes", 2)
                            add("rewardTitles", JsonArray().apply { SPACE_REWARDS.forEach { add(it.second) } })
                            add("userIdList", JsonArray().apply { gave.forEach { add(it) } })
                        })
                    })
                    add("taskRewardList", JsonArray().apply {
                        add(JsonObject().apply { addProperty("title", SPACE_REWARDS[0].second); addProperty("diamond", SPACE_REWARDS[0].third) })
                        add(JsonObject().apply { addProperty("title", SPACE_REWARDS[1].second); addProperty("num", SPACE_REWARDS[1].third); addProperty("duration", 1) })
                    })
                    addProperty("rewardStatus", if (claimedToday) 2 else if (gave.size == 2) 1 else 0)
                })
                "2" -> when {
                    gave.size < 2 -> Reply.fail(1, "完成任务才能领取")
                    !a.claimed.add("${me.userId}:${today()}") -> Reply.fail(1, "今日已领取")
                    else -> {
                        money.change(me, "diamond", SPACE_REWARDS[0].third.toLong(), "关系任务奖励")
                        store.part(ChatData::class.java) { ChatData(money) }.give(me, SPACE_REWARDS[1].first, SPACE_REWARDS[1].third)
                        Reply.ok(info = "领取成功")
                    }
                }
                "3" -> Reply.ok(JsonObject().apply {
                    val names = listOf(a.from, a.to).associateWith { store.user(it)?.nickName ?: "" }
                    add("notebookList", JsonArray().apply {
                        val lines = mutableListOf(a.created to "${names[a.from]}邀请${names[a.to]}建立${RELATION_NAMES[a.subType]}关系")
                        lines.add(a.startTime to "${names[a.to]}接受了邀请，你们成为${RELATION_NAMES[a.subType]}")
                        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT)
                        giftsBetween(money, a).forEach { lines.add(format.parse(it.createTime).time to "${names[it.sourceUserId]}送给${names[it.userId]}一份礼物") }
                        lines.sortedBy { it.first }.forEach { (time, text) ->
                            add(JsonObject().apply { addProperty("content", "${dateOf(time)} $text") })
                        }
                    })
                })
                else -> Reply.fail(1, "未知操作")
            }
        }
        // job 14: the keepsakes on the gift panel's relation tab (the chat's scene gift list, sceneGiftType "affinity")
        server.on("chat", 113) { call ->
            val p = call.part("gift")
            val me = store.user(p.str("userId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            if (p.str("sceneGiftType") != "affinity") return@on Reply.fail(1, "暂无礼物")
            Reply.ok(JsonObject().apply {
                add("giftList", JsonArray().apply { data.keepsakes.forEach { add(keepsakeJson(it)) } })
                addProperty("diamond", me.diamonds)
                addProperty("closeRate", 0.0)
            })
        }
        // job 12: my close friends (密友), the users my chats and gifts brought close: sortType 2 the closest first,
        // else the latest first; no one's presence is known here, so an online-only list is empty
        server.on("", 50) { call ->
            val p = call.part("netizen")
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val page = (p.str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
            val friends = store.users.values.filter { it.userId != me && data.closeness(me, it.userId) > 0 && p.str("onLine") != "1" }
                .sortedByDescending { if (p.str("sortType") == "2") data.closeness(me, it.userId) else data.closenessTime(me, it.userId).toDouble() }
            Reply.ok(JsonObject().apply {
                add("userNetizen", JsonArray().apply {
                    friends.drop((page - 1) * LIST_PAGE).take(LIST_PAGE).forEach { u ->
                        add(JsonObject().apply {
                            addProperty("userId", u.userId.toString())
                            addProperty("toUserId", u.userId.toString())
                            addProperty("onLine", "0")
                            addProperty("toUserImage", u.headImgUrl)
                            addProperty("toUserName", data.noteNames["$me:${u.userId}"] ?: u.nickName)
                            addProperty("declaration", data.profileOf(u).str("declaration"))
                            addProperty("closeNum", data.closeness(me, u.userId).toString())
                        })
                    }
                })
            })
        }
        // job 12: a close friend dropped from my list (the body names them under targetUserId)
        server.on("", 83) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val target = store.user(call.body.str("targetUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            data.dropCloseness(me, target.userId)
            Reply.ok(info = "已删除")
        }
        // job 12: my follows (likeType 1), my fans (2), my visitors (3), the users I blocked (4), newest first; eachLike keeps the mutual follows
        server.on("", 17) { call ->
            val like = call.part("userLike")
            val me = store.user(like.str("userId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val page = (like.str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val relations = when (like.str("likeType")) {
                "1" -> data.follows.filter { it.from == me.userId }.map { Relation(it.to, it.from, it.time) }
                "2" -> data.follows.filter { it.to == me.userId }
                "3" -> data.visits.filter { it.to == me.userId }
                "4" -> data.blocks.filter { it.from == me.userId }.map { Relation(it.to, it.from, it.time) }
                else -> return@on Reply.fail(1, "未知列表")
            }.sortedByDescending { it.time }.distinctBy { it.from }
                .filter { like.str("eachLike") != "1" || (data.follows(it.from, me.userId) && data.follows(me.userId, it.from)) }
            val list = JsonArray()
            relations.drop((page - 1) * LIST_PAGE).take(LIST_PAGE).forEach { r ->
                val user = store.user(r.from) ?: return@forEach
                list.add(user.toJson().apply {
                    addProperty("isMyLike", data.follows(me.userId, user.userId))
                    addProperty("createDate", r.time)
                    addProperty("targetUserId", user.userId)
                })
            }
            // nothing buys VIP here yet (a purchase is never answered as paid), so no one is VIP
            Reply.ok(JsonObject().apply {
                add("userBase", me.toJson().apply { addProperty("vipChecked", false) })
                add("userList", list)
            })
        }
        // job 11: my profile as the edit screen loads it (69, with the soul tags on offer) and saves it (189): the account's fields on the user, the rest kept as given
        server.on("", 69) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("userBase", data.profileOf(me)); add("userInfo", JsonObject().apply { addProperty("userId", me.userId) })
                add("userInterviews", data.interviewsOf(me.userId))
                add("userAlbum", albumJson(data, me.userId))
                add("soulTags", JsonArray().apply { data.soulTags.forEach { add(it) } })
                addProperty("headImgAuthStatus", me.headImgAuthStatus)
            })
        }
        server.on("", 189) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val base = call.part("userBase").deepCopy().apply { remove("userId"); remove("deviceProperties") }
            if (base.has("nickName") && base.str("nickName").trim().isEmpty()) return@on Reply.fail(1, "请输入昵称")
            base.str("nickName").takeIf { it.isNotEmpty() }?.let { me.nickName = it.trim(); base.remove("nickName") }
            base.str("birthday").takeIf { it.isNotEmpty() }?.let { me.birthday = it; base.remove("birthday") }
            base.str("headImgUrl").takeIf { it.isNotEmpty() }?.let { me.headImgUrl = it; base.remove("headImgUrl") }
            val saved = data.profiles.getOrPut(me.userId) { JsonObject() }
            base.entrySet().forEach { (k, v) -> saved.add(k, v) }
            Reply.ok(JsonObject().apply { addProperty("dataDegree", data.profileOf(me).get("dataDegree").asInt) })
        }
        // job 11: the album: the uploaded photos' URLs kept (73), my photos (74), one deleted by its id (72)
        server.on("", 73) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val urls = call.part("userResource").getAsJsonArray("userAlbum") ?: return@on Reply.fail(1, "请选择图片")
            urls.forEach { data.albumOf(me)[data.nextPhotoId.getAndIncrement()] = it.asString }
            Reply.ok()
        }
        server.on("", 74) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply { add("userResources", albumJson(data, me)) })
        }
        server.on("", 72) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            data.albumOf(me).remove(call.part("userBase").str("resourceId").toLongOrNull()) ?: return@on Reply.fail(1, "图片不存在")
            Reply.ok()
        }
        // job 11: the voice signature: the uploaded recording's URL and length kept, under review until the operator passes it (65); mine (66)
        server.on("", 65) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val url = call.body.str("voiceSignUrl").takeIf { it.isNotEmpty() } ?: return@on Reply.fail(1, "请先录制语音")
            data.profiles.getOrPut(me) { JsonObject() }.apply {
                addProperty("voiceSignUrl", url)
                addProperty("voiceDuration", call.body.str("voiceDuration").toIntOrNull() ?: 0)
                addProperty("voiceSignStatus", "0")
            }
            Reply.ok()
        }
        server.on("", 66) { call ->
            val saved = data.profiles[call.userId() ?: return@on Reply.fail(401, "请重新登录")] ?: JsonObject()
            Reply.ok(JsonObject().apply { listOf("voiceSignUrl", "voiceDuration", "voiceSignStatus").forEach { k -> saved.get(k)?.let { add(k, it) } } })
        }
        // job 11: the cover video: an uploaded video gets its cover, the video's own first frame as the image loader draws it (77);
        // the pair kept for review (76)
        server.on("", 77) { call ->
            val url = call.part("userCoverVideo").str("videoUrl").takeIf { it.isNotEmpty() } ?: return@on Reply.fail(1, "请先录制视频")
            Reply.ok(JsonObject().apply {
                add("userCoverVideo", JsonObject().apply { addProperty("videoUrl", url); addProperty("coverUrl", url); addProperty("status", 0) })
            })
        }
        server.on("", 76) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val video = call.part("userCoverVideo")
            if (video.str("videoUrl").isEmpty()) return@on Reply.fail(1, "请先录制视频")
            data.profiles.getOrPut(me) { JsonObject() }.add("userCoverVideo", JsonObject().apply {
                addProperty("videoUrl", video.str("videoUrl")); addProperty("coverUrl", video.str("coverUrl")); addProperty("status", 0)
            })
            Reply.ok()
        }
        // job 11: the interview: the questions with my answers (70), an answer given (71; a blank one takes it back), an answer deleted (75)
        server.on("", 70) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val mine = data.interviews[me].orEmpty()
            Reply.ok(JsonObject().apply {
                add("interviewQuestions", JsonArray().apply { data.interviewQuestions.forEach { (id, q) -> add(data.interviewJson(id, q, mine[id])) } })
            })
        }
        server.on("", 71) { call -> answer(data, call, call.part("userInterview").str("content").trim()) }
        server.on("", 75) { call -> answer(data, call, "") }
        // job 13: guard / lover relation: the prices the operator published (80), a man opens a guard with diamonds (75), the list (82)
        server.on("im", 80) { call ->
            val p = call.part("guardLovers")
            val man = store.user(p.str("userId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val woman = store.user(p.str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val guard = data.guardOf(man.userId, woman.userId)
            Reply.ok(JsonObject().apply {
                add("loversConfig", data.loversConfig.deepCopy())
                addProperty("userHeadImg", man.headImgUrl)
                addProperty("toUserHeadImg", woman.headImgUrl)
                addProperty("loversExpire", guard != null && guard.until < System.currentTimeMillis())
                addProperty("loversDay", guard?.day() ?: 0)
                addProperty("closeNum", data.closeness(man.userId, woman.userId).toString())
            })
        }
        server.on("im", 75) { call ->
            val p = call.part("guardLovers")
            val man = store.user(p.str("userId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val woman = store.user(p.str("toUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val price = data.loversConfig.getAsJsonObject(p.str("type")) ?: return@on Reply.fail(1, "该守护方式暂未开放")
            val diamond = price.get("diamond")?.asLong ?: 0
            synchronized(man) {
                if (man.diamonds < diamond) return@on Reply.fail(9, "钻石不足")
                man.diamonds -= diamond
            }
            woman.crystals += price.get("quartz")?.asLong ?: 0
            val days = price.get("days")?.asLong ?: 0
            val now = System.currentTimeMillis()
            // a guard still running is extended; an expired one starts again
            val old = data.guardOf(man.userId, woman.userId)
            if (old != null && old.until > now) old.until += days * DAY
            else {
                old?.let { data.guards.remove(it) }
                data.guards.add(Guard(man.userId, woman.userId, now, now + days * DAY))
            }
            Reply.ok(info = "守护开通成功")
        }
        // her invitation to guard her (84): it reaches him through the IM as her custom message (customType 6, its id the
        // guard's day type she picked), which his chat opens the guard dialog on
        server.on("im", 84) { call ->
            val p = call.part("guardLovers")
            val woman = store.user(p.str("toUserId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val man = store.user(p.str("userId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val invite = JsonObject().apply {
                addProperty("customType", 6); addProperty("id", p.str("type")); addProperty("content", "[邀请你守护]")
            }
            val im = V2TIMManager.getMessageManager()
            im.sendMessageAs(woman.userId.toString(), im.createCustomMessage(invite.toString().toByteArray()), man.userId.toString(), null)
            Reply.ok()
        }
        server.on("im", 82) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val now = System.currentTimeMillis()
            val list = JsonArray()
            data.guards.filter { (it.man == me || it.woman == me) && (call.part("guardLovers").str("seeNoExpire") != "1" || it.until > now) }
                .sortedByDescending { it.since }.forEach { g ->
                    val other = store.user(if (g.man == me) g.woman else g.man) ?: return@forEach
                    list.add(JsonObject().apply {
                        addProperty("userId", other.userId)
                        addProperty("nickName", other.nickName)
                        addProperty("headImgUrl", other.headImgUrl)
                        addProperty("closeNumName", "亲密度" + data.closeness(g.man, g.woman))
                        addProperty("loversDayDesc", if (g.until > now) "相恋" + g.day(now) + "天" else "已过期")
                    })
                }
            Reply.ok(JsonObject().apply { add("loversList", list) })
        }
        // job 13: the pair's love task (79): today's sign-in, the tasks and their rewards; a sign-in (81), once a day each;
        // a reward claimed (83, the body names the pair under loversId); the memorial days (76)
        server.on("im", 79) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val g = lovers(data, call.part("guardLovers"))?.takeIf { me in listOf(it.man, it.woman) } ?: return@on Reply.fail(1, "你们还不是情侣")
            val man = store.user(g.man) ?: return@on Reply.fail(1001, "用户不存在")
            val woman = store.user(g.woman) ?: return@on Reply.fail(1001, "用户不存在")
            val next = ANNIVERSARIES.firstOrNull { it.first >= g.day() }
            Reply.ok(JsonObject().apply {
                addProperty("clockState", if ("$me:${today()}" in g.clocks) 1 else 0)
                add("clockTask", loveTaskJson(store, data, g, me, CLOCK_TASK))
                add("loversTaskList", JsonArray().apply { LOVE_TASKS.drop(1).forEach { add(loveTaskJson(store, data, g, me, it)) } })
                addProperty("userHeadImg", man.headImgUrl)
                addProperty("toUserHeadImg", woman.headImgUrl)
                addProperty("loversDay", g.day())
                addProperty("closeNum", data.closeness(g.man, g.woman).toString())
                addProperty("expireTime", dateOf(g.until))
                addProperty("recentAnniversary", next?.let { if (it.first == g.day()) "今天是${it.second}纪念日" else "距${it.second}还有${it.first - g.day()}天" } ?: "")
            })
        }
        server.on("im", 81) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val g = lovers(data, call.part("guardLovers"))?.takeIf { me in listOf(it.man, it.woman) } ?: return@on Reply.fail(1, "你们还不是情侣")
            if (g.until < System.currentTimeMillis()) return@on Reply.fail(1, "守护已过期")
            if (!g.clocks.add("$me:${today()}")) return@on Reply.fail(1, "今天已经打过卡了")
            Reply.ok(info = "打卡成功")
        }
        server.on("im", 83) { call ->
            val p = call.part("loversTaskRecord")
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val g = data.guards.firstOrNull { it.id == p.str("loversId") && me.userId in listOf(it.man, it.woman) } ?: return@on Reply.fail(1, "你们还不是情侣")
            val task = LOVE_TASKS.firstOrNull { it.id == p.str("taskId") } ?: return@on Reply.fail(1, "任务不存在")
            when {
                !task.done(store, data, g) -> Reply.fail(1, "任务还未完成，无法领取")
                !g.claimed.add("${me.userId}:${task.id}") -> Reply.fail(1, "奖励已领取")
                else -> {
                    val chat = store.part(ChatData::class.java) { ChatData(store.part(MoneyData::class.java) { MoneyData() }) }
                    chat.give(me, task.giftId, task.count)
                    Reply.ok(info = "领取成功")
                }
            }
        }
        server.on("im", 76) { call ->
            val p = call.part("guardLovers")
            val me = p.str("userId").toLongOrNull() ?: call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val other = p.str("toUserId").toLongOrNull() ?: 0
            val g = data.guardOf(me, other) ?: data.guardOf(other, me) ?: return@on Reply.fail(1, "你们还不是情侣")
            Reply.ok(JsonObject().apply {
                addProperty("userHeadImg", store.user(g.man)?.headImgUrl)
                addProperty("toUserHeadImg", store.user(g.woman)?.headImgUrl)
                addProperty("loversDay", g.day())
                addProperty("loversDate", dateOf(g.since))
                add("guardLoversAnniversary", JsonArray().apply {
                    ANNIVERSARIES.forEach { (day, name) ->
                        add(JsonObject().apply {
                            addProperty("value", name)
                            addProperty("date", dateOf(g.since + (day - 1) * DAY))
                            addProperty("distance", if (day >= g.day()) day - g.day() else -1)
                            addProperty("anniversary", day == g.day())
                        })
                    }
                })
            })
        }
        // job 10: a user's detail (a visit is recorded), the next user, follow/block, voice-signature like, remark name
        server.on("", 137) { call ->
            val me = call.userId()
            val target = store.user(call.part("userLike").str("targetUserId").toLongOrNull())
            if (target == null) Reply.fail(1001, "用户不存在")
            else {
                if (me != null && me != target.userId) data.visits.add(Relation(me, target.userId))
                Reply.ok(detail(store, data, me ?: 0, target))
            }
        }
        server.on("", 138) { call ->
            val me = call.userId()
            val target = call.part("userLike").str("targetUserId").toLongOrNull() ?: 0
            val next = store.users.values.filter { it.userId != me && it.newUserFlag == 2 && it.userId > target }
                .minByOrNull { it.userId }
            Reply.ok(JsonObject().apply { next?.let { addProperty("nextUserId", it.userId) } })
        }
        server.on("", 18) { call -> relate(store, data, call, add = true) }
        server.on("", 19) { call -> relate(store, data, call, add = false) }
        server.on("", 132) { call ->
            val like = call.part("userLike")
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val target = store.user(like.str("targetUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            data.voiceSignLikes.removeIf { it.from == me && it.to == target.userId }
            if (like.str("likeType") == "1") data.voiceSignLikes.add(Relation(me, target.userId))
            Reply.ok(info = if (like.str("likeType") == "1") "点赞成功" else "已取消点赞")
        }
        server.on("", 63) { call ->
            val note = call.part("userNoteName")
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val target = store.user(note.str("targetUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val name = note.str("noteName").trim()
            if (name.isEmpty()) data.noteNames.remove("$me:${target.userId}") else data.noteNames["$me:${target.userId}"] = name
            Reply.ok(target.toJson())
        }
    }

    /** The days of a pair's love the memorial page counts down to, with their names. */
    private val ANNIVERSARIES = listOf(7 to "相恋一周", 30 to "相恋一个月", 100 to "相恋100天", 365 to "相恋一周年", 520 to "相恋520天", 730 to "相恋两周年", 1000 to "相恋1000天")

    /**
     * A love task of a pair: its reward is [count] of the chat gift [giftId], put in the backpack of whichever of the
     * two claims it; [done] reads what the pair did (their sign-ins, his gifts to her, their video calls).
     */
    private class LoveTask(val id: String, val desc: String, val giftId: Int, val count: Int, val need: Int,
                           val progress: (ServerStore, ProfilesData, Guard) -> Int) {
        fun done(store: ServerStore, data: ProfilesData, g: Guard) = progress(store, data, g) >= need
    }

    /** Days both of the pair signed in on. */
    private fun bothClocked(g: Guard) = g.clocks.filter { it.startsWith("${g.man}:") }.count { "${g.woman}:${it.substringAfter(':')}" in g.clocks }

    /** Minutes the pair spent in answered video calls (type 1). */
    private fun videoMinutes(store: ServerStore, g: Guard) = store.part(CallsData::class.java) { CallsData() }.records
        .filter { it.type == 1 && setOf(it.caller.userId, it.callee.userId) == setOf(g.man, g.woman) }.sumOf { it.seconds() / 60 }.toInt()

    private val CLOCK_TASK = LoveTask("lovers_clock7", "双方累计打卡7天", 3, 1, 7) { _, _, g -> bothClocked(g) }
    private val LOVE_TASKS = listOf(CLOCK_TASK,
        LoveTask("lovers_first_send_gift", "首次赠送礼物", 2, 1, 1) { store, _, g ->
            store.part(MoneyData::class.java) { MoneyData() }.records.count { it.userId == g.woman && it.sourceUserId == g.man && it.desc == "礼物" }
        },
        LoveTask("lovers_video_call_time5", "视频通话累计5分钟", 2, 2, 5) { store, _, g -> videoMinutes(store, g) },
        LoveTask("lovers_video_call_time20", "视频通话累计20分钟", 3, 1, 20) { store, _, g -> videoMinutes(store, g) })

    /** A task as the viewer sees it: 1 under way, 2 done and not claimed by them, 3 claimed; state is the pair's. */
    private fun loveTaskJson(store: ServerStore, data: ProfilesData, g: Guard, me: Long, task: LoveTask) = JsonObject().apply {
        val gift = store.part(ChatData::class.java) { ChatData(store.part(MoneyData::class.java) { MoneyData() }) }.gifts.first { it.id == task.giftId }
        val state = when {
            "$me:${task.id}" in g.claimed -> 3
            task.done(store, data, g) -> 2
            else -> 1
        }
        addProperty("taskId", task.id)
        addProperty("taskDsp", task.desc)
        addProperty("rewardName", gift.title + "x" + task.count)
        addProperty("rewardImgUrl", "")
        addProperty("state", state)
        addProperty(if (me == g.man) "userState" else "toUserState", state)
        addProperty("currentClockNum", if (task === CLOCK_TASK) bothClocked(g) else 0)
        addProperty("taskClockNum", if (task === CLOCK_TASK) task.need else 0)
    }

    /** Keeps a user's answer to an interview question; an empty one removes it. */
    private fun answer(data: ProfilesData, call: Call, content: String): Reply {
        val me = call.userId() ?: return Reply.fail(401, "请重新登录")
        val id = call.part("userInterview").str("questionsId").toIntOrNull()?.takeIf { it in data.interviewQuestions } ?: return Reply.fail(1, "问题不存在")
        val mine = data.interviews.getOrPut(me) { ConcurrentHashMap() }
        if (content.isEmpty()) mine.remove(id) else mine[id] = content
        return Reply.ok()
    }

    /** The pair the love task names: by its id, else by the man (userId) and the woman (toUserId). */
    private fun lovers(data: ProfilesData, p: JsonObject) = data.guards.firstOrNull { it.id == p.str("id") }
        ?: data.guardOf(p.str("userId").toLongOrNull() ?: 0, p.str("toUserId").toLongOrNull() ?: 0)

    private fun today() = dateOf(System.currentTimeMillis())
    private fun dateOf(time: Long) = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(java.util.Date(time))

    private const val PLAYMATE = 4
    /** The space task's rewards to each side: diamonds, and a gift (id, name, count) into the backpack */
    private val SPACE_REWARDS = listOf(Triple(0, "10钻石", 10), Triple(1, "棒棒糖", 1))
    /** Closeness a relation needs for each level */
    private const val LEVEL_EXP = 100L

    /** The gifts one side of a relation sent the other since it was bound, as the receiver's balance records tell. */
    private fun giftsBetween(money: MoneyData, a: Affinity) = money.records.filter {
        it.desc == "礼物" && setOf(it.userId, it.sourceUserId) == setOf(a.from, a.to)
    }.filter { r -> runCatching { java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(r.createTime).time >= a.startTime - 1000 }.getOrDefault(false) }
    private val RELATION_NAMES = mapOf(1 to "闺蜜", 2 to "兄弟", 3 to "知己", 4 to "玩伴")

    /** 闺蜜 is for two women, 兄弟 for two men; 知己 and 玩伴 for anyone. */
    private fun allowed(subType: Int, a: StoredUser, b: StoredUser) = when (subType) {
        1 -> a.gender == 2 && b.gender == 2
        2 -> a.gender == 1 && b.gender == 1
        else -> true
    }

    /** Invitations left unanswered past their time expire; the keepsake goes back to the inviter. */
    private fun expireAffinities(store: ServerStore, data: ProfilesData) = synchronized(data) {
        val now = System.currentTimeMillis()
        data.affinities.filter { it.state == 0 && it.expires < now }.forEach {
            it.state = 3
            store.user(it.from)?.let { from -> store.part(MoneyData::class.java) { MoneyData() }.change(from, "diamond", it.price, "信物退回", it.to) }
        }
    }

    private fun relationConfig(subType: Int) = JsonObject().apply {
        addProperty("id", subType)
        addProperty("type", if (subType == PLAYMATE) 2 else 1)
        addProperty("subType", subType)
        addProperty("title", RELATION_NAMES[subType])
    }

    private fun keepsakeJson(k: Triple<Int, String, Long>) = JsonObject().apply {
        addProperty("id", k.first)
        addProperty("title", k.second)
        addProperty("diamond", k.third)
        addProperty("staticImgUrl", "")
        addProperty("enable", true)
        addProperty("isShow", 1)
    }

    private fun affinityJson(store: ServerStore, data: ProfilesData, a: Affinity) = JsonObject().apply {
        addProperty("id", a.id)
        addProperty("fromUserId", a.from)
        addProperty("toUserId", a.to)
        addProperty("state", a.state)
        addProperty("tokenGiftId", a.giftId)
        addProperty("inviteExpireTime", a.expires)
        addProperty("startDay", if (a.startTime == 0L) 0 else (System.currentTimeMillis() - a.startTime) / DAY + 1)
        addProperty("topUpState", 0)
        // the relation's level grows with the pair's closeness
        val exp = data.closeness(a.from, a.to).toLong()
        addProperty("expLevel", exp / LEVEL_EXP + 1)
        addProperty("longExpValue", exp)
        addProperty("maxExpValue", (exp / LEVEL_EXP + 1) * LEVEL_EXP)
        data.keepsakes.firstOrNull { it.first == a.giftId }?.let { add("gift", keepsakeJson(it)) }
        store.user(a.from)?.let { add("fromUserBase", it.toJson()) }
        store.user(a.to)?.let { add("toUserBase", it.toJson()) }
        add("relationConfig", relationConfig(a.subType))
    }

    /** The detail as the viewer sees it: the remark name they gave in place of the nickname, follow and block state, counts. */
    private fun detail(store: ServerStore, data: ProfilesData, me: Long, target: StoredUser) = JsonObject().apply {
        val base = data.profileOf(target)
        data.noteNames["$me:${target.userId}"]?.let { base.addProperty("nickName", it) }
        base.addProperty("voiceSignLikeCnt", data.voiceSignLikes.count { it.to == target.userId })
        add("userBaseInfo", base)
        add("userInfo", JsonObject().apply { addProperty("userId", target.userId) })
        add("userInterviews", data.interviewsOf(target.userId))
        MoneyHandlers.giftWallCounts(store, target).entrySet().forEach { (k, v) -> add(k, v) }
        addProperty("isMyLike", data.follows(me, target.userId))
        addProperty("blackList", data.blocks(me, target.userId))
        addProperty("fansNum", data.follows.count { it.to == target.userId })
        addProperty("closeNum", data.closeness(me, target.userId))
        val guard = data.guardOf(me, target.userId) ?: data.guardOf(target.userId, me)
        addProperty("lovers", guard != null && guard.until > System.currentTimeMillis())
        guard?.let { addProperty("loversId", it.id) }
        addProperty("userVoiceSignLikeFlag", if (data.voiceSignLikes.any { it.from == me && it.to == target.userId }) 1 else 0)
        val album = data.albumOf(target.userId).values.toList()
        add("albumList", JsonArray().apply { album.forEach { url -> add(JsonObject().apply { addProperty("resourceUrl", url) }) } })
        addProperty("myAlbumCnt", album.size)
        addProperty("beckoningNum", -1)
        store.user(me)?.let { addProperty("dataDegree", data.profileOf(it).get("dataDegree").asInt) }
    }

    /** Requests 18 (add) and 19 (remove): likeType 1 follows, 4 blocks; a blocked user cannot be followed (code 100). */
    private fun relate(store: ServerStore, data: ProfilesData, call: Call, add: Boolean): Reply {
        val like = call.part("userLike")
        val me = call.userId() ?: return Reply.fail(401, "请重新登录")
        val target = store.user(like.str("targetUserId").toLongOrNull()) ?: return Reply.fail(1001, "用户不存在")
        if (target.userId == me) return Reply.fail(1, "不能操作自己")
        val type = like.str("likeType").toIntOrNull()
        val list = when (type) { FOLLOW -> data.follows; BLOCK -> data.blocks; else -> return Reply.fail(1, "未知操作") }
        if (add && type == FOLLOW && data.blocks(me, target.userId)) return Reply.fail(100, "您已将对方拉黑")
        list.removeIf { it.from == me && it.to == target.userId }
        if (add) list.add(Relation(me, target.userId))
        if (add && type == BLOCK) data.follows.removeIf { it.from == me && it.to == target.userId }
        return Reply.ok(info = when {
            type == FOLLOW && add -> "关注成功"
            type == FOLLOW -> "已取消关注"
            add -> "已拉黑"
            else -> "已移出黑名单"
        })
    }

    /** A user's album photos as the album screen reads them: id, URL and review state (1: shown). */
    private fun albumJson(data: ProfilesData, userId: Long) = JsonArray().apply {
        data.albumOf(userId).toList().forEach { (id, url) ->
            add(JsonObject().apply { addProperty("pictureId", id); addProperty("imageUrl", url); addProperty("verifyState", "1") })
        }
    }

    private fun JsonObject.str(key: String): String {
        val v: JsonElement = get(key) ?: return ""
        return if (v.isJsonPrimitive) v.asString else ""
    }
}
