// Stand-in for the app's server: the handlers of discover and profiles (a user's detail, follow, block, like, remark name, visitors).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One user's relation to another: who, and since when (ms). */
class Relation(val from: Long, val to: Long, val time: Long = System.currentTimeMillis())

/** A guard a man opened for a woman: since when, and until when it is paid (ms). */
class Guard(val man: Long, val woman: Long, val since: Long, val until: Long)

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

    fun follows(from: Long, to: Long) = follows.any { it.from == from && it.to == to }
    fun blocks(from: Long, to: Long) = blocks.any { it.from == from && it.to == to }
    fun closeness(a: Long, b: Long) = closeness[pairKey(a, b)] ?: 0.0
    fun addCloseness(a: Long, b: Long, amount: Double) { closeness.merge(pairKey(a, b), amount, Double::plus) }
    /** The user as others see them: the account's fields, the saved profile fields and how complete the profile is. */
    fun profileOf(user: StoredUser): JsonObject = user.toJson().apply {
        profiles[user.userId]?.entrySet()?.forEach { (k, v) -> add(k, v) }
        addProperty("dataDegree", PROFILE_FIELDS.count { k -> get(k)?.let { !it.isJsonNull && it.toString().trim('"', '[', ']').isNotEmpty() } == true } * 100 / PROFILE_FIELDS.size)
    }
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
        // job 11: my profile as the edit screen loads it (69) and saves it (189): the account's fields on the user, the rest kept as given
        server.on("", 69) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply { add("userBase", data.profileOf(me)); add("userInfo", JsonObject().apply { addProperty("userId", me.userId) }) })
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
                addProperty("loversDay", guard?.let { ((System.currentTimeMillis() - it.since) / DAY + 1).toInt() } ?: 0)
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
            old?.let { data.guards.remove(it) }
            val running = old?.takeIf { it.until > now }
            data.guards.add(Guard(man.userId, woman.userId, running?.since ?: now, (running?.until ?: now) + days * DAY))
            Reply.ok(info = "守护开通成功")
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
                        addProperty("loversDayDesc", if (g.until > now) "相恋" + ((now - g.since) / DAY + 1) + "天" else "已过期")
                    })
                }
            Reply.ok(JsonObject().apply { add("loversList", list) })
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

    /** The detail as the viewer sees it: the remark name they gave in place of the nickname, follow and block state, counts. */
    private fun detail(store: ServerStore, data: ProfilesData, me: Long, target: StoredUser) = JsonObject().apply {
        val base = data.profileOf(target)
        data.noteNames["$me:${target.userId}"]?.let { base.addProperty("nickName", it) }
        base.addProperty("voiceSignLikeCnt", data.voiceSignLikes.count { it.to == target.userId })
        add("userBaseInfo", base)
        add("userInfo", JsonObject().apply { addProperty("userId", target.userId) })
        MoneyHandlers.giftWallCounts(store, target).entrySet().forEach { (k, v) -> add(k, v) }
        addProperty("isMyLike", data.follows(me, target.userId))
        addProperty("blackList", data.blocks(me, target.userId))
        addProperty("fansNum", data.follows.count { it.to == target.userId })
        addProperty("closeNum", data.closeness(me, target.userId))
        val guard = data.guardOf(me, target.userId) ?: data.guardOf(target.userId, me)
        addProperty("lovers", guard != null && guard.until > System.currentTimeMillis())
        guard?.let { addProperty("loversId", "${it.man}:${it.woman}") }
        addProperty("userVoiceSignLikeFlag", if (data.voiceSignLikes.any { it.from == me && it.to == target.userId }) 1 else 0)
        addProperty("myAlbumCnt", 0)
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

    private fun JsonObject.str(key: String): String {
        val v: JsonElement = get(key) ?: return ""
        return if (v.isJsonPrimitive) v.asString else ""
    }
}
