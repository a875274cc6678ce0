// Stand-in for the app's server: the handlers of moments (feeds, publish, like, delete, a user's moments, topics, CP stories).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A published moment: momentType 0 text, 1 photos, 2 video; urls as the app sends them ("url#w_h"). */
class StoredMoment(
    val momentId: Long, val userId: Long, val momentType: Int, val description: String, val urls: List<String>,
    val topicIds: List<String>, val location: String, val commentType: Int, val createDate: Long = System.currentTimeMillis()
) {
    /** who liked it, in order */
    val likes = CopyOnWriteArrayList<Relation>()
    @Volatile var viewCnt = 0
    @Volatile var giftCnt = 0
    /** gifts sent on it: giver -> number, in the order they were first sent */
    val gifts = java.util.Collections.synchronizedMap(LinkedHashMap<Long, Int>())
    @Volatile var deleted = false
}

/** A comment on a moment (level 1) or a reply under one (level 2, parentId the comment). */
class StoredComment(
    val id: Long, val momentId: Long, val userId: Long, val toUserId: Long, val level: Int, val parentId: Long,
    val content: String, val createTime: Long = System.currentTimeMillis()
)

/** A CP love story one user wrote about their close friend: the stage of their relation (1 in love, 2 met, 3 engaged, 4 married) and the story. */
class StoredCpStory(val id: Long, val fromUserId: Long, var toUserId: Long, var cpStatus: Int, var content: String, val createTime: Long = System.currentTimeMillis())

/** A topic moments can carry. */
class StoredTopic(val id: Long, val title: String)

/** What the moments jobs keep beside the users: moments and topics. */
class MomentsData {
    private val nextId = AtomicLong(1)
    val moments = CopyOnWriteArrayList<StoredMoment>()
    val topics = CopyOnWriteArrayList<StoredTopic>()
    val comments = CopyOnWriteArrayList<StoredComment>()
    val cpStories = CopyOnWriteArrayList<StoredCpStory>()
    /** user -> when they last read their interaction notices */
    val noticesRead = java.util.concurrent.ConcurrentHashMap<Long, Long>()

    fun comment(momentId: Long, userId: Long, toUserId: Long, level: Int, parentId: Long, content: String) =
        StoredComment(nextId.getAndIncrement(), momentId, userId, toUserId, level, parentId, content).also { comments.add(it) }

    /** Stores a new moment of the user, as request 11 does. */
    fun publish(userId: Long, momentType: Int, description: String, urls: List<String> = emptyList(),
                topicIds: List<String> = emptyList(), location: String = "", commentType: Int = 0): StoredMoment =
        StoredMoment(nextId.getAndIncrement(), userId, momentType, description, urls, topicIds, location, commentType).also { moments.add(it) }

    fun addStory(fromUserId: Long, toUserId: Long, cpStatus: Int, content: String) =
        StoredCpStory(nextId.getAndIncrement(), fromUserId, toUserId, cpStatus, content).also { cpStories.add(it) }

    fun addTopic(title: String) = StoredTopic(nextId.getAndIncrement(), title).also { topics.add(it) }

    init {
        // the operator's topics: the publish screen shows the first four of them
        listOf("我的日常", "今日穿搭", "晒晒宠物", "周末去哪儿").forEach { addTopic(it) }
    }

    fun moment(id: Long?) = moments.firstOrNull { it.momentId == id && !it.deleted }

    /** The moments on show, newest first. */
    fun live(): List<StoredMoment> = moments.filter { !it.deleted }.sortedByDescending { it.momentId }
}

