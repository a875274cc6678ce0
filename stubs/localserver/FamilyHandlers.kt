// Stand-in for the app's server: the handlers of the family area (plaza, create, join, family home, manage, red packets).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A member of a family: positionLevel 0 clan elder (owner), 1 deputy, 2 elder, 999 member. */
class StoredMember(val userId: Long, var positionLevel: Int, val joinDate: Long) {
    /** Muted until this time (ms); 0 when not muted. */
    var muteUntil = 0L
    /** Minutes spent in the family's group chat, as the app reports them. */
    var activeMinutes = 0
    /** When the app last reported the member's time in the group chat. */
    var lastActive = 0L
}

/** One entry of a family's operation log: [content] names the users by their ids, which the app shows as their names; a mute ("forbid") carries its seconds. */
class StoredRecord(val fromUserId: Long, val toUserId: Long, val content: String, val operationType: String, val muteTime: Long, val createTime: Long)

/** A request to join a family; status 0 waiting, 1 let in, 2 turned down. */
class StoredApply(val id: Int, val familyId: Int, val userId: Long, val date: Long) {
    var status = 0
}

class StoredFamily(val id: Int, var name: String, var cover: String, val createUserId: Long, val createDate: Long) {
    var notice = ""
    var declaration = ""
    /** The family's IM group: the chat reads the family id back from it ("@TGS#_" + id). */
    val groupId = "@TGS#_$id"
    /** In the order they joined; the owner first. */
    val members = LinkedHashMap<Long, StoredMember>()
    /** What happened in the family (the managers' operation log), newest last. */
    val records = ArrayList<StoredRecord>()
    /** The managers' guide tasks whose reward was taken (live 239). */
    val claimedTasks = HashSet<Int>()
    var updateDate = createDate
    /** The family's activity: minutes its members spent in its group chat. */
    var activeMinutes = 0
    /** Users the managers blacklisted: out of the family, their applications refused. */
    val blacklist = LinkedHashSet<Long>()
    /** When each change of a text (NAME, NOTICE, DECLARATION) was submitted: five a day. */
    val edits = HashMap<String, MutableList<Long>>()

    fun owner(): StoredMember? = members.values.firstOrNull { it.positionLevel == 0 }
}

/** One share taken from a red packet. */
/** A family's recruitment (live 265): [reward] diamonds for each of [totalNum] users who join through it, paid up front by the publisher. */
class StoredRecruit(val id: Int, val familyId: Int, val publisher: Long, val reward: Int, val totalNum: Int, val content: String, val startTime: Long, val endTime: Long) {
    val joined = ArrayList<Long>()
    fun status(now: Long = System.currentTimeMillis()): Int = when {
        joined.size >= totalNum -> 1
        now > endTime -> 2
        else -> 0
    }
}

class StoredGrab(val id: Int, val userId: Long, val amount: Int, val date: Long)

/**
 * A family red packet: [amount] diamonds in [totalCount] shares, split at random as members open it
 * (each share at least 1, at most twice the mean of what is left); it ends when all are taken or after a day.
 */
class StoredRedPacket(val id: Int, val familyId: Int, val userId: Long, val amount: Int, val totalCount: Int, val message: String, val createDate: Long) {
    val grabs = ArrayList<StoredGrab>()
    var msgSeq = 0L
    /** What an expired packet had left, given back to the sender once. */
    var refunded = false

    val balance: Int get() = amount - grabs.sumOf { it.amount }

    /** 1 open, 2 all taken, 3 expired. */
    fun status(now: Long = System.currentTimeMillis()): Int = when {
        grabs.size >= totalCount -> 2
        now - createDate > LIFETIME -> 3
        else -> 1
    }

    /** The next share: the last one takes what is left. */
    fun nextShare(random: java.util.Random): Int {
        val left = totalCount - grabs.size
        if (left == 1) return balance
        val max = minOf(2 * balance / left, balance - (left - 1)).coerceAtLeast(1)
        return 1 + random.nextInt(max)
    }

    companion object {
        const val LIFETIME = 24 * 3600 * 1000L
    }
}

/** The family area's data on the server: families, join requests, the plaza's tabs. */
class FamilyData {
    val nextId = AtomicInteger(1001)
    val families = ConcurrentHashMap<Int, StoredFamily>()
    val applies = ArrayList<StoredApply>()
    val redPackets = ArrayList<StoredRedPacket>()
    val airdrops = ArrayList<StoredAirdrop>()
    val recruits = ArrayList<StoredRecruit>()
    val random = java.util.Random()

    /** The reward boxes as the operator set them: name, the family's activity that opens it, a member's own activity and hours in the family, diamonds. */
    val boxes = listOf(Box("铜宝箱", 60, 10, 24, 10), Box("银宝箱", 300, 30, 48, 30), Box("金宝箱", 900, 60, 72, 60), Box("钻石宝箱", 3000, 120, 168, 120))

    class Box(val name: String, val familyActive: Int, val userActive: Int, val joinHours: Int, val diamonds: Int)

    /** The red packet covers as the operator set them (decorations of type 8), the ones each user has got (by user id) and the one each has dressed. */
    val covers = listOf(Cover(801, "新春红包"), Cover(802, "锦鲤红包"), Cover(803, "星空红包"))
    val ownedCovers = ConcurrentHashMap<Long, MutableSet<Int>>()
    val dressedCovers = ConcurrentHashMap<Long, Int>()

    class Cover(val decorateId: Int, val name: String) {
        /** Its picture on this server (base.png beside it); the server serves none, so the app shows no picture. */
        fun url(baseUrl: String) = "$baseUrl/decorate/$decorateId/cover.png"
    }

    /** The plaza's tabs as the operator set them: 1 lists the largest families first, 2 the newest. */
    val plazaTabs = listOf(Triple("recommend", 1, "推荐"), Triple("new", 2, "新家族"))

    fun familyOf(userId: Long?): StoredFamily? = families.values.firstOrNull { userId != null && it.members.containsKey(userId) }

    /** A new family with [owner] as its clan elder; the owner's requests to join others are dropped. */
    fun create(owner: StoredUser, name: String, cover: String): StoredFamily {
        val now = System.currentTimeMillis()
        val family = StoredFamily(nextId.getAndIncrement(), name, cover, owner.userId, now)
        family.members[owner.userId] = StoredMember(owner.userId, 0, now)
        families[family.id] = family
        applies.removeAll { it.userId == owner.userId && it.status == 0 }
        asOnIm(owner.userId) { createGroup(V2TIMManager.GROUP_TYPE_PUBLIC, family.groupId, name, null) }
        return family
    }

