// Stand-in for the app's server (voice parties): the party tab's pages, creating a party, entering it, its seats, messages and gifts, and its administration (mutes, managers, seat applications).
package localserver

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.imsdk.v2.V2TIMManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A voice party as the server keeps it; partyStatus 0 while it is on, 1 once ended. */
class StoredParty(val id: Long, val roomId: String, val owner: StoredUser) {
    var title = ""
    var avatar = ""
    var tip = ""
    /** 0 public, 1 family only (the create screen's room type) */
    var visible = 0
    var status = 0
    var micCount = 8
    var micMode = "FreeToTake"
    var value = 0L
    val createTime = System.currentTimeMillis()
    var endTime = 0L
    /** userIds in the room now, and all who came in */
    val members: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val visitors: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    /** the owner's managers, and the muted users with the time their mute ends */
    val managers: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val muted = ConcurrentHashMap<Long, Long>()
    val mutedBy = ConcurrentHashMap<Long, Long>()
    /** the room's latest text messages, oldest first, as the IM service's history keeps them */
    val history = CopyOnWriteArrayList<String>()
    /** what each user received in gifts in this party */
    val userValues = ConcurrentHashMap<Long, Long>()

    fun isAdmin(userId: Long) = userId == owner.userId || userId in managers
    fun isMuted(userId: Long) = (muted[userId] ?: 0L) > System.currentTimeMillis()
}

/** What an owner set for their room (name, cover, notice); each new party of theirs starts with it. */
class RoomSettings(var title: String, var avatar: String, var tip: String = "")

/** The parties, the owners' room settings and the party tab's pages (the operator's navigation topics). */
class PartyData {
    val settings = ConcurrentHashMap<Long, RoomSettings>()
    private val nextId = AtomicLong(1)
    val parties = ConcurrentHashMap<Long, StoredParty>()
    /** The party tab's pages in order: code and title */
    val topics = CopyOnWriteArrayList(listOf("voiceParty" to "派对", "live" to "直播", "videoMakeFriends" to "通话连线"))

    fun create(owner: StoredUser): StoredParty {
        val id = nextId.getAndIncrement()
        return StoredParty(id, "party_$id", owner).also { parties[id] = it }
    }

    fun settingsOf(user: StoredUser): RoomSettings =
        settings.getOrPut(user.userId) { RoomSettings(user.nickName + "的房间", user.headImgUrl) }

    fun liveOf(userId: Long): StoredParty? = parties.values.firstOrNull { it.owner.userId == userId && it.status == 0 }
}