/** The requestIds of jobs 30-33, each doing its work on the [ServerStore] and [MomentsData]. */
object MomentsHandlers {
    private const val PAGE = 10

    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(MomentsData::class.java) { MomentsData() }
        val profiles = store.part(ProfilesData::class.java) { ProfilesData() }
        // job 31: publish a moment (text, or the files' addresses the upload gave); root 11 also carries
        // the callee's answer of a call ([CallsHandlers], its body under "sendIM"), handed on there
        val answer = server.handler("", 11)
        server.on("", 11) { call ->
            if (call.body.has("sendIM") && answer != null) return@on answer(call)
            val m = call.part("userMoment")
            val me = store.user(m.str("userId").toLongOrNull() ?: call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val urls = m.getAsJsonArray("urls")?.map { it.asString }?.filter { it.isNotBlank() } ?: emptyList()
            val description = m.str("description")
            if (description.isBlank() && urls.isEmpty()) return@on Reply.fail(1, "请输入动态内容")
            val moment = data.publish(me.userId, m.str("momentType").toIntOrNull() ?: 0, description, urls,
                m.str("topicIds").split(',').filter { it.isNotBlank() }, m.str("location"), m.str("commentType").toIntOrNull() ?: 0)
            Reply.ok(momentJson(store, data, moment, me.userId))
        }
        // job 32: delete my own moment
        server.on("", 12) { call ->
            val me = call.userId()
            val moment = data.moment(call.part("userMoment").str("momentId").toLongOrNull()) ?: return@on Reply.fail(1, "动态不存在")
            if (moment.userId != me) return@on Reply.fail(1, "只能删除自己的动态")
            moment.deleted = true
            Reply.ok()
        }
        // job 30: the recommend feed, newest first, paged by the last moment seen (searchId)
        server.on("", 39) { call ->
            val me = call.userId() ?: 0
            val before = call.part("userMoment").str("searchId").toLongOrNull() ?: Long.MAX_VALUE
            page(store, data, me, data.live().filter { it.momentId < before }.take(PAGE))
        }
        // job 30: hot (orderBy 0, by likes), newest (1, after momentId) and nearby (2) lists, of one topic when topicId is given
        server.on("", 128) { call ->
            val q = call.part("topicMoments")
            val me = call.userId() ?: 0
            val topic = q.str("topicId")
            var list = data.live().filter { topic.isEmpty() || topic in it.topicIds }
            val pageNo = (q.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
            list = when (q.str("orderBy")) {
                "1" -> list.filter { it.momentId < (q.str("momentId").toLongOrNull() ?: Long.MAX_VALUE) }.take(PAGE)
                "0" -> list.sortedByDescending { it.likes.size }.drop((pageNo - 1) * PAGE).take(PAGE)
                else -> list.drop((pageNo - 1) * PAGE).take(PAGE)
            }
            page(store, data, me, list)
        }
        // job 30: the moments of the users I follow (videos only when momentType 2 is asked)
        server.on("", 61) { call ->
            val me = call.userId() ?: 0
            val q = call.part("userMoment")
            val pageNo = (call.body.str("pageNum").toIntOrNull() ?: q.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
            val type = q.str("momentType").toIntOrNull()
            page(store, data, me, data.live().filter { profiles.follows(me, it.userId) && (type == null || it.momentType == type) }
                .drop((pageNo - 1) * PAGE).take(PAGE))
        }
        // job 32 (and profiles): one user's moments, newest first
        server.on("", 13) { call ->
            val q = call.part("userMoment")
            val me = call.userId() ?: 0
            val target = store.user(q.str("targetUserId").toLongOrNull() ?: q.str("userId").toLongOrNull() ?: me)
                ?: return@on Reply.fail(1001, "用户不存在")
            val size = q.str("pageSize").toIntOrNull() ?: PAGE
            val pageNo = (q.str("currentPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val type = q.str("momentType").toIntOrNull()
            val all = data.live().filter { it.userId == target.userId && (type == null || it.momentType == type) }
            page(store, data, me, all.drop((pageNo - 1) * size).take(size)).also {
                (it.data as JsonObject).apply {
                    add("userBase", target.toJson())
                    addProperty("momentCount", all.size)
                }
            }
        }
        // job 30: topics, the most used first
        server.on("", 117) { call ->
            val q = call.part("topic")
            val rows = q.str("rows").toIntOrNull() ?: 20
            val pageNo = (q.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
            val list = JsonArray()
            data.topics.sortedByDescending { t -> data.live().count { "${t.id}" in it.topicIds } }
                .drop((pageNo - 1) * rows).take(rows).forEach { list.add(topicJson(data, it)) }
            Reply.ok(JsonObject().apply { add("topics", list) })
        }
        // job 32: like and unlike (the like is kept once per user)
        server.on("", 40) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val moment = data.moment(call.part("userMoment").str("momentId").toLongOrNull()) ?: return@on Reply.fail(1, "动态不存在")
            if (profiles.blocks(me, moment.userId)) return@on Reply.fail(100, "您已将对方拉入黑名单")
            if (moment.likes.none { it.from == me }) moment.likes.add(Relation(me, moment.userId))
            Reply.ok(info = "点赞成功")
        }
        server.on("", 41) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val moment = data.moment(call.part("userMoment").str("momentId").toLongOrNull()) ?: return@on Reply.fail(1, "动态不存在")
            moment.likes.removeIf { it.from == me }
            Reply.ok(info = "已取消点赞")
        }
        // job 32: a moment's detail (a view is counted) with who liked it; 130 and 131 page the likes
        for (id in intArrayOf(42, 130, 131)) server.on("", id) { call ->
            val me = call.userId() ?: 0
            val moment = data.moment(call.part("userMoment").str("momentId").toLongOrNull()) ?: return@on Reply.fail(1, "动态已删除")
            if (id == 42) moment.viewCnt++
            Reply.ok(JsonObject().apply {
                add("momentObject", momentJson(store, data, moment, me))
                addProperty("blackList", profiles.blocks(moment.userId, me))
                add("momentLikeList", JsonArray().apply {
                    moment.likes.reversed().forEach { like ->
                        val u = store.user(like.from) ?: return@forEach
                        add(u.toJson().apply { addProperty("fromUserGender", u.gender) })
                    }
                })
                add("momentGiftList", JsonArray().apply {
                    moment.gifts.entries.reversed().forEach { (from, num) ->
                        val u = store.user(from) ?: return@forEach
                        add(JsonObject().apply {
                            addProperty("fromUserId", u.userId)
                            addProperty("fromUserNickName", u.nickName)
                            addProperty("fromUserHeadImg", u.headImgUrl)
                            addProperty("fromUserAge", u.toJson().str("age"))
                            addProperty("fromUserGender", u.gender)
                            addProperty("giftNum", num)
                        })
                    }
                })
            })
        }
        // job 32: comment (level 1) or reply (level 2); private comments (commentType 1) only from and for the author
        server.on("", 124) { call ->
            val c = call.part("momentComment")
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val moment = data.moment(c.str("momentId").toLongOrNull()) ?: return@on Reply.fail(1, "动态已删除")
            val content = c.str("content").trim()
            if (content.isEmpty()) return@on Reply.fail(1, "请输入评论内容")
            if (profiles.blocks(moment.userId, me.userId)) return@on Reply.fail(100, "对方已将您拉黑")
            val level = c.str("level").toIntOrNull() ?: 1
            val parent = if (level == 2) data.comments.firstOrNull { it.id == c.str("parentId").toLongOrNull() && it.momentId == moment.momentId }
                ?: return@on Reply.fail(1, "评论已删除") else null
            val to = c.str("toUserId").toLongOrNull() ?: parent?.userId ?: moment.userId
            val comment = data.comment(moment.momentId, me.userId, to, level, parent?.id ?: 0, content)
            Reply.ok(commentJson(store, data, comment).apply { addProperty("commentId", comment.id) })
        }
        // job 32: comments of a moment (level 1, page index) or the replies of one (level 2, from index), oldest first
        server.on("", 125) { call ->
            val c = call.part("momentComment")
            val moment = data.moment(c.str("momentId").toLongOrNull()) ?: return@on Reply.fail(1, "动态已删除")
            val length = c.str("length").toIntOrNull() ?: 20
            val index = c.str("index").toIntOrNull() ?: 0
            val level2 = c.str("level") == "2"
            val all = data.comments.filter {
                it.momentId == moment.momentId && if (level2) it.parentId == c.str("parentId").toLongOrNull() else it.level == 1
            }
            val from = if (level2) index else index * length
            Reply.ok(JsonObject().apply {
                add("comments", JsonArray().apply { all.drop(from).take(length).forEach { add(commentJson(store, data, it)) } })
                addProperty("nextData", all.size > from + length)
            })
        }
        // job 32: delete a comment (its writer or the moment's author), with its replies
        server.on("", 126) { call ->
            val c = call.part("momentComment")
            val me = call.userId()
            val comment = data.comments.firstOrNull { it.id == c.str("id").toLongOrNull() } ?: return@on Reply.fail(1, "评论已删除")
            if (comment.userId != me && data.moment(comment.momentId)?.userId != me) return@on Reply.fail(1, "只能删除自己的评论")
            data.comments.removeIf { it.id == comment.id || it.parentId == comment.id }
            Reply.ok()
        }
        // job 32: likes and comments others made on my moments (and replies to me), newest first; reading them clears the unread mark
        server.on("", 133) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val q = call.part("interactNotice")
            val length = q.str("length").toIntOrNull() ?: 20
            val index = q.str("index").toIntOrNull() ?: 0
            val list = notices(data, me)
            data.noticesRead[me] = System.currentTimeMillis()
            Reply.ok(JsonObject().apply {
                add("noticeList", JsonArray().apply {
                    list.drop(index * length).take(length).forEach { n ->
                        val u = store.user(n.from) ?: return@forEach
                        add(JsonObject().apply {
                            addProperty("userId", u.userId.toString())
                            addProperty("nickName", u.nickName)
                            addProperty("headImg", u.headImgUrl)
                            addProperty("content", n.content)
                            addProperty("createDate", n.time)
                            addProperty("momentId", n.moment.momentId.toString())
                            addProperty("momentDesc", n.moment.description)
                            addProperty("momentImg", n.moment.urls.firstOrNull()?.substringBefore('#') ?: "")
                            addProperty("momentType", n.moment.momentType.toString())
                        })
                    }
                })
            })
        }
        server.on("", 134) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val unread = notices(data, me).filter { it.time > (data.noticesRead[me] ?: 0) }
            Reply.ok(JsonObject().apply {
                addProperty("unReadMsgNum", unread.size)
                addProperty("fromUserHeadImg", unread.firstOrNull()?.let { store.user(it.from)?.headImgUrl } ?: "")
                addProperty("unReadMsgFlag", unread.isNotEmpty())
            })
        }
        // job 30/33: CP stories, newest first (type 1: everyone's, else those the user wrote)
        server.on("", 123) { call ->
            val q = call.part("cpStory")
            val from = q.str("fromUserId").toLongOrNull()
            val pageNo = (q.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
            Reply.ok(JsonObject().apply {
                add("cpStoryList", JsonArray().apply {
                    data.cpStories.filter { q.str("type") == "1" || it.fromUserId == from }.sortedByDescending { it.id }
                        .drop((pageNo - 1) * PAGE).take(PAGE).forEach { story ->
                            val to = store.user(story.toUserId)
                            add(JsonObject().apply {
                                addProperty("id", story.id)
                                addProperty("toUserId", story.toUserId)
                                addProperty("toUserNickName", to?.nickName ?: "")
                                addProperty("toUserHeadImg", to?.headImgUrl ?: "")
                                addProperty("cpStatus", story.cpStatus)
                            })
                        }
                })
            })
        }
        // job 33: writing a love story: the partner and stage (121), then the story itself (122), new or rewritten (id)
        server.on("", 121) { call -> storyRefusal(store, data, call.part("cpStory"), call.userId())?.let { Reply.fail(1, it) } ?: Reply.ok() }
        server.on("", 122) { call ->
            val q = call.part("cpStory")
            val content = q.str("content").trim()
            storyRefusal(store, data, q, call.userId())?.let { return@on Reply.fail(1, it) }
            if (content.isEmpty()) return@on Reply.fail(1, "请写下你们的心动故事")
            val story = data.cpStories.firstOrNull { it.id.toString() == q.str("id") }
            if (story == null) data.addStory(call.userId()!!, q.str("toUserId").toLong(), q.str("cpStatus").toInt(), content)
            else story.apply { toUserId = q.str("toUserId").toLong(); cpStatus = q.str("cpStatus").toInt(); this.content = content }
            Reply.ok()
        }
        // job 32: a gift sent from a moment is the chat's gift send ([ChatHandlers]) carrying the momentId; once paid it counts on the moment
        for (module in arrayOf("chat", "voice")) server.handler(module, 4)?.let { sendGift -> server.on(module, 4) { call ->
            val reply = sendGift(call)
            val send = call.part("sendIM")
            val moment = data.moment(send.str("momentId").toLongOrNull())
            val from = send.str("formUserId").toLongOrNull() ?: call.userId()
            if (reply.resultCode == 0 && moment != null && from != null) {
                val count = (send.str("giftNumber").toIntOrNull() ?: 1).coerceAtLeast(1)
                moment.giftCnt += count
                moment.gifts.merge(from, count, Int::plus)
            }
            reply
        } }
        // job 30: the moments tab's extra pages (none configured here)
        server.on("im", 89) { Reply.ok(JsonObject().apply { add("discoveryPageExtendList", JsonArray()) }) }
    }

    private class Notice(val from: Long, val moment: StoredMoment, val content: String, val time: Long)

    /** Why [me] may not write the story [q] names, or null: a close friend, one of the four stages, one's own story when rewritten, the pair's first when new. */
    private fun storyRefusal(store: ServerStore, data: MomentsData, q: JsonObject, me: Long?): String? {
        val to = q.str("toUserId").toLongOrNull()
        val id = q.str("id").toLongOrNull() ?: 0L
        return when {
            me == null -> "请重新登录"
            to == null || store.part(ProfilesData::class.java) { ProfilesData() }.closeness(me, to) <= 0 -> "只能为亲密关系的好友投稿"
            q.str("cpStatus") !in setOf("1", "2", "3", "4") -> "请选择您的恋爱进度"
            id != 0L && data.cpStories.none { it.id == id && it.fromUserId == me } -> "故事不存在"
            id == 0L && data.cpStories.any { it.fromUserId == me && it.toUserId == to } -> "你们的心动故事已投稿"
            else -> null
        }
    }

    private fun notices(data: MomentsData, me: Long): List<Notice> {
        val mine = data.live().filter { it.userId == me }
        val likes = mine.flatMap { m -> m.likes.filter { it.from != me }.map { Notice(it.from, m, "赞了你的动态", it.time) } }
        val comments = data.comments.filter { it.userId != me && (it.toUserId == me || data.moment(it.momentId)?.userId == me) }
            .mapNotNull { c -> data.moment(c.momentId)?.let { Notice(c.userId, it, c.content, c.createTime) } }
        return (likes + comments).sortedByDescending { it.time }
    }

    private fun commentJson(store: ServerStore, data: MomentsData, c: StoredComment): JsonObject = JsonObject().apply {
        addProperty("id", c.id)
        addProperty("userId", c.userId)
        addProperty("toUserId", c.toUserId)
        addProperty("momentId", c.momentId)
        addProperty("momentUserId", data.moment(c.momentId)?.userId ?: 0)
        addProperty("parentId", c.parentId)
        addProperty("content", c.content)
        addProperty("createTime", c.createTime)
        addProperty("level", c.level)
        add("userBase", store.user(c.userId)?.toJson() ?: JsonObject())
        add("toUserBase", store.user(c.toUserId)?.toJson() ?: JsonObject())
        if (c.level == 1) addProperty("replyCnt", data.comments.count { it.parentId == c.id })
    }

    private fun page(store: ServerStore, data: MomentsData, me: Long, list: List<StoredMoment>): Reply {
        val array = JsonArray()
        list.forEach { array.add(momentJson(store, data, it, me)) }
        return Reply.ok(JsonObject().apply {
            add("momentList", array)
            add("userBase", store.user(me)?.toJson() ?: JsonObject())
        })
    }

    /** A moment as the viewer sees it: author, counts and whether the viewer liked it. */
    fun momentJson(store: ServerStore, data: MomentsData, m: StoredMoment, me: Long) = JsonObject().apply {
        addProperty("momentId", m.momentId.toString())
        addProperty("userId", m.userId.toString())
        addProperty("momentType", m.momentType.toString())
        addProperty("description", m.description)
        addProperty("url", m.urls.joinToString(","))
        if (m.momentType == 2) addProperty("videoCoverUrl", m.urls.firstOrNull() ?: "")
        addProperty("location", m.location)
        addProperty("commentType", m.commentType)
        addProperty("createDate", m.createDate)
        addProperty("likeCnt", m.likes.size)
        addProperty("commentCnt", data.comments.count { it.momentId == m.momentId })
        addProperty("likeFlag", if (m.likes.any { it.from == me }) 1 else 0)
        addProperty("giftCnt", m.giftCnt)
        addProperty("viewCnt", m.viewCnt)
        addProperty("momentStatus", 1)
        add("userBase", store.user(m.userId)?.toJson() ?: JsonObject())
        add("topics", JsonArray().apply { data.topics.filter { "${it.id}" in m.topicIds }.forEach { add(topicJson(data, it)) } })
    }

    private fun topicJson(data: MomentsData, t: StoredTopic) = JsonObject().apply {
        addProperty("id", t.id.toString())
        addProperty("title", t.title)
        addProperty("momentNum", data.live().count { "${t.id}" in it.topicIds })
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString ?: ""
}