    /** Answers a request to join: [status] 1 lets the applicant in (family and its IM group), 2 turns it down. */
    fun answer(apply: StoredApply, status: Int) {
        apply.status = status
        val family = families[apply.familyId] ?: return
        if (status != 1 || familyOf(apply.userId) != null) return
        family.members[apply.userId] = StoredMember(apply.userId, 999, System.currentTimeMillis())
        applies.removeAll { it.userId == apply.userId && it.status == 0 }
        asOnIm(apply.userId) { joinGroup(family.groupId, "", null) }
    }

    /** Takes [userId] out of the family, and the group's owner removes them from its IM group (the members are told). */
    fun remove(family: StoredFamily, userId: Long) {
        family.members.remove(userId)
        asOnIm(family.createUserId) { V2TIMManager.getGroupManager().kickGroupMember(family.groupId, listOf(userId.toString()), "", 0, null) }
    }

    /** The server's own calls on the IM service, made there for [userId] (as its REST admin calls do). */
    fun asOnIm(userId: Long, action: V2TIMManager.() -> Unit) {
        val device = V2TIMManager.Device(userId.toString())
        try {
            device.run { V2TIMManager.getInstance().action() }
        } finally {
            device.close()
        }
    }
}

/** The requestIds of jobs 34-38 (module live), each doing its work on the [ServerStore]. */
object FamilyHandlers {
    private const val NOT_IN_FAMILY = 2001
    /** The decoration type of red packet covers. */
    private const val COVER_TYPE = 8

    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(FamilyData::class.java) { FamilyData() }
        // job 34: my family, plaza tabs and lists, recommendation, create, apply to join
        server.on("live", 211) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.familyOf(me.userId) ?: return@on Reply.ok(JsonObject())
                Reply.ok(wrap(store, data, family, me.userId, "myFamily"))
            }
        }
        server.on("live", 262) {
            val tabs = JsonArray()
            data.plazaTabs.forEach { (code, id, name) ->
                tabs.add(JsonObject().apply { addProperty("code", code); addProperty("id", id); addProperty("remake", name) })
            }
            Reply.ok(JsonObject().apply { add("homeTabs", tabs); add("appBannerList", JsonArray()) })
        }
        server.on("live", 263) { call ->
            synchronized(data) {
                val param = call.part("requestParam")
                val page = (param.str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
                val size = (param.str("pageSize").toIntOrNull() ?: 20).coerceAtLeast(1)
                val all = data.families.values.toList()
                val sorted = if (param.str("pageType") == "2") all.sortedByDescending { it.createDate }
                else all.sortedWith(compareByDescending<StoredFamily> { it.members.size }.thenBy { it.id })
                val list = JsonArray()
                val me = call.userId()
                sorted.drop((page - 1) * size).take(size).forEach { list.add(familyJson(store, data, it, me)) }
                Reply.ok(JsonObject().apply { add("families", list); add("appBannerList", JsonArray()) })
            }
        }
        server.on("live", 241) { call ->
            synchronized(data) {
                val me = call.userId()
                if (data.familyOf(me) != null) return@on refuse(1, "没有可推荐的家族")
                val family = data.families.values.filter { f -> data.applies.none { it.familyId == f.id && it.userId == me && it.status == 0 } }
                    .maxWithOrNull(compareBy<StoredFamily> { it.members.size }.thenByDescending { it.id }) ?: return@on refuse(1, "没有可推荐的家族")
                Reply.ok(JsonObject().apply {
                    add("recommendFamily", JsonObject().apply {
                        add("family", familyJson(store, data, family, me))
                        addProperty("diffGenderPercent", 0f)
                        addProperty("samePorvMemberPercent", 0f)
                        addProperty("province", "")
                        addProperty("sameMemberNum", 0f)
                        addProperty("speakNum", 0f)
                    })
                })
            }
        }
        server.on("live", 219) { call ->
            synchronized(data) {
                if (data.familyOf(call.userId()) != null) refuse(NOT_IN_FAMILY, "你已经加入了一个家族，不能再创建家族")
                else Reply.ok(JsonObject())
            }
        }
        server.on("live", 200) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val param = call.part("requestParam")
                val name = param.str("familyName").trim()
                when {
                    data.familyOf(me.userId) != null -> refuse(NOT_IN_FAMILY, "你已经加入了一个家族，不能再创建家族")
                    name.isEmpty() -> refuse(1, "请输入家族名称")
                    param.str("coverImage").isEmpty() -> refuse(1, "请先上传家族封面")
                    data.families.values.any { it.name == name } -> refuse(1, "家族名称已存在")
                    else -> {
                        val family = data.create(me, name, param.str("coverImage"))
                        record(family, me.userId, "${me.userId} 创建了家族")
                        Reply.ok(wrap(store, data, family, me.userId, "family"))
                    }
                }
            }
        }
        // job 35: a family's page
        server.on("chat", 214) { call ->
            synchronized(data) {
                val family = data.families[call.part("requestParam").str("id").toIntOrNull()]
                if (family == null) refuse(2017, "家族不存在") else Reply.ok(wrap(store, data, family, call.userId() ?: 0, "family"))
            }
        }
        server.on("live", 201) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.families[call.part("requestParam").str("familyId").toIntOrNull()]
                when {
                    family == null -> refuse(1, "家族不存在")
                    data.familyOf(me.userId) != null -> refuse(NOT_IN_FAMILY, "你已经加入了一个家族")
                    me.userId in family.blacklist -> refuse(1, "你已被该家族拉黑，无法申请加入")
                    data.applies.any { it.familyId == family.id && it.userId == me.userId && it.status == 0 } ->
                        refuse(2010, "已申请，请等待审核")
                    else -> {
                        data.applies.add(StoredApply(data.nextId.getAndIncrement(), family.id, me.userId, System.currentTimeMillis()))
                        Reply.ok(JsonObject().apply { addProperty("isDirectjoin", 0) })
                    }
                }
            }
        }
        // job 36: the requests to join the manager's family, their count, and the answer to one
        server.on("live", 205) { call ->
            synchronized(data) {
                val me = call.userId()
                val family = data.familyOf(me) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val param = call.part("requestParam")
                val page = (param.str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
                val size = (param.str("pageSize").toIntOrNull() ?: 20).coerceAtLeast(1)
                val records = JsonArray()
                if (family.members[me]!!.positionLevel != 999) {
                    data.applies.filter { it.familyId == family.id }.sortedByDescending { it.date }
                        .drop((page - 1) * size).take(size).forEach { records.add(applyJson(store, it)) }
                }
                Reply.ok(JsonObject().apply { add("records", records) })
            }
        }
        server.on("live", 220) { call ->
            synchronized(data) {
                val me = call.userId()
                val family = data.familyOf(me)
                val count = if (family == null || family.members[me]!!.positionLevel == 999) 0
                else data.applies.count { it.familyId == family.id && it.status == 0 }
                Reply.ok(JsonObject().apply { addProperty("count", count) })
            }
        }
        server.on("live", 204) { call ->
            synchronized(data) {
                val me = call.userId()
                val param = call.part("requestParam")
                val family = data.familyOf(me)
                val apply = data.applies.firstOrNull { it.id.toString() == param.str("id") && it.familyId == family?.id }
                val status = param.str("status").toIntOrNull() ?: 0
                when {
                    family == null || family.members[me]!!.positionLevel == 999 -> refuse(1, "你没有权限审核")
                    apply == null || apply.status != 0 -> refuse(1, "申请已处理")
                    status != 1 && status != 2 -> refuse(1, "参数错误")
                    else -> {
                        data.answer(apply, status)
                        if (status == 1) record(family, me!!, "$me 同意 ${apply.userId} 加入了家族", apply.userId)
                        Reply.ok(JsonObject())
                    }
                }
            }
        }
        // job 36: a member's card in the family chat (the live card request with the family's id), and a manager removing a member
        server.on("live", 4) { call ->
            synchronized(data) {
                val req = call.part("liveReq")
                val family = data.families[req.str("familyId").toIntOrNull()] ?: return@on refuse(1, "家族不存在")
                val user = store.user(req.str("toUserId").toLongOrNull()) ?: return@on refuse(1, "用户不存在")
                Reply.ok(JsonObject().apply {
                    add("liveRoom", JsonObject().apply {
                        addProperty("userId", user.userId.toString())
                        addProperty("nickName", user.nickName)
                        addProperty("headImgUrl", user.headImgUrl)
                        addProperty("userGender", user.gender)
                        addProperty("location", user.city)
                        addProperty("anchorHeadImg", "")
                        addProperty("type", 2)
                        family.members[user.userId]?.let { m ->
                            add("familyMember", JsonObject().apply {
                                addProperty("positionLevel", m.positionLevel)
                                addProperty("newFamilyMemberMark", -1)
                                addProperty("isForbid", m.muteUntil > System.currentTimeMillis())
                            })
                        }
                    })
                })
            }
        }
        server.on("live", 221) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.familyOf(me.userId) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val target = call.part("requestParam").str("userId").toLongOrNull()
                val mine = family.members[me.userId]!!.positionLevel
                val theirs = family.members[target]?.positionLevel
                when {
                    theirs == null -> refuse(1, "该用户不是家族成员")
                    mine > 1 || theirs <= mine -> refuse(1, "你没有权限移出该成员")
                    else -> {
                        data.remove(family, target!!)
                        record(family, me.userId, "${me.userId} 将 $target 移出了家族", target)
                        Reply.ok(JsonObject())
                    }
                }
            }
        }
        // job 35: the minutes a member spent in the family chat count for the family's activity (its boxes open with it)
        server.on("live", 227) { call ->
            synchronized(data) {
                val me = call.userId()
                val family = data.familyOf(me) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val minutes = (call.part("requestParam").str("dataNum").toIntOrNull() ?: 0).coerceAtLeast(0) / 60
                family.activeMinutes += minutes
                family.members[me]!!.activeMinutes += minutes
                family.members[me]!!.lastActive = System.currentTimeMillis()
                Reply.ok(JsonObject())
            }
        }
        // job 36: the own family's members, a page at a time, by position then joining order
        server.on("live", 206) { call ->
            synchronized(data) {
                val family = data.familyOf(call.userId()) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val param = call.part("requestParam")
                val page = (param.str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
                val size = (param.str("pageSize").toIntOrNull() ?: 20).coerceAtLeast(1)
                val members = JsonArray()
                family.members.values.sortedBy { it.positionLevel }.drop((page - 1) * size).take(size).forEach { m ->
                    members.add(memberJson(family, m).apply {
                        addProperty("userId", m.userId.toString())
                        addProperty("itemType", 2)
                        addProperty("isForbid", m.muteUntil > System.currentTimeMillis())
                        add("userBase", userBase(store, m.userId).apply { addProperty("accountStatus", 0) })
                    })
                }
                Reply.ok(JsonObject().apply { add("members", members); addProperty("memberNum", family.members.size) })
            }
        }
        // job 36: quit (a member), dismiss and hand over (the clan elder), mute and appoint (a manager above the member)
        server.on("live", 212) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.familyOf(me.userId) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                if (family.members[me.userId]!!.positionLevel == 0) return@on refuse(1, "族长不能退出家族，请先转让族长")
                data.remove(family, me.userId)
                record(family, me.userId, "${me.userId} 退出了家族")
                Reply.ok(JsonObject())
            }
        }
        server.on("live", 215) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.familyOf(me.userId) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                if (family.members[me.userId]!!.positionLevel != 0) return@on refuse(1, "只有族长可以解散家族")
                family.members.keys.filter { it != me.userId }.forEach { data.remove(family, it) }
                family.members.clear()
                data.families.remove(family.id)
                data.asOnIm(me.userId) { quitGroup(family.groupId, null) }
                Reply.ok(JsonObject())
            }
        }
        server.on("live", 235) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.familyOf(me.userId) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val target = family.members[call.part("requestParam").str("toUserId").toLongOrNull()]
                when {
                    family.members[me.userId]!!.positionLevel != 0 -> refuse(1, "只有族长可以转让家族")
                    target == null || target.userId == me.userId -> refuse(1, "该用户不是家族成员")
                    else -> {
                        family.members[me.userId]!!.positionLevel = 999
                        target.positionLevel = 0
                        record(family, me.userId, "${me.userId} 将族长转让给了 ${target.userId}", target.userId)
                        Reply.ok(JsonObject())
                    }
                }
            }
        }
        server.on("live", 233) { call -> manage(store, data, call, "toUserId") { family, target, me ->
            val seconds = call.part("requestParam").str("muteTime").toIntOrNull() ?: 0
            target.muteUntil = if (seconds <= 0) 0 else System.currentTimeMillis() + seconds * 1000L
            // the family's group refuses the muted member's messages for as long
            data.asOnIm(family.createUserId) { V2TIMManager.getGroupManager().muteGroupMember(family.groupId, target.userId.toString(), seconds.coerceAtLeast(0), null) }
            if (seconds <= 0) record(family, me.userId, "${me.userId} 解除了 ${target.userId} 的禁言", target.userId)
            else record(family, me.userId, "${me.userId} 将 ${target.userId} 禁言", target.userId, "forbid", seconds.toLong())
        } }
        server.on("live", 207) { call -> manage(store, data, call, "userId") { family, target, me ->
            val level = call.part("requestParam").str("positionLevel").toIntOrNull() ?: 999
            if (level !in setOf(1, 2, 999)) return@manage "参数错误"
            if (level != 999 && family.members.values.count { it.positionLevel == level } >= if (level == 1) 1 else 3) return@manage "该职位人数已满"
            target.positionLevel = level
            record(family, me.userId, "${me.userId} 将 ${target.userId} 的职位设为${mapOf(1 to "副族长", 2 to "长老", 999 to "成员")[level]}", target.userId)
        } }
        registerSettings(server, store, data)
        registerRedPackets(server, store, data)
        registerCovers(server, data)
        registerRecruits(server, store, data)
        registerManagerCenter(server, store, data)
        FamilyAirdropHandlers.register(server, store, data)
    }

    /** Job 35/36: the family's texts (209, change 210), its blacklist (216 add/remove, 217 list), its members' moments (root 162). */
    private fun registerSettings(server: LocalServer, store: ServerStore, data: FamilyData) {
        val today = { System.currentTimeMillis() - System.currentTimeMillis() % 86_400_000L }
        server.on("live", 209) { call ->
            synchronized(data) {
                val family = data.familyOf(call.userId()) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val settings = JsonArray()
                mapOf("NAME" to family.name, "NOTICE" to family.notice, "DECLARATION" to family.declaration).forEach { (type, content) ->
                    settings.add(JsonObject().apply {
                        addProperty("type", type)
                        addProperty("content", content)
                        addProperty("newContent", "")
                        addProperty("num", family.edits[type]?.count { it >= today() } ?: 0)
                    })
                }
                Reply.ok(JsonObject().apply { add("settings", settings) })
            }
        }
        server.on("live", 210) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.familyOf(me.userId) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val param = call.part("requestParam")
                val type = param.str("type")
                val content = param.str("content").trim()
                val edits = family.edits.getOrPut(type) { ArrayList() }
                when {
                    family.members[me.userId]!!.positionLevel > 1 -> refuse(1, "只有族长和副族长可以修改")
                    type !in setOf("NAME", "NOTICE", "DECLARATION", "COVER") -> refuse(1, "参数错误")
                    type == "NAME" && content.isEmpty() -> refuse(1, "请输入家族名称")
                    type == "COVER" && content.isEmpty() -> refuse(1, "请先上传家族封面")
                    type == "NAME" && data.families.values.any { it !== family && it.name == content } -> refuse(1, "家族名称已存在")
                    edits.count { it >= today() } >= 5 -> refuse(1, "今日修改次数已用完")
                    else -> {
                        edits.add(System.currentTimeMillis())
                        when (type) {
                            "NAME" -> family.name = content
                            "NOTICE" -> family.notice = content
                            "COVER" -> family.cover = content
                            else -> family.declaration = content
                        }
                        record(family, me.userId, "${me.userId} 修改了家族${mapOf("NAME" to "名称", "NOTICE" to "公告", "DECLARATION" to "宣言", "COVER" to "封面")[type]}")
                        Reply.ok(JsonObject())
                    }
                }
            }
        }
        server.on("live", 216) { call -> manageBlacklist(store, data, call) }
        server.on("live", 217) { call ->
            synchronized(data) {
                val family = data.familyOf(call.userId()) ?: return@on refuse(NOT_IN_FAMILY, "你还没有加入家族")
                val param = call.part("requestParam")
                val page = (param.str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
                val size = (param.str("pageSize").toIntOrNull() ?: 20).coerceAtLeast(1)
                val users = JsonArray()
                family.blacklist.drop((page - 1) * size).take(size).forEach { id ->
                    val user = store.user(id)?.toJson() ?: JsonObject()
                    users.add(userBase(store, id).apply {
                        addProperty("userId", id)
                        addProperty("accountStatus", 0)
                        addProperty("age", user.get("age")?.asString?.toIntOrNull() ?: 0)
                    })
                }
                Reply.ok(JsonObject().apply { add("userList", users) })
            }
        }
        // the moments of the family's members, as the moments area stores them, newest first
        server.on("", 162) { call ->
            val q = call.part("userMoment")
            val family = synchronized(data) { data.families[q.str("familyId").toIntOrNull()] } ?: return@on refuse(1, "家族不存在")
            val moments = store.part(MomentsData::class.java) { MomentsData() }
            val size = (q.str("pageSize").toIntOrNull() ?: 20).coerceAtLeast(1)
            val page = (q.str("startRow").toIntOrNull() ?: 1).coerceAtLeast(1)
            val list = JsonArray()
            moments.live().filter { family.members.containsKey(it.userId) }.drop((page - 1) * size).take(size)
                .forEach { list.add(MomentsHandlers.momentJson(store, moments, it, call.userId() ?: 0)) }
            Reply.ok(JsonObject().apply { add("momentList", list) })
        }
    }

    /** A managers' guide task as the operator set it: done once [progress] of the family reaches [target]; the manager who takes it gets [diamonds]. */
    private class GuideTask(val id: Int, val name: String, val target: Int, val diamonds: Int, val progress: (FamilyData, StoredFamily) -> Int)

    private val guideTasks = listOf(
        GuideTask(1, "审核入族申请", 1, 10) { d, f -> d.applies.count { it.familyId == f.id && it.status != 0 } },
        GuideTask(2, "家族人数达到5人", 5, 20) { _, f -> f.members.size },
        GuideTask(3, "发布家族公告", 1, 5) { _, f -> if (f.notice.isBlank()) 0 else 1 },
        GuideTask(4, "发布家族招募", 1, 10) { d, f -> d.recruits.count { it.familyId == f.id } },
        GuideTask(5, "发家族红包", 1, 10) { d, f -> d.redPackets.count { it.familyId == f.id } },
    )

    /** The members' doings the activity tab counts: who did each since [day] began. */
    private val activities = listOf<Pair<String, (FamilyData, StoredFamily, Long) -> Collection<Long>>>(
        "家族群聊天" to { _, f, day -> f.members.values.filter { it.lastActive >= day }.map { it.userId } },
        "加入家族" to { _, f, day -> f.members.values.filter { it.joinDate >= day }.map { it.userId } },
        "发家族红包" to { d, f, day -> d.redPackets.filter { it.familyId == f.id && it.createDate >= day }.map { it.userId } },
        "抢家族红包" to { d, f, day -> d.redPackets.filter { it.familyId == f.id }.flatMap { p -> p.grabs.filter { it.date >= day }.map { it.userId } } },
        "发家族福袋" to { d, f, day -> d.airdrops.filter { it.familyId == f.id && it.createDate >= day }.map { it.userId } },
        "领家族福袋" to { d, f, day -> d.airdrops.filter { it.familyId == f.id }.flatMap { a -> a.taken.filter { it.third >= day }.map { it.first } } },
    )

    /**
     * Job 36, the managers' center (clan elder, deputy, elders): their guide tasks over what the family did (live 238) and
     * the reward of a done one (live 239), how many members did what today (live 243), the operation log (voice 228).
     */
    private fun registerManagerCenter(server: LocalServer, store: ServerStore, data: FamilyData) {
        val money = store.part(MoneyData::class.java) { MoneyData() }
        val page = { call: Call -> (call.part("requestParam").str("curPage").toIntOrNull() ?: 1).coerceAtLeast(1) }
        server.on("live", 238) { call ->
            synchronized(data) {
                val family = managedFamily(data, call) ?: return@on refuse(1, "只有家族管理可以查看")
                val tasks = JsonArray()
                guideTasks.forEach { t ->
                    val done = t.progress(data, family)
                    val status = if (t.id in family.claimedTasks) 2 else if (done >= t.target) 1 else 0
                    tasks.add(taskJson(t.id, t.name, minOf(done, t.target), t.target, status, 0, t.diamonds))
                }
                Reply.ok(JsonObject().apply { add("tasks", tasks) })
            }
        }
        server.on("live", 239) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = managedFamily(data, call) ?: return@on refuse(1, "只有家族管理可以领取")
                val task = guideTasks.firstOrNull { it.id.toString() == call.part("requestParam").str("taskId") }
                when {
                    task == null -> refuse(1, "任务不存在")
                    task.id in family.claimedTasks -> refuse(1, "奖励已领取")
                    task.progress(data, family) < task.target -> refuse(1, "任务还未完成")
                    else -> {
                        family.claimedTasks.add(task.id)
                        money.change(me, "diamond", task.diamonds.toLong(), "家族管理任务奖励")
                        Reply.ok(JsonObject())
                    }
                }
            }
        }
        server.on("live", 243) { call ->
            synchronized(data) {
                val family = managedFamily(data, call) ?: return@on refuse(1, "只有家族管理可以查看")
                val day = System.currentTimeMillis() - System.currentTimeMillis() % 86_400_000L
                val tasks = JsonArray()
                activities.forEachIndexed { i, (name, who) ->
                    tasks.add(taskJson(i + 1, name, 0, 0, 0, who(data, family, day).filter { it in family.members }.toSet().size, 0))
                }
                Reply.ok(JsonObject().apply { add("tasks", JsonArray().apply { tasks.drop((page(call) - 1) * 20).take(20).forEach { add(it) } }) })
            }
        }
        server.on("voice", 228) { call ->
            synchronized(data) {
                val family = managedFamily(data, call) ?: return@on refuse(1, "只有家族管理可以查看")
                val list = JsonArray()
                family.records.reversed().drop((page(call) - 1) * 20).take(20).forEach { r ->
                    list.add(JsonObject().apply {
                        addProperty("fromUserId", r.fromUserId)
                        addProperty("toUserId", r.toUserId)
                        addProperty("content", r.content)
                        addProperty("createTime", r.createTime)
                        addProperty("fromNickName", store.user(r.fromUserId)?.nickName ?: "")
                        addProperty("toNickName", store.user(r.toUserId)?.nickName ?: "")
                        addProperty("operationType", r.operationType)
                        addProperty("muteTime", r.muteTime)
                    })
                }
                Reply.ok(JsonObject().apply { add("list", list) })
            }
        }
    }

    /** The family the call names (requestParam familyId) when the caller is one of its managers. */
    private fun managedFamily(data: FamilyData, call: Call): StoredFamily? =
        data.families[call.part("requestParam").str("familyId").toIntOrNull()]?.takeIf { (it.members[call.userId()]?.positionLevel ?: 999) <= 2 }

    /** A row as the app's Task reads it: progress of target, reward state, today's member count, the diamonds it pays. */
    private fun taskJson(id: Int, name: String, progress: Int, target: Int, status: Int, activeNum: Int, diamonds: Int) = JsonObject().apply {
        addProperty("id", id)
        addProperty("taskConfId", id)
        addProperty("name", name)
        addProperty("scheduleTimes", progress)
        addProperty("completedTimes", target)
        addProperty("rewardStatus", status)
        addProperty("activeNum", activeNum)
        addProperty("taskType", "FAMILY_LEADER_TASK")
        add("rewards", JsonArray().apply {
            if (diamonds > 0) add(JsonObject().apply {
                addProperty("id", id)
                addProperty("taskId", id)
                addProperty("name", "钻石")
                addProperty("num", diamonds)
                addProperty("type", "DIAMOND")
            })
        })
    }

    /** A manager puts a user on the family's blacklist (deleted 0: out of the family too) or takes him off it (1). */
    private fun manageBlacklist(store: ServerStore, data: FamilyData, call: Call): Reply = synchronized(data) {
        val me = store.user(call.userId()) ?: return refuse(401, "请重新登录")
        val family = data.familyOf(me.userId) ?: return refuse(NOT_IN_FAMILY, "你还没有加入家族")
        val param = call.part("requestParam")
        val target = store.user(param.str("toUserId").toLongOrNull()) ?: return refuse(1, "用户不存在")
        val mine = family.members[me.userId]!!.positionLevel
        val theirs = family.members[target.userId]?.positionLevel
        if (mine > 1 || (theirs != null && theirs <= mine)) return refuse(1, "你没有权限操作该用户")
        if (param.str("deleted") == "1") {
            if (!family.blacklist.remove(target.userId)) return refuse(1, "该用户不在黑名单中")
            record(family, me.userId, "${me.userId} 将 ${target.userId} 移出了黑名单", target.userId)
            return Reply.ok(JsonObject(), "已移出黑名单")
        }
        family.blacklist.add(target.userId)
        if (theirs != null) data.remove(family, target.userId)
        data.applies.filter { it.familyId == family.id && it.userId == target.userId && it.status == 0 }.forEach { it.status = 2 }
        record(family, me.userId, "${me.userId} 将 ${target.userId} 拉入了黑名单", target.userId)
        Reply.ok(JsonObject())
    }

    /** A manager's act on a member of lower position ([key] names the member): [act] returns a refusal text, or nothing when done. */
    private fun manage(store: ServerStore, data: FamilyData, call: Call, key: String, act: (StoredFamily, StoredMember, StoredUser) -> Any?): Reply =
        synchronized(data) {
            val me = store.user(call.userId()) ?: return refuse(401, "请重新登录")
            val family = data.familyOf(me.userId) ?: return refuse(NOT_IN_FAMILY, "你还没有加入家族")
            val target = family.members[call.part("requestParam").str(key).toLongOrNull()] ?: return refuse(1, "该用户不是家族成员")
            val mine = family.members[me.userId]!!.positionLevel
            if (mine > 2 || target.positionLevel <= mine) return refuse(1, "你没有权限操作该成员")
            val refusal = act(family, target, me)
            if (refusal is String) refuse(1, refusal) else Reply.ok(JsonObject())
        }

    /** Job 38: send (212), status (170), open (214), detail (218) at the root; the earliest open one (live:226), balance (live:234). */
    private fun registerRedPackets(server: LocalServer, store: ServerStore, data: FamilyData) {
        val money = store.part(MoneyData::class.java) { MoneyData() }
        server.on("", 212) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val family = data.familyOf(me.userId)
                val amount = call.body.str("amount").toIntOrNull() ?: 0
                val count = call.body.str("count").toIntOrNull() ?: 0
                when {
                    family == null || family.id.toString() != call.body.str("familyId") -> refuse(NOT_IN_FAMILY, "你不是该家族成员")
                    amount !in 50..2000 -> refuse(1, "红包金额为50到2000钻石")
                    count !in 5..10 -> refuse(1, "红包个数为5到10个")
                    me.diamonds < amount -> Reply.fail(ChatHandlers.ERR_BALANCE, "钻石不足，请充值", JsonObject().apply { addProperty("requiredDiamond", amount - me.diamonds) })
                    else -> {
                        money.change(me, "diamond", -amount.toLong(), "发红包")
                        val packet = StoredRedPacket(data.nextId.getAndIncrement(), family.id, me.userId, amount, count, call.body.str("words"), System.currentTimeMillis())
                        data.redPackets.add(packet)
                        // a family group message: its type, and its content as JSON text that the chat reads as RedPacketMsgBody (with the sender's worn cover, if any)
                        val cover = data.covers.firstOrNull { it.decorateId == data.dressedCovers[me.userId] }
                        val content = JsonObject().apply {
                            addProperty("id", packet.id)
                            addProperty("familyId", family.id)
                            addProperty("message", packet.message)
                            cover?.let { add("redPacketCover", JsonObject().apply {
                                addProperty("id", it.decorateId)
                                addProperty("name", it.name)
                                addProperty("url", it.url(server.baseUrl))
                            }) }
                        }
                        val payload = JsonObject().apply {
                            addProperty("type", "SEND_RED_PACKET")
                            addProperty("redPacketId", packet.id)
                            addProperty("content", content.toString())
                        }
                        val im = V2TIMManager.getMessageManager()
                        val message = im.createCustomMessage(payload.toString().toByteArray())
                        im.sendMessageAs(me.userId.toString(), message, null, family.groupId)
                        packet.msgSeq = message.seq
                        Reply.ok(statusJson(store, money, packet, me.userId))
                    }
                }
            }
        }
        server.on("", 170) { call ->
            synchronized(data) {
                val packet = data.redPackets.firstOrNull { it.id.toString() == call.body.str("itemID") } ?: return@on refuse(1, "红包不存在")
                Reply.ok(statusJson(store, money, packet, call.userId() ?: 0))
            }
        }
        server.on("live", 226) { call ->
            synchronized(data) {
                val me = call.userId() ?: 0
                val familyId = call.part("requestParam").str("familyId")
                val packet = data.redPackets.firstOrNull { p -> p.familyId.toString() == familyId && data.familyOf(me)?.id == p.familyId &&
                    p.status() == 1 && p.grabs.none { it.userId == me } } ?: return@on refuse(1, "没有可领取的红包")
                Reply.ok(statusJson(store, money, packet, me))
            }
        }
        server.on("", 214) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val packet = data.redPackets.firstOrNull { it.id.toString() == call.body.str("itemID") }
                when {
                    packet == null -> refuse(1, "红包不存在")
                    data.familyOf(me.userId)?.id != packet.familyId -> refuse(NOT_IN_FAMILY, "你不是该家族成员")
                    packet.grabs.any { it.userId == me.userId } -> refuse(2013, "你已经领取过这个红包了")
                    packet.status() == 2 -> refuse(2014, "手慢了，红包已抢完")
                    packet.status() == 3 -> refuse(2015, "该红包已过期")
                    else -> {
                        val grab = StoredGrab(data.nextId.getAndIncrement(), me.userId, packet.nextShare(data.random), System.currentTimeMillis())
                        packet.grabs.add(grab)
                        money.change(me, "diamond", grab.amount.toLong(), "抢红包", packet.userId)
                        Reply.ok(JsonObject().apply { add("redPacketRecord", grabJson(store, packet, grab)) })
                    }
                }
            }
        }
        server.on("", 218) { call ->
            synchronized(data) {
                val me = call.userId() ?: 0
                val packet = data.redPackets.firstOrNull { it.id.toString() == call.body.str("id") } ?: return@on refuse(1, "红包不存在")
                val page = (call.body.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
                val detail = packetJson(store, money, packet, me)
                val records = JsonArray()
                packet.grabs.drop((page - 1) * 20).take(20).forEach { records.add(grabJson(store, packet, it)) }
                detail.add("records", records)
                detail.addProperty("pageNum", page)
                detail.addProperty("pageSize", 20)
                packet.grabs.firstOrNull { it.userId == me }?.let { detail.add("myRecord", grabJson(store, packet, it)) }
                Reply.ok(JsonObject().apply { add("redPacketDetail", detail) })
            }
        }
        server.on("live", 234) { call ->
            val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
            Reply.ok(JsonObject().apply { addProperty("diamondBalance", me.diamonds) })
        }
    }

    /** Job 38's covers: 172 lists the user's (type 7 all, the dressed one first; 9 only the dressed one), 174 dresses one of them (checked 1) or takes it off (0), 178 takes off the dressed one of a type. */
    private fun registerCovers(server: LocalServer, data: FamilyData) {
        server.on("", 172) { call ->
            val me = call.userId() ?: return@on refuse(401, "请重新登录")
            val dressed = data.dressedCovers[me]
            val owned = data.ownedCovers[me].orEmpty()
            val covers = data.covers.filter { it.decorateId in owned }.sortedByDescending { it.decorateId == dressed }.filter { call.part("requestParam").str("type") != "9" || it.decorateId == dressed }
            val list = JsonArray()
            covers.forEach { cover -> list.add(coverJson(cover, data.covers.indexOf(cover) + 1, me, cover.decorateId == dressed, server.baseUrl)) }
            Reply.ok(JsonObject().apply { add("list", list) })
        }
        server.on("", 174) { call ->
            val me = call.userId() ?: return@on refuse(401, "请重新登录")
            val req = call.part("requestParam")
            val cover = data.covers.firstOrNull { it.decorateId.toString() == req.str("decorateId") } ?: return@on refuse(1, "该装扮不存在")
            if (cover.decorateId !in data.ownedCovers[me].orEmpty()) return@on refuse(1, "你还没有该红包封面")
            if (req.str("checked") == "1") data.dressedCovers[me] = cover.decorateId else data.dressedCovers.remove(me, cover.decorateId)
            Reply.ok(JsonObject())
        }
        server.on("", 178) { call ->
            val me = call.userId() ?: return@on refuse(401, "请重新登录")
            if (call.part("requestParam").str("type") != COVER_TYPE.toString()) return@on refuse(1, "没有该类装扮")
            data.dressedCovers.remove(me)
            Reply.ok(JsonObject())
        }
    }

    /** A cover as CoverItem reads it. */
    private fun coverJson(cover: FamilyData.Cover, id: Int, userId: Long, checked: Boolean, baseUrl: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("decorateId", cover.decorateId)
        addProperty("decorateType", COVER_TYPE)
        addProperty("name", cover.name)
        addProperty("userId", userId)
        addProperty("checked", if (checked) 1 else 0)
        add("decorateResource", JsonObject().apply {
            addProperty("decorateId", cover.decorateId)
            addProperty("name", cover.name)
            addProperty("type", COVER_TYPE)
            addProperty("displayUrl", cover.url(baseUrl))
        })
    }

    /** {redPacket, isGet, requiredDiamond} as CheckRedPacketStatusResult reads it. */
    private fun statusJson(store: ServerStore, money: MoneyData, p: StoredRedPacket, viewer: Long) = JsonObject().apply {
        add("redPacket", packetJson(store, money, p, viewer))
        addProperty("isGet", p.grabs.any { it.userId == viewer })
        addProperty("requiredDiamond", 0)
    }

    /** A packet as RedPacket0 reads it; an expired packet's rest goes back to its sender the first time it is seen. */
    private fun packetJson(store: ServerStore, money: MoneyData, p: StoredRedPacket, viewer: Long) = JsonObject().apply {
        val status = p.status()
        if (status == 3 && !p.refunded && p.balance > 0) {
            p.refunded = true
            store.user(p.userId)?.let { money.change(it, "diamond", p.balance.toLong(), "红包过期退还") }
        }
        addProperty("id", p.id.toString())
        addProperty("familyId", p.familyId.toString())
        addProperty("userId", p.userId.toString())
        add("userBase", userBase(store, p.userId))
        addProperty("amount", p.amount)
        addProperty("balance", p.balance)
        addProperty("totalCount", p.totalCount)
        addProperty("remainingCount", p.totalCount - p.grabs.size)
        addProperty("message", p.message)
        addProperty("status", status)
        addProperty("isGet", p.grabs.any { it.userId == viewer })
        addProperty("msgSeq", p.msgSeq)
        addProperty("createDate", p.createDate.toString())
        addProperty("updateDate", (p.grabs.lastOrNull()?.date ?: p.createDate).toString())
    }

    /** One share as Record reads it; the largest share of a finished packet is the best luck. */
    private fun grabJson(store: ServerStore, p: StoredRedPacket, g: StoredGrab) = JsonObject().apply {
        addProperty("id", g.id.toString())
        addProperty("redPacketId", p.id.toString())
        addProperty("familyId", p.familyId.toString())
        addProperty("fromUserId", p.userId.toString())
        addProperty("userId", g.userId.toString())
        add("userBase", userBase(store, g.userId))
        addProperty("amount", g.amount)
        addProperty("isLuck", p.status() == 2 && g == p.grabs.maxByOrNull { it.amount })
        addProperty("hideMyself", false)
        addProperty("createDate", g.date)
        addProperty("updateDate", g.date)
    }

    private fun userBase(store: ServerStore, userId: Long) = JsonObject().apply {
        val user = store.user(userId)
        addProperty("userId", userId.toString())
        addProperty("nickName", user?.nickName ?: "")
        addProperty("headImgUrl", user?.headImgUrl ?: "")
        addProperty("gender", user?.gender ?: 0)
    }

    private fun applyJson(store: ServerStore, a: StoredApply) = JsonObject().apply {
        val user = store.user(a.userId)
        addProperty("id", a.id.toString())
        addProperty("userId", a.userId.toString())
        addProperty("byUserId", a.userId.toString())
        addProperty("familyId", a.familyId.toString())
        addProperty("status", a.status)
        addProperty("remake", "")
        addProperty("createDate", a.date.toString())
        addProperty("updateDate", a.date.toString())
        add("userBase", JsonObject().apply {
            addProperty("userId", a.userId)
            addProperty("nickName", user?.nickName ?: "")
            addProperty("headImgUrl", user?.headImgUrl ?: "")
            addProperty("gender", user?.gender ?: 0)
        })
    }

    private fun record(family: StoredFamily, from: Long, content: String, to: Long = 0, type: String = "", muteTime: Long = 0) {
        val now = System.currentTimeMillis()
        family.updateDate = now
        family.records.add(StoredRecord(from, to, content, type, muteTime, now))
    }

    /** {<familyKey>: family, mine} as MyFamilyWrap (familyKey "myFamily") or FamilyWrap ("family") reads it. */
    private fun wrap(store: ServerStore, data: FamilyData, family: StoredFamily, userId: Long, familyKey: String) = JsonObject().apply {
        add(familyKey, familyJson(store, data, family, userId))
        add("familyBox", boxJson(data, family, family.members[userId]))
        family.members[userId]?.let { add("mine", memberJson(family, it)) }
    }

    /** The boxes with the family's activity: rewardState 1 where the family opened it and the member may take it, else 0. */
    private fun boxJson(data: FamilyData, family: StoredFamily, member: StoredMember?) = JsonObject().apply {
        val list = JsonArray()
        val hours = member?.let { ((System.currentTimeMillis() - it.joinDate) / 3_600_000L).toInt() } ?: 0
        data.boxes.forEachIndexed { i, b ->
            list.add(JsonObject().apply {
                addProperty("box", i + 1)
                addProperty("level", i + 1)
                addProperty("name", b.name)
                addProperty("imgUrl", "")
                addProperty("type", "DIAMOND")
                addProperty("familyActiveNum", b.familyActive)
                addProperty("userActiveNum", b.userActive)
                addProperty("userJoinHours", b.joinHours)
                addProperty("rewardNum", b.diamonds)
                addProperty("num", 1)
                addProperty("rewardState", if (member != null && family.activeMinutes >= b.familyActive && member.activeMinutes >= b.userActive && hours >= b.joinHours) 1 else 0)
            })
        }
        add("boxList", list)
        addProperty("familyActiveNum", family.activeMinutes)
        addProperty("nextActiveNum", data.boxes.firstOrNull { it.familyActive > family.activeMinutes }?.familyActive ?: data.boxes.last().familyActive)
    }

    private fun memberJson(family: StoredFamily, m: StoredMember) = JsonObject().apply {
        addProperty("id", m.userId)
        addProperty("userId", m.userId)
        addProperty("familyId", family.id)
        addProperty("positionLevel", m.positionLevel)
        addProperty("createDate", m.joinDate)
        addProperty("muteStatus", m.muteUntil > System.currentTimeMillis())
        addProperty("noDisturb", false)
        addProperty("newFamilyMemberMark", 0)
        addProperty("status", 1)
    }

    /** A family as the app's Family reads it; apply tells whether [viewer] is waiting to join it. */
    /** How long a recruitment stays open (ms). */
    private const val RECRUIT_MS = 24 * 3600_000L

    /**
     * Job 36, recruiting: a clan elder or manager publishes a recruitment (live 265; the rewards for all places are
     * paid from their diamonds), the open ones are listed (live 266, the chat square's 招募 page), and a user in no
     * family accepts one (live 267): they join the family and its group and get the reward.
     */
    private fun registerRecruits(server: LocalServer, store: ServerStore, data: FamilyData) {
        val money = store.part(MoneyData::class.java) { MoneyData() }
        server.on("live", 265) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val param = call.part("requestParam")
                val family = data.familyOf(me.userId)
                val totalNum = param.str("totalNum").toIntOrNull() ?: 0
                val reward = param.str("reward").toIntOrNull() ?: 0
                when {
                    family == null || family.members[me.userId]?.positionLevel == 999 -> refuse(NOT_IN_FAMILY, "只有族长和管理员可以发布招募")
                    totalNum !in 5..100 -> refuse(1, "人数需不能少于5人，不能大于100人")
                    reward < 3 -> refuse(1, "招募奖励至少3钻石")
                    param.str("content").isBlank() -> refuse(1, "宣言为空")
                    me.diamonds < totalNum * reward -> refuse(ChatHandlers.ERR_BALANCE, "钻石不足")
                    else -> {
                        money.change(me, "diamond", -(totalNum * reward).toLong(), "家族招募")
                        val now = System.currentTimeMillis()
                        val recruit = StoredRecruit(data.nextId.getAndIncrement(), family.id, me.userId, reward, totalNum, param.str("content"), now, now + RECRUIT_MS)
                        data.recruits.add(recruit)
                        Reply.ok(JsonObject().apply {
                            addProperty("diamond", me.diamonds)
                            add("familyRecruitment", recruitJson(store, data, recruit))
                        })
                    }
                }
            }
        }
        server.on("live", 266) { call ->
            synchronized(data) {
                val param = call.part("requestParam")
                val page = (param.str("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
                val size = (param.str("pageSize").toIntOrNull() ?: 20).coerceAtLeast(1)
                val list = JsonArray()
                data.recruits.filter { it.status() == 0 && data.families.containsKey(it.familyId) }.sortedByDescending { it.startTime }
                    .drop((page - 1) * size).take(size).forEach { list.add(recruitJson(store, data, it)) }
                Reply.ok(JsonObject().apply {
                    addProperty("diamond", store.user(call.userId())?.diamonds ?: 0)
                    add("familyRecruitments", list)
                })
            }
        }
        server.on("live", 267) { call ->
            synchronized(data) {
                val me = store.user(call.userId()) ?: return@on refuse(401, "请重新登录")
                val recruit = data.recruits.firstOrNull { it.id.toString() == call.part("requestParam").str("recruitmentId") }
                val family = recruit?.let { data.families[it.familyId] }
                when {
                    recruit == null || family == null -> refuse(1, "招募不存在")
                    data.familyOf(me.userId) != null -> refuse(1, "你已加入家族")
                    me.userId in family.blacklist -> refuse(1, "你已被该家族拉黑")
                    recruit.status() == 1 -> refuse(1, "招募已满")
                    recruit.status() == 2 -> refuse(1, "招募已失效")
                    else -> {
                        recruit.joined.add(me.userId)
                        data.answer(StoredApply(data.nextId.getAndIncrement(), family.id, me.userId, System.currentTimeMillis()), 1)
                        money.change(me, "diamond", recruit.reward.toLong(), "家族招募奖励")
                        Reply.ok(JsonObject())
                    }
                }
            }
        }
    }

    private fun recruitJson(store: ServerStore, data: FamilyData, r: StoredRecruit) = JsonObject().apply {
        addProperty("id", r.id.toString())
        addProperty("familyId", r.familyId)
        addProperty("status", r.status())
        addProperty("publisherUserId", r.publisher.toString())
        addProperty("title", data.families[r.familyId]?.name ?: "")
        addProperty("reward", r.reward)
        addProperty("totalNum", r.totalNum)
        addProperty("num", r.joined.size)
        addProperty("startTime", r.startTime)
        addProperty("endTime", r.endTime)
        addProperty("content", r.content)
        data.families[r.familyId]?.let { add("family", familyJson(store, data, it, null)) }
    }

    internal fun familyJson(store: ServerStore, data: FamilyData, f: StoredFamily, viewer: Long?) = JsonObject().apply {
        addProperty("id", f.id)
        addProperty("familyNo", f.id.toString())
        addProperty("familyName", f.name)
        addProperty("coverImage", f.cover)
        addProperty("createDate", f.createDate)
        addProperty("updateDate", f.updateDate)
        addProperty("createUserId", f.createUserId)
        addProperty("leaderId", f.owner()?.userId ?: 0)
        addProperty("memberNum", f.members.size)
        addProperty("groupId", f.groupId)
        addProperty("notice", f.notice)
        addProperty("declaration", f.declaration)
        addProperty("thresholdSetting", "")
        addProperty("sameProvince", "")
        addProperty("familyLevel", 1)
        addProperty("status", 1)
        addProperty("apply", data.applies.any { it.familyId == f.id && it.userId == viewer && it.status == 0 })
    }

    /** A refusal whose data is an empty object, so the app's typed response still parses and shows resultInfo. */
    private fun refuse(code: Int, info: String) = Reply.fail(code, info, JsonObject())

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
}
