// Stand-in for the app's server: the handlers of discover and profiles (a user's detail, follow, block, like, remark name, visitors).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One user's relation to another: who, and since when (ms). */
class Relation(val from: Long, val to: Long, val time: Long = System.currentTimeMillis())

/** What the profile jobs keep beside the users: follows, blocks, voice-signature likes, remark names, visits, closeness. */
class ProfilesData {
    val follows = CopyOnWriteArrayList<Relation>()
    val blocks = CopyOnWriteArrayList<Relation>()
    val voiceSignLikes = CopyOnWriteArrayList<Relation>()
    /** "from:to" -> the name the first user gave the second */
    val noteNames = ConcurrentHashMap<String, String>()
    /** Every visit to a profile, the newest last */
    val visits = CopyOnWriteArrayList<Relation>()
    /** "low:high" user ids -> intimacy of the pair, raised by what they do together (chat, gifts) */
    val closeness = ConcurrentHashMap<String, Double>()

    fun follows(from: Long, to: Long) = follows.any { it.from == from && it.to == to }
    fun blocks(from: Long, to: Long) = blocks.any { it.from == from && it.to == to }
    fun closeness(a: Long, b: Long) = closeness[pairKey(a, b)] ?: 0.0
    fun addCloseness(a: Long, b: Long, amount: Double) { closeness.merge(pairKey(a, b), amount, Double::plus) }
    private fun pairKey(a: Long, b: Long) = "${minOf(a, b)}:${maxOf(a, b)}"
}

/** The requestIds of jobs 9-14, each doing its work on the [ServerStore] and [ProfilesData]. */
object ProfilesHandlers {
    private const val FOLLOW = 1
    private const val BLOCK = 4
    private const val LIST_PAGE = 10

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
        // job 12: my follows (likeType 1), my fans (2), my visitors (3), my blacklist (4), newest first; eachLike keeps the mutual follows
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
        val base = target.toJson()
        data.noteNames["$me:${target.userId}"]?.let { base.addProperty("nickName", it) }
        base.addProperty("voiceSignLikeCnt", data.voiceSignLikes.count { it.to == target.userId })
        add("userBaseInfo", base)
        add("userInfo", JsonObject().apply { addProperty("userId", target.userId) })
        addProperty("isMyLike", data.follows(me, target.userId))
        addProperty("blackList", data.blocks(me, target.userId))
        addProperty("fansNum", data.follows.count { it.to == target.userId })
        addProperty("closeNum", data.closeness(me, target.userId))
        addProperty("userVoiceSignLikeFlag", if (data.voiceSignLikes.any { it.from == me && it.to == target.userId }) 1 else 0)
        addProperty("myAlbumCnt", 0)
        addProperty("beckoningNum", -1)
        store.user(me)?.let { addProperty("dataDegree", if (it.headImgUrl.isEmpty()) 40 else 60) }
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
