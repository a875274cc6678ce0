// Stand-in for the app's server: the account area's handlers (the Mine page, settings, blacklist, delete account, bind phone,
// reports and suggestions, certification, mini games).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.tencent.imsdk.v2.V2TIMManager
import java.util.concurrent.ConcurrentHashMap

/** A report a user made (request 36): whom or what (a user id, or a group's id for reportType 2), why, and what was written. */
class StoredReport(val from: Long, val target: String, val reasonType: Int, val reportType: Int, val description: String, val sceneId: String, val source: String)

/** A real-name certification a user asked for (request 7): the name and ID number, waiting for its face check. */
class StoredCertification(val userId: Long, val realName: String, val cardNo: String, val certifyId: String)

/** A real-person face check the server opened (request 164) for the head photo the user sent. */
class StoredFaceOrder(val userId: Long, val orderNo: String, val faceId: String, val headImgBase64: String)

/** An application to bind an invited user to the inviter (request 156); the operator reviews it (state 0 in review, 1 bound, 2 refused). */
class StoredInviteBind(val parent: Long, val userId: Long, val time: Long) {
    @Volatile var state = 0
}

/** A mini-game the platform offers (live:426): the conf code the app invites with and the game's id on the platform. */
class StoredGameConf(val id: Long, val name: String, val code: String, val gameId: Int)

/**
 * A mini-game invitation (live:427): the inviter asks one user (toUserId) or the members of a family; state 0 waits
 * for an answer until [expireTime], 1 is being played (the platform's [guid]), 2 is over.
 */
class StoredMiniGame(val id: Long, val conf: StoredGameConf, val inviter: Long, val toUserId: Long?, val familyId: Int?, val expireTime: Long) {
    @Volatile var state = 0
    @Volatile var guid = ""
    @Volatile var player: Long? = null
    @Volatile var winner: Long? = null
    val left: MutableSet<Long> = ConcurrentHashMap.newKeySet()
}

/** A draw on the lucky wheel (job 50): who drew, the prize's place in the wheel and when. */
class StoredDraw(val userId: Long, val prize: Int, val time: Long = System.currentTimeMillis())

/** What the account area keeps beside the users: privacy switches, reports, suggestions, certifications and invite bindings. */
class AccountData {
    /** userId -> the privacy switches the user saved (request 62) */
    val privacy = ConcurrentHashMap<Long, JsonObject>()
    val reports = java.util.concurrent.CopyOnWriteArrayList<StoredReport>()
    /** The suggestions users sent (chat:21): userId to the text */
    val suggestions = java.util.concurrent.CopyOnWriteArrayList<Pair<Long, String>>()
    /** certifyId -> the certification it was issued for */
    val certifications = ConcurrentHashMap<String, StoredCertification>()
    /** orderNo -> the real-person face check it was opened for */
    val faceOrders = ConcurrentHashMap<String, StoredFaceOrder>()
    /** The users the operator lets apply for invite bindings (the Mine page's entry shows for them) */
    val inviteBinders: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val inviteBinds = java.util.concurrent.CopyOnWriteArrayList<StoredInviteBind>()
    /** The platform's games, as the chat's game list names them */
    val gameConfs = listOf(StoredGameConf(1, "五子棋", "gobang", 925), StoredGameConf(2, "桌球", "billiards", 926))
    val miniGames = java.util.concurrent.CopyOnWriteArrayList<StoredMiniGame>()
    /** The lucky wheel's prizes as the operator set them (name, diamonds won), and every draw made */
    val prizes = listOf("谢谢参与" to 0L, "5钻石" to 5L, "10钻石" to 10L, "20钻石" to 20L, "50钻石" to 50L, "100钻石" to 100L)
    val draws = java.util.concurrent.CopyOnWriteArrayList<StoredDraw>()
}

/** The requestIds of the Mine page and jobs 3, 48 and 50 (the lucky wheel), each doing its work on the [ServerStore]. */
object AccountHandlers {
    /** The rows of the privacy screens the server offers (menu codes the screens look for). */
    private val PRIVACY_MENUS = listOf("myLevel", "myFansNum", "closeAutoSayHi", "hideLocation", "autoPlaySignature",
        "anonymousOnGiftTv", "hideFamily", "hideGiftWall", "hideGuardian", "fateTodayPush")
    /** The report reasons the server offers (type, name); a report names one of them. */
    private val REPORT_REASONS = listOf(1 to "色情低俗", 2 to "骚扰谩骂", 3 to "诈骗钱财", 4 to "虚假资料", 5 to "其他")