/** The requestIds of jobs 24-26 (voice module), each doing its work on [PartyData] and the users. */
object PartyHandlers {
    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(PartyData::class.java) { PartyData() }
        val money = store.part(MoneyData::class.java) { MoneyData() }
        val chat = store.part(ChatData::class.java) { ChatData(money) }
        // job 24: the tab's pages and the list of parties on now
        server.on("voice", 38) {
            Reply.ok(JsonObject().apply {
                add("navigations", JsonArray().apply {
                    data.topics.forEach { (code, name) -> add(JsonObject().apply { addProperty("code", code); addProperty("name", name) }) }
                })
            })
        }
        server.on("voice", 12) { call ->
            val req = call.part("voicePartyListByType")
            val page = req.get("page")?.asInt ?: 1
            val size = req.get("pageSize")?.asInt ?: 20
            val visible = req.get("partyVisible")?.asString?.toIntOrNull() ?: 0
            // the family-only rooms (partyVisible 1) are those of the caller's family
            val family = store.part(FamilyData::class.java) { FamilyData() }.familyOf(call.userId())
            val on = data.parties.values.filter { it.status == 0 && it.visible == visible && (visible == 0 || family?.members?.containsKey(it.owner.userId) == true) }
                .sortedByDescending { it.createTime }
            Reply.ok(JsonObject().apply {
                add("voicePartyInfos", JsonArray().apply { on.drop((page - 1) * size).take(size).forEach { add(listItem(it)) } })
            })
        }
        // job 25: the owner's party settings, create, the own party on now
        server.on("voice", 9) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val mine = data.settingsOf(me)
            Reply.ok(JsonObject().apply {
                addProperty("partyTitle", mine.title)
                addProperty("partyAvatar", mine.avatar)
                addProperty("partyTip", mine.tip)
                blanks(this)
            })
        }
        val profiles = store.part(ProfilesData::class.java) { ProfilesData() }
        server.on("voice", 10) { call -> create(store, data, call) }
        server.on("voice", 148) { call ->
            val party = call.userId()?.let { data.liveOf(it) }
            Reply.ok(party?.let { listItem(it) })
        }
        server.on("voice", 44) { call ->
            val req = call.part("liveRoomUpdateIntro")
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val mine = data.settingsOf(me)
            val content = req.str("content")
            when (req.str("auditType")) {
                "title" -> if (content.isBlank()) return@on Reply.fail(1, "房间名不能为空") else mine.title = content
                "avatar", "cover" -> mine.avatar = content
                else -> mine.tip = content
            }
            data.liveOf(me.userId)?.apply { title = mine.title; avatar = mine.avatar; tip = mine.tip }
            Reply.ok()
        }
        // job 26: enter a party (the route into the room)
        server.on("voice", 115) { call ->
            val id = call.part("voiceReqDto").get("partyId")?.asLong
            val party = id?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            if (party.status != 0) return@on Reply.fail(-2, "派对已结束", roomInfo(party))
            if (call.userId()?.let { profiles.blocks(party.owner.userId, it) } == true) return@on Reply.fail(3, "你已被房主拉黑，无法进入派对")
            call.userId()?.let { party.members.add(it); party.visitors.add(it); joinGroup(party, it) }
            Reply.ok(roomInfo(party).apply { addProperty("isLike", call.userId()?.let { profiles.follows(it, party.owner.userId) } == true) })
        }
        // job 26: a barrage in the party, handed on to everyone in the room through the room's IM group
        server.on("voice", 123) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val send = call.part("sendIM")
            val party = send.str("roomId").toLongOrNull()?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            if (party.status != 0) return@on Reply.fail(-2, "派对已结束")
            if (me.userId !in party.members) return@on Reply.fail(1, "你不在派对中")
            if (party.isMuted(me.userId)) return@on Reply.fail(10017, "您已被禁言")
            val text = send.getAsJsonObject("messageInfo")?.str("text").orEmpty()
            if (text.isBlank()) return@on Reply.fail(1, "消息不能为空")
            val payload = JsonObject().apply {
                addProperty("businessID", "TUIBarrage")
                addProperty("message", text)
                addProperty("type", send.getAsJsonObject("messageInfo")?.get("type")?.asInt ?: 3)
                add("extInfo", JsonObject().apply {
                    addProperty("userId", me.userId.toString())
                    addProperty("userName", me.nickName)
                })
            }
            val im = V2TIMManager.getMessageManager()
            im.sendMessageAs(me.userId.toString(), im.createCustomMessage(payload.toString().toByteArray()), null, party.roomId)
            party.history.add(JsonObject().apply {
                addProperty("MsgId", "${party.roomId}-${party.history.size + 1}")
                addProperty("Operator_Account", me.userId.toString())
                add("MsgBody", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("MsgType", "TIMTextElem")
                        add("MsgContent", JsonObject().apply { addProperty("Text", text) })
                    })
                })
            }.toString())
            while (party.history.size > HISTORY_SIZE) party.history.removeAt(0)
            Reply.ok(JsonObject().apply {
                addProperty("richLevel", "0")
                addProperty("anchorLevel", "0")
                addProperty("role", if (me.userId == party.owner.userId) 1 else 0)
                addProperty("htmlContent", "")
            })
        }
        // job 26: a listener follows the room's owner (36: checkStatus 1) or stops following them (2), as a follow from their profile does
        server.on("voice", 36) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val like = call.part("likeSomeOne")
            val owner = store.user(like.str("checkUserId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            if (owner.userId == me) return@on Reply.fail(1, "不能关注自己")
            if (profiles.blocks(me, owner.userId)) return@on Reply.fail(100, "您已将对方拉黑")
            profiles.follows.removeIf { it.from == me && it.to == owner.userId }
            when (like.str("checkStatus")) {
                "1" -> profiles.follows.add(Relation(me, owner.userId))
                "2" -> {}
                else -> return@on Reply.fail(1, "未知操作")
            }
            Reply.ok()
        }
        // job 26: the parties still on that the user has been in (147), newest first, as the room's leave panel lists them
        server.on("voice", 147) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val recent = data.parties.values.filter { it.status == 0 && me in it.visitors }.sortedByDescending { it.createTime }
            Reply.ok(JsonObject().apply { add("voicePartyInfos", JsonArray().apply { recent.forEach { add(listItem(it)) } }) })
        }
        // job 26: a listener who has entered tells the room (132): "进入了房间" goes to everyone there through the room's IM group
        server.on("voice", 132) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val roomId = call.part("bossLiveOpt").str("roomId")
            val party = data.parties.values.firstOrNull { it.roomId == roomId } ?: return@on Reply.fail(1, "派对不存在")
            if (me.userId !in party.members) return@on Reply.fail(1, "你不在派对中")
            val payload = JsonObject().apply {
                addProperty("businessID", "TUIBarrage")
                addProperty("message", "进入了房间")
                addProperty("type", 2)
                add("extInfo", JsonObject().apply {
                    addProperty("userId", me.userId.toString())
                    addProperty("userName", me.nickName)
                })
            }
            val im = V2TIMManager.getMessageManager()
            im.sendMessageAs(me.userId.toString(), im.createCustomMessage(payload.toString().toByteArray()), null, party.roomId)
            Reply.ok()
        }
        // job 26: a user in the party shares it (29): each friend they picked (shareType 1) or their family's group chat (2)
        // gets from them, through the IM, the party's share card (its party under expand, as the chat opens it)
        server.on("voice", 29) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("voiceReqDto")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            if (party.status != 0) return@on Reply.fail(-2, "派对已结束")
            if (me.userId !in party.members) return@on Reply.fail(1, "你不在派对中")
            val card = JsonObject().apply {
                addProperty("customType", PARTY_SHARE)
                addProperty("content", "邀请你来派对「${party.title}」")
                addProperty("expand", roomInfo(party).apply {
                    addProperty("partyId", party.id)
                    addProperty("sourceUserId", me.userId.toString())
                    add("onMicUserHeadImgUrls", JsonArray())
                }.toString())
            }.toString().toByteArray()
            val im = V2TIMManager.getMessageManager()
            when (req.str("shareType")) {
                "1" -> {
                    val friends = req.getAsJsonArray("toUserIdList")?.mapNotNull { store.user(it.asString.toLongOrNull()) }.orEmpty()
                    if (friends.isEmpty()) return@on Reply.fail(1, "请选择好友")
                    friends.forEach { im.sendMessageAs(me.userId.toString(), im.createCustomMessage(card), it.userId.toString(), null) }
                }
                "2" -> {
                    val family = store.part(FamilyData::class.java) { FamilyData() }.familyOf(me.userId)
                    if (family == null || family.id != req.get("familyId")?.asInt) return@on Reply.fail(1, "暂未加入家族")
                    im.sendMessageAs(me.userId.toString(), im.createCustomMessage(card), null, family.groupId)
                }
                else -> return@on Reply.fail(1, "未知的分享方式")
            }
            Reply.ok()
        }
        // job 26: the room's recent messages (153), which a user entering it sees first
        server.on("voice", 153) { call ->
            val roomId = call.part("loadRoomHistory").str("roomId")
            val party = data.parties.values.firstOrNull { it.roomId == roomId } ?: return@on Reply.fail(1, "派对不存在")
            Reply.ok(JsonObject().apply { add("recentTextMsg", JsonArray().apply { party.history.forEach { add(it) } }) })
        }
        // job 26: the owner ends the party (its summary comes back); the summary of an ended party
        server.on("voice", 111) { call ->
            val id = call.part("voicePartyFinish").get("partyId")?.asLong
            val party = id?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            if (party.owner.userId != call.userId()) return@on Reply.fail(1, "只有房主可以结束派对")
            if (party.status == 0) { party.status = 1; party.endTime = System.currentTimeMillis(); party.members.clear() }
            Reply.ok(roomInfo(party))
        }
        // job 26: the party's gift panel (the chat's catalogue) with the caller's diamonds
        server.on("voice", 6) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("giftList", JsonArray().apply {
                    chat.gifts.forEach { g ->
                        add(JsonObject().apply {
                            addProperty("id", g.id)
                            addProperty("title", g.title)
                            addProperty("diamond", g.diamond)
                            addProperty("enable", true)
                            addProperty("isShow", 1)
                        })
                    }
                })
                addProperty("diamond", me.diamonds)
                addProperty("closeRate", 1.0)
            })
        }
        // job 26: a gift (107) or a prop (8) to a user of the party: the price leaves the sender's
        // diamonds for the receiver's crystals, and the party's value rises by it; a combo's gifts come the same way
        for (id in intArrayOf(107, 8)) server.on("voice", id) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val send = call.part("sendIM")
            val party = send.str("partyId").toLongOrNull()?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            if (party.status != 0) return@on Reply.fail(-2, "派对已结束")
            val gift = chat.gifts.firstOrNull { it.id.toString() == send.str("giftId") } ?: return@on Reply.fail(1, "礼物不存在")
            val receiver = store.user(send.str("toUserId").toLongOrNull() ?: party.owner.userId) ?: return@on Reply.fail(1, "用户不存在")
            if (receiver.userId == me.userId) return@on Reply.fail(1, "不能给自己送礼物")
            val count = (send.str("giftNumber").toIntOrNull() ?: 1).coerceAtLeast(1)
            val price = gift.diamond * count
            if (!chat.pay(me, receiver, price, "派对礼物")) return@on Reply.fail(9, "余额不足，请充值")
            money.giftSent(me, receiver, gift.title, count)
            party.value += price
            party.userValues.merge(receiver.userId, price, Long::plus)
            // the room's other users see the gift: it goes to the room's IM group as the gift kit's custom message
            val gifted = JsonObject().apply {
                addProperty("businessID", "TUIGift")
                addProperty("giftId", gift.id.toString())
                addProperty("giftName", gift.title)
                addProperty("diamond", gift.diamond)
                addProperty("giftNumber", count)
                addProperty("userId", me.userId.toString())
                addProperty("userName", me.nickName)
                addProperty("headUrl", me.headImgUrl)
                addProperty("toUserId", receiver.userId.toString())
                addProperty("toNickName", receiver.nickName)
                addProperty("timestamp", System.currentTimeMillis())
            }
            val im = V2TIMManager.getMessageManager()
            im.sendMessageAs(me.userId.toString(), im.createCustomMessage(gifted.toString().toByteArray()), null, party.roomId)
            Reply.ok(JsonObject().apply {
                addProperty("diamond", me.diamonds)
                addProperty("allCloseNum", party.value.toString())
                // the combo is offered while the sender can pay for one more of the gift
                addProperty("enableCombo", me.diamonds >= gift.diamond)
            })
        }
        // the family chat's online members: the family's members signed in now, with the party each is in
        server.on("voice", 264) { call ->
            val families = store.part(FamilyData::class.java) { FamilyData() }
            val family = families.families[call.part("requestParam").str("familyId").toIntOrNull()]
                ?: return@on Reply.fail(1, "家族不存在")
            val ids = synchronized(families) { family.members.keys.toList() }
            Reply.ok(JsonObject().apply {
                add("onlineMembers", JsonArray().apply {
                    ids.mapNotNull { store.user(it) }.filter { store.isSignedIn(it) }.forEach { u ->
                        add(JsonObject().apply {
                            addProperty("userId", u.userId)
                            addProperty("nickName", u.nickName)
                            addProperty("headImgUrl", u.headImgUrl)
                            addProperty("gender", u.gender)
                            data.parties.values.firstOrNull { it.status == 0 && u.userId in it.members }?.let { addProperty("partyId", it.id) }
                        })
                    }
                })
            })
        }
        // job 27: the owner or a manager mutes a user for some seconds (0 lifts it); the owner sets (1) or
        // cancels (2) a manager. The server tells the room service as the admin who asked.
        server.on("voice", 120) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("messageForbiddenReqDto")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            val target = req.str("userId").toLongOrNull() ?: return@on Reply.fail(1, "用户不存在")
            if (!party.isAdmin(me)) return@on Reply.fail(1, "只有房主或管理可以禁言")
            if (party.isAdmin(target)) return@on Reply.fail(1, "不能禁言房主或管理")
            val seconds = req.get("seconds")?.asInt ?: 0
            if (seconds > 0) party.muted[target] = System.currentTimeMillis() + seconds * 1000L else party.muted.remove(target)
            party.mutedBy[target] = me
            asAdmin(me) { it.disableSendingMessageByAdmin(target.toString(), seconds > 0, null) }
            Reply.ok()
        }
        server.on("voice", 131) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val req = call.part("changeRoleReqDto")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            val target = req.str("userId").toLongOrNull()?.takeIf { it != me } ?: return@on Reply.fail(1, "用户不存在")
            if (me != party.owner.userId) return@on Reply.fail(1, "只有房主可以设置管理")
            val manager = req.get("role")?.asInt == 1
            if (manager) party.managers.add(target) else party.managers.remove(target)
            asAdmin(me) { it.changeUserRole(target.toString(), if (manager) TUIRoomDefine.Role.MANAGER else TUIRoomDefine.Role.GENERAL_USER, null) }
            Reply.ok()
        }
        // job 27: the users who applied for a seat (ids joined by commas), as the owner's apply list shows them
        server.on("voice", 45) { call ->
            val req = call.part("loadSeatListReqDto")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            val users = req.str("userIds").split(",").mapNotNull { store.user(it.trim().toLongOrNull()) }
            Reply.ok(JsonObject().apply {
                add("partyUserInfos", JsonArray().apply {
                    users.forEach { u ->
                        add(JsonObject().apply {
                            addProperty("userId", u.userId)
                            addProperty("nickName", u.nickName)
                            addProperty("headImgUrl", u.headImgUrl)
                            addProperty("gender", u.gender)
                            addProperty("age", u.toJson().get("age").asString.toIntOrNull() ?: 0)
                            addProperty("partyValue", party.userValues[u.userId] ?: 0L)
                            addProperty("richLevel", MoneyData.LEVEL_EXP.indexOfLast { money.spent(u.userId) >= it })
                            addProperty("role", if (party.isAdmin(u.userId)) 1 else 0)
                            addProperty("muteUntil", party.muted[u.userId] ?: 0L)
                        })
                    }
                })
            })
        }
        // job 27: the room's managers (130) and muted users (22), a page at a time, as the owner's room management tabs show them
        server.on("voice", 130) { call ->
            val req = call.part("getRoomAdminList")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            Reply.ok(JsonObject().apply { add("userList", optUsers(store, party, page(req, party.managers.toList()), party.owner.userId) { 0L }) })
        }
        server.on("voice", 22) { call ->
            val req = call.part("listRoomBannedUser")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            val muted = party.muted.keys.filter { party.isMuted(it) }
            Reply.ok(JsonObject().apply {
                add("partyUserForbids", optUsers(store, party, page(req, muted), null) { party.muted[it] ?: 0L })
            })
        }
        // job 27: the owner makes the party public (0) or family only (1); the list it shows in follows
        server.on("voice", 49) { call ->
            val req = call.part("updatePartyVisibility")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            if (party.owner.userId != call.userId()) return@on Reply.fail(1, "只有房主可以修改派对类型")
            party.visible = req.get("visibility")?.asInt ?: party.visible
            Reply.ok()
        }
        // job 27: the owner's blacklist (the users they blocked), newest first (21); 18 puts a user on it (userLike, likeType 4) or takes one off it (bossLiveOpt: the user under roomId, opType 2)
        server.on("voice", 21) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val blocked = profiles.blocks.filter { it.from == me }.sortedByDescending { it.time }
            Reply.ok(JsonObject().apply {
                add("userList", JsonArray().apply {
                    page(call.part("getPartyBlackList"), blocked.map { it.to }).forEach { id ->
                        val u = store.user(id) ?: return@forEach
                        add(u.toJson().apply {
                            addProperty("age", get("age").asString.toIntOrNull() ?: 0)
                            addProperty("beOptUid", id)
                            addProperty("optUid", me)
                            addProperty("createDate", blocked.first { it.to == id }.time)
                            addProperty("status", 1)
                        })
                    }
                })
            })
        }
        server.on("voice", 18) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            val add = call.body.has("userLike")
            val opt = call.part(if (add) "userLike" else "bossLiveOpt")
            val target = store.user(opt.str(if (add) "targetUserId" else "roomId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            if (target.userId == me) return@on Reply.fail(1, "不能操作自己")
            if (if (add) opt.str("likeType") != "4" else opt.str("opType") != "2") return@on Reply.fail(1, "未知操作")
            profiles.blocks.removeIf { it.from == me && it.to == target.userId }
            if (add) {
                profiles.blocks.add(Relation(me, target.userId))
                profiles.follows.removeIf { it.from == me && it.to == target.userId }
            }
            Reply.ok(info = if (add) "已拉黑" else "已移出黑名单")
        }
        // job 27: an admin kicked a user out of the room (52): they are no longer among its members
        server.on("voice", 52) { call ->
            val req = call.part("RoomEventResultV3")
            val party = req.get("partyId")?.asLong?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            if (call.userId()?.let { party.isAdmin(it) } != true) return@on Reply.fail(1, "没有权限")
            req.str("userId").toLongOrNull()?.let { party.members.remove(it) }
            Reply.ok()
        }
        // job 26: the caller leaves the party (a listener's exit; the owner's summary after the end): no longer among its members
        server.on("voice", 133) { call ->
            val id = call.part("voicePartyLeave").get("partyId")?.asLong
            val party = id?.let { data.parties[it] } ?: return@on Reply.fail(1, "派对不存在")
            call.userId()?.let { party.members.remove(it) }
            Reply.ok(roomInfo(party))
        }
    }

    /** The custom message kind of a party's share card, the chat's message type for it */
    private const val PARTY_SHARE = 576

    /** How many of a room's latest messages its history keeps */
    private const val HISTORY_SIZE = 20

    /** The page of ids a list request asks for (page from 1, pageSize) */
    private fun page(req: JsonObject, ids: List<Long>): List<Long> {
        val page = req.get("page")?.asInt ?: 1
        val size = req.get("pageSize")?.asInt ?: 20
        return ids.drop((page - 1).coerceAtLeast(0) * size).take(size)
    }

    /** Users a room's admin acted on (OptUser): made a manager by the owner (by) or muted until endTime by whoever muted them */
    private fun optUsers(store: ServerStore, party: StoredParty, ids: List<Long>, by: Long?, endTime: (Long) -> Long) = JsonArray().apply {
        ids.mapNotNull { store.user(it) }.forEach { u ->
            add(u.toJson().apply {
                addProperty("age", get("age").asString.toIntOrNull() ?: 0)
                addProperty("beOptUid", u.userId)
                addProperty("optUid", by ?: party.mutedBy[u.userId] ?: party.owner.userId)
                addProperty("partyId", party.id)
                addProperty("partyOwner", party.owner.userId)
                addProperty("endTime", endTime(u.userId))
                addProperty("status", 1)
                addProperty("roomState", party.status)
            })
        }
    }

    /** An admin's change on the room service, made on the app's main thread as that admin's own call */
    private fun asAdmin(userId: Long, change: (TUIRoomEngine) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            val device = V2TIMManager.Device(userId.toString())
            try {
                device.run { change(TUIRoomEngine.sharedInstance()) }
            } finally {
                device.close()
            }
        }
    }

    /** The party's IM group (its roomId, made by the owner on first use), which the user joins on entering */
    private fun joinGroup(party: StoredParty, userId: Long) {
        for (user in setOf(party.owner.userId, userId)) {
            val device = V2TIMManager.Device(user.toString())
            try {
                device.run {
                    if (user == party.owner.userId) V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, party.roomId, party.title, null)
                    V2TIMManager.getInstance().joinGroup(party.roomId, "", null)
                }
            } finally {
                device.close()
            }
        }
    }

    private fun create(store: ServerStore, data: PartyData, call: Call): Reply {
        val me = store.user(call.userId()) ?: return Reply.fail(401, "请重新登录")
        data.liveOf(me.userId)?.let { return Reply.fail(2, "你的派对正在进行中", roomInfo(it)) }
        val req = if (call.body.has("voicePartyZegoStart")) call.part("voicePartyZegoStart") else call.part("voicePartyStart")
        val mine = data.settingsOf(me)
        val party = data.create(me).apply {
            title = mine.title
            avatar = mine.avatar
            tip = mine.tip
            visible = req.get("partyType")?.asInt ?: 0
            members.add(me.userId)
            visitors.add(me.userId)
        }
        joinGroup(party, me.userId)
        return Reply.ok(roomInfo(party))
    }

    /** A party as the list shows it (VoicePartyList). */
    fun listItem(p: StoredParty) = JsonObject().apply {
        addProperty("id", p.id)
        addProperty("roomId", p.roomId)
        addProperty("partyTitle", p.title)
        addProperty("partyAvatar", p.avatar)
        addProperty("partyOwner", p.owner.userId)
        addProperty("partyValue", p.value)
        addProperty("micCount", p.micCount)
    }

    /** A party as the room reads it (VoiceRoomInfo). */
    fun roomInfo(p: StoredParty) = listItem(p).apply {
        addProperty("micMode", p.micMode)
        addProperty("partyStatus", p.status)
        addProperty("partyVisible", p.visible)
        addProperty("partyTip", p.tip)
        addProperty("partyBg", "")
        addProperty("partyBiz", "yuliao")
        addProperty("partyChannel", 0)
        addProperty("onMicCount", 0)
        addProperty("viewNum", p.visitors.size)
        val seconds = ((if (p.endTime > 0) p.endTime else System.currentTimeMillis()) - p.createTime) / 1000
        addProperty("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
        addProperty("nickName", p.owner.nickName)
        addProperty("headImgUrl", p.owner.headImgUrl)
        addProperty("gender", p.owner.gender)
        addProperty("createTime", p.createTime)
        addProperty("startTime", p.createTime)
        blanks(this)
    }

    /** The texts of a room the server has none of yet (nothing under review, no family, no Zego token) */
    private fun blanks(o: JsonObject) {
        for (k in arrayOf("familyName", "auditingTitle", "auditingBg", "auditToast", "auditingAvatar", "auditingTip", "seq", "zegoToken"))
            o.addProperty(k, "")
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
}