    /** The H5 page where a user invites friends, on the web host the app's settings name */
    private const val INVITE_PAGE = "/social-front/index.html#/invite"

    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(AccountData::class.java) { AccountData() }
        // the About page's app information (root 79; the love task of job 13 is im 79): the published new version,
        // or that the caller's version is the newest
        server.on("", 79) { call ->
            val update = store.update
            if (update != null) Reply.ok(JsonPrimitive("发现新版本：" + update.str("updateContent")))
            else Reply.ok(JsonPrimitive("已是最新版本 V" + call.part("deviceProperties").str("appVersion")))
        }
        // the Mine page: my base info as the server holds it
        server.on("ac", 23) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(JsonObject().apply {
                // birthday carries the age, birthdayOrigin the date
                add("userBaseInfo", me.toJson().apply {
                    addProperty("birthday", get("age").asString)
                    addProperty("birthdayOrigin", me.birthday)
                    addProperty("phone", me.phone)
                })
                // the levels from what the user spent and received, and the drill entry's label
                val money = store.part(MoneyData::class.java) { MoneyData() }
                add("userInfo", JsonObject().apply {
                    addProperty("richLevel", MoneyHandlers.levelOf(money.spent(me.userId)))
                    addProperty("charmLevel", MoneyHandlers.levelOf(money.received(me.userId)))
                })
                addProperty("crystalTipState", MoneyHandlers.crystalTipState(money, me.userId))
                // the first-charge badge shows until the user's first paid recharge
                addProperty("finishedFirstRecharge", money.hasRecharged(me.userId))
                addProperty("bind", me.userId in data.inviteBinders)
                // a user who has bound no inviter yet may still enter an invite code (request 43)
                addProperty("showBindInviteCode", me.inviteCode.isEmpty())
                // the operator offers the drill (crystal privilege) center, the noble center and inviting friends to every user
                addProperty("crystalShow", 1)
                addProperty("nobleShow", 1)
                addProperty("showInvite", 1)
                addProperty("inviteUrl", INVITE_PAGE)
                // the counts over the lists the profile jobs keep: my follows, my fans, my visitors, my close friends
                val profiles = store.part(ProfilesData::class.java) { ProfilesData() }
                addProperty("iLikeCount", profiles.follows.count { it.from == me.userId })
                addProperty("likeMeCount", profiles.follows.count { it.to == me.userId })
                addProperty("viewMeCount", profiles.visits.filter { it.to == me.userId }.distinctBy { it.from }.size)
                addProperty("netizenNum", store.users.keys.count { it != me.userId && profiles.closeness(me.userId, it) > 0 })
            })
        }
        // job 3: bind another number with the code sent to it
        server.on("", 67) { call ->
            val login = call.part("userLogin")
            val me = store.user(call.userId())
            val phone = login.str("phone")
            when {
                me == null -> Reply.fail(401, "请重新登录")
                !store.useCode(phone, login.str("verifyCode")) -> Reply.fail(1, "验证码错误")
                !store.changePhone(me, phone) -> Reply.fail(1014, "该手机号已绑定其他账号")
                else -> Reply.ok()
            }
        }
        // job 48: privacy switches, read (88) and saved (62)
        server.on("", 88) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("menuList", JsonArray().apply { PRIVACY_MENUS.forEach { add(JsonObject().apply { addProperty("menuCode", it) }) } })
                add("privacyConf", data.privacy[me] ?: JsonObject())
            })
        }
        server.on("", 62) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            data.privacy[me] = call.part("privacyConf").deepCopy().apply { remove("userId"); remove("deviceProperties") }
            Reply.ok()
        }
        // job 48: delete the account: the notice to confirm (48), then the deletion (64)
        server.on("", 48) { call ->
            if (store.user(call.userId()) == null) Reply.fail(401, "请重新登录")
            else Reply.notice("注销后账号将无法恢复，账号内的钻石、收益等虚拟资产将全部清空。请输入您的用户ID确认注销。")
        }
        server.on("", 64) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else { store.deleteUser(me); Reply.ok() }
        }
        registerReportsAndCertification(server, store, data)
        registerInviteBinds(server, store, data)
        registerMiniGames(server, store, data)
        registerLottery(server, store, data)
    }

    /**
     * Job 50, the lucky wheel's H5 page through the JS bridge ("userPrize"): its prizes and the draws left (102), a draw
     * using usedCnt of them, whose prizes' diamonds reach the balance (103), and my record (104). Each paid recharge
     * earns one draw (the recharge's success dialog says so where the recharge page offers the wheel).
     */
    private fun registerLottery(server: LocalServer, store: ServerStore, data: AccountData) {
        val money = store.part(MoneyData::class.java) { MoneyData() }
        fun left(userId: Long) = money.records.count { it.userId == userId && it.desc == "充值" } - data.draws.count { it.userId == userId }
        fun prizeJson(i: Int) = JsonObject().apply {
            addProperty("id", i + 1); addProperty("prizeName", data.prizes[i].first); addProperty("diamond", data.prizes[i].second)
        }
        server.on("", 102) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("prizeConfigList", JsonArray().apply { data.prizes.indices.forEach { add(prizeJson(it)) } })
                addProperty("lotteryCnt", left(me))
            })
        }
        server.on("", 103) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val count = call.part("userPrize").str("usedCnt").toIntOrNull() ?: 0
            val won = synchronized(data.draws) {
                if (count < 1 || count > left(me.userId)) return@on Reply.fail(1, "抽奖次数不足")
                List(count) { data.prizes.indices.random() }.onEach { data.draws.add(StoredDraw(me.userId, it)) }
            }
            won.filter { data.prizes[it].second > 0 }.forEach { money.change(me, "diamond", data.prizes[it].second, "幸运转盘") }
            Reply.ok(JsonObject().apply {
                add("prizeList", JsonArray().apply { won.forEach { add(prizeJson(it)) } })
                addProperty("lotteryCnt", left(me.userId))
            })
        }
        server.on("", 104) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonArray().apply {
                data.draws.filter { it.userId == me }.sortedByDescending { it.time }.forEach { d ->
                    add(prizeJson(d.prize).apply { addProperty("createTime", d.time) })
                }
            })
        }
    }

    /** How long a mini-game invitation waits for an answer (ms). */
    private const val GAME_INVITE_MS = 5 * 60_000L

    /**
     * Job 51, mini games, entered from the chat's bottom entries (live:272): the game list (live:426) and one request for the rest (live:427, by act): 1 invites a user or
     * a family's group to a game (the invitation goes to their chat), 2 accepts one and starts it on the platform (the
     * inviter's app is told by system event 14 and opens the game too), 3 leaves the game page, 4 gives the game up.
     */
    private fun registerMiniGames(server: LocalServer, store: ServerStore, data: AccountData) {
        // the entries under a one-to-one chat's input (groupKey chat_session_button): the mini games
        server.on("live", 272) { call ->
            if (store.user(call.userId()) == null) return@on Reply.fail(401, "请重新登录")
            if (call.part("requestParam").str("groupKey") != "chat_session_button") return@on Reply.ok(JsonObject().apply { add("confs", JsonArray()) })
            Reply.ok(JsonObject().apply {
                add("confs", JsonArray().apply { add(JsonObject().apply {
                    addProperty("taskId", "family_mini_game"); addProperty("taskName", "小游戏"); addProperty("seq", 1)
                    addProperty("taskIcon", ""); addProperty("jumpUrl", "")
                }) })
                add("status", JsonObject())
            })
        }
        server.on("live", 426) { call ->
            if (store.user(call.userId()) == null) return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("gameList", JsonArray().apply {
                    data.gameConfs.forEach { c -> add(JsonObject().apply {
                        addProperty("id", c.id); addProperty("name", c.name); addProperty("code", c.code)
                        addProperty("gameId", c.gameId.toString()); addProperty("state", 1)
                    }) }
                })
            })
        }
        server.on("live", 427) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val p = call.part("requestParam")
            val game = data.miniGames.firstOrNull { it.id.toString() == p.str("id") }
            val families = store.part(FamilyData::class.java) { FamilyData() }
            when (p.str("act")) {
                "1" -> {
                    val conf = data.gameConfs.firstOrNull { it.code == p.str("confCode") } ?: return@on Reply.fail(1, "游戏不存在")
                    val family = p.str("familyId").toIntOrNull()?.let { families.families[it] }
                    val to = store.user(p.str("toUserId").toLongOrNull())
                    if (family == null && to == null) return@on Reply.fail(1, "请选择邀请对象")
                    if (family != null && !family.members.containsKey(me.userId)) return@on Reply.fail(1, "你不是该家族成员")
                    val invite = StoredMiniGame(data.miniGames.size + 1L, conf, me.userId, to?.userId, family?.id, System.currentTimeMillis() + GAME_INVITE_MS)
                    data.miniGames.add(invite)
                    val im = V2TIMManager.getMessageManager()
                    val message = im.createCustomMessage(JsonObject().apply { addProperty("content", "邀请你玩" + conf.name) }.toString().toByteArray())
                    message.cloudCustomData = JsonObject().apply { add("miniGame", JsonObject().apply {
                        addProperty("id", invite.id.toString()); addProperty("state", 0); addProperty("name", conf.name)
                        addProperty("title", "邀请你玩" + conf.name); addProperty("inviteExpireTime", invite.expireTime)
                        addProperty("expireDuration", GAME_INVITE_MS)
                    }) }.toString()
                    im.sendMessageAs(me.userId.toString(), message, to?.userId?.toString(), family?.groupId)
                    Reply.ok(JsonObject().apply { add("player", JsonObject().apply { addProperty("endTime", invite.expireTime) }) })
                }
                "2" -> when {
                    game == null -> Reply.fail(1, "游戏不存在")
                    game.state != 0 || game.expireTime < System.currentTimeMillis() -> Reply.fail(1, "邀请已失效")
                    game.inviter == me.userId -> Reply.fail(1, "不能接受自己的邀请")
                    game.toUserId?.let { it != me.userId } ?: (families.families[game.familyId]?.members?.containsKey(me.userId) != true) ->
                        Reply.fail(1, "这不是给你的邀请")
                    else -> {
                        val inviter = store.user(game.inviter) ?: return@on Reply.fail(1, "对方已注销")
                        val started = platformGame(game.conf.gameId, listOf(inviter.userId.toString(), me.userId.toString()), server.baseUrl)
                        game.guid = started.get("guid").asString
                        game.player = me.userId
                        game.state = 1
                        val sameGender = if (inviter.gender == me.gender) "1" else "0"
                        fun playerOf(index: Int, other: StoredUser) = started.getAsJsonArray("players")[index].asJsonObject.apply {
                            addProperty("toAccount", other.userId.toString()); addProperty("gameId", game.id.toString())
                            addProperty("sameGender", sameGender)
                        }
                        val event = JsonObject().apply { addProperty("eventType", 14); addProperty("eventData", playerOf(0, me).toString()) }
                        V2TIMManager.getMessageManager().let { it.sendMessageAs("-10", it.createCustomMessage(event.toString().toByteArray()), inviter.userId.toString(), null, true) }
                        Reply.ok(JsonObject().apply { add("player", playerOf(1, inviter)) })
                    }
                }
                "3" -> {
                    data.miniGames.filter { it.state == 1 && (it.inviter == me.userId || it.player == me.userId) }.forEach {
                        it.left.add(me.userId)
                        if (it.left.size == 2) it.state = 2
                    }
                    Reply.ok()
                }
                "4" -> if (game == null || game.state != 1 || (game.inviter != me.userId && game.player != me.userId)) Reply.fail(1, "游戏已结束") else {
                    game.state = 2
                    game.winner = if (game.inviter == me.userId) game.player else game.inviter
                    Reply.ok()
                }
                else -> Reply.fail(1, "参数错误")
            }
        }
    }

    /** Applications a user may make a day, and how new (in days) an invited user must be to be bound. */
    private const val INVITE_BINDS_A_DAY = 5
    private const val INVITE_BIND_DAYS = 3

    /** The invite bindings: today's applications left (155), an application (156), the applications made (157). */
    private fun registerInviteBinds(server: LocalServer, store: ServerStore, data: AccountData) {
        fun left(me: Long): Int {
            val dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
            return (INVITE_BINDS_A_DAY - data.inviteBinds.count { it.parent == me && it.time >= dayStart }).coerceAtLeast(0)
        }
        fun count(n: Int) = JsonObject().apply { addProperty("cnt", n.toString()) }
        server.on("", 155) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(count(left(me.userId)))
        }
        server.on("", 156) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val bind = call.part("userInviteBindRecord")
            val target = store.user(bind.str("userId").toLongOrNull())
            val n = left(me.userId)
            val registered = target?.let {
                runCatching { java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(it.regDate)!!.time }.getOrNull()
            }
            when {
                n == 0 -> Reply.fail(1, "今天已绑定过多用户", count(0))
                bind.str("imgUrls").isEmpty() -> Reply.fail(1, "请提供证明图片", count(n))
                // the invited user is named by id and nickname, registered in the last days, bound to no one yet and not asked for already
                target == null || target === me || target.nickName != bind.str("userNickName") || registered == null
                    || System.currentTimeMillis() - registered > INVITE_BIND_DAYS * 86_400_000L || target.inviteCode.isNotEmpty()
                    || data.inviteBinds.any { it.parent == me.userId && it.userId == target.userId && it.state == 0 } ->
                    Reply.fail(2, "该ID不支持绑定", count(n))
                else -> {
                    data.inviteBinds.add(StoredInviteBind(me.userId, target.userId, System.currentTimeMillis()))
                    Reply.ok(count(n - 1))
                }
            }
        }
        server.on("", 157) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val page = (call.part("userInviteBindRecord").str("currentPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val list = JsonArray()
            data.inviteBinds.filter { it.parent == me.userId }.sortedByDescending { it.time }.drop((page - 1) * 20).take(20).forEach {
                list.add(JsonObject().apply {
                    addProperty("userId", it.userId.toString())
                    addProperty("createDate", it.time.toString())
                    addProperty("state", it.state)
                })
            }
            Reply.ok(JsonObject().apply { add("list", list) })
        }
    }

    /** Job 49: report reasons (135), a report (36), a suggestion (chat:21); job 47: certification (8, 7, 24, 164, 165). */
    private fun registerReportsAndCertification(server: LocalServer, store: ServerStore, data: AccountData) {
        server.on("", 135) { _ ->
            Reply.ok(JsonObject().apply {
                add("list", JsonArray().apply {
                    REPORT_REASONS.forEach { (type, name) -> add(JsonObject().apply { addProperty("type", type); addProperty("typeName", name) }) }
                })
            })
        }
        server.on("", 36) { call ->
            val report = call.part("userReport")
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val target = report.str("targetUserId")
            val reasonType = report.str("reasonType").toIntOrNull()
            val reportType = report.str("reportType").toIntOrNull() ?: 1
            when {
                REPORT_REASONS.none { it.first == reasonType } -> Reply.fail(1, "请选择举报原因")
                // a user report names another registered user; a group's report names the group
                target.isEmpty() || target == me.userId.toString() -> Reply.fail(1, "举报对象不存在")
                reportType == 1 && store.user(target.toLongOrNull()) == null -> Reply.fail(1, "举报对象不存在")
                else -> {
                    data.reports.add(StoredReport(me.userId, target, reasonType!!, reportType, report.str("description"),
                        report.str("sceneId"), report.str("source")))
                    Reply.ok()
                }
            }
        }
        server.on("chat", 21) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val content = call.part("suggest").str("content").trim()
            if (content.isEmpty()) Reply.fail(1, "请输入您的意见或建议") else { data.suggestions.add(me.userId to content); Reply.ok() }
        }
        // the user's certifications: 1 the bound phone, 2 the real name (passed with its face check), 4 the real person
        server.on("", 8) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val realName = data.certifications.values.lastOrNull { it.userId == me.userId }?.takeIf { me.realNameAuthPassed }
            Reply.ok(JsonObject().apply {
                add("userAuthList", JsonArray().apply {
                    add(auth(1, me.phone, if (me.phone.isEmpty()) 0 else 1))
                    add(auth(2, realName?.realName ?: "", if (me.realNameAuthPassed) 1 else 0))
                    add(auth(4, "", 0))
                })
                addProperty("headImgUrl", me.headImgUrl)
                addProperty("isHeadImgAuthing", false)
                // the real person is checked by face (2) against a certified real name, else by photo (1)
                addProperty("realityAuthType", if (me.realNameAuthPassed) 2 else 1)
            })
        }
        // a real-name order: the name and a well-formed ID number, then the face check at the returned address
        server.on("", 7) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val auth = call.part("userAuthInfo")
            val name = auth.str("readName").trim()
            val cardNo = auth.str("cardNo").trim().uppercase()
            when {
                name.isEmpty() -> Reply.fail(1, "请输入真实姓名")
                !validIdNumber(cardNo) -> Reply.fail(1, "身份证号码有误")
                else -> {
                    val certifyId = java.util.UUID.randomUUID().toString().replace("-", "")
                    data.certifications[certifyId] = StoredCertification(me.userId, name, cardNo, certifyId)
                    Reply.ok(JsonObject().apply {
                        addProperty("certify_id", certifyId)
                        addProperty("url", server.baseUrl + "/certify/face?certifyId=" + certifyId)
                    })
                }
            }
        }
        // the order's result: the face check runs on a face-verification service that cannot be had here, so it never passes
        server.on("", 24) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val order = data.certifications[call.part("userAuthInfo").str("certifyId")]
            if (order == null || order.userId != me.userId) Reply.fail(1, "认证记录不存在")
            else Reply.fail(1, "人脸核验未通过，实名认证失败")
        }
        // the real person's face check (164): the head photo opens an order for the face-verification service
        server.on("", 164) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val head = call.part("tencentFacial").str("headImgBase64")
            if (runCatching { java.util.Base64.getMimeDecoder().decode(head) }.getOrNull()?.isNotEmpty() != true) return@on Reply.fail(1, "请上传头像")
            val order = StoredFaceOrder(me.userId, "face" + java.util.UUID.randomUUID().toString().replace("-", ""),
                java.util.UUID.randomUUID().toString().replace("-", ""), head)
            data.faceOrders[order.orderNo] = order
            val nonce = java.util.UUID.randomUUID().toString().replace("-", "")
            // the order's sign: the SHA-1 of its sorted values, as the verification service checks it
            val sign = java.security.MessageDigest.getInstance("SHA-1")
                .digest(listOf(order.orderNo, order.faceId, nonce, me.userId.toString()).sorted().joinToString("").toByteArray())
                .joinToString("") { "%02X".format(it) }
            Reply.ok(JsonObject().apply {
                addProperty("faceId", order.faceId)
                addProperty("orderNo", order.orderNo)
                addProperty("nonce", nonce)
                addProperty("sign", sign)
            })
        }
        // the face check's result (165): the service cannot be had here, so the real person is never certified by it
        server.on("", 165) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val face = call.part("tencentFacial")
            val order = data.faceOrders[face.str("orderNo")]
            if (order == null || order.userId != me.userId || order.faceId != face.str("faceId")) return@on Reply.fail(1, "认证记录不存在")
            Reply.ok(JsonObject().apply {
                addProperty("authStatus", 0)
                addProperty("reason", "人脸核验未通过，真人认证失败")
            })
        }
    }

    private fun auth(type: Int, content: String, status: Int) = JsonObject().apply {
        addProperty("authType", type)
        addProperty("authContent", content)
        addProperty("authStatus", status)
    }

    /** An 18-character resident ID number: 17 digits and the check character of GB 11643 (0-9 or X). */
    private fun validIdNumber(no: String): Boolean {
        if (!Regex("\\d{17}[0-9X]").matches(no)) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (no[it] - '0') * weights[it] }
        return "10X98765432"[sum % 11] == no[17]
    }

    /**
     * The mini-game platform (NetUtils.createGame): the body is the Base64 of the game's JSON and
     * the sign its MD5 with the platform key; a game gets a guid and each player a token and the
     * address of the game page.
     */
    fun createGame(sign: String, body: String, host: String): JsonObject {
        val json = runCatching { String(java.util.Base64.getDecoder().decode(body.trim()), Charsets.UTF_8) }.getOrDefault("")
        val md5 = java.security.MessageDigest.getInstance("MD5").digest((json + "abcd").toByteArray())
            .joinToString("") { "%02x".format(it) }
        if (json.isEmpty() || !md5.equals(sign, ignoreCase = true)) {
            return JsonObject().apply { addProperty("status", 0); addProperty("desc", "sign error"); addProperty("guid", ""); add("players", JsonArray()) }
        }
        val game = com.google.gson.JsonParser.parseString(json).asJsonObject
        val accounts = game.getAsJsonArray("players")?.map { it.asJsonObject.str("account") } ?: emptyList()
        return platformGame(game.get("gameid")?.asInt ?: 0, accounts, host)
    }

    /** A game started on the platform for the accounts: a guid, and for each player a token and the game page's address. */
    private fun platformGame(gameId: Int, accounts: List<String>, host: String): JsonObject {
        val guid = java.util.UUID.randomUUID().toString()
        val players = JsonArray()
        accounts.forEach { account ->
            val token = java.util.UUID.randomUUID().toString()
            players.add(JsonObject().apply {
                addProperty("userid", account.toLongOrNull())
                addProperty("account", account)
                addProperty("token", token)
                addProperty("gameurl", "$host/sdk/game?gameid=$gameId&guid=$guid&token=$token")
            })
        }
        return JsonObject().apply { addProperty("status", 1); addProperty("desc", "success"); addProperty("guid", guid); add("players", players) }
    }

    private fun JsonObject.str(key: String): String {
        val value: JsonElement? = get(key)
        return if (value == null || value.isJsonNull) "" else value.asString
    }
}
